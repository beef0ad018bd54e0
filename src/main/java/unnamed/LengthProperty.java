/*
 * Exposes the owning line's length as a setting with a lower limit of 0; the value is narrowed to
 * a short.
 */
package unnamed;

final class LengthProperty extends IntSetting {
  private final AngledLine owner;

  LengthProperty(AngledLine owner, String title) {
    super(title);
    this.owner = owner;
  }

  public final void setValue(int value) {
    owner.length = (short) value;
  }

  public final int getValue() {
    return owner.length;
  }
  
  public final int getMinValue() {
    return 0;
  }
}
