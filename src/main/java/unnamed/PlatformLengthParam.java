/*
 * Read-only view of the platform length chosen by BrokenLine.updateGeometry; it is disabled
 * because updateGeometry recomputes it from the end points and spacing.
 */
package unnamed;

final class PlatformLengthParam extends IntSetting {
    private final BrokenLine owner;

    PlatformLengthParam(BrokenLine owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void setValue(int value) {
        this.owner.platformLength = (short)value;
    }

    public final int getValue() {
        return this.owner.platformLength;
    }

    public final int getMinValue() {
        return 0;
    }

    public final boolean isEnabled() {
        return false;
    }
}
