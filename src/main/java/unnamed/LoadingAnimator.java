package unnamed;

final class LoadingAnimator implements Runnable {
	private final LoadingPage owner;

	LoadingAnimator (final LoadingPage owner) {
		this.owner = owner;
	}

	public final void run() {

		try {
			// Steps every 100 ms while the page runs. An interrupt ends the loop.
			while (owner.isRunning()) {
				owner.progress+=10;
				owner.repaint();
				Thread.sleep(100);
			}

		} catch (final InterruptedException e) {
		}

	}

}
