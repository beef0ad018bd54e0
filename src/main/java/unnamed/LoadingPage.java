package unnamed;

final class LoadingPage extends ModalPage {
	/**
	 * Start angle of the spinner arc. LoadingAnimator adds 10 to it every 100 ms.
	 */
	int progress = 100;
	public LoadingPage(final String label, final Updatable owner) {
		super(label, owner);

		// The animation starts as soon as the page is built.
		new Thread(new LoadingAnimator(this), "loading anim").start();
	}

	@Override
	public final boolean isBusy() {
		return true;
	}

	@Override
	protected final Command[] createChildren() {
		return new Command[] {
				new CancelCommand(this, "Cancel").setVisible(false)
		};
	}
	@Override
	protected final Widget createContent() {
		return new LoadingView(this);
	}

}
