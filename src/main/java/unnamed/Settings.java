package unnamed;

/**
 * The settings switches (AnimationsSwitch..HighContrastSwitch) are the UI settings, in PlatformCallbacks' order:
 * each shows what that setting answers and writes the value it reads, in Config's record store.
 */
public class Settings {
	public static boolean isAnimationsOn() {
		return Config.isAnimated(false);
	}

	public static void setAnimationsOn(boolean on) {
		Config.setBool("animated", on);
	}

	public static boolean isScrollAnimationOn() {
		return Config.isAnimateScroll(true);
	}

	public static void setScrollAnimationOn(boolean on) {
		Config.setBool("animateScroll", on);
	}

	public static boolean isFlingAnimationOn() {
		return Config.isAnimateFling(true);
	}

	public static void setFlingAnimationOn(boolean on) {
		Config.setBool("animateFling", on);
	}

	public static boolean isCompactOn() {
		return Config.isCompact(false);
	}

	public static void setCompactOn(boolean on) {
		Config.setBool("compact", on);
	}

	/** The debug flag, kept under "rounded". */
	public static boolean isRoundedOn() {
		return App.debugMode;
	}

	public static void setRoundedOn(boolean on) {
		Config.setBool("rounded", App.debugMode = on);
	}

	public static boolean isHighContrastOn() {
		return Config.isHighContrast(false);
	}

	public static void setHighContrastOn(boolean on) {
		Config.setBool("highContrast", on);
	}

	/** The switches go back to their defaults. */
	public static void resetToDefaults() {
		String[] keys = {"animated", "animateScroll", "animateFling", "compact", "rounded", "highContrast"};
		for (int i = 0; i < keys.length; i++) {
			Config.set(keys[i], null);
		}
		App.debugMode = false;
	}

	/** The game's flags, read from the same store. headless: no low frame rate while hidden. */
	public static boolean headless, debugDraw = Config.getBool("debugDraw", false), quickMode = Config.getBool("quickMode", false);

	/** Physics steps per frame: 0 picks them from the frame rate, -1 never locks the count. */
	public static int readPhysicsSetting() {
		return Integer.parseInt(Config.get("physics", "0"));
	}

	/** The game's frame rate; 20 gives the 50 ms tick its speeds are made for. */
	public static int readFrameRate() {
		return Integer.parseInt(Config.get("fps", "20"));
	}

	public static boolean readShowFps(boolean def) {
		return Config.getBool("showFps", def);
	}

	public static boolean readLandscape(boolean def) {
		return Config.getBool("landscape", def);
	}

	public static boolean readShowBattery(boolean def) {
		return Config.getBool("battery", def);
	}

	public static boolean readNoRestartDelay() {
		return Config.getBool("noRestartDelay", false);
	}

	/** Whether the game reads its developer switches (Prefs). */
	public static boolean readPrefs() {
		return Config.getBool("prefs", false);
	}

	public static int defaultColor() {
		return Integer.parseInt(Config.get("textColor", "16777215"));
	}

	/** The colour of the landscape. */
	public static int loadColor() {
		return Integer.parseInt(Config.get("color", String.valueOf(CarWorld.bgColor)));
	}

	/** The game's debug look. */
	public static boolean isDebugMode(boolean def) {
		return Config.getBool("debugMode", def);
	}

	/** Draws the landscape lines instead of the shapes. */
	public static boolean isFast(boolean def) {
		return Config.getBool("fastRender", def);
	}

	/** 0 fixed, 1 tilting with the car, 2 turning with the car. */
	public static int getCameraMode() {
		return Integer.parseInt(Config.get("camera", "0"));
	}

	public static boolean useHighQuality(boolean def) {
		return Config.getBool("highQuality", def);
	}

	/** The detail of curves, 1 or 2. */
	public static int getScale() {
		return Integer.parseInt(Config.get("detail", "1"));
	}
}
