/*
 * Check item that mirrors the scroll animation setting; changing it stores the value and re-lays
 * out the owner's current content.
 */
package unnamed;

class ScrollAnimationSwitch extends CheckItem {
    final SettingsScreen owner;

    ScrollAnimationSwitch(SettingsScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public boolean isOn() {
        return Settings.isScrollAnimationOn();
    }

    public void onChange(boolean state) {
        Settings.setScrollAnimationOn(state);
        owner.getContent().onLayout();
    }
}
