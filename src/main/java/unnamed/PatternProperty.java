/*
 * Exposes the owning shape's pattern as a setting; it can only be edited when the shape's hasStyle
 * returns true.
 */
package unnamed;

final class PatternProperty extends IntSetting {
  
  private final Shape owner;  


  PatternProperty(Shape owner, String title) {
    super(title);
    this.owner=owner;
  }

  public final void setValue(int value) {
    owner.pattern=(short)value;
  }
  
  public final int getValue() {
    return owner.pattern;
  }
  
  public final boolean isEnabled() {
    return owner.hasStyle();
  }
}
