/*
 * An intro wizard page whose panel is a text block explaining structures and levels and leading on
 * to the folder choice. Each layout focuses the last button.
 */
package unnamed;

public final class GetStartedPage extends WizardPage {
	private final TextBlock text = new TextBlock();

	public GetStartedPage(final Widget[] buttons, final NavigationListener navigator) {
		super("Let's get started", buttons, navigator);
	}

	public final void onLayout() {
		super.onLayout();
		// Focuses the last button (Next) each time the page is shown.
		container.setFocusIndex(container.getItemCount()-1);
	}

	/**
	 * Runs once per page through WizardPage.activateOnce.
	 */
	public final void buildContent() {
		text.setText("This app lets you to create structures and levels for mobapp-game. You can load structures into the game by pressing \"Load Structures\" in the main menu. Let's choose a folder to save structures and levels you'll create into.");
	}

	public final Component getPanel() {
		return text;
	}
}
