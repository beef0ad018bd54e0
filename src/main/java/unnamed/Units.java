package unnamed;

/**
 * Unit conversions: world fixed point (20.12) to whole units and back, and angles in radians x
 * 2^24 (a full turn is 105414357).
 */
public final class Units {
	private static final int TURN = 105414357;

	/** The angle within -pi..pi. */
	public static int wrapAngle(int a) {
		a %= TURN;
		if (a > TURN / 2) {
			a -= TURN;
		} else if (a < -TURN / 2) {
			a += TURN;
		}
		return a;
	}

	/** The shortest turn from a to b. */
	public static int angleDelta(int a, int b) {
		return wrapAngle(b - a);
	}

	public static int toWorld(int units) {
		return units << 12;
	}

	public static int toScreen(int value) {
		return value >> 12;
	}

	/** Whole degrees, 0..359. */
	public static int toDegrees(int angle) {
		int d = (int) ((long) angle * 360 / TURN % 360);
		return d < 0 ? d + 360 : d;
	}

	public static int toRadians(int degrees) {
		return (int) ((long) degrees * TURN / 360);
	}

	/** The part of v along a direction turned by angle from it: v times the angle's cosine. */
	public static int mulCos(int v, int angle) {
		return (int) (v * Math.cos(angle / 16777216.0));
	}
}
