/*
 * Edits an IntSetting with a screen showing its name, its value, a minus/plus row and a background
 * bar filled in proportion to the value. All changes go through setSettingValue, which clamps to
 * the setting's bounds and refreshes the value label. Changes can come from the buttons,
 * horizontal drags or key actions. Drag handling uses the state that onPress resets and onDrag
 * updates: an anchor x, a timestamp and a dragging flag. onTapEnd then reports a finished drag as
 * handled.
 */
package unnamed;

public final class IntSlider extends BaseScreen {
   private TextBlock nameLabel;
   private TextBlock valueLabel;
   private RowList buttons;
   IntSetting setting;
   /**
    * Drag anchor x; -1 means the next accepted drag re-anchors at its own x.
    */
   private int pressX;
   /**
    * Time of the press or of the last drag step, used as the divisor of the drag speed.
    */
   private long pressTime = 0L;
   private boolean dragging;
   /** Divisor of the cubic drag step: 20 px over 10 ms moves the value by 800 / dragScale. */
   private static final int dragScale = 5;

   public IntSlider(IntSetting setting) {
      this.setting = setting;
      this.nameLabel = new TextBlock(setting.name);
      this.nameLabel.setColor(-1);
      this.valueLabel = new TextBlock(String.valueOf(setting.getValue()));
      this.valueLabel.setColor(-1);
      this.buttons = new RowList();
      this.buttons.setColor(-1);
      this.buttons.setItems(new Widget[]{new DecrementItem(this, "-"), new IncrementItem(this, "+")});
      this.setColor(85);
      this.setActive(setting.isEnabled());
      this.setFocusable(true);
   }

   public final void onLayout() {
      this.setChildren(new Component[]{this.nameLabel, this.valueLabel, this.buttons});
   }

   /**
    * Fill is proportional to value in min..max, e.g. min 0, max 100, value 25, width 200 gives 50;
    * max <= min draws no fill, and an inactive slider is drawn dark. The caller's clip is restored
    * at the end.
    */
   public final void paintBackground(Graphics g, int x, int y, int width, int height) {
      boolean highlighted = this.active;
      int clipX = g.canvas.getClipX();
      int clipY = g.canvas.getClipY();
      int clipWidth = g.canvas.getClipWidth();
      int clipHeight = g.canvas.getClipHeight();
      int min = this.setting.getMinValue();
      int max = this.setting.getMaxValue();
      int value = this.setting.getValue();
      int fillWidth = 0;
      if (max > min) {
         fillWidth = width * (value - min) / (max - min);
      }

      int radius = Math.min(width / 5, height / 5);
      if (highlighted) {
         g.setColor(1052704);
      } else {
         g.setColor(2105381);
      }

      // The fill is drawn inside the intersection of the bar and the caller's clip, so it never
      // paints outside the caller's clip.
      int left = Math.max(x, clipX);
      int top = Math.max(y, clipY);
      int right = Math.min(x + width, clipX + clipWidth);
      int bottom = Math.min(y + height, clipY + clipHeight);
      g.setClip(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
      g.fillRoundRect(x, y, width, height, radius, radius);
      if (fillWidth > 0) {
         if (highlighted) {
            g.setColor(85);
         } else {
            g.setColor(1052704);
         }

         // the full bar is drawn again, clipped to the filled part
         left = Math.max(x, clipX);
         top = Math.max(y, clipY);
         right = Math.min(x + fillWidth, clipX + clipWidth);
         bottom = Math.min(y + height, clipY + clipHeight);
         g.setClip(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
         g.fillRoundRect(x, y, width, height, radius, radius);
      }

      g.setClip(clipX, clipY, clipWidth, clipHeight);
   }

   protected final void onBoundsChanged(int x, int y, int width, int height) {
      // Buttons take the lower half. The value label takes the width the buttons leave, at the
      // same height. The name label takes the remaining height above.
      this.buttons.setSize(-1, height / 2).align(x + width, y + height, 40);
      this.valueLabel.setSize(width - this.buttons.width, this.buttons.height).align(x, y + height, 36);
      this.nameLabel.setSize(width, height - this.buttons.height).align(x, y, 20);
   }

   public final void setSettingValue(int value) {
      // Order is (min, value, max), as at the drag clamp below; a disabled setting ignores the
      // write, but the label still shows the clamped number.
      int clamped = MathUtil.clamp(this.setting.getMinValue(), value, this.setting.getMaxValue());
      this.setting.setValue(clamped);
      this.valueLabel.setText(String.valueOf(clamped));
   }

   public final boolean onPress(int x, int y) {
      // Each press resets the drag state, so a new gesture never inherits a previous anchor or
      // timing.
      this.pressX = x;
      this.pressTime = System.currentTimeMillis();
      this.dragging = false;
      return super.onPress(x, y);
   }

   public final boolean onDrag(int x, int y) {
      int deltaX = x - this.pointerX;
      int deltaY = y - this.pointerY;
      // Milliseconds since the press or the last drag step, whichever came later.
      int elapsed = (int)(System.currentTimeMillis() - this.pressTime);
      if (!this.dragging) {
         if (!this.contains(x, y)) {
            return false;
         }

         // mostly vertical movement is not a slider drag
         if (Math.abs(deltaX) < Math.abs(deltaY * 5)) {
            // Clearing the anchor makes a later horizontal drag start from where it begins, not
            // from the press point.
            this.pressX = -1;
            return false;
         }
      }

      this.dragging = true;
      if (this.pressX < 0) {
         this.pressX = x;
      }

      // A zero interval is skipped, which avoids division by zero when two events arrive within
      // the same millisecond.
      if (elapsed != 0) {
         this.pressTime = System.currentTimeMillis();
         int distance = MathUtil.clamp(-200, x - this.pressX, 200);
         int oldValue = this.setting.getValue();
         // The step is cubic in distance and truncated toward zero. For example, -10 px over 20 ms
         // gives -1000 / 20 / 5 = -10, while 3 px over 50 ms gives 0.
         this.setSettingValue(oldValue + distance * distance * distance / elapsed / dragScale);
         if (this.setting.getValue() != oldValue) {
            // The anchor moves only when the value changes, so slow movement keeps adding distance
            // until it yields a step.
            this.pressX = x;
            App.vibrate(1);
         }
      }

      return true;
   }

   public final boolean onTapEnd() {
      boolean wasDragging = this.dragging;
      this.dragging = false;
      // A finished drag is reported as handled, so it is not also treated as a tap.
      return wasDragging || super.onTapEnd();
   }

   public final boolean onKeyPress(int keyCode, int repeat) {
      if (this.active && this.focusable) {
         switch(App.getAction(keyCode)) {
         // Action 2 lowers and action 5 raises the value by repeat squared; for example, repeat 3
         // moves it by 9.
         case 2:
            this.setSettingValue(this.setting.getValue() - repeat * repeat);
            return true;
         case 5:
            this.setSettingValue(this.setting.getValue() + repeat * repeat);
            return true;
         default:
            return super.onKeyPress(keyCode, repeat);
         }
      } else {
         return false;
      }
   }

   public final boolean onKeyRepeat(int keyCode, int repeat) {
      if (this.active && this.focusable) {
         switch(App.getAction(keyCode)) {
         // Same stepping as onKeyPress, so held keys speed up quadratically.
         case 2:
            this.setSettingValue(this.setting.getValue() - repeat * repeat);
            return true;
         case 5:
            this.setSettingValue(this.setting.getValue() + repeat * repeat);
            return true;
         default:
            return super.onKeyRepeat(keyCode, repeat);
         }
      } else {
         return false;
      }
   }

   public final boolean isFocusable() {
      return true;
   }
}
