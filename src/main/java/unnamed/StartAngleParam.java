/*
 * Integer setting for a circle's start angle within 0..360; it writes the field directly instead
 * of going through setStartAngle's wrapping, and clears the cached polyline only on a real change.
 */
package unnamed;

final class StartAngleParam extends IntSetting {
    private final CircleElement owner;

    StartAngleParam(CircleElement owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void setValue(int value) {
        if (CircleElement.getStartAngle(this.owner) != value) {
            this.owner.polyline = null;
        }

        CircleElement.setStartAngle(this.owner, (short)value);
    }

    public final int getValue() {
        return CircleElement.getStartAngle(this.owner);
    }

    public final int getMinValue() {
        return 0;
    }

    public final int getMaxValue() {
        return 360;
    }
}
