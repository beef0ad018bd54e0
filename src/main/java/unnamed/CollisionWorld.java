package unnamed;

/**
 * Segments are kept as parallel starts, ends and flags arrays sorted by start x. A sweep finds
 * those whose box overlaps a shape's query box.
 */
public final class CollisionWorld {

	private Body sentinel;

	public CollisionWorld() {
		groundShape = new Polygon(new Vec2[] {});
		sentinel = new Body(0, 0, groundShape , false);
	}

	/**
	 * Copies each point into a new Vec2, with capacity at least 128. The ground shape gets only friction and
	 * restitution. Sweep state and records start empty.
	 */
	public CollisionWorld(final CollisionWorld world) {
		groundShape = new Polygon(new Vec2[] {});
		sentinel = new Body(0,0, groundShape, false);
		groundShape.friction = world.groundShape.friction;
		groundShape.restitution = world.groundShape.restitution;
		count = world.count;
		starts = new Vec2[Math.max(128, count)];
		ends = new Vec2[Math.max(128, count)];
		flags = new short[Math.max(128, count)];
		for (int i = 0; i < count; ++i) {
			starts[i] = new Vec2(world.starts[i]);
			ends[i] = new Vec2(world.ends[i]);
			flags[i] = world.flags[i];
		}
	}

	/**
	 * Reads a count, then that many segments as two points and a flag byte, then the ground shape. The
	 * ground shape and sentinel are replaced after the segments are added.
	 */
	public static CollisionWorld fromStream(final DataReader in) {
		final CollisionWorld world = new CollisionWorld();
		final int n = in.readCount();
		for (int c = 0; c < n; ++c) {
			world.addSegment(in.readVec(), in.readVec()
					, (short)in.readByte());
		}
		world.groundShape = Polygon.read(in, null);
		world.sentinel = new Body(0,0,world.groundShape , false);
		return world;
	}

	public final Polygon getGroundShape() {
		return groundShape;
	}
	private Polygon groundShape;
	protected int count = 0;
	protected Vec2[] starts = new Vec2[128];
	protected Vec2[] ends = new Vec2[128];
	protected short[] flags = new short[128];

	public final void addSegment(final Vec2 a, final Vec2 b, final short flags) {

		Vec2 start, end;
		// start always holds the smaller x. With equal x, b becomes start.
		start = a.x < b.x ? a : b;
		end = a.x < b.x ? b : a;

		short tileFlags = flags;

		// Equal x counts as reversed here. Flag 2 becomes 1, and any other nonzero flag becomes 2.
		if (b.x <= a.x && flags != 0) {
			// Reversed endpoints flip the direction flag
			tileFlags = (flags == 2) ? (short)1 : (short)2;
		}

		this.starts = Buffers.grow(this.starts, this.count);
		this.ends = Buffers.grow(this.ends, this.count);
		this.flags = Buffers.grow(this.flags, this.count);
		this.starts[this.count] = start;
		this.ends[this.count] = end;
		this.flags[this.count] = tileFlags;
		this.count++;
		// Sort the appended range into place by start x
		sortByStart();
	}

	/**
	 * Ignores i. Entry 0 is overwritten by the last entry, then the order is restored. Does
	 * nothing when empty.
	 */
	public final void removeFirstFast(final int i) {
		if (this.count > 0) {
			this.starts[0] = this.starts[this.count - 1];
			this.ends[0] = this.ends[this.count - 1];
			this.flags[0] = this.flags[this.count - 1];
			this.count--;
			// Restore the ordering by start x
			sortByStart();
		}
	}

	/**
	 * Insertion sort, stable for equal x. It is near linear when only one entry is out of place,
	 * as after addSegment or removeFirstFast.
	 */
	private void sortByStart() {
		for (int k = 1; k < this.count; k++) {
			final Vec2 sTmp = this.starts[k];
			final Vec2 eTmp = this.ends[k];
			final short fTmp = this.flags[k];
			int pos = k - 1;
			while (pos >= 0 && this.starts[pos].x > sTmp.x) {
				this.starts[pos + 1] = this.starts[pos];
				this.ends[pos + 1] = this.ends[pos];
				this.flags[pos + 1] = this.flags[pos];
				pos--;
			}
			this.starts[pos + 1] = sTmp;
			this.ends[pos + 1] = eTmp;
			this.flags[pos + 1] = fTmp;
		}
	}

	/**
	 * Rewinds the sweep. Within one pass, queries must come in non-decreasing minX order, because
	 * the scan index never moves back.
	 */
	protected final void reset() {

		this.scanIdx = 0;
		this.activeIdx = new int[32];
		this.activeLen = 0;
		this.activeLiveCount = 0;

	}

	protected final void collectOverlaps(final Buffers found, final Body c2) {
		if (!c2.enabled) {
			return;
		}

		// Shapes sharing any filter bit with the sentinel are skipped.
		if (!((c2.filter & sentinel.filter) == 0)) {
			return;
		}

		// Retire segments that ended before the query's min x
		for (int i = 0; i < this.activeLen; i++) {
			final int idx = this.activeIdx[i];

			// Retired entries become -1 instead of being removed, so other slots keep their
			// positions.
			if (idx != -1 && this.ends[idx].x < c2.minX) {
				this.activeLiveCount--;
				this.activeIdx[i] = -1;
			}
		}

		// The free-slot search resumes where the previous one stopped
		int slot = 0;
		// Advance scan pointer (segments sorted by start x)
		while (this.scanIdx < this.count) {
			// Because segments are sorted by start x, the first one at or past maxX ends the scan
			// and is left for the next query.
			if (!(this.starts[this.scanIdx].x < c2.maxX)) {
				break;
			}
			// A segment wholly left of this query is passed for good and never enters the active
			// list.
			if (this.ends[this.scanIdx].x < c2.minX) {
				this.scanIdx++;
				continue; // already fully left of query
			}
			// Insert into active list (reuse an empty slot or grow)
			boolean inserted = false;
			// slot is not reset between segments, so each free slot is filled at most once per
			// call.
			for (; slot < this.activeLen; slot++) {
				if (this.activeIdx[slot] == -1) {
					this.activeIdx[slot] = this.scanIdx;
					this.activeLiveCount++;
					inserted = true;
					break;
				}
			}
			if (!inserted) {
				this.activeIdx = Buffers.grow(this.activeIdx, this.activeLen);
				this.activeIdx[this.activeLen++] = this.scanIdx;
				this.activeLiveCount++;
			}
			// Compact the active list if sparse
			if (this.activeLen > (this.activeLiveCount << 1)) {
				this.activeLen = Buffers.compact(this.activeIdx, this.activeLen);
			}

			this.scanIdx++;
		}

		// Test active segments for overlap with the query's y interval
		for (int i = 0; i < this.activeLen; i++) {
			final int a = this.activeIdx[i];
			if (a < 0) {
				continue;
			}
			// Segment Y bbox
			final double segMinY = Math.min(this.starts[a].y, this.ends[a].y);
			final double segMaxY = Math.max(this.starts[a].y, this.ends[a].y);
			// Closed interval test, so boxes that only touch count as overlapping.
			if (!(c2.minY <= segMaxY && segMinY <= c2.maxY)) {
				continue;
			}

			// A composite shape yields one contact test per child index.
			if (c2.shape instanceof CompositeShape) {
				final int cc = ((CompositeShape)c2.shape).getChildCount();
				for(int i_c=0; i_c<cc; i_c++){
					CollisionPair c1;
					if((c1 = ContactFactory.collideSegment(c2,i_c,this,a))!= null){
						found.results = Buffers.grow(found.results, found.resultCount);
						found.results[found.resultCount++] = c1;
					}
				}
			}else{
				final CollisionPair c;
				if((c = ContactFactory.collideSegment(c2,this,a))!= null){
					found.results = Buffers.grow(found.results, found.resultCount);
					found.results[found.resultCount++] = c;
				}
			}
		}
	}

	private CollisionPair[] slots = new CollisionPair[32];
	private int slotCount = 0;

	/**
	 * Returns sleeping records to the pool and compacts the slots array
	 * by removing null entries with a two-pointer approach.
	 */
	protected final void compact() {
		// Sleeping records go to the pool while it has room and are marked awake again. Either way
		// they leave slots.
		for(int i_c=0; i_c < slotCount; i_c++){
			if(slots[i_c] == null){
				continue;
			}
			if(!slots[i_c].active){
				if(Buffers.poolCount<Buffers.pool.length){
					Buffers.pool[Buffers.poolCount++] = slots[i_c];
					slots[i_c].active = true;
				}
				slots[i_c] = null;
			}
		}

		int left  = 0;
		int right = slotCount -1;
		int newaryLength = slotCount;

		// Moves entries from the end into the first gaps, so the survivors do not keep their
		// order.
		while (left < right) {
			// Scan from the left until we find a null (gap) or reach `right`
			while (slots[left] != null && left < right) {
				left++;
			}
			// Scan from the right until we find a non-null or reach `left`

			while (slots[right] == null && left < right) {
				right--;
			}

			if (left < right) {
				// Move the element from the right into the gap on the left
				slots[left] = slots[right];

				slots[right] = null;
				newaryLength = right;
			}
		}
		// Trim trailing empty slots
		while (newaryLength > 0 && slots[newaryLength-1] == null) {
			newaryLength--;
		}
		slotCount = newaryLength;
	}

	protected final void addRecord(CollisionPair tr) {
		slots = Buffers.grow(slots,slotCount);
		slots[slotCount] = tr;
		slotCount++;
	}

	// Writes the segment of this world that takes part in the contact
	public final void getSegment(final Vec2[] out, final CollisionPair contact) {
		// The side whose shape is the sentinel holds this world's segment index.
		final int index = contact.bodyA == sentinel ? contact.slotA : contact.slotB;
		out[0] = this.starts[index];
		out[1] = this.ends[index];
	}

	/**
	 * Matches the pair in either orientation, with shape on side A or side B.
	 */
	protected final CollisionPair findRecord(final Body shape, final int shapeIndex, final int otherIndex) {
		for (int i = 0; i < slotCount; i++) {
			final CollisionPair record;
			if ((record = slots[i]) != null
					&& (record.bodyA == shape && shapeIndex == record.slotA && otherIndex == record.slotB
					|| record.bodyB == shape && shapeIndex == record.slotB && otherIndex == record.slotA)) {
				return slots[i];
			}
		}
		return null;
	}

	public final Body getGroundBody(){
		return sentinel;
	}

	public final int getCount() {
		return this.count;
	}

	/**
	 * Returns the backing arrays. Only the first getCount entries are valid.
	 */
	public final Vec2[] getStarts() {
		return this.starts;
	}

	public final Vec2[] getEnds() {
		return this.ends;
	}

	public final Vec2 getStart(int index) {
		return this.starts[index];
	}

	public final Vec2 getEnd(int index) {
		return this.ends[index];
	}

	private int scanIdx = 0;
	private int[] activeIdx = new int[32];
	private int activeLen = 0;
	private int activeLiveCount = 0;

	public final void intersectWith(final SweepQuery query) {

		int iCursor = 0;
		for (int i = 0; i < this.count; i++) {
			// advance cursor
			while (iCursor < query.count) {
				// The cursor passes disabled queries and those lying wholly left of this segment's
				// start. It only moves forward.
				if (!(query.enabled[iCursor] <= 0 || ((this.starts[i].x > query.minX[iCursor]) && (this.starts[i].x > query.maxX[iCursor])))) {
					break;
				}
				iCursor++;
			}

			for (int idx = iCursor; idx < query.count; idx++) {
				// Stops at the first enabled query lying wholly right of this segment's end.
				if (!(query.enabled[idx] <= 0 || ((this.ends[i].x > query.minX[idx]) || (this.ends[i].x > query.maxX[idx])))) {
					break;
				}
				Vec2 hit;
				if ((query.enabled[idx] > 0) && ((hit = ContactFactory.pickPoint(this, i, query.minX[idx], query.minY[idx], query.maxX[idx], query.maxY[idx])) != null)) {
					query.setResult(hit, idx);
				}
			}
		}
	}


}
