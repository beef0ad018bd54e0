/*
 * Two-state setting that turns the owning shape's offset on or off by writing marker values into
 * it.
 */
package unnamed;

final class ModeProperty extends IntSetting {
  
  private final Shape owner;

  ModeProperty(Shape owner, String title) {
    super(title);
    this.owner=owner;
  }

  public final void setValue(int value) {
    if(value == 1) {
      // 600 is the value used when the mode is turned on; any value other than 1 writes
      // Short.MIN_VALUE instead.
      owner.offset=600;
    }else {
      owner.offset=Short.MIN_VALUE;
    }
  }
  
  public final int getValue() {
    // Uses the same -1 threshold as OffsetProperty.isEnabled, so the offset setting is editable
    // only while the mode reads 1.
    return owner.offset >= -1 ? 1 : 0;
  }
  
  public final int getMinValue() {
    return 0;
  }
  
  public final int getMaxValue() {
    return 1;
  }
}
