/*
 * Keeps two bodies apart along one axis (anchor) at one contact point pair, or at two pairs when
 * dual-axis is active, using fixed-point numbers whose products are shifted right by 12. A caller
 * sets the axis with a constructor or configure and records points with setPhaseA/setPhaseB.
 * solveStep then builds effective mass, bounce and slop terms, and checkSettled is repeated until
 * small. applyLimits and solveImpulses handle velocity bias, stepAll re-applies accumulated steps
 * and resolveBlocked stalls thinly overlapping pairs. All instances share the static scratch
 * vectors, so calls on different pairs must not run at the same time.
 */
package unnamed;

public final class ConstraintPair {

    // --- general data ---
    public Body bodyA, bodyB;
    int offsetA, offsetB;
    /**
     * Axis along which the main corrections and impulses act; the second constructor normalizes
     * it.
     */
    private Vec2 anchor = new Vec2();
    /**
     * Perpendicular to anchor; only the coupling correction in checkSettled and stepAll push along
     * it.
     */
    private Vec2 baseline = new Vec2();
    /**
     * Contact point in the same frame as the bodies' positions; projA/projB are its offsets from
     * each body.
     */
    Vec2 localA = new Vec2();
    Vec2 localB = new Vec2();

    // negative for violation
    private int phaseA = 0;
    /**
     * Second-pair separation; like phaseA, it selects the violated branches when negative.
     */
    private int phaseB = 0;
    /**
     * Accumulated position correction along anchor, x for the first pair and y for the second;
     * checkSettled applies only the change in it.
     */
    private Vec2 stepA = new Vec2();
    /**
     * Accumulated correction along baseline, held within plus or minus stepA scaled by coupling.
     */
    private Vec2 stepB = new Vec2();
    /**
     * Bounce target added to the anchor correction; dampB carries a value into the next solveStep
     * while the phase is negative.
     */
    private Vec2 dampA = new Vec2();
    private Vec2 dampB = new Vec2();
    /**
     * Slop bias per axis, set by solveStep and overwritten by applyLimits; clampB accumulates the
     * non-negative impulses of solveImpulses.
     */
    private Vec2 clampA = new Vec2();
    private Vec2 clampB = new Vec2();
    /**
     * Static scratch vectors shared by every pair, reused within each call.
     */
    private static Vec2 tmpForce = new Vec2();
    private static Vec2 tmpDelta = new Vec2();
    boolean needsSolveA = true;
    /**
     * True means single-axis; setPhaseB clears it and solveStep sets it again when the 2x2 system
     * is nearly singular.
     */
    boolean needsSolveB = true;
    /**
     * Set by resolveBlocked and cleared only by resetState; while set, checkSettled does nothing.
     */
    private boolean stalled = false;

    /**
     * Offsets of the first point pair from bodyA's and bodyB's positions, turned into world points
     * by toWorld.
     */
    private Vec2 projA = new Vec2();
    private Vec2 projB = new Vec2();
    // we need 2 more projections if dual-axis is necessary
    private Vec2 projC = new Vec2();
    private Vec2 projD = new Vec2();
    // effective mass matrix and its inverted copy
    private Matrix stateA = new Matrix(24);
    private Matrix stateB = new Matrix(24);
    /**
     * Effective mass along baseline per axis, the divisor of the coupling correction.
     */
    private Vec2 response = new Vec2();

    // product of both shapes' scale, limits the correction along the baseline
    private int coupling = 0;

    // calculation fragments
    private static Vec2 tmpResult = new Vec2();
    private static Vec2 tmpDiffA = new Vec2();
    private static Vec2 tmpDiffB = new Vec2();
    private static Vec2 tmpSumA = new Vec2();
    private static Vec2 tmpSumB = new Vec2();
    private static Vec2 scratchA = new Vec2();
    private static Vec2 scratchB = new Vec2();
    private static Vec2 scratchC = new Vec2();
    private static Vec2 tmpZ = new Vec2();
    private static Vec2 tmpCorrA = new Vec2();
    private static Vec2 tmpCorrB = new Vec2();
    private static Vec2 tmpImpulseA = new Vec2();
    private static Vec2 tmpImpulseB = new Vec2();
    private static Vec2 tmpCorrC = new Vec2();
    /**
     * Two-element array passed to sink.record, then used in place of the sink body's vertices.
     */
    private static Vec2[] pendingSlots = new Vec2[2];

    protected ConstraintPair (Vec2 anchor, Body a, int offsetA, Body b, int offsetB) {
        bodyA = a;
        bodyB = b;
        this.offsetA = offsetA;
        this.offsetB = offsetB;
        this.anchor.set(anchor);
        baseline.set(this.anchor);
        baseline.perpendicular();
        // Example: scales 4096 and 2048 give (4096*2048)>>12 = 2048.
        coupling = (a.shape.scale * b.shape.scale) >> 12;
    }

    /**
     * Derives localA from localA minus anchor times phaseA, and projB from the given point.
     */
    protected ConstraintPair(Vec2 localA, Vec2 worldA, Body a, Body b) {
        // localA and worldA must differ, since anchor is divided by their distance phaseA.
        bodyA = a;
        bodyB = b;
        anchor.set(localA);
        anchor.subtract(worldA);
        phaseA = anchor.length();
        anchor.divide(phaseA);
        int tmp = phaseA;
        // relative=true puts B's point at localA and A's point phaseA back along the unit anchor.
        setPhaseA(localA, tmp, true);
        baseline.set(anchor);
        baseline.perpendicular();
        coupling = (a.shape.scale * b.shape.scale) >> 12;
    }

    /**
     * Re-targets a pair; phases, points and accumulated steps are kept, so call resetAll as well
     * to start cold.
     */
    public final void configure (Vec2 anchor, Body a, int offsetA, Body b, int offsetB) {
        this.anchor.set(anchor);
        baseline.set(this.anchor);
        baseline.perpendicular();
        bodyA = a;
        bodyB = b;
        this.offsetA = offsetA;
        this.offsetB = offsetB;
        coupling = (bodyA.shape.scale * bodyB.shape.scale) >> 12;
    }

    /**
     * Turns dual-axis off until setPhaseB runs again and lets a stalled pair be corrected again.
     */
    public final void resetState () {
        needsSolveA = true;
        needsSolveB = true;
        stalled = false;
    }

    public final void resetAll () {
        resetState();
        stepA.set(0, 0);
        stepB.set(0, 0);
        dampA.set(0, 0);
        dampB.set(0, 0);
        clampA.set(0, 0);
        clampB.set(0, 0);
    }

    /**
     * relative=false: local1 is the point on A and the point on B lies phase ahead along anchor.
     * relative=true: local1 is on B and A's point lies phase back. Does not change needsSolveB.
     */
    public final void setPhaseA (Vec2 local1, int phase, boolean relative) {
        // Offsets are taken against the bodies' current positions, so call this after moving the
        // bodies and before solveStep.
        phaseA = phase;
        if (!relative) {
            localA.set(local1);
            projA.setDifference(localA, bodyA.position);
            tmpDelta.set(localA);
            tmpDelta.addScaled(anchor, phaseA);
            projB.setDifference(tmpDelta, bodyB.position);
        } else {
            tmpDelta.set(local1);
            tmpDelta.addScaled(anchor, -phaseA);
            localA.set(tmpDelta);
            projA.setDifference(tmpDelta, bodyA.position);
            projB.setDifference(local1, bodyB.position);
        }
    }

    public final void setPhaseB (Vec2 local2, int phase, boolean relative) {
        phaseB = phase;
        if (!relative) {
            localB.set(local2);
            projC.setDifference(localB, bodyA.position);
            tmpDelta.set(localB);
            tmpDelta.addScaled(anchor, phaseB);
            projD.setDifference(tmpDelta, bodyB.position);

        } else {
            tmpDelta.set(local2);
            tmpDelta.addScaled(anchor, -phaseB);
            localB.set(tmpDelta);
            projC.setDifference(tmpDelta, bodyA.position);
            projD.setDifference(local2, bodyB.position);
        }

        // Enables the dual-axis branches in every solver method.
        needsSolveB = false;
    }

    public final Body getBodyA () {
        return bodyA;
    }

    public final Body getBodyB () {
        return bodyB;
    }

    // Builds the effective mass terms and the bounce and slop corrections for this step
    protected final void solveStep (long dt) {

        // Each diagonal term starts from offA+offB plus the lever parts pa²·weightA + pb²·weightB.
        // Example: sum 8192, pa=4096, weightA=4096, pb=0 gives 8192 + ((4096*4096>>12)*4096>>12) =
        // 12288.
        long offA = bodyA.getOffset();
        long offB = bodyB.getOffset();
        long weightA = bodyA.getWeight();
        long weightB = bodyB.getWeight();

        int denominator = (int) (offA + offB);
        long pa = projA.project(anchor), pb = projB.project(anchor);

        stateA.xx = denominator + (((((pa * pa) >> 12) * weightA) + (((pb * pb) >> 12) * weightB)) >> 12);

        int tmp = (int) (offA + offB);
        // Uses the part of each offset perpendicular to anchor: |proj|² minus its squared
        // projection on the axis.
        response.x = tmp + (int) ((weightA * (projA.dot(projA) - ((pa * pa) >> 12)) >> 12) + (weightB * (projB.dot(projB) - ((pb * pb) >> 12)) >> 12));

        if (!needsSolveB) {
            long pc = projC.project(anchor), pd = projD.project(anchor);   // dual axis projections
            stateA.xy = denominator + ((((pa * pc) >> 12) * weightA) + (((pb * pd) >> 12) * weightB) >> 12);
            stateA.yx = stateA.xy;
            stateA.yy = denominator + ((((pc * pc) >> 12) * weightA) + (((pd * pd) >> 12) * weightB) >> 12);

            // check for singularity
            if (((stateA.xx * stateA.xx) >> 24) > 30L * ((((stateA.xx * stateA.yy) >> 24) - ((stateA.yx * stateA.yx) >> 24)))) {
                needsSolveB = true;
            } else {
                stateB.xx = stateA.xx;
                stateB.xy = stateA.xy;
                stateB.yx = stateA.yx;
                stateB.yy = stateA.yy;
                stateB.shift = stateA.shift;
                stateB.invert();
            }

            tmp = (int) (offA + offB);
            response.y = tmp + (int) ((weightA * (projC.dot(projC) - ((pc * pc) >> 12)) >> 12) + ((weightB * (projD.dot(projD) - ((pd * pd) >> 12)) >> 12)));
        }

        // check bounce
        int mix = (bodyA.shape.density * bodyB.shape.density) >> 12;

        bodyA.toWorld(projA, scratchA);
        bodyB.toWorld(projB, scratchB);
        tmpDiffA.setDifference(scratchA, scratchB);
        // Negative world separation of the two contact points along anchor.
        long tmp0 = -tmpDiffA.dot(anchor);

        // A target carried in dampB is reused instead of recomputed. dampB is then cleared and
        // refilled only while phaseA is negative.
        if (dampB.x != 0) dampA.x = dampB.x;
        else dampA.x = (int) ((mix * tmp0) >> 12);
        dampB.x = 0;
        if (phaseA < 0) dampB.x = dampA.x;

        // zero out damping if it is too weak
        if (dampA.x < ((256 * dt) >> 12) || phaseA < 0) dampA.x = 0;

        if (!needsSolveB) {
            bodyA.toWorld(projC, scratchA);
            bodyB.toWorld(projD, scratchB);
            tmpDiffB.setDifference(scratchA, scratchB);

            long tmp1 = -tmpDiffB.dot(anchor);
            if (dampB.y != 0) dampA.y = dampB.y;
            else dampA.y = (int) ((mix * tmp1) >> 12);
            dampB.y = 0;
            if (phaseB < 0) dampB.y = dampA.y;
            if (dampA.y < ((256 * dt) >> 12) || phaseB < 0) dampA.y = 0;
        }

        // check slop
        if (phaseA < 0) {
            long tmp2 = phaseA - 256;  // phaseA is always negative here
            // Example: phaseA=-1024 and dt=4096 give (-1280*4096)>>12 = -1280.
            clampA.x = (int) ((tmp2 * dt) >> 12);
        } else clampA.x = 0;

        if (!needsSolveB) {
            if (phaseB < 0) {
                long tmp2 = phaseB - 256;  // phaseB is always negative here
                clampA.y = (int) ((tmp2 * dt) >> 12);
            } else {
                clampA.y = 0;
            }
        }
    }

    protected final void applyLimits (int substeps, long inv_substeps) {
        // These alias the static scratchA, scratchB and scratchC.
        Vec2 worldA = scratchA;
        Vec2 worldB = scratchB;
        Vec2 diff = scratchC;

        bodyA.toWorld(projA, worldA);
        bodyB.toWorld(projB, worldB);
        diff.setDifference(worldA, worldB);
        diff.scale(substeps);
        // The separation along the axis is scaled by substeps and subtracted from phaseA.
        int val = phaseA - (int)diff.dot(anchor);

        if (val > 256) {
            // Only the excess over 256 counts, halved by <<11 >>12 and then scaled by
            // inv_substeps. Example: val=1280 and inv_substeps=4096 give 512.
            clampA.x = (int)(((((long)(val - 256)) << 11) >> 12) * inv_substeps >> 12);   // halve the excess
        } else {
            clampA.x = 0;
        }

        if (!needsSolveB) {
            bodyA.toWorld(projC, worldA);
            bodyB.toWorld(projD, worldB);
            diff.setDifference(worldA, worldB);
            diff.scale(substeps);
            int val0 = phaseB - (int)diff.dot(anchor);

            if (val0 > 256) {
                clampA.y = (int)(((((long)(val0 - 256)) << 11) >> 12) * inv_substeps >> 12);
            } else {
                clampA.y = 0;
            }
        }

        // Restarts impulse accumulation for solveImpulses.
        clampB.set(0, 0);
    }

    /* Applies position corrections along the constraint axes.
     * Returns true when the last correction is small.
     */
    protected final boolean checkSettled () {

        // We don't need to step the body if it is completely stuck
        if (stalled) {
            // A stalled pair reports settled without touching the bodies.
            return true;
        }

        Vec2 diffA = tmpDiffA;
        Vec2 diffB = tmpDiffB;
        Body bodyA = this.bodyA;
        Body bodyB = this.bodyB;
        Vec2 anchor = this.anchor;
        Vec2 stepA = this.stepA;
        Vec2 tmpZ = ConstraintPair.tmpZ;
        Vec2 tmpCorrA = ConstraintPair.tmpCorrA;
        Vec2 tmpCorrB = ConstraintPair.tmpCorrB;
        Vec2 scratchA = ConstraintPair.scratchA;
        Vec2 scratchB = ConstraintPair.scratchB;

        bodyA.toWorld(projA, scratchA);
        bodyB.toWorld(projB, scratchB);
        diffA.setDifference(scratchA, scratchB);

        if (!needsSolveB) {
            bodyA.toWorld(projC, scratchA);
            bodyB.toWorld(projD, scratchB);
            diffB.setDifference(scratchA, scratchB);
        }

        if (needsSolveB) {
            // simple order 0 correction
            tmpZ.x = stepA.x;
            // The target is the negative separation plus bounce and slop, divided by xx. stepA.x
            // never goes below 0. Example: stepA.x=500 and an increment of -800 give 0, so the
            // applied change is -500, undoing exactly what was pushed.
            long val = -diffA.dot(anchor);
            val += dampA.x;
            val += clampA.x;
            stepA.x += ((val << 24) / stateA.xx);
            stepA.x = Math.max(stepA.x, 0);
            tmpCorrA.x = stepA.x - tmpZ.x;
            applyCorrection(tmpCorrA, anchor);
            // tmpCorrB records the applied change for the settle test; y stays 0 here.
            tmpCorrB.set(tmpCorrA.x, 0);
        } else {
            // 2-dim correction
            Vec2 force = tmpForce;
            // Adds stateA·stepA back to the force so the inverse yields new totals rather than
            // increments.
            force.x = -(int) diffA.dot(anchor);
            force.y = -(int) diffB.dot(anchor);
            force.add(dampA);
            force.add(clampA);
            stateA.apply(stepA, scratchA);
            force.add(scratchA);
            stateB.apply(force, tmpCorrA);

            // litmus test for positive step A size
            if (tmpCorrA.x < 0 || tmpCorrA.y < 0) {
                // revert to diagonal solution of I*ds=dF;
                tmpCorrA.x = (int) (((long) force.x << 24) / stateA.xx);
                tmpCorrA.y = 0;
                int tmp = (int) ((tmpCorrA.x * stateA.xy) >> 24);
                tmp -= force.y;

                // positive bias forced
                if (tmpCorrA.x < 0 || tmp < 0) {
                    tmpCorrA.x = 0;
                    tmpCorrA.y = (int) (((long) force.y << 24) / stateA.yy);
                    tmp = (int) ((tmpCorrA.y * stateA.yx) >> 24);
                    tmp -= force.x;

                    // both axes are in negative bias - ignore correction
                    if (tmpCorrA.y < 0 || tmp < 0) {
                        tmpCorrA.x = 0;
                        tmpCorrA.y = 0;
                    }
                }
            }

            // now set deltaA to be the change in position correction
            tmpCorrB.setDifference(tmpCorrA, stepA);
            applyCorrection(tmpCorrB, anchor);
            stepA.set(tmpCorrA);
        }

        // Runs only when Scene.mode's low two bits equal 2, coupling is nonzero and response.x is
        // nonzero.
        if ((Scene.mode & 3) == 2 && coupling != 0 && response.x != 0) {
            Vec2 baseline = this.baseline;
            Vec2 tmpCorrC = ConstraintPair.tmpCorrC;
            Vec2 stepB = this.stepB;
            Vec2 snapshotA = scratchC;
            snapshotA.setScaled(stepA, coupling);

            tmpZ.set(stepB);

            // A violated point drops its baseline total to 0 without undoing what was already
            // applied. Example: bound 300 and computed stepB.x 450 give 300.
            if (phaseA >= 0) {
                bodyA.toWorld(projA, scratchA);
                bodyB.toWorld(projB, scratchB);
                diffA.setDifference(scratchA, scratchB);
                stepB.x -= ((diffA.project(anchor) << 24) / response.x);
                if (stepB.x < -snapshotA.x) stepB.x = -snapshotA.x;
                if (stepB.x > snapshotA.x) stepB.x = snapshotA.x;
                tmpCorrC.x = stepB.x - tmpZ.x;
            } else {
                tmpCorrC.x = 0;
                stepB.x = 0;
            }

            if (!needsSolveB) {
                if (phaseB >= 0) {
                    bodyA.toWorld(projC, scratchA);
                    bodyB.toWorld(projD, scratchB);
                    diffB.setDifference(scratchA, scratchB);

                    stepB.y -= ((diffB.project(anchor) << 24) / response.y);
                    // enforce response limits
                    if (stepB.y < -snapshotA.y) stepB.y = -snapshotA.y;
                    if (stepB.y > snapshotA.y) stepB.y = snapshotA.y;
                    tmpCorrC.y = stepB.y - tmpZ.y;
                } else {
                    tmpCorrC.y = 0;
                    stepB.y = 0;
                }
            }

            applyCorrection(tmpCorrC, baseline);
        }

        // Settled when both anchor changes are below 16 in magnitude; the baseline correction is
        // not tested.
        if (Math.abs(tmpCorrB.x) < 16 && Math.abs(tmpCorrB.y) < 16) {
            return true;
        } else {
            return false;
        }
    }

    /* Solves the velocity impulses of the slop limits.
     * Returns the magnitude of the applied impulse change.
     */
    protected final int solveImpulses () {

        // Does nothing and returns 0 unless a slop bias is set.
        if (clampA.x != 0 || (!needsSolveB && clampA.y != 0)) {
            Vec2 impulseA = tmpImpulseA;
            Vec2 impulseB = tmpImpulseB;
            Vec2 sumA = tmpSumA;
            Vec2 sumB = tmpSumB;
            Vec2 clampB = this.clampB;

            // relative velocity at the contact points
            bodyA.toWorldVelocity(projA, scratchA);
            bodyB.toWorldVelocity(projB, scratchB);
            sumA.setDifference(scratchA, scratchB);

            if (!needsSolveB) {
                bodyA.toWorldVelocity(projC, scratchA);
                bodyB.toWorldVelocity(projD, scratchB);
                sumB.setDifference(scratchA, scratchB);
            }
            // simple order 0 correction
            impulseA.x = clampB.x;
            // Shift binds more loosely than +, so (-velocity + clampA.x) is shifted by 24 before
            // division. The diagonal term is used even on the dual-axis path.
            clampB.x += ((-sumA.dot(anchor)+clampA.x << 24) / stateA.xx);
            clampB.x = Math.max(clampB.x, 0);
            impulseB.x = clampB.x - impulseA.x;
            impulseB.y = 0;
            if (!needsSolveB) {
                impulseA.y = clampB.y;
                clampB.y += ((-sumB.dot(anchor)+clampA.y << 24) / stateA.yy);
                clampB.y = Math.max(clampB.y, 0);
                impulseB.y = clampB.y - impulseA.y;
            }

            // apply to velocity
            Vec2 anchor = this.anchor;
            Vec2 applyA = impulseB;
            ConstraintPair pair = this;
            Vec2 tmpResult = ConstraintPair.tmpResult;
            tmpResult.setScaled(anchor, applyA.x);

            // Opposite forces go to the two bodies; non-dynamic bodies are skipped.
            if (pair.bodyA.dynamic) pair.bodyA.applyForce(tmpResult, pair.projA);
            if (pair.bodyB.dynamic) pair.bodyB.applyForceNeg(tmpResult, pair.projB);
            if (!pair.needsSolveB) {
                tmpResult.setScaled(anchor, applyA.y);

                if (pair.bodyA.dynamic) pair.bodyA.applyForce(tmpResult, pair.projC);
                if (pair.bodyB.dynamic) pair.bodyB.applyForceNeg(tmpResult, pair.projD);
            }

            // Returns the size of this call's impulse change, not of the total.
            return impulseB.magnitude();
        }

        return 0;
    }

    // Applies the correction step along the given axis to both dynamic bodies
    private void applyCorrection(Vec2 step, Vec2 anchor) {
        // step.x scales anchor at the first pair; step.y is used at projC/projD only in dual-axis
        // mode.
        Vec2 tmpResult = ConstraintPair.tmpResult;
        tmpResult.setScaled(anchor, step.x);

        if (bodyA.dynamic) bodyA.applyImpulse(tmpResult, projA);
        if (bodyB.dynamic) bodyB.applyImpulseNeg(tmpResult, projB);

        // likewise for dualaxis
        if (!needsSolveB) {
            tmpResult.setScaled(anchor, step.y);

            if (bodyA.dynamic) bodyA.applyImpulse(tmpResult, projC);
            if (bodyB.dynamic) bodyB.applyImpulseNeg(tmpResult, projD);
        }
    }

    // re-applies the accumulated corrections of every pair
    static void stepAll (ConstraintPair[] pairs, int count) {
        // Pushes each pair's whole accumulated steps again, along anchor and then baseline.
        for (int index = 0; index < count; index++) {
            ConstraintPair pair = pairs[index];
            pair.applyCorrection(pair.stepA, pair.anchor);
            pair.applyCorrection(pair.stepB, pair.baseline);
        }
    }

    /* Marks violated pairs as stalled when their bodies overlap too little
     * along the line between their contact points.
     */
    static void resolveBlocked (ConstraintPair[] pairs, int count, LineSink sink) {
        // Only violated pairs (phaseA<0) are tested; a shape with one point is a circle, cast to
        // Paint for its radius.
        ConstraintPair pair;
        Vec2 edge;
        Body bodyA, bodyB;
        Body sinkBody = sink.body;

        for (int index = 0; index < count; index++) {
            pair = pairs[index];
            if (pair.phaseA < 0) {

                long dist0, dist1;
                Vec2[] verts0, verts1;

                bodyA = pair.bodyA;
                bodyB = pair.bodyB;

                if (bodyA.shape.points.length == 1) scratchA.set(bodyA.center);
                else bodyA.toWorld(pair.projA, scratchA);

                if (bodyB.shape.points.length == 1) scratchB.set(bodyB.center);
                else bodyB.toWorld(pair.projB, scratchB);

                edge = scratchC;
                edge.setDifference(scratchA, scratchB);
                // The direction from B's reference point to A's, along which spans are compared.
                edge.normalize();

                if (bodyA.shape.points.length == 1) {   // circle A
                    int radius = ((Paint) bodyA.shape).radius;
                    if (bodyB.shape.points.length == 1) {
                        // A pair of two circles is never stalled here.
                        continue; // two circles are skipped
                    } else {    // verts B
                        verts1 = bodyB.getPoints();
                        if (bodyB == sinkBody) {
                            verts1 = pendingSlots;
                            sink.record(verts1, pair);
                        }
                        dist0 = gapDistance(verts1, verts1.length, bodyA.position, radius, edge);
                    }
                } else {    // verts A
                    if (bodyB.shape.points.length == 1) {   // circle B
                        int radius = ((Paint) bodyB.shape).radius;
                        verts0 = bodyA.getPoints();
                        if (bodyA == sinkBody) {
                            verts0 = pendingSlots;
                            sink.record(verts0, pair);
                        }
                        dist0 = gapDistance(verts0, verts0.length, bodyB.position, radius, edge);
                    } else {    // verts A verts B
                        verts0 = bodyA.getPoints();
                        verts1 = bodyB.getPoints();
                        if (bodyA == sinkBody) {
                            verts0 = pendingSlots;
                            sink.record(verts0, pair);
                        }
                        else if (bodyB == sinkBody) {
                            verts1 = pendingSlots;
                            sink.record(verts1, pair);
                        }

                        int countA = verts0.length;
                        int countB = verts1.length;
                        // An empty vertex list counts as disjoint (-1), which stalls the pair.
                        if (countA != 0 && countB != 0) {
                            long leftA, rightA, leftB, rightB;
                            leftA = rightA = verts0[0].project(edge);
                            long tmp0;  // for comparisons
                            for (int i0 = 1; i0 < countA; i0++) {
                                tmp0 = verts0[i0].project(edge);
                                if (tmp0 < leftA) leftA = tmp0;
                                else if (tmp0 > rightA) rightA = tmp0;
                            }
                            leftB = rightB = verts1[0].project(edge);
                            for (int i0 = 1; i0 < countB; i0++) {
                                tmp0 = verts1[i0].project(edge);
                                if (tmp0 < leftB) leftB = tmp0;
                                else if (tmp0 > rightB) rightB = tmp0;
                            }
                            // Example: A spans [0,1000], B spans [600,2000]; dist0=-2000 and
                            // dist1=-400, so the overlap is 400, under 512, and the pair stalls.
                            dist0 = leftA - rightB;
                            dist1 = leftB - rightA;
                            if (dist0 > 0 || dist1 > 0) {
                                dist0 = -1; // disjoint
                            } else dist0 = (dist0 > dist1) ? -dist0 : -dist1;
                        } else dist0 = -1;
                    }
                }
                // verdict
                if (dist0 < 512) {
                    // too little overlap: stop correcting this pair
                    pair.stalled = true;
                }
            }
        }
    }

    /* Calculates the total span of vertices of a shape in a particular axis, and computes the combined distance from the reference point
    */
    private static long gapDistance (Vec2[] verts, int count, Vec2 position, int extent, Vec2 edge) {
        // Returns -1 for no vertices or disjoint spans, otherwise the overlap of the vertex span
        // with [position-extent, position+extent]. Example: span [0,1000], position 1100 and
        // extent 300 give dist0=-1400, dist1=-200, so 200.
        if (count == 0) return -1;
        long near, far;
        near = far = verts[0].project(edge);
        long tmp0;
        for (int i0 = 1; i0 < count; i0++) {
            tmp0 = verts[i0].project(edge);
            if (tmp0 < near) near = tmp0;
            else if (tmp0 > far) far = tmp0;
        }
        long gap0 = position.project(edge) - extent;
        long dist0 = near - (position.project(edge) + extent);
        long dist1 = gap0 - far;
        if (dist0 > 0 || dist1 > 0)
            return -1;     // the spans are disjoint
        else gap0 = (dist0 > dist1) ? -dist0 : -dist1;
        return gap0;
    }
}
