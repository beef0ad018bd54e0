package unnamed;

/** Обработчик переключения стороны сокрытия линии */
final class LineFlipProperty extends IntSetting {
	private final Line	line;

	LineFlipProperty(Line l, String title) {
		super(title);
		line = l;
	}

	/** @see unnamed.IntSetting#setValue(int) */
	public final void setValue(int value) {
		// Any value except 1 gives type 16, which would also make a two-sided line one-sided.
		// isEnabled keeps this setting off while type is 2.
		line.type = value == 1 ? (short) 17 : (short) 16;
	}

	/** @see unnamed.IntSetting#getValue() */
	public final int getValue() {
		return line.type == 17 ? 1 : 0;
	}

	/** @see unnamed.IntSetting#getMinValue() */
	public final int getMinValue() {
		return 0;
	}

	/** @see unnamed.IntSetting#getMaxValue() */
	public final int getMaxValue() {
		return 1;
	}

	/** @see unnamed.IntSetting#isEnabled() */
	public final boolean isEnabled() {
		return line.type != 2;
	}
}
