package unnamed;

/**
 * A 2x2 matrix in fixed point with shift fractional bits: rotations use 12, the contact
 * effective-mass matrices 24, the joints' 15 (the default).
 */
public class Transform {
	public long m00, m01, m10, m11;
	public int shift;

	public Transform() {
		this(15);
	}

	public Transform(int shift) {
		this.shift = shift;
		m00 = m11 = 1L << shift;
	}

	public final void copyFrom(Transform t) {
		m00 = t.m00;
		m01 = t.m01;
		m10 = t.m10;
		m11 = t.m11;
		shift = t.shift;
	}

	/** A rotation by angle (radians x 2^24). */
	public final void setRotation(int angle) {
		double a = angle / 16777216.0;
		long c = (long) (Math.cos(a) * (1L << shift));
		long s = (long) (Math.sin(a) * (1L << shift));
		m00 = c;
		m01 = -s;
		m10 = s;
		m11 = c;
	}

	/** Inverts in place, in the same format; a singular matrix stays as it is. */
	public final void invert() {
		long det = m00 * m11 - m01 * m10 >> shift;
		if (det == 0) {
			return;
		}
		long a = m00;
		m00 = (m11 << shift) / det;
		m11 = (a << shift) / det;
		m01 = -(m01 << shift) / det;
		m10 = -(m10 << shift) / det;
	}

	/** out = this * v */
	public final void apply(Vec2 v, Vec2 out) {
		apply(v.x, v.y, out);
	}

	/** out = this * (x, y) */
	public final void apply(int x, int y, Vec2 out) {
		int nx = (int) (m00 * x + m01 * y >> shift);
		out.y = (int) (m10 * x + m11 * y >> shift);
		out.x = nx;
	}
}
