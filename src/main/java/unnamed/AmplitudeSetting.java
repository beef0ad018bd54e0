/*
 * Exposes a sine's amplitude as an integer setting, narrowing each written value to a short before
 * passing it on.
 */
package unnamed;

final class AmplitudeSetting extends IntSetting {
  private final Sine sine;

  AmplitudeSetting(Sine sine, String str) {
    super(str);
    this.sine = sine;
  }

  public final void setValue(int value) {
    sine.setAmplitude((short) value);
  }

  public final int getValue() {
    return sine.getAmplitude();
  }
}
