/*
 * Defines the common base for editor elements: an anchor position, colours, position settings and
 * handles, with subclasses supplying state, drawing and geometry. create maps a numeric id to a
 * fresh element, and copy rebuilds an element through create plus a getState/setState round trip.
 * write emits the id, a variable-length flag field, a fixed number of state shorts and any
 * subclass extras. Every position change goes through setPosition, which runs the subclass's
 * updateGeometry.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Element {
    private static boolean flag = false;
    protected short x;
    protected short y;
    protected int color;
    private int selectedColor;
    protected IntSetting xParam = new XParam(this, "X");
    protected IntSetting yParam = new YParam(this, "Y");

    protected Element() {
        // isSplittable is called from the base constructor, before subclass fields are
        // initialised, so overrides must not depend on subclass state; splittable elements get one
        // default colour and others another.
        this.color = this.isSplittable() ? 16777215 : 4474111;
        this.selectedColor = 11206655;
    }

    public static Element create(short id) {
        // Ids below 1 throw; ids without a case are logged and return null. For example 5 yields
        // null, and 2, 16 or 17 yield a Line that keeps that id as its type.
        if (id <= 0) {
            throw new IllegalArgumentException((new StringBuffer("id=")).append(id).append(". Element id can't be < 1").toString());
        }
        switch(id) {
            case 1:
                return new EndPoint();
            case 2:
            case 16:
            case 17: {
                Line line = new Line();
                line.type = id;
                return line;
            }
            case 3:
            case 18:
            case 19: {
                CircleElement circle = new CircleElement();
                circle.type = id;
                return circle;
            }
            case 4:
                return new BrokenLine();
            case 6:
            case 14:
            case 15: {
                Sine sine = new Sine();
                sine.type = id;
                return sine;
            }
            case 7:
                return new Accelerator();
            case 8:
                return new TrampolineBody();
            case 9:
                return new LevelStart();
            case 10:
                return new LevelFinish();
            case 11:
                return new Lava();
            case 12:
                return new SquareBody();
            case 13:
                return new RoundBody();
            case 20:
                return new Link();
            default:
                Log.error((new StringBuffer("Unknown id: ")).append(id).toString());
                return null;
        }
    }

    public static int scaleX(int value, int zoom, int offset) {
        // Converts element units to screen pixels at zoom units per 1000 pixels, e.g. value 100 at
        // zoom 2000 gives 50 plus the offset; zoom must not be 0.
        return value * 1000 / zoom + offset;
    }

    public static int scaleY(int value, int zoom, int offset) {
        return value * 1000 / zoom + offset;
    }

    public static short hypot(short dx, short dy) {
        return MathUtil.hypot(dx, dy);
    }

    /**
     * Prepends the id, so a default circle gives 3, x, y, 1, 360, 0, 100, 100.
     */
    public final short[] getStateWithId() {
        short[] state = this.getState();
        short[] result = new short[state.length + 1];
        result[0] = this.getId();
        System.arraycopy(state, 0, result, 1, state.length);
        return result;
    }

    public final void write(DataOutputStream stream) throws IOException {
        short id = this.getId();
        int flags = this.getFlags();
        // Only the low eight bits of the id are written.
        stream.writeByte(id);
        // Bits 0-6 go in the first byte, whose top bit marks that a second byte follows; bits 7-14
        // go in that second byte.
        if (flags > 127) {
            // E.g. flags 5 writes one byte, 5; flags 200 writes 200 (72 with the continuation bit)
            // and then 1.
            stream.writeByte(flags & 127 | 128);
            stream.writeByte(flags >> 7 & 255);
        } else {
            stream.writeByte(flags & 127);
        }

        short[] state = this.getState();
        // Only the first count values of the state are written, count being looked up by id in
        // ElementSizes.valueCounts.
        int count = ElementSizes.valueCounts[id];

        for(int i = 0; i < count; ++i) {
            stream.writeShort(state[i]);
        }

        this.writeExtra(stream);
    }

    public int getFlags() {
        return 0;
    }

    protected void writeExtra(DataOutputStream stream) throws IOException {
    }

    public int getParamCount() {
        return 1;
    }

    public Handle[] getHandles() {
        return new Handle[]{new MoveHandle(this)};
    }

    public Handle[] getExtraHandles() {
        return new Handle[0];
    }

    /**
     * Primary handles come first, followed by the extra ones.
     */
    public final Handle[] getAllActions() {
        Handle[] handles = this.getHandles();
        Handle[] extraHandles = this.getExtraHandles();
        Handle[] result = new Handle[handles.length + extraHandles.length];
        System.arraycopy(handles, 0, result, 0, handles.length);
        System.arraycopy(extraHandles, 0, result, handles.length, extraHandles.length);
        return result;
    }

    public IntSetting[] getParams() {
        return new IntSetting[]{this.xParam, this.yParam};
    }

    public Element copy() {
        // Ids 1 and 9 cannot be copied and return null.
        if (this.getId() != 1 && this.getId() != 9) {
            Element copy;
            (copy = create(this.getId())).setState(this.getState());
            return copy;
        } else {
            return null;
        }
    }

    public Element duplicate() {
        // Wraps this element in a new Link instead of copying its state.
        return (new Link()).setParent(this);
    }

    public String toString() {
        return this.getName();
    }

    protected int getColor(boolean selected) {
        return selected ? this.selectedColor : this.color;
    }

    public static short[] concat(short[] first, short[] second) {
        short[] result = new short[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static IntSetting[] concat(IntSetting[] first, IntSetting[] second) {
        IntSetting[] result = new IntSetting[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static Handle[] concat(Handle[] first, Handle[] second) {
        Handle[] result = new Handle[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public final short getX() {
        return this.x;
    }

    public final short getY() {
        return this.y;
    }

    public final void setX(short x) {
        this.setPosition(x, this.y);
    }

    public final void setY(short y) {
        this.setPosition(this.x, y);
    }

    /**
     * setX, setY, translate and MoveHandle all route through here, so each move recomputes
     * geometry.
     */
    public void setPosition(short x, short y) {
        this.x = x;
        this.y = y;
        this.updateGeometry();
    }

    public static void translate(Element[] elements, int deltaX, int deltaY) {
        for(int i = 0; i < elements.length; ++i) {
            Element element = elements[i];
            // Deltas are narrowed to short before adding, and the sum is narrowed again, so large
            // offsets wrap.
            short dy = (short)deltaY;
            short dx = (short)deltaX;
            element.setPosition((short)(element.x + dx), (short)(element.y + dy));
        }

    }

    protected static void drawArrow(Graphics painter, int x1, int y1, int x2, int y2, int side, int zoom, boolean hq) {
        painter.drawThickLine(x1, y1, x2, y2, 24, zoom, hq, true, true);
        // A side of 0 draws only the line; -1 reverses the direction so the tick falls on the
        // other side.
        if (side != 0) {
            int dx = x2 - x1;
            int dy = y2 - y1;
            if (side == -1) {
                dx = -dx;
                dy = -dy;
            }

            short length = MathUtil.hypot(dx, dy);
            int midX = (x1 + x2) / 2;
            int midY = (y1 + y2) / 2;
            // The tick vector (dy, -dx) is perpendicular to the line and scaled to 100000 / zoom
            // regardless of line length, e.g. 100 at zoom 1000; the end points must differ when
            // side is non-zero, or this divides by zero.
            int divisor = length * zoom;
            // Short perpendicular tick at the midpoint marks the collision side.
            painter.drawThickLine(midX, midY, midX + dy * 100000 / divisor, midY - dx * 100000 / divisor, 4, zoom, hq);
        }
    }

    public abstract void draw(Graphics painter, int zoom, int offsetX, int offsetY, boolean hq, boolean selected);

    public abstract Element setState(short[] state);

    public abstract short[] getState();

    public abstract short getId();

    public abstract String getName();

    public abstract short[] getLeftPoints();

    public abstract short[] getRightPoints();

    public abstract boolean isSplittable();

    /**
     * Run by setPosition after every move to recompute values derived from the position.
     */
    public abstract void updateGeometry();
}
