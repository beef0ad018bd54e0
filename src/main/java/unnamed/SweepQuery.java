package unnamed;

/**
 * Boxes sorted by minX to test against the landscape (CollisionWorld.intersectWith); hits[i]
 * gets the first point of a segment inside box i.
 */
final class SweepQuery {
	int count;
	int[] enabled, minX, minY, maxX, maxY;
	Vec2[] hits;

	void setResult(Vec2 hit, int i) {
		hits[i] = hit;
	}
}
