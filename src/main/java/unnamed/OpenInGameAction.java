package unnamed;

final class OpenInGameAction extends Widget {
	private final EditorMenu owner;

	OpenInGameAction(EditorMenu m, String text) {
		super(text);
		owner=m;
	}

	public final void invoke() {
		im newGame=new im(owner.document);
		short[][] input=owner.document.state.getLevelData();
		// Starts the instance returned by loadGame, not the one first created.
		newGame=newGame.loadGame(input);
		newGame.brightHud=false;
		App.start(newGame);
	}
}
