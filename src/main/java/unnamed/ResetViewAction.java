/*
 * Hides the file picker and tells its navigator that the choice was cancelled.
 */
package unnamed;

class ResetViewAction extends Widget {
    final FilePicker owner;

    ResetViewAction(FilePicker owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void invoke() {
        owner.setVisible(false);
        owner.navigator.onCancel();
    }
}
