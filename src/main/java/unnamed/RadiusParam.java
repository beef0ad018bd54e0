/*
 * Integer setting for a circle's radius with minimum 1; it writes the field directly and clears
 * the cached polyline only when the value differs, so setting 50 on radius 50 keeps the points.
 */
package unnamed;

final class RadiusParam extends IntSetting {
    private final CircleElement owner;

    RadiusParam(CircleElement owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void setValue(int value) {
        if (CircleElement.getRadius(this.owner) != value) {
            this.owner.polyline = null;
        }

        CircleElement.setRadius(this.owner, (short)value);
    }

    public final int getValue() {
        return CircleElement.getRadius(this.owner);
    }

    public final int getMinValue() {
        return 1;
    }
}
