/*
 * Minus button that lowers the slider's value by one through setSettingValue, which clamps the
 * value and updates the label.
 */
package unnamed;

final class DecrementItem extends Widget {
   private final IntSlider owner;

   DecrementItem(IntSlider owner, String label) {
      super(label);
      this.owner = owner;
   }

   public final void invoke() {
      this.owner.setSettingValue(this.owner.setting.getValue() - 1);
   }
}
