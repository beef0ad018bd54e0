/*
 * Exposes the accelerator's effect duration in ticks as a setting, going through its
 * package-private accessors.
 */
package unnamed;

final class EffectDurationProperty extends IntSetting {
  
  private final Accelerator owner;
 
  EffectDurationProperty(Accelerator owner,String title) {
    super(title);
    this.owner=owner;
  }


  public final void setValue(int value) {
    owner.setEffectDuration((short)value);
  }
  
  public final int getValue() {
    return owner.getEffectDuration();
  }

  public final int getMinValue() {
    return 0;
  }
  
  public final int getMaxValue() {
    // 60 * 20 gives an upper limit of 1200 ticks.
    return 60 * 20;
  }
}
