package unnamed;

/**
 * The game's menu, opened from the main menu and when a game ends with no screen to go back to:
 * play the endless world, play the built-in levels, or go back to the main menu.
 */
public class MenuScreen extends OptionMenu {
	private final int first;

	public MenuScreen() {
		this.first = 0;
		this.setItemsWithSelection(new String[] {"Play", "Levels", "Back"}, 0);
	}

	/** After a game: its score heads the menu. */
	public MenuScreen(GameScreen game) {
		this.first = 1;
		this.setItemsWithSelection(new String[] {"Score: " + game.score, "Play", "Levels", "Back"}, 1);
		this.setFirstIndex(1);
	}

	void onItemChosen() {
		switch (this.selected - this.first) {
			case 0:
				App.start(new GameScreen());
				break;
			case 1:
				App.start(new LevelScreen());
				break;
			default:
				new ReloadHandler().handle();
		}
	}
}
