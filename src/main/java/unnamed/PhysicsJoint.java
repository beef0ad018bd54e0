package unnamed;

import java.util.Vector;

/** Физический контроллер */
public final class PhysicsJoint implements Constraint {
	/**
	 * Pins anchorA on bodyA to anchorB on bodyB; solveStep drives the anchors' relative velocity
	 * plus the position error to zero.
	 */
	private Body bodyA;
	private Body bodyB;
	private Vec2 anchorA;
	private Vec2 anchorB;
	private boolean spring;
	private int restAngle;
	private Transform effectiveMass = new Transform();
	private Vec2 rotA = new Vec2();
	private Vec2 rotB = new Vec2();
	private Vec2 error = new Vec2();
	private int biasImpulse = 0;
	private long eMass;
	private Vec2 totalImpulse = new Vec2();
	/**
	 * Static scratch vectors shared by all joints. applyForces leaves the world anchors in them,
	 * and solveStep overwrites both.
	 */
	private static Vec2 tmpA = new Vec2();
	private static Vec2 tmpB = new Vec2();
	private Resolver model = null;

	@Override
	public final Constraint copy(Body[] bodies) {
		return new PhysicsJoint(this, bodies);
	}

	/**
	 * @param bodyA тело A
	 * @param bodyB тело B
	 * @param anchorA точка крепления на тело A в локальных координатах
	 * @param anchorB точка крепления на тело B в локальных координатах
	 * @param spring пружина, тянущая угол между телами к начальному
	 */
	public PhysicsJoint(Body bodyA, Body bodyB, Vec2 anchorA, Vec2 anchorB, boolean spring) {
		this.bodyA = bodyA;
		this.bodyB = bodyB;
		this.anchorA = anchorA;
		this.anchorB = anchorB;
		this.spring = spring;
		// The wrapped angle between the bodies at creation, which the spring later pulls back
		// toward.
		if (bodyA != null && bodyB != null) restAngle = Units.wrapAngle(bodyA.angle - bodyB.angle);
	}

	/**
	 * Клонирование
	 */
	private PhysicsJoint(PhysicsJoint source, Body[] clones) {
		if (clones == null) {
			bodyA = source.bodyA;
			bodyB = source.bodyB;
		} else {
			// Clones are picked by each body's index, so the array must be indexed the same way.
			bodyA = clones[source.bodyA.index];
			bodyB = clones[source.bodyB.index];
		}

		// Anchors and model are copied, so the clone shares neither with the source.
		anchorA = new Vec2(source.anchorA);
		anchorB = new Vec2(source.anchorB);
		spring = source.spring;
		restAngle = source.restAngle;
		if (source.model != null) model = source.model.copy();
	}

	/** Для загрузки */
	private PhysicsJoint() {

	}

	/**
	 * Загружает физический контроллер
	 * 
	 * @param in входной поток
	 * @param bodies массив тел
	 * @param classes массив моделей
	 * @return физический контроллер
	 */
	public static PhysicsJoint read(DataReader in, Vector bodies, Resolver classes) {
		PhysicsJoint joint = new PhysicsJoint();
		// Stream order: body index A, anchor A, body index B, anchor B, spring flag, then a model
		// name for versions above 1792.
		joint.bodyA = (Body) bodies.elementAt(in.readInt());
		joint.anchorA = in.readVec();
		joint.bodyB = (Body) bodies.elementAt(in.readInt());
		joint.anchorB = in.readVec();
		joint.spring = in.readInt() > 0;
		joint.restAngle = Units.wrapAngle(joint.bodyA.angle - joint.bodyB.angle);
		if (in.version > 1792) {
			String s = in.readString();
			// The name is read even when classes is null, which keeps the stream aligned.
			if (classes != null) joint.model = classes.resolve(s, 4);
		}
		return joint;
	}

	/**
	 * Применение входящих силы к телам
	 * 
	 * @param dt интервал
	 */
	public final void applyForces(final long dt) {
		final int iA = (int) bodyA.getInvMass();
		final int iB = (int) bodyB.getInvMass();
		final long mA = bodyA.getInvInertia();
		final long mB = bodyB.getInvInertia();
		// Linear part of the symmetric 2x2 effective mass. The angular terms below add r*r times
		// the inverse inertia, shifted down by 12 and 21 bits.
		int k = iA + iB >> 9;
		// The anchors are rotated into world orientation and turned 90 degrees, A one way and B
		// the other, so angular velocity maps onto them in solveStep.
		bodyA.rotation.apply(-anchorA.y, anchorA.x, rotA);
		bodyB.rotation.apply(anchorB.y, -anchorB.x, rotB);
		Vec2 rot1 = rotA, rot2 = rotB;
		effectiveMass.m00 = k + (int) ((rot1.x * (long) rot1.x >> 12) * mA + (rot2.x * (long) rot2.x >> 12) * mB >> 21);
		effectiveMass.m01 = (int) ((rot1.x * (long) rot1.y >> 12) * mA + (rot2.x * (long) rot2.y >> 12) * mB >> 21);
		effectiveMass.m10 = effectiveMass.m01;
		effectiveMass.m11 = k + (int) ((rot1.y * (long) rot1.y >> 12) * mA + (rot2.y * (long) rot2.y >> 12) * mB >> 21);
		// Inverted in place; from here on it maps velocity error to impulse.
		effectiveMass.invert();
		bodyA.toWorld(anchorA, tmpA);
		bodyB.toWorld(anchorB, tmpB);
		// Gap between the world anchors, scaled by dt and 1024, is fed back each step as a bias.
		error.setDifference(tmpA, tmpB);
		error.scale(dt);
		error.scale(1024L);
		if (spring) {
			eMass = mA + mB;
			// With the spring on, eMass and biasImpulse pull the angle difference back toward
			// restAngle.
			biasImpulse = (int) ((Units.angleDelta(restAngle, Units.wrapAngle(bodyA.angle - bodyB.angle)) * dt >> 12) * 3072L >> 12);
		}
	}

	/**
	 * Увеличение скорости для каждого из тел
	 * 
	 * @return true, если остаточный импульс мал, иначе false
	 */
	public final boolean solveStep(long dt) {
		if (spring && eMass != 0) {
			// Relative angular velocity minus the bias, divided by the summed inverse inertia, is
			// applied equal and opposite.
			int k = (int)(((long) (bodyA.angularVelocity - bodyB.angularVelocity) - biasImpulse << 12) / eMass); 
			bodyA.applyAngularImpulse(k);
			bodyB.applyAngularImpulse(-k);
		}
		Vec2 Cdot = tmpB;
		Cdot.set((int) (bodyA.velocity.x - (rotA.x * (long) bodyA.angularVelocity >> 24) - bodyB.velocity.x - (rotB.x * (long) bodyB.angularVelocity >> 24)),
				(int) (bodyA.velocity.y - (rotA.y * (long) bodyA.angularVelocity >> 24) - bodyB.velocity.y - (rotB.y * (long) bodyB.angularVelocity >> 24)));
		Cdot.add(error);
		// impulse = -K^-1 * (Cdot + error)
		Cdot.mul(-1);
		effectiveMass.apply(Cdot, tmpA);
		Vec2 impulse = tmpA;
		bodyA.applyImpulse(impulse);
		bodyA.applyAngularImpulse((int) ((impulse.x * (long) rotA.x >> 12) + (impulse.y * (long) rotA.y >> 12)));
		bodyB.applyAngularImpulse((int) ((impulse.x * (long) rotB.x >> 12) + (impulse.y * (long) rotB.y >> 12)));
		// B gets the opposite impulse; negating back restores it for totalImpulse and the length
		// check.
		impulse.mul(-1);
		bodyB.applyImpulse(impulse);
		impulse.mul(-1);
		totalImpulse.copyFrom(impulse);
		// Converged once the impulse length is below 16 units.
		if (impulse.length() < 16) return true;
		return false;
	}

	/** @see unnamed.Constraint#involves(unnamed.Body) */
	public final boolean involves(Body body) {
		if (bodyA == body || bodyB == body) return true;
		return false;
	}
}
