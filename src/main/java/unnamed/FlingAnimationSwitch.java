/*
 * Check item that mirrors the fling animation setting; changing it stores the value and re-lays
 * out the owner's current content.
 */
package unnamed;

class FlingAnimationSwitch extends CheckItem {
    final SettingsScreen owner;

    FlingAnimationSwitch(SettingsScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public boolean isOn() {
        return Settings.isFlingAnimationOn();
    }

    public void onChange(boolean state) {
        Settings.setFlingAnimationOn(state);
        owner.getContent().onLayout();
    }
}
