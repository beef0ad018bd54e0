/*
 * Wizard page where the user picks the game folder. buildContent starts a FolderListLoader thread
 * that fills the buttons array and the list, and onLayout puts a FinishCommand in the second
 * button slot. That command reads the focused folder's label and calls checkFolder, which shows a
 * checking dialog and runs a FolderCreator thread. The static accessors let the loader and the
 * commands reach the private list and buttons.
 */
package unnamed;

public final class FolderPage extends WizardPage {
	/**
	 * Created with the page but empty until the loader thread calls setItems on it.
	 */
	private final ItemList list = new FolderList(this);
	/**
	 * Folder commands built by the loader, kept apart from the wizard buttons passed to the
	 * constructor; null until the loader runs.
	 */
	private Widget[] buttons;
	public FolderPage(final Widget[] buttons, final NavigationListener navigator) {
		super("Let's choose the game folder", buttons, navigator);
	}

	public final void onLayout() {
		super.onLayout();
		container.setFocusIndex(container.getItemCount()-1);
		// Puts Finish in the second slot of the button row, so the selected folder is
		// checked before moving on.
		container.items[1] = new FinishCommand(this, "Finish");
		list.setCyclic(true);
	}

	public final void buildContent() {
		new Thread(new FolderListLoader(this)).start();
		// Runs once, from activateOnce, so only one loader thread is started per page.
		list.setItemHeight(padding/4);
	}

	public final void layoutContent(final Component content, final int x, final int y, final int width, final int height) {
		// Fits the list inside the padding and anchors it at the bottom centre, one padding above
		// the bottom edge.
		if (content != null) {
			((ItemList) content).layout(width - 2*padding, height-2*padding, -1, true).align(
					x+ width / 2, y+ height-padding, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}

	public final Component getPanel() {
		return list;
	}

	public final void onHide() {
		super.onHide();
		list.setScrollable(true);
	}

	static Widget[] getButtonsOf(final FolderPage page) {
		return page.buttons;
	}

	static ItemList getListOf(final FolderPage page) {
		return page.list;
	}

	// Shows the check dialog and checks the chosen folder in the background
	static void checkFolder(final FolderPage page, final String folder) {
		page.setContent(new FolderCheckDialog("Checking folder...", page));
		new Thread(new FolderCreator(page, page.navigator, folder)).start();
	}

	static Widget[] setButtons(final FolderPage page, final Widget[] buttons) {
		page.buttons = buttons;
		return buttons;
	}
}
