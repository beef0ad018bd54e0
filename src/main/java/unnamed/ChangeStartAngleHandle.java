/*
 * Dragging turns a circle's start angle toward the pointer's direction around the centre captured
 * at creation; setStartAngle wraps negative results into 0..359.
 */
package unnamed;

final class ChangeStartAngleHandle extends Handle {
    private final short centerX;
    private final short centerY;
    private final short baseAngle;
    private final CircleElement owner;

    ChangeStartAngleHandle(CircleElement owner, short centerX, short centerY, short baseAngle) {
        this.owner = owner;
        this.centerX = centerX;
        this.centerY = centerY;
        this.baseAngle = baseAngle;
    }

    public final void drag(short x, short y) {
        short angle = (short)MathUtil.angle(x - this.centerX, y - this.centerY);
        this.owner.setStartAngle(angle);
    }

    public final String getName() {
        return "Change start angle";
    }

    /**
     * Shows the start angle captured when the handle was created, not the value set by later
     * drags.
     */
    public final String getInfo() {
        return (new StringBuffer("startAng=")).append(this.baseAngle).toString();
    }
}
