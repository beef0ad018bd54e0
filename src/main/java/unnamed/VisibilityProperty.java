/*
 * Exposes the owning shape's visibility as a 0/1 setting.
 */
package unnamed;

final class VisibilityProperty extends IntSetting {
  
  private final Shape owner;

  VisibilityProperty(Shape owner, String title) {
    super(title);
    this.owner=owner;
  }

  public final void setValue(int value) {
    owner.visible=(value == 1);
    // Hiding the shape sets colorValue to 0, and showing it again does not bring the old color
    // back.
    if(!owner.visible) {
      owner.colorValue=0;
    }
  }
  
  public final int getValue() {
    return owner.visible ? 1 : 0;
  }
  
  public final int getMinValue() {
    return 0;
  }
  
  public final int getMaxValue() {
    return 1;
  }
}
