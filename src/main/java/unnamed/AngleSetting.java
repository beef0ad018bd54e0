/*
 * Edits a square body's angle field directly as a setting bounded from 0 to 360.
 */
package unnamed;

final class AngleSetting extends IntSetting {
  private final SquareBody body;
  AngleSetting(SquareBody body, String str) {
    super(str);
    this.body = body;
  }
  public final void setValue(int value) {
    // The short cast wraps any value outside the short range.
    body.angle = (short) value;
  }
  public final int getValue() {
    return body.angle;
  }
  public final int getMinValue() {
    return 0;
  }
  public final int getMaxValue() {
    return 360;
  }
}
