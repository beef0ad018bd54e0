/*
 * Answers UI setting queries by reading Config with a fixed argument for each setting, except
 * rounding, which follows App.debugMode. applyTheme logs a theme refresh failure instead of
 * throwing it.
 */
package unnamed;

final class PlatformCallbacks implements UiSettings {
	public final boolean isAnimated() {
		return Config.isAnimated(false);
	}

	public final boolean isAnimateScroll() {
		return Config.isAnimateScroll(true);
	}
	
	public final boolean isAnimateFling() {
		return Config.isAnimateFling(true);
	}

	public final boolean isCompact() {
		return Config.isCompact(false);
	}
	
	public final boolean isRounded() {
		return App.debugMode;
	}

	public final boolean isHighContrast() {
		return Config.isHighContrast(false);
	}

	public final void applyTheme() {
		try {
			App.refreshTheme();
		} catch (Exception ex) {
			Log.error(ex);
		}
	}
}
