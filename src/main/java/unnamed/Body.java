package unnamed;

/**
 * A rigid body: a Polygon placed at position and turned by angle. Positions and velocities are
 * 20.12 fixed point, angle and angularVelocity radians x 2^24. The angle turns the shape by the
 * rotation matrix; a positive angularVelocity turns it the other way (the joints' and the game's
 * sign), so the velocity of a point at arm r is v - w * (-r.y, r.x).
 */
public class Body {
	public Vec2 position;
	public Vec2 velocity = new Vec2();
	public int angle;
	public int angularVelocity;
	/** The rotation matrix of angle. */
	public Transform rotation = new Transform(12);
	public Polygon shape;
	public boolean dynamic;
	/** The place in the scene's body list. */
	public int index = -1;
	/** The contacts of the last step, null-padded. */
	public CollisionPair[] contacts = new CollisionPair[8];
	/** false: the body takes part in no collision. */
	public boolean enabled = true;
	/** Bodies sharing a bit with the landscape's filter skip the landscape. */
	public int filter;
	/** Bodies of one group (0 or more) do not collide with each other. */
	int group = -1;
	int category = 1;
	int mask = -1;
	public int color;
	/** The game's marks: flags (bit 0 drawn as an outline, 0x8000 spared by damage), pulsing, and the level record's sign and sensor flags. */
	public int flags;
	public boolean pulsing, flipped, sensor;
	/** Box of the body and its motion in this step, for the broad phase. */
	public int minX, maxX, minY, maxY;
	Vec2 biasVelocity = new Vec2();
	int biasAngular;
	private Vec2 force = new Vec2();
	private int torque;
	private Vec2[] vertices;
	private Resolver data;
	private static Vec2 tmp = new Vec2();

	public Body(int x, int y, Polygon shape, boolean dynamic) {
		position = Vec2.of(x, y);
		this.shape = shape;
		this.dynamic = dynamic;
		vertices = new Vec2[shape.vertices.length];
		for (int i = 0; i < vertices.length; i++) {
			vertices[i] = new Vec2();
		}
		update(0);
	}

	/** A copy with the same state and shape, for a copy of the scene. */
	public Body(Body b) {
		this(0, 0, b.shape, b.dynamic);
		position.copyFrom(b.position);
		velocity.copyFrom(b.velocity);
		angularVelocity = b.angularVelocity;
		enabled = b.enabled;
		filter = b.filter;
		group = b.group;
		category = b.category;
		mask = b.mask;
		color = b.color;
		if (b.data != null) {
			data = b.data.copy();
		}
		setAngle(b.angle);
	}

	/** Inverse mass (2^36 / mass); 0 for a static body. */
	public final long getInvMass() {
		return dynamic ? shape.invMass : 0;
	}

	public final long getInvInertia() {
		return dynamic ? shape.invInertia : 0;
	}

	/** out = velocity of the point at arm r (world frame, from position). */
	public final void getPointVelocity(Vec2 r, Vec2 out) {
		out.x = velocity.x + (int) ((long) r.y * angularVelocity >> 24);
		out.y = velocity.y - (int) ((long) r.x * angularVelocity >> 24);
	}

	public final void getPointBiasVelocity(Vec2 r, Vec2 out) {
		out.x = biasVelocity.x + (int) ((long) r.y * biasAngular >> 24);
		out.y = biasVelocity.y - (int) ((long) r.x * biasAngular >> 24);
	}

	/** Applies impulse j at arm r. */
	public final void applyImpulse(Vec2 j, Vec2 r) {
		applyImpulse(j);
		applyAngularImpulse((int) ((long) r.x * j.y - (long) r.y * j.x >> 12));
	}

	public final void applyOppositeImpulse(Vec2 j, Vec2 r) {
		velocity.x -= (int) (j.x * shape.invMass >> 24);
		velocity.y -= (int) (j.y * shape.invMass >> 24);
		angularVelocity += (int) (((long) r.x * j.y - (long) r.y * j.x >> 12) * shape.invInertia >> 12);
	}

	public final void applyBiasImpulse(Vec2 j, Vec2 r) {
		biasVelocity.x += (int) (j.x * shape.invMass >> 24);
		biasVelocity.y += (int) (j.y * shape.invMass >> 24);
		biasAngular -= (int) (((long) r.x * j.y - (long) r.y * j.x >> 12) * shape.invInertia >> 12);
	}

	public final void applyOppositeBiasImpulse(Vec2 j, Vec2 r) {
		biasVelocity.x -= (int) (j.x * shape.invMass >> 24);
		biasVelocity.y -= (int) (j.y * shape.invMass >> 24);
		biasAngular += (int) (((long) r.x * j.y - (long) r.y * j.x >> 12) * shape.invInertia >> 12);
	}

	/** Linear impulse at the position. */
	public final void applyImpulse(Vec2 j) {
		if (dynamic) {
			velocity.x += (int) (j.x * shape.invMass >> 24);
			velocity.y += (int) (j.y * shape.invMass >> 24);
		}
	}

	/** An angular impulse l (20.12, r x j) lowers angularVelocity by l / inertia. */
	public final void applyAngularImpulse(int l) {
		if (dynamic) {
			angularVelocity -= (int) (l * shape.invInertia >> 12);
		}
	}

	/** A force (20.12) and a torque acting through the next step. */
	public final void applyForce(Vec2 f, int torque) {
		force.add(f);
		this.torque += torque;
	}

	public final void applyTorque(int torque) {
		this.torque += torque;
	}

	/** out = world position of the body-frame point local. */
	public final void toWorld(Vec2 local, Vec2 out) {
		rotation.apply(local, out);
		out.add(position);
	}

	/** The vertices in world space; one vertex is a circle of shape.scaledRadius. */
	public final Vec2[] getVertices() {
		return vertices;
	}

	public final Vec2 getPosition() {
		return position;
	}

	public final Vec2 getVelocity() {
		return velocity;
	}

	public final void setVelocity(Vec2 v) {
		velocity.copyFrom(v);
	}

	public final int getAngle() {
		return angle;
	}

	public final void setAngle(int angle) {
		this.angle = angle;
		update(0);
	}

	public final int getSpin() {
		return angularVelocity;
	}

	public final void setSpin(int w) {
		angularVelocity = w;
	}

	/** An inactive body is static: it keeps its place and pushes without being pushed. */
	public final void setActive(boolean active) {
		dynamic = active;
	}

	/** Slows the body by percent. */
	public final void damage(int percent) {
		velocity.scale((100 - percent) * 4096L / 100);
		angularVelocity = angularVelocity * (100 - percent) / 100;
	}

	public final boolean isSettled() {
		return Math.abs(velocity.x) + Math.abs(velocity.y) < 4096 && Math.abs(angularVelocity) < 1 << 20;
	}

	public final Polygon getShape() {
		return shape;
	}

	public final Resolver getBehavior() {
		return data;
	}

	public final void setData(Resolver data) {
		this.data = data;
	}

	public final void setGroup(int group) {
		this.group = group;
	}

	/** Categories of other bodies this body collides with (bits; 0: none). */
	public final void setMask(int mask) {
		this.mask = mask;
	}

	public final void addCategory(int bit) {
		category |= 1 << bit;
	}

	public final void setCollidable(boolean collidable) {
		enabled = collidable;
	}

	/** The dashes of the outline (GaugeShapes' marks). */
	public DashPattern pattern;

	public final void setPattern(DashPattern pattern) {
		this.pattern = pattern;
	}

	public final void setColor(int color) {
		this.color = color;
	}

	/** Whether two bodies may collide: both enabled, one dynamic, other group, matching masks. */
	final boolean collides(Body b) {
		return enabled && b.enabled && (dynamic || b.dynamic) && !(group >= 0 && group == b.group)
				&& (category & b.mask) != 0 && (b.category & mask) != 0;
	}

	/** Forces, gravity and drag change the velocities over dt. */
	final void integrateVelocity(Vec2 gravity, int dt) {
		if (dynamic) {
			velocity.x += (int) (((force.x * shape.invMass >> 24) + gravity.x) * (long) dt >> 12);
			velocity.y += (int) (((force.y * shape.invMass >> 24) + gravity.y) * (long) dt >> 12);
			angularVelocity -= (int) (torque * shape.invInertia * dt >> 24);
			velocity.scale(4096 - ((long) shape.linearDrag * dt >> 12));
			angularVelocity -= (int) ((long) angularVelocity * shape.angularDrag * dt >> 24);
		}
		force.set(0, 0);
		torque = 0;
	}

	/** Moves by the velocities and bias velocities over dt (the angle against angularVelocity). */
	final void move(int dt) {
		if (dynamic) {
			position.x += (int) ((long) (velocity.x + biasVelocity.x) * dt >> 12);
			position.y += (int) ((long) (velocity.y + biasVelocity.y) * dt >> 12);
			angle -= (int) ((long) (angularVelocity + biasAngular) * dt >> 12);
		}
		biasVelocity.set(0, 0);
		biasAngular = 0;
	}

	/** Updates the rotation, the world vertices and the box, widened by the motion over dt. */
	final void update(int dt) {
		rotation.setRotation(angle);
		shape.transformInto(position, rotation, vertices);
		int r = vertices.length == 1 ? shape.scaledRadius : 0;
		minX = maxX = position.x;
		minY = maxY = position.y;
		for (int i = 0; i < vertices.length && r == 0; i++) {
			minX = Math.min(minX, vertices[i].x);
			maxX = Math.max(maxX, vertices[i].x);
			minY = Math.min(minY, vertices[i].y);
			maxY = Math.max(maxY, vertices[i].y);
		}
		tmp.copyFrom(velocity);
		tmp.scale(dt);
		minX -= r - Math.min(tmp.x, 0) + 4096;
		maxX += r + Math.max(tmp.x, 0) + 4096;
		minY -= r - Math.min(tmp.y, 0) + 4096;
		maxY += r + Math.max(tmp.y, 0) + 4096;
	}
}
