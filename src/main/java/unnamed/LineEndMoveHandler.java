package unnamed;

/** Обработчик перемещения конечной точки линии */
final class LineEndMoveHandler extends Handle {
	private final Line	line;

	LineEndMoveHandler(Line object) {
		line = object;
	}

	/** @see unnamed.Handle#drag(short,short) */
	public final void drag(short x, short y) {
		// Moves only the end point; the start stays put, so the line changes length and angle.
		line.setEnd(x, y);
	}

	/** @see unnamed.Handle#getName() */
	public final String getName() {
		return "Move end point";
	}

	/** @see unnamed.Handle#getInfo() */
	public final String getInfo() {
		return new StringBuffer("x2=").append(line.endX).append(" y2=").append(line.endY).toString();
	}
}
