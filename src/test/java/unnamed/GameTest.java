package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameTest {
	private static App app;

	/** Starts a game (a level when rows is not null), waits for its car and holds a key down. */
	private GameScreen drive(short[][] rows) throws Exception {
		if (app == null) {
			app = Emulator.start(StartScreen.class);
		}
		GameScreen game = rows == null ? new GameScreen() : new GameScreen(new MenuScreen()).setLevelData(rows);
		App.start(game);
		for (int i = 0; i < 100 && (GameScreen.getWorld(game) == null || GameScreen.getWorld(game).carBody == null); i++) {
			Thread.sleep(50);
		}
		Thread.sleep(300);
		app.keyPressed(app.getKeyCode(Canvas.RIGHT));
		return game;
	}

	/** The highest speed to the right (units per second) while driving for 2 s. */
	private int topSpeed(short[][] rows) throws Exception {
		CarWorld world = GameScreen.getWorld(drive(rows));
		int top = 0;
		for (int i = 0; i < 40; i++, Thread.sleep(50)) {
			top = Math.max(top, world.carBody.getVelocity().getX());
		}
		app.keyReleased(app.getKeyCode(Canvas.RIGHT));
		return top;
	}

	@Test
	public void heldThrottleDrivesRightWhileTheTrackIsLaidAhead() throws Exception {
		GameScreen game = drive(null);
		CarWorld world = GameScreen.getWorld(game);
		int x = world.carBody.getPosition().getX(), limit = game.worldRenderer.limit;
		for (int i = 0; i < 100 && game.worldRenderer.limit == limit; i++) {
			Thread.sleep(100);
		}
		assertTrue(world.carBody.getPosition().getX() > x + 500);
		assertTrue(game.worldRenderer.limit > limit);
	}

	@Test
	public void lavaLoses() throws Exception {
		GameScreen game = drive(new short[][] {{9, 0, -200}, {11, 0, 0, 2000, 40, 0}});
		boolean lost = false;
		for (int i = 0; i < 60 && !lost; i++, Thread.sleep(50)) {
			lost = GameScreen.getRestartThread(game) != null;
		}
		assertTrue(lost);
	}

	@Test
	public void acceleratorSpeedsTheCarUp() throws Exception {
		int plain = topSpeed(new short[][] {{9, 0, -100}, {2, -1000, 0, 4000, 0}});
		int boosted = topSpeed(new short[][] {{9, 0, -100}, {7, -1000, 0, 4000, 40, 0, 0, 300, 100}});
		assertTrue(plain + " " + boosted, boosted > plain * 3 / 2);
	}

	@Test
	public void finishInThePathShowsTheFinishScreen() throws Exception {
		GameScreen game = drive(new short[][] {{9, -500, -100}, {2, -2000, 0, 4000, 0}, {10, 300, -200, 40, 400, 0}});
		for (int i = 0; i < 100 && !game.hasContent(); i++) {
			Thread.sleep(50);
		}
		assertTrue(game.hasContent());
	}

	/** The editor's menu (left soft key) and its key 1 open the level in the game, with the document's rows. */
	@Test
	public void editorOpensItsLevelInTheGame() throws Exception {
		if (app == null) {
			app = Emulator.start(StartScreen.class);
		}
		Document doc = new Document(2, new Element[] {Element.create((short) 9), Element.create((short) 2).setState(new short[] {-100, 0, 900, 0})}, null);
		App.start(doc);
		app.keyPressed(-6);
		app.keyPressed('1');
		assertTrue(App.getHost() instanceof GameScreen);
		assertFalse(doc.hasContent()); // the game goes back to the editor, not to its menu
		java.lang.reflect.Field rows = GameScreen.class.getDeclaredField("levelData");
		rows.setAccessible(true);
		assertTrue(java.util.Arrays.deepEquals(doc.state.getLevelData(), (short[][]) rows.get(App.getHost())));
	}
}
