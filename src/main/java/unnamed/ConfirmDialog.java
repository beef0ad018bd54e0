package unnamed;

/**
 * Asks before an action: OK closes the dialog and tells the listener, Cancel only closes it.
 */
final class ConfirmDialog extends DialogScreen {
	private final ConfirmListener listener;

	ConfirmDialog(Host owner, ConfirmListener listener) {
		super("Are you sure?", owner);
		this.listener = listener;
	}

	public Widget[] getButtons() {
		return new Widget[] {new Widget("OK") {
			public void invoke() {
				closeScreen();
				listener.onConfirm();
			}
		}, new CancelButton(this, "Cancel")};
	}

	public Component getPanel() {
		return null;
	}
}
