/*
 * Drag handle that points a square body from its stored x,y origin toward the pointer.
 */
package unnamed;

final class LengthAngleTool extends Handle {
  private final SquareBody body;
  LengthAngleTool(SquareBody body) {
    this.body = body;
  } 

  public final void drag(short x, short y) {
    short dx = (short) (x - body.x);
    short dy = (short) (y - body.y);
    // Length becomes the distance to the pointer and angle its direction; for example, an offset
    // of 30,40 gives length 50.
    body.length = Element.hypot(dx, dy);
    body.angle = (short) MathUtil.angle(dx, dy);
  } 

  public final String getName() {
    return "Change length and angle";
  } 

  public final String getInfo() {
    return "l=" + body.length + "angle=" + body.angle;
  } 
}
