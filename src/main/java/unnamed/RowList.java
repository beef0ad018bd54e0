/*
 * Lays out widgets side by side in equal-width cells and scrolls them horizontally through
 * scrollOffset. onBoundsChanged picks the cell width, either an even share of the width or, with
 * fitToContent, the measured label widths with a minimum, then clamps the offset. Keys and clicks
 * go through setFocusIndex, which scrolls the focused cell into view, animated via
 * RowScrollListener when enabled. Touch dragging works only with fitToContent and is dropped when
 * the movement is mostly vertical. setRange ties two key codes to activating a start and end item
 * directly.
 */
package unnamed;

/**
 * Horizontal list of equal-width items. scrollOffset is the horizontal scroll in pixels.
 */
public class RowList extends ItemContainer {
   private ValueAnimator animator = null;
   /**
    * -2 means unset, so containsKey does not use this end of the range.
    */
   private int rangeStart = -2;
   private int rangeEnd = -2;
   /**
    * -2 until the first bounds change; itemWidthOrMin treats anything below 1 as 1.
    */
   private int itemWidth = -2;
   int scrollOffset = 0;
   private int dragStartX = -1;
   private int dragStartY = -1;
   private int dragStartOffset;
   /**
    * Enables label-based cell widths in onBoundsChanged and allows touch dragging.
    */
   boolean fitToContent = false;
   private boolean dragging = false;
   private boolean animateScroll = true;

   public RowList() {
   }

   public RowList(Widget[] entries) {
      this.items = entries;
   }

   public final void onLayout() {
      try {
         this.animateScroll = getUiSettings().isAnimateScroll();
      } catch (Exception e) {
         ;
      }

      super.onLayout();
   }

   public final RowList resetRange() {
      // Spans every item, so items must be set first.
      return this.setRange(0, this.items.length - 1);
   }

   public final RowList setRange(int start, int end) {
      this.rangeStart = start;
      this.rangeEnd = end;
      return this;
   }

   /**
    * Sum of each item's widest line, with four spaces added and four margins.
    */
   private int measureItemsWidth() {
      int totalWidth = 0;

      for(int i = 0; i < this.items.length; ++i) {
         String[] lines = ColorUtil.split(this.items[i].label, "\n");
         int labelWidth = 0;

         for(int j = 0; j < lines.length; ++j) {
            labelWidth = Math.max(labelWidth, FontHolder.getInstance().stringWidth(lines[j] + "    ") + (this.items[i].getMargin() << 2));
         }

         totalWidth += labelWidth;
      }

      return totalWidth;
   }

   public final void onBoundsChanged(int x, int y, int w, int h) {
      if(w == -1) {
         // -1 sizes the row to the sum of its item label widths.
         this.width = this.measureItemsWidth();
      }

      if(h == -1) {
         // -1 height is 2.5 font heights plus itemHeight.
         this.height = FontHolder.getInstance().font.getHeight() * 5 / 2 + this.itemHeight;
      }

      if(this.items != null && this.items.length > 0) {
         int widthPerItem;
         int requiredWidth;
         if(this.fitToContent) {
            widthPerItem = this.measureItemsWidth();
            // Uses the average measured width, raised to the width of the text " 0000 ", then
            // stretched if the cells still fall short of w: 3 items averaging 40 in a 300-wide row
            // become 100 each.
            requiredWidth = widthPerItem / this.items.length;
            int minWidth = FontHolder.getInstance().stringWidth(" 0000 ");
            if(requiredWidth < minWidth) {
               requiredWidth = minWidth;
            }

            if(requiredWidth * this.items.length < w) {
               requiredWidth = w / this.items.length;
            }
         } else {
            // Without fitting, cells split w evenly, rounding down.
            requiredWidth = w / this.items.length;
         }

         this.itemWidth = requiredWidth;
      }

      // The new width can shrink the scroll range, so the offset is clamped again.
      this.scrollOffset = MathUtil.clamp(0, this.scrollOffset, this.maxScrollOffset());
   }

   private int maxScrollOffset() {
      return Math.max(0, this.contentWidth() - (this.width - (this.padding << 1)));
   }

   private int itemWidthOrMin() {
      return Math.max(1, this.itemWidth);
   }

   private int contentWidth() {
      return this.items == null?0:this.items.length * this.itemWidthOrMin();
   }

   public final boolean onClick(int x, int y) {
      if(!this.visible) {
         return false;
      } else if(this.items != null && this.items.length != 0) {
         if(!this.contains(x, y)) {
            return false;
         } else {
            this.previousFocus = this.focusIndex;
            // x is offset by the scrolled origin: posX 0, scrollOffset 50 and 100-pixel cells map
            // x 120 to (120 + 50) / 100 = cell 1.
            this.setFocusIndex((x - (this.posX - this.scrollOffset)) / this.itemWidthOrMin());
            boolean force = this.focusIndex == this.previousFocus && this.wrap;
            return this.items[this.focusIndex].activate(force);
         }
      } else {
         return false;
      }
   }

   public final boolean onPress(int x, int y) {
      if(!this.visible) {
         return false;
      } else if(this.items != null && this.items.length != 0) {
         if(!this.contains(x, y)) {
            this.dragStartX = -1;
            this.dragStartY = -1;
            return false;
         } else {
            this.dragStartX = x;
            this.dragStartY = y;
            this.dragging = false;
            this.dragStartOffset = this.scrollOffset;
            return true;
         }
      } else {
         return false;
      }
   }

   public final boolean onTapEnd() {
      this.dragStartX = this.dragStartY = -1;
      // Returns true only when this gesture dragged, and resets the state for the next press.
      boolean retVal = this.dragging;
      this.dragging = false;
      return retVal;
   }

   public final boolean onDrag(int x, int y) {
      if(this.dragStartX >= 0 && this.dragStartY >= 0 && this.fitToContent) {
         // Once dragging starts it continues in any direction; before that deltaY may be at most
         // five times deltaX, so dx 4 with dy 15 drags and dx 2 with dy 15 cancels.
         int deltaX = x - this.dragStartX;
         int deltaY = y - this.dragStartY;
         // a mostly vertical movement cancels horizontal dragging
         if(this.dragging || Math.abs(deltaY) <= Math.abs(deltaX * 5)) {
            this.dragging = true;
            this.scrollOffset = MathUtil.clamp(0, this.dragStartOffset - deltaX, this.maxScrollOffset());
            return true;
         } else {
            // Clearing dragStartX alone makes the start check fail for the rest of the gesture.
            this.dragStartX = -1;
            return false;
         }
      } else {
         return false;
      }
   }

   protected final boolean containsKey(int key) {
      int index;
      switch(key) {
      case -6:
         // Activates with force only if that item already has focus; with no start set, this case
         // falls through to the rangeEnd check.
         if(this.rangeStart != -2) {
            index = this.rangeStart;
            return this.items[index].activate(this.focusIndex == index);
         }
      case -7:
         if(this.rangeEnd != -2) {
            index = this.rangeEnd;
            return this.items[index].activate(this.focusIndex == index);
         }
      default:
         // Any other key, or no range end, goes to the parent.
         return super.containsKey(key);
      }
   }

   public final boolean canHandle(int keyCode) {
      if(!this.visible) {
         return false;
      } else if(this.items != null && this.items.length != 0) {
         if(!this.wrap) {
            return false;
         } else {
            switch(App.getAction(keyCode)) {
            case 2:
               if(this.focusIndex > 0) {
                  this.setFocusIndex(this.focusIndex - 1);
               } else {
                  this.setFocusIndex(this.items.length - 1);
               }
               break;
            case 5:
               if(this.focusIndex < this.items.length - 1) {
                  this.setFocusIndex(this.focusIndex + 1);
               } else {
                  this.setFocusIndex(0);
               }
               break;
            case 8:
               return this.items[this.focusIndex].activate(true);
            default:
               // Other actions report the focusable flag.
               return this.focusable;
            }

            if(this.wrap) {
               this.cyclic = true;
            }

            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Same scrolling rule as ItemList, applied horizontally: scroll with a 3/4-item margin, or
    * centre items wider than half the view.
    */
   public final ItemContainer setFocusIndex(int index) {
      int itemSize = this.itemWidthOrMin();
      int itemPosition = itemSize * index;
      int oldPosition = this.scrollOffset;
      int newPosition = this.scrollOffset;
      int maxPosition = this.maxScrollOffset();
      // Cells 60 wide in a 200 view: index 3 at 180 ends past 200, so the target is min(max, 180 -
      // 200 + 60 + 45) = 85.
      if(itemSize << 1 < this.width) {
         if(itemPosition < this.scrollOffset) {
            newPosition = Math.max(0, itemPosition - itemSize * 3 / 4);
         }

         if(itemPosition + itemSize > this.scrollOffset + this.width) {
            newPosition = Math.min(maxPosition, itemPosition - this.width + itemSize + itemSize * 3 / 4);
         }
      } else {
         newPosition = itemPosition - this.width / 2 + itemSize / 2;
      }

      // Animates toward the target when enabled; otherwise jumps there, clamped to the scroll
      // range.
      if(this.animateScroll && newPosition != oldPosition) {
         this.ensureAnimator();
         this.animator.animate(0, oldPosition, 0, newPosition, 200, 0, 0, 0, maxPosition);
      } else {
         this.scrollOffset = MathUtil.clamp(0, newPosition, maxPosition);
      }

      return super.setFocusIndex(index);
   }

   public final void paintContent(Graphics g, int clipX, int clipY, int clipW, int clipH, boolean focused) {
      if(this.items != null && this.items.length != 0) {
         int itemSize = this.itemWidthOrMin();

         for(int i = 0; i < this.items.length; ++i) {
            // Cells left of the clip are skipped and painting stops at the first cell past its
            // right edge.
            int itemX = clipX - this.scrollOffset + i * itemSize;
            int itemY = clipY;
            if(itemX + itemSize < clipX) {
               ;
            } else if(itemX > clipX + clipW) {
               return;
            } else {
               boolean selected = i == this.focusIndex && this.wrap && this.cyclic;
               this.items[i].paintFrame(g, itemX, itemY, itemSize, clipH, itemX, itemY, itemSize, clipH, selected, focused, this.dirty);
            }
         }

      }
   }

   private void ensureAnimator() {
      if(this.animator == null) {
         // Created on the first animated scroll and reused afterwards.
         this.animator = new ValueAnimator(new RowScrollListener(this));
      }

   }
}
