package unnamed;

/**
 * Stacks columnCount RowLists vertically, each holding itemsPerColumn consecutive items.
 */
public final class GridList extends ItemContainer {
   private RowList[] columns = new RowList[0];
   private int columnCount;
   private int rowHeight;
   private int itemsPerColumn;
   private int currentColumn;

   public GridList(Widget[] items) {
      this.setItems(items);
   }

   /**
    * The field is set before buildColumns runs, because buildColumns reads it.
    */
   public final ItemContainer setItems(Widget[] items) {
      this.items = items;
      this.buildColumns();
      return super.setItems(items);
   }

   private void buildColumns() {
      if(this.items == null) {
         ;
      } else {
         // columnCount stays 0 until setColumnLayout runs, so no rows are built before then.
         this.columns = new RowList[this.columnCount];

         for(int i = 0; i < this.columnCount; ++i) {
            // The last row takes the remainder. For example, 10 items at 4 per row leave min(10-8,
            // 4) = 2 for row 2.
            Widget[] columnItems = new Widget[Math.min(this.items.length - i * this.itemsPerColumn, this.itemsPerColumn)];
            System.arraycopy(this.items, i * this.itemsPerColumn, columnItems, 0, columnItems.length);
            this.columns[i] = new RowList(columnItems);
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
         if(this.rowHeight == -1) {
            if(this.height == -1) {
               this.rowHeight = FontHolder.getInstance().font.getHeight() * 5 / 2;
            } else {
               // A known height is split evenly among the rows.
               this.rowHeight = this.height / this.columnCount;
            }
         } else {
            this.height = Math.min(this.height, this.rowHeight * this.columnCount);
         }

         // Tests the caller's argument rather than the field, so a requested -1 still yields rows
         // × rowHeight.
         if(height == -1) {
            this.height = this.columnCount * this.rowHeight;
         }

         this.align(this.posX, this.posY, this.alignment);
         return super.setSize(this.width, this.height);
      }
   }

   public final void paintContent(Graphics g, int x, int y, int w, int h, boolean focused) {
      // Row height comes from the painted height, not from the stored rowHeight.
      int rowHeight = h / this.columnCount;

      for(int i = 0; i < this.columnCount; ++i) {
         this.columns[i].paintClipped(g, x, y + rowHeight * i, w, rowHeight, focused);
      }

   }

   public final boolean onClick(int x, int y) {
      if(!this.contains(x, y)) {
         return false;
      } else {
         for(int i = 0; i < this.columns.length; ++i) {
            if(this.columns[i].onClick(x, y)) {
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
            // Up moves one row back and wraps by the item count. For example, 10 items with focus
            // 1 give -3, then 7.
            this.focusIndex -= this.itemsPerColumn;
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
            this.focusIndex += this.itemsPerColumn;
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

         // Moves the cyclic flag to the row that now holds focus and focuses the position within
         // that row.
         this.focusIndex = MathUtil.clamp(0, this.focusIndex, this.items.length - 1);
         this.columns[this.currentColumn].setCyclic(false);
         this.currentColumn = MathUtil.clamp(0, this.focusIndex / this.itemsPerColumn, this.columnCount - 1);
         this.columns[this.currentColumn].setCyclic(true);
         this.columns[this.currentColumn].setFocusIndex(this.focusIndex % this.itemsPerColumn);
         if(this.wrap) {
            this.cyclic = true;
         }

         return true;
      }
   }

   public final GridList setColumnLayout(int rowItems) {
      // Rows hold rowItems items, and columnCount rounds up. For example, 10 items at 4 give 3 rows.
      this.itemsPerColumn = rowItems;
      int count = this.items.length;
      if(count % rowItems > 0) {
         this.columnCount = count / rowItems + 1;
      } else {
         this.columnCount = count / rowItems;
      }

      if(this.hasBoundsChanged()) {
         this.setSize(this.width, this.rowHeight * this.columnCount);
      }

      return this;
   }

   public final ItemContainer setCyclic(boolean cyclic) {
      // Guards for the time before rows exist.
      if(this.columns != null && this.columns.length > this.currentColumn && this.columns[this.currentColumn] != null) {
         this.columns[this.currentColumn].setCyclic(cyclic);
      }

      return super.setCyclic(cyclic);
   }

   public final ItemContainer setWrap(boolean wrap) {
      super.setWrap(wrap);

      for(int i = 0; i < this.columns.length; ++i) {
         this.columns[i].setWrap(wrap);
      }

      return this;
   }

   protected final void onBoundsChanged(int x, int y, int w, int h) {
      // Rows are rebuilt on every bounds change, then stacked rowHeight pixels apart.
      this.buildColumns();

      for(int i = 0; i < this.columnCount; ++i) {
         this.columns[i].setSize(w, this.rowHeight).align(x, y + this.rowHeight * i, 20);
      }

   }
}
