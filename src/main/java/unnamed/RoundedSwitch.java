/*
 * Check item that mirrors the rounded setting; changing it stores the value and re-lays out the
 * owner's current content.
 */
package unnamed;

class RoundedSwitch extends CheckItem {
    final SettingsScreen owner;

    RoundedSwitch(SettingsScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public boolean isOn() {
        return Settings.isRoundedOn();
    }

    public void onChange(boolean state) {
        Settings.setRoundedOn(state);
        owner.getContent().onLayout();
    }
}
