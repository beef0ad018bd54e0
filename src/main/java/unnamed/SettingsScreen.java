package unnamed;

/**
 * The settings, shown over the main menu: the six switches of the UI settings, a reset of the
 * switches to their defaults and, after a confirmation, a reset of the stored settings and records.
 */
public class SettingsScreen extends ScreenMenu {
	public SettingsScreen(Host owner) {
		super(owner, "Settings");
	}

	public Widget[] getMenuItems() {
		return new Widget[] {
			new AnimationsSwitch(this, "Animations"),
			new ScrollAnimationSwitch(this, "Scroll animation"),
			new FlingAnimationSwitch(this, "Fling animation"),
			new CompactSwitch(this, "Compact"),
			new RoundedSwitch(this, "Rounded"),
			new HighContrastSwitch(this, "High contrast"),
			new NoOpAction(this, "Stored data:"),
			new ResetGameAction(this, "Reset settings"),
			new OpenScreenAction(this, "Delete settings and records"),
		};
	}

	/** Clears the stored settings and records. */
	void resetData() {
		Settings.resetToDefaults();
		Records.clear();
	}

	static void setInitialized(SettingsScreen screen, boolean initialized) {
		screen.initialized = initialized;
	}
}
