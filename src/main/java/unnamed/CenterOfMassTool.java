/*
 * Drag handle that sets a square body's center of mass from the pointer position, stored as an
 * offset in the body's rotated frame rather than in screen axes.
 */
package unnamed;

final class CenterOfMassTool extends Handle {
  private final SquareBody body;
  CenterOfMassTool(SquareBody body) {
    this.body = body;
  } 

  public final void drag(short x, short y) {
    short dx = (short) (x - SquareBody.centerXOf(body));
    short dy = (short) (y - SquareBody.centerYOf(body));
    // massX is the pointer offset projected onto the body's angle, and massY is the projection
    // onto the perpendicular (angle + 90); the /1000 matches how SquareBody scales MathUtil trig
    // results.
    body.massX = (short) ((dx * MathUtil.cos(body.angle) +
			     dy * MathUtil.sin(body.angle)) / 1000);
    body.massY = (short) ((dx * MathUtil.cos(body.angle + 90) +
			     dy * MathUtil.sin(body.angle + 90)) / 1000);
  } 

  public final String getName() {
    return "Set center of mass";
  } 

  public final String getInfo() {
    return "cX=" + body.massX + " cY=" + body.massY;
  } 
}
