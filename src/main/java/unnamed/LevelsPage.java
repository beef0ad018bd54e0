/*
 * A wizard page whose panel is a text block describing levels. The text is set once, on first
 * activation, and each layout focuses the last button.
 */
package unnamed;

public final class LevelsPage extends WizardPage {
	private final TextBlock text = new TextBlock();

	public LevelsPage(final Widget[] buttons, final NavigationListener navigator) {
		super("What are levels?", buttons, navigator);
	}

	public final void onLayout() {
		super.onLayout();
		// Focuses the last button (Next) each time the page is shown.
		container.setFocusIndex(container.getItemCount()-1);
	}

	/**
	 * Runs once per page through activateOnce.
	 */
	public final void buildContent() {
		text.setText("Levels are completely predefined tracks." +
				" To complete a level you should touch a green finish plate."+
				" Levels are an experimental feature yet."
				);
	}

	public final Component getPanel() {
		return text;
	}
}
