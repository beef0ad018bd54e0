/*
 * Declares the contract for a UI cell: configuration calls return a Cell so they can be chained,
 * painting is split into base, overlay and a bounded paint call, and each pointer, hover and key
 * handler returns a boolean.
 */
package unnamed;

public interface Cell {

    /**
     * Mutators like this one return a Cell, so a cell can be configured in one expression.
     */
    Cell attach(Container host);

    Cell placeAt(int x, int y, int anchor);

    Cell withSize(int width, int height);

    Cell setEnabled(boolean enabled);

    Cell setSelectable(boolean selectable);

    Cell setHighlightable(boolean highlightable);

    Cell setIndex(int index);

    Cell setSpacing(int spacing);

    boolean isReady();

    void drawOverlay(Graphics g);

    void drawBase(Graphics g, boolean inactive);

    void paint(Graphics g, int left, int top, int width, int height, boolean inactive);

    boolean hasActiveState();

    boolean pointerUp(int x, int y);

    boolean hoverAt(int x, int y);

    boolean pointerDrag(int x, int y);

    boolean pointerDown(int x, int y);

    boolean keyPressed(int key, int i);

    boolean isInside(int x, int y);

    boolean keyRepeated(int key, int i);

    void reset();

    void release();

    boolean containsPoint(int x, int y);

    void start();

    void layout();
}
