/*
 * Contract for drag handles: drag applies a pointer position to an owner element.
 */
package unnamed;

public abstract class Handle {
    public abstract void drag(short x, short y);

    public abstract String getName();

    public abstract String getInfo();
}
