/*
 * Check item that mirrors the compact setting; changing it stores the value and re-lays out the
 * owner's current content.
 */
package unnamed;

class CompactSwitch extends CheckItem {
    final SettingsScreen owner;

    CompactSwitch(SettingsScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public boolean isOn() {
        return Settings.isCompactOn();
    }

    public void onChange(boolean state) {
        Settings.setCompactOn(state);
        owner.getContent().onLayout();
    }
}
