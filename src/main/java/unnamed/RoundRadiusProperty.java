/*
 * Numeric R setting that reads and writes a round body's radius directly, and reports a minimum
 * value of 1.
 */
package unnamed;

/** Обработчик радиуса круглого тела */
final class RoundRadiusProperty extends IntSetting {
	private final RoundBody	body;

	RoundRadiusProperty(RoundBody rb, String title) {
		super(title);
		body = rb;
	}

	/** @see unnamed.IntSetting#setValue(int) */
	public final void setValue(int value) {
	    // The int is cast to short, so a value outside the short range wraps around.
	    body.setRadius((short) value);
	}

	/** @see unnamed.IntSetting#getValue() */
	public final int getValue() {
		return body.getRadius();
	}

	/** @see unnamed.IntSetting#getMinValue() */
	public final int getMinValue() {
		return 1;
	}
}
