/*
 * Moves the wizard screen one page forward or back by passing the current index plus or minus one
 * to setCurrentPage after logging it. It also repaints the screen on request.
 */
package unnamed;


final class WizardNavigator implements NavigationListener {

	private final WizardScreen screen;
	WizardNavigator (final WizardScreen screen) {
		this.screen = screen;

	}
	/**
	 * Stepping past the last page makes showPage close the wizard.
	 */
	public final void onNext() {
		Log.info(WizardScreen.getCurrentPage(screen) +" - current. switching to next page");
		WizardScreen.setCurrentPage(screen, WizardScreen.getCurrentPage(screen) + 1);

	}

	public final void onPrevious() {
		Log.info(WizardScreen.getCurrentPage(screen) +" - current. switching to prev page");

		WizardScreen.setCurrentPage(screen, WizardScreen.getCurrentPage(screen)-1);
	}
	public final void requestRepaint() {
		screen.repaint();
	}
}
