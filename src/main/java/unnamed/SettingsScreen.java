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
			new SwitchItemOne(this, "Animations"),
			new SwitchItemTwo(this, "Scroll animation"),
			new SwitchItemThree(this, "Fling animation"),
			new SwitchItemFour(this, "Compact"),
			new SwitchItemFive(this, "Rounded"),
			new SwitchItemSix(this, "High contrast"),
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
