package unnamed;

import java.util.Vector;

/**
 * A joint between anchor points on two bodies.
 */
public class PulleyJoint implements Constraint {
	private Body bodyA;
	private Body bodyB;
	private Vec2 anchorA;
	private Vec2 anchorB;
	private int totalLength;
	protected int ratio = 0;
	protected Resolver userData = null;
	private long coefA;
	private long coefB;
	private Vec2 axis = new Vec2();
	private int axisLength;
	private Vec2 jacA = new Vec2();
	private Vec2 jacB = new Vec2();
	private long effectiveMass;
	private int accumulatedImpulse = 0;
	
	private static Vec2 scratchA = new Vec2();
	private static Vec2 scratchB = new Vec2();
	private static Vec2 scratchC = new Vec2();
	
	protected PulleyJoint(PulleyJoint original, Body[] translationMap)
	{
		if(translationMap == null) {
			bodyA = original.bodyA;
			bodyB = original.bodyB;
		}
		else {
			// The map is indexed by each original body's index. A null map shares the original
			// bodies.
			bodyA = translationMap[original.bodyA.index];
			bodyB = translationMap[original.bodyB.index];
		}
		anchorA = new Vec2(original.anchorA);
		anchorB = new Vec2(original.anchorB);
		// The axis, coefficients and effectiveMass are not copied, so solveStep does nothing until
		// applyForces has run.
		totalLength = original.totalLength;
		ratio = original.ratio;
		if(original.userData != null) {
			userData = original.userData.copy();
		}
	}
	
	public Constraint copy(Body[] translationMap)
	{
		return new PulleyJoint(this, translationMap);
	}
	
	private PulleyJoint()
	{
	}
	
	/**
	 * Read a persistent joint from a data stream.
	 * 
	 * @param reader The data reader.
	 * @param bodies The list of bodies in the system.
	 * @param resolver The resolver, or <code>null</code> if no resolver will
	 *                 be used.
	 * @return The joint.
	 */
	public static PulleyJoint read(DataReader reader, 
							  	   Vector bodies, 
							  	   Resolver resolver)
	{
		PulleyJoint joint = new PulleyJoint();
		// Bodies are stored as indices into the bodies vector, in the order A, anchor A, B, anchor
		// B.
		joint.bodyA = (Body) bodies.elementAt(reader.readCount());
		joint.anchorA = reader.readVec();
		joint.bodyB = (Body) bodies.elementAt(reader.readCount());
		joint.anchorB = reader.readVec();
		joint.totalLength = reader.readFixed();
		joint.ratio = reader.readFixed();
		int tag = reader.readTag();
		// The name is present only when the tag is above 1792. It is read even with no resolver,
		// so the stream stays aligned.
		if(tag > 1792) {
			String name = reader.readString();
			if(resolver != null) {
				joint.userData = resolver.resolve(name, 4);
			}
		}
		return joint;
	}
	
	/**
	 * Update the jacobian (direction of the normal force applied to the
	 * bodies) and apply feedback forces if necessary.
	 */
	public void applyForces(long dt)
	{
		bodyA.toWorld(anchorA, scratchB);
		bodyB.toWorld(anchorB, scratchC);
		
		axis.setDifference(scratchC, scratchB);
		axisLength = axis.length();
		// When the anchors coincide there is no direction. The axis, coefficients and
		// effectiveMass from the previous update are kept.
		if(axisLength == 0) {
			return;
		}
		bodyA.rotation.apply(anchorA, jacA);
		bodyB.rotation.apply(anchorB, jacB);
		axis.divide(axisLength);

		// Each coefficient is the lever arm, minus the cross product of the axis with the rotated
		// anchor offset.
		coefA = -(((axis.x * (long) jacA.y) - 
				   (axis.y * (long) jacA.x)) 
				   >> 12);
		coefB = -(((axis.x * (long) jacB.y) -
				   (axis.y * (long) jacB.x))
				   >> 12);
		int massA = (int) ((bodyA.getInvInertia() * (coefA * coefA >> 12)) >> 12); 
		int massB = (int) ((bodyB.getInvInertia() * (coefB * coefB >> 12)) >> 12);
		// This sums inverse masses and the angular terms invInertia · coef².
		effectiveMass = bodyA.getInvMass() + massA +
						bodyB.getInvMass() + massB;
		if(ratio > 0) {
			// With ratio, length error and dt all 4096, bias is -4096.
			int bias = -(int) ((((long) ratio * (totalLength - axisLength)
						<< 12) / dt) >> 12);
			scratchA.x = axis.x;
			scratchA.y = axis.y;
			scratchA.scale(bias);
			bodyA.applyImpulse(scratchA, jacA);
			// Body B gets the equal and opposite impulse.
			scratchA.mul(-1);
			bodyB.applyImpulse(scratchA, jacB);
		}
	}
	
	/**
	 * Apply a single instance of correctional forces to the bodies attached
	 * to this joint, unless there is linear feedback in effect. Returns
	 * <code>true</code> if no action was necessary or the applied impulse
	 * was small.
	 */
	public boolean solveStep(long dt)
	{
		// With positive ratio the correction is already applied in applyForces. effectiveMass is 0
		// until applyForces has computed it.
		if(ratio > 0 || effectiveMass == 0) {
			return true;
		}
		long velocity = ((bodyA.velocity.x * (long) axis.x
				+ bodyA.velocity.y * (long) axis.y) >> 12);
		velocity -= ((bodyA.angularVelocity * coefA) >> 24);
		velocity -= ((bodyB.velocity.x * (long) axis.x
				+ bodyB.velocity.y * (long) axis.y) >> 12);
		velocity += ((bodyB.angularVelocity * coefB) >> 24);
		// 1024 corrects a quarter of the length error.
		long positionalError = ((1024L * (totalLength - axisLength)) >> 12) * dt >> 12;
		int impulse = -(int) (((velocity + positionalError) << 24) / effectiveMass);
		scratchA.x = axis.x;
		scratchA.y = axis.y;
		scratchA.scale(impulse);
		bodyA.applyImpulse(scratchA, jacA);
		scratchA.mul(-1);
		bodyB.applyImpulse(scratchA, jacB);
		accumulatedImpulse += impulse;
		// The joint counts as settled when |impulse| is below 16 (16/4096).
		return (Math.abs(impulse) < 16);
	}
		
	/**
	 * Reset the joint's accumulated impulse (does nothing).
	 */
	public void reset()
	{
	}
	
	/**
	 * Returns the accumulated impulse applied to bodies attached to this
	 * joint.
	 * 
	 * @return The accumulated impulse.
	 */
	public int getAccumulatedImpulse()
	{
		return accumulatedImpulse;
	}
	
	/**
	 * Checks if a body is attached to this joint.
	 * 
	 * @param body The body to check for.
	 * @return True if this joint is attached to the body, False otherwise.
	 */
	public boolean involves(Body body)
	{
		if(bodyA != body && bodyB != body) {
			return false;
		}
		return true;
	}
	
}
