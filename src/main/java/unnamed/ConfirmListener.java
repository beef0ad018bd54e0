package unnamed;

/** Told when the user confirms a ConfirmDialog. */
interface ConfirmListener {
	void onConfirm();
}
