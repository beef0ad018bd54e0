/*
 * Stacks child widgets as full-width rows of equal height and scrolls them by drag or by UP and
 * DOWN focus keys. Animated scrolling goes through ListScrollListener. Painting draws a rounded
 * background per visible row, focus markers and a scrollbar. dragTarget decides for each gesture
 * whether drags go to the pressed row or scroll the list. Children are set up only after init has
 * run.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;


public class ListView extends AbstractComponent implements Container {
	private Widget[] items = null;
	/**
	 * Passed to each item as its margin and added twice to the derived row height.
	 */
	private int columns = 0;
	private int focusIndex = 0;
	private boolean scrollbarEnabled = true;
	private boolean needsRepaint = false;
	private ValueAnimator scroller = null;
	/**
	 * -1 means derive the height from the font in applySize.
	 */
	private int rowHeight = -1;
	private boolean fitToContent = true;

	/**
	 * The height as last requested, possibly -1, kept so relayout can repeat the same request.
	 */
	private int requestedHeight;
	private int scrollOffset = 0;
	private int pressY;
	private int dragStartOffset;
	private boolean dragStarted = false;
	private boolean animateScroll = true;
	private boolean initialized = false;
	/**
	 * True when the options disable key repeat; repeated keys then do not move focus.
	 */
	private boolean animationsDisabled = true;
	/**
	 * null until a drag is decided. It holds the row item once that item takes a drag, or this
	 * list once the drag has moved the offset. Each press clears it.
	 */
	private Widget dragTarget = null;

	public ListView() {
    }
	
	public ListView(Widget[] items) {
		this.items = items;
	}

	/**
	 * Option read failures leave the defaults. Since initialized is set first, setItems then
	 * attaches and initialises the children.
	 */
	public final void init() {
		try {
			final UiSettings backend = getOptions();
			animationsDisabled = !backend.isKeyRepeatEnabled();
			needsRepaint = needsRepaint || backend.isFocusHighlightEnabled();
		} catch (Exception e) {
		}

		initialized = true;
		
		setItems(items);
	}

	public final void relayout() {
		applySize(width, requestedHeight, rowHeight, fitToContent);
	}
	
	public final Widget setSize(int width, int height) {
		return applySize(width, height, rowHeight, fitToContent);
	}
	
	/**
	 * A zero dimension is logged and changes nothing. Example: font height 16 and columns 2 derive
	 * 16 * 5 / 2 + 4 = 44. With a given height of 300 for 5 items and no fitting, rows stretch to
	 * max(44, 60) = 60. An explicit row height caps the height at the content height.
	 */
	private Widget applySize(int width, int height, int rowHeight, boolean fitToContent) {
		if (width == 0 || height == 0 || rowHeight == 0) {
			try {
				throw new Exception(new StringBuffer( "Setting zero as a dimension ").append(getClass().getName()).toString());
			} catch (Exception e) {
				Log.error(e);
				
				return this;
			}
		}

		this.width = width;
		this.height = height;
		this.rowHeight = rowHeight;
		requestedHeight = this.height;
		this.fitToContent = fitToContent;

		if (items == null) {
			return this;
		}

		if (this.rowHeight == -1) {
			this.rowHeight = FontHolder.getInstance().getHeight() * 5 / 2 + (columns << 1);
			
			if (this.height != -1 && !fitToContent) {
				this.rowHeight = Math.max(this.rowHeight, this.height / items.length);
			}
		} else {
			this.height = Math.min(this.height, this.rowHeight * items.length);
		}

		if (this.height == -1) {
			this.height = items.length * this.rowHeight;
		}
		
		if (fitToContent) {
			this.height = Math.min(this.height, this.rowHeight * items.length);
		}

		// Clamps the offset to the new scroll range, or to 0 when everything fits.
		scrollOffset = Math.max(0, Math.min(scrollOffset, totalHeight() - this.height));
		dragStartOffset = scrollOffset;
		invalidate();
		
		return super.setSize(this.width, this.height);
	}

	/**
	 * Stacks the rows at y + i * rowHeight, each as wide as the list.
	 */
	protected void onLayout(int x, int y, int width, int height) {
		for (int i = 0; i < items.length; i++) {
			items[i].setSize(width, rowHeight).placeAt(x, y + i * rowHeight, Graphics.LEFT | Graphics.TOP);
		}
	}

	public final int getRowHeight() {
		return rowHeight;
	}

	private int totalHeight() {
		if (items == null) {
			return 0;
		}
		
		return items.length * rowHeight;
	}

	/**
	 * The release goes to the row chosen by the press; it is not recomputed from the release
	 * point.
	 */
	public final boolean onPointerReleased(int x, int y) {
		if (!active) {
			return false;
		}

		if (items == null || items.length == 0) {
			return false;
		}
		
		if (!containsPoint(x, y)) {
			return false;
		}
		
		return items[focusIndex].hitTest(x, y);
	}

	public final boolean onPointerPressed(int x, int y) {
		dragTarget = null;

		if (!active) {
			return false;
		}

		if (items == null || items.length == 0) {
			return false;
		}
		
		if (!containsPoint(x, y)) {
			pressY = -1;
			return false;
		}

		pressY = y;
		dragStartOffset = scrollOffset;
		
		// Row under the press in scrolled content: top 0, offset 50, y 130 and rowHeight 44 give
		// 180 / 44 = 4.
		focusIndex = (y - top + scrollOffset) / rowHeight;
		items[focusIndex].pressItem(x, y);
		
		return true;
	}

	public final boolean onPointerDragged(int x, int y) {
		if (!active) {
			return false;
		}

		// Once a row has taken the drag, every later drag event goes to that row.
		if (dragTarget != null && dragTarget != this) {
			dragTarget.dragItem(x, y);
			return true;
		}
		
		if (items == null || items.length == 0) {
			return false;
		}
		
		// The focused row can claim the drag until the list itself has scrolled.
		if (dragTarget != this && items[focusIndex].dragItem(x, y)) {
			dragTarget = items[focusIndex];
			return true;
		}

		final int oldOffset = scrollOffset; 
		scrollOffset = dragStartOffset - (y - pressY);
		scrollOffset = Math.max(0, Math.min(scrollOffset, totalHeight() - height));
		
		// The list claims the drag only if the offset actually changed; at a scroll bound the row
		// can still claim later events.
		if (scrollOffset != oldOffset) {
			dragTarget = this;
		}

		return true;
	}

	public final boolean cancelDrag(int x, int y) {
		dragTarget = null;
		return true;
	}

	public final boolean onKeyPressed(int keyCode, int repeatCount) {
		if (!active) {
			return false;
		}

		if (!scrollbarEnabled) {
			return false;
		}

		if (items == null || items.length == 0) {
			return false;
		}
		
		if (moveFocus(keyCode, false)) {
			return true;
		}

		return items[focusIndex].keyDown(keyCode, repeatCount);
	}

	/**
	 * UP and DOWN wrap around the ends. LEFT, RIGHT and other keys return false, so the caller
	 * passes them to the focused item.
	 */
	private boolean moveFocus(int keyCode, boolean repeated) {
		if (animationsDisabled && repeated) {
			return false;
		}
		
		switch (App.getAction(keyCode)) {
		case Canvas.UP:
			if (focusIndex > 0) {
				focusIndex--;
			} else {
				focusIndex = items.length - 1;
			}
			break;
		case Canvas.DOWN:
			if (focusIndex < items.length - 1) {
				focusIndex++;
			} else {
				focusIndex = 0;
			}
			break;
		default:
			return false;
		}

		final int top = rowHeight * focusIndex;
		final int oldOffset = scrollOffset;
		int newOffset = scrollOffset;
		final int maxOffset = rowHeight * items.length - height;

		// Example: rowHeight 44, height 200, offset 0 and focused row top 220 give min(maxOffset,
		// 220 - 200 + 44 + 33 = 97).
		if (rowHeight << 1 < height) {
			if (top < scrollOffset) {
				newOffset = Math.max(0, top - rowHeight * 3 / 4);
			}
			if (top + rowHeight > scrollOffset + height) {
				newOffset = Math.min(maxOffset, top - height + rowHeight + rowHeight * 3 / 4);
			}
		} else {
			newOffset = top - height / 2 + rowHeight / 2;
		}

		if (!animateScroll || newOffset == oldOffset) {
			scrollOffset = newOffset;
		} else {
			ensureScroller();
			scroller.animate(0, oldOffset, 0, newOffset, 200, 0, 0, 0, maxOffset);
		}

		if (scrollbarEnabled) {
			needsRepaint = true;
		}
		
		return true;
	}
	
	/**
	 * Row backgrounds are 0x202025 when the list is painted focused. Otherwise the focused row
	 * showing markers gets 0x55 and other rows 0x101020. The corner radius is a fifth of the
	 * smaller side.
	 */
	public final void onPaint(Graphics graphics, int x, int y, int width, int height, boolean focused) {
		if (items == null) {
			return;
		}

		if (items.length == 0) {
			return;
		}

		for (int i = 0; i < items.length; i++) {
			final FontHolder c = graphics.getFont();

			final int rh = rowHeight;
			final int cy = y - scrollOffset + i * rh;
			
			if (cy + rh < y) {
				continue;
			}

			if (cy > y + height) {
				break;
			}
			
			final boolean ff = i == focusIndex && needsRepaint && hasFocus;
			
			final int ch = rh;
			final int cw = width;
			final int ct = cy;
			final int cx = x;
			final Graphics cg = graphics;
			final boolean cf = focused;
			final boolean selected = !cf;
			
			if (selected) {
				if (ff) {
					cg.setColor(0x55);
				} else {
					cg.setColor(0x101020);
				}
			} else {
				cg.setColor(0x202025);
			}

			final int radius = Math.min(cw / 5, ch / 5);
			cg.fillRoundRect(cx, ct, cw, ch, radius, radius);
			
			items[i].paintAt(graphics, x, cy, width, rh, focused);
			graphics.setFont(c);
			
			if (ff) {
				// The markers span the middle third of the row: rh 44 gives top 14, bottom 30,
				// centre 22 and depth 8.
				final int top = rh / 3;
				final int bottom = rh - top;
				final int center = (top + bottom) / 2;
				final int depth = (bottom - top) / 2;
				
				graphics.fillTriangle(x + 1, cy + top, x + 1, cy + bottom, x + depth, cy + center);
				graphics.fillTriangle(x + width - 1, cy + top, x + width - 1, cy + bottom, x + width - depth, cy + center);
			}
		}

		// Same proportional bar as the grid: height 100, total 300 and offset 100 draw from y + 33
		// to y + 66.
		if (scrollbarEnabled && !focused && height < totalHeight()) {
			graphics.setColor(0xffffff);
			graphics.drawLine(x + width - 1, y + height * scrollOffset / totalHeight(), x + width - 1,
					y + height * (scrollOffset + height) / totalHeight());
		}
	}

	private void ensureScroller() {
		if (scroller == null) {
			scroller = new ValueAnimator(new ListScrollListener(this));
		}
	}

	/**
	 * Before init this only stores the array. After init, each item gets this list as host, init
	 * and colour 0xffffffff, then the margin and scrolling settings; layout is redone if a size is
	 * set.
	 */
	public final ListView setItems(Widget[] items) {
		this.items = items;

		if (!initialized || items == null) {
			return this;
		}

		for (int i = 0; i < items.length; i++) {
			items[i].setHost(this);
			items[i].init();
			items[i].setColor(0xffffffff);
		}

		setColumns(columns);
		setScrollbarEnabled(scrollbarEnabled);
		
		if (isSized()) {
			relayout();
		}

		return this;
	}

	public final ListView setColumns(int columns) {
		this.columns = columns;
		if (items == null) {
			return this;
		}

		for (int i = 0; i < items.length; i++) {
			items[i].setMargin(columns);
		}

		return this;
	}

	/**
	 * Pushes the flag down into nested TextBlock, GridView and ListView items, recursing through
	 * nested lists.
	 */
	private ListView setScrollbarEnabled(boolean scrollbarEnabled) {
		this.scrollbarEnabled = scrollbarEnabled;
		for (int i = 0; i < items.length; i++) {
			if (items[i] instanceof TextBlock) {
				TextBlock text = (TextBlock) items[i];
				text.setScrolling(scrollbarEnabled);
			}
			if (items[i] instanceof GridView) {
				GridView grid = (GridView) items[i];
				grid.setScrollbarEnabled(scrollbarEnabled);
			}
			if (items[i] instanceof ListView) {
				ListView list = (ListView) items[i];
				list.setScrollbarEnabled(scrollbarEnabled);
			}
		}
		
		return this;
	}

	public final boolean isBusy() {
		if (items == null) {
			return false;
		}

		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].isBusy()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Repeats may move focus unless animationsDisabled is set. Otherwise they go to the focused
	 * row's keyUp, and they count as handled whenever the list has focus.
	 */
	public final boolean onKeyRepeated(int keyCode, int repeatCount) {
		if (items == null || items.length == 0) {
			return false;
		}
		
		if (moveFocus(keyCode, true)) {
			return true;
		}
		return items[focusIndex].keyUp(keyCode, repeatCount) || hasFocus;
	}

	/**
	 * Writes the offset unclamped; ListScrollListener calls it on each animation step.
	 */
	static int setScrollOffset(ListView list, int scrollOffset) {
		list.scrollOffset = scrollOffset;
		return scrollOffset;
	}
}
