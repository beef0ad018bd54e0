package unnamed;

/** Обработчик координаты y конечной точки линии */
final class LineY2Property extends IntSetting {
	private final Line	line;

	LineY2Property(Line l, String title) {
		super(title);
		line = l;
	}

	/** @see unnamed.IntSetting#setValue(int) */
	public final void setValue(int value) {
		// Narrowed to short, so values outside -32768..32767 wrap around.
		line.endY = (short) value;
		line.updateGeometry();
	}

	/** @see unnamed.IntSetting#getValue() */
	public final int getValue() {
		return line.endY;
	}
}
