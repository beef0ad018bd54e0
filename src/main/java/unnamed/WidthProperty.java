/*
 * Exposes the owning shape's width as a setting, narrowing values to a short with no range limits
 * set here.
 */
package unnamed;

final class WidthProperty extends IntSetting {
  private final Shape owner;

  WidthProperty(Shape owner, String title) {
    super(title);
    this.owner=owner;
  }


  public final void setValue(int value) {
    owner.width=(short)value;
  }
  
  public final int getValue() {
    return owner.width;
  }
}
