package unnamed;

/** Обработчик сдвига фазы */
final class SinePhaseHandler extends Handle {
	private final Sine swingingLine;

	SinePhaseHandler(Sine sine) {
		swingingLine = sine;
	}

	/** @see unnamed.Handle#drag(short,short) */
	public final void drag(short x, short y) {
		// Each length / halfPeriods step along x adds 180 degrees, offset by 90. For example,
		// length 200, 2 half-periods and a drag 50 right give 180.
		swingingLine.setPhase((short) (90 + 180 * (x - swingingLine.x) * swingingLine.getHalfPeriods() / swingingLine.getLength()));
	}

	/** @see unnamed.Handle#getName() */
	public final String getName() {
		return "Change phase shift";
	}

	/** @see unnamed.Handle#getInfo() */
	public final String getInfo() {
		return new StringBuffer("offset=").append(swingingLine.getPhase()).toString();
	}
}
