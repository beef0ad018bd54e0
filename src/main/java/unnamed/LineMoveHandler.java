/*
 * Drag handle that moves a whole Line: the drag point becomes the new start, and setPosition
 * shifts the end by the same delta, so length and direction are kept.
 */
package unnamed;

/** Обработчик перемещения линии */
final class LineMoveHandler extends Handle {
	private final Line	line;

	LineMoveHandler(Line object) {
		line = object;
	}

	/** @see unnamed.Handle#drag(short,short) */
	public final void drag(short x, short y) {
		line.setPosition(x, y);
	}

	/** @see unnamed.Handle#getName() */
	public final String getName() {
		return "Move";
	}

	/** @see unnamed.Handle#getInfo() */
	public final String getInfo() {
		return new StringBuffer("x1=").append(line.x).append(" y1=").append(line.y).append("; x2=").append(line.endX).append(" y2=")
				.append(line.endY).toString();
	}
}
