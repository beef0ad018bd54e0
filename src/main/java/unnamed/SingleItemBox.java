/*
 * Wraps exactly one widget as a container, passing painting, clicks, the fire action, background
 * colour and alignment through to it. The focused field mirrors the last setCyclic value so that
 * onLayout can apply it again after the parent layout runs.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class SingleItemBox extends ItemContainer {
   private boolean focused = false;

   public SingleItemBox(Widget item) {
      this.items = new Widget[]{item};
   }

   public final void onLayout() {
      super.onLayout();
      // Applied after super.onLayout so the cyclic state chosen before layout still holds
      // afterwards.
      this.setCyclic(this.focused);
   }

   public final ItemContainer setCyclic(boolean cyclic) {
      this.focused = cyclic;
      return super.setCyclic(cyclic);
   }

   /**
    * -1 sizes to content. Width is the widest label line plus two spaces and four margins.
    * Height is 2.5 font heights plus itemHeight.
    */
   public final void onBoundsChanged(int x, int y, int w, int h) {
      if(w == -1) {
         int maxWidth = 0;
         String[] lines = ColorUtil.split(this.items[0].label, "\n");

         for(int i = 0; i < lines.length; ++i) {
            maxWidth = Math.max(maxWidth, FontHolder.getInstance().stringWidth(lines[i] + "  ") + (this.items[0].getMargin() << 2));
         }

         this.width = maxWidth;
      }

      if(h == -1) {
         this.height = FontHolder.getInstance().font.getHeight() * 5 / 2 + this.itemHeight;
      }

   }

   public final void paintContent(Graphics g, int clipX, int clipY, int clipW, int clipH, boolean focused) {
      // The item is drawn selected only when both wrap and cyclic are on.
      boolean selected = this.wrap && this.cyclic;
      this.items[0].paint(g, clipX, clipY, clipW, clipH, selected, focused, this.dirty);
   }

   public final boolean onClick(int x, int y) {
      boolean clicked = this.contains(x, y);
      if(clicked) {
         // Any click inside activates with force, and the result is true whether or not activation
         // succeeds.
         this.items[0].activate(true);
      }

      return clicked;
   }

   public final boolean canHandle(int key) {
      if(this.wrap && App.getAction(key) == Canvas.FIRE) {
         this.items[0].activate(true);
         return true;
      } else {
         // Other keys, or fire without wrap, report the focusable flag.
         return this.focusable;
      }
   }

   public final boolean onKeyRepeat(int key, int repeats) {
      // Key repeats are never handled here.
      return false;
   }

   public final int getColor() {
      return this.items[0].getNormalBg();
   }

   public final Component setColor(int color) {
      this.items[0].setNormalBg(color);
      return this;
   }

   public final SingleItemBox setItemAlignment(int alignment) {
      // Alignment is stored on the item through setKey.
      this.items[0].setKey(alignment);
      return this;
   }
}
