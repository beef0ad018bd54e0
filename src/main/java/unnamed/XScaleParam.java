/*
 * Integer setting for a circle's horizontal scale in percent, where 100 is unscaled, within
 * 1..2048; it writes directly and clears the cached polyline only on a real change.
 */
package unnamed;

final class XScaleParam extends IntSetting {
    private final CircleElement owner;

    XScaleParam(CircleElement owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void setValue(int value) {
        if (CircleElement.getXScale(this.owner) != value) {
            this.owner.polyline = null;
        }

        CircleElement.setXScale(this.owner, (short)value);
    }

    public final int getValue() {
        return CircleElement.getXScale(this.owner);
    }

    public final int getMinValue() {
        return 1;
    }

    public final int getMaxValue() {
        return 2048;
    }
}
