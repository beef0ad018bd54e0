/*
 * Abstract base for a rectangular UI element with an optional single child held in content, a
 * background colour and padding. Painting clips to the padded rectangle, fills the background,
 * lets the subclass draw through paintContent, then paints the child in the same rectangle and
 * restores the caller's clip. Pointer and key events go to the child first, and the subclass hooks
 * run only when the child does not take the event. Layout flows from align and setSize through
 * applyBounds, which resizes the child to the same bounds and then calls onBoundsChanged. repaint
 * and getUiSettings climb the parent chain, so setParent must run before either is used.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public abstract class BaseComponent implements Container, Host, Component {

	protected int x, y, width, height;
	
	/**
	 * The last* fields hold the bounds most recently applied, so applyBounds can skip repeated
	 * calls; anchorX, anchorY and anchor keep the point and flags from the latest align so setSize
	 * can place the component again.
	 */
	private int lastX, lastY, lastWidth, lastHeight, anchorX, anchorY;
	private int anchor = 20;
	private boolean visible = true, enabled = true;
	/**
	 * A value of -1 means no press is recorded; drag and release are ignored until pointerPressed
	 * stores a point.
	 */
	private int pressX = -1, pressY = -1;
	private int backgroundColor = 0x000000;
	private boolean dirty = false;
	private int padding;
	private Sprite cache = null;
	Component content = null;
	private Container parent = null;
	private boolean sized = false;
	protected int tag = 0;

	public void onAttach() {};
	public void onDetach() {};

	public final int getColor() {
		return this.backgroundColor;
	}
	
	public final Component setColor(int color) {
		this.backgroundColor = color;
		return this;
	}
	
	public final Component setPadding(int padding) {
		this.padding = padding;
		return this;
	}
	
	/**
	 * The parent is set before onAttach so the child can already reach repaint and getUiSettings
	 * there. The child is then sized to this component's full bounds with anchor 20, not the
	 * padded area.
	 */
	public final void setContent(Component component) {
		this.content = component;
		this.content.setParent(this);
		this.content.onAttach();
		this.invalidateContent();
		this.content.setSize(this.width, this.height).align(this.x, this.y, 20);
		this.repaint();
	}
	
	public final void removeContent() {
		if (this.content != null) {
			// Hiding the old child makes its own paintClipped and repaint return at once if
			// anything still holds it.
			this.content.setVisible(false);
			this.content.setParent(null);
		}
		this.content = null;
		this.invalidateContent();
		this.setSize(this.width, this.height);
		this.repaint();
	}
	
	public final boolean hasContent() {
		return this.content != null;
	}
	
	public void onFrame() {
		
	}
	
	public final void paint(Graphics g) {
		paintFrame(g, false);
	}
	
	public final void paintFrame(Graphics g, boolean force) {
		paintClipped(g, this.x, this.y, this.width, this.height, force);
	}
	
	public final void paintClipped(Graphics g, int x, int y, int w, int h, boolean force) {

		if (!this.visible) {
			return;
		}
		
		if (w==0 || h==0) {
			try {
				// Thrown and caught at once so Log.error gets an exception with a stack trace while
				// the caller carries on.
				throw new Exception("Can't paint: w="+w+" h="+h+" "+this.getClass().getName());
			} catch (Exception e) {
				Log.error(e);
			}
			return;
		}
		
		// A disabled component forces the grey background, and the flag passes to the child, so
		// the whole subtree is painted grey.
		force = force || !this.enabled;
		
		x = x+padding;
		y = y+padding;
		// Padding is taken from both sides: padding 4 on a 100x40 box gives a 92x32 area starting
		// 4 pixels in.
		w = w-(padding<<1);
		h = h-(padding<<1);
		
		if (w>0 && h>0) {

			// The caller's clip is read here and passed back to setClip once the children have
			// painted.
			int cx = g.canvas.getClipX(), cy = g.canvas.getClipY(), cw = g.canvas.getClipWidth(), ch = g.canvas.getClipHeight();
			
			g.setClip(x, y, w, h);
			this.paintBackground(g, x, y, w, h, force);
			this.paintContent(g, x, y, w, h, force);
			if (this.content != null) {
				this.content.paintClipped(g, x, y, w, h, force);
			}
			
			g.setClip(cx, cy, cw, ch);
		}
	}
	
	protected abstract void paintContent(Graphics g, int x, int y, int w, int h, boolean force);

	protected final void paintBackground(Graphics g, int x, int y, int w, int h, boolean force) {
		// A negative colour, such as -1, skips the fill and leaves what is underneath.
		int bg = force ? 0x202025 : this.backgroundColor;
		if (bg>=0) {
			g.setColor(bg);
			g.fillRect(x, y, w, h);
		}
	}
	
	private void invalidateContent() {
		if (this.content != null) {
			this.content.onLayout();
		}
	}
	
	public final Component setVisible(boolean visible) {
		this.visible = visible;
		return this;
	}
	
	public void onLayout() {
		this.invalidateContent();
	}
	
	public final Component setActive(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public final boolean isVisible() {
		return this.visible;
	}
	
	public final boolean isFocusable() {
		return false;
	}
	
	public final boolean contains(int px, int py) {
		// The right and bottom edges count as inside: with x=10 and width=20, px=30 still hits.
		return this.enabled && this.visible && px>=this.x && py>=this.y && px-this.x<=this.width && py-this.y<=this.height;
	}
	
	/**
	 * The child receives the click even when the point lies outside it. True is returned at once
	 * only when the point was inside the child; otherwise this component's onClick decides.
	 */
	public final boolean clickAt(int px, int py) {
		if (!this.contains(px, py)) {
			return false;
		}
		if (this.content != null) {
			boolean containsPoint = this.content.contains(px, py);
			this.content.clickAt(px, py);
			this.repaint();
			if (containsPoint) {
				return true;
			}
		}
		return this.onClick(px, py);
	}
	
	protected boolean onClick(int px, int py) {
		return false;
	}
	
	public final boolean pointerReleased(int px, int py) {
		if (this.pressX<0 || this.pressY<0) {
			return false;
		}
		if (this.content != null) {
			boolean containsPoint = this.content.contains(px, py);
			this.content.pointerReleased(px, py);
			this.repaint();
			if (containsPoint) {
				this.pressX = -1;
				this.pressY = -1;
				return true;
			}
		}
		boolean guard = this.onRelease();
		this.pressX = -1;
		this.pressY = -1;
		return guard;
	}
	
	protected boolean onRelease() {
		return false;
	}
	
	public final boolean pointerDragged(int px, int py) {
		if (this.pressX<0 || this.pressY<0) {
			return false;
		}
		int dx = Math.abs(px-this.pressX);
		int dy = Math.abs(py-this.pressY);
		// Movement is measured as dx+dy: a press at (10,10) dragged to (12,12) gives 4 and is
		// ignored, while (13,12) gives 5 and passes through.
		if (dx+dy<5) {
			return false;
		}
		if (this.content != null) {
			boolean containsPoint = this.content.contains(px, py);
			this.content.pointerDragged(px, py);
			if (containsPoint) {
				this.repaint();
				return true;
			}
		}
		return this.onDrag(px, py);
	}
	
	protected boolean onDrag(int px, int py) {
		return false;
	}
	
	public final boolean pointerPressed(int px, int py) {
		if (!this.contains(px, py)) {
			return false;
		}
		this.pressX = px;
		this.pressY = py;
		if (this.content != null) {
			boolean containsPoint = this.content.contains(px, py);
			this.content.pointerPressed(px, py);
			if (containsPoint) {
				this.repaint();
				return true;
			}
		}
		return this.onPress(px, py);
	}
	
	protected boolean onPress(int px, int py) {
		return false;
	}
	
	public final boolean keyPressed(int keyCode, int repeatCount) {
		if (!enabled || !visible) {
			return false;
		}
		// Whenever content is set it takes the event and onKeyPress is never reached.
		if (this.content != null) {
			this.content.keyPressed(keyCode, repeatCount);
			this.repaint();
			return true;
		}
		return this.onKeyPress(keyCode, repeatCount);
	}
	
	protected boolean onKeyPress(int keyCode, int repeatCount) {
		return false;
	}
	
	public final boolean keyReleased(int keyCode, int repeatCount) {
		if (!enabled || !visible) {
			return false;
		}
		if (this.content != null) {
			this.content.keyReleased(keyCode, repeatCount);
			this.repaint();
			return true;
		}
		return this.onKeyRelease();
	}
	
	protected boolean onKeyRelease() {
		return false;
	}
	
	public final boolean keyRepeated(int keyCode, int repeatCount) {
		if (!enabled || !visible) {
			return false;
		}
		if (this.content != null) {
			this.content.keyRepeated(keyCode, repeatCount);
			this.repaint();
			return true;
		}
		return this.onKeyRepeat(keyCode);
	}
	
	protected boolean onKeyRepeat(int key) {
		return false;
	}
	
	public void onShow() {
		
	}
	
	public void onHide() {
		
	}
	
	/**
	 * Bit 8 moves the origin left by the full width and bit 1 by half of it; bit 0x20 moves it up
	 * by the full height and bit 2 by half of it. Anchor 20 sets none of these, so (x,y) becomes
	 * the top-left corner. Example: anchor 8 at x=200 with width 50 gives x=150.
	 */
	public final Component align(int x, int y, int anchor) {
		this.anchorX = x;
		this.anchorY = y;
		this.anchor = anchor;

		// shift the origin according to the anchor flags
		if ((anchor & 8) != 0) {
			x -= width;
		} else if ((anchor & 1) != 0) {
			x -= width/2;
		}

		if ((anchor & 0x20) != 0) {
			y -= height;
		} else if ((anchor & 2) != 0) {
			y -= height/2;
		}

		this.x = x;
		this.y = y;
		this.applyBounds(x, y, width, height);
		
		return this;
	}
	
	public final Component setSize(int w, int h) {
		// Sizes with a zero dimension are dropped here before applyBounds would log them.
		if ((this.width==w) && (height==h) || w==0 || h==0) {
			return this;
		}
		this.applyBounds(x, y, w, h);
		// Aligning again keeps the stored anchor point fixed: with anchor 8 at x=200, growing the
		// width from 50 to 80 moves x from 150 to 120.
		this.align(this.anchorX, this.anchorY, this.anchor);
		
		return this;
	}
	
	private final void applyBounds(final int x, final int y, final int w, final int h) {
		if (w==0 || h==0) {
			try {
				throw new Exception("Setting zero as a dimension "+this.getClass().getName());
			} catch (Exception e) {
				Log.error(e);
			}
			return;
		}
		// Identical bounds return early, so the child is not laid out again and onBoundsChanged
		// does not fire.
		if (x==this.lastX && y==this.lastY && w==this.lastWidth && h==this.lastHeight) {
			return;
		}
		if (this.content != null) {
			this.content.setSize(w, h).align(x, y, 20);
		}
		// The cache is cleared only when a size was applied before and both width and height now
		// differ from it.
		if (this.lastWidth!=0 && this.lastHeight!=0 && w!=this.lastWidth && h!=this.lastHeight) {
			this.cache = null;
			if (this.backgroundColor == -1) {
				this.backgroundColor = 0x000000;
			}
		}
		
		this.width = this.lastWidth = w;
		this.height = this.lastHeight = h;
		this.x = this.lastX = x;
		this.y = this.lastY = y;
		this.onBoundsChanged(x, y, w, h);
	}
	
	public final Component setParent(Container parent) {
		this.parent = parent;
		return this;
	}
	
	public final boolean hasParent() {
		return this.parent!=null;
	}
	
	/**
	 * Returns null, after logging, when no parent is set.
	 */
	public final UiSettings getUiSettings() {
		if (this.hasParent()) {
			return this.parent.getUiSettings();
		}
		try {
			throw new IllegalStateException(this.getClass().getName()+" has no parent and can't get UI settings");
		} catch (IllegalStateException e) {
			Log.error(e);
		}
		return null;
	}
	
	public final int getTag() {
		return this.tag;
	}
	
	public final Component setTag(int tag) {
		this.tag = tag;
		this.repaint();
		return this;
	}
	
	/**
	 * Requests go up the parent chain until some container answers without passing them on; a
	 * hidden component sends none.
	 */
	public final void repaint() {
		if (!this.visible) {
			return;
		}
		if (this.parent != null) {
			this.parent.repaint();
			return;
		}
		try {
			throw new NullPointerException("Can't call parent's repaint: parent component is not set! "+this.getClass().getName());
		} catch (NullPointerException e) {
			Log.error(e);
		}
	}
	
	public final boolean isShowing() {
		// A component counts as showing only when it has a parent and that parent reports showing.
		return this.hasParent() && this.parent.isShowing();
	}
	
	protected abstract void onBoundsChanged(int x, int y, int w, int h); 
	
}
