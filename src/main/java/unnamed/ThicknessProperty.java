/*
 * Exposes the owning line's thickness as a setting, at least 1 and at most twice the current
 * length.
 */
package unnamed;

final class ThicknessProperty extends IntSetting {
  private final AngledLine owner;

  ThicknessProperty(AngledLine owner, String title) {
    super(title);
    this.owner = owner;
  }

  public final void setValue(int value) {
    owner.thickness = (short) value;
  }

  public final int getValue() {
    return owner.thickness;
  }
  
  public final int getMinValue() {
    return 1;
  }
  
  public final int getMaxValue() {
    // The limit follows the length. For example, a length of 100 allows a thickness of up to 200.
    return (short) (owner.length << 1);
  }
}
