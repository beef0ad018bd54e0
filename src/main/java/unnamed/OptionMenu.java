/*
 * Draws and drives a vertical text menu whose subclasses act on a chosen item through
 * onItemChosen. Items and per-item states arrive through setItems, setItemsWithSelection and
 * setStateMap. onBoundsChanged calls applyBounds, which computes row spacing and picks a font that
 * fits. paintContent then draws rows from topIndex, coloured by the selection, the states and the
 * highlight. Pointer events map a y position to a row in selectAt, and keys go through
 * handleKeyCode to a digit jump or to navigate. Items must be set before layout, enableScroll or
 * setStateMap, since those read items.length.
 */
package unnamed;

public abstract class OptionMenu extends BaseComponent {
   /**
    * Row pitch in pixels, recomputed by applyBounds and enableScroll; selectAt divides by it, so
    * it must stay positive.
    */
   private int rowSpacing = 10;
   private int itemHeight;
   private FontHolder font;
   private FontHolder pressedFont;
   private String[] items;
   /**
    * Per-item state: -1 makes an item unselectable and skipped when stepping, 1 only recolours it;
    * null means every item in range is selectable.
    */
   private int[] stateMap = null;
   private int pauseTicks = 0;
   /**
    * First drawn row: 0 by default, 1 after enableScroll, which hides item 0 and shifts the row
    * mapping in selectAt.
    */
   private int topIndex = 0;
   private int firstIndex = 0;
   /**
    * -2 is a sentinel meaning the last item, resolved by getLastIndex.
    */
   private int lastIndex = -2;
   private int highlighted = -1;
   private int blinkTicks = 5;
   private int scrollTicks = 5;
   public int selected;
   public int width2;
   public int height2;
   public int left;
   public int top;
   private int textColor;
   private int selectedColor;
   private int stateColor;
   private int highlightColor;
   private int normalColor;
   private int disabledColor;
   protected int fillColor;
   /**
    * Only the first setItemsWithSelection call moves the selection.
    */
   private boolean firstNotify;
   private boolean highlightVisible;
   /**
    * Set by the jump and confirm actions; while true, navigate stops skipping -1 items. It is
    * cleared on key release and after a key press chooses.
    */
   private boolean wrapped;
   private boolean pointerHeld;
   private boolean layoutDone;
   /**
    * False after a key that no branch handled, which makes paintContent show the unknown keyCode
    * line.
    */
   private boolean navigated;
   private boolean itemsLoaded;
   private int lastKeyCode;

   public OptionMenu() {
      this.rowSpacing = 10;
      this.textColor = 16777215;
      this.selectedColor = 16728128;
      this.stateColor = 12263970;
      this.highlightColor = 16776960;
      this.normalColor = 8947848;
      this.disabledColor = 8978176;
      this.fillColor = 0;
      this.firstNotify = true;
      this.highlightVisible = false;
      this.pointerHeld = false;
      this.layoutDone = false;
      this.navigated = true;
      this.itemsLoaded = false;
      this.lastKeyCode = 0;
      this.tag = 60;
   }

   /**
    * fillColor below zero disables the background fill. Row colour is applied in order: text
    * colour, then selection, then state, then highlight, so the highlight wins when visible.
    */
   public void paintContent(Graphics g, int x, int y, int w, int h, boolean visible) {
      if(this.fillColor >= 0) {
         g.setColor(this.fillColor);
         g.fillRect(x, y, Math.max(w, h), Math.max(w, h));
      }

      if(this.itemsLoaded && this.items != null) {
         for(int row = this.topIndex; row < this.items.length; ++row) {
            if(this.font != null) {
               g.setFont(this.font);
            }

            g.setColor(this.textColor);
            int wave = 0;
            // 1-based row position counted from topIndex.
            int rowNumber = row + 1 - this.topIndex;
            if(row == this.selected) {
               // 选中项随时间上下摆动
               int t = (int) (System.currentTimeMillis() % 450L);
               wave = MathUtil.sin((int)(800L * t / 1000L));
               g.setColor(this.selectedColor);
               if(this.pointerHeld) {
                  g.setColor(this.stateColor);
                  g.setFont(this.pressedFont);
               }
            }

            if(this.stateMap != null) {
               if(this.stateMap[row] == 1) {
                  g.setColor(this.disabledColor);
               }
               else if(this.stateMap[row] == -1) {
                  g.setColor(this.normalColor);
               }
            }

            if(row == this.highlighted && this.highlightVisible) {
               g.setColor(this.highlightColor);
            }

            // Worked example: h=200, 4 items and topIndex 0 give 200/5/2 = 20; with rowSpacing 48,
            // row 1 is drawn at y+48-itemHeight/2-20.
            int halfSlot = h / (this.items.length + 1 - this.topIndex) / 2;
            int textX = x + w / 2;
            int textY = y + this.rowSpacing * rowNumber - this.itemHeight / 2 - halfSlot + wave * FontHolder.getInstance().font.getHeight() / 8000;
            if(this.items[row] != null) {
               g.drawString(this.items[row], textX, textY, 17);
            }

            if(Config.debug) {
               boolean trace = Config.trace;
            }
         }

         // The notice is anchored at (w, h), the far corner of the area.
         if(!this.navigated) {
            g.setColor(8421504);
            g.drawString(this.lastKeyCode + " - unknown keyCode", w, h, 40);
         }

      }
      else {
         g.setColor(8421504);
         g.drawString("Loading the menu...", w / 2, h, 33);
      }
   }

   /**
    * An index past a present stateMap is rejected; without a map only the firstIndex..last range
    * applies.
    */
   private boolean isSelectable(int index) {
      if(index < this.firstIndex || index > this.getLastIndex()) {
         return false;
      }

      if(this.stateMap != null && (index >= this.stateMap.length || this.stateMap[index] == -1)) {
         return false;
      }
      else {
         return true;
      }
   }

   /**
    * Press and drag only move the selection; nothing is chosen.
    */
   public final boolean onPress(int x, int y) {
      this.selectAt(x, y);
      return true;
   }

   public final boolean onDrag(int x, int y) {
      this.selectAt(x, y);
      return true;
   }

   public final boolean onRelease() {
      this.pointerHeld = false;
      return false;
   }

   /**
    * The choice is tested on the current selection after selectAt. Clicking a -1 row leaves the
    * old selection, so onItemChosen still fires for it when that selection is choosable.
    */
   public boolean onClick(int x, int y) {
      this.pointerHeld = true;
      if(this.selectAt(x, y)) {
         this.onItemChosen();
      }

      this.pointerHeld = false;
      return true;
   }

   /**
    * Integer division truncates toward zero. With top=20, rowSpacing 48 and y=130, 110/48=2 gives
    * index 2 when topIndex is 0. A point up to one row above top still maps to topIndex.
    */
   private boolean selectAt(int x, int y) {
      int offsetY = y - this.top;
      int index = this.topIndex + offsetY / this.rowSpacing;
      if(this.isSelectable(index)) {
         this.selected = index;
      }

      this.pointerHeld = true;
      return this.stateMap == null || this.stateMap[this.selected] != -1;
   }

   /*移动菜单的方法*/
   private   boolean navigate(int action) {
      if(action == 0) {
         return false;
      }
      int last = this.getLastIndex();
      switch(action) {
         case 2:
            this.selected = last;
            break;
         case 5:
         case 8:
            break;
         default:
            do {
               switch(action) {
                  case 1:
                     this.navigated = true;
                     if(this.selected > this.firstIndex) {
                        --this.selected;
                     }
                     else {
                        this.selected = last;
                     }
                     break;
                  case 6:
                     this.navigated = true;
                     if(this.selected < last) {
                        ++this.selected;
                     }
                     else {
                        this.selected = this.firstIndex;
                     }
                     break;
                  default:
                     break;
               }
            } while(!this.wrapped && this.stateMap != null && this.stateMap[this.selected] == -1);

            // Stepping returns wrapped, which is normally false, so stepping alone does not choose
            // through onKeyPress.
            return this.wrapped;
      }

      this.wrapped = true;
      this.navigated = true;
      return this.stateMap == null || this.stateMap[this.selected] != -1;
   }
   //处理按键的数字
   public final boolean onKeyRepeat(int keyCode) {
      this.handleKeyCode(keyCode);
      return true;
   }

   public   boolean onKeyPress(int keyCode, int unused) {
      if(this.handleKeyCode(keyCode)) {
         this.onItemChosen();
         // Clearing wrapped restores -1 skipping for the next step.
         this.wrapped = false;
      }

      return true;
   }
   //按键数字处理方法
   public  boolean handleKeyCode(int keyCode) {
      // 记录按键的数字
      this.lastKeyCode = keyCode;
      this.navigated = false;
      int isDigit = 0;
      // 数字键对应的菜单项
      int digitIndex = -1;
      switch(keyCode) {
         case -62:
         case -7:
         case 48:
            return this.navigate(2);
         case -61:
         case -26:
         case -6:
         case 35:
            return this.navigate(8);
         case -60:
            this.navigated = true;
            this.navigate(6);
            break;
         case -59:
            this.navigated = true;
            this.navigate(1);
            break;
         case 42:
            digitIndex = 9;
            isDigit = 1;
            break;
         case 49:
            digitIndex = 0;
            isDigit = 1;
            break;
         case 50:
            digitIndex = 1;
            isDigit = 1;
            break;
         case 51:
            digitIndex = 2;
            isDigit = 1;
            break;
         case 52:
            digitIndex = 3;
            isDigit = 1;
            break;
         case 53:
            digitIndex = 4;
            isDigit = 1;
            break;
         case 54:
            digitIndex = 5;
            isDigit = 1;
            break;
         case 55:
            digitIndex = 6;
            isDigit = 1;
            break;
         case 56:
            digitIndex = 7;
            isDigit = 1;
            break;
         case 57:
            digitIndex = 8;
            isDigit = 1;
            break;
         default:
            return this.navigate(App.getAction(keyCode));
      }

      // The offset is also added on the step paths, where digitIndex is still -1; isDigit guards
      // its use. Example: firstIndex 1 and key 51 give 2+1=3.
      digitIndex += this.firstIndex;
      if(isDigit != 0) {
         this.navigated = true;
         if(this.isSelectable(digitIndex)) {
            this.selected = digitIndex;
            return true;
         }
      }

      return false;
   }

   public final boolean onKeyRelease() {
      this.pauseTicks = 0;
      this.wrapped = false;
      return true;
   }

   /**
    * left and top are always stored; layout runs only with positive sizes and items present. The
    * spacing is (h + h/n)/n, where n is the drawn row count plus one. The font falls from holder
    * 16 to 0 to 8 while rows times font height reach h - h/16. It then falls again if any label
    * reaches w - w/16 in width.
    */
   protected void applyBounds(int x, int y, int w, int h) {
      this.left = x;
      this.top = y;
      if(w > 0 && h > 0) {
         this.width2 = w;
         this.height2 = h;
         if(this.items != null) {
            this.rowSpacing = (h + h / (this.items.length + 1 - this.topIndex)) / (this.items.length + 1 - this.topIndex);
            String[] labels = this.items;
            this.font = new FontHolder(16);
            if(this.font.font.getHeight() * (labels.length - this.topIndex) >= h - h / 16) {
               this.font = new FontHolder(0);
            }

            if(this.font.font.getHeight() * (labels.length - this.topIndex) >= h - h / 16) {
               this.font = new FontHolder(8);
            }

            if(this.font.font.getSize() != 8) {
               for(int row = this.topIndex; row < labels.length; ++row) {
                  if(this.font.stringWidth(labels[row]) >= w - w / 16) {
                     this.font = new FontHolder(0);
                     if(this.font.stringWidth(labels[row]) >= w - w / 16) {
                        this.font = new FontHolder(8);
                        break;
                     }
                  }
               }
            }

            // The pressed font keeps the chosen font size.
            this.pressedFont = FontHolder.create(0, 1, this.font.font.getSize());
            this.itemHeight = this.font.font.getHeight();
            this.layoutDone = true;
         }

      }
   }
   public final void onShow() {
      Log.info("menu:showNotify");
      this.scrollTicks = 5;
   }
   public final void onHide() {
      Log.info("menu:hideNotify");
   }
   /**
    * width2 and height2 are stored even when not positive, unlike applyBounds; enableScroll later
    * reads height2.
    */
   public void onBoundsChanged(int x, int y, int w, int h) {
      this.width2 = w;
      this.height2 = h;
      this.applyBounds(x, y, w, h);
   }

   public final boolean isInteractive() {
      return true;
   }

   public final void setItems(String[] labels) {
      // On the first call this selects the last item.
      this.setItemsWithSelection(labels, labels.length - 1);
   }
   /**
    * true stores 1, which only recolours the item; false stores 0.
    */
   public final void setStateAt(boolean enabled, int index) {
      if(enabled) {
         this.setState(1, index);
      }
      else {
         this.setState(0, index);
      }
   }

   public final void setState(int state, int index) {
      if(this.stateMap != null) {
         this.stateMap[index] = state;
      }
   }
   /**
    * Each call replaces stateMap with a new all-zero array, dropping earlier setState or
    * setStateMap values, so states must be set after this.
    */
   public final void setItemsWithSelection(String[] labels, int selection) {
      this.items = labels;
      this.stateMap = new int[labels.length];
      if(this.firstNotify) {
         this.selected = selection;
         this.firstNotify = false;
      }

      this.itemsLoaded = true;
   }
   public final void setFirstIndex(int index) {
      this.firstIndex = index;
   }

   private int getLastIndex() {
      // The explicit lastIndex wins over items.length - 1 once set.
      return this.lastIndex != -2?this.lastIndex:this.items.length - 1;
   }
   public final void setLastIndex(int index) {
      this.lastIndex = index;
   }

   /**
    * The array is stored by reference, so later writes to it show in the menu. A wrong length is
    * logged and the old map kept; null is ignored.
    */
   public final void setStateMap(int[] states) {
      if(states != null) {
         if(states.length == this.items.length) {
            this.stateMap = states;
            Log.info("stateMap loaded");
            return;
         }

         Log.error("incorrect stateMap length: " + states.length + " " + this.getClass().getName());
      }
   }
   public final void setDisabledColor(int color) {
      this.disabledColor = color;
   }
   public final void setHighlightColor(int color) {
      this.highlightColor = color;
   }
   public final void setHighlighted(int index) {
      this.highlighted = index;
   }
   public final void setHighlightVisible(boolean visible) {
      this.highlightVisible = visible;
   }
   /**
    * Reuses height2 from the last bounds but keeps the current font.
    */
   public final void enableScroll(int unused) {
      this.topIndex = 1;
      this.rowSpacing = (this.height2 + this.height2 / (this.items.length + 1 - this.topIndex)) / (this.items.length + 1 - this.topIndex);
   }
   public final int getFontSize() {
      // -1 until applyBounds has laid out.
      return this.layoutDone?this.font.font.getSize():-1;
   }
   abstract void onItemChosen();

   /**
    * Each counter counts down by one per frame and stops at zero.
    */
   public void onFrame() {
      if(this.scrollTicks > 0) {
         --this.scrollTicks;
      }

      if(this.blinkTicks > 0) {
         --this.blinkTicks;
      }

      if(this.pauseTicks > 0) {
         --this.pauseTicks;
      }
   }
}
