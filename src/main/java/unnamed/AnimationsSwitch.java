/*
 * Check item that mirrors the animations setting; changing it stores the new value and re-lays out
 * the owner's current content.
 */
package unnamed;

class AnimationsSwitch extends CheckItem {
    final SettingsScreen owner;

    AnimationsSwitch(SettingsScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public boolean isOn() {
        return Settings.isAnimationsOn();
    }

    public void onChange(boolean state) {
        Settings.setAnimationsOn(state);
        owner.getContent().onLayout();
    }
}
