/*
 * A circle shape stored as its centre x, y and a radius, followed by Shape's extra state from
 * index 3 onward. Drawing scales the radius by 1000/scale, uses a thick arc when flag bit 1 is
 * set, and then draws Shape's overlay at the centre. The radius can be edited both through a drag
 * handler and through an R setting, and both go through setRadius.
 */
package unnamed;

/** Круглое тело */
public final class RoundBody extends Shape {
	private short radius = 1;

	/** @see unnamed.Element#draw(unnamed.Graphics,int,int,int,boolean,boolean) */
	public final void draw(Graphics g, int scale, int cx, int cy, boolean fill, boolean selected) {
		final int _x = scaleX(x, scale, cx);
		final int _y = scaleY(y, scale, cy);
		// Example: radius 50 at scale 500 gives 50*1000/500 = 100 pixels; integer division can
		// turn a small radius at a large scale into 0.
		final int _r = radius * 1000 / scale;
		g.setColor(getColor(selected));
		if ((flags & 1) != 0)
			g.drawThickArc(_x - _r, _y - _r, _r << 1, _r << 1, 0, 360, 10, scale, true);
		else
			g.drawArc(_x - _r, _y - _r, _r << 1, _r << 1, 0, 360);
		drawOverlay(g, scale, _x, _y, radius, 0);
	}

	/** @see unnamed.Element#getHandles() */
	public final Handle[] getHandles() {
		return concat(super.getHandles(), new Handle[] {new RoundRadiusHandler(this)});
	}

	/** @see unnamed.Element#setState(short[]) */
	public final Element setState(short v[]) {
		// The order must match getState: x, y, radius, then the extra state starting at index 3.
		setPosition(v[0], v[1]);
		radius = v[2];
		setExtraState(v, 3);
		return this;
	}

	/** @see unnamed.Element#getState() */
	public final short[] getState() {
		return concat(new short[] {x, y, radius}, getExtraState());
	}

	/** @see unnamed.Element#getParams() */
	public final IntSetting[] getParams() {
		return concat(concat(super.getParams(), new IntSetting[] {new RoundRadiusProperty(this, "R")}), getExtraParams());
	}

	/** @see unnamed.Element#getId() */
	public final short getId() {
		return 13;
	}

	/** @see unnamed.Element#getName() */
	public final String getName() {
		return "Round body";
	}

	/** @see unnamed.Shape#isFilled() */
	protected final boolean isFilled() {
		return false;
	}

	/** @see unnamed.Element#getLeftPoints() */
	public final short[] getLeftPoints() {
		// The extremes are the horizontal ends of the circle; for example, centre (10, 5) with
		// radius 4 gives (6, 5) and (14, 5).
		return new short[] {(short) (x - radius), y};
	}

	/** @see unnamed.Element#getRightPoints() */
	public final short[] getRightPoints() {
		return new short[] {(short) (x + radius), y};
	}

	/** @see unnamed.Element#updateGeometry() */
	public final void updateGeometry() {
		
	}

	/**
	 * Устанавливает радиус
	 * 
	 * @param radius радиус
	 */
	void setRadius(short radius) {
		this.radius = radius;
	}

	/**
	 * Возвращает радиус
	 * 
	 * @return радиус
	 */
	short getRadius() {
		return radius;
	}
}
