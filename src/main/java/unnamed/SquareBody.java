/*
 * Rectangular body kept as an origin corner (x,y), a length along angle and a thickness along
 * angle + 90. The center is derived as the origin plus half of each axis vector, and the corners
 * are derived from the center. setState converts a center-based parameter array into the origin,
 * and getState converts back to the center. MathUtil trig results are divided by 1000, or by 2000
 * where half a side is needed.
 */
package unnamed;

public final class SquareBody extends Shape {
  protected short length;
  /**
   * Thickness defaults to 100 until setState or ThicknessSetting changes it.
   */
  protected short thickness = 100;
  protected short angle;

  public final void draw(Graphics gfx, int zoom, int frameX, int frameY,
		   boolean highlight, boolean selected) {
    gfx.setColor(getColor(selected));
    // Flag bit 1 draws the four edges as an outline; otherwise the body is drawn as one line along
    // its length, as wide as its thickness.
    if((flags & 1) != 0) {
      short[] corner0 = getCorner(0);
      short[] corner1 = getCorner(1);
      short[] corner2 = getCorner(2);
      short[] corner3 = getCorner(3);
      int xpoints0 = scaleX(corner0[0], zoom, frameX);
      int ypoints0 = scaleY(corner0[1], zoom, frameY);
      int xpoints1 = scaleX(corner1[0], zoom, frameX);
      int ypoints1 = scaleY(corner1[1], zoom, frameY);
      int xpoints2 = scaleX(corner2[0], zoom, frameX);
      int ypoints2 = scaleY(corner2[1], zoom, frameY);
      int xpoints3 = scaleX(corner3[0], zoom, frameX);
      int ypoints3 = scaleY(corner3[1], zoom, frameY);
      gfx.drawThickLine(xpoints0, ypoints0, xpoints1, ypoints1, 10, zoom, true, true);
      gfx.drawThickLine(xpoints1, ypoints1, xpoints2, ypoints2, 10, zoom, true, true);
      gfx.drawThickLine(xpoints2, ypoints2, xpoints3, ypoints3, 10, zoom, true, true);
      gfx.drawThickLine(xpoints3, ypoints3, xpoints0, ypoints0, 10, zoom, true, true);
    } else {
      short x1 = getCenterX();
      short y1 = getCenterY();
      // dx,dy is the full length vector; the two endpoints sit half of it on either side of the
      // center.
      int dx = length * MathUtil.cos(angle) / 1000;
      int dy = length * MathUtil.sin(angle) / 1000;
      gfx.drawThickLine(scaleX(x1 - dx / 2, zoom, frameX),
		scaleY(y1 - dy / 2, zoom, frameY),
		scaleX(x1 + dx / 2, zoom, frameX),
		scaleY(y1 + dy / 2, zoom, frameY), thickness, zoom, true, false, false);
    }
    // Overlay radius is half the longer side, and its angle follows the longer axis.
    int r = Math.max(length, thickness);
    drawOverlay(gfx, zoom, scaleX(getCenterX(), zoom, frameX),
        scaleY(getCenterY(), zoom, frameY),
        r / 2, length >= thickness ? angle : angle + 90);
  }

  public final Handle[] getHandles() {
    return concat(super.getHandles(),new Handle[]{
      new LengthAngleTool(this)
    });
  }

  public final Handle[] getExtraHandles() {
    return new Handle[] {
      new CenterOfMassTool(this)
    };
  }

  /**
   * para holds center x, center y, length, thickness and angle at indices 0 to 4, then extra
   * state. The three sizes are assigned first because the origin is derived from them.
   */
  public final Element setState(short[] para) {
    length = para[2];
    thickness = para[3];
    angle = para[4];

    setX((short) (para[0] - (length * MathUtil.cos(angle) / 2000) -
	   (thickness * MathUtil.cos(angle + 90) / 2000)));
    setY((short) (para[1] - (length * MathUtil.sin(angle) / 2000) -
	   (thickness * MathUtil.sin(angle + 90) / 2000)));
    // Extra state starts right after the five core values.
    setExtraState(para, 5);        // extra
    return this;
  }

  public final short[] getState() {
    // Same order that setState reads: center, length, thickness, angle, then extra state.
    return concat(new short[] {(short) getCenterX(), (short) getCenterY(), length, thickness, angle}, getExtraState());
  }

  public final IntSetting[] getParams() {
    return concat(concat(super.getParams(), new IntSetting[]{
      new LengthSetting(this, "L"),
      new ThicknessSetting(this, "Thickness"),
      new AngleSetting(this, "Angle")
    }), getExtraParams());
  }

  public final short getId() {
    return 12;
  }

  public final String getName() {
    return "Square body";
  }

  /**
   * Chooses corner 0 or 2 by whether (angle + 90) mod 360 is below 180; for example, angle 45
   * gives 135 and corner 0, while angle 135 gives 225 and corner 2.
   */
  public final short[] getLeftPoints() {
    return getCorner((((angle + 90) % 360) < 180) ? 0 : 2);
  }

  /**
   * Uses the same test as getLeftPoints, choosing corner 1 or 3.
   */
  public final short[] getRightPoints() {
    return getCorner((((angle + 90) % 360) < 180) ? 1 : 3);
  }

  /**
   * Sign pairs are 0 (-,-), 1 (+,-), 2 (+,+) and any other n (-,+). dx scales the half-length
   * vector and dy scales the half-thickness vector, both added to the center.
   */
  private short[] getCorner(int n) {
    int dy = -1, dx = -1;
    if(n == 0) {
      dx = -1;
      dy = -1;
    } else if(n == 1) {
      dx = 1;
      dy = -1;
    } else if(n == 2) {
      dx = 1;
      dy = 1;
    } else {
      dx = -1;
      dy = 1;
    }
    return new short[]{
      (short)((getCenterX() + (dx * length * MathUtil.cos(angle) / 2000)) + 
  					    (dy * thickness * MathUtil.cos(angle + 90) / 2000)),
      (short)((getCenterY() + (dx * length * MathUtil.sin(angle) / 2000)) +
  					    (dy * thickness * MathUtil.sin(angle + 90) / 2000))
    };
  }

  /**
   * Origin plus half the length vector plus half the thickness vector, the inverse of the shift
   * applied in setState.
   */
  private short getCenterX() {
    return (short) (getX() + (length * MathUtil.cos(angle) / 2000) +
      (thickness * MathUtil.cos(angle + 90) / 2000));
  }

  private short getCenterY() {
    return (short) (getY() + (length * MathUtil.sin(angle) / 2000) +
      (thickness * MathUtil.sin(angle + 90) / 2000));
  }

  public final void updateGeometry() {}

  /**
   * Static access to the private center, used by CenterOfMassTool.
   */
  static short centerXOf(SquareBody body) {
    return body.getCenterX();
  }

  static short centerYOf(SquareBody body) {
    return body.getCenterY();
  }
}
