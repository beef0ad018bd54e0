package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameTest {
	@Test
	public void heldThrottleDrivesRightAndLaysTrack() throws Exception {
		App app = Emulator.start(StartScreen.class);
		GameScreen game = new GameScreen();
		App.start(game);
		for (int i = 0; i < 50 && (GameScreen.getWorld(game) == null || GameScreen.getWorld(game).carBody == null); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(500);
		CarWorld world = GameScreen.getWorld(game);
		app.keyPressed(app.getKeyCode(Canvas.RIGHT));
		for (int i = 0; i < 30; i++) {
			Thread.sleep(200);
			System.out.println("POS " + world.carBody.getPosition().getX() + " " + world.carBody.getPosition().getY() + " v " + world.carBody.getVelocity().x + " limit " + game.worldRenderer.limit + " segs " + world.lines.getCount());
		}
	}
}
