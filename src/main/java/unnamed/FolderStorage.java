package unnamed;

/**
 * Whether the first-run wizard is done, kept across starts.
 */
final class FolderStorage {

	static void setWizardDone(boolean done) {
		Config.setBool("wizardDone", done);
	}

	static boolean isWizardDone() {
		return Config.getBool("wizardDone", false);
	}
}
