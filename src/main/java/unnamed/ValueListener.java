package unnamed;

/**
 * Receives each value of a ValueAnimator.
 */
public interface ValueListener {
	void onValue(int value);
}
