/*
 * Exposes the owning shape's colorValue as a setting, which can only be edited while the shape is
 * visible.
 */
package unnamed;

final class ColorProperty extends IntSetting {
  
  private final Shape owner;
  
  ColorProperty(Shape owner, String title) {
    super(title);
    this.owner=owner;
  }
  
  public final void setValue(int value) {
    // Narrowed to a short, so values outside the short range wrap.
    owner.colorValue=(short)value;
  }
  
  public final int getValue() {
    return owner.colorValue;
  }
  
  public final boolean isEnabled() {
    return owner.visible;
  }
}
