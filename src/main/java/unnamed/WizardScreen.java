/*
 * Hosts the setup wizard. It owns five pages in fixed order and shares one WizardNavigator with
 * them and with the Next and Back commands. One page is shown at a time as its only child.
 * Navigation goes through setCurrentPage into showPage, which activates the chosen page once,
 * makes it focusable and sizes it. Moving past the last page closes the wizard, removes it from
 * the host and records that it is done.
 */
package unnamed;

public final class WizardScreen extends BaseScreen {
	private int currentPage = 0;
	private final Host host;

	private final NavigationListener navigator = new WizardNavigator(this);
	private WizardPage[] pages;

	public WizardScreen(final Host host) {
		this.host = host;
		// Welcome has only Next, and each later page has Back at index 0 and Next at index 1.
		pages = new WizardPage[] {
			new WelcomePage(new Widget[] {
					createNextCommand()
				}, navigator)
			,new StructuresPage(new Widget[] {
				createBackCommand()
				, createNextCommand()
				}, navigator)
			,new LevelsPage(new Widget[] {
				createBackCommand()
				, createNextCommand()
				}, navigator)
			,new GetStartedPage(new Widget[] {
				createBackCommand()
				, createNextCommand()
				}, navigator)
			,new FolderPage(new Widget[] {
				createBackCommand()
				, createNextCommand()
				}, navigator)
		};
	}

	public final void onLayout() {
		for (int i = 0; i < pages.length; i++) {
			pages[i].setParent(this);
		}
		showPage(currentPage);
	}


	private Widget createNextCommand() {
		return new NextCommand(this, "Next");
	}

	private Widget createBackCommand() {
		return new BackCommand(this, "Back");
	}

	private void showPage(final int i) {

		Log.info("setting page i="+i);

		// The page being left is unfocused before the index checks, so a negative index still
		// unfocuses it and then leaves currentPage unchanged.
		pages[currentPage].setParent(this);
		pages[currentPage].setFocusable(false);
		if (i < 0) {
			return;
		}

		// With five pages, index 5 closes the wizard instead of showing a page.
		if (i >= pages.length) {
			closeWizard();
			return;
		}

		currentPage = i;
		pages[currentPage].activateOnce();
		pages[currentPage].setFocusable(true);
		setChildren(new Component[] {pages[currentPage]});
		// Resizes only once the screen has a size, so the new page gets laid out to it.
		if (width != 0 && height != 0) {
			setSize(width, height);
		}
	}

	private void closeWizard() {
		// Once closed, pages is null, so showPage and onBoundsChanged must not run again.
		pages = null;
		host.removeContent();
		FolderStorage.setWizardDone(true);
	}

	protected final void onBoundsChanged(final int x, final int y, final int width, final int height) {
		// Only the current page is sized; the others are sized when showPage brings them in.
		pages[currentPage].setSize(width, height);

	}

	static int getCurrentPage(final WizardScreen screen) {
		return screen.currentPage;
	}

	static void setCurrentPage(final WizardScreen screen, final int i) {
		screen.showPage(i);
	}

	static NavigationListener getNavigator(final WizardScreen screen) {
		return screen.navigator;
	}

}
