/*
 * Builds and draws a side-view physics world around a car made of one box body and two wheel
 * bodies, linked to the box by two axle joints. createCar builds the car, cullBodies releases
 * delayed bodies and deletes stray ones, and drawWorld renders each frame. Each frame drawWorld
 * copies the car position into cameraX and cameraY, then updateScale derives scale and
 * updateCamera derives the offsets and rotation factors; toScreenX and toScreenY read all of
 * these, so that order must hold. setScreenSize writes the static screen size shared by every
 * instance, and game must be set before drawing or resizing because updateScale, drawGrid and
 * drawWheel read it.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

/**
 * Works directly on the bodies, constraints and lines held by Scene, and overrides Scene's
 * removeBody to log when a car part is deleted.
 */
public final class CarWorld extends Scene {
    /**
     * Static and public, so a change reaches every instance. Only fillColor's starting value is
     * taken from it, before loadSettings may replace that value with a stored colour.
     */
    public static int bgColor = 4474111;
    int defaultColor = 0;
    int fillColor = bgColor;
    int lineColor = 16724787;
    int textColor = 16777215;
    int groundColor;
    int wheelColor;
    int strokeColor;
    int carColor;
    int bodyColor;
    /**
     * screenWidth and screenHeight are static and shared by all worlds. They stay 200 until
     * setScreenSize is given positive sizes.
     */
    private static int screenWidth = 200;
    private int centerX;
    public static int screenHeight = 200;
    private int minDimension;
    /**
     * Turns the removal pass in cullBodies on or off. The release of pending bodies runs either
     * way.
     */
    public boolean cleanupEnabled;
    private boolean highQuality;
    private boolean debugMode;
    private boolean fallbackRender;
    public static boolean debugFlag = false;
    private int gridStep;
    private int lineWidth;
    /**
     * Set to the car's start x in createCar and shifted by scrollBy. The debug grid scrolls by the
     * distance between cameraX and this value.
     */
    private int cameraOffset;
    /**
     * 0 gives an unrotated camera that follows the car. 1 gives a smoothed tilt. Any other
     * non-zero value rotates the view with the car body's angle.
     */
    private int cameraMode;
    /**
     * cosFactor and sinFactor hold the cosine and sine of the view rotation times 1000. The
     * defaults 1000 and 0 mean no rotation.
     */
    private int cosFactor;
    private int sinFactor;
    private double tiltAngle;
    private int scaleBase;
    /**
     * World units per 1000 screen pixels: a screen coordinate is the world coordinate times 1000
     * divided by scale. With 100, one world unit becomes 10 pixels.
     */
    private int scale;
    private int offsetX;
    private int offsetY;
    /**
     * Extra vertical screen shift, added in both camera modes.
     */
    public int panY;
    /**
     * Width of the screen in world units. cullBodies skips its removal pass while this is below
     * 100.
     */
    public int visibleLimit;
    public int cameraX;
    public int cameraY;
    GameScreen game;
    public Body carBody;
    public Body leftWheel;
    public Body rightWheel;
    private PhysicsJoint leftAxle;
    private PhysicsJoint rightAxle;
    /**
     * Bodies whose BodyData delay has not yet run out. cullBodies activates each one and drops it
     * from this list once its delay reaches zero.
     */
    public Vector pendingBodies;
    private long lastTick;
    /**
     * Integer.MIN_VALUE means there is no cutoff. With it, drawCutoffLine draws nothing and no
     * body's x can be below it, so cullBodies never removes a body for being too far left.
     */
    public int cutoffX;
    public int lowestY;

    /**
     * The two constructors run the same setup. loadSettings must come before resetColors, because
     * resetColors copies fillColor and defaultColor, which loadSettings may change.
     */
    public CarWorld() {
        this.centerX = screenWidth / 2;
        this.minDimension = Math.min(screenWidth, screenHeight);
        this.cleanupEnabled = true;
        // Spacing of the debug grid. With the default 200 by 200 screen it is 66.
        this.gridStep = this.minDimension / 3;
        this.cameraOffset = 0;
        this.cameraMode = 0;
        this.cosFactor = 1000;
        this.sinFactor = 0;
        this.tiltAngle = 0.0;
        this.scaleBase = 0;
        this.scale = 100;
        this.offsetX = 0;
        this.offsetY = 0;
        this.cameraX = 0;
        this.cameraY = 0;
        this.game = null;
        this.pendingBodies = new Vector();
        this.lastTick = System.currentTimeMillis();
        this.cutoffX = Integer.MIN_VALUE;
        this.loadSettings();
        this.resetColors();
        this.lines.getGroundShape().setElasticity(15);
    }

    /**
     * Same setup as the no-argument constructor, but first hands parent to Scene.
     */
    public CarWorld(Scene parent) {
        super(parent);
        this.centerX = screenWidth / 2;
        this.minDimension = Math.min(screenWidth, screenHeight);
        this.cleanupEnabled = true;
        this.gridStep = this.minDimension / 3;
        this.cameraOffset = 0;
        this.cameraMode = 0;
        this.cosFactor = 1000;
        this.sinFactor = 0;
        this.tiltAngle = 0.0;
        this.scaleBase = 0;
        this.scale = 100;
        this.offsetX = 0;
        this.offsetY = 0;
        this.cameraX = 0;
        this.cameraY = 0;
        this.game = null;
        this.pendingBodies = new Vector();
        this.lastTick = System.currentTimeMillis();
        this.cutoffX = Integer.MIN_VALUE;
        this.loadSettings();
        this.resetColors();
        this.lines.getGroundShape().setElasticity(15);
    }

    private void loadSettings() {
        // Debug mode is on when the static debugFlag is set or when the stored setting asks for
        // it.
        this.debugMode = debugFlag;

        // One Throwable aborts the rest of the reads. Fields read before the failure keep their
        // new values; later ones keep their defaults. If loadColor throws, for example, fillColor
        // stays bgColor and cameraMode stays 0.
        try {
            this.fillColor = Settings.loadColor();
            this.strokeColor = this.fillColor;
            this.debugMode = this.debugMode || Settings.isDebugMode(false);
            this.fallbackRender = Settings.isFast(false);
            this.cameraMode = Settings.getCameraMode();
        } catch (Throwable err) {
            Log.error(err);
        }

        // defaultColor changes only here. resetColors then passes it on to the wheel and ground
        // colours.
        if (this.debugMode) {
            this.defaultColor = 1376305;
        }

    }

    /**
     * Restores the colours that drawGrid and drawWheel overwrite while drawing. The ground and
     * wheels take defaultColor, bodies take textColor, segments take fillColor, and the cutoff
     * line takes lineColor.
     */
    public final void resetColors() {
        this.wheelColor = this.defaultColor;
        this.groundColor = this.defaultColor;
        this.bodyColor = this.textColor;
        this.strokeColor = this.fillColor;
        this.carColor = this.lineColor;
    }

    /**
     * Only logs when one of the three car parts goes, then defers to Scene. The car fields keep
     * their references here; clearBodies is what sets them to null.
     */
    public final void removeBody(Body body) {
        if (body == this.leftWheel) {
            Log.info("Deleting leftWheel...");
        } else if (body == this.carBody) {
            Log.info("Deleting carbody...");
        } else if (body == this.rightWheel) {
            Log.info("Deleting rightWheel...");
        }

        super.removeBody(body);
    }

    /**
     * Joints are removed first, before the bodies they connect. Each pass removes slot 0, so the
     * loop relies on removeJoint lowering constraintCount and moving the next joint into slot 0;
     * otherwise it would not end. Resetting cutoffX turns the cutoff line and the left-side cull
     * off again.
     */
    public final void clearWorld() {
        Constraint[] allConstraints = super.constraints;

        while (super.constraintCount > 0) {
            super.removeJoint(allConstraints[0]);
        }

        this.clearBodies();
        this.clearSegments();
        this.cutoffX = Integer.MIN_VALUE;
    }

    private void clearSegments() {
        CollisionWorld segments = super.lines;

        // Empties the collision segments by repeatedly removing the first one until the count is
        // zero.
        while (segments.getCount() > 0) {
            segments.removeFirstFast(0);
        }

    }

    private void clearBodies() {
        Body[] allBodies = super.bodies;

        // Uses this class's removeBody, so deleting a car part is logged. Like clearWorld, it
        // relies on the count dropping and slot 0 refilling after each removal.
        while (super.bodyCount > 0) {
            this.removeBody(allBodies[0]);
        }

        // With the car fields null, drawWorld draws its placeholder bar and centerOnCar falls back
        // to its fixed position.
        this.leftWheel = null;
        this.carBody = null;
        this.rightWheel = null;
    }

    /**
     * The third argument is not read. The camera starts on the spawn point, and cameraOffset set
     * at the end makes the debug grid scroll start at zero.
     */
    public final void createCar(int x, int y, int unused) {
        this.cameraX = x;
        this.cameraY = y;
        Polygon bodyShape = Polygon.createBox(240, 40);
        bodyShape.setLayer(1);
        bodyShape.setElasticity(0);
        bodyShape.setFriction(100);
        bodyShape.finish();
        this.carBody = new Body(x, y, bodyShape, true);
        this.carBody.setColor(8784510);
        // One wheel Polygon is shared by both wheel bodies, so a change to its friction or
        // elasticity affects both wheels.
        Polygon wheelShape = Polygon.createPoint(40);
        wheelShape.setFriction(100);
        wheelShape.setElasticity(0);
        wheelShape.setLayer(2);
        wheelShape.finish();
        // MathUtil.cos and MathUtil.sin results are divided by 1000, so they are treated as values
        // scaled by 1000. The wheels are placed left and right of x and 20 units below y.
        int leftX = x - 78 * MathUtil.cos(30) / 1000;
        int leftY = y + 20 - 80 * MathUtil.sin(30) / 1000;
        int rightX = x + 82 * MathUtil.cos(30) / 1000;
        int rightY = y + 20 + 80 * MathUtil.sin(30) / 1000;
        this.leftWheel = new Body(leftX, leftY, wheelShape, true);
        this.rightWheel = new Body(rightX, rightY, wheelShape, true);
        // Scene's own removeBody is called directly, skipping the logging override, before each
        // body is added, so a body added earlier is not kept twice.
        super.removeBody(this.carBody);
        super.removeBody(this.leftWheel);
        super.removeBody(this.rightWheel);
        this.addBody(this.carBody);
        this.carBody.setGroup(0);
        this.addBody(this.leftWheel);
        this.leftWheel.setGroup(0);
        this.addBody(this.rightWheel);
        this.rightWheel.setGroup(0);
        // Each axle pins a point 82 units left or right and 26 units down on the car body to the
        // centre of a wheel.
        this.leftAxle = new PhysicsJoint(this.carBody, this.leftWheel, Vec2.of(-82, 26), Vec2.of(0, 0), false);
        this.rightAxle = new PhysicsJoint(this.carBody, this.rightWheel, Vec2.of(82, 26), Vec2.of(0, 0), false);
        this.addJoint(this.leftAxle);
        this.addJoint(this.rightAxle);
        this.cameraOffset = x;
    }

    /**
     * Needs createCar to have run, since it uses the axles and car fields directly. Masks set to 0
     * and both axles removed let the parts come apart.
     */
    public final void detachAxles() {
        this.removeJoint(this.leftAxle);
        this.removeJoint(this.rightAxle);
        this.leftWheel.setMask(0);
        this.carBody.setMask(0);
        this.rightWheel.setMask(0);
        // The two impulses have equal size and opposite x, with the same negative y, so the wheels
        // are pushed apart and toward smaller y, which is upward, since the cull treats large y as
        // far below.
        this.leftWheel.applyImpulse(new Vec2(2048000, -2048000));
        this.rightWheel.applyImpulse(new Vec2(-2048000, -2048000));
        this.leftWheel.getShape().setFriction(100);
        this.carBody.getShape().setFriction(100);
        this.lines.getGroundShape().setFriction(200);
    }

    /**
     * Counts down the delay of each pending body by the real time since the last call and releases
     * it when the delay runs out. It then removes bodies left of cutoffX or far below lowestY, but
     * never the three car parts.
     */
    public final void cullBodies() {

        // Time since the end of the previous call, or since construction on the first call,
        // because lastTick is reset at the bottom.
        int elapsed = (int) (System.currentTimeMillis() - this.lastTick);

        for (int index = 0; index < this.pendingBodies.size(); ++index) {
            try {
                Body body = (Body) this.pendingBodies.elementAt(index);
                BodyData data = (BodyData) body.getBehavior();
                data.delay -= elapsed;
                if (data.delay <= 0) {
                    // Integer.MIN_VALUE marks the delay as used up.
                    data.delay = Integer.MIN_VALUE;
                    body.setActive(true);
                    if (data.velocityX != 0 || data.velocityY != 0) {
                        // BodyData stores velocity in other units; Units.toWorld converts each
                        // part before it is applied.
                        body.getVelocity().set(Units.toWorld(data.velocityX), Units.toWorld(data.velocityY));
                    }

                    if (data.angle != 0) {
                        // degrees to fixed-point radians
                        body.setAngle((int) ((long) data.angle * 105414356L / 360L));
                    }

                    // Decrementing index makes the next element, which slides into this slot, be
                    // checked as well.
                    this.pendingBodies.removeElementAt(index--);
                }
            } catch (ArrayIndexOutOfBoundsException ignored) {
            }
        }

        if (this.cleanupEnabled) {
            // The visibleLimit test is repeated on each step. The array is fetched again on each
            // step too, after removals.
            for (int index = 0; index < super.bodyCount && this.visibleLimit >= 100; ++index) {
                Body[] allBodies = super.bodies;
                Body body;
                // A body is dropped when it is left of cutoffX, or more than 2000 units past
                // lowestY in the direction that counts as down. The three car parts are always
                // kept.
                if (((body = allBodies[index]).getPosition()
                        .getX() < this.cutoffX
                        || body.getPosition().getY() > this.lowestY + 2000)
                        && body != this.carBody
                        && body != this.leftWheel
                        && body != this.rightWheel) {
                    // The decrement after removal re-checks the body that moves into this slot.
                    this.removeBody(body);
                    --index;
                }
            }
        }

        this.lastTick = System.currentTimeMillis();
    }

    /**
     * The try block fails with NullPointerException while carBody or game is null. In that case a
     * placeholder bar is drawn instead of the world.
     */
    public final void drawWorld(Graphics renderer, int[][] shapes, int first, int count) {
        // Uses the ground colour as it is at the start of the frame. Any change drawGrid makes to
        // it shows in the background from the next frame.
        renderer.setColor(this.groundColor);
        renderer.fillRect(0, 0, screenWidth, screenHeight);

        try {
            // The camera follows the car every frame, replacing whatever centerOnCar or createCar
            // set.
            this.cameraX = this.carBody.getPosition().getX();
            this.cameraY = this.carBody.getPosition().getY();
            // Scale must be updated before updateCamera, whose offsets divide by scale.
            this.updateScale();
            this.updateCamera();
            this.drawGrid(renderer);
            // While debugDraw is set, the segment colour is reloaded from storage every frame,
            // replacing the one drawGrid may have set.
            if (Settings.debugDraw) {
                this.strokeColor = Settings.loadColor();
            }

            this.drawCutoffLine(renderer);
            // The shape list is drawn only for the unrotated camera, with shapes given and the
            // fallback renderer off. Otherwise the collision segments are drawn. An exception in
            // drawShapes is logged and the frame still gets bodies and wheels.
            if (shapes != null && !this.fallbackRender && this.cameraMode == 0) {
                try {
                    this.drawShapes(renderer, shapes, first, count);
                } catch (Exception err) {
                    Log.error(err);
                }
            } else {
                this.drawSegments(renderer);
            }

            // Wheels are drawn after the other bodies, so they appear on top.
            this.drawBodies(renderer);
            this.drawWheels(renderer);
        } catch (NullPointerException err) {
            // placeholder bar while the world is not ready
            int barWidth = (screenWidth << 1) / 3;
            int barHeight = screenHeight / 24;
            renderer.drawRect(screenWidth / 2 - barWidth / 2, (screenHeight << 1) / 3, barWidth, barHeight);
            renderer.fillRect(screenWidth / 2 - barWidth / 2, (screenHeight << 1) / 3, barWidth / 5, barHeight);
            Log.error(err);
        }
    }

    /**
     * Projects the vertical line x = cutoffX between y of -10000 and 10000. It returns early when
     * both ends lie fully left of or right of the screen.
     */
    private void drawCutoffLine(Graphics renderer) {
        if (this.cutoffX != Integer.MIN_VALUE) {
            int x1 = this.toScreenX(this.cutoffX, -10000);
            int y1 = this.toScreenY(this.cutoffX, -10000);
            int x2 = this.toScreenX(this.cutoffX, 10000);
            int y2 = this.toScreenY(this.cutoffX, 10000);
            if (Math.min(x1, x2) > screenWidth || Math.max(x1, x2) < 0) {
                return;
            }

            int color = this.carColor;
            if (Settings.debugDraw) {
                // In debugDraw the hue turns a full 360 degrees every 10000 ms.
                color = ColorUtil.hueShift(this.strokeColor, System.currentTimeMillis() * 360L / 10000L % 360L);
            }

            renderer.setColor(color);
            this.drawStroke(renderer, x1, y1, x2, y2, 48);
            int edgeX;
            // Only in the unrotated mode, where the line is vertical, the area left of it is
            // filled with a darker shade of the line colour.
            if (this.cameraMode == 0 && (edgeX = this.toScreenX(this.cutoffX, this.cameraY)) > 0) {
                renderer.setColor(ColorUtil.shade(color, 30));
                renderer.fillRect(0, 0, edgeX, screenHeight);
            }
        }

    }

    private void drawGrid(Graphics renderer) {
        // Only these two screen states change the colours. Any other state keeps the current ones.
        if (this.game.state == 292) {
            this.groundColor = 3117823;
            this.strokeColor = 16777215;
        } else if (this.game.state == 293) {
            this.groundColor = this.defaultColor;
            this.strokeColor = this.fillColor;
        }

        // The decoration below is drawn only in debug mode: a floor grid converging toward the
        // horizon, and a disk with stripes cut across it.
        if (this.debugMode) {
            // perspective floor grid and striped sun
            int sunRadius = Math.min(screenWidth, screenHeight) / 4;
            int height = screenHeight;
            // The horizon sits two fifths of the way down. On a 200-pixel-high screen it is at 80.
            int horizon = height - height * 3 / 5;
            renderer.setColor(191, 0, 127);
            // The grid moves at one 32nd of the camera's travel since cameraOffset.
            int scroll = (this.cameraX - this.cameraOffset) / 32;
            int spread = screenWidth << 2;
            int top = horizon + sunRadius;
            int bottom = screenHeight;
            int offset = 0;
            // A 200 by 200 screen gives spread 800 and gridStep 66, so 12 columns. Each column's
            // top x is a quarter of its bottom x, so the lines converge toward the centre.
            int columns = spread / this.gridStep;
            for (int column = 0; column < columns; ++column) {
                int bottomX = -(offset + scroll % this.gridStep - spread / 2);
                offset += this.gridStep;
                int topX = bottomX / 4;
                int width = this.lineWidth;
                // Keeps full width only for columns near the middle, where |8c - 4n| <= n. With 12
                // columns, columns 5 to 7 keep it and the rest are one pixel thinner.
                if (Math.abs((column << 3) - (columns << 2)) > columns) {
                    --width;
                }
                this.drawLine(renderer, topX + this.centerX, top, bottomX + this.centerX, bottom, width, false);
            }

            // Row r sits at top + (bottom - top) * r² / rows², so rows bunch up near the top. With
            // 6 rows, row 2 is one ninth of the way down. Row 1 is skipped.
            int rows = (screenHeight << 1) / this.gridStep;
            for (int row = 0; row < rows; ++row) {
                if (row != 1) {
                    int rowY = top + (bottom - top) * row * row / rows / rows;
                    this.drawLine(renderer, 0, rowY, screenWidth, rowY, 1, false);
                }
            }

            renderer.setColor(255, 170, 0);
            renderer.fillArc(this.centerX - sunRadius, horizon - sunRadius, sunRadius << 1, sunRadius << 1, 0, 360);
            renderer.setColor(this.groundColor);
            for (int stripe = 0; stripe < 6; ++stripe) {
                // Stripes are painted in the ground colour across the disk and get thicker
                // downward: stripe s has width 2 * lineWidth * (s + 1) / 6. lineWidth is 0 until
                // setScreenSize has run.
                int stripeY = stripe * sunRadius / 6 + horizon - sunRadius / 12;
                this.drawLine(renderer, 0, stripeY, screenWidth, stripeY, (this.lineWidth << 1) * (stripe + 1) / 6, false);
            }
        }
    }

    private void drawBodies(Graphics renderer) {
        Body[] allBodies = super.bodies;
        int count = super.bodyCount;
        for (int index = 0; index < count; ++index) {
            // Wheels are left out here because drawWheels draws them after this; the car body is
            // still drawn here.
            if (allBodies[index] != this.leftWheel && allBodies[index] != this.rightWheel) {
                this.drawBody(renderer, allBodies[index]);
            }
        }
    }

    private void drawBody(Graphics renderer, Body body) {
        Vec2[] vertices = body.getVertices();
        int fill = this.bodyColor;
        int outline = this.bodyColor;
        Resolver behavior;
        // Bodies without BodyData use bodyColor for both fill and outline.
        if ((behavior = body.getBehavior()) instanceof BodyData) {
            BodyData data = (BodyData) behavior;
            fill = data.fillColor;
            outline = data.lineColor;
            // white means the default colour
            if (fill == 16777215) {
                fill = this.bodyColor;
            }
            // An outline left at the white value takes the fill colour.
            if (outline == 16777215) {
                outline = fill;
            }
        }

        boolean outlineOnly;
        // Bit 1 of flags asks for an outline only. It is ignored for the three car parts.
        if (body != this.carBody && body != this.leftWheel && body != this.rightWheel) {
            outlineOnly = (body.flags & 1) != 0;
        } else {
            outlineOnly = false;
        }

        // A shape with one vertex is drawn as a circle. The radius goes through Units.toScreen,
        // then through 1000 / scale to pixels, and the disk is placed by its top-left corner.
        if (vertices.length == 1) {
            Polygon paint = body.getShape();
            int radius = Units.toScreen(paint.scaledRadius);
            renderer.setColor(outline);
            int x = body.getPosition().getX();
            int y = body.getPosition().getY();
            int offset = radius * 1000 / this.scale;
            if (!outlineOnly) {
                this.drawDisk(renderer, this.toScreenX(x, y) - offset, this.toScreenY(x, y) - offset, radius * 2000 / this.scale, radius * 2000 / this.scale, 0, 360, 10, fill);
                return;
            }
            renderer.drawThickArc(this.toScreenX(x, y) - offset, this.toScreenY(x, y) - offset, radius * 2000 / this.scale, radius * 2000 / this.scale, 0, 360, 10, this.scale, true);
        } else {
            int firstX = vertices[0].getX();
            int firstY = vertices[0].getY();
            if (!outlineOnly) {
                renderer.setColor(fill);
                // fill as a triangle fan from the first vertex
                for (int i = 0; i < vertices.length - 1; ++i) {
                    // The car body is never filled, only outlined by the loop below.
                    if (body != this.carBody) {
                        int x1 = vertices[i].getX();
                        int y1 = vertices[i].getY();
                        int x2 = vertices[i + 1].getX();
                        int y2 = vertices[i + 1].getY();
                        renderer.fillTriangle(this.toScreenX(firstX, firstY), this.toScreenY(firstX, firstY), this.toScreenX(x1, y1), this.toScreenY(x1, y1), this.toScreenX(x2, y2), this.toScreenY(x2, y2));
                    }
                }
            }
            renderer.setColor(outline);
            for (int i = 0; i < vertices.length - 1; ++i) {
                int x1 = vertices[i].getX();
                int y1 = vertices[i].getY();
                int x2 = vertices[i + 1].getX();
                int y2 = vertices[i + 1].getY();
                this.drawStroke(renderer, this.toScreenX(x1, y1), this.toScreenY(x1, y1), this.toScreenX(x2, y2), this.toScreenY(x2, y2), 10);
            }
            // Closes the outline from the last vertex back to the first.
            int lastX = vertices[vertices.length - 1].getX();
            int lastY = vertices[vertices.length - 1].getY();
            this.drawStroke(renderer, this.toScreenX(lastX, lastY), this.toScreenY(lastX, lastY), this.toScreenX(firstX, firstY), this.toScreenY(firstX, firstY), 10);
        }
    }

    private void drawWheels(Graphics renderer) {
        this.drawWheel(renderer, this.leftWheel);
        this.drawWheel(renderer, this.rightWheel);
    }

    private void drawSegments(Graphics renderer) {
        CollisionWorld segments = super.lines;

        for (int index = 0; index < segments.getCount(); ++index) {
            int ax = segments.getStart(index).getX();
            int ay = segments.getStart(index).getY();
            int bx = segments.getEnd(index).getX();
            int by = segments.getEnd(index).getY();
            // Segments with both ends on x = cutoffX are skipped, since drawCutoffLine draws that
            // line.
            if (ax != this.cutoffX || bx != this.cutoffX) {
                int x1 = this.toScreenX(ax, ay);
                int y1 = this.toScreenY(ax, ay);
                int x2 = this.toScreenX(bx, by);
                int y2 = this.toScreenY(bx, by);
                // Treats the start point as the left end. The segment is drawn only when its start
                // is left of the right edge and its end is right of the left edge.
                if (x1 < screenWidth && x2 > 0) {
                    if (!Config.whiteShapes) {
                        renderer.setColor(this.strokeColor);
                    } else {
                        renderer.setColor(255, 255, 255);
                    }

                    this.drawStroke(renderer, x1, y1, x2, y2, 24);
                    renderer.setColor(16711680);
                }
            }
        }

    }

    /**
     * Each record holds x, y, id and seed, followed by commands. Code 1 is a line (4 ints). Code 2
     * is a polyline: a point count, then that many x,y pairs. Code 3 is a circle (cx, cy, radius).
     * Code 4 is an arc (cx, cy, radius, start, sweep, x and y scale in tenths).
     */
    private void drawShapes(Graphics renderer, int[][] shapes, int first, int count) {
        int prevX = 0;
        int prevY = 0;

        for (int index = first; index < first + count; ++index) {
            // The range wraps around the array. With 10 records, first 8 and count 4, records 8,
            // 9, 0 and 1 are drawn.
            int[] shape = shapes[index % shapes.length];
            int pos = 0;
            int x = shape[pos++];
            int y = shape[pos++];
            int id = shape[pos++];
            int seed = shape[pos++];
            int color = this.strokeColor;
            if (Config.showLabels) {
                // Seeding with the record's seed gives each record the same random colour every
                // frame.
                Random random = new Random(seed);
                renderer.setColor(64 + random.nextInt(192), 64 + random.nextInt(192), 64 + random.nextInt(192));
                color = renderer.canvas.getColor();
            } else if (Config.whiteShapes) {
                renderer.setColor(16777215);
            } else {
                renderer.setColor(this.strokeColor);
            }

            // Records whose origin is left of the screen are skipped, but their origin is kept for
            // the next label.
            if (this.toScreenX(x, y) < 0) {
                prevX = x;
                prevY = y;
            } else {
                // A single trailing int is never read as a command. An unknown code uses up only
                // its own int.
                while (pos < shape.length - 1) {
                    switch (shape[pos++]) {
                        case 1: {
                            int x1 = shape[pos++];
                            int y1 = shape[pos++];
                            int x2 = shape[pos++];
                            int y2 = shape[pos++];
                            this.drawStroke(renderer, this.toScreenX(x1, y1), this.toScreenY(x1, y1), this.toScreenX(x2, y2), this.toScreenY(x2, y2), 24);
                            break;
                        }
                        case 2: {
                            int points = shape[pos++];
                            int px = shape[pos++];
                            int py = shape[pos++];
                            int screenX = this.toScreenX(px, py);
                            int screenY = this.toScreenY(px, py);

                            for (int point = 1; point < points; ++point) {
                                int nx = shape[pos++];
                                int ny = shape[pos++];
                                this.drawStroke(renderer, screenX, screenY, screenX = this.toScreenX(nx, ny), screenY = this.toScreenY(nx, ny), 24);
                            }
                            break;
                        }
                        case 3: {
                            int cx = shape[pos++];
                            int cy = shape[pos++];
                            int radius = shape[pos++];
                            // The circle is placed by its top-left corner, cx - radius and cy -
                            // radius, with diameter 2 * radius * 1000 / scale pixels.
                            renderer.drawThickArc(this.toScreenX(cx - radius, cy - radius), this.toScreenY(cx - radius, cy - radius), (radius << 1) * 1000 / this.scale, (radius << 1) * 1000 / this.scale, 0, 360, 24, this.scale, this.highQuality);
                            break;
                        }
                        case 4: {
                            int cx = shape[pos++];
                            int cy = shape[pos++];
                            int radius = shape[pos++];
                            int startAngle = shape[pos++];
                            int arcAngle;
                            // A sweep of 0 means a full 360 degrees.
                            if ((arcAngle = shape[pos++]) == 0) {
                                arcAngle = 360;
                            }

                            int scaleX = shape[pos++];
                            int scaleY = shape[pos++];
                            if (Config.showLabels && !Config.compact) {
                                renderer.drawString((new StringBuffer("startAngle=")).append(startAngle).toString(), this.toScreenX(cx, cy), this.toScreenY(cx, cy), 33);
                                renderer.drawString((new StringBuffer("arcAngle=")).append(arcAngle).toString(), this.toScreenX(cx, cy), this.toScreenY(cx, cy), 17);
                            }

                            // The scales are in tenths, so 10 means normal size. With radius 100
                            // and scaleX 20 the ellipse is 400 world units wide, and its left edge
                            // is at cx - 200.
                            int originX = cx - radius * scaleX / 10;
                            int originY = cy - radius * scaleY / 10;
                            renderer.drawThickArc(this.toScreenX(originX, originY), this.toScreenY(originX, originY), (radius << 1) * scaleX * 100 / this.scale, (radius << 1) * scaleY * 100 / this.scale, startAngle, arcAngle, 24, this.scale, this.highQuality);
                            break;
                        }
                        default:
                            break;
                    }
                }

                if (Config.showLabels) {
                    // The first drawn record has no previous origin, so one 1000 units left and
                    // 100 up is used.
                    if (prevX == 0) {
                        prevX = x - 1000;
                        prevY = y - 100;
                    }

                    renderer.setColor(51);
                    String label = String.valueOf(id);
                    // The id is drawn on a filled box halfway between this record's origin and the
                    // previous one, with a full-height line at this record's x.
                    int midX = (x + prevX) / 2;
                    int midY = (y + prevY) / 2;
                    int labelX = this.toScreenX(midX, midY);
                    int labelY = this.toScreenY(midX, midY);
                    int textWidth = renderer.getFont().stringWidth(label);
                    int textHeight = renderer.getFontHeight();
                    renderer.fillRect(labelX - textWidth / 2, labelY - textHeight / 2, textWidth, textHeight);
                    renderer.setColor(color);
                    renderer.drawLine(this.toScreenX(x, y), 0, this.toScreenX(x, y), screenHeight);
                    renderer.drawString(label, labelX, labelY, 3);
                }

                prevX = x;
                prevY = y;
                // Stops at the first record whose origin is at or past the right edge, so records
                // are expected in increasing x.
                if (this.toScreenX(x, y) >= screenWidth) {
                    return;
                }
            }
        }

    }

    private void drawWheel(Graphics renderer, Body wheel) {
        Polygon paint = wheel.getShape();
        int radius = Units.toScreen(paint.scaledRadius);
        // With no first timed boost, the wheel fill goes back to the ground colour, or cycles
        // through all hues every 1100 ms in debugDraw. With a boost, wheelColor keeps whatever
        // value it was given elsewhere.
        if (this.game.timedBoosts[0] == null) {
            this.wheelColor = this.groundColor;
            if (Settings.debugDraw) {
                this.wheelColor = ColorUtil.hsb(System.currentTimeMillis() * 360L / 1100L % 360L, 1.0F, 1.0F);
            }
        }

        // The outline takes bodyColor, which drawDisk uses as the colour that was current when it
        // was called.
        renderer.setColor(this.bodyColor);
        int x = wheel.getPosition().getX();
        int y = wheel.getPosition().getY();
        int offset = radius * 1000 / this.scale;
        this.drawDisk(renderer, this.toScreenX(x, y) - offset, this.toScreenY(x, y) - offset, radius * 2000 / this.scale, radius * 2000 / this.scale, 0, 360, 10, this.wheelColor);
    }

    private void drawStroke(Graphics renderer, int x1, int y1, int x2, int y2, int width) {
        this.drawLine(renderer, x1, y1, x2, y2, width, true);
    }

    private void drawLine(Graphics renderer, int x1, int y1, int x2, int y2, int width, boolean endCaps) {
        renderer.drawThickLine(x1, y1, x2, y2, width, this.scale, this.highQuality, endCaps);
    }

    private void drawDisk(Graphics renderer, int x, int y, int width, int height, int startAngle, int arcAngle, int strokeWidth, int fill) {
        // The colour current on entry becomes the outline colour; the fill argument colours the
        // inside.
        int previousColor = renderer.canvas.getColor();
        // Widens the high-quality fill by 10000 / scale pixels in total, half on each side. With
        // scale 1000 that adds 10 pixels.
        int border = 10000 / this.scale;
        if (this.highQuality) {
            renderer.setColor(fill);
            renderer.fillArc(x - border / 2, y - border / 2, width + border, height + border, 0, 360);
            renderer.setColor(previousColor);
            renderer.drawThickArc(x, y, width, height, 0, 360, 10, this.scale, true);
        } else {
            renderer.setColor(fill);
            renderer.fillArc(x, y, width + 1, height + 1, 0, 360);
            renderer.setColor(previousColor);
            renderer.drawArc(x, y, width, height, 0, 360);
        }

    }

    public final int toScreenX(int x, int y) {
        if (this.cameraMode == 0) {
            // Unrotated: scale then shift. With scale 2000 and offsetX 50, x = 4000 maps to 2050.
            return x * 1000 / this.scale + this.offsetX;
        } else {
            int dx = x - this.cameraX;
            int dy = y - this.cameraY;
            // Rotated: the point is taken relative to the camera, rotated by the thousandths
            // factors, divided by 1000, then scaled. Long arithmetic keeps the products from
            // overflowing an int.
            return (int) (((long) dx * (long) this.cosFactor - (long) dy * (long) this.sinFactor) / 1000L * 1000L / (long) this.scale) + this.offsetX;
        }
    }

    private int toScreenY(int x, int y) {
        if (this.cameraMode == 0) {
            // Same as toScreenX, plus panY in both modes.
            return y * 1000 / this.scale + this.offsetY + this.panY;
        } else {
            int dx = x - this.cameraX;
            int dy = y - this.cameraY;
            return (int) (((long) dx * (long) this.sinFactor + (long) dy * (long) this.cosFactor) / 1000L * 1000L / (long) this.scale) + this.offsetY + this.panY;
        }
    }

    public final void centerOnCar() {
        if (this.carBody != null) {
            Vec2 position = this.carBody.getPosition();
            this.cameraX = position.getX();
            this.cameraY = position.getY();
        } else {
            // With no car, the camera points at a fixed spot.
            this.cameraX = -8000;
            this.cameraY = 0;
        }
    }

    /**
     * Non-positive sizes are logged and then ignored. Because it calls updateScale, game must
     * already be set unless Config.compact is on.
     */
    public final void setScreenSize(int width, int height) {
        Log.info("world:refreshing screen params:");
        Log.info((new StringBuffer()).append(width).append(" ").append(height).toString());
        if (width > 0 && height > 0) {
            screenWidth = width;
            this.centerX = screenWidth / 2;
            screenHeight = height;
            this.minDimension = Math.min(screenWidth, screenHeight);
            this.gridStep = this.minDimension / 3;
            // A 200-pixel smaller side gives scaleBase 10000.
            this.scaleBase = 2000000 / this.minDimension;
            this.updateScale();
            // 1 pixel on a 480-pixel screen, and 0 on screens smaller than 250.
            this.lineWidth = Math.max(width, height) / 250;

            try {
                // The stored preference wins; high quality is the default when the larger side is
                // at least 480. If reading the preference fails, highQuality keeps its earlier
                // value.
                this.highQuality = Settings.useHighQuality(Math.max(screenWidth, screenHeight) >= 480);
            } catch (Throwable err) {
                Log.error(err);
            }

        }
    }

    /**
     * The view zooms out as cameraY grows. With smaller side 200, cameraY 3000 and no boost: 1000
     * * 2000 / 200 = 10000, plus scaleBase 10000, gives 20000. The floor is 500000 / 200 = 2500.
     */
    private void updateScale() {
        if (Config.compact) {
            this.scale = 50000;
        } else {
            this.scale = 1000 * (this.cameraY - 1000) / this.minDimension;
            int extra = this.scaleBase;
            // An active first boost scales both parts by its third entry as a percentage.
            if (this.game.timedBoosts[0] != null && this.game.timedBoosts[0][0] > 0) {
                this.scale = this.scale * this.game.timedBoosts[0][2] / 100;
                extra = extra * this.game.timedBoosts[0][2] / 100;
            }

            // A negative result is made positive and one is added, so the camera at y 500 gives
            // 2501 before scaleBase is added.
            if (this.scale <= 0) {
                this.scale = -this.scale;
                ++this.scale;
            }

            this.scale += extra;
            if (Math.abs(this.scale) < 500000 / this.minDimension) {
                this.scale = 500000 / this.minDimension * MathUtil.sign(this.scale);
            }
        }

        // With width 200 and scale 20000, 4000 world units fit across the screen.
        this.visibleLimit = screenWidth * this.scale / 1000;

        if (Config.compact) {
            this.visibleLimit /= 4;
        }

    }

    private void updateCamera() {
        if (this.cameraMode != 0 && this.carBody != null) {
            double bodyAngle = -this.carBody.getAngle() / 1.6777216E7;
            double target;
            if (this.cameraMode == 1) {
                target = 0.7853981633974483 * Math.sin(bodyAngle);
                if (1.5707963267948966D < target && target < 4.71238898038469D) {
                    target = target * target / 3.141592653589793D * 4.0D;
                }

                // wrap the difference into [-pi, pi]
                double delta;
                for (delta = (target - this.tiltAngle) % 6.283185307179586D; delta > 3.141592653589793D; delta -= 6.283185307179586D) {
                }

                for (; delta < -3.141592653589793D; delta += 6.283185307179586D) {
                }

                // The tilt moves part of the way toward its target each frame. While the car's
                // spin is at most 8388608 the factor is 0.15 * 16777216 / 8388608 = 0.3 of the
                // gap; faster spin gives smaller steps.
                this.tiltAngle += delta * 0.15D / Math.max(8388608, Math.abs(this.carBody.getSpin())) * 16777216.0D;
                this.cosFactor = (int) (Math.cos(this.tiltAngle) * 1000.0D);
                this.sinFactor = (int) (Math.sin(this.tiltAngle) * 1000.0D);
            } else {
                this.cosFactor = (int) (Math.cos(bodyAngle) * 1000.0D);
                this.sinFactor = (int) (Math.sin(bodyAngle) * 1000.0D);
            }

            // The coordinates are already relative to the camera, so these offsets put the car at
            // mid-width, two thirds of the way down.
            this.offsetX = screenWidth / 2;
            this.offsetY = screenHeight << 1;
            this.offsetY /= 3;
        } else {
            this.cosFactor = 1000;
            this.sinFactor = 0;
            this.tiltAngle = 0.0D;
            // Places the camera x one third from the left edge. Vertically it starts at two thirds
            // of the height, then moves down by cameraY * minDimension / 20000 pixels (40 for
            // cameraY 4000 and smaller side 200), kept between one 16th and four fifths of the
            // height.
            this.offsetX = -this.cameraX * 1000 / this.scale + screenWidth / 3;
            this.offsetY = -this.cameraY * 1000 / this.scale + (screenHeight << 1) / 3;
            this.offsetY += this.cameraY * this.minDimension / 20000;
            this.offsetY = MathUtil.clamp(-this.cameraY * 1000 / this.scale + screenHeight / 16, this.offsetY, -this.cameraY * 1000 / this.scale + (screenHeight << 2) / 5);
        }
    }

    /**
     * Only the debug grid's scroll reads cameraOffset.
     */
    public final void scrollBy(int amount) {
        this.cameraOffset += amount;
    }
}
