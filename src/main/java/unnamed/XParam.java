/*
 * Integer setting for an element's x coordinate; it goes through setX, so the element's geometry
 * is recomputed.
 */
package unnamed;

final class XParam extends IntSetting {
    private final Element owner;

    XParam(Element owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void setValue(int value) {
        this.owner.setX((short)value);
    }

    public final int getValue() {
        return this.owner.getX();
    }
}
