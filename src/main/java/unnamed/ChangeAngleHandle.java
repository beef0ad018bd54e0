/*
 * Dragging sets a circle's arc angle from the pointer's direction around the centre, measured
 * relative to the start angle captured when the handle was created.
 */
package unnamed;

final class ChangeAngleHandle extends Handle {
    private final short centerX;
    private final short centerY;
    private final short baseAngle;
    private final CircleElement owner;

    ChangeAngleHandle(CircleElement owner, short centerX, short centerY, short baseAngle) {
        this.owner = owner;
        this.centerX = centerX;
        this.centerY = centerY;
        this.baseAngle = baseAngle;
    }

    public final void drag(short x, short y) {
        short angle = (short)(MathUtil.angle(x - this.centerX, y - this.centerY) - this.baseAngle);

        short arc;
        // Wraps into 1..360, so pointing exactly along the start direction gives a full 360 arc
        // rather than 0, and -90 becomes 270.
        for(arc = (short)(angle % 360); arc <= 0; arc = (short)(arc + 360)) {
        }

        this.owner.setAngle(arc);
    }

    public final String getName() {
        return "Change angle";
    }

    public final String getInfo() {
        return (new StringBuffer("ang=")).append(CircleElement.getArcAngle(this.owner)).toString();
    }
}
