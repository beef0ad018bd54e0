package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {
	@Test
	public void startsIntoMainMenu() throws Exception {
		Emulator.start(StartScreen.class);
		assertTrue(App.getHost() instanceof StartScreen);
		assertTrue(((StartScreen) App.getHost()).menu.getItemCount() > 1);
	}

	@Test
	public void keysMoveFocusAndFireInvokes() throws Exception {
		App app = Emulator.start(StartScreen.class);
		new ReloadHandler().handle();
		StartScreen start = (StartScreen) App.getHost();
		start.removeContent(); // the first-run wizard
		ItemList menu = start.menu;
		app.keyPressed(app.getKeyCode(Canvas.UP));
		assertEquals(menu.getItemCount() - 1, menu.getFocusIndex());
		app.keyPressed(app.getKeyCode(Canvas.DOWN));
		assertEquals(0, menu.getFocusIndex());
		app.keyPressed(app.getKeyCode(Canvas.FIRE));
		// the focused item shows its screen over the menu or in its place
		assertTrue(start.hasContent() || App.getHost() != start);
		new ReloadHandler().handle();
	}

	/** Down skips an empty row; Left on an empty row is not handled and returns. */
	@Test(timeout = 5000)
	public void emptyRows() throws Exception {
		App app = Emulator.start(StartScreen.class);
		ItemList list = new ItemList(new Widget[] {new ShowListItem(null, "a", null), new EmptyItem(),
				new ShowListItem(null, "b", null)});
		assertTrue(list.canHandle(app.getKeyCode(Canvas.DOWN)));
		assertEquals(2, list.getFocusIndex());
		list.focusIndex = 1;
		assertFalse(list.canHandle(app.getKeyCode(Canvas.LEFT)));
	}

	/** The release of a tap on the editor's canvas opens the element menu; the tap must not act in it too. */
	@Test
	public void tapActsOnOneScreen() throws Exception {
		App app = Emulator.start(StartScreen.class);
		Document doc = new Document(1);
		((StartScreen) App.getHost()).showScreen(doc); // over the main menu, as its Editor item does
		app.pointerPressed(88, 45); // where the menu's first row (Move) comes
		app.pointerReleased(88, 45);
		assertTrue(doc.hasContent());
	}
}
