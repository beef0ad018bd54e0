/*
 * Shows one image centred in its bounds, rescaled from the source whenever the bounds change. It
 * ignores clicks and keys and is never busy.
 */
package unnamed;


public final class ImageItem extends AbstractComponent {
	private AppImage source;
	private AppImage image = null;

	public ImageItem(AppImage source) {
		this.source = source;
	}
	
	public final boolean isBusy() {
		return false;
	}

	protected final boolean onClick(int x, int y) {
		return false;
	}
	
	protected final boolean onKeyPress(int keyCode, int repeatCount) {
		return false;
	}

	protected final void onBoundsChanged(int x, int y, int width, int height) {
		// Scaling runs once per bounds change; until then image is null and paintContent draws
		// nothing.
		image = source.getScaled(width, height);
	}
	
	protected final void paintContent(Graphics graphics, int x, int y, int width, int height, boolean focused) {
		if (image == null) {
			return;
		}

		graphics.drawImage(image.image, x + width / 2, y + height / 2, Graphics.HCENTER | Graphics.VCENTER);
	}
}
