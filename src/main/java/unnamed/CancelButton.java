/*
 * A labelled Widget whose invoke calls closeScreen on the DialogScreen given at construction.
 */
package unnamed;

/** Closes its dialog. */
final class CancelButton extends Widget {
	private final DialogScreen dialog;

	CancelButton(DialogScreen dialog, String label) {
		super(label);
		this.dialog = dialog;
	}

	public final void invoke() {
		dialog.closeScreen();
	}
}
