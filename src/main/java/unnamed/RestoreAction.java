/*
 * Menu button that passes its invocation to the recovery dialog's restore().
 */
package unnamed;

final class RestoreAction extends Widget {
	private final AutoSaveRecoveryDialog screen;

	RestoreAction(AutoSaveRecoveryDialog view, String title) {
		super(title);
		screen=view;
	}

	public final void invoke() {
		screen.restore();
	}
}
