/*
 * Shared helpers for the wizard tests: they start the emulator, fire through the first pages to
 * the folder step and read private fields by reflection.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class WizardTest {
	static App app;

	/**
	 * Looks the field up on c rather than on o's runtime class, so a field declared in a
	 * superclass such as BaseComponent can be read.
	 */
	static Object field(Object o, Class c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The emulator's folder of a file:/// path. */
	static File root(String path) {
		return new File(System.getProperty("user.home"), ".microemulator/filesystem/" + path.substring(8));
	}

	/** The game folder that the folder step offers on the last root. */
	static String lastFolder(FolderPage folders) {
		Widget[] found = FolderPage.getButtonsOf(folders);
		return found[found.length - 1].getLabel();
	}

	/** From the start, Fire (Next) on each page up to the folder step, whose list then loads. */
	static FolderPage toFolderStep() throws Exception {
		app = Emulator.start(StartScreen.class);
		Object wizard = null;
		// Waits, at most 100 times 20 ms apart, until the host's content is a WizardScreen whose
		// bounds have been set.
		for (int i = 0; i < 100 && !((wizard = field(App.getHost(), BaseComponent.class, "content")) instanceof WizardScreen
				&& ((WizardScreen) wizard).hasBoundsChanged()); i++) {
			Thread.sleep(20);
		}
		// Each Fire advances one page, and each page number is checked, so the wizard ends on
		// pages[4], the folder step.
		for (int page = 1; page <= 4; page++) {
			fire();
			for (int i = 0; i < 50 && WizardScreen.getCurrentPage((WizardScreen) wizard) < page; i++) {
				Thread.sleep(20);
			}
			assertEquals(page, WizardScreen.getCurrentPage((WizardScreen) wizard));
		}
		FolderPage folders = (FolderPage) ((Screen[]) field(wizard, WizardScreen.class, "pages"))[4];
		ItemList list = FolderPage.getListOf(folders);
		// Waits until the list has items and focus rests on its last one.
		for (int i = 0; i < 100 && (list.getItemCount() == 0 || list.getFocusIndex() < list.getItemCount() - 1); i++) {
			Thread.sleep(20);
		}
		return folders;
	}

	static void fire() {
		app.keyPressed(app.getKeyCode(Canvas.FIRE));
		app.keyReleased(app.getKeyCode(Canvas.FIRE));
	}

	@Test
	public void firstStartWalksToFolderStep() throws Exception {
		FolderPage folders = toFolderStep();
		Widget[] found = FolderPage.getButtonsOf(folders);
		assertTrue(found[0].getLabel().startsWith("file:///c/"));
		assertTrue(found[1].getLabel().startsWith("file:///e/"));
		assertEquals(found[0].getLabel().substring(10), found[1].getLabel().substring(10));
		assertEquals(1, FolderPage.getListOf(folders).getFocusIndex());
	}
}
