/*
 * Builds a level from short-array commands: drawCommand dispatches on the opcode, sending line,
 * arc and wave opcodes to the segment helpers and body opcodes through createRotatedPart or
 * createPart into buildPart, and the finished Body is added to the canvas. Each non-degenerate
 * segment goes into the canvas line buffer and raises lineCount, while straight lines, waves and
 * arcs also append int[] records to commands. updateLowestY follows each primitive so
 * canvas.lowestY only grows, and drawCommand logs when a command moved it.
 */
package unnamed;

/**
 * Turns short-array commands, where cmd[0] is the opcode, into lines in the canvas line buffer and
 * bodies on the canvas. It also keeps a compact int[] record of what was drawn in commands, and
 * keeps the largest Y reached in canvas.lowestY.
 */
public final class ShapeRenderer {
    /**
     * Read once at class load; drawWave and emitArc divide their degree steps by it, so a larger
     * value draws more, shorter segments, e.g. 2 turns the wave step from 30 to 15 degrees.
     */
    private static final int scale = readScale();
    /**
     * Counts only segments handed to lineBuffer; zero-length ones are skipped.
     */
    public int lineCount;
    private final CarWorld canvas;
    private final CollisionWorld lineBuffer;
    /**
     * When set, opcode 4 draws nothing.
     */
    private final boolean simplified;
    /**
     * Null until the first append; each record starts with its type: 1 line (two points), 2
     * polyline (point count, then x,y pairs), 3 unscaled circle (center, radius), 4 arc (center,
     * radius, start, sweep, scales in tenths).
     */
    public int[] commands;

    public ShapeRenderer(CarWorld canvas, boolean simplified) {
        this.lineCount = 0;
        this.canvas = canvas;
        this.lineBuffer = canvas.lines;
        this.simplified = simplified;
        this.commands = null;
    }

    /**
     * Positions in the chosen command are relative to (ox, oy); lowestY is snapshotted so the
     * change can be logged at the end, and unknown opcodes do nothing.
     */
    public final void drawCommand(short[][] cmdTable, int cmdIndex, int ox, int oy) {
        short[] cmd = cmdTable[cmdIndex];
        int previousLowest = this.canvas.lowestY;
        switch (cmd[0]) {
            // Opcodes 2, 16 and 17 draw one recorded straight line with line type 0, 1 or 2.
            case 2:
            case 16:
            case 17: {
                int style = 0;
                if (cmd[0] == 16) {
                    style = 1;
                } else if (cmd[0] == 17) {
                    style = 2;
                }
                this.drawStyledLine(ox + cmd[1], oy + cmd[2], ox + cmd[3], oy + cmd[4], style);
                break;
            }
            // Values reach the helpers in argument order, so for opcode 12 slot 5 is the rotation
            // angle, slot 6 elasticity, slot 7 layer, slot 8 friction, and slot 9 both the timer
            // and, when below -1, the dynamic flag; opcode 13 uses a shorter layout with slot 3 as
            // the point width and slots 13 and 14 unread.
            case 12:
            case 13: {
                int centerX;
                int centerY;
                int scaleX;
                int scaleY;
                int imageId;
                short bodyColor;
                int paramB;
                int groupId;
                int rgb565;
                short collisionGroup;
                short velX;
                short velY;
                short rotSpeed;
                short offsetX;
                short offsetY;
                boolean sensor;
                if (cmd[0] == 12) {
                    centerX = ox + cmd[1];
                    centerY = oy + cmd[2];
                    scaleX = cmd[3];
                    scaleY = cmd[4];
                    imageId = cmd[5];
                    bodyColor = cmd[6];
                    int bodyTypeRaw = cmd[7];
                    paramB = cmd[8];
                    groupId = cmd[9];
                    // Masking undoes the short's sign extension, so a stored -1 reads as 65535 and
                    // every channel comes out at its maximum.
                    rgb565 = cmd[10] & '\uffff';
                    collisionGroup = cmd[11];
                    velX = cmd[12];
                    velY = cmd[13];
                    rotSpeed = cmd[14];
                    offsetX = cmd[15];
                    offsetY = cmd[16];
                    sensor = cmd[17] != 0;
                    // color is packed as RGB565
                    int r = rgb565 >> 11 & 31;
                    int g = rgb565 >> 5 & 63;
                    int b = rgb565 & 31;
                    // The sign of slot 7 becomes the body's flipped flag and its magnitude the
                    // layer: 3 gives flipped true, layer 3; -3 gives flipped false, layer 3.
                    boolean isDynamic = bodyTypeRaw >= 0;
                    int bodyType = bodyTypeRaw >= 0 ? bodyTypeRaw : -bodyTypeRaw;
                    boolean reversed = paramB < 0;
                    // A negative slot 8 sets the explodes flag and is mapped by -x-1, so -1 gives
                    // 0 and -5 gives 4, which lets a zero value still carry the flag.
                    if (paramB < 0) {
                        paramB = -paramB - 1;
                    }
                    BodyData data = new BodyData();
                    // Channels widen to 0..255 by integer division: a red of 31 gives 255 and 16
                    // gives 131; green uses 63 as its maximum.
                    data.setRgb(r * 255 / 31, g * 255 / 63, b * 255 / 31);
                    data.setTimer(groupId);
                    data.setExplodes(reversed);
                    data.setSpeed(velX, velY, rotSpeed);
                    Body body = this.createRotatedPart(centerX, centerY, scaleX, scaleY, imageId, bodyColor, bodyType, paramB, isDynamic, groupId < -1, data, collisionGroup, velX, velY, rotSpeed, offsetX, offsetY, sensor);
                    this.canvas.addBody(body);
                    // The extent is the larger half-size; neither the angle nor the center offset
                    // is considered.
                    this.updateLowestY(centerY + Math.max(scaleX, scaleY));
                } else {
                    centerX = ox + cmd[1];
                    centerY = oy + cmd[2];
                    imageId = cmd[3];
                    bodyColor = cmd[4];
                    int bodyTypeRaw = cmd[5];
                    paramB = cmd[6];
                    groupId = cmd[7];
                    rgb565 = cmd[8] & '\uffff';
                    collisionGroup = cmd[9];
                    velX = cmd[10];
                    velY = cmd[11];
                    rotSpeed = cmd[12];
                    sensor = cmd[15] != 0;
                    // color is packed as RGB565
                    int r = rgb565 >> 11 & 31;
                    int g = rgb565 >> 5 & 63;
                    int b = rgb565 & 31;
                    boolean isDynamic = bodyTypeRaw >= 0;
                    int bodyType = bodyTypeRaw >= 0 ? bodyTypeRaw : -bodyTypeRaw;
                    boolean reversed = paramB < 0;
                    if (paramB < 0) {
                        paramB = -paramB - 1;
                    }
                    BodyData data = new BodyData();
                    // Same channel scaling as opcode 12, packed into one 0xRRGGBB int.
                    data.setColor(r * 255 / 31 << 16 | g * 255 / 63 << 8 | b * 255 / 31);
                    data.setTimer(groupId);
                    data.setExplodes(reversed);
                    data.setSpeed(velX, velY, rotSpeed);
                    Body body = this.createPart(centerX, centerY, imageId, bodyColor, bodyType, paramB, isDynamic, groupId < -1, data, collisionGroup, velX, velY, rotSpeed, sensor);
                    this.canvas.addBody(body);
                    this.updateLowestY(centerY + imageId);
                }
                break;
            }
            // Opcodes 3, 18 and 19 draw an arc with line type 0, 1 or 2; slots 6 and 7 divided by
            // 10 become scales in tenths, so a stored 100 gives 10, the unscaled radius.
            case 3:
            case 18:
            case 19: {
                int style = 0;
                if (cmd[0] == 18) {
                    style = 1;
                } else if (cmd[0] == 19) {
                    style = 2;
                }
                this.emitArc(ox + cmd[1], oy + cmd[2], cmd[3], cmd[4], cmd[5], cmd[6] / 10, cmd[7] / 10, style);
                break;
            }
            // Lays a row of small static box bodies between two points, rotated by slot 9 degrees,
            // without touching lineBuffer or commands.
            case 4: {
                if (!this.simplified) {
                    int fromY;
                    int fromX = cmd[1];
                    fromY = cmd[2];
                    int toX = cmd[3];
                    int toY = cmd[4];
                    int dx = toX - fromX;
                    int dy = toY - fromY;
                    int width = cmd[5];
                    int dashSpace = cmd[6];
                    int gapSpace = cmd[7];
                    int gapWidth = cmd[8];
                    int angleDegrees = cmd[9];
                    // Example: dashSpace 20, gapSpace 5, gapWidth 100 give (100+5)/(20+5) = 4
                    // pieces; with dx 100, stepX = 100/(100/20) = 20 and gapStepX = 5*20/100 = 1,
                    // so pieces sit 21 apart. gapWidth below dashSpace makes the divisor
                    // gapWidth/dashSpace zero and throws.
                    int segmentCount = (gapWidth + gapSpace) / (dashSpace + gapSpace);
                    Polygon paint = Polygon.createBox(dashSpace, width);
                    paint.setLayer(1);
                    paint.setFriction(10);
                    paint.setElasticity(0);
                    int stepX = dx / (gapWidth / dashSpace);
                    int gapStepX = gapSpace * stepX / gapWidth;
                    int stepY = dy / (gapWidth / dashSpace);
                    int gapStepY = gapSpace * stepY / gapWidth;
                    // Half a piece length projected on the angle, with /1000 removing the
                    // fixed-point factor of MathUtil's trig values.
                    int endX = dashSpace / 2 * MathUtil.cos(angleDegrees) / 1000;
                    int endY = dashSpace / 2 * MathUtil.sin(angleDegrees) / 1000;

                    for (int i = 0; i < segmentCount; ++i) {
                        int px = ox + fromX + i * (stepX + gapStepX) + endX;
                        int py = oy + fromY + i * (stepY + gapStepY) + endY;
                        Body body = new Body(px, py, paint, false);
                        body.setAngle(angleDegrees * 292817);
                        BodyData bodyData = new BodyData();
                        bodyData.setTimer(600);
                        body.setData(bodyData);
                        this.canvas.addBody(body);
                    }

                    this.updateLowestY(oy + Math.max(fromY, toY) + width);
                }
                break;
            }
            // Opcode 20 draws another entry of the same table, cmd[3] entries away, shifted by the
            // child offset; this recurses, so the target must not lead back here.
            case 20: {
                int childOffsetX = cmd[1];
                int childOffsetY = cmd[2];
                int targetIndex = cmd[3];
                this.drawCommand(cmdTable, cmdIndex + targetIndex, ox + childOffsetX, oy + childOffsetY);
                break;
            }
            // Full circle at scale 10/10, which emitArc records as a type 3 circle.
            case 5:
                this.drawArc(ox + cmd[1], oy + cmd[2], cmd[3], 360, 0);
                break;
            // Opcodes 6, 14 and 15 draw a sine wave with line type 0, 1 or 2.
            case 6:
            case 14:
            case 15: {
                int style = 0;
                if (cmd[0] == 14) {
                    style = 1;
                } else if (cmd[0] == 15) {
                    style = 2;
                }
                this.drawWave(ox + cmd[1], oy + cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], style);
                break;
            }
            // Opcode 7 places a static sensor box centered half of rx along the angle from the
            // point; slot 7 sets the color, e.g. 150 gives 0x963232, 100 gives 0x323232 and 50
            // gives 0x329696, each level held to 50..255.
            case 7: {
                int cx = ox + cmd[1];
                int cy = oy + cmd[2];
                int rx = cmd[3];
                int ry = cmd[4];
                int angleDeg = cmd[5];
                short shapeId = cmd[8];
                short paramA = cmd[6];
                short paramB = cmd[7];
                int dx = cx + rx * MathUtil.cos(angleDeg) / 2000;
                int dy = cy + rx * MathUtil.sin(angleDeg) / 2000;
                int colorOffset = (paramB - 100) * 3;
                int redLevel = Math.min(255, Math.max(50, colorOffset));
                int blueLevel = Math.min(255, Math.max(50, -colorOffset));
                int rgb = ((redLevel & 255) << 16) | ((blueLevel & 255) << 8) | (blueLevel & 255);
                BodyData data = new BodyData();
                data.boost = new short[]{0, shapeId, paramA, paramB};
                data.fillColor = rgb;
                data.lineColor = rgb;
                Body body = this.createRotatedPart(dx, dy, rx, ry, angleDeg, 0, 1, 0, true, false, data, 0, 0, 0, 0, 0, 0, true);
                this.canvas.addBody(body);
                this.updateLowestY(cy + Math.max(rx, ry));
                break;
            }
            // Opcode 8 places a static sensor box with a fixed fill color, slot 6 as elasticity
            // and friction 100.
            case 8: {
                int px = ox + cmd[1];
                int py = oy + cmd[2];
                int halfW = cmd[3];
                int halfH = cmd[4];
                int angleDeg = cmd[5];
                int yellow = 0xFFAA00;
                int elasticity = cmd[6];
                BodyData data = new BodyData();
                data.fillColor = yellow;
                Body body = this.createRotatedPart(px, py, halfW, halfH, angleDeg, elasticity, 1, 100, true, false, data, 0, 0, 0, 0, 0, 0, true);
                this.canvas.addBody(body);
                this.updateLowestY(py + Math.max(halfW, halfH));
                break;
            }
            case 10: {
                int cxx = ox + cmd[1];
                int cyy = oy + cmd[2];
                int rxx = cmd[3];
                int ryy = cmd[4];
                int angleDegg = cmd[5];
                Body body = this.createRotatedPart(cxx, cyy, rxx, ryy, angleDegg, 0, 1, 0, true, false, new BodyData(1), 0, 0, 0, 0, 0, 0, true);
                this.canvas.addBody(body);
                this.updateLowestY(cyy + Math.max(rxx, ryy));
                break;
            }
            case 11: {
                int cx = ox + cmd[1];
                int cy = oy + cmd[2];
                int rx = cmd[3];
                int ry = cmd[4];
                int angleDeg = cmd[5];
                // setExplodes returns the BodyData, so the flagged instance is passed straight in.
                Body body = this.createRotatedPart(cx, cy, rx, ry, angleDeg, 0, 1, 0, true, false, (new BodyData()).setExplodes(true), 0, 0, 0, 0, 0, 0, true);
                this.canvas.addBody(body);
                this.updateLowestY(cy + Math.max(rx, ry));
                break;
            }
            default:
                break;
        }

        // Logs only when this command raised lowestY.
        if (this.canvas.lowestY != previousLowest) {
            Log.info("lowestY=" + this.canvas.lowestY);
        }

    }

    /**
     * The box is (halfW << 12) by (halfH << 12) around the origin, e.g. halfW 10 puts vertices at
     * x = ±20480, with every vertex shifted by minus the converted center offset. The body is
     * placed at (x, y) plus that offset rotated by the angle, rounded half-up via floor(v + 0.5):
     * offset (10, 0) at 90 degrees moves it by (0, 10).
     */
    private Body createRotatedPart(int x, int y, int halfW, int halfH, int angleDeg, int elasticity, int layer, int friction, boolean flipped, boolean dynamic, BodyData data, int collisionGroup, int velX, int velY, int angularVel, int centerOffsetX, int centerOffsetY, boolean isSensor) {
        int w = halfW << 12;
        int h = halfH << 12;
        int worldCenterX = Units.toWorld(centerOffsetX);
        int worldCenterY = Units.toWorld(centerOffsetY);
        Vec2[] vertices = new Vec2[4];
        vertices[0] = new Vec2(-w / 2 - worldCenterX, -h / 2 - worldCenterY);
        vertices[1] = new Vec2(-w / 2 - worldCenterX, h / 2 - worldCenterY);
        vertices[2] = new Vec2(w / 2 - worldCenterX, h / 2 - worldCenterY);
        vertices[3] = new Vec2(w / 2 - worldCenterX, -h / 2 - worldCenterY);
        Polygon paint = new Polygon(vertices);
        double angleRad = Math.toRadians((double)angleDeg);
        double cos = Math.cos(angleRad);
        double sin = Math.sin(angleRad);
        int rotatedOffsetX = (int)Math.floor((double)centerOffsetX * cos - (double)centerOffsetY * sin + 0.5);
        int rotatedOffsetY = (int)Math.floor((double)centerOffsetX * sin + (double)centerOffsetY * cos + 0.5);
        Body body = buildPart(paint, x + rotatedOffsetX, y + rotatedOffsetY, elasticity, layer, friction, flipped, dynamic, data, collisionGroup, velX, velY, angularVel, isSensor);
        body.setAngle(angleDeg * 292817);
        return body;
    }

    /**
     * Point-shaped variant: the shape comes from Polygon.createPoint(width) and no angle is set.
     */
    private Body createPart(int x, int y, int width, int elasticity, int layer, int friction, boolean flipped, boolean dynamic, BodyData data, int collisionGroup, int velX, int velY, int angularVel, boolean isSensor) {
        Polygon paint = Polygon.createPoint(width);
        return buildPart(paint, x, y, elasticity, layer, friction, flipped, dynamic, data, collisionGroup, velX, velY, angularVel, isSensor);
    }

    /**
     * Speed and spin apply only when dynamic is set and the value is nonzero.
     */
    private static Body buildPart(Polygon paint, int x, int y, int elasticity, int layer, int friction, boolean flipped, boolean dynamic, BodyData data, int collisionGroup, int velX, int velY, int angularVel, boolean isSensor) {
        paint.setElasticity(elasticity);
        paint.setLayer(layer);
        paint.setFriction(friction);
        Body body = new Body(x, y, paint, dynamic);
        body.flipped = flipped;
        body.sensor = isSensor;
        body.setData(data);
        if (dynamic && (velX != 0 || velY != 0)) {
            body.getVelocity().set(Units.toWorld(velX), Units.toWorld(velY));
        }

        if (dynamic && angularVel != 0) {
            // The product is taken in long because, e.g., 100 times 105414356 is about 1.05e10,
            // beyond int range.
            body.setSpin((int)((long)angularVel * 105414356L / 360L));
        }

        // Each set bit among bits 0..15 adds that category, so 5 (binary 101) adds categories 0
        // and 2; higher bits are ignored.
        for(int i = 0; i < 16; ++i) {
            if ((collisionGroup & 1 << i) != 0) {
                body.addCategory(i);
            }
        }

        // Runs after setData and overwrites any fill color already on the same BodyData.
        if (data != null && data.highlighted) {
            data.fillColor = 16733440;
        }

        return body;
    }

    /**
     * Draws amplitude * sin over h * 180 degrees from startDegree, stretched linearly across w and
     * sampled every 30/scale degrees; amplitude 0 becomes one recorded straight line. Segments are
     * not recorded singly; the sampled points form one type 2 record.
     */
    public final void drawWave(int ox, int oy, int w, int h, int startDegree, int amplitude, int colorIndex) {
        if (amplitude == 0) {
            this.drawStyledLine(ox, oy, ox + w, oy, colorIndex);
        } else {
            int step = 30 / scale;
            int stopTime = startDegree + h * 180;
            int stopAngleDegree = stopTime - startDegree;
            int x = ox;
            int y = oy + amplitude * MathUtil.sin(startDegree) / 1000;
            // Example at scale 1, startDegree 0, h 1: stopTime 180, step 30, arrSize 12, so 22
            // slots fit 11 points; the loop visits 0, 30, ..., 180 and stores 7 points after the
            // start, 8 in all.
            int arrSize = 2 * (stopTime - startDegree) / step;
            int used = 0;
            int[] points = new int[arrSize + 10];
            points[0] = x;
            points[1] = y;
            ++used;

            int deg;
            int newX;
            int newY;
            for(deg = startDegree; deg <= stopTime; deg += step) {
                newX = ox + (deg - startDegree) * w / stopAngleDegree;
                newY = oy + amplitude * MathUtil.sin(deg) / 1000;
                this.drawLineSegment(x, y, newX, newY, colorIndex, false);
                x = newX;
                y = newY;
                points[used << 1] = newX;
                points[(used++ << 1) + 1] = newY;
            }

            // When the step does not divide the span, e.g. step 7 at scale 4 against 180
            // (remainder 5), a final piece reaches exactly ox + w at stopTime.
            if (stopAngleDegree % step != 0) {
                newX = ox + w;
                newY = oy + amplitude * MathUtil.sin(stopTime) / 1000;
                this.drawLineSegment(x, y, newX, newY, colorIndex, false);
                points[used << 1] = newX;
                points[(used++ << 1) + 1] = newY;
            }

            // Type 2 record: [2, pointCount, x0, y0, x1, y1, ...].
            int[] cmd = new int[2 + (used << 1)];
            cmd[0] = 2;
            cmd[1] = used;
            System.arraycopy(points, 0, cmd, 2, used << 1);
            this.appendCommand(cmd);
        }

        this.updateLowestY(oy + amplitude);
    }

    /**
     * Full-size arc (scale 10 tenths on both axes) with line type 0.
     */
    public final void drawArc(int cx, int cy, int radius, int arcAngle, int startDegree) {
        this.drawScaledArc(cx, cy, radius, arcAngle, startDegree, 10, 10);
    }

    public final void drawScaledArc(int cx, int cy, int radius, int arcAngle, int startDegree, int scaleX, int scaleY) {
        this.emitArc(cx, cy, radius, arcAngle, startDegree, scaleX, scaleY, 0);
    }

    /**
     * The step is 10000 / (radius + 140) / scale degrees, so radius 60 gives 50, and at scale 1
     * radii from 3194 up give 2 or less and go to the floating-point emitEllipse. Otherwise the
     * step is held to 10..72 degrees divided by scale. Points are cos/sin * scale * radius /
     * 10000, matching the trig factor of 1000 and scales in tenths. One type 3 or type 4 record
     * describes the whole arc.
     */
    private void emitArc(int cx, int cy, int radius, int arcAngle, int startDegree, int scaleX, int scaleY, int colorIndex) {
        int step = 10000 / (radius + 140) / scale;
        if (step <= 2) {
            this.emitEllipse(cx, cy, radius, arcAngle, startDegree, scaleX, scaleY, colorIndex);
        } else {
            step = MathUtil.clamp(10 / scale, step, 72 / scale);

            // Negative starts wrap into non-negative degrees, so the type 4 record stores e.g. -90
            // as 270.
            while(startDegree < 0) {
                startDegree += 360;
            }

            int lastAngle = 0;
            if (arcAngle < 0) {
                step = -step;
            }

            // Positive sweeps walk up while a whole step still fits; negative sweeps flip the step
            // and walk down the same way.
            for(int i = 0; i <= arcAngle - step && arcAngle > 0 || i >= arcAngle - step && arcAngle < 0; i += step) {
                this.drawLineSegment(cx + MathUtil.cos(i + startDegree) * scaleX * radius / 10000, cy + MathUtil.sin(i + startDegree) * scaleY * radius / 10000, cx + MathUtil.cos(i + step + startDegree) * scaleX * radius / 10000, cy + MathUtil.sin(i + step + startDegree) * scaleY * radius / 10000, colorIndex, false);
                lastAngle = i + step;
            }

            // Closes the leftover sweep: arcAngle 100 with step 30 draws pieces to 30, 60 and 90,
            // then this one from 90 to 100.
            if (Math.abs(arcAngle) % Math.abs(step) != 0) {
                this.drawLineSegment(cx + MathUtil.cos(lastAngle + startDegree) * scaleX * radius / 10000, cy + MathUtil.sin(lastAngle + startDegree) * scaleY * radius / 10000, cx + MathUtil.cos(arcAngle + startDegree) * scaleX * radius / 10000, cy + MathUtil.sin(arcAngle + startDegree) * scaleY * radius / 10000, colorIndex, false);
            }
        }

        // radius * scaleY / 10 is the vertical radius, since scales are in tenths.
        this.updateLowestY(cy + radius * scaleY / 10);
        if (arcAngle == 360 && startDegree == 0 && scaleX == 10 && scaleY == 10) {
            this.appendCommand(new int[]{3, cx, cy, radius});
        } else {
            this.appendCommand(new int[]{4, cx, cy, radius, startDegree, arcAngle, scaleX, scaleY});
        }

    }

    /**
     * Same walk as emitArc but in radians with Math's cos and sin, so coordinates use radius *
     * scale / 10 without a trig factor; lowestY and the record are left to emitArc, its caller.
     */
    private void emitEllipse(int cx, int cy, int radius, int arcAngle, int startDegree, int scaleX, int scaleY, int colorIndex) {
        double arcRad = 3.141592653589793D * arcAngle / 180.0D;
        double startRad = 3.141592653589793D * startDegree / 180.0D;
        double stepRad = 31.41592653589793D / (radius + 140) / 180.0D / scale;
        double step = MathUtil.clampDouble(0.17453292519943295D / scale, stepRad, 1.2566370614359172D / scale);

        while(startRad < 0.0D) {
            startRad += 6.283185307179586D;
        }

        double lastAngle = 0.0D;
        // A negative sweep walks backwards, as in emitArc.
        if (arcAngle < 0) {
            step = -step;
        }

        for(double angle = 0.0D; angle <= arcRad - step && arcRad > 0 || angle >= arcRad - step && arcRad < 0; angle += step) {
            this.drawLineSegment((int)(cx + Math.cos(angle + startRad) * scaleX * radius / 10.0D), (int)(cy + Math.sin(angle + startRad) * scaleY * radius / 10.0D), (int)(cx + Math.cos(angle + step + startRad) * scaleX * radius / 10.0D), (int)(cy + Math.sin(angle + step + startRad) * scaleY * radius / 10.0D), colorIndex, false);
            lastAngle = angle + step;
        }

        // A floating remainder is rarely exactly zero, so this closing piece to arcRad is nearly
        // always drawn.
        if (arcRad % step != 0.0D) {
            this.drawLineSegment((int)(cx + Math.cos(lastAngle + startRad) * scaleX * radius / 10.0D), (int)(cy + Math.sin(lastAngle + startRad) * scaleY * radius / 10.0D), (int)(cx + Math.cos(arcRad + startRad) * scaleX * radius / 10.0D), (int)(cy + Math.sin(arcRad + startRad) * scaleY * radius / 10.0D), colorIndex, false);
        }

    }

    public final void drawLine(int fromX, int fromY, int toX, int toY) {
        this.drawLineSegment(fromX, fromY, toX, toY, 0, true);
    }

    private void drawStyledLine(int fromX, int fromY, int toX, int toY, int type) {
        this.drawLineSegment(fromX, fromY, toX, toY, type, true);
    }

    /**
     * Zero-length segments are dropped entirely: not stored, counted, recorded or used for
     * lowestY. autoRecord is false for arc and wave pieces, whose callers append one record for
     * the whole curve.
     */
    public final void drawLineSegment(int fromX, int fromY, int toX, int toY, int lineType, boolean autoRecord) {
        if (toX - fromX != 0 || toY - fromY != 0) {
            this.lineBuffer.addSegment(Vec2.of(fromX, fromY), Vec2.of(toX, toY), (short)lineType);
            ++this.lineCount;
            this.updateLowestY(Math.max(fromY, toY));
            if (autoRecord) {
                this.appendCommand(new int[]{1, fromX, fromY, toX, toY});
            }

        }
    }

    private void appendCommand(int[] cmd) {
        // Stage.merge receives the current list, null on the first call, and its result replaces
        // it.
        this.commands = Stage.merge(this.commands, cmd);
    }

    /**
     * lowestY only grows; a smaller candidate leaves it unchanged.
     */
    private void updateLowestY(int newLowestY) {
        this.canvas.lowestY = Math.max(newLowestY, this.canvas.lowestY);
    }

    /**
     * Any Throwable while reading settings is printed and scale falls back to 1, so class
     * initialisation does not fail here.
     */
    private static int readScale() {
        try {
            Log.info("placer: reading settings");
            return Settings.getScale();
        } catch (Throwable e) {
            e.printStackTrace();
            return 1;
        }
    }
}
