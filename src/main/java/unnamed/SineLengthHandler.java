/*
 * Drag handle that sets both the length and the amplitude of a sine from a single drag point.
 */
package unnamed;

/** Обработчик длины синуса */
final class SineLengthHandler extends Handle {
	private final Sine	sine;

	SineLengthHandler(Sine owner) {
		sine = owner;
	}

	/** @see unnamed.Handle#drag(short,short) */
	public final void drag(short x, short y) {
		sine.setLength((short) (x - sine.x));
		final int s = MathUtil.sin(-sine.getPhase());
		int amplitude = sine.y - y;
		// The vertical distance is divided by sin(-phase), with the ×1000 scale removed, and then
		// halved; when that sine is 0 the raw distance is used instead.
		if (s != 0) amplitude = amplitude * 1000 / s;
		sine.setAmplitude((short) (amplitude / 2));
	}

	/** @see unnamed.Handle#getName() */
	public final String getName() {
		return "Change length and amplitude";
	}

	/** @see unnamed.Handle#getInfo() */
	public final String getInfo() {
		return new StringBuffer("l=").append(sine.getLength()).toString();
	}
}
