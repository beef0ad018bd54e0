/*
 * A busy dialog whose panel is a LoadingView and whose only button is a disabled Cancel. Each
 * layout starts a LoadingAnimator thread that advances the dialog's progress.
 */
package unnamed;

final class LoadingPage extends DialogScreen {
	public LoadingPage(final String label, final Host owner) {
		super(label, owner);
	}

	public final void onLayout() {
		super.onLayout();
		// The animation starts as soon as the page is shown.
		new Thread(new LoadingAnimator(this), "loading anim").start();
	}

	public final boolean isBusy() {
		return true;
	}

	public final Widget[] getButtons() {
		return new Widget[] {
				new CancelButton(this, "Cancel").setEnabled(false)
		};
	}
	public final Component getPanel() {
		return new LoadingView(this);
	}

}
