/*
 * Exposes the accelerator's speed multiplier in percent as a setting from 0 to 1000.
 */
package unnamed;

final class SpeedMultiplierProperty extends IntSetting {
  
  private final Accelerator owner;

  SpeedMultiplierProperty(Accelerator owner,String title) {
    super(title);
    this.owner=owner;
  }

  public final void setValue(int value) {
    // Goes through setSpeedMultiplier, so the element's color is recomputed on each edit.
    owner.setSpeedMultiplier((short)value);
  }
  
  public final int getValue() {
    return owner.getSpeedMultiplier();
  }

  public final int getMinValue() {
    return 0;
  }
  
  public final int getMaxValue() {
    return 1000;
  }
}
