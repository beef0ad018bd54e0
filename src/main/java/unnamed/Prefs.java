package unnamed;

/**
 * Reads the game's developer switches (Config's game flags) from the settings store.
 */
final class Prefs {
	static void load() {
		Config.invincible = Config.getBool("invincible", false);
		Config.debugOverlay = Config.getBool("debugOverlay", false);
		Config.showCoords = Config.getBool("showCoords", false);
		Config.showLabels = Config.getBool("showLabels", false);
		Config.whiteShapes = Config.getBool("whiteShapes", false);
		Config.compact = Config.getBool("compactView", false);
		Config.verbose = Config.getBool("verbose", false);
		Config.soundOn = Config.getBool("sound", false);
	}
}
