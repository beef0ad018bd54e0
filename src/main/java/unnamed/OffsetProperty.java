/*
 * Exposes the owning shape's offset as a setting with a lower limit of -1.
 */
package unnamed;

final class OffsetProperty extends IntSetting {
  private final Shape owner;

  OffsetProperty(Shape owner, String title) {
    super(title);
    this.owner=owner;
  }
  
  public final void setValue(int value) {
    owner.offset=(short)value;
  }
  
  public final int getValue() {
    return owner.offset;
  }
  
  public final boolean isEnabled() {
    // Short.MIN_VALUE, written by ModeProperty for mode 0, falls below -1 and disables this
    // setting.
    return (owner.offset >= -1);
  }

  public final int getMinValue() {
    return -1;
  }
}
