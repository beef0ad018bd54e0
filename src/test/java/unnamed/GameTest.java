package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameTest {
	private static App app;

	/**
	 * Starts the program once, with the game's frame rate setting at 0: the frame loop then gives
	 * the games no frames and each test runs them itself.
	 */
	private static App app() throws Exception {
		if (app == null) {
			app = Emulator.start(StartScreen.class);
			Config.set("fps", "0");
		}
		return app;
	}

	/** Starts a game (a level when rows is not null) and waits until it is loaded. */
	private static GameScreen start(short[][] rows) throws Exception {
		app();
		GameScreen game = rows == null ? new GameScreen() : new GameScreen(new MenuScreen()).setLevelData(rows);
		App.start(game);
		return loaded(game);
	}

	/** Waits (at most 20 s) until the game's loader is done. */
	private static GameScreen loaded(GameScreen game) throws Exception {
		for (int i = 0; i < 2000 && field("loadProgress").getInt(game) < 100; i++) {
			Thread.sleep(10);
		}
		return game;
	}

	/**
	 * Runs n frames as the frame loop does at 20 fps, each 50 ms of game time and one logic tick
	 * whatever the machine's load; returns the car's top speed to the right.
	 */
	private static int frames(GameScreen game, int n) throws Exception {
		int top = 0;
		for (int i = 0; i < n; i++) {
			long now = System.currentTimeMillis();
			field("lastUpdateTime").setLong(game, now - 50);
			field("lastTickTime").setLong(game, now - 51);
			game.onFrame();
			app.repaint();
			app.serviceRepaints();
			top = Math.max(top, GameScreen.getWorld(game).carBody.getVelocity().getX());
		}
		return top;
	}

	private static Field field(String name) throws Exception {
		Field f = GameScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** Starts a game, lets the car land and holds a key down. */
	private static GameScreen drive(short[][] rows) throws Exception {
		GameScreen game = start(rows);
		frames(game, 40);
		app.keyPressed(app.getKeyCode(Canvas.RIGHT));
		return game;
	}

	/** The highest speed to the right (units per second) while driving for 2 s. */
	private int topSpeed(short[][] rows) throws Exception {
		int top = frames(drive(rows), 40);
		app.keyReleased(app.getKeyCode(Canvas.RIGHT));
		return top;
	}

	@Test
	public void heldThrottleDrivesRightWhileTheTrackIsLaidAhead() throws Exception {
		GameScreen game = drive(null);
		CarWorld world = GameScreen.getWorld(game);
		int x = world.carBody.getPosition().getX(), limit = game.generator.limit;
		// the first random structure decides how far the car drives until more track is needed
		for (int i = 0; i < 400 && game.generator.limit == limit; i++) {
			frames(game, 1);
		}
		assertTrue(world.carBody.getPosition().getX() > x + 500);
		assertTrue(game.generator.limit > limit);
	}

	/** The car lands on lava and loses; the level restarts after its delay with a new car. */
	@Test
	public void lavaLosesAndTheLevelRestarts() throws Exception {
		GameScreen game = start(new short[][] {{9, 0, -200}, {11, 0, 0, 2000, 40, 0}});
		Body car = GameScreen.getWorld(game).carBody;
		for (int i = 0; i < 60 && GameScreen.getRestartThread(game) == null; i++) {
			frames(game, 1);
		}
		assertNotNull(GameScreen.getRestartThread(game));
		for (int i = 0; i < 2000 && GameScreen.getWorld(game).carBody == car; i++) {
			Thread.sleep(10);
		}
		assertNotSame(car, loaded(game).world.carBody);
	}

	/** A frame right after the load steps no sliver of time, in which the axles would throw the car. */
	@Test
	public void firstFrameAfterTheLoadKeepsTheCarSteady() throws Exception {
		GameScreen game = start(new short[][] {{9, 0, -400}, {2, -1000, 0, 6000, 0}});
		field("lastUpdateTime").setLong(game, System.currentTimeMillis());
		game.onFrame();
		assertTrue(Math.abs(GameScreen.getWorld(game).carBody.getSpin()) < 100000000);
	}

	/** A car lying on its roof loses, in hard mode too. */
	@Test
	public void carOnItsRoofLosesInHardMode() throws Exception {
		GameScreen game = start(new short[][] {{9, 0, -100}, {2, -1000, 0, 4000, 0}});
		game.hardMode = true;
		CarWorld world = GameScreen.getWorld(game);
		Vec2 p = world.carBody.getPosition();
		world.carBody.setAngle(Units.toRadians(180));
		world.leftWheel.getPosition().set(p.x + Units.toWorld(82), p.y - Units.toWorld(26));
		world.rightWheel.getPosition().set(p.x - Units.toWorld(82), p.y - Units.toWorld(26));
		for (int i = 0; i < 100 && GameScreen.getRestartThread(game) == null; i++) {
			frames(game, 1);
		}
		assertNotNull(GameScreen.getRestartThread(game));
	}

	/** A dashed row linked far below the origin counts for the fail depth: the car resting on it is in view. */
	@Test
	public void carOnALinkedDashedRowStaysInPlay() throws Exception {
		GameScreen game = start(new short[][] {{9, 0, 2800}, {20, 0, 3000, 1}, {4, -1000, 0, 1000, 0, 40, 200, 0, 2000, 0}});
		for (int i = 0; i < 100 && GameScreen.getRestartThread(game) == null; i++) {
			frames(game, 1);
		}
		assertNull(GameScreen.getRestartThread(game));
		assertTrue(GameScreen.getWorld(game).carBody.getPosition().getY() > 2500);
	}

	/** An arc large enough for the floating-point path is drawn as many segments backwards as forwards. */
	@Test
	public void largeArcWithNegativeSweepIsDrawnAsAnArc() throws Exception {
		int forward = GameScreen.getWorld(start(new short[][] {{9, 0, -100}, {3, 0, 10000, 4000, 90, 0, 100, 100}})).lines.getCount();
		int backward = GameScreen.getWorld(start(new short[][] {{9, 0, -100}, {3, 0, 10000, 4000, -90, 0, 100, 100}})).lines.getCount();
		assertTrue(forward + " " + backward, forward > 5 && backward == forward);
	}

	@Test
	public void acceleratorSpeedsTheCarUp() throws Exception {
		int plain = topSpeed(new short[][] {{9, 0, -100}, {2, -1000, 0, 4000, 0}});
		int boosted = topSpeed(new short[][] {{9, 0, -100}, {7, -1000, 0, 4000, 40, 0, 0, 300, 100}});
		assertTrue(plain + " " + boosted, boosted > plain * 3 / 2);
	}

	/** A ball of elasticity 100 dropped on a trampoline of the given elasticity; its top speed upwards after it. */
	private int bounce(int elasticity) throws Exception {
		GameScreen game = start(new short[][] {{9, -3000, -100}, {2, -4000, 0, 2000, 0}, {8, 0, 0, 400, 40, 0, (short) elasticity},
				{13, 0, -300, 30, 100, 0, 0, -2, -1, 1, 0, 0, 0, 0, 0, 0}});
		CarWorld world = GameScreen.getWorld(game);
		Body ball = null;
		for (int i = 0; i < world.bodyCount; i++) {
			if (world.bodies[i].dynamic && world.bodies[i].shape.vertices.length == 1 && world.bodies[i] != world.leftWheel && world.bodies[i] != world.rightWheel) {
				ball = world.bodies[i];
			}
		}
		int up = 0;
		for (int i = 0; i < 40; i++) {
			frames(game, 1);
			up = Math.max(up, -ball.getVelocity().getY());
		}
		return up;
	}

	/** The trampoline's elasticity (with the product rule, against a body that has some) throws it back up. */
	@Test
	public void trampolineThrowsABouncyBodyBackUp() throws Exception {
		assertTrue(bounce(0) < 50);
		assertTrue(bounce(100) > 300);
	}

	/** A trampoline of length 0 has no area: the level opens and the car drives over it. */
	@Test
	public void zeroLengthTrampolineLeavesTheLevelPlayable() throws Exception {
		int top = topSpeed(new short[][] {{9, 0, -100}, {2, -1000, 0, 4000, 0}, {8, 300, 0, 0, 40, 0, 50}});
		assertTrue(top > 100);
	}

	/** The pause key stops the world and resumes it; the leave key shows the game's menu. */
	@Test
	public void pauseStopsTheWorldAndLeaveShowsTheMenu() throws Exception {
		GameScreen game = drive(null);
		frames(game, 5);
		app.keyReleased(app.getKeyCode(Canvas.RIGHT));
		app.keyPressed('*');
		Body car = GameScreen.getWorld(game).carBody;
		int x = car.getPosition().getX();
		frames(game, 10);
		assertEquals(x, car.getPosition().getX());
		app.keyPressed('*');
		frames(game, 10);
		assertTrue(car.getPosition().getX() != x);
		app.keyPressed('#');
		for (int i = 0; i < 200 && !(App.getHost() instanceof MenuScreen); i++) {
			Thread.sleep(10);
		}
		assertTrue(App.getHost() instanceof MenuScreen);
	}

	@Test
	public void finishInThePathShowsTheFinishScreen() throws Exception {
		GameScreen game = drive(new short[][] {{9, -500, -100}, {2, -2000, 0, 4000, 0}, {10, 300, -200, 40, 400, 0}});
		for (int i = 0; i < 200 && !game.hasContent(); i++) {
			frames(game, 1);
		}
		assertTrue(game.hasContent());
	}

	/** The editor's menu (left soft key) and its key 1 open the level in the game, with the document's rows. */
	@Test
	public void editorOpensItsLevelInTheGame() throws Exception {
		app();
		Document doc = new Document(2, new Element[] {Element.create((short) 9), Element.create((short) 2).setState(new short[] {-100, 0, 900, 0})}, null);
		App.start(doc);
		app.keyPressed(-6);
		app.keyPressed('1');
		assertTrue(App.getHost() instanceof GameScreen);
		assertFalse(doc.hasContent()); // the game goes back to the editor, not to its menu
		assertTrue(java.util.Arrays.deepEquals(doc.state.getLevelData(), (short[][]) field("levelData").get(loaded((GameScreen) App.getHost()))));
	}
}
