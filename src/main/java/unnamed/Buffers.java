package unnamed;

/**
 * Growable arrays and the pool of dead contacts. An instance collects the contacts of one step.
 */
final class Buffers {
	CollisionPair[] results = new CollisionPair[32];
	int resultCount;
	static CollisionPair[] pool = new CollisionPair[64];
	static int poolCount;

	/** A pair from the pool, or a new one, for these bodies and normal. */
	static CollisionPair obtain(Vec2 normal, Body a, int slotA, Body b, int slotB) {
		if (poolCount == 0) {
			return new CollisionPair(normal, a, slotA, b, slotB);
		}
		CollisionPair pair = pool[--poolCount];
		pool[poolCount] = null;
		pair.reset(normal, a, slotA, b, slotB);
		pair.clearAccumulators();
		return pair;
	}

	/** The array, twice as long when count has reached its length. */
	static Vec2[] grow(Vec2[] a, int count) {
		if (count < a.length) {
			return a;
		}
		Vec2[] b = new Vec2[a.length * 2 + 1];
		System.arraycopy(a, 0, b, 0, count);
		return b;
	}

	static short[] grow(short[] a, int count) {
		if (count < a.length) {
			return a;
		}
		short[] b = new short[a.length * 2 + 1];
		System.arraycopy(a, 0, b, 0, count);
		return b;
	}

	static int[] grow(int[] a, int count) {
		if (count < a.length) {
			return a;
		}
		int[] b = new int[a.length * 2 + 1];
		System.arraycopy(a, 0, b, 0, count);
		return b;
	}

	static CollisionPair[] grow(CollisionPair[] a, int count) {
		if (count < a.length) {
			return a;
		}
		CollisionPair[] b = new CollisionPair[a.length * 2 + 1];
		System.arraycopy(a, 0, b, 0, count);
		return b;
	}

	/** Drops the -1 entries of the first len; returns the new length. */
	static int compact(int[] a, int len) {
		int n = 0;
		for (int i = 0; i < len; i++) {
			if (a[i] != -1) {
				a[n++] = a[i];
			}
		}
		return n;
	}
}
