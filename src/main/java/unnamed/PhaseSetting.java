/*
 * Exposes a sine's phase as a setting from 0 to 360, narrowed to a short on write.
 */
package unnamed;

final class PhaseSetting extends IntSetting {
  private final Sine sine;
  PhaseSetting(Sine sine, String str) {
    super(str);
    this.sine = sine;
  }
  public final void setValue(int value) {
    sine.setPhase((short) value);
  }
  public final int getValue() {
    return sine.getPhase();
  }
  public final int getMaxValue() {
    return 360;
  }
  public final int getMinValue() {
    return 0;
  }
}
