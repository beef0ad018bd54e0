package unnamed;

class OpenScreenAction extends Button {
    final SettingsScreen owner;

    OpenScreenAction(SettingsScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onClick() {
        // Nothing is reset here. ScreenCallback acts only after the dialog is confirmed.
        owner.showPopup(new ConfirmDialog(new ScreenCallback(this)));
    }

    static SettingsScreen getOwner(OpenScreenAction action) {
        return action.owner;
    }
}
