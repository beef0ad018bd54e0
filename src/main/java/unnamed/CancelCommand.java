/*
 * Button that hides the file picker first, then reports cancellation to its navigator.
 */
package unnamed;

final class CancelCommand extends Widget {

	private final FilePicker owner;

	CancelCommand (FilePicker owner, String label) {
		super(label);
		this.owner = owner;
	}

	public final void invoke () {
		owner.setVisible(false);
		owner.navigator.onCancel();
	}
}
