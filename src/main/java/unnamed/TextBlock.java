/*
 * Displays a string in a box, either wrapped into cached lines or, while scrolling, as one line
 * moved sideways by a ScrollTask thread. onBoundsChanged sizes the box, computing the height when
 * it is -1, and picks the largest of three fonts whose lines fit. paintContent rewraps only when
 * the width or font size changes. setText clears the cache and the scroll, and setScrolling starts
 * the thread that reads scrolling, textWidth and scrollOffset.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class TextBlock extends AbstractComponent {
	public String text = null;
	public int textColor;
	/**
	 * Cached wrap result for each line: a start index and a second bound passed to drawString, {
	 * 0, text.length() } for one whole line.
	 */
	private int[][] lines = null;
	private FontHolder font, lastFont;
	private int margin;
	Thread scrollThread = null;
	boolean scrolling = false;
	/**
	 * ScrollTask reads and writes these from its own thread; textWidth is half the string's pixel
	 * width.
	 */
	int scrollOffset = 0, textWidth = 0;
	private int textAlignment = 3;
	private int wrapWidth;
	private boolean autoFont = true;
	/** Lines painted at most, -1 for all. */
	private int maxLines = -1;

	public TextBlock() {
		this.font = FontHolder.getInstance();
		this.lastFont = this.font;
		this.margin = this.font.font.getHeight() / 6;
		this.color = 85;
		this.textColor = 0xffffff;
	}

	public TextBlock(String text) {
		this();
		this.setText(text);
	}

	public final void onLayout() {
		super.onLayout();
		// Calls setScrolling again after layout, so a scroll requested earlier gets its thread if
		// none is running.
		this.setScrolling(this.scrolling);
	}

	/**
	 * One font height per wrapped line plus half a font height: 3 lines of a 16 px font give 56.
	 */
	private int computeHeight() {
		return this.font.font.getHeight() * this.wrapLines(this.text, this.font, this.width, this.margin).length
				+ this.font.font.getHeight() / 2;
	}

	public final synchronized void paintContent(Graphics g, int x, int y, int width, int height, boolean pressed) {
		if (this.text != null) {
			FontHolder savedFont = g.getFont();
			g.setFont(this.font);
			this.lines = this.wrapLines(this.text, this.font, width, this.margin);
			// Lines are spaced 1.5 font heights apart, and the spacing shrinks to height / lines
			// when that total exceeds the height minus both margins.
			int lineHeight = this.font.font.getHeight() * 3 / 2;
			if (lineHeight * this.lines.length > height - (this.margin << 1)
					&& lineHeight * this.lines.length > height - (this.margin << 1)) {
				lineHeight = height / this.lines.length;
			}

			int top = this.margin;
			// Bit 2 centres the text vertically and bit 1 centres it horizontally; the default of
			// 3 does both.
			if ((this.textAlignment & 2) != 0) {
				top = -lineHeight * (this.lines.length - 1) / 2 + height / 2 - this.font.font.getHeight() / 2;
			}

			boolean centered = (this.textAlignment & 1) != 0;
			if (this.active && !pressed) {
				g.setColor(this.textColor);
			} else {
				g.setColor(4210752);
			}

			// With maxLines at -1 the index never matches it, so every line is drawn.
			for (int index = 0; index < this.lines.length && index != this.maxLines; ++index) {
				int[] line = this.lines[index];
				g.drawString(this.text, line[0], line[1], x + (centered ? width / 2 : 0) - this.scrollOffset,
						y + top, (centered ? 1 : 4) | 16);
				top += lineHeight;
			}

			g.setFont(savedFont);
		}

	}

	private int[][] wrapLines(String text, FontHolder font, int width, int margin) {
		if (this.scrolling) {
			// While scrolling, the text is one unwrapped line that ScrollTask moves sideways.
			return new int[][] { { 0, text.length() } };
		} else if (this.lines == null || width != this.wrapWidth || font.font.getSize() != this.lastFont.font.getSize()) {
			this.wrapWidth = width;
			this.lastFont = font;
			return font.wrap(text, width, margin);
		} else {
			return this.lines;
		}
	}

	public final boolean isSelectable() {
		return false;
	}

	public final boolean onClick(int x, int y) {
		return false;
	}

	public final boolean onKeyPress(int keyCode, int repeatCount) {
		return false;
	}

	public final synchronized TextBlock setText(String text) {
		this.text = text;
		// Stored at half width, which ScrollTask compares with the box width.
		this.textWidth = FontHolder.getInstance().stringWidth(text) / 2;
		this.lines = null;
		this.scrollOffset = 0;
		// A height of -1 asks for auto-sizing, so the current bounds are applied again to compute
		// it.
		if (this.height == -1) {
			this.onBoundsChanged(this.posX, this.posY, this.width, this.height);
		}

		if (this.hasParent()) {
			this.repaint();
		}

		return this;
	}

	public final TextBlock setMaxLines(int maxLines) {
		this.maxLines = maxLines;
		return this;
	}

	public final TextBlock setScrolling(boolean scrolling) {
		// Starts a thread only when none is running. Turning scrolling off lets the loop end at
		// its next frame, and the task then clears scrollThread.
		if (scrolling && this.scrollThread == null) {
			this.scrollThread = new Thread(new ScrollTask(this));
			this.scrollThread.start();
		}

		this.scrolling = scrolling;
		return this;
	}

   public final void onBoundsChanged(int x, int y, int width, int height) {
      this.posX = x;
      this.posY = y;
      this.width = width;
      this.height = height;
      if (height == -1 && this.text != null) {
         this.height = this.computeHeight();
      }

      // fall back to smaller fonts while the lines do not fit
      if (this.autoFont && this.text != null && this.text.length() > 0) {
         // Sizes are the standard lcdui Font constants: the default size first, then medium, then
         // small. A font is kept once height divided by line count reaches its height; for
         // example, 40 px with 3 lines gives 13, which fails for a 16 px font.
         this.font = new FontHolder(Font.getDefaultFont().getSize());
         this.lines = this.wrapLines(this.text, this.font, width, this.margin);
         if (this.height / this.lines.length < this.font.font.getHeight()) {
            this.font = new FontHolder(0);
            this.lines = this.wrapLines(this.text, this.font, width, this.margin);
            if (this.height / this.lines.length < this.font.font.getHeight()) {
               this.font = new FontHolder(8);
               this.lines = this.wrapLines(this.text, this.font, width, this.margin);
            }
         }
      }
   }
}
