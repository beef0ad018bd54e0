package unnamed;

class NoOpAction extends Button {
    final SettingsScreen owner;

    NoOpAction(SettingsScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    /**
     * Clicking this button changes nothing at all.
     */
    public void onClick() {
        // do nothing
    }
}
