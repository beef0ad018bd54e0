/*
 * Base for elements drawn as a thick segment, kept as an origin plus a length, a thickness and an
 * angle in degrees, with MathUtil trig results read as thousandths. getStartX and getStartY move
 * the origin by half the length vector and half the thickness vector. setState undoes that move,
 * so slots 0 and 1 of the state array hold the start point, not the origin. Drawing and corner
 * points are all computed from that start point.
 */
package unnamed;

public abstract class AngledLine extends Element {

  protected short length, // length of line
                  thickness = 20, // thickness of line
                  angle; // angle to horizon

  public void draw(Graphics g, int z, int panOffsetX, int panOffsetY, boolean hq, boolean selected) {
    short startX = getStartX(),
          startY = getStartY();
    int directionX = length * MathUtil.cos(angle) / 1000,
        directionY = length * MathUtil.sin(angle) / 1000;
    g.setColor(getColor(selected));
    // The segment is centred on the start point and reaches half the length vector to each side.
    g.drawThickLine(scaleX(startX - directionX / 2, z, panOffsetX), scaleY(startY - directionY / 2, z, panOffsetY), 
        scaleX(startX + directionX / 2, z, panOffsetX), scaleY(startY + directionY / 2, z, panOffsetY), 
        thickness, z, true, false, false);
  }

  /**
   * @see Element#getHandles()
   */
  public final Handle[] getHandles() {
    return concat(super.getHandles(), new Handle[]{new LengthAngleHandle(this)});
  }

  public final int getParamCount() {
    return 2;
  }

  public Element setState(short[] data) {
    // Slots 2 to 4 are read first, because the origin calculation below needs the new length,
    // thickness and angle.
    length = data[2];
    thickness=data[3];
    angle = data[4];
    // Inverse of getStartX: origin is the start point minus half the length vector and half the
    // thickness vector, which is turned 90 degrees. Dividing by 2000 halves the value and takes
    // MathUtil results as thousandths.
    setX((short)(data[0] - length * MathUtil.cos(angle) / 2000 - thickness * MathUtil.cos(angle + 90) / 2000));
    setY((short)(data[1] - length * MathUtil.sin(angle) / 2000 - thickness * MathUtil.sin(angle + 90) / 2000));
    return this;
  }

  public short[] getState() {
    return new short[]{
        getStartX(), 
        getStartY(), 
        length,
        thickness,
        angle, 
    };
  }

  /**
   * @see Element#getParams()
   */
  public IntSetting[] getParams() {
    return concat(super.getParams(), new IntSetting[]{
        new LengthProperty(this,"L"),
        new ThicknessProperty(this,"Thickness"),
        new AngleProperty(this,"Angle"),
    });
  }

  /**
   * @see unnamed.Element#updateGeometry()
   */
  public final void updateGeometry() {
  }

  public final short[] getLeftPoints() {
    // Corner 0 is used when (angle + 90) % 360 is below 180, otherwise corner 2. For example,
    // angle 0 gives 90 and corner 0, while angle 180 gives 270 and corner 2.
    return computeCorner((angle + 90) % 360 < 180? 0 : 2);
  }

  public final short[] getRightPoints() {
    // Uses the same test as getLeftPoints but picks corner 1 or 3, the corner at the other end of
    // the length.
    return computeCorner((angle + 90) % 360 < 180? 1 : 3);
  }
  
  public final boolean isSplittable() {
    return true;
  }

  /**
   * 0 -> (-l - t)
   * 1 -> (l - t)
   * 2 -> (l + t)
   * 3 -> (-l + t)
   */
  private short[] computeCorner(int pos) {
    // l and t are the signs applied to the half-length and half-thickness offsets from the start
    // point.
    int l;
    int t;
    if(pos == 0) {
      l = -1;
      t = -1;
    } else if(pos == 1) {
      l = 1;
      t = -1;
    } else if(pos == 2) {
      l = 1;
      t = 1;
    } else {
      l = -1;
      t = 1;
    }
    return new short[]{
        (short) (getStartX() + l * length * MathUtil.cos(angle) / 2000 + t * thickness * MathUtil.cos(angle + 90) / 2000),
        (short) (getStartY() + l * length * MathUtil.sin(angle) / 2000 + t * thickness * MathUtil.sin(angle + 90) / 2000),
    };
  }  
  
  protected final short getStartX() {
    // Inverse of the origin step in setState: half the length vector plus half the thickness
    // vector turned 90 degrees.
    return (short)(getX() + length * MathUtil.cos(angle) / 2000 + thickness * MathUtil.cos(angle + 90) / 2000);
  }
  
  protected final short getStartY() {
    return (short)(getY() + length * MathUtil.sin(angle) / 2000 + thickness * MathUtil.sin(angle + 90) / 2000);
  }
}
