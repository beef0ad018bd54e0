package unnamed;

final class SpacingParam extends IntSetting {
    private final BrokenLine owner;

    SpacingParam(BrokenLine owner, String name) {
        super(name);
        this.owner = owner;
    }

    /**
     * The platform layout is not recomputed here; that waits for the next updateGeometry.
     */
    public final void setValue(int value) {
        this.owner.spacing = (short)value;
    }

    public final int getValue() {
        return this.owner.spacing;
    }

    public final int getMinValue() {
        return 0;
    }
}
