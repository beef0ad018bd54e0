/*
 * Exposes the owning shape's boolean flag as a 0/1 setting.
 */
package unnamed;

final class FlagProperty extends IntSetting {
  
  private final Shape owner;

  FlagProperty(Shape owner, String title) {
    super(title);
    this.owner=owner;
  }

  
  public final void setValue(int value) {
    // Only 1 sets the flag; every other value clears it.
    owner.flag=(value == 1);
  }
  
  public final int getValue() {
    return owner.flag ? 1 : 0;
  }

  public final int getMinValue() {
    return 0;
  }
  
  public final int getMaxValue() {
    return 1;
  }
}
