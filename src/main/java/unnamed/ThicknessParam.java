/*
 * Integer setting for a broken line's drawn thickness with minimum 1. Its upper limit is twice the
 * current platform length, e.g. 520 for a platform length of 260.
 */
package unnamed;

final class ThicknessParam extends IntSetting {
    private final BrokenLine owner;

    ThicknessParam(BrokenLine owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void setValue(int value) {
        this.owner.thickness = (short)value;
    }

    public final int getValue() {
        return this.owner.thickness;
    }

    public final int getMinValue() {
        return 1;
    }

    public final int getMaxValue() {
        return (short)(this.owner.platformLength << 1);
    }
}
