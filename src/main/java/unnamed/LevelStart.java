/*
 * A single-point marker element whose whole state is {x, y}. It draws as a small circle at the
 * scaled position, and both its left and right extreme points are that same point.
 */
package unnamed;

/** Начало уровня */
public final class LevelStart extends Element {
	public LevelStart() {
		color = 0x00FF00;
	}

	/** @see unnamed.Element#draw(unnamed.Graphics,int,int,int,boolean,boolean) */
	public final void draw(Graphics g, int scale, int cx, int cy, boolean fill, boolean selected) {
		g.setColor(getColor(selected));
		// The -3 offset centres the 6 by 6 arc on the point, so the marker keeps the same screen
		// size at every zoom level.
		g.drawArc(scaleX(x, scale, cx) - 3, scaleY(y, scale, cy) - 3, 6, 6, 0, 360);
	}

	/** @see unnamed.Element#setState(short[]) */
	public final Element setState(short v[]) {
		x = v[0];
		y = v[1];
		return this;
	}

	/** @see unnamed.Element#getState() */
	public final short[] getState() {
		return new short[] {x, y};
	}

	/** @see unnamed.Element#getId() */
	public final short getId() {
		return 9;
	}

	/** @see unnamed.Element#getName() */
	public final String getName() {
		return "Level Start";
	}

	/** @see unnamed.Element#getLeftPoints() */
	public final short[] getLeftPoints() {
		return new short[] {x, y};
	}

	/** @see unnamed.Element#getRightPoints() */
	public final short[] getRightPoints() {
		// A point has no extent, so the left and right extremes coincide, each returned as a fresh
		// array.
		return getLeftPoints();
	}

	/** @see unnamed.Element#updateGeometry() */
	public final void updateGeometry() {
	}

	/** @see unnamed.Element#isSplittable() */
	public final boolean isSplittable() {
		return false;
	}
}
