/*
 * Drag handle that sets the half-period count from how far the drag point lies from the sine's
 * start.
 */
package unnamed;

/** Обработчик количества полупериодов */
final class SineHalfPeriodsHandler extends Handle {
	private final Sine	sine;

	SineHalfPeriodsHandler(Sine owner) {
		sine = owner;
	}

	/** @see unnamed.Handle#drag(short,short) */
	public final void drag(short x, short y) {
		int dx = x - sine.x;
		// Only a drag on the same side as the length counts, which also skips dx 0. For example,
		// length 300 with dx 100 gives 3, and dx 400 gives 0, which is clamped to 1.
		if (dx * sine.getLength() > 0) sine.setHalfPeriods((short) Math.max(1, sine.getLength() / dx));
	}

	/** @see unnamed.Handle#getName() */
	public final String getName() {
		return "Change number of half-periods";
	}

	/** @see unnamed.Handle#getInfo() */
	public final String getInfo() {
		return new StringBuffer("half-periods=").append(sine.getHalfPeriods()).toString();
	}
}
