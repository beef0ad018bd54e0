/*
 * Splits a flat array of widgets into RowList children, itemsPerRow per row, and routes painting,
 * clicks and key focus through them. setRowLayout must run once items are set, because it fixes
 * itemsPerRow and rowCount; until then rowCount is 0 and no rows exist. buildRows runs again from
 * setItems and onBoundsChanged, so the rows always mirror the current items. Key handling moves
 * one grid-wide focusIndex, then maps it to a row and a column within that row and marks only that
 * row cyclic. layout derives the row height from the font or the given height, and onBoundsChanged
 * stacks the rows at full width.
 */
package unnamed;

/**
 * Stacks rowCount RowLists vertically, each holding itemsPerRow consecutive items.
 */
public final class GridList extends ItemContainer {
   /**
    * Starts as an empty array so setWrap and canHandle can loop over it before any rows are built.
    */
   private RowList[] rows = new RowList[0];
   private int rowCount;
   private int rowHeight;
   private int itemsPerRow;
   /**
    * Index of the row whose cyclic flag is on; canHandle moves it as focus crosses rows.
    */
   private int currentRow;

   public GridList(Widget[] items) {
      this.setItems(items);
   }

   /**
    * The field is set before buildRows runs, because buildRows reads it.
    */
   public final ItemContainer setItems(Widget[] items) {
      this.items = items;
      this.buildRows();
      return super.setItems(items);
   }

   private void buildRows() {
      if(this.items == null) {
         ;
      } else {
         // rowCount stays 0 until setRowLayout runs, so no rows are built before then.
         this.rows = new RowList[this.rowCount];

         for(int i = 0; i < this.rowCount; ++i) {
            // The last row takes only the remainder: 10 items at 4 per row give rows of 4, 4 and
            // 2.
            Widget[] rowItems = new Widget[Math.min(this.items.length - i * this.itemsPerRow, this.itemsPerRow)];
            System.arraycopy(this.items, i * this.itemsPerRow, rowItems, 0, rowItems.length);
            this.rows[i] = new RowList(rowItems);
         }

         super.setItems(this.items);
      }
   }

   public final Component layout(int width, int height, int rowHeight, boolean fit) {
      if(this.items == null) {
         return this;
      } else {
         this.width = width;
         this.height = height;
         this.rowHeight = rowHeight;
         // -1 means automatic: with no height a row is 2.5 font heights (a 12-pixel font gives
         // 30), otherwise the given height is shared evenly across the rows.
         if(this.rowHeight == -1) {
            if(this.height == -1) {
               this.rowHeight = FontHolder.getInstance().font.getHeight() * 5 / 2;
            } else {
               this.rowHeight = this.height / this.rowCount;
            }
         } else {
            // An explicit row height caps the height to what the rows can fill.
            this.height = Math.min(this.height, this.rowHeight * this.rowCount);
         }

         // Tests the argument rather than the field, so a -1 height request becomes the total of
         // all rows whichever branch ran above.
         if(height == -1) {
            this.height = this.rowCount * this.rowHeight;
         }

         this.align(this.posX, this.posY, this.alignment);
         return super.setSize(this.width, this.height);
      }
   }

   public final void paintContent(Graphics g, int x, int y, int w, int h, boolean focused) {
      // Row height here comes from the painted h, not from the stored rowHeight.
      int rowHeight = h / this.rowCount;

      for(int i = 0; i < this.rowCount; ++i) {
         this.rows[i].paintClipped(g, x, y + rowHeight * i, w, rowHeight, focused);
      }

   }

   public final boolean onClick(int x, int y) {
      if(!this.contains(x, y)) {
         return false;
      } else {
         for(int i = 0; i < this.rows.length; ++i) {
            if(this.rows[i].onClick(x, y)) {
               return true;
            }
         }

         return false;
      }
   }

   public final boolean canHandle(int key) {
      int itemIndex;
      // digit keys 1-9 select an item directly
      if(key >= 49 && key <= 57) {
         // Key '1' maps to index 0; a digit past the item count is not consumed here and goes on
         // to normal navigation.
         itemIndex = key - '1';
         if(itemIndex < this.items.length) {
            this.setCyclic(true);
            this.focusIndex = itemIndex;
            this.items[this.focusIndex].activate(false);
            return true;
         }
      }

      if(!this.visible) {
         return false;
      } else {
         this.setCyclic(true);
         switch(App.getAction(key)) {
         case 1:
            // Moving up a row wraps by the item count: with 10 items at 4 per row, index 1 becomes
            // 1 - 4 + 10 = 7.
            this.focusIndex -= this.itemsPerRow;
            if(this.focusIndex < 0) {
               this.focusIndex += this.items.length;
            }
            break;
         case 2:
            if(this.focusIndex > 0) {
               --this.focusIndex;
            } else {
               this.focusIndex = this.items.length - 1;
            }
            break;
         case 5:
            if(this.focusIndex < this.items.length - 1) {
               ++this.focusIndex;
            } else {
               this.focusIndex = 0;
            }
            break;
         case 6:
            // Moving down a row wraps the same way: index 9 becomes 13, then 13 - 10 = 3.
            this.focusIndex += this.itemsPerRow;
            if(this.focusIndex > this.items.length - 1) {
               this.focusIndex -= this.items.length;
            }
            break;
         case 8:
            if(this.wrap) {
               this.cyclic = true;
            }

            return this.items[this.focusIndex].activate(true);
         default:
            return this.focusable;
         }

         // The old row loses its cyclic flag before the new one gets it, and the column is the
         // remainder: index 6 at 4 per row is row 1, column 2.
         this.focusIndex = MathUtil.clamp(0, this.focusIndex, this.items.length - 1);
         this.rows[this.currentRow].setCyclic(false);
         this.currentRow = MathUtil.clamp(0, this.focusIndex / this.itemsPerRow, this.rowCount - 1);
         this.rows[this.currentRow].setCyclic(true);
         this.rows[this.currentRow].setFocusIndex(this.focusIndex % this.itemsPerRow);
         if(this.wrap) {
            this.cyclic = true;
         }

         return true;
      }
   }

   public final GridList setRowLayout(int rowItems) {
      // Rows hold rowItems items, and rowCount rounds up. For example, 10 items at 4 give 3 rows.
      this.itemsPerRow = rowItems;
      int count = this.items.length;
      if(count % rowItems > 0) {
         this.rowCount = count / rowItems + 1;
      } else {
         this.rowCount = count / rowItems;
      }

      if(this.hasBoundsChanged()) {
         // Keeps the height in step with the new row count.
         this.setSize(this.width, this.rowHeight * this.rowCount);
      }

      return this;
   }

   public final ItemContainer setCyclic(boolean cyclic) {
      // Rows may not be built yet, or a rebuild may have left fewer rows than currentRow.
      if(this.rows != null && this.rows.length > this.currentRow && this.rows[this.currentRow] != null) {
         this.rows[this.currentRow].setCyclic(cyclic);
      }

      return super.setCyclic(cyclic);
   }

   public final ItemContainer setWrap(boolean wrap) {
      super.setWrap(wrap);

      for(int i = 0; i < this.rows.length; ++i) {
         this.rows[i].setWrap(wrap);
      }

      return this;
   }

   protected final void onBoundsChanged(int x, int y, int w, int h) {
      // Rows are rebuilt first so each exists, then sized to the full width and placed rowHeight
      // apart from y.
      this.buildRows();

      for(int i = 0; i < this.rowCount; ++i) {
         this.rows[i].setSize(w, this.rowHeight).align(x, y + this.rowHeight * i, 20);
      }

   }
}
