package unnamed;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class WizardNoFolderTest {
	/** No file root, so the folder step finds no folder: Finish shows the error and the wizard stays. */
	@Test
	public void finishWithNoFolderFoundShowsErrorAndWizardStays() throws Exception {
		Emulator.start(StartScreen.class);
		// the emulator makes its roots c/ and e/ only where it finds no file system folder
		assertTrue(new File(System.getProperty("user.home"), ".microemulator/filesystem").mkdirs());
		FolderPage folders = WizardTest.toFolderStep();
		assertEquals(0, FolderPage.getButtonsOf(folders).length);
		WizardTest.fire();
		assertEquals("Error", folders.title.text);
		assertTrue(((StartScreen) App.getHost()).hasContent());
		assertFalse(FolderStorage.isWizardDone());
		assertNull(Config.getGamePath());
	}
}
