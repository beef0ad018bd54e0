package unnamed;

/** Обработчик координаты x конечной точки линии */
final class LineX2Property extends IntSetting {
	private final Line	line;

	LineX2Property(Line l, String title) {
		super(title);
		line = l;
	}

	/** @see unnamed.IntSetting#setValue(int) */
	public final void setValue(int value) {
		// Narrowed to short, so values outside -32768..32767 wrap around.
		line.endX = (short) value;
		line.updateGeometry();
	}

	/** @see unnamed.IntSetting#getValue() */
	public final int getValue() {
		return line.endX;
	}
}
