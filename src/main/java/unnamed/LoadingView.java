/*
 * A component that draws a white arc sized to the smaller side, with "Please" and "wait...."
 * centred on it. It spins as the owner's progress grows, and it ignores all clicks and keys.
 */
package unnamed;

final class LoadingView extends AbstractComponent {
	private final DialogScreen owner;

	LoadingView(final DialogScreen owner) {
		this.owner = owner;
	}

	@Override
	protected final boolean onClick(final int x, final int y) {
		return false;
	}

	@Override
	protected final boolean onKeyPress(final int keyCode, final int repeatCount) {
		return false;
	}

	public final void paintContent(final Graphics g, final int x, final int y, final int width, final int height, final boolean focused) {
		g.setColor(0xffffff);
		final int rectWidth = Math.min(width,height);
		// Start angle and arc length both come from the owner's progress modulo 360; for example,
		// progress 200 gives start 200 and length (200+250)%360 = 90.
		g.fillArc(x+(width-rectWidth)/2, y+(height-rectWidth)/2, rectWidth, rectWidth, owner.progress%360, (owner.progress+250)%360);
		g.drawString("Please", x+width/2, y+height/2, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawString("wait....", x+width/2, y+height/2, Graphics.HCENTER | Graphics.TOP);
	}

	public final boolean isBusy() {
		return false;
	}



}
