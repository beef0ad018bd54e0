/*
 * Turns encoded drawing elements into collision lines on the canvas's collision world, decorative
 * shapes on the canvas, and a flat list of path records. renderElement dispatches on each
 * element's first short and routes into drawLineWidth, drawArcSegments, drawWave and the shape
 * builders. Every line drawn by this class ends in drawLineSegment, which adds it to the collision
 * world, counts it and raises canvas.lowestY. Path records collect in pathPoints through
 * appendPath, each starting with a tag: 1 for a line, 2 for a wave, 3 for a full circle, 4 for a
 * general arc.
 */
package unnamed;

public final class ElementRenderer {
    /**
     * Read once when the class loads and shared by every renderer; it divides the arc and wave
     * step sizes, so a larger scale gives finer steps and more segments.
     */
    private static final int scale = readScale();

    private final Canvas canvas;
    private final CollisionWorld lineSink;
    private final boolean lowDetail;

    /**
     * Counts only segments that reached the collision world; zero-length segments are not counted.
     */
    private int segmentCount = 0;

    /**
     * Null until the first record is appended; records sit back to back with nothing between them
     * but their leading tags.
     */
    private int[] pathPoints;

    private static int readScale() {
        try {
            Log.info("placer: reading settings");
            return Settings.getScale();
        } catch (Throwable ex) {
            // Any Throwable from reading settings is printed and replaced by 1, so class
            // initialization cannot fail and steps keep their base size.
            ex.printStackTrace();
            return 1;
        }
    }

    public ElementRenderer(final Canvas canvas, final boolean lowDetail) {
        this.canvas = canvas;
        lineSink = canvas.getCollisionWorld();
        pathPoints = null;
        this.lowDetail = lowDetail;
    }

    public final int getSegmentCount() {
        return segmentCount;
    }

    /**
     * Draws els[index] offset by (x, y); in every handled code e[1] and e[2] are offsets added to
     * x and y, and the remaining shorts depend on e[0]. Codes not listed draw nothing. lastY is
     * captured first so a change in canvas.lowestY can be logged at the end.
     */
    public final void renderElement(final short[][] els, final int index, final int x, final int y) {
        final int lastY = canvas.lowestY;
        final short[] e = els[index];
        switch (e[0]) {
            case 2:
            case 16:
            case 17: {
                // Codes 2, 16 and 17 draw one straight line of collision type 0, 1 and 2
                // respectively, and drawLineWidth also stores it as a type-1 path record.
                final int type = ((e[0] == 16) ? 1 : ((e[0] == 17) ? 2 : 0));
                this.drawLineWidth(x + e[1], y + e[2], x + e[3], y + e[4], type);
                break;
            }
            case 3:
            case 18:
            case 19: {
                final int type = ((e[0] == 18) ? 1 : ((e[0] == 19) ? 2 : 0));
                // e[6] and e[7] are stored ten times larger than the ratio drawArcSegments
                // expects, so a stored 100 becomes the ratio 10 that drawArc uses for a plain
                // circle.
                this.drawArcSegments(x + e[1], y + e[2], e[3], e[4], e[5], e[6] / 10, e[7] / 10, type);
                break;
            }
            case 4: {
                // The dotted pattern is only visual: dots become canvas shapes, nothing reaches
                // the collision world or the path, and low-detail renderers skip it entirely,
                // leaving lowestY untouched.
                if (!this.lowDetail) {
                    final short x2 = e[1];
                    final short y2 = e[2];
                    final short x3 = e[3];
                    final short y3 = e[4];
                    final int deltaX = x3 - x2;
                    final int deltaY = y3 - y2;
                    final int lineWidth = e[5];
                    final int dotWidth = e[6];
                    final int dotSpace = e[7];
                    final int pattWidth = e[8];
                    final int pattAngle = e[9];
                    // count is how many dot-plus-space units fit in the pattern width, e.g.
                    // pattWidth 100, dotWidth 10 and dotSpace 5 give 105 / 15 = 7 dots.
                    final int count = (pattWidth + dotSpace) / (dotWidth + dotSpace);
                    final Brush brush = Brush.create(dotWidth, lineWidth);
                    brush.setEndAngle(1);
                    brush.setPrecision(10);
                    brush.setStartAngle(0);
                    // The per-dot step divides the line's extent by pattWidth / dotWidth; with
                    // deltaX 200 and the numbers above, elsX = 200 / 10 = 20 and spaceX = 5 * 20 /
                    // 100 = 1, so dots advance 21 units in x.
                    final int elsX = deltaX / (pattWidth / dotWidth);
                    final int spaceX = dotSpace * elsX / pattWidth;
                    final int elsY = deltaY / (pattWidth / dotWidth);
                    final int spaceY = dotSpace * elsY / pattWidth;
                    // Each dot is pushed half its width along pattAngle, dividing MathUtil results
                    // by 1000 as drawWave does.
                    final int shiftX = (dotWidth / 2) * MathUtil.cos(pattAngle) / 1000;
                    final int shiftY = (dotWidth / 2) * MathUtil.sin(pattAngle) / 1000;
                    for (int i = 0; i < count; ++i) {
                        final Shape s = new Shape(x + x2 + i * (elsX + spaceX) + shiftX, y + y2 + i * (elsY + spaceY) + shiftY, brush, false);
                        // degrees are scaled to the shape's internal rotation unit
                        s.setRotation(pattAngle * 292817);
                        s.setAppearance(new Appearance().setOpacity(600));
                        this.canvas.addShape(s);
                    }
                    this.updateLowestY(y + Math.max(y2, y3) + lineWidth);
                    break;
                }
                break;
            }
            case 5: {
                // Code 5 is a full circle of radius e[3]; with sweep 360, start 0 and both ratios
                // 10 it ends up as a compact type-3 record.
                this.drawArc(x + e[1], y + e[2], e[3], 360, 0);
                break;
            }
            case 14:
            case 15:
            case 6: {
                // Codes 14, 15 and 6 draw a wave of collision type 1, 2 and 0, taking width,
                // cycles, phase and amplitude from e[3] to e[6].
                final int type = ((e[0] == 14) ? 1 : ((e[0] == 15) ? 2 : 0));
                this.drawWave(x + e[1], y + e[2], e[3], e[4], e[5], e[6], type);
                break;
            }
            case 7: {
                final int xx = x + e[1];
                final int yy = y + e[2];
                final int size1 = e[3];
                final int size2 = e[4];
                final int angle = e[5];
                final short colorWidth = e[8];
                final short red = e[6];
                final short dark = e[7];
                // The shape centre sits half of size1 along angle from the element position, since
                // dividing by 2000 halves the usual division by 1000.
                final int ox = xx + size1 * MathUtil.cos(angle) / 2000;
                final int oy = yy + size1 * MathUtil.sin(angle) / 2000;
                // dark sets a red and a blue level around 100, each clamped to 50..255: dark 100
                // gives 50 and 50, dark 150 gives red 150 and blue 50, and dark 185 or more
                // saturates red at 255.
                final int r = Math.min(255, Math.max(50, (dark - 100) * 3));
                final int b = Math.min(255, Math.max(50, -(dark - 100) * 3));
                // r fills the top byte and b fills both lower bytes of the packed colour, which is
                // then used as both primary and secondary colour.
                final int gray = ((r & 255) << 16) | ((b & 255) << 8) | (b & 255);
                final Appearance a = new Appearance();
                a.setColorData(new short[] { 0, colorWidth, red, dark });
                a.setColor(gray);
                a.setSecondaryColor(gray);
                final Shape h = this.createShape(ox, oy, size1, size2, angle, 0, 1, 0, true, false, a);
                this.canvas.addShape(h);
                this.updateLowestY(yy + Math.max(size1, size2));
                break;
            }
            case 8: {
                final int rx = x + e[1];
                final int ry = y + e[2];
                final int radwX = e[3];
                final int radwY = e[4];
                final int broadness = e[5];
                final int startAngle = e[6];
                final Appearance a2 = new Appearance();
                a2.setColor(16755200);
                // Only this ellipse kind takes a start angle from the data and a fixed precision
                // of 100; codes 10 and 11 pass 0 for both and differ only in appearance.
                final Shape s2 = this.createShape(rx, ry, radwX, radwY, broadness, startAngle, 1, 100, true, false, a2);
                this.canvas.addShape(s2);
                this.updateLowestY(ry + Math.max(radwX, radwY));
                break;
            }
            case 10: {
                final int rx = x + e[1];
                final int ry = y + e[2];
                final int radwX = e[3];
                final int radwY = e[4];
                final int broadness = e[5];
                final Shape s2 = this.createShape(rx, ry, radwX, radwY, broadness, 0, 1, 0, true, false, new Appearance(1));
                this.canvas.addShape(s2);
                this.updateLowestY(ry + Math.max(radwX, radwY));
                break;
            }
            case 11: {
                final int rx = x + e[1];
                final int ry = y + e[2];
                final int radwX = e[3];
                final int radwY = e[4];
                final int broadness = e[5];
                final Shape s2 = this.createShape(rx, ry, radwX, radwY, broadness, 0, 1, 0, true, false, new Appearance().setFillEdges(true));
                this.canvas.addShape(s2);
                this.updateLowestY(ry + Math.max(radwX, radwY));
                break;
            }
            case 12: {
                final int rx = x + e[1];
                final int ry = y + e[2];
                final int radwX = e[3];
                final int radwY = e[4];
                final int broadness = e[5];
                final int ba = e[6];
                final int ea = e[7];
                final int precision = e[8];
                final int opacity = e[9];
                // colour is packed as RGB565
                final int rgb565 = e[10] & 65535;
                final int red2 = (rgb565 >> 11) & 31;
                final int green = (rgb565 >> 5) & 63;
                final int blue = (rgb565 >> 0) & 31;
                // the signs of the end angle and precision carry extra flags
                final boolean connectArcEdges = ea >= 0;
                final int endAngle = (ea < 0) ? (-ea) : ea;
                final boolean fillEdges = precision < 0;
                // Mapping a negative precision p to -p - 1 lets -1 encode precision 0 with
                // fillEdges set, which a plain sign flip could not do because -0 equals 0.
                final int precision2 = (precision < 0) ? (-precision - 1) : precision;
                final Appearance a3 = new Appearance();
                // Each channel is stretched to 0..255, e.g. 65535 unpacks to 31, 63 and 31 and
                // becomes 255, 255 and 255.
                a3.setColorRgb(red2 * 255 / 31, green * 255 / 63, blue * 255 / 31);
                a3.setOpacity(opacity);
                a3.setFillEdges(fillEdges);
                // The Shape's own fill flag comes from opacity below -1, apart from the
                // appearance's fillEdges decoded from precision.
                final Shape s3 = this.createShape(rx, ry, radwX, radwY, broadness, ba, endAngle, precision2, connectArcEdges, opacity < -1, a3);
                this.canvas.addShape(s3);
                this.updateLowestY(ry + Math.max(radwX, radwY));
                break;
            }
            case 13: {
                final int rx = x + e[1];
                final int ry = y + e[2];
                final int radwX = e[3];
                final int radwY = e[4];
                final int startAngle2 = e[5];
                final int endAngle2 = e[6];
                final int opacity2 = e[7];
                // colour is packed as RGB565
                final int color2 = e[8] & 65535;
                final int red3 = (color2 >> 11) & 31;
                final int green2 = (color2 >> 5) & 63;
                final int blue2 = (color2 >> 0) & 31;
                // the signs of both angles carry extra flags
                final boolean connctArcEdges = startAngle2 >= 0;
                final int startAngle3 = (startAngle2 < 0) ? (-startAngle2) : startAngle2;
                final boolean fillEdges2 = endAngle2 < 0;
                // Same -1 offset as code 12 uses for precision, so -1 encodes end angle 0 with
                // fillEdges set.
                final int endAngle3 = (endAngle2 < 0) ? (-endAngle2 - 1) : endAngle2;
                final Appearance a4 = new Appearance();
                a4.setColor(red3 * 255 / 31 << 16 | green2 * 255 / 63 << 8 | blue2 * 255 / 31);
                a4.setOpacity(opacity2);
                a4.setFillEdges(fillEdges2);
                // The round brush is sized by radwX alone, which is why the lowestY update below
                // adds only radwX.
                final Shape s4 = buildShape(Brush.createRound(radwX), rx, ry, radwY, startAngle3, endAngle3, connctArcEdges, opacity2 < -1, a4);
                this.canvas.addShape(s4);
                this.updateLowestY(ry + radwX);
                break;
            }
            case 20: {
                final int xx = x + e[1];
                final int yy = y + e[2];
                // Code 20 renders the element e[3] positions further along els at the offset
                // position, and that element's own offsets are added on top.
                this.renderElement(els, index + e[3], xx, yy);
                break;
            }
        }
        // Only elements that raised canvas.lowestY are logged, so elements inside the current
        // extent stay quiet.
        if (this.canvas.lowestY != lastY) {
            Log.info("lowestY=" + this.canvas.lowestY);
        }
    }

    /**
     * Wraps buildShape with an elliptical brush of brushWidth by brushHeight, then applies
     * brushAngle as rotation; callers pass the ellipse's tilt here, apart from the arc's start and
     * end angles.
     */
    private Shape createShape(final int centerX, final int centerY, final int brushWidth, final int brushHeight, final int brushAngle, final int startAngle, final int endAngle, final int precision, final boolean connectArcEdges, final boolean fillEdges, final Appearance appearance) {
        final Shape s = buildShape(Brush.create(brushWidth, brushHeight), centerX, centerY, startAngle, endAngle, precision, connectArcEdges, fillEdges, appearance);
        // degrees are scaled to the shape's internal rotation unit
        s.setRotation(brushAngle * 292817);
        return s;
    }

    /**
     * Sets the arc range and precision on the brush, wraps it in a Shape with the given fill flag
     * and attaches the appearance; a highlighted appearance then has its colour replaced on the
     * same object that was attached, overriding the colour the element data set.
     */
    private static Shape buildShape(final Brush b, final int x, final int y, final int startAngle, final int endAngle, final int precision, final boolean connectArcEdges, final boolean fillEdges, final Appearance appearance) {
        b.setStartAngle(startAngle);
        b.setEndAngle(endAngle);
        b.setPrecision(precision);
        final Shape s = new Shape(x, y, b, fillEdges);
        s.setConnectArcEdges(connectArcEdges);
        s.setAppearance(appearance);
        if (appearance != null && appearance.isHighlighted()) {
            appearance.setColor(16733440);
        }
        return s;
    }

    /**
     * Samples a sine wave every 30 / scale degrees from angle through angle + cycles * 180 with
     * amplitude h, spread across width w. With h = 0 it becomes one straight line stored as a
     * type-1 record; otherwise the pieces get no records of their own and the sampled points form
     * one type-2 record.
     */
    public final void drawWave(final int x, final int y, final int w, final int cycles, final int angle, final int h, final int type) {
        if (h == 0) {
            this.drawLineWidth(x, y, x + w, y, type);
        }
        else {
            final int step = 30 / ElementRenderer.scale;
            int pointNum = 0;
            final int b = angle + cycles * 180;
            // count reserves one x,y pair per step plus slack; e.g. angle 0, cycles 2 and scale 1
            // give b = 360 and count = 2 * 360 / 30 + 10 = 34 ints, while the start point and 13
            // samples fill 28.
            final int count = 2 * (b - angle) / step + 10;
            int px = x;
            int py = y + h * MathUtil.sin(angle) / 1000;
            final int[] points = new int[count];
            points[0] = px;
            points[1] = py;
            ++pointNum;
            // On the first pass i equals angle, so the segment has zero length and drawLineSegment
            // skips it, yet the start point is still stored a second time.
            for (int i = angle; i <= b; i += step) {
                final int npx = x + (i - angle) * w / (b - angle);
                final int npy = y + h * MathUtil.sin(i) / 1000;
                this.drawLineSegment(px, py, npx, npy, type, false);
                px = npx;
                py = npy;
                points[pointNum << 1] = px;
                points[(pointNum++ << 1) + 1] = py;
            }
            // When the phase range is not a multiple of step, one more segment ends the wave
            // exactly at x + w and sin(b).
            if ((b - angle) % step != 0) {
                final int npx2 = x + w;
                final int npy2 = y + h * MathUtil.sin(b) / 1000;
                this.drawLineSegment(px, py, npx2, npy2, type, false);
                px = npx2;
                py = npy2;
                points[pointNum << 1] = px;
                points[(pointNum++ << 1) + 1] = py;
            }
            // Wave record layout: tag 2, the point count, then that many x,y pairs copied from
            // points.
            final int[] kinks = new int[2 + (pointNum << 1)];
            kinks[0] = 2;
            kinks[1] = pointNum;
            System.arraycopy(points, 0, kinks, 2, pointNum << 1);
            this.appendPath(kinks);
        }
        // y + h is the lowest point only for positive h; the segments themselves also raise
        // lowestY through drawLineSegment.
        this.updateLowestY(y + h);
    }

    public final void drawArc(final int x, final int y, final int r, final int angle, final int start) {
        this.drawScaledArc(x, y, r, angle, start, 10, 10);
    }

    public final void drawScaledArc(final int x, final int y, final int r, final int angle, final int start, final int ratioX, final int ratioY) {
        this.drawArcSegments(x, y, r, angle, start, ratioX, ratioY, 0);
    }

    private void drawArcSegments(final int x, final int y, final int r, final int angle, final int start, final int ratioX, final int ratioY, final int type) {
        // length is a step in degrees that shrinks as r grows: with scale 1, r 60 gives 10000 /
        // 200 = 50, while r 3194 or more gives 2 or less and the arc goes to the floating-point
        // drawPolarArc.
        final int length = 10000 / (r + 140) / ElementRenderer.scale;
        // only the integer path normalises the start angle; the path record uses that value
        int start2 = start;
        if (length <= 2) {
            this.drawPolarArc(x, y, r, angle, start, ratioX, ratioY, type);
        }
        else {
            final int step = MathUtil.clamp(10 / ElementRenderer.scale, length, 72 / ElementRenderer.scale);
            int lastDegree = 0;
            // Adding 360 until the value is non-negative keeps the same phase and lets the
            // full-circle test below match starts such as -360.
            while (start2 < 0) {
                start2 += 360;
            }
            int step2 = step;
            if (angle < 0) {
                step2 = -step2;
            }
            // Full steps run while another whole step fits; e.g. angle 100 with step 30 draws
            // 0-30, 30-60 and 60-90, leaving lastDegree at 90.
            for (int i = 0; (i <= angle - step2 && angle > 0) || (i >= angle - step2 && angle < 0); i += step2) {
                // With ratio 10 this reduces to cos * r / 1000, the scaling drawWave uses for
                // MathUtil results; other ratios stretch that axis in tenths.
                final int xx1 = x + MathUtil.cos(i + start2) * ratioX * r / 10000;
                final int yy1 = y + MathUtil.sin(i + start2) * ratioY * r / 10000;
                final int xx2 = x + MathUtil.cos(i + step2 + start2) * ratioX * r / 10000;
                final int yy2 = y + MathUtil.sin(i + step2 + start2) * ratioY * r / 10000;
                this.drawLineSegment(xx1, yy1, xx2, yy2, type, false);
                lastDegree = i + step2;
            }
            // The leftover arc from lastDegree to angle becomes one shorter segment, 90 to 100 in
            // the example; if angle is under one step the loop never runs and this segment spans 0
            // to angle.
            if (Math.abs(angle) % Math.abs(step2) != 0) {
                final int xx3 = x + MathUtil.cos(lastDegree + start2) * ratioX * r / 10000;
                final int yy3 = y + MathUtil.sin(lastDegree + start2) * ratioY * r / 10000;
                final int xx4 = x + MathUtil.cos(angle + start2) * ratioX * r / 10000;
                final int yy4 = y + MathUtil.sin(angle + start2) * ratioY * r / 10000;
                this.drawLineSegment(xx3, yy3, xx4, yy4, type, false);
            }
        }
        // The lowest point assumes the arc reaches the bottom of its ellipse, y plus r * ratioY /
        // 10, even for a partial arc.
        this.updateLowestY(y + r * ratioY / 10);
        // Only an unscaled full circle starting at phase 0 gets the compact type-3 record;
        // anything else keeps start, sweep and both ratios in a type-4 record.
        if (angle == 360 && start2 == 0 && ratioX == 10 && ratioY == 10) {
            this.appendPath(new int[] { 3, x, y, r });
        }
        else {
            this.appendPath(new int[] { 4, x, y, r, start2, angle, ratioX, ratioY });
        }
    }

    /**
     * Works in radians. Ratios are divided by 10 here because Math.cos is unscaled, while the
     * integer path uses 10000. Negative angles step backwards, as in the integer path.
     */
    private void drawPolarArc(final int xx, final int yy, final int r, final int angle, final int start, final int ratioX, final int ratioY, final int type) {
        final double rad_angle = 3.141592653589793 * angle / 180.0;
        final double rad_c = 3.141592653589793 * start / 180.0;
        final double r_rad = 2.0 * 3.141592653589793 * 5 / (r + 140) / 180.0 / ElementRenderer.scale;
        double rad_step = MathUtil.clampDouble(10.0 * 3.141592653589793 / 180.0 / ElementRenderer.scale, r_rad, 72.0 * 3.141592653589793 / 180.0 / ElementRenderer.scale);
        // This method neither raises lowestY nor appends a path record itself; drawArcSegments
        // does both after it returns.
        double start2 = rad_c;
        while (start2 < 0.0) {
            start2 += 2 * 3.141592653589793;
        }
        double lastangle = 0.0;
        if (angle < 0) {
            rad_step = -rad_step;
        }
        for (double i = 0.0; (i <= rad_angle - rad_step && angle > 0) || (i >= rad_angle - rad_step && angle < 0); i += rad_step) {
            final int xx2 = (int)(xx + Math.cos(i + start2) * ratioX * r / 10.0);
            final int yy2 = (int)(yy + Math.sin(i + start2) * ratioY * r / 10.0);
            final int xx3 = (int)(xx + Math.cos(i + rad_step + start2) * ratioX * r / 10.0);
            final int yy3 = (int)(yy + Math.sin(i + rad_step + start2) * ratioY * r / 10.0);
            this.drawLineSegment(xx2, yy2, xx3, yy3, type, false);
            lastangle = i + rad_step;
        }
        if (rad_angle % rad_step != 0.0) {
            final int xx4 = (int)(xx + Math.cos(lastangle + start2) * ratioX * r / 10.0);
            final int yy4 = (int)(yy + Math.sin(lastangle + start2) * ratioY * r / 10.0);
            final int xx5 = (int)(xx + Math.cos(rad_angle + start2) * ratioX * r / 10.0);
            final int yy5 = (int)(yy + Math.sin(rad_angle + start2) * ratioY * r / 10.0);
            this.drawLineSegment(xx4, yy4, xx5, yy5, type, false);
        }
    }

    /**
     * Draws a line of collision type 0 that also gets a type-1 path record.
     */
    public final void drawStraightLine(final int x1, final int y1, final int x2, final int y2) {
        this.drawLineSegment(x1, y1, x2, y2, 0, true);
    }

    private void drawLineWidth(final int x1, final int y1, final int x2, final int y2, final int type) {
        this.drawLineSegment(x1, y1, x2, y2, type, true);
    }

    /**
     * Zero-length segments return before any side effect: no line, no count, no lowestY change and
     * no record. vital decides whether the segment gets its own type-1 record; arc and wave pieces
     * pass false because their caller records the whole curve.
     */
    public final void drawLineSegment(final int x1, final int y1, final int x2, final int y2, final int type, final boolean vital) {
        if (x2 - x1 == 0 && y2 - y1 == 0) {
            return;
        }
        // type is narrowed to short for the collision world; callers in this class pass 0, 1 or 2.
        this.lineSink.addLine(Point.create(x1, y1), Point.create(x2, y2), (short)type);
        ++this.segmentCount;
        this.updateLowestY(Math.max(y1, y2));
        if (vital) {
            this.appendPath(new int[] { 1, x1, y1, x2, y2 });
        }
    }

    private void appendPath(final int[] points) {
        // Records are only appended, so their order follows the drawing order.
        this.pathPoints = IntArrays.concat(this.pathPoints, points);
    }

    private void updateLowestY(final int newY) {
        final Canvas canvas = this.canvas;
        // lowestY only grows here, so it holds the largest y that any drawing on this canvas
        // reached, including drawing by other renderers on the same canvas.
        canvas.lowestY = Math.max(newY, canvas.lowestY);
    }

    public final int[] getPathPoints() {
        // Returns the field's array itself, or null if nothing was recorded.
        return this.pathPoints;
    }
}
