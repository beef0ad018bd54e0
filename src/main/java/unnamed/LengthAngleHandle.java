/*
 * Drag handle that sets a line's length and angle from the vector between the line's x,y origin
 * and the pointer.
 */
package unnamed;

final class LengthAngleHandle extends Handle {

  private final AngledLine owner;

  LengthAngleHandle(AngledLine owner) {
    this.owner = owner;
  }

  public final void drag(short x, short y) {
    short dy = (short) (y - owner.y);
    short dx = (short) (x - owner.x);
    // Both length and angle come from the same offset, so a single drag changes both.
    owner.length = Element.hypot(dx, dy);
    owner.angle = (short) MathUtil.angle(dx, dy);
  }

  public final String getName() {
    return "Change length and angle";
  }

  public final String getInfo() {
    return "l=" + owner.length + "angle=" + owner.angle;
  }
}
