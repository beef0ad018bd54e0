/*
 * Runs the file and autosave paths inside the shared headless emulator. Each test first brings up
 * the main menu with the first-run wizard marked done. Then it saves a document and reads it back,
 * opens a built-in level, checks the autosave and the prompt that offers it, or drives the Add
 * list, the file picker and Save as by key codes. The program and its stores live on from test to
 * test. So a test starts from a new StartScreen, not a new program, and clears any state it
 * checks.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class FilesTest {
	/** The main menu without the first-run wizard. */
	private static App menu() throws Exception {
		App app = Emulator.start(StartScreen.class);
		// Set before the StartScreen is built, so the new menu does not open the wizard.
		FolderStorage.setWizardDone(true);
		App.start(new StartScreen(null));
		return app;
	}

	@Test
	public void savedDocumentReadsBackSameRows() throws Exception {
		menu();
		// The duplicate is a Link to this circle, and its own state holds only three values.
		Element circle = Element.create((short) 3).setState(new short[] {10, 20, 300, 180, 90, 50, 200});
		Document document = new Document(1, new Element[] {Element.create((short) 1), circle,
				Element.create((short) 7).setState(new short[] {0, 0, 400, 20, 0, 10, 200, 60}),
				Element.create((short) 8).setState(new short[] {500, 0, 400, 20, 0, 150}),
				circle.duplicate().setState(new short[] {100, 50, 0})}, null);
		// The path is under the file root that the emulator creates in the temporary home.
		document.save("file:///c/a.mgstruct");
		Element[] read = ColorUtil.loadElements("file:///c/a.mgstruct");
		short[][] rows = document.state.getLevelData();
		assertEquals(rows.length, read.length);
		for (int i = 0; i < rows.length; i++) {
			assertArrayEquals(rows[i], read[i].getStateWithId());
		}
		// Loading connects the link to the element object read at index 1, not to some other copy.
		assertSame(read[1], ((Link) read[4]).parent);
	}

	@Test
	public void builtInLevelOpensWithStartAndFinish() throws Exception {
		menu();
		LevelListMenu levels = new LevelListMenu((StartScreen) App.getHost());
		Widget[] items = levels.getMenuItems();
		assertEquals("l1.mglvl (built-in)", items[0].getLabel());
		items[0].invoke();
		Element[] elements = ((Document) App.getHost()).state.getElements();
		assertEquals(9, elements[0].getId());
		assertEquals(10, elements[elements.length - 1].getId());
	}

	/** A drag moves a new line's point; the autosave holds the document as the drag left it. */
	@Test
	public void unsavedChangeIsOfferedAtNextStartAndDeleteRemovesIt() throws Exception {
		final App app = menu();
		// Clears slot 1 first, so the wait below can only end on an autosave this test writes.
		AutoSaveRecoveryDialog.deleteAutoSave(1);
		Document document = new Document(1);
		((StartScreen) App.getHost()).showScreen(document);
		// Key code -7 opens the Add list, and FIRE adds its focused element.
		app.keyPressed(-7);
		app.keyPressed(app.getKeyCode(Canvas.FIRE));
		// Pointer events run through callSerially, so they reach the app on the display's event
		// thread.
		App.display.callSerially(new Runnable() { // on the event thread, as the phone's events come
			public void run() {
				app.pointerPressed(40, 40);
				app.pointerDragged(90, 90);
				app.pointerReleased(90, 90);
			}
		});
		// Polls for the autosave for at most 100 × 20 ms, which is 2 s.
		for (int i = 0; i < 100 && AutoSaveRecoveryDialog.loadAutoSave(1) == null; i++) {
			Thread.sleep(20);
		}
		assertArrayEquals(document.state.getElements()[1].getStateWithId(), AutoSaveRecoveryDialog.loadAutoSave(1).elements[1].getStateWithId());
		App.start(new StartScreen(null));
		StartScreen start = (StartScreen) App.getHost();
		// A new start screen finds the autosave and shows an offer to recover it.
		assertTrue(start.hasContent());
		app.keyPressed(app.getKeyCode(Canvas.RIGHT));
		// Right moves to Delete and FIRE picks it; this closes the offer and removes the autosave.
		app.keyPressed(app.getKeyCode(Canvas.FIRE));
		assertFalse(start.hasContent());
		assertNull(AutoSaveRecoveryDialog.loadAutoSave(1));
	}

	/** The Add list closes by its Back (either soft key) without adding. */
	@Test
	public void addListClosesWithBack() throws Exception {
		App app = menu();
		Document document = new Document(1);
		((StartScreen) App.getHost()).showScreen(document);
		app.keyPressed(-7);
		assertTrue(document.hasContent());
		app.keyPressed(-6);
		assertFalse(document.hasContent());
		// Only the element with id 1 is left, so Back added nothing.
		assertEquals(1, document.state.getElements().length);
	}

	@Test
	public void pickerListShowsFocusAndStartsEachFolderAtItsFirstRow() throws Exception {
		App app = menu();
		Document document = new Document(1);
		((StartScreen) App.getHost()).showScreen(document);
		FilePicker picker = new FilePicker(1, document);
		document.setContent(picker);
		FilePicker.showFiles(picker, new String[] {"a/", "b/"});
		// Down moves the focus to "b/" in the first folder's list.
		app.keyPressed(app.getKeyCode(Canvas.DOWN));
		FilePicker.showFiles(picker, new String[] {"c.mgstruct"});
		// FIRE picks row 0 of the new list, so the focus went back to the first row instead of
		// staying on row 1.
		app.keyPressed(app.getKeyCode(Canvas.FIRE));
		assertTrue(picker.selectedPath.endsWith("c.mgstruct"));
		assertFalse(picker.container.cyclic);
	}

	@Test
	public void saveAsWithoutGameFolderSaysSo() throws Exception {
		App app = menu();
		((StartScreen) App.getHost()).showScreen(new Document(1));
		app.keyPressed(-6);
		// Key 9 in the menu that -6 opens starts Save as, which shows an Alert when no game folder
		// is chosen.
		app.keyPressed('9');
		assertEquals("Game folder is not selected!", ((Alert) App.display.getCurrent()).getString());
		// Puts the canvas back and waits up to 2 s, so later tests find it current.
		App.display.setCurrent(app);
		for (int i = 0; i < 100 && App.display.getCurrent() != app; i++) {
			Thread.sleep(20);
		}
	}
}
