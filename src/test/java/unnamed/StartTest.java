package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {
	@Test
	public void startsIntoMainMenu() throws Exception {
		Emulator.start(StartScreen.class);
		assertTrue(App.getHost() instanceof StartScreen);
	}

	/** Left on an empty row used to loop for ever. */
	@Test(timeout = 5000)
	public void otherKeyOnEmptyRowReturns() throws Exception {
		App app = Emulator.start(StartScreen.class);
		ItemList2 list = new ItemList2(new Widget[] {new EmptyItem(), new EmptyItem()});
		assertFalse(list.canHandle(app.getKeyCode(Canvas.LEFT)));
	}

	/** Moving back to an earlier place used to be ignored. */
	@Test
	public void alignBackToEarlierPlace() {
		ItemList2 list = new ItemList2();
		list.align(10, 10, 20);
		list.align(50, 50, 20);
		list.align(10, 10, 20);
		assertEquals(10, list.posX);
	}
}
