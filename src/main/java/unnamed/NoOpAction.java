/*
 * Widget with a label and an owner screen whose invoke has no effect.
 */
package unnamed;

class NoOpAction extends Widget {
    final SettingsScreen owner;

    NoOpAction(SettingsScreen owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void invoke() {
        // do nothing
    }
}
