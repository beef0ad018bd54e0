/*
 * Exposes a square body's side length as an integer setting, writing the field directly and
 * narrowing it to short.
 */
package unnamed;

final class SideLengthProperty extends IntSetting {
    private final SquareBody owner;

    SideLengthProperty(SquareBody owner, String str) {
        super(str);
        this.owner = owner;
    }

    public final void setValue(int length) {
        owner.length = (short) length;
    }

    public final int getValue() {
        return owner.length;
    }

    public final int getMinValue() {
        return 0;
    }
}
