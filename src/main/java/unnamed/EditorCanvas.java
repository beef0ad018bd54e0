package unnamed;

/**
 * A zoomable view of elements: zoom is world units per 1000 pixels, and offsetX, offsetY is where
 * the origin falls in the view. Dragging the pointer scrolls the view.
 */
public class EditorCanvas extends AbstractComponent {
	public int zoom;
	public int offsetX, offsetY;
	public boolean editable = true;
	Element[] elements;
	private boolean zoomLocked;
	private int lastWidth, lastHeight, dragX, dragY;

	public EditorCanvas(Element[] elements) {
		this.elements = elements;
		color = 0;
		setZoomLevel(1000);
		zoomLocked = false;
	}

	/** The grid goes under all that paintContent draws. */
	public void paintBackground(Graphics g, int x, int y, int w, int h) {
		super.paintBackground(g, x, y, w, h);
		drawGrid(g, x, y, w, h);
	}

	protected void paintContent(Graphics g, int x, int y, int w, int h, boolean lowered) {
		drawElements(g, x, y, elements);
	}

	/** Draws under the elements; the background alone here. */
	public void drawGrid(Graphics g, int x, int y, int w, int h) {
	}

	protected void drawElements(Graphics g, int offsetX, int offsetY, Element[] elements) {
		for (int i = 0; i < elements.length; i++) {
			elements[i].draw(g, zoom, offsetX + this.offsetX, offsetY + this.offsetY, false, false);
		}
	}

	protected void onBoundsChanged(int x, int y, int w, int h) {
		onResize(lastWidth, lastHeight, w, h);
		lastWidth = w;
		lastHeight = h;
	}

	/** Puts the origin in the middle of the view; an unlocked zoom fits the width, as the editor's. */
	public void onResize(int oldWidth, int oldHeight, int newWidth, int newHeight) {
		if (!zoomLocked) {
			zoom = MathUtil.clamp(8, 4000000 / newWidth, 200000);
		}
		offsetX = newWidth / 2;
		offsetY = newHeight / 2;
	}

	protected boolean onPress(int x, int y) {
		dragX = x;
		dragY = y;
		return true;
	}

	protected boolean onDrag(int x, int y) {
		handleScroll(x - dragX, y - dragY);
		dragX = x;
		dragY = y;
		return true;
	}

	protected void handleScroll(int deltaX, int deltaY) {
		offsetX += deltaX;
		offsetY += deltaY;
	}

	/** A zoom set after construction stays when the view is resized. */
	protected void setZoomLevel(int level) {
		zoom = level;
		zoomLocked = true;
	}

	public final boolean isZoomLocked() {
		return zoomLocked;
	}

	protected boolean onClick(int x, int y) {
		return false;
	}

	protected boolean onKeyPress(int keyCode, int count) {
		return false;
	}
}
