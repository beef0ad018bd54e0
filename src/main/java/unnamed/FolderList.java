package unnamed;

import javax.microedition.lcdui.Canvas;

final class FolderList extends ItemList {
	FolderList (final FolderPage local) {
	}

	/**
	 * Runs the base hit test but always reports no hit.
	 */
	@Override
	public final boolean onClick(final int x, final int y) {
		super.onClick(x, y);
		return false;
	}

	/** Keys move the focus too, but Fire goes on to the page's Finish. */
	protected final boolean onKeyPress(final int keyCode, final int n) {
		return super.onKeyPress(keyCode, n) && App.getAction(keyCode) != Canvas.FIRE;
	}
}
