/*
 * Moves a Body either along one scalar offset (snapping) or by a 2D offset, as a Joint. readFrom
 * builds an instance from a stream, and the copy constructor rebinds it to another body array.
 * advance sets up the direction from startPos and endPos, and settle then steps the offset and
 * moves the frame by the clamped change. The three static scratch vectors are shared by every
 * instance.
 */
package unnamed;

import java.util.Vector;

public class MotionBody implements Joint {
    private Body frame;
    private int startPos;
    private int endPos;
    private boolean snapping;
    private boolean looping;
    private boolean stopAtEnd;
    private int maxSpeed;

    private static Vec2 scratchA = new Vec2();
    private static Vec2 scratchB = new Vec2();
    private static Vec2 scratchC = new Vec2();
    
    private Vec2 deltaVec = new Vec2();
    private Vec2 velocityVec = new Vec2();
    private Vec2 normalVec = new Vec2();
    private Vec2 posVec = new Vec2();

    protected Resolver resource = null;

    /**
     * With a bodies array, the frame is found by its index so the copy binds to the matching body;
     * without one, the copy shares the original's frame. The per-instance vectors start fresh and
     * are not copied.
     */
    public MotionBody(MotionBody original, Body[] bodies) {
        if (bodies != null)
            frame = bodies[original.frame.index];
        else
            frame = original.frame;

        startPos = original.startPos;
        endPos = original.endPos;
        snapping = original.snapping;
        looping = original.looping;
        stopAtEnd = original.stopAtEnd;
        maxSpeed = original.maxSpeed;

        if (original.resource != null) {
            resource = original.resource.copy();
        }
    }

    public Joint relink(Body[] bodies) {
        return new MotionBody(this, bodies);
    }

    private MotionBody() { }    

    public static MotionBody readFrom(DataReader in, Vector bodies, Resolver resolver) {
        MotionBody motion = new MotionBody();
        // The first byte indexes bodies, so the referenced body must already be in the vector.
        motion.frame = (Body) bodies.elementAt(in.readByte());
        motion.startPos = in.readInt();
        motion.endPos = in.readInt();
        motion.maxSpeed = in.readInt();

        // Flag bits: 1 sets snapping, 2 sets looping and 4 sets stopAtEnd, e.g. flags 5 give
        // snapping and stopAtEnd.
        int flags = in.readByte();
        motion.snapping = (flags & 1) > 0;
        motion.looping = (flags & 2) > 0;
        motion.stopAtEnd = (flags & 4) > 0;

        // A path exists only when the version exceeds 7*256 (1792), and it is read even without a
        // resolver so the stream stays aligned.
        if (in.readVersion() > 7 * 256) {
            String path = in.readString();
            if (resolver != null) {
                motion.resource = resolver.resolve(path, 4);
            }
        }

        return motion;
    }

    public void advance(long t) {
        if (snapping) {
            frame.moveBy(posVec.x);

        } else {
            scratchA.set(startPos, endPos);
            if (looping) {
                // When looping, the direction is rotated through a copy of the frame's transform.
                Transform look = new Transform(frame.getTransform());
                look.transform(scratchA, velocityVec);
            } else {
                velocityVec.x = scratchA.x;
                velocityVec.y = scratchA.y;
            }
            // settle reads normalVec only when stopAtEnd is off, so it is refreshed only then.
            if (!stopAtEnd) {
                normalVec.x = velocityVec.x;
                normalVec.y = velocityVec.y;
                normalVec.normalize();
            }
            frame.move(posVec);
        }

    }

    public boolean settle(long t) {
        int delta;

        if (snapping) {
            // Spring term: the distance from startPos times stiffness, shifted right by 24, e.g.
            // distance 1000 with stiffness 1<<24 gives 1000.
            delta = (int)(((frame.position - startPos) * frame.settings.stiffness) >> 24);
            scratchC.x = posVec.x;
            // Clamped to plus or minus maxSpeed, and the frame moves only by the real change, e.g.
            // offset 90, delta 30 and maxSpeed 100 give 100 and a move of 10.
            posVec.x = Math.max(Math.min(posVec.x + delta, maxSpeed), -maxSpeed);
            delta = posVec.x - scratchC.x;
            frame.moveBy(delta);
            if (Math.abs(delta) < 16) return true;

        } else {
            deltaVec.x = velocityVec.x;
            deltaVec.y = velocityVec.y;

            if (stopAtEnd) {
                deltaVec.addScaled(frame.gravity, -4096L);

            } else {
                // The dot product of the unit direction with gravity, shifted by 12, gives the
                // gravity component along the direction, and only that component is removed.
                long gdiv = ((long)normalVec.x * frame.gravity.x +
                             (long)normalVec.y * frame.gravity.y) >> 12;
                deltaVec.addScaled(normalVec, -gdiv);
            }

            deltaVec.scale(frame.settings.damping);

            // The old offset is kept so the frame moves by the clamped difference rather than by
            // the raw step.
            scratchC.copy(posVec);
            posVec.x += deltaVec.x;
            posVec.y += deltaVec.y;
            posVec.limitAbove(maxSpeed);
            posVec.limitBelow(0-maxSpeed);
            scratchB.setDifference(posVec, scratchC);
            frame.move(scratchB);
            delta = scratchB.getMagnitude();
            // A step shorter than 16 counts as settled.
            if (delta < 16) return true;
        }
        return false;
    }

    public void reset() {
    }

    public boolean hitTest(Body body) {
        return body.overlaps(frame);
    }

    public int getMagnitude() {
        return posVec.getLength();
    }
}
