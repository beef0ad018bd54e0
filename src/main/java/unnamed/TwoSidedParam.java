/*
 * Boolean setting for whether a circle collides on both sides: 1 stores kind 3, while 0 stores
 * kind 18, which also resets the flip side to unflipped.
 */
package unnamed;

final class TwoSidedParam extends IntSetting {
    private final CircleElement owner;

    TwoSidedParam(CircleElement owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void setValue(int value) {
        CircleElement.setKind(this.owner, value == 1 ? (short)3 : 18);
    }

    public final int getValue() {
        return CircleElement.getKind(this.owner) == 3 ? 1 : 0;
    }

    public final int getMinValue() {
        return 0;
    }

    public final int getMaxValue() {
        return 1;
    }
}
