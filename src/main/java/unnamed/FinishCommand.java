package unnamed;

final class FinishCommand extends Widget {
	private final FolderPage owner;
	FinishCommand(final FolderPage owner, final String label) {
		super(label);
		this.owner = owner;
	}
	@Override
	public final void invoke() {
		// The list's selected index picks a folder command, and that command's label is the folder
		// string passed on. While the list is still loading or found no folder, the page shows its
		// error and stays.
		if (FolderPage.getListOf(owner).getItemCount() == 0) {
			owner.showError();
			return;
		}
		FolderPage.checkFolder(owner, FolderPage.getButtonsOf(owner)[FolderPage.getListOf(owner).getFocusIndex()].getLabel());
	}
}
