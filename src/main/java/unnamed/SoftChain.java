/*
 * Keeps a fixed pool of points with lifetimes and moves them by Verlet integration, with 4096 as
 * one, as the shifts by 12 show. Each update refills dead slots while a spawn budget allows. A new
 * point starts somewhere on the origin-to-target segment, placed in world space, offset by the
 * parent body or rotated through its frame. It gets a random angle and speed, stored as the gap
 * between its current and previous positions. The update then advances and ages every live point
 * and sorts the live ones by x. read builds a chain from a stream, copyForSkin clones its settings
 * for another body array, and applyForce and constrainPoint adjust live points from outside.
 */
package unnamed;

import java.util.Random;

public final class SoftChain {
	/**
	 * maxLength and minLength are stiffness and slack scaled by the scene scale in read. overflow
	 * carries the spawn budget between updates.
	 */
	private int stiffness = 4096, slack = 0, maxLength, minLength, overflow = 0, forceX = 0, forceY = 0;
	protected int pointCount = 0;
	private int pivot = 2048, dragCoefficient = 4096, blend = 0;
	Body parent;
	private Vec2 origin, target;
	private boolean attached;
	private int swayX = 4096, swayY = 0, angleBase = 0, angleRange = 0;
	boolean active = true;
	protected int[] posX, posY, prevX, prevY;
	protected short[] life;
	private Random random = new Random();
	/**
	 * These temporaries are shared by every instance and overwritten within each update and
	 * constrainPoint call; nothing in them lasts between calls.
	 */
	private static Matrix scratch = new Matrix();
	private static Vec2 tmpVecA = new Vec2(), tmpVecB = new Vec2();
	private Behavior style = null;

	private SoftChain(int count) {
		this.allocate(count);
	}

	/**
	 * Copies settings only: the new arrays are fresh, so every point starts dead. origin and
	 * target refer to the same Vec2 objects as the source.
	 */
	private SoftChain(SoftChain chain) {
		this(chain.pointCount);
		this.stiffness = chain.stiffness;
		this.maxLength = chain.maxLength;
		this.slack = chain.slack;
		this.minLength = chain.minLength;
		this.forceX = chain.forceX;
		this.forceY = chain.forceY;
		this.parent = chain.parent;
		this.origin = chain.origin;
		this.target = chain.target;
		this.attached = chain.attached;
		this.swayX = chain.swayX;
		this.swayY = chain.swayY;
		this.angleBase = chain.angleBase;
		this.angleRange = chain.angleRange;
		this.pivot = chain.pivot;
		this.dragCoefficient = chain.dragCoefficient;
		this.blend = chain.blend;
		if (chain.style != null) {
			this.style = chain.style.copy();
		}

	}

	private SoftChain() {
	}

	/**
	 * Points parent at the body with the same index in bodies, which must be long enough to hold
	 * that index.
	 */
	public final SoftChain copyForSkin(Body[] bodies) {
		SoftChain copy = new SoftChain(this);
		if (this.parent != null) {
			copy.parent = bodies[this.parent.index];
		}

		return copy;
	}

	/**
	 * Returns the first slot at or after start whose life is zero or less, or -1 when every slot
	 * is alive.
	 */
	private final int findDeadIndex(int start) {
		for (int index = start; index < this.pointCount; ++index) {
			if (this.life[index] <= 0) {
				return index;
			}
		}

		return -1;
	}

	public final void update(int timeScale) {
		// spawn new points into free slots
		for (int index = this.findDeadIndex(0); this.overflow < this.maxLength && index != -1; index = this.findDeadIndex(index)) {
			// Lifetime is forceX plus forceY times a random factor from -2048 to 2047, which is
			// about plus or minus one half.
			int lifeTime = this.forceX + Units.mulFixed((this.random.nextInt() & 4095) - 2048, this.forceY);
			this.life[index] = (short) (Units.scale(lifeTime, timeScale) >> 12);
			// Random position along the segment: 0 gives origin and 2048 gives the midpoint.
			long spot = (long) (this.random.nextInt() & 4095);
			if (this.parent == null) {
				this.posX[index] = this.origin.x + (int) (spot * (long) (this.target.x - this.origin.x) >> 12);
				this.posY[index] = this.origin.y + (int) (spot * (long) (this.target.y - this.origin.y) >> 12);
			} else if (this.attached) {
				this.posX[index] = this.parent.position.x + this.origin.x
						+ (int) (spot * (long) (this.target.x - this.origin.x) >> 12);
				this.posY[index] = this.parent.position.y + this.origin.y
						+ (int) (spot * (long) (this.target.y - this.origin.y) >> 12);
			} else {
				// Unattached children place the spawn point through the parent's frame, then
				// offset it by the parent's position.
				tmpVecA.set(this.origin.x + (int) (spot * (long) (this.target.x - this.origin.x) >> 12),
						this.origin.y + (int) (spot * (long) (this.target.y - this.origin.y) >> 12));
				this.parent.frame.apply(tmpVecA, tmpVecB);
				this.posX[index] = tmpVecB.x + this.parent.position.x;
				this.posY[index] = tmpVecB.y + this.parent.position.y;
			}

			int angleSpread = (this.random.nextInt() & 4095) - 2048;
			// Angle is angleBase plus up to half of angleRange either way. Unattached children
			// also add the parent's angle.
			int angle = this.angleBase + (int) ((long) this.angleRange * (long) angleSpread >> 12);
			if (!this.attached && this.parent != null) {
				angle += this.parent.angle;
			}

			scratch.setRotation(Units.angleOf(angle));
			long swaySpread = (long) ((this.random.nextInt() & 4095) - 2048);
			// Speed is swayX plus up to half of swayY either way, rotated to the chosen angle.
			scratch.transform(this.swayX + (int) ((long) this.swayY * swaySpread >> 12), 0, tmpVecA);
			Vec2 velocity = tmpVecA;
			if (this.parent != null) {
				velocity.add(this.parent.offset);
			}

			velocity.scale((long) timeScale);
			// Velocity is stored only as pos minus prev, which is what the Verlet step below
			// reads.
			this.prevX[index] = this.posX[index] - velocity.x;
			this.prevY[index] = this.posY[index] - velocity.y;
			this.overflow += 4096;
		}

		int spread = (this.random.nextInt() & 4095) - 2048;
		// Drains the budget by maxLength plus jitter. For example, with maxLength 6144 and no
		// minLength, updates spawn 2, then 1, then 2, averaging 1.5.
		this.overflow = Math.max(0, this.overflow - this.maxLength - Units.mulFixed(spread, this.minLength));

		// Verlet step for live points
		int damping = 4096 - this.blend;

		for (int index = 0; index < this.pointCount; ++index) {
			if (this.life[index] > 0) {
				int oldX = this.posX[index];
				int oldY = this.posY[index];
				// At full damping the multiply is skipped because the result would be the same.
				if (damping == 4096) {
					this.posX[index] += this.posX[index] - this.prevX[index];
					this.posY[index] += this.posY[index] - this.prevY[index];
				} else {
					this.posX[index] += Units.mulFixed(damping, this.posX[index] - this.prevX[index]);
					this.posY[index] += Units.mulFixed(damping, this.posY[index] - this.prevY[index]);
				}

				this.prevX[index] = oldX;
				this.prevY[index] = oldY;
				// Only live points age; one that reaches 0 becomes a free slot for the next
				// update.
				--this.life[index];
			}
		}

		// insertion sort of live points by x, dead points are pushed behind
		for (int index = 1; index < this.pointCount; ++index) {
			if (this.life[index] > 0) {
				int x = this.posX[index];
				int y = this.posY[index];
				short pointLife = this.life[index];
				int oldX = this.prevX[index];
				int oldY = this.prevY[index];
				int other;
				// All five arrays are shifted together, so each point's position, history and life
				// stay matched.
				for (other = index - 1; other >= 0 && (this.posX[other] > x || this.life[other] <= 0); --other) {
					this.posX[other + 1] = this.posX[other];
					this.posY[other + 1] = this.posY[other];
					this.life[other + 1] = this.life[other];
					this.prevX[other + 1] = this.prevX[other];
					this.prevY[other + 1] = this.prevY[other];
				}

				this.posX[other + 1] = x;
				this.posY[other + 1] = y;
				this.life[other + 1] = pointLife;
				this.prevX[other + 1] = oldX;
				this.prevY[other + 1] = oldY;
			}
		}

	}

	public final void applyForce(Vec2 force, int strength) {
		// Strength is squared and scaled by dragCoefficient: strength 4096 with coefficient 4096
		// gives 4096, and strength 2048 gives 1024.
		int amount = (int) ((long) strength * (long) strength * (long) this.dragCoefficient >> 24);

		for (int index = 0; index < this.pointCount; ++index) {
			if (this.life[index] > 0) {
				this.posX[index] += Units.mulFixed(amount, force.x);
				this.posY[index] += Units.mulFixed(amount, force.y);
			}
		}

	}

	protected final void constrainPoint(Vec2 normal, int index) {
		// Moving both pos and prev by the push-out vector separates the point without changing its
		// velocity.
		this.posX[index] -= normal.x;
		this.posY[index] -= normal.y;
		this.prevX[index] -= normal.x;
		this.prevY[index] -= normal.y;
		int length;
		// The caller's normal is rescaled in place to length 4096; a zero vector is left
		// unchanged.
		if ((length = normal.length()) != 0) {
			normal.x = (int) (((long) normal.x << 12) / (long) length);
			normal.y = (int) (((long) normal.y << 12) / (long) length);
		}

		tmpVecB.set(this.posX[index] - this.prevX[index], this.posY[index] - this.prevY[index]);
		tmpVecA.set(normal);
		// tmpVecB is the velocity. Adding its projection onto the normal to prev removes that part
		// of the motion, and moving pos back by the projection scaled by pivot turns it further.
		tmpVecA.set(tmpVecB.project(normal));
		this.prevX[index] += tmpVecA.x;
		this.prevY[index] += tmpVecA.y;
		tmpVecA.scale((long) this.pivot);
		this.posX[index] -= tmpVecA.x;
		this.posY[index] -= tmpVecA.y;
	}

	private void allocate(int count) {
		// Arrays are replaced only when the count changes, which kills every point; the same count
		// keeps the existing points.
		if (this.pointCount != count) {
			this.pointCount = count;
			this.posX = new int[count];
			this.posY = new int[count];
			this.prevX = new int[count];
			this.prevY = new int[count];
			this.life = new short[count];
		}

	}

	/**
	 * Fields are read in a fixed order that the stream must match, and the style name is present
	 * only when the stream version is above 1792. A negative index from scene.indexOf leaves
	 * parent null, and no style is created without a behavior.
	 */
	public static SoftChain read(Reader reader, Scene scene, Behavior behavior) {
		SoftChain chain = new SoftChain();
		int parentIndex = scene.indexOf(reader.readByte());
		chain.parent = parentIndex < 0 ? null : scene.bodies[parentIndex];
		chain.attached = reader.readByte() != 0;
		chain.origin = reader.readVec2();
		chain.target = reader.readVec2();
		chain.angleBase = reader.readShort();
		chain.angleRange = reader.readShort();
		chain.swayX = reader.readShort();
		chain.swayY = reader.readShort();
		int stiffness = reader.readShort();
		int slack = reader.readShort();
		chain.stiffness = stiffness;
		chain.maxLength = Units.mulFixed(scene.scale, stiffness);
		chain.slack = slack;
		chain.minLength = Units.mulFixed(scene.scale, slack);
		chain.forceX = reader.readShort();
		chain.forceY = reader.readShort();
		chain.allocate(reader.readInt());
		chain.pivot = reader.readShort();
		chain.dragCoefficient = reader.readShort();
		chain.blend = reader.readShort();
		if (reader.version > 1792) {
			String styleName = reader.readString();
			if (behavior != null) {
				chain.style = behavior.createStyle(styleName, 5);
			}
		}

		return chain;
	}
}
