/*
 * Exposes the owning shape's count as a setting from 0 to 31.
 */
package unnamed;

final class CountProperty extends IntSetting {
  private final Shape owner;
  

  CountProperty(Shape owner, String title) {
    super(title);
    this.owner=owner;
  }

  public final void setValue(int value) {
    owner.count=value;
    // Rebuilds the shape right away, so the new count takes effect as soon as it is set.
    owner.rebuild();
  }
  
  public final int getValue() {
    return owner.count;
  }

  public final int getMinValue() {
    return 0;
  }
  
  public final int getMaxValue() {
    return 31;
  }
}
