package unnamed;

/** Ссылка */
public final class Link extends Element {
	public short parentOffset;
	public Element parent;

	/**
	 * Устанавливает родительский элемент
	 * 
	 * @param element родительский элемент
	 * @return ссылка
	 */
	public final Link setParent(Element element) {
		// A link cannot be its own parent; that case falls back to having no parent.
		if (element == this) element = null;
		// The offset is read against the old parent and re-applied against the new one, so the
		// relative offset is kept and x, y follow the new parent. For example, old parent at 100
		// and x=110 gives dx 10; with a new parent at 300, x becomes 310.
		final short dx = getDX();
		final short dy = getDY();
		parent = element;
		setDX(dx);
		setDY(dy);
		return this;
	}

	/**
	 * Возвращает относительную координату x
	 * 
	 * @return координата x
	 */
	public final short getDX() {
		// x and y are always stored as absolute values. With a parent, the offset is derived from
		// the parent's current position.
		if (parent != null) return (short) (x - parent.getX());
		return x;
	}

	/**
	 * Возвращает относительную координату y
	 * 
	 * @return координата y
	 */
	public final short getDY() {
		if (parent != null) return (short) (y - parent.getY());
		return y;
	}

	/**
	 * Устанавливает относительную координату x
	 * 
	 * @param x относительная координата x
	 */
	public final void setDX(short x) {
		if (parent != null)
			this.x = (short) (parent.getX() + x);
		else
			this.x = x;
	}

	/**
	 * Устанавливает относительную координату y
	 * 
	 * @param y относительная координата y
	 */
	public final void setDY(short y) {
		if (parent != null)
			this.y = (short) (parent.getY() + y);
		else
			this.y = y;
	}

	/** @see unnamed.Element#draw(unnamed.Graphics,int,int,int,boolean,boolean) */
	public final void draw(Graphics g, int scale, int cx, int cy, boolean fill, boolean selected) {
		g.setColor(getColor(selected));
		if (parent != null) {
			// Draws the parent's shape again, shifting the centre by the offset converted to
			// screen units with the same *1000/scale factor.
			parent.draw(g, scale, cx + getDX() * 1000 / scale, cy + getDY() * 1000 / scale, fill, selected);
		} else {
			// With no parent, draws a cross and a square spanning 200 units. s is that span in
			// screen units; for example, scale 1000 gives 200.
			final int s = 200000 / scale;
			final int x1 = scaleX(x - 100, scale, cx);
			final int x2 = scaleX(x + 100, scale, cx);
			final int y1 = scaleY(y - 100, scale, cy);
			final int y2 = scaleY(y + 100, scale, cy);
			g.drawLine(x1, y1, x2, y2);
			g.drawLine(x2, y1, x1, y2);
			g.drawRect(x1, y1, s, s);
		}
	}

	/** @see unnamed.Element#getColor(boolean) */
	protected final int getColor(boolean selected) {
		// Unparented links show in their own red unless selected.
		if (parent == null && !selected) return 0xFF2222;
		return super.getColor(selected);
	}

	/** @see unnamed.Element#setState(short[]) */
	public final Element setState(short v[]) {
		// State is {dX, dY, parentOffset}. With no parent yet, the offsets are stored as raw x and y.
		setDX(v[0]);
		setDY(v[1]);
		parentOffset = v[2];
		return this;
	}

	/** @see unnamed.Element#getState() */
	public final short[] getState() {
		return new short[] {getDX(), getDY(), parentOffset};
	}

	/** @see unnamed.Element#getParams() */
	public final IntSetting[] getParams() {
		return new IntSetting[] {new LinkDXProperty(this, "dX"), new LinkDYProperty(this, "dY")};
	}

	/** @see unnamed.Element#getId() */
	public final short getId() {
		return 20;
	}

	/** @see unnamed.Element#getName() */
	public final String getName() {
	    final String name = "Link";
	    // A parent that is itself a Link is named just "Link"; a null parent is appended as
	    // "null".
	    return new StringBuffer().append(name).append(" to ").append(parent instanceof Link ? name : parent).toString();
	}

	/** @see unnamed.Element#getLeftPoints() */
	public final short[] getLeftPoints() {
		short[] res = new short[] {getDX(), getDY()};
		if (parent == null) return res;
		short[] pt = parent.getLeftPoints();
		// The parent's point shifted by the offset, with each sum narrowed to short.
		return new short[] {(short) (pt[0] + res[0]), (short) (pt[1] + res[1])};
	}

	/** @see unnamed.Element#getRightPoints() */
	public final short[] getRightPoints() {
		short[] res = new short[] {getDX(), getDY()};
		if (parent == null) return res;
		short[] pt = parent.getRightPoints();
		return new short[] {(short) (pt[0] + res[0]), (short) (pt[1] + res[1])};
	}

	/** @see unnamed.Element#copy() */
	public final Element copy() {
		final Link res = new Link();
		// Order matters: setState with no parent stores the offsets as raw x and y, and setParent
		// then re-applies them relative to the parent.
		res.setState(getState());
		res.setParent(parent);
		return res;
	}

	/** @see unnamed.Element#duplicate() */
	public final Element duplicate() {
		final Link res = new Link();
		res.setState(getState());
		// The child keeps this link's offset but is attached to this link, so it sits that far
		// again from here.
		res.setParent(this);
		return res;
	}

	/** @see unnamed.Element#isSplittable() */
	public final boolean isSplittable() {
		// Links without a parent never split.
		return parent != null && parent.isSplittable();
	}

	/** @see unnamed.Element#updateGeometry() */
	public final void updateGeometry() {
	}
}
