/*
 * Arranges child widgets in a grid of equal cells with a fixed column count, and scrolls it
 * vertically by drag, fling or focus keys. Painting draws only the visible cells, plus focus
 * markers and a scrollbar. scrollOffset is shared state: the drag handlers, moveFocus and
 * GridScrollListener (through the static setScrollOffset) all write it. The pointer calls must run
 * in order: onPointerPressed records the drag origin, each onPointerDragged moves the offset and
 * updates the smoothed velocity and avgSpeed, and finishDrag turns those into a fling.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;


public final class GridView extends AbstractComponent implements Container {
	private Widget[] items = null;
	private int columns = 1;
	private int padding = 0;
	/**
	 * Index of the focused cell; set by a release on an item or by arrow keys, and used for key
	 * forwarding and the focus markers.
	 */
	private int focusIndex = 0;
	private boolean scrollbarEnabled = true;
	/**
	 * Acts as the focus-marker flag: onPaint draws the triangles only while it is true. It comes
	 * from the focus-highlight option and is set after each key focus move when the scrollbar is
	 * enabled.
	 */
	private boolean needsRepaint = false;
	/**
	 * True when the last release landed past the last item, in the empty part of a short last row;
	 * drags then skip the focused item.
	 */
	private boolean pointerOutside = false;
	private ValueAnimator scroller = null;
	private int cellWidth;
	/**
	 * -1 means derive the height from the cell width, giving square cells.
	 */
	private int cellHeight = -1;
	private boolean dragEnabled = true;
	private boolean fitToContent = true;
	/**
	 * Once applySize sees -1 this stays true, so later explicit cell heights are still replaced by
	 * cellWidth.
	 */
	private boolean autoCellHeight = false;

	/**
	 * The height as last requested, possibly -1, kept so relayout can repeat the same request.
	 */
	private int contentHeight;
	private int scrollOffset = 0;
	/**
	 * y of the press that began a drag; -1 means no drag, which onPointerDragged and finishDrag
	 * both check.
	 */
	private int pressY;
	private int dragStartOffset;
	private int dragStartY;
	/**
	 * dragDelta and velocity are pixels moved per drag event; frameDelta and avgSpeed are
	 * milliseconds between events. velocity and avgSpeed are running averages.
	 */
	private int dragDelta;
	private int velocity;
	private long dragTime;
	private int frameDelta;
	private int avgSpeed;
	private boolean animateScroll = true;
	private boolean kineticScroll = true;
	private boolean initialized = false;
	/**
	 * True when the options disable key repeat; moveFocus then ignores repeated keys.
	 */
	private boolean keepFocusVisible = true;

	public GridView() {
    }
	
	public GridView(Widget[] items) {
		this.items = items;
	}

	public final void init() {
		// Any exception while reading the options is swallowed, so the field defaults stay in
		// effect.
		try {
			final UiSettings backend = getOptions();
			keepFocusVisible = !backend.isKeyRepeatEnabled();
			needsRepaint = backend.isFocusHighlightEnabled();
			animateScroll = backend.isScrollAnimationEnabled();
			kineticScroll = backend.isKineticScrollEnabled();
		} catch (Exception e) {
		}
		
		initialized = true;
		
		final Widget[] items = this.items;
		
		if (initialized && items != null) {
			for (int i = 0; i < items.length; i++) {
				// Each child gets this grid as its host before its own init runs.
				items[i].setHost(this);
				items[i].init();
				if (items[i] instanceof TextBlock) {
					((TextBlock) items[i]).setScrolling(true);
				}
			}

			setPadding(padding);
			setScrollbarEnabled(scrollbarEnabled);

			// Layout is redone only if a size was already set; otherwise the first setSize lays
			// the grid out.
			if (isSized()) {
				relayout();
			}
		}
	}
	
	/**
	 * Reapplies the last requested width and height with the current cell settings.
	 */
	public final void relayout() {
		applySize(width, contentHeight, cellHeight, fitToContent);
	}

	public final GridView setColumns(int columns) {
		this.columns = columns;
		return this;
	}
	
	public final Widget setSize(int width, int height) {
		return applySize(width, height, cellHeight, fitToContent);
	}
	
	/**
	 * A zero width, height or cell height is logged and the call changes nothing. Example: width
	 * 120 with 3 columns gives cellWidth 40, and an automatic cellHeight of 40. 7 items make 3
	 * rows and totalHeight 120. So a height of -1 resolves to 120, and a height of 200 with
	 * fitToContent shrinks to 120.
	 */
	private Widget applySize(int width, int height, int cellHeight, boolean fitToContent) {
		if (width == 0 || height == 0 || cellHeight == 0) {
			try {
				// Throwing and catching here only gives Log.error an exception that carries a
				// stack trace.
				throw new Exception(new StringBuffer( "Setting zero as a dimension ").append(getClass().getName()).toString());
			} catch (Exception e) {
				Log.error(e);
				
				return this;
			}
		}

		this.width = width;
		this.height = height;
		this.cellHeight = cellHeight;
		contentHeight = this.height;
		this.fitToContent = fitToContent;
		autoCellHeight = autoCellHeight || this.cellHeight == -1;

		// With no items, only the sizes are stored; cell sizing and super.setSize are skipped.
		if (items == null) {
			return this;
		}

		// Integer division, so leftover pixels stay unused: 100 / 3 gives 33 and leaves 1 px.
		cellWidth = width / columns;
		
		if (autoCellHeight) {
			this.cellHeight = cellWidth;
		}
		
		if (this.height == -1) {
			this.height = totalHeight();
		}
		
		if (fitToContent) {
			this.height = Math.min(this.height, totalHeight());
		}
		
		// The outer max makes the offset 0 when the content is shorter than the view. With total
		// 120, height 80 and offset 60, the offset becomes 40.
		scrollOffset = Math.max(0, Math.min(scrollOffset, totalHeight() - this.height));
		dragStartOffset = scrollOffset;
		invalidate();
		
		return super.setSize(this.width, this.height);
	}

	/**
	 * Places child i at column i % columns and row i / columns in unscrolled coordinates. With 3
	 * columns, i = 4 goes to (x + cellWidth, y + cellHeight).
	 */
	protected final void onLayout(int x, int y, int width, int height) {
		for (int i = 0; i < items.length; i++) {
			items[i].setSize(cellWidth, cellHeight).placeAt(x + (i % columns) * cellWidth, y + (i / columns) * cellHeight, Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * Ceiling division: 7 items in 3 columns give 2 full rows plus 1, so 3 rows.
	 */
	private int rowCount() {
		if (items == null) {
			return 0;
		}
		
		int rowCount = items.length / columns;
		
		if (items.length % columns != 0) {
			rowCount++;
		}
		
		return rowCount;
	}

	private int totalHeight() {
		return rowCount() * cellHeight;
	}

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
		
		// Row comes from the y within the scrolled content and column from x. With 3 columns and
		// 40px cells, y - top + offset = 95 and x - left = 50 give row 2, col 1, index 7.
		final int index = ((y - top + scrollOffset) / cellHeight) * columns + (x - left) / cellWidth;

		// A tap in the blank end of a short last row leaves focus unchanged and returns false.
		pointerOutside = index >= items.length;
		
		if (!pointerOutside) {
			focusIndex = index;
			items[index].pressItem(x, y);
		}
		
		// Returns true only when the tapped item's hitTest accepts the point; pressItem has
		// already run by then.
		if (pointerOutside || !items[index].hitTest(x, y)) {
			return false;
		}

		return true;
	}

	/**
	 * Returns false when no drag is in progress. Otherwise it ends the drag by clearing pressY.
	 */
	protected final boolean finishDrag() {
		if (pressY == -1) {
			return false;
		}

		// keep scrolling with the speed of the last drag
		final int oldOffset = scrollOffset;
		// Faster drags give a longer throw: more pixels per event, or fewer milliseconds between
		// events. Example: velocity 10 and avgSpeed 20 give 100 * 350 / 20 / 20 = 87 px. The
		// offset then moves 87 px toward the top.
		final int speed = avgSpeed > 0
				? velocity * velocity * 350 / avgSpeed / avgSpeed
				: 0;
		
		final int newOffset = oldOffset - speed * MathUtil.sign(velocity);
		final int maxOffset = totalHeight() - height;
		
		// With kinetic scrolling off, or a zero throw, the offset jumps straight to the clamped
		// target.
		if (!kineticScroll || newOffset == oldOffset) {
			scrollOffset = MathUtil.clamp(0, newOffset, maxOffset);
		} else {
			ensureScroller();
			// For the example above, |2 * 87 * 20 / 10| = 348 ms; the duration is capped at 2000.
			final int time = Math.min(2000, Math.abs(2 * speed * avgSpeed / velocity));
			scroller.fling(0, oldOffset, 0, newOffset, time, 0, 0, 0, maxOffset, avgSpeed);
		}
		
		pressY = -1;
		return true;
	}

	/**
	 * The animator is stopped before any other check, so a press halts a running fling even when
	 * inactive.
	 */
	public final boolean onPointerPressed(int x, int y) {
		if (scroller != null) {
			scroller.stop();
		}

		if (!active) {
			return false;
		}

		if (items == null || items.length == 0) {
			return false;
		}
		
		if (!dragEnabled) {
			return false;
		}

		if (!containsPoint(x, y)) {
			// A press outside resets pressY, so later drags and finishDrag ignore this gesture.
			pressY = -1;
			return false;
		}

		pressY = y;
		dragStartOffset = scrollOffset;
		dragStartY = y;
		dragTime = System.currentTimeMillis();
		// Both running averages restart at 0, so the first drag event seeds them with its raw
		// values.
		velocity = 0;
		avgSpeed = 0;
		
		return true;
	}

	public final boolean onPointerDragged(int x, int y) {
		if (pressY == -1) {
			return false;
		}

		if (!active) {
			return false;
		}

		if (items == null || items.length == 0) {
			return false;
		}
		
		if (!dragEnabled) {
			return false;
		}

		// The item at focusIndex may claim the drag first, unless the last release missed every
		// item.
		if (!pointerOutside && items[focusIndex].dragItem(x, y)) {
			return true;
		}

		// The offset follows the finger from the press point: dragging down 30 px from offset 100
		// gives 70.
		scrollOffset = dragStartOffset - (y - pressY);
		scrollOffset = Math.max(0, Math.min(scrollOffset, totalHeight() - height));
		
		dragDelta = y - dragStartY;
		// dragStartY now holds the previous event's y, so dragDelta is the movement since the last
		// event.
		dragStartY = y;
		frameDelta = (int) (System.currentTimeMillis() - dragTime);
		dragTime = System.currentTimeMillis();
		
		// Averages the old and new values, rounded: v = 10 and d = 20 give (20 + 40 + 1) / 4 = 15.
		velocity = velocity == 0 ? dragDelta : (2 * velocity + 2 * dragDelta + 1) / 4;
		avgSpeed = avgSpeed == 0 ? frameDelta : (2 * avgSpeed + 2 * frameDelta + 1) / 4;

		return true;
	}
	
	/**
	 * Keys work only while the scrollbar is enabled. A key that moves focus is consumed; any other
	 * key goes to the focused item's keyDown.
	 */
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
	 * All four directions wrap. With 7 items in 3 columns, UP from index 1 computes 6 + 1 = 7,
	 * which is past the end, so focus goes to 7 - 3 = 4. UP from index 0 lands on 6.
	 */
	private boolean moveFocus(int keyCode, boolean repeated) {
		if (keepFocusVisible && repeated) {
			return false;
		}
		
		switch (App.getAction(keyCode)) {
		case Canvas.UP:
			if (focusIndex > columns - 1) {
				focusIndex = focusIndex - columns;
			} else {
				int col = items.length / columns * columns + focusIndex % columns;
				if (col < items.length) {
					focusIndex = col;
				} else {
					focusIndex = col - columns;
				}
			}
			break;
		case Canvas.DOWN:
			// DOWN from the last full row wraps to the same column of the first row: with 7 items,
			// index 4 fails 4 < 4 and goes to 4 % 3 = 1.
			if (focusIndex < items.length - columns) {
				focusIndex = focusIndex + columns;
			} else {
				focusIndex = focusIndex % columns;
			}
			break;
		case Canvas.LEFT:
			if (focusIndex > 0) {
				focusIndex = focusIndex - 1;
			} else {
				focusIndex = items.length - 1;
			}
			break;
		case Canvas.RIGHT:
			if (focusIndex < items.length - 1) {
				focusIndex = focusIndex + 1;
			} else {
				focusIndex = 0;
			}
			break;
		default:
			return false;
		}

		final int top = focusIndex / columns * cellHeight;
		final int oldOffset = scrollOffset;
		int newOffset = scrollOffset;
		final int maxOffset = totalHeight() - height;

		// If two cells fit in the view, it scrolls only when the focused row leaves the view, with
		// a 3/4-cell margin; otherwise it centres that row. Example: cellHeight 40, height 100,
		// offset 0 and row top 120 give 120 - 100 + 40 + 30 = 90.
		if (cellHeight << 1 < height) {
			if (top < scrollOffset) {
				newOffset = top - cellHeight * 3 / 4;
			}
			if (top + cellHeight > scrollOffset + height) {
				newOffset = top - height + cellHeight + cellHeight * 3 / 4;
			}
		} else {
			newOffset = top - height / 2 + cellHeight / 2;
		}

		// Animated moves report values through GridScrollListener within 0..maxOffset; otherwise
		// the clamped target is set at once.
		if (animateScroll && newOffset != oldOffset) {
			ensureScroller();
			scroller.animate(0, oldOffset, 0, newOffset, 200, 0, 0, 0, maxOffset);
		} else {
			scrollOffset = MathUtil.clamp(0, newOffset, maxOffset);
		}

		if (scrollbarEnabled) {
			needsRepaint = true;
		}
		
		return true;
	}
	
	/**
	 * Rows grow with i, so cells above the view are skipped and the loop stops at the first cell
	 * below it. Each cell is inset by padding on every side.
	 */
	public final void onPaint(Graphics graphics, int x, int y, int width, int height, boolean focused) {
		if (items == null) {
			return;
		}

		if (items.length == 0) {
			return;
		}

		for (int i = 0; i < items.length; i++) {
			// The font is saved before each item paints and restored after it, so one item's font
			// cannot leak into the next.
			final FontHolder c = graphics.getFont();

			final int cw = cellWidth - (padding << 1);
			final int ch = cellHeight - (padding << 1);
			final int cx = x + (i % columns) * cellWidth + padding;
			final int cy = y - scrollOffset + (i / columns) * cellHeight + padding;

			if (cy + ch < y) {
				continue;
			}

			if (cy > y + height) {
				break;
			}

			final boolean ff = i == focusIndex && needsRepaint && hasFocus;
			
			// -2 marks "no override". When a highlight applies, the item's colour is swapped for
			// it during paintAt and then put back.
			final int oc = -2;
			int bg = oc;
			final int o = items[i].getColor();
			
			if (focused || ff) {
				if (focused) {
					bg = 0x202025;
				} else {
					bg = 0x55;
				}
				
				items[i].setColor(bg);
			}
			
			items[i].paintAt(graphics, cx, cy, cw, ch, focused);
			
			if (bg != oc) {
				items[i].setColor(o);
			}

			graphics.setFont(c);

			if (ff) {
				final int color = 0xffffff;
				graphics.setColor(color);

				// The markers span roughly one default-font height around the cell's middle. With
				// ch 40 and a font of 16, top = 12, bottom = 28, ms = 20 and depth = 8.
				final int top = ch / 2 - Font.getDefaultFont().getHeight() / 2;
				final int bottom = ch - top;
				final int ms = (top + bottom) / 2;
				final int depth = (bottom - top) / 2;

				graphics.fillTriangle(cx + 1, cy + top, cx + 1, cy + bottom, cx + depth, cy + ms);
				graphics.fillTriangle(cx + cw - 1, cy + top, cx + cw - 1, cy + bottom, cx + cw - depth, cy + ms);
			}
		}

		// The bar's length is proportional to the visible share. With height 100, total 300 and
		// offset 100, it runs from y + 33 to y + 66.
		if (scrollbarEnabled && !focused && height < totalHeight()) {
			graphics.setColor(0xffffff);
			graphics.drawLine(x + width - 1, y + height * scrollOffset / totalHeight(), x + width - 1,
					y + height * (scrollOffset + height) / totalHeight());
		}
	}

	/**
	 * Creates one animator per grid on first use.
	 */
	private void ensureScroller() {
		if (scroller == null) {
			scroller = new ValueAnimator(new GridScrollListener(this));
		}
	}

	/**
	 * Only stores the value; onPaint reads it.
	 */
	public final GridView setPadding(int padding) {
		this.padding = padding;
		if (items == null) {
			return this;
		}

		return this;
	}

	public final GridView setScrollbarEnabled(boolean scrollbarEnabled) {
		this.scrollbarEnabled = scrollbarEnabled;
		return this;
	}

	/**
	 * True if any non-null child reports itself busy.
	 */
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
	 * Repeats move focus unless keepFocusVisible is set. Otherwise they go to the focused item's
	 * keyUp, and they count as handled whenever this grid has focus.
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
	 * Writes the offset as given, with no clamping here; GridScrollListener calls it on each
	 * animation step.
	 */
	static int setScrollOffset(GridView grid, int scrollOffset) {
		grid.scrollOffset = scrollOffset;
		return scrollOffset;
	}
}
