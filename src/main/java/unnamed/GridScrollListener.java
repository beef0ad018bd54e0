package unnamed;

/**
 * Feeds ValueAnimator values into the grid offset and repaints on each step.
 */
final class GridScrollListener implements ValueListener {
	private final GridView owner;

	GridScrollListener(GridView owner) {
		this.owner = owner;
	}

	public final void onValue(int offset) {
		GridView.setScrollOffset(owner, offset);
		owner.repaint();
	}
}
