package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class WizardErrorTest {
	/** A plain file where the folder goes: the folder cannot be made (file modes do not stop root). */
	@Test
	public void folderThatCannotBeMadeShowsErrorAndWizardStays() throws Exception {
		FolderPage folders = WizardTest.toFolderStep();
		assertTrue(WizardTest.root(WizardTest.lastFolder(folders)).createNewFile());
		WizardTest.fire();
		for (int i = 0; i < 100 && !"Error".equals(folders.title.text); i++) {
			Thread.sleep(20);
		}
		assertEquals("Error", folders.title.text);
		assertTrue(((StartScreen) App.getHost()).hasContent());
		assertFalse(FolderStorage.isWizardDone());
		assertNull(Config.getGamePath());
	}
}
