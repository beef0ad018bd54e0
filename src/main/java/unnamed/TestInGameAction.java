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

		GameScreen buffer2=newGame;
		// Without a renderer the data is queued, creating the queue on first use; otherwise it
		// goes straight to the renderer.
		if (newGame.worldRenderer==null) {
			if (buffer2.levelQueue==null) {
				buffer2.levelQueue=new Vector();
			}
			buffer2.levelQueue.addElement(input);
		} else {
			buffer2.worldRenderer.addLevel(input);
		}

		buffer2.brightHud=false;
		App.start(buffer2);
	}
}
