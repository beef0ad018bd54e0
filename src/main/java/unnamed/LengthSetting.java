/*
 * Edits a square body's length directly; only a lower bound of 0 is declared here.
 */
package unnamed;

final class LengthSetting	 extends IntSetting {
  private final SquareBody body;
  LengthSetting(SquareBody body, String str) {
    super(str);
    this.body = body;
  }
  public final void setValue(int value) {
    body.length = (short) value;
  }
  public final int getValue() {
    return body.length;
  }
  public final int getMinValue() {
    return 0;
  }
}
