/*
 * Drag handle that sets a round body's radius from where the drag point lies relative to the
 * body's centre.
 */
package unnamed;

/** Обработчик радиуса круглого тела */
final class RoundRadiusHandler extends Handle {
	private final RoundBody	body;

	RoundRadiusHandler(RoundBody rb) {
		body = rb;
	}

	/** @see unnamed.Handle#drag(short,short) */
	public final void drag(short x, short y) {
		// The drag point is turned into an offset from the centre before being passed to
		// Element.hypot.
		x -= body.x;
		y -= body.y;
		body.setRadius(Element.hypot(x, y));
	}

	/** @see unnamed.Handle#getName() */
	public final String getName() {
		return "Change radius";
	}

	/** @see unnamed.Handle#getInfo() */
	public final String getInfo() {
		return new StringBuffer("r=").append(body.getRadius()).toString();
	}
}
