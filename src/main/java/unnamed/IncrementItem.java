/*
 * Plus button that raises the slider's value by one through setSettingValue, which clamps the
 * value and updates the label.
 */
package unnamed;

final class IncrementItem extends Widget {
   private final IntSlider owner;

   IncrementItem(IntSlider owner, String label) {
      super(label);
      this.owner = owner;
   }

   public final void invoke() {
      this.owner.setSettingValue(this.owner.setting.getValue() + 1);
   }
}
