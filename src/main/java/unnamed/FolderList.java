package unnamed;

final class FolderList extends ItemList {
	FolderList (final FolderPage local) {
	}

	/**
	 * Runs the base hit test but always reports no hit.
	 */
	@Override
	public final boolean hitTest(final int y, final int delta) {
		super.hitTest(y, delta);
		return false;
	}
}
