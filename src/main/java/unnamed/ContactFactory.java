package unnamed;

/**
 * The narrow phase. Finds where two shapes touch or come within reach in this step and fills a
 * CollisionPair: the normal from B to A and one or two points with their depth (positive:
 * overlap, negative: still that far apart). Polygons are convex; a shape of one vertex is a
 * circle around the body position; landscape segments are lines, one-sided ones only solid on
 * their collision side.
 */
final class ContactFactory {
	/** The step length (20.12 seconds); the scene sets it, the reach grows with speed times it. */
	static int dt;

	private static Vec2 normal = new Vec2();
	private static Vec2[] points = { new Vec2(), new Vec2() };
	private static int[] depths = new int[2];
	private static int count;
	/** The points lie on body B. */
	private static boolean onB;
	private static int reach;
	private static int bestEdge;
	private static Vec2[] segment = new Vec2[2], one = new Vec2[1];
	private static Vec2[] part = new Vec2[0];
	private static Vec2 n = new Vec2(), d = new Vec2(), c1 = new Vec2(), c2 = new Vec2();

	/** The contact of two bodies or null; pair is their pair of the last step (refreshed) or null. */
	static CollisionPair collide(Body a, Body b, CollisionPair pair) {
		setReach(a.velocity, b.velocity);
		if (!manifold(a.getVertices(), a.getVertices().length, a.position, a.shape.scaledRadius,
				b.getVertices(), b.getVertices().length, b.position, b.shape.scaledRadius)) {
			return null;
		}
		return fill(pair, a, 0, b, 0);
	}

	static CollisionPair collideSegment(Body body, CollisionWorld world, int index) {
		return collideSegment(body, 0, world, index);
	}

	/** The contact of a body (or part child of a CompositeShape) with landscape segment index. */
	static CollisionPair collideSegment(Body body, int child, CollisionWorld world, int index) {
		Vec2[] v = body.getVertices();
		int count = v.length;
		if (body.shape instanceof CompositeShape) {
			Polygon p = ((CompositeShape) body.shape).parts[child];
			count = p.vertices.length;
			if (part.length < count) {
				part = new Vec2[count];
				for (int i = 0; i < count; i++) {
					part[i] = new Vec2();
				}
			}
			p.transformInto(body.position, body.rotation, part);
			v = part;
		}
		segment[0] = world.getStart(index);
		segment[1] = world.getEnd(index);
		int side = world.flags[index];
		if (side != 0) {
			// one-sided: a body behind the line passes
			d.setDifference(segment[1], segment[0]);
			d.perpendicular();
			c1.setDifference(body.position, segment[0]);
			if ((side == 1) != (c1.dot(d) > 0)) {
				return null;
			}
		}
		setReach(body.velocity, world.getGroundBody().velocity);
		if (!manifold(v, count, body.position, body.shape.scaledRadius, segment, 2, null, 0)) {
			return null;
		}
		CollisionPair pair = world.findRecord(body, child, index);
		if (pair != null) {
			return fill(pair, body, child, world.getGroundBody(), index);
		}
		pair = fill(null, body, child, world.getGroundBody(), index);
		world.addRecord(pair);
		return pair;
	}

	/** The first point of segment i inside the box, or null. */
	static Vec2 pickPoint(CollisionWorld world, int i, int minX, int minY, int maxX, int maxY) {
		Vec2 a = world.getStart(i), b = world.getEnd(i);
		double dx = b.x - a.x, dy = b.y - a.y, t0 = 0, t1 = 1;
		double[] p = { -dx, dx, -dy, dy };
		double[] q = { a.x - minX, maxX - a.x, a.y - minY, maxY - a.y };
		for (int k = 0; k < 4; k++) {
			if (p[k] == 0) {
				if (q[k] < 0) {
					return null;
				}
			} else if (p[k] < 0) {
				t0 = Math.max(t0, q[k] / p[k]);
			} else {
				t1 = Math.min(t1, q[k] / p[k]);
			}
		}
		return t0 > t1 ? null : new Vec2(a.x + (int) (dx * t0), a.y + (int) (dy * t0));
	}

	private static void setReach(Vec2 va, Vec2 vb) {
		reach = (int) ((long) (Math.abs(va.x - vb.x) + Math.abs(va.y - vb.y)) * dt >> 12) + 4096;
	}

	private static CollisionPair fill(CollisionPair pair, Body a, int slotA, Body b, int slotB) {
		if (pair == null) {
			pair = Buffers.obtain(normal, a, slotA, b, slotB);
		} else {
			pair.reset(normal, a, slotA, b, slotB);
		}
		pair.resetFlags();
		pair.setFirstPoint(points[0], depths[0], onB);
		if (count == 2) {
			pair.setSecondPoint(points[1], depths[1], onB);
		}
		return pair;
	}

	/** Shapes of one vertex are circles of radius r around c; finds the contact into the fields. */
	private static boolean manifold(Vec2[] va, int na, Vec2 ca, int ra, Vec2[] vb, int nb, Vec2 cb, int rb) {
		count = 0;
		if (na == 0 || nb == 0) {
			return false;
		}
		if (na == 1 && nb == 1) {
			normal.setDifference(ca, cb);
			int dist = normal.length();
			if (dist == 0) {
				normal.set(0, -4096);
			} else {
				normal.divide(dist);
			}
			addPoint(ca, -ra, ra + rb - dist);
			onB = false;
		} else if (na == 1) {
			if (circle(ca, ra, vb, nb)) {
				addPoint(ca, -ra, depths[0]);
			}
			onB = false;
		} else if (nb == 1) {
			if (circle(cb, rb, va, na)) {
				normal.mul(-1);
				addPoint(cb, rb, depths[0]);
			}
			onB = true;
		} else {
			polygons(va, na, vb, nb);
		}
		return count > 0 && depths[0] >= -reach;
	}

	private static void addPoint(Vec2 p, int along, int depth) {
		points[count].copyFrom(p);
		points[count].addScaled(normal, along);
		depths[count++] = depth;
	}

	/** Circle against polygon: normal from the polygon to the circle, depth in depths[0]. */
	private static boolean circle(Vec2 c, int r, Vec2[] v, int nv) {
		center(v, nv, c2);
		one[0] = c;
		int best = separation(v, nv, c2, one, 1);
		Vec2 p = v[bestEdge], q = v[(bestEdge + 1) % nv];
		edgeNormal(v, nv, c2, bestEdge, normal);
		if (best > r + reach) {
			return false;
		}
		d.setDifference(q, p);
		c1.setDifference(c, p);
		Vec2 corner = c1.dot(d) < 0 ? p : null;
		c1.setDifference(c, q);
		if (c1.dot(d) > 0) {
			corner = q;
		}
		if (best > 0 && corner != null) {
			// beyond the edge's end the corner gives the direction
			normal.setDifference(c, corner);
			best = normal.length();
			normal.divide(best);
		}
		count = 0;
		depths[0] = r - best;
		return true;
	}

	/** Convex polygons (segments as two vertices) by separating axes and clipping. */
	private static void polygons(Vec2[] va, int na, Vec2[] vb, int nb) {
		center(va, na, c1);
		center(vb, nb, c2);
		int sepA = separation(va, na, c1, vb, nb);
		int edgeA = bestEdge;
		int sepB = separation(vb, nb, c2, va, na);
		boolean refA = sepA > sepB + 256;
		Vec2[] ref = refA ? va : vb, inc = refA ? vb : va;
		int nr = refA ? na : nb, ni = refA ? nb : na;
		int i = refA ? edgeA : bestEdge;
		if (Math.max(sepA, sepB) > reach) {
			return;
		}
		Vec2 r1 = ref[i], r2 = ref[(i + 1) % nr];
		edgeNormal(ref, nr, refA ? c1 : c2, i, n);
		// the incident edge faces the reference edge most
		Vec2 ic = refA ? c2 : c1;
		int j = 0;
		long min = Long.MAX_VALUE;
		for (int k = 0; k < ni; k++) {
			edgeNormal(inc, ni, ic, k, d);
			if (d.dot(n) < min) {
				min = d.dot(n);
				j = k;
			}
		}
		Vec2 e1 = inc[j], e2 = inc[(j + 1) % ni];
		d.setDifference(r2, r1);
		double len2 = (double) d.x * d.x + (double) d.y * d.y;
		double a1 = along(e1, r1), a2 = along(e2, r1);
		if (a1 < 0 && a2 < 0 || a1 > len2 && a2 > len2) {
			return;
		}
		normal.copyFrom(n);
		if (!refA) {
			// points on A, so the normal out of B already points from B to A
			onB = false;
		} else {
			normal.mul(-1);
			onB = true;
		}
		clipPoint(e1, e2, a1, a2, len2, r1);
		clipPoint(e2, e1, a2, a1, len2, r1);
	}

	private static double along(Vec2 p, Vec2 r1) {
		return (double) (p.x - r1.x) * d.x + (double) (p.y - r1.y) * d.y;
	}

	/** Adds e moved toward o onto the slab of the reference edge when it is within reach. */
	private static void clipPoint(Vec2 e, Vec2 o, double ae, double ao, double len2, Vec2 r1) {
		double t = ae < 0 ? ae / (ae - ao) : ae > len2 ? (ae - len2) / (ae - ao) : 0;
		Vec2 p = points[count];
		p.set(e.x + (int) ((o.x - e.x) * t), e.y + (int) ((o.y - e.y) * t));
		int s = (int) ((long) (p.x - r1.x) * n.x + (long) (p.y - r1.y) * n.y >> 12);
		if (s <= reach) {
			depths[count++] = -s;
		}
	}

	/** The largest over the edges of r of the least distance of o's vertices outside that edge. */
	private static int separation(Vec2[] r, int nr, Vec2 cr, Vec2[] o, int no) {
		long best = Long.MIN_VALUE;
		for (int i = 0; i < nr; i++) {
			edgeNormal(r, nr, cr, i, n);
			long min = Long.MAX_VALUE;
			for (int j = 0; j < no; j++) {
				min = Math.min(min, (long) (o[j].x - r[i].x) * n.x + (long) (o[j].y - r[i].y) * n.y >> 12);
			}
			if (min > best) {
				best = min;
				bestEdge = i;
			}
		}
		return (int) best;
	}

	/** The outward unit normal of edge i (from vertex i to the next). */
	private static void edgeNormal(Vec2[] v, int nv, Vec2 c, int i, Vec2 out) {
		Vec2 p = v[i], q = v[(i + 1) % nv];
		out.set(p.y - q.y, q.x - p.x);
		out.normalize();
		if ((long) (p.x - c.x) * out.x + (long) (p.y - c.y) * out.y < 0) {
			out.mul(-1);
		}
	}

	private static void center(Vec2[] v, int nv, Vec2 out) {
		long x = 0, y = 0;
		for (int i = 0; i < nv; i++) {
			x += v[i].x;
			y += v[i].y;
		}
		out.set((int) (x / nv), (int) (y / nv));
	}
}
