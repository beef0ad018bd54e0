/*
 * Resolves one contact between two bodies, using fixed-point numbers where 4096 stands for 1.0
 * (products are shifted right by 12). A pair holds a unit normal, its perpendicular as the
 * friction tangent, and one or two contact points stored as offsets from each body's centre. The
 * setup path is construct or reset, then setFirstPoint and optionally setSecondPoint, then
 * updateContact for effective masses and velocity targets. warmStart and repeated solve calls
 * apply normal and friction impulses, while updatePositionBias and solvePosition correct remaining
 * overlap through bias velocities. The static scratch vectors are shared by every instance and are
 * overwritten on each call, so no value in them survives between calls.
 */
package unnamed;

public class CollisionPair {
    /**
     * Impulses go onto A as given and onto B in the opposite direction.
     */
    Body bodyA, bodyB;
    int slotA, slotB;

    // Contact normal and its perpendicular.
    private Vec2 relPos = new Vec2();
    /**
     * Friction tangent; solve and warmStart apply friction impulses along it.
     */
    private Vec2 prevRelPos = new Vec2();
    /**
     * World-space contact points on A's side for the first and second point, written by
     * setFirstPoint and setSecondPoint.
     */
    Vec2 tmpPosA = new Vec2();
    Vec2 tmpPosB = new Vec2();

    /**
     * Depth along the normal: positive where the bodies overlap, negative while they are still
     * that far apart (the solver lets them close that gap in this step).
     */
    private int gap = 0;
    /**
     * Depth of the second point, with the same sign rule as gap; read only while singleContact is
     * false.
     */
    private int gapB = 0;
    /**
     * Running totals per point (x for the first, y for the second): accumPos is the normal
     * impulse, kept non-negative; accumVel is the friction impulse. warmStart reapplies both and
     * clearAccumulators zeroes them.
     */
    private Vec2 accumPos = new Vec2(), accumVel = new Vec2();
    /**
     * impulseN is the bounce target velocity per point; impulseNCarry keeps a target across
     * updateContact calls while that point is still apart.
     */
    private Vec2 impulseN = new Vec2(), impulseNCarry = new Vec2();
    /**
     * impulseT is a bias added to the normal target, set by updateContact for velocity and by
     * updatePositionBias for position; impulseTAccum is the position impulse total inside
     * solvePosition.
     */
    private Vec2 impulseT = new Vec2(), impulseTAccum = new Vec2();
    /**
     * Shared scratch; contents do not outlive a single call.
     */
    private static Vec2 tmpImpulse = new Vec2();
    private static Vec2 tmpRel = new Vec2();

    boolean active = true;
    /**
     * Starts true; setSecondPoint clears it and updateContact may set it again. Every y component
     * below is used only while it is false.
     */
    private boolean singleContact = true;
    /**
     * Set by detectSeparated so that solve returns at once; cleared by resetFlags.
     */
    private boolean resolved = false;

    // Contact points relative to the centers of A and B.
    private Vec2 normalA = new Vec2(), normalB = new Vec2();
    /**
     * Second contact point relative to the centres of A and B.
     */
    private Vec2 normalAB = new Vec2(), normalBB = new Vec2();

    /**
     * effMass is the 2x2 matrix that maps impulses to normal velocity change (m00 for the first
     * point alone); invEffMass is its inverse, used for the two-point block solve.
     */
    private Transform effMass = new Transform(24);
    private Transform invEffMass = new Transform(24);
    /**
     * Tangent counterpart of effMass's diagonal, x for the first point and y for the second;
     * friction divides by it.
     */
    private Vec2 tangentMass = new Vec2();
    /**
     * Combined coefficient, for example 2048 * 2048 >> 12 = 1024, so 0.5 and 0.5 give 0.25.
     */
    private int friction = 0;

    /**
     * Scratch shared by all pairs; detectSeparated also reuses tmpPointA, tmpPointB and tmpDelta.
     */
    private static Vec2 tmpVec = new Vec2();
    private static Vec2 axisA = new Vec2(), axisB = new Vec2();
    private static Vec2 axisAA = new Vec2(), axisBB = new Vec2();
    private static Vec2 tmpPointA = new Vec2(), tmpPointB = new Vec2();
    private static Vec2 tmpDelta = new Vec2();
    private static Vec2 prevAccum = new Vec2();
    private static Vec2 deltaAccum = new Vec2();
    private static Vec2 deltaPos = new Vec2();
    private static Vec2 prevAccumT = new Vec2();
    private static Vec2 deltaImpulseT = new Vec2();
    private static Vec2 frictionDelta = new Vec2();
    /**
     * Filled by world.getSegment when one body is the ground.
     */
    private static Vec2[] scratch = new Vec2[2];

    // The first argument is the contact normal.
    protected CollisionPair(Vec2 worldContact, Body bA, int slotA, Body bB, int slotB) {
        // The contact points are not set here, so setFirstPoint must run before updateContact
        // reads normalA and normalB.
        this.bodyA = bA;
        this.bodyB = bB;
        this.slotA = slotA;
        this.slotB = slotB;
        relPos.copyFrom(worldContact);
        prevRelPos.copyFrom(relPos);
        prevRelPos.perpendicular();
        // Both coefficients at scale 4096, so their product is shifted back by 12.
        friction = (bA.shape.friction * bB.shape.friction) >> 12;
    }

    // Contact between two points; the normal runs from surfacePoint to worldContact.
    protected CollisionPair(Vec2 worldContact, Vec2 surfacePoint, Body bA, Body bB) {
        // slotA and slotB are left unset by this constructor.
        this.bodyA = bA;
        this.bodyB = bB;

        relPos.copyFrom(worldContact);
        relPos.subtract(surfacePoint);
        // gap becomes the distance between the two points, and dividing by it makes relPos a unit
        // normal.
        gap = relPos.length();
        relPos.divide(gap);

        // This must run after relPos is normalized, because setFirstPoint offsets along relPos by
        // gap.
        setFirstPoint(worldContact, gap, true);

        // The tangent is taken only after relPos has been normalized.
        prevRelPos.copyFrom(relPos);
        prevRelPos.perpendicular();
        friction = (bA.shape.friction * bB.shape.friction) >> 12;
    }

    /**
     * Reuses a pair for a new contact: gaps, points, accumulators and flags are left as they were,
     * so resetFlags or clearAccumulators must be called separately.
     */
    public final void reset(Vec2 worldContact, Body bA, int slotA, Body bB, int slotB) {
        relPos.copyFrom(worldContact);
        prevRelPos.copyFrom(relPos);
        prevRelPos.perpendicular();
        bodyA = bA;
        bodyB = bB;
        this.slotA = slotA;
        this.slotB = slotB;
        friction = (bodyA.shape.friction * bodyB.shape.friction) >> 12;
    }

    public final void resetFlags() {
        active = true;
        singleContact = true;
        resolved = false;
    }

    /**
     * With the totals at zero, the next warmStart applies no impulse for this pair.
     */
    public final void clearAccumulators() {
        resetFlags();
        accumPos.set(0, 0);
        accumVel.set(0, 0);
        impulseN.set(0, 0);
        impulseNCarry.set(0, 0);
        impulseT.set(0, 0);
        impulseTAccum.set(0, 0);
    }

    // Stores the first contact point relative to both bodies. If worldFrame is set, posA lies
    // on B and A's point is found along the normal; otherwise posA lies on A.
    public final void setFirstPoint(Vec2 posA, int newGap, boolean worldFrame) {
        // Both branches end with normalA and normalB as offsets of the same contact seen from A
        // and from B, separated by gap along the normal.
        gap = newGap;
        // The point lies on A, so B's point is gap forward along the normal.
        if (!worldFrame) {
            tmpPosA.x = posA.x;
            tmpPosA.y = posA.y;
            normalA.setDifference(tmpPosA, bodyA.position);
            tmpRel.copyFrom(tmpPosA);
            tmpRel.addScaled(relPos, gap);
            normalB.setDifference(tmpRel, bodyB.position);
        } else {
            // The point lies on B, so A's point is gap back along the normal.
            tmpRel.copyFrom(posA);
            tmpRel.addScaled(relPos, -gap);
            tmpPosA.x = tmpRel.x;
            tmpPosA.y = tmpRel.y;
            normalA.setDifference(tmpRel, bodyA.position);
            normalB.setDifference(posA, bodyB.position);
        }
    }

    // Stores the second contact point in the same way and enables the two-point solve.
    public final void setSecondPoint(Vec2 posB, int newGapB, boolean worldFrame) {
        // Same as setFirstPoint, but for the second point and gapB.
        gapB = newGapB;
        if (!worldFrame) {
            tmpPosB.x = posB.x;
            tmpPosB.y = posB.y;
            normalAB.setDifference(tmpPosB, bodyA.position);
            tmpRel.copyFrom(tmpPosB);
            tmpRel.addScaled(relPos, gapB);
            normalBB.setDifference(tmpRel, bodyB.position);
        } else {
            tmpRel.copyFrom(posB);
            tmpRel.addScaled(relPos, -gapB);
            tmpPosB.x = tmpRel.x;
            tmpPosB.y = tmpRel.y;
            normalAB.setDifference(tmpRel, bodyA.position);
            normalBB.setDifference(posB, bodyB.position);
        }
        // From here on, every solve step also handles the y components.
        singleContact = false;
    }

    public boolean isSingleContact() { return singleContact; }
    /** Whether a point touches or overlaps (not only close in this step). */
    final boolean isTouching() { return gap >= 0 || !singleContact && gapB >= 0; }
    public Body getBodyA() { return bodyA; }
    public Body getBodyB() { return bodyB; }

    // Computes the effective mass and the target velocities of the contact.
    protected final void updateContact(long slop) {
        // Inverse mass and inertia; a body that cannot move contributes nothing.
        long mA = bodyA.getInvMass();
        long mB = bodyB.getInvMass();
        long iA = bodyA.getInvInertia();
        long iB = bodyB.getInvInertia();

        int massSum = (int)(mA + mB);

        // r x n for each body, the lever arm of the normal impulse about that body's centre.
        long rAN = ((long)normalA.x * relPos.y - (long)normalA.y * relPos.x) >> 12;
        long rBN = ((long)normalB.x * relPos.y - (long)normalB.y * relPos.x) >> 12;

        // K = mA + mB + iA(rA x n)^2 + iB(rB x n)^2.
        effMass.m00 = massSum
                + (((rAN * rAN >> 12) * iA
                + (rBN * rBN >> 12) * iB) >> 12);

        // For a unit normal, |r|^2 - (r x n)^2 equals (r . n)^2, which is (r x t)^2 for the
        // tangent t, so this gives the tangent K without projecting onto t.
        tangentMass.x = massSum
                + (int)((iA * (((long)normalA.x * normalA.x + (long)normalA.y * normalA.y >> 12)
                    - (rAN * rAN >> 12)) >> 12))
                + (int)((iB * (((long)normalB.x * normalB.x + (long)normalB.y * normalB.y >> 12)
                    - (rBN * rBN >> 12)) >> 12));

        if (!singleContact) {
            long rANN = ((long)normalAB.x * relPos.y - (long)normalAB.y * relPos.x) >> 12;
            long rBNN = ((long)normalBB.x * relPos.y - (long)normalBB.y * relPos.x) >> 12;

            // The off-diagonal term couples the two points, because an impulse at one point turns
            // the body and changes the other point's velocity.
            effMass.m01 = massSum
                    + (((rAN * rANN >> 12) * iA
                    + (rBN * rBNN >> 12) * iB) >> 12);
            effMass.m10 = effMass.m01; // symmetric

            effMass.m11 = massSum
                    + (((rANN * rANN >> 12) * iA
                    + (rBNN * rBNN >> 12) * iB) >> 12);

            // Fall back to a single contact if the matrix is nearly singular.
            if (effMass.m00 * effMass.m00 >> 24
                    > 30 * ((effMass.m00 * effMass.m11 >> 24)
                        - (effMass.m10 * effMass.m10 >> 24))) {
                // Example with m00 = m11 = 40960: m01 = 40000 gives m00^2 >> 24 = 100 and det =
                // 100 - 95 = 5, and 100 < 150 keeps both points; m01 = 40800 gives det = 1, and
                // 100 > 30 falls back.
                singleContact = true;
            } else {
                // invEffMass is refreshed only when the two-point solve will use it.
                invEffMass.copyFrom(effMass);
                invEffMass.invert();
            }

            // Tangent mass for the second point, using the same identity as above.
            tangentMass.y = massSum
                    + (int)((iA * (((long)normalAB.x * normalAB.x + (long)normalAB.y * normalAB.y >> 12)
                        - (rANN * rANN >> 12)) >> 12))
                    + (int)((iB * (((long)normalBB.x * normalBB.x + (long)normalBB.y * normalBB.y >> 12)
                        - (rBNN * rBNN >> 12)) >> 12));
        }

        // Bounce factor, the product of both restitutions at scale 4096.
        int restitution = bodyA.shape.restitution * bodyB.shape.restitution >> 12;

        // Relative velocity of the first point, A minus B; velAlongN is its normal component with
        // the sign flipped.
        bodyA.getPointVelocity(normalA, tmpPointA);
        bodyB.getPointVelocity(normalB, tmpPointB);
        axisA.setDifference(tmpPointA, tmpPointB);
        long velAlongN = -((long)axisA.x * relPos.x + (long)axisA.y * relPos.y >> 12);

        // A value carried while the point was still apart takes priority over the restitution
        // target. The carry survives only while gap stays negative.
        if (impulseNCarry.x != 0) {
            impulseN.x = impulseNCarry.x;
        } else {
            impulseN.x = (int)(restitution * velAlongN >> 12);
        }
        // The carry is cleared and then kept only while the point is apart, so it is used up once
        // the point touches.
        impulseNCarry.x = 0;
        if (gap < 0) impulseNCarry.x = impulseN.x;
        // Bounce targets under 256 * slop >> 12 are dropped, for example 256 when slop is 4096.
        // Points still apart never bounce.
        if (impulseN.x < ((256L * slop) >> 12) || gap < 0) impulseN.x = 0;

        // The same bounce target and carry logic for the second point.
        if (!singleContact) {
            bodyA.getPointVelocity(normalAB, tmpPointA);
            bodyB.getPointVelocity(normalBB, tmpPointB);
            axisB.setDifference(tmpPointA, tmpPointB);
            long velAlongN2 = -((long)axisB.x * relPos.x + (long)axisB.y * relPos.y >> 12);

            if (impulseNCarry.y != 0) {
                impulseN.y = impulseNCarry.y;
            } else {
                impulseN.y = (int)(restitution * velAlongN2 >> 12);
            }
            impulseNCarry.y = 0;
            if (gapB < 0) impulseNCarry.y = impulseN.y;
            if (impulseN.y < ((256L * slop) >> 12) || gapB < 0) impulseN.y = 0;
        }

        // Points still apart may close their gap plus 256 in this step.
        if (gap < 0) {
            // Example: gap = -1000 and slop = 4096 give slack = -1256, so impulseT.x = -1256,
            // which lowers the target and lets the bodies approach by that much.
            long slack = (gap - 256);
            impulseT.x = (int)(slack * slop >> 12);
        } else {
            // A point that touches gets no velocity bias here; updatePositionBias handles its
            // overlap.
            impulseT.x = 0;
        }
        if (!singleContact) {
            if (gapB < 0) {
                long slackB = (gapB - 256);
                impulseT.y = (int)(slackB * slop >> 12);
            } else {
                impulseT.y = 0;
            }
        }
    }

    // Recomputes the position bias from the gap and the relative velocity.
    protected final void updatePositionBias(int substepScale, long frictionSlop) {
        // Compares the depth with the relative normal motion scaled by substepScale; only the
        // remainder beyond 256 is corrected.
        Vec2 pA = tmpPointA, pB = tmpPointB, frac = tmpDelta;

        bodyA.getPointVelocity(normalA, pA);
        bodyB.getPointVelocity(normalB, pB);
        frac.setDifference(pA, pB);
        frac.scale(substepScale);

        int drift;
        if ((drift = gap - (int)((long)frac.x * relPos.x + (long)frac.y * relPos.y >> 12)) > 256) {
            // Half of the excess, scaled by frictionSlop: drift = 2304 and frictionSlop = 4096
            // give (2048 << 11 >> 12) = 1024.
            impulseT.x = (int)(((long)(drift - 256) << 11 >> 12) * frictionSlop >> 12);
        } else {
            // Within 256 of the predicted depth there is no position correction.
            impulseT.x = 0;
        }

        if (!singleContact) {
            bodyA.getPointVelocity(normalAB, pA);
            bodyB.getPointVelocity(normalBB, pB);
            frac.setDifference(pA, pB);
            frac.scale(substepScale);

            int driftB;
            if ((driftB = gapB - (int)((long)frac.x * relPos.x + (long)frac.y * relPos.y >> 12)) > 256) {
                impulseT.y = (int)(((long)(driftB - 256) << 11 >> 12) * frictionSlop >> 12);
            } else {
                impulseT.y = 0;
            }
        }
        // solvePosition accumulates from zero after each bias update.
        impulseTAccum.set(0, 0);
    }

    // Solve contact constraints using effective mass matrix. Returns true if converged.
    protected boolean solve() {
        // A pair marked by detectSeparated counts as converged without applying anything.
        if (resolved) return true;

        // Local names for shared scratch; axisA and axisB hold the relative point velocities.
        Vec2 aN = axisA, aNN = axisB;
        Body bA = bodyA, bB = bodyB;
        Vec2 contRel = relPos;
        Vec2 oldDisp = accumPos;
        Vec2 prevDisp = prevAccum, deltaDisp = deltaAccum, result = deltaPos;
        Vec2 pA = tmpPointA, pB = tmpPointB;

        bA.getPointVelocity(normalA, pA);
        bB.getPointVelocity(normalB, pB);
        aN.setDifference(pA, pB);
        if (!singleContact) {
            bA.getPointVelocity(normalAB, pA);
            bB.getPointVelocity(normalBB, pB);
            aNN.setDifference(pA, pB);
        }
        if (singleContact) {
            prevDisp.x = oldDisp.x;
            // Sequential impulse: add (target - current normal velocity) / K to the running total,
            // clamp it to zero or more so contacts only push, then apply only the change.
            oldDisp.x += (int)(
                    (((long)-aN.x * contRel.x + (long)-aN.y * contRel.y >> 12)
                     + impulseN.x + impulseT.x << 24)
                    / effMass.m00);
            oldDisp.x = Math.max(oldDisp.x, 0);
            deltaDisp.x = oldDisp.x - prevDisp.x;
            applyImpulseAt(deltaDisp, contRel);
            // deltaPos keeps this step's change for the convergence test at the end.
            result.set(deltaDisp.x, 0);
        } else {
            Vec2 vel = tmpImpulse;
            // b vector of the two-point problem: the velocity change each point needs to reach its
            // target.
            vel.x = -(int)((long)aN.x * contRel.x + (long)aN.y * contRel.y >> 12);
            vel.y = -(int)((long)aNN.x * contRel.x + (long)aNN.y * contRel.y >> 12);
            vel.x += impulseN.x;
            vel.y += impulseN.y;
            vel.x += impulseT.x;
            vel.y += impulseT.y;
            // Adding K * old total turns the solve of K x = b into the new total rather than an
            // increment.
            effMass.apply(oldDisp, pA);
            vel.x += pA.x;
            vel.y += pA.y;
            invEffMass.apply(vel, deltaDisp);

            // A negative total means one point would pull. Try the other cases in turn: only the
            // first point active, only the second, then neither.
            if (deltaDisp.x < 0 || deltaDisp.y < 0) {
                // First point alone: x1 = b1 / K00, accepted only if x1 >= 0 and the second
                // point's resulting velocity K10 x1 - b2 is not negative.
                deltaDisp.x = (int)(((long)vel.x << 24) / effMass.m00);
                deltaDisp.y = 0;
                int resA = (int)(deltaDisp.x * effMass.m01 >> 24) - vel.y;
                if (deltaDisp.x < 0 || resA < 0) {
                    deltaDisp.x = 0;
                    // Second point alone, tested the same way with the roles swapped.
                    deltaDisp.y = (int)(((long)vel.y << 24) / effMass.m11);
                    int resB = (int)(deltaDisp.y * effMass.m10 >> 24) - vel.x;
                    if (deltaDisp.y < 0 || resB < 0) {
                        // Neither point can push, so both totals drop to zero.
                        deltaDisp.x = 0;
                        deltaDisp.y = 0;
                    }
                }
            }

            // Only the difference from the previous totals is applied, and it also feeds the
            // convergence test.
            result.setDifference(deltaDisp, oldDisp);
            applyImpulseAt(result, contRel);
            oldDisp.x = deltaDisp.x;
            oldDisp.y = deltaDisp.y;
        }

        // Friction runs only when the low two bits of Scene.mode equal 2, friction is nonzero,
        // and the tangent mass is nonzero, which avoids dividing by zero.
        if ((Scene.mode & 3) == 2 && friction != 0 && tangentMass.x != 0) {
            Vec2 prevFricRel = prevRelPos, fricDelta = frictionDelta;
            Vec2 oldFric = accumVel, totalFric = tmpDelta, prevF = prevAccum;
            // Coulomb limit per point: friction times the accumulated normal impulse.
            totalFric.setScaled(oldDisp, friction);
            prevF.x = oldFric.x;
            prevF.y = oldFric.y;
            // Only a touching point gets friction.
            if (gap >= 0) {
                bA.getPointVelocity(normalA, pA);
                bB.getPointVelocity(normalB, pB);
                aN.setDifference(pA, pB);
                // r x n of the relative velocity is its tangent component; dividing by the tangent
                // mass gives the impulse that would stop the sliding.
                oldFric.x -= (int)((((long)aN.x * contRel.y - (long)aN.y * contRel.x >> 12) << 24)
                        / tangentMass.x);
                // Clamped to plus or minus the limit, then only the change is applied.
                if (oldFric.x < -totalFric.x) oldFric.x = -totalFric.x;
                if (oldFric.x > totalFric.x) oldFric.x = totalFric.x;
                fricDelta.x = oldFric.x - prevF.x;
            } else {
                // A point that is apart drops its stored friction.
                fricDelta.x = 0;
                oldFric.x = 0;
            }
            if (!singleContact) {
                if (gapB >= 0) {
                    bA.getPointVelocity(normalAB, pA);
                    bB.getPointVelocity(normalBB, pB);
                    aNN.setDifference(pA, pB);
                    oldFric.y -= (int)((((long)aNN.x * contRel.y - (long)aNN.y * contRel.x >> 12) << 24)
                            / tangentMass.y);
                    if (oldFric.y < -totalFric.y) oldFric.y = -totalFric.y;
                    if (oldFric.y > totalFric.y) oldFric.y = totalFric.y;
                    fricDelta.y = oldFric.y - prevF.y;
                } else {
                    fricDelta.y = 0;
                    oldFric.y = 0;
                }
            }
            // Friction acts along the tangent, not the normal.
            applyImpulseAt(fricDelta, prevFricRel);
        }

        // Converged when both components of the last normal-impulse change are below 16; friction
        // changes are not counted.
        if (Math.abs(deltaPos.x) < 0x10 && Math.abs(deltaPos.y) < 0x10) {
            return true;
        }
        return false;
    }

    // Applies the position correction impulse. Returns the size of the change.
    protected int solvePosition() {
        // With no position bias there is nothing to correct, and the change is 0.
        if (impulseT.x == 0 && (singleContact || impulseT.y == 0)) return 0;

        Vec2 prevImp = prevAccumT, impDelta = deltaImpulseT;
        Vec2 aT1 = axisAA, aT2 = axisBB, accum = impulseTAccum;
        // Bias velocities are kept apart from real velocities, so position correction adds no
        // momentum to the bodies.
        bodyA.getPointBiasVelocity(normalA, tmpPointA);
        bodyB.getPointBiasVelocity(normalB, tmpPointB);
        aT1.setDifference(tmpPointA, tmpPointB);
        if (!singleContact) {
            bodyA.getPointBiasVelocity(normalAB, tmpPointA);
            bodyB.getPointBiasVelocity(normalBB, tmpPointB);
            aT2.setDifference(tmpPointA, tmpPointB);
        }
        prevImp.x = accum.x;
        // Same accumulate and clamp as the single-point solve, but each point divides by its own
        // diagonal term, with no coupling.
        accum.x += (int)((
                ((long)-aT1.x * relPos.x + (long)-aT1.y * relPos.y >> 12)
                 + impulseT.x << 24)
                / effMass.m00);
        accum.x = Math.max(accum.x, 0);
        impDelta.x = accum.x - prevImp.x;
        impDelta.y = 0;
        if (!singleContact) {
            prevImp.y = accum.y;
            accum.y += (int)((
                    ((long)-aT2.x * relPos.x + (long)-aT2.y * relPos.y >> 12)
                     + impulseT.y << 24)
                    / effMass.m11);
            accum.y = Math.max(accum.y, 0);
            impDelta.y = accum.y - prevImp.y;
        }
        // Each point's change is applied along the normal at that point.
        Vec2 r = relPos;
        Vec2 v = tmpVec;
        v.setScaled(r, impDelta.x);
        if (bodyA.dynamic) bodyA.applyBiasImpulse(v, normalA);
        if (bodyB.dynamic) bodyB.applyOppositeBiasImpulse(v, normalB);
        if (!singleContact) {
            v.setScaled(r, impDelta.y);
            if (bodyA.dynamic) bodyA.applyBiasImpulse(v, normalAB);
            if (bodyB.dynamic) bodyB.applyOppositeBiasImpulse(v, normalBB);
        }
        // The return value measures how much this pass changed the impulses.
        return impDelta.length();
    }

    /**
     * delta.x acts at the first point and delta.y at the second, both along contactPt; bodies that
     * are not dynamic are skipped.
     */
    private final void applyImpulseAt(Vec2 delta, Vec2 contactPt) {
        Vec2 v = tmpVec;
        v.setScaled(contactPt, delta.x);
        if (bodyA.dynamic) bodyA.applyImpulse(v, normalA);
        if (bodyB.dynamic) bodyB.applyOppositeImpulse(v, normalB);
        if (!singleContact) {
            v.setScaled(contactPt, delta.y);
            if (bodyA.dynamic) bodyA.applyImpulse(v, normalAB);
            if (bodyB.dynamic) bodyB.applyOppositeImpulse(v, normalBB);
        }
    }

    public boolean involves(Body b) {
        return bodyA == b || bodyB == b;
    }

    // Applies the accumulated normal and friction impulses.
    static void warmStart(CollisionPair[] pairs, int count) {
        // Reapplies the previous totals along the normal and the tangent, so iteration starts near
        // the last solution.
        for (int i = 0; i < count; i++) {
            CollisionPair pair;
            (pair = pairs[i]).applyImpulseAt(pair.accumPos, pair.relPos);
            pair.applyImpulseAt(pair.accumVel, pair.prevRelPos);
        }
    }

    // Marks contacts still apart as resolved when they pass each other: seen across the relative
    // velocity, their shapes overlap by less than 512.
    static void detectSeparated(CollisionPair[] pairs, int count, CollisionWorld world) {
        // For the ground, the vertices come from world.getSegment for this pair instead of
        // getVertices.
        Body ground = world.getGroundBody();
        for (int i = 0; i < count; i++) {
            CollisionPair p;
            // Only pairs still apart are examined.
            if ((p = pairs[i]).gap < 0) {
                Body bA = p.bodyA, bB = p.bodyB;

                // A shape with one vertex is treated as a circle, and its centre velocity is used.
                if (bA.shape.vertices.length == 1) {
                    tmpPointA.x = bA.velocity.x;
                    tmpPointA.y = bA.velocity.y;
                } else {
                    bA.getPointVelocity(p.normalA, tmpPointA);
                }
                if (bB.shape.vertices.length == 1) {
                    tmpPointB.x = bB.velocity.x;
                    tmpPointB.y = bB.velocity.y;
                } else {
                    bB.getPointVelocity(p.normalB, tmpPointB);
                }

                // Direction of relative motion. The projections below use x * axis.y - y * axis.x,
                // which projects onto the perpendicular of that direction.
                tmpDelta.setDifference(tmpPointA, tmpPointB);
                tmpDelta.normalize();
                long sep;

                if (bA.shape.vertices.length == 1) {
                    // Circle against polygon.
                    if (bB.shape.vertices.length == 1) continue; // circle vs circle
                    Vec2[] v = bB.getVertices();
                    if (bB == ground) {
                        v = scratch;
                        world.getSegment(v, p);
                    }
                    // Circle against polygon.
                    sep = projectedGap(v, v.length, bA.position, bA.shape.scaledRadius, tmpDelta);
                } else if (bB.shape.vertices.length == 1) {
                    Vec2[] v = bA.getVertices();
                    if (bA == ground) {
                        v = scratch;
                        world.getSegment(v, p);
                    }
                    sep = projectedGap(v, v.length, bB.position, bB.shape.scaledRadius, tmpDelta);
                } else {
                    // Polygon against polygon.
                    Vec2[] vA = bA.getVertices(), vB = bB.getVertices();
                    if (bA == ground) {
                        vA = scratch;
                        world.getSegment(vA, p);
                    } else if (bB == ground) {
                        vB = scratch;
                        world.getSegment(vB, p);
                    }
                    Vec2 axis = tmpDelta;
                    int mA = vA.length, mB = vB.length;
                    // An empty vertex set counts as apart.
                    if (mA != 0 && mB != 0) {
                        long minA, maxA;
                        minA = maxA = (long)vA[0].x * axis.y - (long)vA[0].y * axis.x >> 12;
                        for (int i2 = 1; i2 < mA; i2++) {
                            long v;
                            if ((v = (long)vA[i2].x * axis.y - (long)vA[i2].y * axis.x >> 12) < minA) minA = v;
                            else if (v > maxA) maxA = v;
                        }
                        long minB, maxB;
                        minB = maxB = (long)vB[0].x * axis.y - (long)vB[0].y * axis.x >> 12;
                        for (int i2 = 1; i2 < mB; i2++) {
                            long v;
                            if ((v = (long)vB[i2].x * axis.y - (long)vB[i2].y * axis.x >> 12) < minB) minB = v;
                            else if (v > maxB) maxB = v;
                        }
                        // Both gaps <= 0 means the intervals overlap, and sep is the smaller
                        // overlap. Example: A [0,100] and B [80,200] give g1 = -200 and g2 = -20,
                        // so sep = 20.
                        long g1 = minA - maxB, g2 = minB - maxA;
                        sep = g1 <= 0L && g2 <= 0L ? (g1 > g2 ? -g1 : -g2) : -1L;
                    } else {
                        sep = -1L;
                    }
                }

                // A sep of -1 for apart shapes is also below 512, so they are marked too.
                if (sep < 512) p.resolved = true;
            }
        }
    }

    // Overlap of the points with a circle across the axis, or -1 if they are apart.
    private static long projectedGap(Vec2[] pts, int count, Vec2 center, int radius, Vec2 axis) {
        // Example: points projecting to [0,100] with a circle at 150 and radius 30 give g2 = 120 -
        // 100 = 20 > 0, so the result is -1.
        if (count == 0) return -1L;
        long minVal, maxVal;
        minVal = maxVal = (long)pts[0].x * axis.y - (long)pts[0].y * axis.x >> 12;
        for (int i = 1; i < count; i++) {
            long v;
            if ((v = (long)pts[i].x * axis.y - (long)pts[i].y * axis.x >> 12) < minVal) minVal = v;
            else if (v > maxVal) maxVal = v;
        }
        long cProj = (long)center.x * axis.y - (long)center.y * axis.x >> 12;
        long g1 = minVal - (cProj + radius);
        long g2 = (cProj - radius) - maxVal;
        return g1 <= 0L && g2 <= 0L ? (g1 > g2 ? -g1 : -g2) : -1L;
    }
}
