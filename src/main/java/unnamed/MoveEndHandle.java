/*
 * Dragging moves a broken line's end point and then runs updateGeometry, so length, platform
 * length and angle follow the new end; the info text shows these values alongside both end points.
 */
package unnamed;

final class MoveEndHandle extends Handle {
    private final BrokenLine owner;

    MoveEndHandle(BrokenLine owner) {
        this.owner = owner;
    }

    public final void drag(short x, short y) {
        this.owner.setEnd(x, y);
        this.owner.updateGeometry();
    }

    public final String getName() {
        return "Move end point";
    }

    public final String getInfo() {
        return (new StringBuffer("plL=")).append(this.owner.platformLength).append(" ang=").append(this.owner.angle).append("; x1=").append(this.owner.x).append(" y1=").append(this.owner.y).append("; x2=").append(this.owner.endX).append(" y2=").append(this.owner.endY).toString();
    }
}
