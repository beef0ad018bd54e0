/*
 * Lays out widgets as a vertically scrolling column and keeps scrollOffset in step with focus
 * changes, touch drags and flings. layout fixes rowHeight and the final height; hit testing,
 * painting and the scroll range all derive from rowHeight through effectiveItemHeight. A press
 * records the start point, each drag moves the offset directly while keeping smoothed velocity and
 * frame-time averages, and the release turns those into a fling run by a ValueAnimator. Key and
 * click focus changes go through setFocusIndex, which scrolls the focused row into view, animated
 * via ScrollPositionListener when enabled. The animation flags are read from UI settings in
 * onLayout.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Vertical list with one row per item, every row rowHeight pixels tall. scrollOffset is how
 * many pixels the content is scrolled up from the top.
 */
public class ItemList extends ItemContainer {
	private ValueAnimator animator = null;
	private int rowHeight = -1;
	/**
	 * When true, layout shrinks the height to no more than the content plus padding.
	 */
	private boolean fixedSize = true;
	/**
	 * Height left by the last layout, replayed by reapplySize.
	 */
	private int savedSize;
	/**
	 * Field initializers run in order, so this starts at -1, the value rowHeight has at this
	 * point.
	 */
	private int itemSizeHint = this.rowHeight;
	int scrollOffset = 0;
	/**
	 * -1 means no gesture is in progress, so onDrag and onTapEnd ignore events.
	 */
	private int pressY = -1;
	private int dragStartOffset;
	private int dragStartY;
	private int dragDelta;
	/**
	 * Smoothed pixels moved per drag event; its sign gives the fling direction.
	 */
	private int velocity;
	private long pressTime;
	private int elapsedTime;
	/**
	 * Smoothed milliseconds between drag events, used to scale the fling.
	 */
	private int averageTime;
	private boolean flinging = false;
	private boolean animateScroll = true;
	private boolean animateFling = true;

	public ItemList() {
		setWrap(true);
	}

	public ItemList(Widget[] items) {
		this();
		this.items = items;
	}

	public final void onLayout() {
		try {
			// If the settings cannot be read, the current flags stay as they are.
			this.animateScroll = getUiSettings().isAnimateScroll();
			this.animateFling = getUiSettings().isAnimateFling();
		} catch (Exception e) {
			;
		}

		super.onLayout();
	}

	public final void reapplySize() {
		this.layout(this.width, this.savedSize, this.itemSizeHint, this.fixedSize);
	}

	public final Component setSize(int width, int height) {
		return this.setSizeWithHint(width, height, this.itemSizeHint);
	}

	public final Component setSizeWithHint(int width, int height, int itemHeight) {
		return this.layout(width, height, itemHeight, this.fixedSize);
	}

	public final Component layout(int width, int height, int itemHeight, boolean fit) {
		// A zero in any dimension is logged and ignored, leaving the current layout as it was.
		if(width != 0 && height != 0 && itemHeight != 0) {
			super.setSize(width, height);
			this.savedSize = this.height;
			this.itemSizeHint = itemHeight;
			this.fixedSize = fit;
			if(this.items == null) {
				return this;
			} else {
				if(this.width == -1) {
					this.width = this.measureContentWidth();
				}

				if(itemHeight == -1) {
					// Automatic row height is 2.5 font heights plus twice itemHeight; a non-fitted
					// list with a known height instead shares that height among rows, never going
					// below the previous rowHeight.
					itemHeight = FontHolder.getInstance().font.getHeight() * 5 / 2 + (this.itemHeight << 1);
					if(this.height != -1 && !this.fixedSize && this.items.length > 0) {
						itemHeight = Math.max(this.rowHeight, this.height / this.items.length);
					}
				} else {
					// The new row height is stored below, so the rows are counted with it here.
					this.height = Math.min(this.height, this.items.length * itemHeight + (this.padding << 1));
				}

				this.rowHeight = itemHeight;
				if(this.height == -1) {
					this.height = this.contentHeight() + (this.padding << 1);
				}

				// Fitting trims extra space: 5 rows of 30 with padding 5 cap a 300 request at 160.
				if(this.fixedSize) {
					this.height = Math.min(this.height, this.contentHeight() + (this.padding << 1));
				}

				// Clamps to 0..maxScrollOffset. The drag origin is set to the same value so a
				// following hover starts from the clamped offset.
				this.dragStartOffset = this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, this.maxScrollOffset()));
				this.realign();
				return this;
			}
		} else {
			try {
				throw new Exception("Setting zero as a dimension " + this.getClass().getName());
			} catch (Exception e) {
				Log.error(e);
				return this;
			}
		}
	}

	/**
	 * Widest label line, with two spaces added and four margins, plus padding on both sides.
	 */
	private int measureContentWidth() {
		int totalWidth = 0;

		for(int i = 0; i < this.items.length; ++i) {
			String[] lines = ColorUtil.split(this.items[i].label, "\n");

			for(int j = 0; j < lines.length; ++j) {
				totalWidth = Math.max(totalWidth, FontHolder.getInstance().stringWidth(lines[j] + "  ") + (this.items[i].getMargin() << 2));
			}
		}

		return totalWidth + (this.padding << 1);
	}

	private int effectiveItemHeight() {
		return Math.max(1, this.rowHeight);
	}

	private int contentHeight() {
		return this.items == null?0:this.items.length * this.effectiveItemHeight();
	}

	public boolean onClick(int x, int y) {
		if(!this.visible) {
			return false;
		} else if(this.items != null && this.items.length != 0) {
			if(!this.contains(x, y)) {
				return false;
			} else {
				// previousFocus holds the old focus, so clicking the already focused
				// row activates with force.
				this.previousFocus = this.focusIndex;
				// y is offset by the scrolled origin: with posY 100, scrollOffset 40 and 30-pixel
				// rows, y 150 gives (150 - 60) / 30 = row 3.
				this.setFocusIndex((y - (this.posY - this.scrollOffset)) / this.effectiveItemHeight());
				boolean force = this.focusIndex == this.previousFocus && this.wrap;
				return this.items[this.focusIndex].activate(force);
			}
		} else {
			return false;
		}
	}

	protected final boolean onTapEnd() {
		if(this.pressY == -1) {
			return false;
		} else {
			int originalOffset = this.scrollOffset;
			int newOffset = this.scrollOffset;
			int deceleration = 0;
			if(this.averageTime > 0) {
				// Fling distance grows with the square of speed: velocity 10 at an average of 20
				// ms gives 10 * 10 * 350 / 20 / 20 = 87 pixels.
				deceleration = this.velocity * this.velocity * 350 / this.averageTime / this.averageTime;
			}

			// fling distance follows the direction of the last drag movement
			newOffset -= deceleration * MathUtil.sign(this.velocity);
			int maxOffset = this.maxScrollOffset();
			if(this.animateFling && newOffset != originalOffset) {
				this.ensureAnimator();
				// With the values above the fling lasts 2 * 87 * 20 / 10 = 348 ms; no fling lasts
				// more than 2000 ms.
				int duration = Math.min(2000, Math.abs(2 * deceleration * this.averageTime / this.velocity));
				this.animator.startAnimation(0, originalOffset, 0, newOffset, duration, 0, 0, 0, maxOffset, this.averageTime);
			}

			// Ends the gesture so later drags are ignored until the next press.
			this.pressY = -1;
			return true;
		}
	}

	public final boolean onPress(int x, int y) {
		// A new press halts any running scroll or fling so touch takes over from the current
		// offset.
		if(this.animator != null) {
			this.animator.stop();
		}

		if(!this.visible) {
			return false;
		} else if(this.items != null && this.items.length != 0) {
			if(!this.contains(x, y)) {
				this.pressY = -1;
				return false;
			} else {
				this.pressY = y;
				this.dragStartOffset = this.scrollOffset;
				this.dragStartY = y;
				this.pressTime = System.currentTimeMillis();
				this.velocity = 0;
				this.averageTime = 0;
				return true;
			}
		} else {
			return false;
		}
	}

	public final boolean onDrag(int x, int y) {
		if(this.pressY == -1) {
			return false;
		} else if(!this.visible) {
			return false;
		} else if(this.items != null && this.items.length != 0) {
			if(!this.dragEnabled) {
				return false;
			} else {
				// The offset follows the finger: dragging down 30 pixels from the press lowers it
				// by 30, then it is clamped to the scroll range.
				this.scrollOffset = this.dragStartOffset - (y - this.pressY);
				this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, this.maxScrollOffset()));
				this.dragDelta = y - this.dragStartY;
				this.dragStartY = y;
				// pressTime is reset each time, so elapsedTime is the gap since the previous drag
				// event, not since the press.
				this.elapsedTime = (int)(System.currentTimeMillis() - this.pressTime);
				this.pressTime = System.currentTimeMillis();
				if(this.velocity == 0) {
					this.velocity = this.dragDelta;
				} else {
					// Each average is half old and half new, rounded: velocity 10 and a new delta
					// of 6 give (20 + 12 + 1) / 4 = 8.
					this.velocity = (2 * this.velocity + 2 * this.dragDelta + 1) / 4;
				}

				if(this.averageTime == 0) {
					this.averageTime = this.elapsedTime;
				} else {
					this.averageTime = (2 * this.averageTime + 2 * this.elapsedTime + 1) / 4;
				}

				return true;
			}
		} else {
			return false;
		}
	}

	private int maxScrollOffset() {
		// Ten rows of 30 in a 200-pixel view with padding 5 can scroll 300 - 190 = 110 pixels.
		return Math.max(0, this.contentHeight() - (this.height - (this.padding << 1)));
	}

	public final boolean canHandle(int keyCode) {
		if(!this.visible) {
			return false;
		} else if(!this.wrap) {
			return false;
		} else if(this.items != null && this.items.length != 0) {
			boolean done = false;
			int action = App.getAction(keyCode);

			// skip over empty placeholder items
			do {
				switch(action) {
				case 1:
					if(this.focusIndex > 0) {
						this.setFocusIndex(this.focusIndex - 1);
					} else {
						this.setFocusIndex(this.items.length - 1);
					}

					done = true;
					break;
				case 6:
					if(this.focusIndex < this.items.length - 1) {
						this.setFocusIndex(this.focusIndex + 1);
					} else {
						this.setFocusIndex(0);
					}

					done = true;
					break;
				case 8:
					if(this.wrap) {
						this.cyclic = true;
					}

					return this.items[this.focusIndex].activate(true);
				}
			} while(this.items[this.focusIndex] instanceof EmptyItem && done);

			if(this.wrap) {
				this.cyclic = true;
			}

			// Actions other than the two moves and activation are reported as not handled.
			return done;
		} else {
			return false;
		}
	}

	public ItemContainer setFocusIndex(int index) {
		int itemSize = this.effectiveItemHeight();
		int itemPosition = itemSize * index;
		int oldPosition = this.scrollOffset;
		int newPosition = this.scrollOffset;
		int maxPosition = this.maxScrollOffset();
		// If two rows fit, scroll only when the row leaves the view, keeping 3/4 of a row of
		// context: 40-pixel rows in a 200 view move to min(max, 240 - 200 + 40 + 30) = 110 for
		// index 6. Otherwise the row is centred.
		if(itemSize << 1 < this.height) {
			if(itemPosition < this.scrollOffset) {
				newPosition = Math.max(0, itemPosition - itemSize * 3 / 4);
			}

			if(itemPosition + itemSize > this.scrollOffset + this.height) {
				newPosition = Math.min(maxPosition, itemPosition - this.height + itemSize + itemSize * 3 / 4);
			}
		} else {
			newPosition = itemPosition - this.height / 2 + itemSize / 2;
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
		if(this.items == null) {
			;
		} else if(this.items.length == 0) {
			;
		} else {
			int itemSize = this.effectiveItemHeight();

			for(int i = 0; i < this.items.length; ++i) {
				// Face, style and size are captured before each row so the font can be restored
				// after it paints.
				int f = g.getFace();
				int s = g.getStyle();
				int fontSize = g.canvas.getFont().getSize();
				int itemX = clipX;
				int itemY = clipY - this.scrollOffset + i * itemSize;
				// Rows fully above the clip are skipped, and the loop stops at the first row
				// starting below it.
				if(itemY + itemSize < clipY) {
					;
				} else if(itemY > clipY + clipH) {
					break;
				} else {
					boolean selected = i == this.focusIndex && this.wrap && this.cyclic;
					this.items[i].paintFrame(g, itemX, itemY, clipW, itemSize, itemX, itemY, clipW, itemSize, selected, focused, this.dirty);
					// items may change the font while painting
					g.canvas.setFont(Font.getFont(f, s, fontSize));
				}
			}

			// A one-pixel line on the right edge spans the visible fraction: a 100-pixel view over
			// 300 of content at offset 100 draws from 33 to 66.
			if(this.wrap && clipH < this.contentHeight()) {
				g.setColor(16777215);
				g.drawLine(clipX + clipW - 1, clipY + clipH * this.scrollOffset / this.contentHeight(), clipX + clipW - 1, clipY + clipH * (this.scrollOffset + clipH) / this.contentHeight());
			}

		}
	}

	private void ensureAnimator() {
		if(this.animator == null) {
			// Created on the first animated scroll or fling and reused afterwards.
			this.animator = new ValueAnimator(new ScrollPositionListener(this));
		}

	}

}
