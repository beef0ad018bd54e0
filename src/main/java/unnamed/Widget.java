package unnamed;

/**
 * Setters return the widget, so calls chain, e.g. setSize(...).placeAt(...). paintAt draws in the
 * given rectangle, and paint draws at the placed bounds.
 */
public interface Widget {
	Widget setHost(ViewHost host);

	Widget placeAt(int x, int y, int anchor);

	Widget setSize(int width, int height);

	Widget setFocusable(boolean focusable);

	Widget setBordered(boolean bordered);

	Widget setWrapped(boolean wrapped);

	int getColor();
	
	Widget setColor(int color);
	
	Widget setMargin(int margin);
	
	boolean isFocusable();

	void paintOverlay(GraphicsContext g);

	void paint(GraphicsContext g, boolean callPaintOverlay);

	void paintAt(GraphicsContext g, int x, int y, int width, int height, boolean overlay);

	boolean isBusy();

	boolean hitTest(int x, int y);

	boolean cancelDrag(int x, int y);

	boolean dragItem(int x, int y);

	boolean pressItem(int x, int y);

	boolean keyDown(int keyCode, int repeatCount);

	boolean releaseItem(int x, int y);

	boolean keyUp(int keyCode, int repeatCount);

	void unfocus();

	void refresh();

	boolean containsPoint(int x, int y);

	void init();

	void clearState();
}
