package unnamed;

/** Линия */
public class Line extends Element {
	/**
	 * Also serves as the element id: 2 is two-sided, while 16 and 17 are one-sided with opposite
	 * collision sides.
	 */
	short	type	= 2;
	protected short endX, endY;
	Handle				handleMove	= new LineMoveHandler(this);

	protected final IntSetting x2Property = new LineX2Property(this, "X2");
	protected final IntSetting y2Property = new LineY2Property(this, "Y2");

	/** @see unnamed.Element#getHandles() */
	public Handle[] getHandles() {
		// Each call makes a new end handle, but the move handle is shared.
		return new Handle[] {handleMove, new LineEndMoveHandler(this)};
	}

	/** @see unnamed.Element#getExtraHandles() */
	public final  Handle[] getExtraHandles() {
		return new Handle[] {new LineStartMoveHandler(this)};
	}

	/** @see unnamed.Element#getParamCount() */
	public final int getParamCount() {
		return 2;
	}

	
	/**
	 * Устанавливает начальную точку линии
	 * 
	 * @param startX начальная координата x
	 * @param startY начальная координата y
	 */
	public final void setStart(short startX, short startY) {
		x = startX;
		y = startY;
	}

	/**
	 * Устанавливает конечную точку линии
	 * 
	 * @param endX конечная координата x
	 * @param endY конечная координата y
	 */
	public final void setEnd(short endX, short endY) {
		this.endX = endX;
		this.endY = endY;
	}

	/** @see unnamed.Element#draw(unnamed.Graphics,int,int,int,boolean,boolean) */
	public void draw(Graphics g, int scale, int cx, int cy, boolean fill, boolean selected) {
		int startX = scaleX(x, scale, cx);
		int startY = scaleY(y, scale, cy);
		int endX = scaleX(this.endX, scale, cx);
		int endY = scaleY(this.endY, scale, cy);
		// Converts type into drawArrow's side marker: 16 gives 1, 17 gives -1, and any other
		// type gives 0.
		int flipDir = type == 16 ? 1 : type == 17 ? -1 : 0;
		g.setColor(getColor(selected));
		drawArrow(g, startX, startY, endX, endY, flipDir, scale, fill);
	}

	/** @see unnamed.Element#setState(short[]) */
	public Element setState(short v[]) {
		// State layout is {x, y, endX, endY}, matching getState.
		x = v[0];
		y = v[1];
		endX = v[2];
		endY = v[3];
		return this;
	}

	/** @see unnamed.Element#getState() */
	public short[] getState() {
		return new short[] {x, y, endX, endY};
	}

	/** @see unnamed.Element#getParams() */
	public IntSetting[] getParams() {
		return concat(super.getParams(), new IntSetting[] {x2Property, y2Property, new LineTwoSidedProperty(this, "Two-sided"),
			new LineFlipProperty(this, "Flip collision side")});
	}

	/** @see unnamed.Element#getId() */
	public short getId() {
		return type;
	}

	/** @see unnamed.Element#getName() */
	public String getName() {
		return "Line";
	}

	/** @see unnamed.Element#setPosition(short,short) */
	public final void setPosition(short x, short y) {
		// Must run before super.setPosition, while getX and getY still return the old start. The
		// end moves by the same delta, so the shape is kept. For example, start (10,10) and end
		// (30,20) moved to (15,10) gives an end of (35,20).
		endX += (short) (x - getX());
		endY += (short) (y - getY());
		super.setPosition(x, y);
	}

	/**
	 * Возвращает массив точек линии
	 * 
	 * @return массив точек
	 */
	private short[][] getPointPairs() {
		return new short[][] {{x, y}, {endX, endY}};
	}

	/** @see unnamed.Element#getLeftPoints() */
	public final short[] getLeftPoints() {
		final short v[][] = getPointPairs();
		// The left point is chosen by ColorUtil.smaller and the right point by EndPoint.larger.
		return ColorUtil.smaller(v[0], v[1]);
	}

	/** @see unnamed.Element#getRightPoints() */
	public final short[] getRightPoints() {
		final short v[][] = getPointPairs();
		return EndPoint.larger(v[0], v[1]);
	}

	/** @see unnamed.Element#updateGeometry() */
	public void updateGeometry() {
		
	}

	/** @see unnamed.Element#isSplittable() */
	public boolean isSplittable() {
		return false;
	}
}
