/*
 * Base for UI components: it paints inside a padded, clipped area, places itself by an anchor
 * point, and passes input to handlers in subclasses. Painting runs paint, then paintComponent,
 * then paintClipped, which narrows the clip, stores the painted rectangle as the bounds, and calls
 * paintBackground and then paintContent. align stores an anchor point and flags, and setSize calls
 * realign so the same anchor still holds after a resize. The parent link supplies UI settings,
 * repaint requests and the showing state.
 */
package unnamed;

public abstract class AbstractComponent implements Component {
	public boolean visible = true;
	protected boolean focusable = false;
	protected boolean active = true;
	public int posX, posY;
	public int width, height;
	/**
	 * Last bounds passed to setBounds; when a call repeats them, no update and no callback happen.
	 */
	private int oldX, oldY;
	private int oldWidth, oldHeight;
	/**
	 * Anchor point from the last align call, reused by realign.
	 */
	private int alignX, alignY;
	/** Anchor bits: 1 hcenter, 2 vcenter, 4 left, 8 right, 16 top, 32 bottom. */
	public int alignment = 20;
	protected int pointerX, pointerY;
	private boolean boundsChanged = false;
	/** Background color, negative for none. */
	public int color = -1;
	private boolean rounded = true;
	protected int padding;
	private Container parent = null;
	
	public final void paint(Graphics g) {
		paintComponent(g, false);
	}
	
	public final void paintComponent(Graphics g, boolean lowered) {
		paintClipped(g, posX, posY, width, height, lowered);
	}
	
	public final void paintClipped(Graphics g, int x, int y, int w, int h, boolean lowered) {
		if (!visible) {
			return;
		}
        // The caller's clip is saved here and restored after painting, so the narrower clip set
        // below does not limit what is painted next.
        int cx = g.canvas.getClipX(), cy = g.canvas.getClipY();
        int cw = g.canvas.getClipWidth(), ch = g.canvas.getClipHeight();
		
		// This return comes before setClip and setBounds, so an empty rectangle leaves the clip
		// and the stored bounds unchanged.
		if (w <= 0 || h <= 0) {
			return;
		}
		
        int ox = x + padding;
        int oy = y + padding;
		int ow = w - (padding << 1);
		int oh = h - (padding << 1);
		int x2 = ox + ow;
		int y2 = oy + oh;
		int w2 = cx + cw;
		int h2 = cy + ch;
		// The new clip is the padded rectangle cut to the current clip, with width and height held
		// at zero when they do not overlap; for example, padded x 10 to 50 and clip x 30 to 100
		// give x 30 and width 20.
		g.setClip(Math.max(ox, cx), Math.max(oy, cy),
				Math.max(0, Math.min(x2, w2) - Math.max(ox, cx)), Math.max(0, Math.min(y2, h2) - Math.max(oy, cy)));
		
		// The bounds keep the unpadded rectangle, so contains and getBottom follow where the
		// component was last painted.
		setBounds(x, y, w, h);
		
		paintBackground(g, x + padding, y + padding, w - (padding << 1), h - (padding << 1));
		paintContent(g, x + padding, y + padding, w - (padding << 1), h - (padding << 1), lowered);
		
        g.setClip(cx, cy, cw, ch);
	}
	
	/** Paint component background.
	 * @param x component origin X coordinate with padding applied
	 * @param y component origin Y coordinate with padding applied
	 * @param w component width with padding applied
	 * @param h component height with padding applied
	 */
	public void paintBackground(Graphics g, int x, int y, int w, int h) {
		// An inactive component gets a fixed dark fill whatever its color; an active one with a
		// negative color paints no background.
		int c = active ? color : 0x202025;
		if (c < 0) {
			return;
		}
		g.setColor(c);
		if (rounded) {
			// The corner arc is one fifth of the shorter side; for 100 by 40 it is min(20, 8) = 8.
			int r = Math.min(w / 5, h / 5);
			g.fillRoundRect(x, y, w, h, r, r);
		} else {
			g.fillRect(x, y, w, h);
		}
	}
	
	/** Paint inner component contents.
	 * @param x component origin X coordinate with padding applied
	 * @param y component origin Y coordinate with padding applied
	 * @param w component width with padding applied
	 * @param h component height with padding applied
	 */
	protected abstract void paintContent(Graphics g, int x, int y, int w, int h, boolean lowered);
	
	public final boolean contains(int x, int y) {
        if (!active || !visible) return false;
        if (x < posX || y < posY) return false;
        // The right and bottom edges count as inside, so a point at posX + width still hits.
        if (x - posX > width || y - posY > height) return false;
        return true;
	}
	
	public final Component setVisible(boolean b) {
		visible = b;
		return this;
	}
	
	public final Component setFocusable(boolean b) {
		focusable = b;
		return this;
	}
	
	public final Component setActive(boolean b) {
		active = b;
		return this;
	}
	
	public final boolean isVisible() {
		return visible;
	}

	public final boolean isModal() {
		return false;
	}
	
	public final boolean toggleVisible() {
		visible = !visible;
		return visible;
	}
	
	public void reapplySize() {
		setSize(width, height);
	}
	
	public final void realign() {
		align(alignX, alignY, alignment);
	}
	
	public final Component align(int dx, int dy, int align) {
		alignX = dx;
		alignY = dy;
		alignment = align;
		// The right flag wins over hcenter; a width of 40 anchored at 100 gives x 60 with right,
		// 80 with hcenter only, and 100 otherwise.
		if ((alignment & 8) != 0) {
			dx -= width;
		} else if ((alignment & 1) != 0) {
			dx -= (width / 2);
		}
		// Same rule vertically: bottom (0x20) wins over vcenter (2).
		if ((alignment & 0x20) != 0) {
			dy -= height;
		} else if ((alignment & 2) != 0) {
			dy -= (height / 2);
		}
		setBounds(dx, dy, width, height);
		return this;
	}
	
	public Component setSize(int w, int h) {
		// A zero dimension is logged with a stack trace instead of being thrown, and the size and
		// position stay as they were; negative sizes are not rejected.
		if (w == 0 || h == 0) {
			try {
				throw new Exception("Setting zero as a dimension " + getClass().getName());
			} catch (Exception e) {Log.error(e);}
			return this;
		}
		width = w;
		height = h;
		// Realigning keeps centered, right and bottom anchors at the same point under the new
		// size.
		realign();
		return this;
	}

	private final void setBounds(int x, int y, int w, int h) {
		if (x == oldX && y == oldY && w == oldWidth && h == oldHeight) {
			return;
		}
		oldWidth = w; oldHeight = h;
		oldX = x; oldY = y;
		width = w; height = h;
		posX = x; posY = y;
		onBoundsChanged(x, y, w, h);
		// Nothing in this class clears the flag, so once set it stays true.
		boundsChanged = true;
	}
	
	/** Callback for setBounds. Does nothing by default. */
	protected void onBoundsChanged(int x, int y, int w, int h) {}
	
	public int getColor() {
		return color;
	}
	
	public Component setColor(int c) {
		color = c;
		return this;
	}
	
	public final Component setPadding(int p) {
		padding = p;
		return this;
	}
	
	public final int getBottom() {
		return posY + height;
	}
	
	public final boolean hasBoundsChanged() {
		return boundsChanged;
	}

	public void onLayout() {}
	
	public void onHide() {}

	public final Component setParent(Container parent) {
		this.parent = parent;
		return this;
	}
	
	public final boolean hasParent() {
		if (this.parent != null) {
			return true;
		}
		return false;
	}
	
	/** Component gets UI settings via its parent. */
	public final UiSettings getUiSettings() {
		if (hasParent()) {
			return parent.getUiSettings();
		}
		// With no parent the error is only logged and null is returned, so callers must handle
		// null.
		try {
			throw new IllegalStateException(getClass().getName() + " has no parent and can't get UI settings");
		} catch (IllegalStateException e) {
			Log.error(e);
			return null;
		}
	}
	
	public final int getLayer() {
		return 0;
	}

	public final void onAttach() {
	}
	
	public final boolean isShowing() {
		// True only when a parent is attached and that parent reports it is showing.
		return hasParent() && parent.isShowing();
	}
	
	public final void onEnter() {
	}
	
	public final void onExit() {
	}
	
	/**
	 * A hidden component (a closed popup) requests none. Without a parent, the repaint request is
	 * only logged.
	 */
	public void repaint() {
		// The request goes up the parent chain; a hidden component sends none.
		if (!visible) {
			return;
		}
		if (parent != null) {
			parent.repaint();
		} else {
			try {
				throw new NullPointerException("Can't call parent's repaint: parent component is not set! " + getClass().getName());
			} catch (NullPointerException e) {Log.error(e);}
		}
	}
	
	public boolean pointerReleased(int x, int y) {
		// The press position is cleared on every release, even when the component is hidden.
		pointerX = pointerY = -1;
		if (!visible) return false;
		return onTapEnd();
	}
	
	/** Calls onClick if the point is inside the component. */
	public final boolean clickAt(int x, int y) {
		// contains also checks active, so an inactive component ignores clicks.
		if (visible && contains(x, y)) {
			return onClick(x, y);
		}
		return false;
	}
	
	public final boolean pointerDragged(int x, int y) {
		if (!visible) return false;
		return onDrag(x, y);
	}
	
	/** Handle touch press event. */
	public final boolean pointerPressed(int x, int y) {
		if (visible && contains(x, y)) {
            // The press position is kept for subclasses; a press outside clears it to -1.
            pointerX = x; pointerY = y;
			return onPress(x, y);
		}
		pointerX = pointerY = -1;
		return false;
	}
	
	public final boolean keyPressed(int keyCode, int repeatCount) {
		if (!active || !visible) {
			return false;
		}
		return onKeyPress(keyCode, repeatCount);
	}
	
	public final boolean keyRepeated(int keyCode, int repeatCount) {
		if (!active || !visible) {
			return false;
		}
		return onKeyRepeat(keyCode, repeatCount);
	}
	public boolean keyReleased(int keyCode, int n) {
		return false;
	}
	public final boolean onTouchEnd(final int x, final int y) {
		if (!active || !visible) return false;
		return false;
	}
	
	/* Event handlers for subclasses. */
	protected boolean onKeyRepeat(int keyCode, int repeatCount) {return false;}
	protected boolean onTapEnd() {return false;}
	protected boolean onDrag(int x, int y) {return false;}
	protected boolean onPress(int x, int y) {return false;}
	protected abstract boolean onClick(int x, int y);
	protected abstract boolean onKeyPress(int keyCode, int repeatCount);
}
