package unnamed;

final class OpenInGameAction extends Widget {
	private final EditorMenu owner;

	OpenInGameAction(EditorMenu m, String text) {
		super(text);
		owner=m;
	}

	public final void invoke() {
		// the menu closes first, so the game goes back to the editor alone
		owner.closeScreen();
		GameScreen newGame=new GameScreen(owner.document);
		short[][] input=owner.document.state.getLevelData();
		// Starts the instance returned by setLevelData, not the one first created.
		newGame=newGame.setLevelData(input);
		newGame.brightHud=false;
		App.start(newGame);
	}
}
