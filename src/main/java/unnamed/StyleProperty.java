/*
 * Exposes the owning shape's style as a setting; it can only be edited when the shape's hasStyle
 * returns true.
 */
package unnamed;

final class StyleProperty extends IntSetting {
  
  private final Shape owner;

  StyleProperty(Shape owner, String title) {
    super(title);
    this.owner=owner;
  }

  public final void setValue(int value) {
    owner.style=(short)value;
  }
  
  public final int getValue() {
    return owner.style;
  }
  
  public final boolean isEnabled() {
    return owner.hasStyle();
  }
}
