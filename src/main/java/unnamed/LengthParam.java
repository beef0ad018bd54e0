/*
 * Read-only view of a broken line's computed length; it is disabled because updateGeometry derives
 * the length from the end points.
 */
package unnamed;

final class LengthParam extends IntSetting {
    private final BrokenLine owner;

    LengthParam(BrokenLine owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void setValue(int value) {
        this.owner.length = (short)value;
    }

    public final int getValue() {
        return this.owner.length;
    }

    public final int getMinValue() {
        return 0;
    }

    public final boolean isEnabled() {
        return false;
    }
}
