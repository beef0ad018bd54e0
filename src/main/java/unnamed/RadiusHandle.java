/*
 * Dragging sets a circle's radius to the distance from its centre to the pointer; setRadius keeps
 * the result at least 1, so dragging onto the centre gives radius 1.
 */
package unnamed;

final class RadiusHandle extends Handle {
    private final CircleElement owner;

    RadiusHandle(CircleElement owner) {
        this.owner = owner;
    }

    public final void drag(short x, short y) {
        short dx = (short)(x - this.owner.x);
        short dy = (short)(y - this.owner.y);
        this.owner.setRadius(Element.hypot(dx, dy));
    }

    public final String getName() {
        return "Change radius";
    }

    public final String getInfo() {
        return (new StringBuffer("r=")).append(CircleElement.getRadius(this.owner)).toString();
    }
}
