/*
 * Maps a 0 to 1 setting onto a sine's type: 1 stores 6 and 0 stores 14, overwriting any type set
 * by FlagSetting.
 */
package unnamed;

final class TwoSidedSetting extends IntSetting {
  private final Sine sine;
  TwoSidedSetting(Sine sine, String str) {
    super(str);
    this.sine = sine;
  }
  public final void setValue(int value) {
    sine.type = (short) (value == 1 ? 6 : 14);
  }
  public final int getValue() {
    // Any type other than 6, including 15, reads back as 0.
    if(sine.type == 6)
      return 1;
    return 0;
  }
  public final int getMinValue() {
    return 0;
  }
  public final int getMaxValue() {
    return 1;
  }
}
