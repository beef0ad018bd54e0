/*
 * Integer setting for the gap between broken-line platforms, minimum 0; each change reruns
 * updateGeometry so the platform length is searched again for the new spacing.
 */
package unnamed;

final class SpacingParam extends IntSetting {
    private final BrokenLine owner;

    SpacingParam(BrokenLine owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void setValue(int value) {
        this.owner.spacing = (short)value;
        this.owner.updateGeometry();
    }

    public final int getValue() {
        return this.owner.spacing;
    }

    public final int getMinValue() {
        return 0;
    }
}
