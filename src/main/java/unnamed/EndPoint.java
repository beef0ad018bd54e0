package unnamed;

/** Конечная точка */
public final class EndPoint extends Element {
	/**
	 * A single point: its left and right points are the same position, and its saved state is just
	 * {x, y}.
	 */
	public EndPoint() {
		color = 0xFF0000;
	}

	/** @see unnamed.Element#draw(unnamed.Graphics,int,int,int,boolean,boolean) */
	public final void draw(Graphics g, int scale, int cx, int cy, boolean fill, boolean selected) {
		g.setColor(getColor(selected));
		// The -3 offsets place the 6-pixel circle's bounding box so that its centre lands on the
		// scaled point.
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
		return 1;
	}

	/** @see unnamed.Element#getName() */
	public final String getName() {
		return "End point";
	}

	/** @see unnamed.Element#getLeftPoints() */
	public final short[] getLeftPoints() {
		return new short[] {x, y};
	}

	/** @see unnamed.Element#getRightPoints() */
	public final short[] getRightPoints() {
		return getLeftPoints();
	}

	/**
	 * Проверяет превосходство первой точки над второй
	 * 
	 * @param p первая точка
	 * @param q вторая точка
	 * @return true,если первая точка превосходит вторую, иначе false
	 */
	private static boolean isGreater(short p[], short q[]) {
		int px = p[0];
		int py = p[1];
		int qx = q[0];
		final int qy = q[1];
		// True when q lies to the right of p, or at the same x with a larger y. Equal points give
		// false.
		return qx >= px && (qx > px || qy > py);
	}

	/**
	 * Возвращает максимальную по координатам точку
	 * 
	 * @param p первая точка
	 * @param q вторая точка
	 * @return большая по координатам точка
	 */
	public static short[] larger(short p[], short q[]) {
		// When the points are equal, p is returned.
		if (isGreater(p, q)) return q;
		return p;
	}

	
	/**
	 * Возвращает наибольший правый корневой элемент
	 * 
	 * @param roots массив корневых элементов
	 * @return наибольшая правая точка из массива корневых элеметов
	 */
	public static short[] rightmost(Element roots[]) {
		int n = roots.length;
		// Starts from the origin, so if no root lies to the right of (0, 0) the result is {0, 0}.
		short[] point = new short[] {0, 0};
		for (int i = 0; i < n; ++i)
			try {
				short[] next = roots[i].getRightPoints();
				if (isGreater(point, next)) point = next;
			} catch (Exception ex) {
				// A root that throws is logged and skipped, and the search goes on with the next
				// one.
				Log.error(ex);
			}
		return point;
	}

	/** @see unnamed.Element#updateGeometry() */
	public final void updateGeometry() {
	}

	/** @see unnamed.Element#isSplittable() */
	public final boolean isSplittable() {
		return false;
	}
}
