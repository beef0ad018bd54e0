/*
 * Drag handle for a Line's start point alone; the end point stays where it is, so the line turns
 * and stretches around it.
 */
package unnamed;

/** Обработчик перемещения начальной точки линии */
final class LineStartMoveHandler extends Handle {
	private final Line	line;

	LineStartMoveHandler(Line object) {
		line = object;
	}

	/** @see unnamed.Handle#drag(short,short) */
	public final void drag(short x, short y) {
		line.setStart(x, y);
		// Line's own updateGeometry is empty, so this call only matters for a subclass that
		// overrides it.
		line.updateGeometry();
	}

	/** @see unnamed.Handle#getName() */
	public final String getName() {
		return "Move start point";
	}

	/** @see unnamed.Handle#getInfo() */
	public final String getInfo() {
		return new StringBuffer("x1=").append(line.x).append(" y1=").append(line.y).toString();
	}
}
