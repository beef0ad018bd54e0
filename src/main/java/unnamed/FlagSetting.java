/*
 * Maps a 0 to 1 setting onto a sine's type: 1 stores 15 and 0 stores 14.
 */
package unnamed;

final class FlagSetting extends IntSetting {
  private final Sine sine;
  FlagSetting(Sine sine, String str) {
    super(str);
    this.sine = sine;
  }
  public final void setValue(int value) {
    sine.type = (short) (value == 1 ? 15 : 14);
  }
  public final int getValue() {
    // Any type other than 15, including 6, reads back as 0.
    if(sine.type == 15)
      return 1;
    return 0;
  }
  public final int getMinValue() {
    return 0;
  }
  public final int getMaxValue() {
    return 1;
  }
  /**
   * Disabled while the type is 6, the value TwoSidedSetting stores for its on state.
   */
  public final boolean isEnabled() {
    return sine.type != 6;
  }
}
