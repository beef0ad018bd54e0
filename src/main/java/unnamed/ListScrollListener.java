package unnamed;

/**
 * Feeds ValueAnimator values into the list offset and repaints on each step.
 */
final class ListScrollListener implements ValueListener {
	private final ListView owner;

	ListScrollListener(ListView owner) {
		this.owner = owner;
	}

	public final void onValue(int offset) {
		ListView.setScrollOffset(owner, offset);
		owner.repaint();
	}
}
