package unnamed;

/**
 * Setters return the component, so calls chain, e.g. setSize(...).align(...). paintClipped draws
 * in the given rectangle, and paint draws at the placed bounds.
 */
public interface Component {
	Component setParent(Container parent);

	void onAttach();

	void onLayout();

	Component align(int x, int y, int anchor);

	Component setSize(int width, int height);

	Component setVisible(boolean visible);

	Component setActive(boolean active);

	int getColor();
	
	Component setColor(int color);
	
	Component setPadding(int padding);

	void paint(Graphics g);

	void paintClipped(Graphics g, int x, int y, int width, int height, boolean lowered);

	boolean contains(int x, int y);

	/** Pointer pressed. */
	boolean pointerPressed(int x, int y);

	/** Pointer dragged. */
	boolean pointerDragged(int x, int y);

	/** Pointer released. */
	boolean pointerReleased(int x, int y);

	boolean clickAt(int x, int y);

	/** Key pressed. */
	boolean keyPressed(int keyCode, int repeatCount);

	/** Key repeated. */
	boolean keyRepeated(int keyCode, int repeatCount);

	/** Key released. */
	boolean keyReleased(int keyCode, int repeatCount);
}
