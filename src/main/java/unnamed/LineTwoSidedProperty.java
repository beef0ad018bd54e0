/*
 * Boolean setting stored in Line.type: value 1 selects type 2, which Line.draw renders with side
 * marker 0, and value 0 selects type 16, the one-sided form that LineFlipProperty can switch to
 * 17.
 */
package unnamed;

/** Обработчик двухстороней линии */
final class LineTwoSidedProperty extends IntSetting {
	private final Line	line;

	LineTwoSidedProperty(Line l, String title) {
		super(title);
		line = l;
	}

	/** @see unnamed.IntSetting#setValue(int) */
	public final void setValue(int value) {
		// Switching off always writes 16, so a previous flipped value of 17 is not kept.
		line.type = value == 1 ? (short) 2 : (short) 16;
	}

	/** @see unnamed.IntSetting#getValue() */
	public final int getValue() {
		return line.type == 2 ? 1 : 0;
	}

	/** @see unnamed.IntSetting#getMinValue() */
	public final int getMinValue() {
		return 0;
	}

	/** @see unnamed.IntSetting#getMaxValue() */
	public final int getMaxValue() {
		return 1;
	}
}
