/*
 * OK button: shifts the dialog's elements by the dx and dy values, then closes the dialog.
 */
package unnamed;

final class MoveConfirmCommand extends Widget {
	private final MoveElementsDialog owner;

	MoveConfirmCommand (MoveElementsDialog owner, String label) {
		super(label);
		this.owner = owner;
	}

	public final void invoke () {

		Element.translate(owner.elements, owner.dxField.getValue(), owner.dyField.getValue());
		MoveElementsDialog.runMove(owner);
	}
}
