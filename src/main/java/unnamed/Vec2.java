package unnamed;

/**
 * A 2D vector in 20.12 fixed point (4096 is one unit). Level and editor coordinates are whole
 * units; getX and getY give them back.
 */
public class Vec2 {
	public int x;
	public int y;

	public Vec2() {
	}

	public Vec2(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Vec2(Vec2 v) {
		x = v.x;
		y = v.y;
	}

	/** A vector from whole units. */
	public static Vec2 of(int x, int y) {
		return new Vec2(x << 12, y << 12);
	}

	public final void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void copyFrom(Vec2 v) {
		x = v.x;
		y = v.y;
	}

	public final int getX() {
		return x >> 12;
	}

	public final int getY() {
		return y >> 12;
	}

	public final void add(Vec2 v) {
		x += v.x;
		y += v.y;
	}

	public final void subtract(Vec2 v) {
		x -= v.x;
		y -= v.y;
	}

	/** this = a - b */
	public final void setDifference(Vec2 a, Vec2 b) {
		x = a.x - b.x;
		y = a.y - b.y;
	}

	/** this += v * s (s in 20.12) */
	public final void addScaled(Vec2 v, long s) {
		x += (int) (v.x * s >> 12);
		y += (int) (v.y * s >> 12);
	}

	/** this = v * s (s in 20.12) */
	public final void setScaled(Vec2 v, int s) {
		x = (int) ((long) v.x * s >> 12);
		y = (int) ((long) v.y * s >> 12);
	}

	/** this *= s (s in 20.12) */
	public final void scale(long s) {
		x = (int) (x * s >> 12);
		y = (int) (y * s >> 12);
	}

	public final void mul(int k) {
		x *= k;
		y *= k;
	}

	/** Divides by a 20.12 length, so dividing by the own length gives a unit vector. */
	public final void divide(int len) {
		x = (int) (((long) x << 12) / len);
		y = (int) (((long) y << 12) / len);
	}

	public final long dot(Vec2 v) {
		return (long) x * v.x + (long) y * v.y >> 12;
	}

	/** Turns a quarter: (x, y) becomes (y, -x). */
	public final void perpendicular() {
		int t = x;
		x = y;
		y = -t;
	}

	public final long lengthSquared() {
		return (long) x * x + (long) y * y >> 12;
	}

	public final int length() {
		return (int) Math.sqrt((double) x * x + (double) y * y);
	}

	/** Scales to length 4096; the zero vector stays. */
	public final void normalize() {
		int len = length();
		if (len != 0) {
			divide(len);
		}
	}
}
