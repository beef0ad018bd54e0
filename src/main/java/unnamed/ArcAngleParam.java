/*
 * Integer setting for a circle's arc angle from -360 to 360, where a negative arc builds its
 * points in the opposite direction.
 */
package unnamed;

final class ArcAngleParam extends IntSetting {
    private final CircleElement owner;

    ArcAngleParam(CircleElement owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void setValue(int value) {
        // The cached polyline is cleared only on a real change, so setting the current value again
        // keeps the existing points.
        if (CircleElement.getArcAngle(this.owner) != value) {
            this.owner.polyline = null;
        }

        CircleElement.setArcAngle(this.owner, (short)value);
    }

    public final int getValue() {
        return CircleElement.getArcAngle(this.owner);
    }

    public final int getMinValue() {
        return -360;
    }

    public final int getMaxValue() {
        return 360;
    }
}
