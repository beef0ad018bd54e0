/*
 * Constraint that pins an anchor point on one physics body to an anchor on another. With
 * hasRestLength set, it also holds their relative angle at the value captured on creation. prepare
 * must run before relax in each step: it builds the inverted effective-mass matrix, the anchor
 * arms, and the position and angle bias terms. relax then reads these and applies equal and
 * opposite impulses to the two bodies. The static scratch vectors are shared by every instance.
 */
package unnamed;

import java.util.Vector;

public final class SpringConstraint implements Constraint
{
    private PhysicsBody bodyA, bodyB;
    private FixedVector posA, posB;
    private boolean hasRestLength;
    private int restLength;
    /**
     * 2x2 effective-mass matrix, built and inverted in prepare and applied in relax.
     */
    private Matrix2 result;
    /**
     * Anchor offsets rotated by each body's orientation and turned a quarter turn. Each one acts
     * as the lever arm for angular terms.
     */
    private FixedVector forceA, forceB;
    private FixedVector impulse;
    private int damping;
    /**
     * Holds the sum of the two inverse inertias, not a time. It is the divisor for the angular
     * correction, and zero skips that correction.
     */
    private long lastTime;
    /**
     * Every impulse applied to body A by relax is added here.
     */
    private FixedVector accumulated;
    /**
     * Scratch vectors shared by all instances. Their contents are valid only until the next
     * prepare or relax call on any constraint.
     */
    private static FixedVector tmpA = new FixedVector();
    private static FixedVector tmpB = new FixedVector();
    private ExtraData extraData;


    public SpringConstraint(PhysicsBody a, PhysicsBody b, FixedVector at, FixedVector bt, boolean hasRestLength)
    {
        result = new Matrix2();
        forceA = new FixedVector();
        forceB = new FixedVector();
        impulse = new FixedVector();
        damping = 0;
        accumulated = new FixedVector();
        extraData = null;
        bodyA = a;
        bodyB = b;
        posA = at;
        posB = bt;
        this.hasRestLength = hasRestLength;
        // The angle to hold is the bodies' relative angle at construction, and it is set only when
        // both bodies are given.
        if(bodyA != null && bodyB != null)
            restLength = AngleUtil.normalize(bodyA.angle - bodyB.angle);
    }

    /**
     * With a body array, bodies are looked up by their index so the copy binds to copied bodies.
     * With null, the copy shares the original bodies. The anchors are copied into new vectors.
     */
    private SpringConstraint(SpringConstraint springconstraint, PhysicsBody copy[])
    {
        result = new Matrix2();
        forceA = new FixedVector();
        forceB = new FixedVector();
        impulse = new FixedVector();
        damping = 0;
        accumulated = new FixedVector();
        extraData = null;
        if(copy == null)
        {
            bodyA = springconstraint.bodyA;
            bodyB = springconstraint.bodyB;
        } else
        {
            bodyA = copy[springconstraint.bodyA.index];
            bodyB = copy[springconstraint.bodyB.index];
        }
        posA = new FixedVector(springconstraint.posA);
        posB = new FixedVector(springconstraint.posB);
        hasRestLength = springconstraint.hasRestLength;
        restLength = springconstraint.restLength;
        if(springconstraint.extraData != null)
            extraData = springconstraint.extraData.copy();
    }

    public final Constraint copyWith(PhysicsBody bs[])
    {
        return new SpringConstraint(this, bs);
    }

    /**
     * Stream order: body A's index byte, A's anchor, body B's index byte, B's anchor, then a flag
     * byte. The rest angle is not stored; it is recomputed from the bodies' current angles.
     */
    public static SpringConstraint read(DataStream dataStream, Vector bodies, ExtraData extraData)
    {
        SpringConstraint springconstraint = new SpringConstraint();
        springconstraint.bodyA = (PhysicsBody)bodies.elementAt(dataStream.readByte());
        springconstraint.posA = dataStream.readVector();
        springconstraint.bodyB = (PhysicsBody)bodies.elementAt(dataStream.readByte());
        springconstraint.posB = dataStream.readVector();
        springconstraint.hasRestLength = dataStream.readByte() > 0;
        springconstraint.restLength = AngleUtil.normalize(springconstraint.bodyA.angle - springconstraint.bodyB.angle);
        // The tag string is read whenever the version is above 1792, even with no extraData, so
        // later reads stay aligned.
        if(dataStream.getVersion() > 1792)
        {
            String tag = dataStream.readString();
            if(extraData != null)
                springconstraint.extraData = extraData.derive(tag, 4);
        }
        return springconstraint;
    }

    private SpringConstraint()
    {
        result = new Matrix2();
        forceA = new FixedVector();
        forceB = new FixedVector();
        impulse = new FixedVector();
        damping = 0;
        accumulated = new FixedVector();
        extraData = null;
    }

    public final void prepare(long dt)
    {
        int gap = (int)bodyA.getInverseMass();
        int ad = (int)bodyB.getInverseMass();
        long massA = bodyA.getInverseInertia();
        long massB = bodyB.getInverseInertia();
        // The combined inverse mass, rescaled by 512.
        gap = (ad + gap) >> 9;
        // A's arm is built from (-y, x) and B's from (y, -x). B's sign is flipped so that relax
        // can use the same sign for both angular impulses.
        bodyA.getOrientation().apply(-posA.y, posA.x, forceA);
        bodyB.getOrientation().apply(posB.y, -posB.x, forceB);
        // Each diagonal entry is the linear mass term plus each arm component squared, times its
        // inverse inertia, with fixed-point rescaling by 2^12 and then 2^21.
        result.m00 = gap + (int)(((((long)forceA.x * (long)forceA.x) >> 12) * massA + (((long)forceB.x * (long)forceB.x) >> 12) * massB) >> 21);
        result.m01 = (int)(((((long)forceA.x * (long)forceA.y) >> 12) * massA + (((long)forceB.x * (long)forceB.y) >> 12) * massB) >> 21);
        // The matrix is symmetric, so the off-diagonal entry is reused.
        result.m10 = result.m01;
        result.m11 = gap + (int)(((((long)forceA.y * (long)forceA.y) >> 12) * massA + (((long)forceB.y * (long)forceB.y) >> 12) * massB) >> 21);
        result.invert();
        bodyA.toWorld(posA, tmpA);
        bodyB.toWorld(posB, tmpB);
        // The separation runs from B's world anchor to A's and is scaled by dt and then by 1024.
        impulse.setDifference(tmpA, tmpB);
        impulse.scale(dt);
        impulse.scale(1024L);
        if(hasRestLength)
        {
            lastTime = massA + massB;
            gap = AngleUtil.difference(restLength, AngleUtil.normalize(bodyA.angle - bodyB.angle));
            // Angle error times dt, times 3072/4096 = 0.75. For example, an error of 4096 with dt
            // 4096 gives 4096 * 4096 >> 12 = 4096, then 4096 * 3072 >> 12 = 3072.
            damping = (int)(((((long)gap * dt) >> 12) * 3072L) >> 12);
        }
    }

    public final boolean relax(long dt)
    {
        if(hasRestLength && lastTime != 0L)
        {
            // The relative angular velocity minus the angle bias, scaled by 2^12 and divided by
            // the summed inverse inertias. It is applied with opposite signs, so total angular
            // momentum is unchanged.
            int gap = (int)((((long)(bodyA.angularVelocity - bodyB.angularVelocity) - damping) << 12) / lastTime);
            bodyA.applyAngularImpulse(gap);
            bodyB.applyAngularImpulse(-gap);
        }
        FixedVector point = tmpB;
        // Relative velocity of the two anchors: each body's linear velocity minus its arm times
        // its angular velocity, shifted down by 24 bits.
        point.set((int)(((bodyA.velocity.x - ((long) forceA.x * (long) bodyA.angularVelocity >> 12 >> 12)) - bodyB.velocity.x) - ((((long) forceB.x * (long) bodyB.angularVelocity) >> 12) >> 12)),
                (int)(((bodyA.velocity.y - ((long) forceA.y * (long) bodyA.angularVelocity >> 12 >> 12)) - bodyB.velocity.y) - ((((long) forceB.y * (long) bodyB.angularVelocity) >> 12) >> 12)));
        point.offsetBy(impulse);
        // Negating makes the resulting impulse cancel the anchor velocity plus the drift bias.
        point.multiply(-1);
        result.transform(point, tmpA);

        point = tmpA;
        bodyA.applyImpulse(point);
        // Each angular impulse is the dot of the impulse with that body's arm. Because B's arm was
        // built negated, the same sign gives the torque of the opposite impulse B receives.
        bodyA.applyAngularImpulse((int)(((((long)point.x * (long)forceA.x) >> 12) + (((long)point.y * (long)forceA.y) >> 12))));
        bodyB.applyAngularImpulse((int)(((((long)point.x * (long)forceB.x) >> 12) + (((long) point.y * (long) forceB.y) >> 12))));
        // The impulse is flipped for B and flipped back before accumulating, so accumulated holds
        // A's share.
        point.multiply(-1);
        bodyB.applyImpulse(point);
        point.multiply(-1);
        accumulated.add(point);
        // Reports convergence once a pass applies an impulse smaller than 16.
        return point.magnitude() < 16;
    }

    public final boolean touches(PhysicsBody body)
    {
        return bodyA == body || bodyB == body;
    }
}
