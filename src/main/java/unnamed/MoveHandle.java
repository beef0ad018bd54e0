/*
 * Dragging moves any element's anchor to the pointer through setPosition, which recomputes
 * geometry; the info text reports the anchor coordinates.
 */
package unnamed;

final class MoveHandle extends Handle {
    private final Element owner;

    MoveHandle(Element owner) {
        this.owner = owner;
    }

    public final void drag(short x, short y) {
        this.owner.setPosition(x, y);
    }

    public final String getName() {
        return "Move";
    }

    public final String getInfo() {
        return (new StringBuffer("x=")).append(this.owner.x).append(" y=").append(this.owner.y).toString();
    }
}
