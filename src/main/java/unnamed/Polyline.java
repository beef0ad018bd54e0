package unnamed;

/** The points of a curve in world coordinates, as x, y pairs. */
final class Polyline {
	final short[] points;
	int length;

	Polyline(int capacity) {
		points = new short[capacity << 1];
	}

	void addPoint(short[] p) {
		addPoint(p[0], p[1]);
	}

	void addPoint(int x, int y) {
		points[length++] = (short) x;
		points[length++] = (short) y;
	}
}
