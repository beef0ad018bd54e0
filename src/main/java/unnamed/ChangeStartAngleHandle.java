package unnamed;

final class ChangeStartAngleHandle extends Handle {
    private final short startX;
    private final short startY;
    private final short baseAngle;
    private final CircleElement owner;

    ChangeStartAngleHandle(CircleElement owner, short startX, short startY, short baseAngle) {
        this.owner = owner;
        this.startX = startX;
        this.startY = startY;
        this.baseAngle = baseAngle;
    }

    /**
     * The pointer angle around the captured centre becomes the start angle, and setStartAngle
     * folds it into 0..359.
     */
    public final void drag(short x, short y) {
        short angle = (short)MathUtil.angle(x - this.startX, y - this.startY);
        this.owner.setStartAngle(angle);
    }

    public final String getName() {
        return "Change start angle";
    }

    /**
     * Shows the start angle captured at creation, not the value set by later drags.
     */
    public final String getInfo() {
        return (new StringBuffer("startAng=")).append(this.baseAngle).toString();
    }
}
