package unnamed;

final class LoadingAnimator implements Runnable {
	private final DialogScreen owner;

	LoadingAnimator (final DialogScreen owner) {
		this.owner = owner;
	}

	public final void run() {

		try {
			// Steps every 100 ms until the dialog is closed. An interrupt ends the loop.
			while (owner.isVisible()) {
				owner.progress+=10;
				owner.repaint();
				Thread.sleep(100);
			}

		} catch (final InterruptedException e) {
		}

	}

}
