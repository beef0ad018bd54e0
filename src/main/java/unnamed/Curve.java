package unnamed;

/** An element drawn as a polyline, built again by updatePoints whenever it was discarded. */
public abstract class Curve extends Element {
	Polyline polyline;

	protected abstract void updatePoints();

	/** 0 for two-sided, 1 or -1 for the collision side of a one-sided curve. */
	protected abstract int getFlipDirection();

	/** The points lie in world coordinates, so a move builds them again. */
	public void setPosition(short x, short y) {
		polyline = null;
		super.setPosition(x, y);
	}

	public void draw(Graphics g, int zoom, int offsetX, int offsetY, boolean hq, boolean selected) {
		if (polyline == null) updatePoints();
		short[] p = polyline.points;
		g.setColor(getColor(selected));
		for (int i = 2; i < polyline.length; i += 2) {
			drawArrow(g, scaleX(p[i - 2], zoom, offsetX), scaleY(p[i - 1], zoom, offsetY), scaleX(p[i], zoom, offsetX), scaleY(p[i + 1], zoom, offsetY), getFlipDirection(), zoom, hq);
		}
	}

	public boolean isSplittable() {
		return false;
	}
}
