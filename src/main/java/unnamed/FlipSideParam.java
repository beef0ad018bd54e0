/*
 * Boolean setting for which side a one-sided circle collides on: 1 stores kind 19 and 0 stores
 * kind 18.
 */
package unnamed;

final class FlipSideParam extends IntSetting {
    private final CircleElement owner;

    FlipSideParam(CircleElement owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void setValue(int value) {
        CircleElement.setKind(this.owner, value == 1 ? (short)19 : 18);
    }

    public final int getValue() {
        return CircleElement.getKind(this.owner) == 19 ? 1 : 0;
    }

    public final int getMinValue() {
        return 0;
    }

    public final int getMaxValue() {
        return 1;
    }

    /**
     * Disabled while the circle is two-sided (kind 3), so it applies only after TwoSidedParam has
     * been set to 0.
     */
    public final boolean isEnabled() {
        return CircleElement.getKind(this.owner) != 3;
    }
}
