/*
 * Drag handle that sets the sine's phase shift from the horizontal drag position.
 */
package unnamed;

/** Обработчик сдвига фазы */
final class SinePhaseHandler extends Handle {
	private final Sine sine;

	SinePhaseHandler(Sine sine) {
		this.sine = sine;
	}

	/** @see unnamed.Handle#drag(short,short) */
	public final void drag(short x, short y) {
		// Position along the length is mapped to degrees, 180 per half period, plus 90, and the
		// length must be non-zero; for example, length 300, 2 half periods and a drag 75 to the
		// right give 90 + 90 = 180.
		sine.setPhase((short) (90 + 180 * (x - sine.x) * sine.getHalfPeriods() / sine.getLength()));
	}

	/** @see unnamed.Handle#getName() */
	public final String getName() {
		return "Change phase shift";
	}

	/** @see unnamed.Handle#getInfo() */
	public final String getInfo() {
		return new StringBuffer("offset=").append(sine.getPhase()).toString();
	}
}
