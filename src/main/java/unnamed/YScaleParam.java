/*
 * Integer setting for a circle's vertical scale in percent, where 100 is unscaled, within 1..2048;
 * it writes directly and clears the cached polyline only on a real change.
 */
package unnamed;

final class YScaleParam extends IntSetting {
    private final CircleElement owner;

    YScaleParam(CircleElement owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void setValue(int value) {
        if (CircleElement.getYScale(this.owner) != value) {
            this.owner.polyline = null;
        }

        CircleElement.setYScale(this.owner, (short)value);
    }

    public final int getValue() {
        return CircleElement.getYScale(this.owner);
    }

    public final int getMinValue() {
        return 1;
    }

    public final int getMaxValue() {
        return 2048;
    }
}
