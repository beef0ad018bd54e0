/*
 * Edits a square body's thickness directly, from 1 up to twice its length.
 */
package unnamed;

final class ThicknessSetting extends IntSetting {
  private final SquareBody body;
  ThicknessSetting(SquareBody body, String str) {
    super(str);
    this.body = body;
  }
  public final void setValue(int value) {
    body.thickness = (short) value;
  }
  public final int getValue() {
    return body.thickness;
  }
  public final int getMinValue() {
    return 1;
  }
  public final int getMaxValue() {
    // For example, length 150 allows thickness up to 300; the short cast wraps once length exceeds
    // 16383.
    return (short) (body.length << 1);
  }
}
