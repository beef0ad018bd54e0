/*
 * Exposes a broken line's angle field as an integer setting limited to 0..360; setting it writes
 * the field directly, narrowed to a short.
 */
package unnamed;

final class AngleParam extends IntSetting {
    private final BrokenLine owner;

    AngleParam(BrokenLine owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void setValue(int value) {
        this.owner.angle = (short)value;
    }

    public final int getValue() {
        return this.owner.angle;
    }

    public final int getMinValue() {
        return 0;
    }

    public final int getMaxValue() {
        return 360;
    }
}
