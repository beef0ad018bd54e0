/*
 * Exposes a sine's half-period count as a setting whose upper bound grows with the sine's length.
 */
package unnamed;

final class HalfPeriodsSetting extends IntSetting {
  private final Sine sine;
  HalfPeriodsSetting(Sine sine, String str) {
    super(str);
    this.sine = sine;
  }
  public final void setValue(int value) {
    sine.setHalfPeriods((short) value);
  }
  public final int getValue() {
    return sine.getHalfPeriods();
  }
  public final int getMinValue() {
    return 1;
  }
  public final int getMaxValue() {
    // One half period is allowed per 64 length units, rounded down; for example, length 640 allows
    // 10. A length under 64 gives a maximum of 0, below the minimum of 1.
    return (short) (sine.getLength() / 64);
  }
}
