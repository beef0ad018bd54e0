package unnamed;

/** Leaves the editor for a new main menu. */
final class OpenMenuAction extends Widget {
	OpenMenuAction(EditorMenu menu, String label) {
		super(label);
	}

	public final void invoke() {
		App.start(new StartScreen(App.getHost()));
	}
}
