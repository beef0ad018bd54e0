/*
 * Menu button that passes its invocation to the recovery dialog's delete().
 */
package unnamed;

final class DeleteAction extends Widget {
	private final AutoSaveRecoveryDialog screen;

	DeleteAction(AutoSaveRecoveryDialog view, String title) {
		super(title);
		screen=view;
	}

	public final void invoke() {
		screen.delete();		
	}
}
