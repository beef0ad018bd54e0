/*
 * Check item that mirrors the high contrast setting; changing it stores the value and re-lays out
 * the owner's current content.
 */
package unnamed;

class HighContrastSwitch extends CheckItem {
    final SettingsScreen owner;

    HighContrastSwitch(SettingsScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public boolean isOn() {
        return Settings.isHighContrastOn();
    }

    public void onChange(boolean state) {
        Settings.setHighContrastOn(state);
        owner.getContent().onLayout();
    }
}
