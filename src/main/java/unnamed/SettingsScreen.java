package unnamed;

/**
 * The settings, shown over the main menu: the six switches, a reset of the switches to their
 * defaults and, after a confirmation, a reset of the stored settings and records.
 */
public class SettingsScreen extends ScreenMenu {
	public SettingsScreen(Host owner) {
		super(owner, "Settings");
	}

	public Widget[] getMenuItems() {
		return new Widget[] {
			new SwitchItemOne(this, "Switch 1"),
			new SwitchItemTwo(this, "Switch 2"),
			new SwitchItemThree(this, "Switch 3"),
			new SwitchItemFour(this, "Switch 4"),
			new SwitchItemFive(this, "Switch 5"),
			new SwitchItemSix(this, "Switch 6"),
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
