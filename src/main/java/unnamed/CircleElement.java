/*
 * Models a circular or elliptical arc by centre, radius, arc length, start angle and per-axis
 * percentage scales. Setters normalise their input and drop the cached polyline only when a value
 * changes; updatePoints rebuilds the polyline from these fields. Serialisation writes the fixed
 * state through Element.write, then writeExtra appends only the non-default values flagged by
 * getFlags. The kind field holds 3 for a two-sided circle, or 18 and 19 for the two collision
 * sides.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public final class CircleElement extends Curve {
    /**
     * Set by Element.create and by the two-sided and flip-side settings; getFlipDirection maps 18
     * to 1, 19 to -1 and anything else to 0.
     */
    short type = 3;
    private short radius = 1;
    /**
     * Defaults describe a full, unrotated, unscaled circle; getFlags treats exactly these values
     * as not needing to be written.
     */
    private short arcAngle = 360;
    private short startAngle;
    private short xScale = 100;
    private short yScale = 100;

    public final Handle[] getHandles() {
        return Element.concat(super.getHandles(), new Handle[]{new RadiusHandle(this)});
    }

    public final Handle[] getExtraHandles() {
        // Centre and start angle are captured now, so the returned handles keep these values even
        // if the circle later moves or rotates.
        short centerX = this.x;
        short centerY = this.y;
        short start = this.startAngle;
        return new Handle[]{new ChangeAngleHandle(this, centerX, centerY, start), new ChangeStartAngleHandle(this, centerX, centerY, start), new ScaleHandle(this)};
    }

    public final Element setRadius(short value) {
        // Negative values take their absolute value and 0 becomes 1, so -5 stores 5 and 0 stores
        // 1; the cache is kept if the clamped value is unchanged.
        short newRadius = (short)Math.max(Math.abs(value), 1);
        if (this.radius == newRadius) {
            return this;
        } else {
            this.radius = newRadius;
            this.polyline = null;
            return this;
        }
    }

    public final Element setAngle(short value) {
        if (this.arcAngle == value) {
            return this;
        } else {
            this.arcAngle = value;
            this.polyline = null;
            return this;
        }
    }

    public final Element setStartAngle(short value) {
        // Adds 360 until non-negative, then takes the remainder, so -30 becomes 330 and 720
        // becomes 0.
        while(value < 0) {
            value += 360;
        }

        short normalized;
        if (this.startAngle == (normalized = (short)(value % 360))) {
            return this;
        } else {
            this.startAngle = normalized;
            this.polyline = null;
            return this;
        }
    }

    public final Element setScale(short scaleX, short scaleY) {
        // The raw arguments are compared first; stored values are absolute and at least 1, so -100
        // is stored as 100 and 0 as 1.
        if (this.xScale == scaleX && this.yScale == scaleY) {
            return this;
        } else {
            this.xScale = (short)Math.max(Math.abs(scaleX), 1);
            this.yScale = (short)Math.max(Math.abs(scaleY), 1);
            this.polyline = null;
            return this;
        }
    }

    /**
     * Order must match getState: x, y, radius, arc, start, xScale, yScale; values are stored
     * without clamping, and the cache is always dropped.
     */
    public final Element setState(short[] state) {
        this.x = state[0];
        this.y = state[1];
        this.radius = state[2];
        this.arcAngle = state[3];
        this.startAngle = state[4];
        this.xScale = state[5];
        this.yScale = state[6];
        this.polyline = null;
        return this;
    }

    public final short[] getState() {
        return new short[]{this.x, this.y, this.radius, this.arcAngle, this.startAngle, this.xScale, this.yScale};
    }

    /**
     * Bit 1 marks a partial arc, 2 a rotated start, 4 an x scale and 8 a y scale; e.g. arc 180
     * with x scale 150 gives 5.
     */
    public final int getFlags() {
        int flags = 0;
        if (this.arcAngle != 360) {
            flags = 1;
        }

        if (this.startAngle != 0) {
            flags |= 2;
        }

        if (this.xScale != 100) {
            flags |= 4;
        }

        if (this.yScale != 100) {
            flags |= 8;
        }

        return flags;
    }

    /**
     * Writes each flagged value in bit order, so a reader must test the same bits in the same
     * order to know which shorts follow.
     */
    protected final void writeExtra(DataOutputStream stream) throws IOException {
        int flags;
        if (((flags = this.getFlags()) & 1) != 0) {
            stream.writeShort(this.arcAngle);
        }

        if ((flags & 2) != 0) {
            stream.writeShort(this.startAngle);
        }

        if ((flags & 4) != 0) {
            stream.writeShort(this.xScale);
        }

        if ((flags & 8) != 0) {
            stream.writeShort(this.yScale);
        }

    }

    public final IntSetting[] getParams() {
        return Element.concat(super.getParams(), new IntSetting[]{new RadiusParam(this, "R"), new ArcAngleParam(this, "Arc angle"), new StartAngleParam(this, "Start angle"), new XScaleParam(this, "X-axis scale"), new YScaleParam(this, "Y-axis scale"), new TwoSidedParam(this, "Two-sided"), new FlipSideParam(this, "Flip collision side")});
    }

    public final short getId() {
        return this.type;
    }

    public final int getParamCount() {
        return 2;
    }

    public final String getName() {
        return "Circle";
    }

    public final short[] getLeftPoints() {
        // If MathUtil.containsAngle reports 180 on the arc, the leftmost point is the centre minus
        // the x-scaled radius; otherwise ColorUtil.smaller chooses between the two arc end points.
        return MathUtil.containsAngle(180, this.startAngle, this.arcAngle) ? new short[]{(short)(this.x - (this.radius * this.xScale) / 100), this.y} : ColorUtil.smaller(this.pointAt(this.startAngle), this.pointAt(this.startAngle + this.arcAngle));
    }

    public final short[] getRightPoints() {
        return MathUtil.containsAngle(0, this.startAngle, this.arcAngle) ? new short[]{(short)(this.x + (this.radius * this.xScale) / 100), this.y} : EndPoint.larger(this.pointAt(this.startAngle), this.pointAt(this.startAngle + this.arcAngle));
    }

    private short[] pointAt(int angle) {
        // Dividing by 100000 removes the percentage scale's 100 and a further 1000 from the cos
        // and sin values.
        return new short[]{(short)(this.x + (MathUtil.cos(angle) * this.xScale * this.radius) / 100000), (short)(this.y + (MathUtil.sin(angle) * this.yScale * this.radius) / 100000)};
    }

    protected final void updatePoints() {
        // Angular step in degrees: finer for larger radii.
        int step = Math.min(72, Math.max(10, 10000 / (140 + this.radius)));
        // One point per whole step plus the start point, and one more for a leftover partial step.
        // E.g. radius 100 gives step 41, so arc 360 needs 8 + 1 + 1 = 10 points.
        int pointCount = Math.abs(this.arcAngle) / step + 1;
        if (this.arcAngle % step != 0) {
            ++pointCount;
        }

        this.polyline = new Polyline(pointCount);
        short start = this.startAngle;
        if (this.arcAngle < 0) {
            // A negative arc steps backward: for arc -90 the offsets are 0, -41 and -82, then the
            // closing point at -90.
            step = -step;
        }

        // An arc of 0 satisfies neither condition, so it adds no points.
        for(int offset = 0; offset <= this.arcAngle && this.arcAngle > 0 || offset >= this.arcAngle && this.arcAngle < 0; offset += step) {
            this.polyline.addPoint(this.pointAt(start + offset));
        }

        // Closes the arc exactly at its end angle when the step does not divide it evenly.
        if (Math.abs(this.arcAngle) % Math.abs(step) != 0) {
            this.polyline.addPoint(this.pointAt(start + this.arcAngle));
        }

    }

    protected final int getFlipDirection() {
        if (this.type == 18) {
            return 1;
        } else {
            return this.type == 19 ? -1 : 0;
        }
    }

    public final void draw(Graphics painter, int zoom, int offsetX, int offsetY, boolean hq, boolean selected) {
        super.draw(painter, zoom, offsetX, offsetY, hq, selected);
        // Marks the centre with a small cross reaching 4 units each way in element coordinates.
        int left = scaleX(this.x - 4, zoom, offsetX);
        int right = scaleX(this.x + 4, zoom, offsetX);
        int top = scaleY(this.y - 4, zoom, offsetY);
        int bottom = scaleY(this.y + 4, zoom, offsetY);
        painter.drawLine(left, top, right, bottom);
        painter.drawLine(right, top, left, bottom);
    }

    public final void updateGeometry() {
    }

    /**
     * These static accessors read and write fields directly, skipping the clamping and cache
     * clearing of the instance setters, so callers such as the parameter classes clear polyline
     * themselves.
     */
    static short getRadius(CircleElement circle) {
        return circle.radius;
    }

    static short getArcAngle(CircleElement circle) {
        return circle.arcAngle;
    }

    static short getXScale(CircleElement circle) {
        return circle.xScale;
    }

    static short getYScale(CircleElement circle) {
        return circle.yScale;
    }

    static short setRadius(CircleElement circle, short value) {
        circle.radius = value;
        return value;
    }

    static short setArcAngle(CircleElement circle, short value) {
        circle.arcAngle = value;
        return value;
    }

    static short getStartAngle(CircleElement circle) {
        return circle.startAngle;
    }

    static short setStartAngle(CircleElement circle, short value) {
        circle.startAngle = value;
        return value;
    }

    static short setXScale(CircleElement circle, short value) {
        circle.xScale = value;
        return value;
    }

    static short setYScale(CircleElement circle, short value) {
        circle.yScale = value;
        return value;
    }

    static short setKind(CircleElement circle, short value) {
        circle.type = value;
        return value;
    }

    static short getKind(CircleElement circle) {
        return circle.type;
    }
}
