package unnamed;

import java.util.Random;
import java.util.Vector;

/**
 * The endless world's generator: lays structures ahead of the camera, the ones queued from the
 * editor among the built-in shapes of GaugeShapes, and lets its buffer trim them behind it.
 */
public class Stage {
	public static boolean useRenderer;
	public boolean needsRefresh = true;
	/** x where the laid track ends */
	public int limit;
	/** y where the laid track ends */
	public int floorY;
	/** x where the last queued structure was laid, or -1 */
	public int targetPos;
	public int msPerTick;
	public StructRingBuffer structures;
	private final CarWorld world;
	private final Vector levels = new Vector();
	private final Random random = new Random();
	private int placed;

	public Stage(GameScreen game, CarWorld world) {
		this.world = world;
		this.reset();
	}

	public final void addLevel(short[][] level) {
		this.levels.addElement(level);
	}

	/**
	 * Clears the world and the queue (resetWorld queues the structures again) and starts the track
	 * left of the car's start.
	 */
	public final void reset() {
		this.world.clearWorld();
		this.levels.removeAllElements();
		this.structures = new StructRingBuffer(this, 8);
		this.limit = -8000;
		this.floorY = 0;
		this.targetPos = -1;
		this.placed = 0;
		this.needsRefresh = true;
	}

	/**
	 * Lays track until it reaches two view widths ahead of the camera, then trims behind it.
	 */
	public final void update() {
		long start = System.currentTimeMillis();
		while (this.limit < this.world.cameraX + this.world.visibleLimit * 2) {
			this.place();
		}
		this.structures.process();
		this.needsRefresh = this.structures.hasReady();
		this.msPerTick = (int)(System.currentTimeMillis() - start);
	}

	private void place() {
		int x = this.limit;
		int y = this.floorY;
		int[] s;
		// the start is flat; every third structure is a queued one
		if (this.placed == 0) {
			s = GaugeShapes.buildLine(this.world, false, x, y, 8000);
		} else if (this.placed % 3 == 0 && !this.levels.isEmpty()) {
			this.targetPos = x;
			s = GaugeShapes.buildSegments(this.world, false, (short[][])this.levels.elementAt(this.placed / 3 % this.levels.size()), x, y);
		} else {
			switch (this.random.nextInt(6)) {
				case 0:
					s = GaugeShapes.buildMeter(this.world, false, x, y, 600 + this.random.nextInt(400));
					break;
				case 1:
					s = GaugeShapes.buildBigDial(this.world, false, x, y, 1000, 12);
					break;
				case 2:
					// back towards y = 0
					s = GaugeShapes.buildDialArc(this.world, false, x, y, 2000 + this.random.nextInt(2000), y / 2 - 400 + this.random.nextInt(800));
					break;
				case 3:
					s = GaugeShapes.buildBar(this.world, false, x, y, 800 + this.random.nextInt(800));
					break;
				case 4:
					s = GaugeShapes.buildSteps(this.world, false, x, y, 1 + this.random.nextInt(4));
					break;
				default:
					s = GaugeShapes.buildLine(this.world, false, x, y, 1000 + this.random.nextInt(2000));
			}
		}
		++this.placed;
		this.structures.push(s);
		this.limit = s[0];
		this.floorY = s[1];
	}

	public final int getSegmentCount() {
		return this.world.lines.getCount();
	}

	static CarWorld getWorld(Stage stage) {
		return stage.world;
	}

	static CollisionWorld getTrack(Stage stage) {
		return stage.world.lines;
	}

	/**
	 * Joins two arrays; either may be null.
	 */
	static int[] merge(int[] a, int[] b) {
		if (a == null) {
			return b;
		}
		if (b == null) {
			return a;
		}
		int[] r = new int[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
}
