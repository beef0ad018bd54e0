package unnamed;

class ScrollAnimationSwitch extends CheckItem {
    final SettingsScreen owner;

    ScrollAnimationSwitch(SettingsScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    /**
     * Shows the current setting. A change saves it and refreshes the screen's content.
     */
    public boolean isOn() {
        return Settings.isSwitchTwoOn();
    }

    public void onChange(boolean state) {
        Settings.setSwitchTwoOn(state);
        owner.getContent().onLayout();
    }
}
