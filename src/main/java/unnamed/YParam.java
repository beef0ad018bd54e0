/*
 * Integer setting for an element's y coordinate; it goes through setY, so the element's geometry
 * is recomputed.
 */
package unnamed;

final class YParam extends IntSetting {
    private final Element owner;

    YParam(Element owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void setValue(int value) {
        this.owner.setY((short)value);
    }

    public final int getValue() {
        return this.owner.getY();
    }
}
