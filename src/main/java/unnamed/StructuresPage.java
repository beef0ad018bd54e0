package unnamed;

public final class StructuresPage extends WizardPage {
	private final TextBlock text = new TextBlock();

	public StructuresPage(final Widget[] buttons, final NavigationListener navigator) {
		super("What are structures?", buttons, navigator);
	}

	public final void onLayout() {
		super.onLayout();
		// Focuses the last button (Next) each time the page is shown. With a single button
		// this is index 0.
		container.setFocusIndex(container.getItemCount()-1);
	}

	/**
	 * Called at most once, through activateOnce, when the page is first shown.
	 */
	public final void buildContent() {
		text.setText("The structures can be compared to parts of an endless puzzle," +
				" and the world of mobapp-game is just a random combination of them." +
				" You can create your own structures, load them into the game" +
				" and the game will use them to generate the world on a par with the built-in ones."
				);
	}

	public final Component getPanel() {
		return text;
	}
}
