package unnamed;

/**
 * Moves a wizard between its pages.
 */
interface NavigationListener {
	void onNext();

	void onPrevious();

	/** Asks for a repaint from any thread. */
	void requestRepaint();
}
