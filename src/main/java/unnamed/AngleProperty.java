/*
 * Exposes the owning line's angle as a setting from 0 to 360, stored directly in the field.
 */
package unnamed;

final class AngleProperty extends IntSetting {
  private final AngledLine owner;

  AngleProperty(AngledLine owner, String title) {
    super(title);
    this.owner = owner;
  }

  public final void setValue(int value) {
    // Stores the value as a short with no range check.
    owner.angle = (short) value;
  }

  public final int getValue() {
    return owner.angle;
  }
  
  public final int getMinValue() {
    return 0;
  }
  
  public final int getMaxValue() {
    return 360;
  }
}
