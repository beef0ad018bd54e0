/*
 * Dragging sets a circle's x and y scale as percentages of the radius, using the pointer's
 * horizontal and vertical distance from the centre. For example, radius 50 with the pointer 75
 * right and 25 down gives 150 and 50; setScale raises zeros to 1.
 */
package unnamed;

final class ScaleHandle extends Handle {
    private final CircleElement owner;

    ScaleHandle(CircleElement owner) {
        this.owner = owner;
    }

    public final void drag(short x, short y) {
        short dx = (short)(x - this.owner.x);
        short dy = (short)(y - this.owner.y);
        this.owner.setScale((short)(Math.abs(dx) * 100 / CircleElement.getRadius(this.owner)), (short)(Math.abs(dy) * 100 / CircleElement.getRadius(this.owner)));
    }

    public final String getName() {
        return "Scale";
    }

    public final String getInfo() {
        return (new StringBuffer("kx=")).append(CircleElement.getXScale(this.owner)).append(", ky=").append(CircleElement.getYScale(this.owner)).toString();
    }
}
