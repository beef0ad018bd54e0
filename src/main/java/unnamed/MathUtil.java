package unnamed;

/**
 * Integer math: angles in whole degrees, sin and cos in thousandths.
 */
public class MathUtil {
	public static int sin(int degrees) {
		return (int) Math.floor(Math.sin(Math.toRadians(degrees)) * 1000 + 0.5);
	}

	public static int cos(int degrees) {
		return sin(degrees + 90);
	}

	public static int clamp(int min, int value, int max) {
		return Math.max(min, Math.min(value, max));
	}

	public static double clampDouble(double min, double value, double max) {
		return Math.max(min, Math.min(value, max));
	}

	public static boolean inRange(int min, int value, int max) {
		return value >= min && value <= max;
	}

	public static int sign(int value) {
		return value > 0 ? 1 : value < 0 ? -1 : 0;
	}

	public static short hypot(int dx, int dy) {
		return (short) Math.sqrt((double) dx * dx + (double) dy * dy);
	}

	/** 0..359 */
	public static int normalizeAngle(int degrees) {
		degrees %= 360;
		return degrees < 0 ? degrees + 360 : degrees;
	}

	/** Direction of (dx, dy) in whole degrees, 0..359; CLDC has no atan2. */
	public static int angle(int dx, int dy) {
		int best = 0;
		long bestErr = Long.MAX_VALUE;
		for (int a = 0; a < 360; a++) {
			long c = cos(a), s = sin(a);
			long err = Math.abs(dx * s - dy * c);
			if (dx * c + dy * s >= 0 && err < bestErr) {
				best = a;
				bestErr = err;
			}
		}
		return best;
	}

	/** Whether the arc from start over arc degrees passes the given angle. */
	public static boolean containsAngle(int angle, int start, int arc) {
		if (arc < 0) {
			start += arc;
			arc = -arc;
		}
		return arc >= 360 || normalizeAngle(angle - start) <= arc;
	}
}
