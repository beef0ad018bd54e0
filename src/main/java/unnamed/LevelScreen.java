package unnamed;

/**
 * The built-in levels /l1.mglvl, /l2.mglvl, ... in order; each is played in a game that comes back
 * here, and the finish screen goes on to the next one.
 */
public class LevelScreen extends OptionMenu {
	private final int count = ColorUtil.countResources("/l", ".mglvl");

	public LevelScreen() {
		String[] items = new String[this.count + 1];
		for (int i = 0; i < this.count; i++) {
			items[i] = "Level " + (i + 1);
		}
		items[this.count] = "Back";
		this.setItemsWithSelection(items, 0);
	}

	/** Whether screen is a level list that has level n. */
	static boolean hasLevel(int n, Component screen) {
		return screen instanceof LevelScreen && n > 0 && n <= ((LevelScreen) screen).count;
	}

	/** Selects level n, the one last played. */
	void setLevel(int n) {
		this.selected = n - 1;
	}

	void onItemChosen() {
		if (this.selected < this.count) {
			this.play(this.selected + 1);
		} else {
			App.start(new MenuScreen());
		}
	}

	/** Starts level n in a new game. */
	void play(int n) {
		Element[] elements = ColorUtil.loadElements("resource:///l" + n + ".mglvl");
		// as read, a link's row still holds its parent's row offset
		short[][] rows = new short[elements.length][];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = elements[i].getStateWithId();
		}
		GameScreen game = new GameScreen(this);
		game.levelNumber = n;
		App.start(game.setLevelData(rows));
	}
}
