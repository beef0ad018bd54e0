package unnamed;

class ResetGameAction extends Button {
    final SettingsScreen owner;

    ResetGameAction(SettingsScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onClick() {
        // Defaults are written before init so the rebuilt screen reads them.
        Settings.resetToDefaults();
        SettingsScreen.setInitialized(owner, false);

        owner.init();
    }
}
