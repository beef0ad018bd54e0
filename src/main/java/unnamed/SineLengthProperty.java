/*
 * Numeric Length setting that reads and writes the sine's length; setLength clears the cached
 * polyline only when the value changes.
 */
package unnamed;

/** Обработчик длины синуса */
final class SineLengthProperty extends IntSetting {
	private final Sine	sine;

	SineLengthProperty(Sine ss, String title) {
		super(title);
		sine = ss;
	}

	/** @see unnamed.IntSetting#setValue(int) */
	public final void setValue(int value) {
		sine.setLength((short) value);
	}

	/** @see unnamed.IntSetting#getValue() */
	public final int getValue() {
		return sine.getLength();
	}
}
