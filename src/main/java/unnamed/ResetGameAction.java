package unnamed;

class ResetGameAction extends Widget {
    final SettingsScreen owner;

    ResetGameAction(SettingsScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void invoke() {
        // Defaults are written before onLayout so the rebuilt screen reads them.
        Settings.resetToDefaults();
        SettingsScreen.setInitialized(owner, false);

        owner.onLayout();
    }
}
