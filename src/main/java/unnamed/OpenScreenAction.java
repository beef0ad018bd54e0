/*
 * Replaces the owner screen's content with a confirmation dialog; the callback reaches the owner
 * through the static getOwner accessor.
 */
package unnamed;

class OpenScreenAction extends Widget {
    final SettingsScreen owner;

    OpenScreenAction(SettingsScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void invoke() {
        owner.setContent(new ConfirmDialog(owner, new ScreenCallback(this)));
    }

    static SettingsScreen getOwner(OpenScreenAction action) {
        return action.owner;
    }
}
