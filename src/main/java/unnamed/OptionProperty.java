/*
 * Exposes the owning shape's option field as a setting, narrowing values to a short.
 */
package unnamed;

final class OptionProperty extends IntSetting {
  
  private final Shape owner;
  
  OptionProperty(Shape owner, String title) {
    super(title);
    this.owner=owner;
  }
  
  public final void setValue(int value) {
    owner.option=(short)value;
  }
  
  public final int getValue() {
    return owner.option;
  }
}
