package unnamed;

/**
 * Whether the first-run wizard is done, kept across starts.
 */
final class FolderStorage {

	static void setLocked(boolean done) {
		Config.setBool("wizardDone", done);
	}

	static boolean isLocked() {
		return Config.getBool("wizardDone", false);
	}
}
