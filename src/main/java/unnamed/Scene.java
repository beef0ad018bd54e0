package unnamed;

/**
 * The physics world: bodies, joints (Constraint), the landscape lines and gravity. step sets the
 * step length, stepPhysics runs one step: forces, broad phase (bodies sorted by x, the landscape
 * swept in the same order), contacts, warm start, solver passes, position pass, motion.
 */
public class Scene {
	/** Contact friction is solved while the low two bits are 2. */
	public static int mode = 2;
	public Body[] bodies = new Body[16];
	public int bodyCount;
	public Constraint[] constraints = new Constraint[4];
	public int constraintCount;
	public CollisionWorld lines;
	public Vec2 gravity = new Vec2();
	/** The step length for one 50 ms tick (seconds, 20.12). */
	public int defaultRate = 205;
	private int dt = defaultRate;
	private Buffers found = new Buffers();
	private CollisionPair[] cache = new CollisionPair[32];
	private int cacheCount;
	private Body[] order = new Body[16];

	public Scene() {
		lines = new CollisionWorld();
	}

	/** A copy of the bodies, joints, landscape and gravity of parent. */
	public Scene(Scene parent) {
		lines = new CollisionWorld(parent.lines);
		gravity = new Vec2(parent.gravity);
		defaultRate = parent.defaultRate;
		dt = parent.dt;
		Body[] copies = new Body[parent.bodyCount];
		for (int i = 0; i < copies.length; i++) {
			addBody(copies[i] = new Body(parent.bodies[i]));
		}
		for (int i = 0; i < parent.constraintCount; i++) {
			addJoint(parent.constraints[i].copy(copies));
		}
	}

	public void addBody(Body body) {
		if (body.index >= 0 && body.index < bodyCount && bodies[body.index] == body) {
			return;
		}
		if (bodyCount == bodies.length) {
			Body[] b = new Body[bodyCount * 2];
			System.arraycopy(bodies, 0, b, 0, bodyCount);
			bodies = b;
			order = new Body[b.length];
		}
		body.index = bodyCount;
		bodies[bodyCount++] = body;
	}

	/** Removes the body (if it is here); the bodies after it move down one place. */
	public void removeBody(Body body) {
		int i = body.index;
		if (i < 0 || i >= bodyCount || bodies[i] != body) {
			return;
		}
		System.arraycopy(bodies, i + 1, bodies, i, bodyCount - i - 1);
		bodies[--bodyCount] = null;
		for (; i < bodyCount; i++) {
			bodies[i].index = i;
		}
		body.index = -1;
	}

	public void addJoint(Constraint joint) {
		if (constraintCount == constraints.length) {
			Constraint[] c = new Constraint[constraintCount * 2];
			System.arraycopy(constraints, 0, c, 0, constraintCount);
			constraints = c;
		}
		constraints[constraintCount++] = joint;
	}

	/** Removes the joint (if it is here); the joints after it move down one place. */
	public void removeJoint(Constraint joint) {
		for (int i = 0; i < constraintCount; i++) {
			if (constraints[i] == joint) {
				System.arraycopy(constraints, i + 1, constraints, i, constraintCount - i - 1);
				constraints[--constraintCount] = null;
				return;
			}
		}
	}

	/** Sets the length of the next steps (seconds, 20.12). */
	public void setStepLength(int length) {
		dt = length;
	}

	public void stepPhysics() {
		int n = bodyCount;
		long invDt = (1L << 24) / dt;
		ContactFactory.dt = dt;
		for (int i = 0; i < n; i++) {
			Body b = bodies[i];
			b.integrateVelocity(gravity, dt);
			b.update(dt);
			// insertion sort by minX
			int j = i;
			for (; j > 0 && order[j - 1].minX > b.minX; j--) {
				order[j] = order[j - 1];
			}
			order[j] = b;
		}
		found.resultCount = 0;
		lines.reset();
		for (int i = 0; i < n; i++) {
			Body a = order[i];
			for (int j = i + 1; j < n && order[j].minX <= a.maxX; j++) {
				Body b = order[j];
				if (b.minY <= a.maxY && a.minY <= b.maxY && a.collides(b)) {
					collide(a, b);
				}
			}
			if (a.dynamic) {
				lines.collectOverlaps(found, a);
			}
		}
		lines.compact();
		int m = 0;
		for (int i = 0; i < cacheCount; i++) {
			if (cache[i].active) {
				cache[m++] = cache[i];
			} else if (Buffers.poolCount < Buffers.pool.length) {
				Buffers.pool[Buffers.poolCount++] = cache[i];
			}
		}
		cacheCount = m;

		CollisionPair[] pairs = found.results;
		int count = found.resultCount;
		for (int i = 0; i < count; i++) {
			pairs[i].updateContact(invDt);
		}
		for (int i = 0; i < constraintCount; i++) {
			constraints[i].applyForces(invDt);
		}
		CollisionPair.detectSeparated(pairs, count, lines);
		CollisionPair.warmStart(pairs, count);
		for (int k = 0; k < 10; k++) {
			boolean done = true;
			for (int i = 0; i < count; i++) {
				done &= pairs[i].solve();
			}
			for (int i = 0; i < constraintCount; i++) {
				done &= constraints[i].solveStep(invDt);
			}
			if (done) {
				break;
			}
		}
		for (int i = 0; i < count; i++) {
			pairs[i].updatePositionBias(dt, invDt);
		}
		for (int k = 0; k < 10; k++) {
			int change = 0;
			for (int i = 0; i < count; i++) {
				change = Math.max(change, pairs[i].solvePosition());
			}
			if (change < 16) {
				break;
			}
		}
		for (int i = 0; i < n; i++) {
			Body b = bodies[i];
			b.move(dt);
			b.update(0);
			for (int j = 0; j < b.contacts.length; j++) {
				b.contacts[j] = null;
			}
		}
		for (int i = 0; i < count; i++) {
			CollisionPair p = pairs[i];
			if (p.isTouching()) {
				addContact(p.bodyA, p);
				addContact(p.bodyB, p);
			}
			p.active = false;
		}
	}

	/** Refreshes or makes the contact of two bodies, with the orientation of the last step. */
	private void collide(Body a, Body b) {
		for (int i = 0; i < cacheCount; i++) {
			CollisionPair p = cache[i];
			if (p.involves(a) && p.involves(b)) {
				if (ContactFactory.collide(p.bodyA, p.bodyB, p) != null) {
					addFound(p);
				}
				return;
			}
		}
		CollisionPair p = ContactFactory.collide(a, b, null);
		if (p != null) {
			cache = Buffers.grow(cache, cacheCount);
			cache[cacheCount++] = p;
			addFound(p);
		}
	}

	private void addFound(CollisionPair p) {
		found.results = Buffers.grow(found.results, found.resultCount);
		found.results[found.resultCount++] = p;
	}

	private static void addContact(Body b, CollisionPair p) {
		for (int i = 0; i < b.contacts.length; i++) {
			if (b.contacts[i] == null) {
				b.contacts[i] = p;
				return;
			}
		}
	}
}
