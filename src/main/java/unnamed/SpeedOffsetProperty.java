/*
 * Exposes the accelerator's speed direction offset as a setting from 0 to 360 degrees.
 */
package unnamed;

final class SpeedOffsetProperty extends IntSetting {
  
  private final Accelerator owner;
  
  SpeedOffsetProperty(Accelerator owner,String title) {
    super(title);
    this.owner=owner;
  }

  public final void setValue(int value) {
    // The draw method adds this offset to the line angle plus 15 degrees.
    owner.setSpeedOffset((short)value);
  }
  
  public final int getValue() {
    return owner.getSpeedOffset();
  }

  public final int getMinValue() {
    return 0;
  }
  
  public final int getMaxValue() {
    return 360;
  }
}
