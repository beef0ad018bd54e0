package unnamed;

/**
 * The finish screen, shown over the game when the car reaches the finish: on to the next level,
 * where the game came from a level list that has one, or back.
 */
public class ShopScreen extends OptionMenu {
	private final GameScreen game;
	private final boolean hasNext;

	public ShopScreen(GameScreen game) {
		this.game = game;
		this.hasNext = LevelScreen.hasLevel(game.levelNumber + 1, game.nextScreen);
		this.setItemsWithSelection(new String[] {"Finish!", "Next level", "Back"}, this.hasNext ? 1 : 2);
		this.setFirstIndex(1);
		if (!this.hasNext) {
			this.setState(-1, 1);
		}
	}

	void onItemChosen() {
		// advanceLevel leaves the game by itself when there is no next level
		this.game.advanceLevel();
		if (this.hasNext) {
			if (this.selected == 1) {
				((LevelScreen) this.game.nextScreen).play(this.game.levelNumber + 1);
			} else {
				GameScreen.openNextScreen(this.game);
			}
		}
	}
}
