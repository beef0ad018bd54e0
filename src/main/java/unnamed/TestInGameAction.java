package unnamed;

import java.util.Vector;

final class TestInGameAction extends Widget {
	private final EditorMenu owner;

	TestInGameAction(EditorMenu m, String text) {
		super(text);
		owner=m;
	}

	public final void invoke() {
		// the menu closes first, so the game goes back to the editor alone
		owner.closeScreen();
		GameScreen newGame=new GameScreen(owner.document);
		short[][] input=owner.document.state.getLevelData();

		// Without a generator the data is queued, creating the queue on first use; otherwise it
		// goes straight to the generator.
		if (newGame.generator==null) {
			if (newGame.levelQueue==null) {
				newGame.levelQueue=new Vector();
			}
			newGame.levelQueue.addElement(input);
		} else {
			newGame.generator.addLevel(input);
		}

		newGame.brightHud=false;
		App.start(newGame);
	}
}
