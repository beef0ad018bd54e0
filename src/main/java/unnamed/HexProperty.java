/*
 * Exposes the owning shape's hexValue as an unsigned setting whose upper limit is given by the
 * caller.
 */
package unnamed;

final class HexProperty extends IntSetting {
  
  private final Shape owner;
  private final int maxValue;
  
  HexProperty(Shape owner, String title, int maxValue) {
    super(title);
    this.owner=owner;
    this.maxValue=maxValue;
  }
  
  public final void setValue(int value) {
    // Only the low 16 bits are kept. For example, 40000 is stored as -25536, and getValue reads it
    // back as 40000 through the 0xFFFF mask.
    owner.hexValue=(short)value;
  }
  
  public final int getValue() {
    return owner.hexValue & 0xFFFF;
  }

  /** The value reads unsigned, 0 to maxValue. */
  public final int getMinValue() {
    return 0;
  }

  public final int getMaxValue() {
    return maxValue;
  }
}
