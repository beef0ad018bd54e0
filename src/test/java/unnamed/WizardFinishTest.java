/*
 * Finishes the wizard on the last offered folder and waits for it to close. Then it clears
 * Config's static values by reflection and runs ReloadHandler as a new start, which must build a
 * new host without the wizard and keep the same game path.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

public class WizardFinishTest {
	@Test
	public void finishCreatesFolderThatLastsAcrossStarts() throws Exception {
		String folder = WizardTest.lastFolder(WizardTest.toFolderStep());
		StartScreen menu = (StartScreen) App.getHost();
		WizardTest.fire();
		// Polls at most 100 times, 20 ms apart, until the start screen no longer shows the wizard.
		for (int i = 0; i < 100 && menu.hasContent(); i++) {
			Thread.sleep(20);
		}
		assertFalse(menu.hasContent());
		assertTrue(WizardTest.root(PathUtil.getSubfolderPath(folder)).isDirectory());
		// next start: the settings are read again from the record store
		Field values = Config.class.getDeclaredField("values");
		values.setAccessible(true);
		values.set(null, null);
		new ReloadHandler().handle();
		assertNotSame(menu, App.getHost());
		assertFalse(((StartScreen) App.getHost()).hasContent());
		assertEquals(folder, Config.getGamePath());
	}
}
