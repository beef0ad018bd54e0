/*
 * Draws a line as a row of equal platforms separated by gaps. updateGeometry derives length,
 * platform length and angle from the two end points, and draw splits the segment into that many
 * pieces. The end handle and the spacing setting both run updateGeometry after changing its
 * inputs. getState and setState share one nine-value order, so a state array survives a round
 * trip.
 */
package unnamed;

public final class BrokenLine extends Line {
    /**
     * Defaults are 20 units thick with 10-unit gaps; length, platformLength and angle are
     * overwritten by updateGeometry.
     */
    protected short thickness = 20;
    protected short platformLength;
    protected short spacing = 10;
    protected short length;
    protected short angle;

    /**
     * The start handle comes from Line; the end handle recomputes geometry on every drag.
     */
    public final Handle[] getHandles() {
        return new Handle[]{this.handleMove, new MoveEndHandle(this)};
    }

    /**
     * Axis-aligned lines take the size of the difference as their length, whichever way they run.
     */
    public final void updateGeometry() {
        short xDiff = (short)(this.endX - this.x);
        short yDiff;
        if ((yDiff = (short)(this.endY - this.y)) == 0) {
            this.length = (short)Math.abs(xDiff);
        } else if (xDiff == 0) {
            this.length = (short)Math.abs(yDiff);
        } else {
            this.length = MathUtil.hypot(xDiff, yDiff);
        }

        // Coincident end points would give length 0, and draw divides by length, so it is forced
        // to at least 1.
        if (this.length <= 0) {
            this.length = 1;
        }

        // Look for a platform length that splits the line into equal platforms and gaps.
        this.platformLength = 260;
        if (this.platformLength > this.length) {
            this.platformLength = this.length;
        } else {
            short newPlatformLength;
            // Searches two candidates at once: platformLength counts up from 260 and
            // newPlatformLength counts down, stopping at 5. The loop ends when length + spacing is
            // a multiple of either candidate + spacing, or when platformLength reaches length.
            // E.g. length 600, spacing 10: after 35 steps, 295 + 10 = 305 divides 610, giving two
            // 295-unit platforms and one gap.
            for(newPlatformLength = this.platformLength; (this.length + this.spacing) % (this.platformLength + this.spacing) != 0 & this.platformLength < this.length & (this.length + this.spacing) % (newPlatformLength + this.spacing) != 0; ++this.platformLength) {
                if (newPlatformLength > 5) {
                    --newPlatformLength;
                }
            }

            // The upward candidate wins if it divides; otherwise the downward one is kept. E.g.
            // length 400, spacing 10 ends with 195, since 205 divides 410 before the upward search
            // reaches 400.
            if ((this.length + this.spacing) % (this.platformLength + this.spacing) == 0) {
                newPlatformLength = this.platformLength;
            }

            this.platformLength = newPlatformLength;
        }

        // Falls back to a single platform covering the whole line.
        if (this.platformLength <= 0) {
            this.platformLength = this.length;
        }

        this.angle = (short)MathUtil.angle(xDiff, yDiff);
    }

    public final void draw(Graphics painter, int zoom, int offsetX, int offsetY, boolean hq, boolean selected) {
        int dx = this.endX - this.x;
        int dy = this.endY - this.y;
        // With length 600, platform 295 and spacing 10, 610 / 305 gives 2 pieces; after
        // updateGeometry platformLength never exceeds length, so this is at least 1.
        int segmentCount = (this.length + this.spacing) / (this.platformLength + this.spacing);
        // The gap is projected onto each axis so pieces follow the line's direction.
        int gapX = this.spacing * dx / this.length;
        int gapY = this.spacing * dy / this.length;
        // Piece i runs from i * step to (i + 1) * step minus the gap, so with exact division the
        // last piece ends at the end point, e.g. dx 600 gives stepX 305 and pieces 0-295 and
        // 305-600.
        int stepX = (dx + gapX) / segmentCount;
        int stepY = (dy + gapY) / segmentCount;
        painter.setColor(this.getColor(selected));

        for(int i = 0; i < segmentCount; ++i) {
            painter.drawThickLine(scaleX(this.x + i * stepX, zoom, offsetX), scaleY(this.y + i * stepY, zoom, offsetY), scaleX(this.x + (i + 1) * stepX - gapX, zoom, offsetX), scaleY(this.y + (i + 1) * stepY - gapY, zoom, offsetY), this.thickness, zoom, true, false, false);
        }
    }

    /**
     * Order must match getState: x, y, endX, endY, thickness, platformLength, spacing, length,
     * angle; derived values are loaded as stored, not recomputed.
     */
    public final Element setState(short[] state) {
        this.x = state[0];
        this.y = state[1];
        this.endX = state[2];
        this.endY = state[3];
        this.thickness = state[4];
        this.platformLength = state[5];
        this.spacing = state[6];
        this.length = state[7];
        this.angle = state[8];
        return this;
    }

    public final short[] getState() {
        return new short[]{this.x, this.y, this.endX, this.endY, this.thickness, this.platformLength, this.spacing, this.length, this.angle};
    }

    public final IntSetting[] getParams() {
        return new IntSetting[]{this.xParam, this.yParam, this.x2Property, this.y2Property, new ThicknessParam(this, "Thickness"), new PlatformLengthParam(this, "Platform length"), new SpacingParam(this, "Spacing"), new LengthParam(this, "Length"), new AngleParam(this, "Angle")};
    }

    public final short getId() {
        return 4;
    }

    public final String getName() {
        return "Broken Line";
    }

    public final boolean isSplittable() {
        return true;
    }
}
