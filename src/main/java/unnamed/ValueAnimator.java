package unnamed;

/**
 * Moves a value from a start to an end on its own thread, slowing down towards the end, and hands
 * each step to the listener. Only the y values are animated.
 */
public class ValueAnimator implements Runnable {
	private final ValueListener listener;
	private Thread thread;
	private int from, to, duration, min, max, frame;
	private long startTime;

	public ValueAnimator(ValueListener listener) {
		this.listener = listener;
	}

	public void animate(int x0, int y0, int x1, int y1, int ms, int minX, int maxX, int minY, int maxY) {
		startAnimation(x0, y0, x1, y1, ms, minX, maxX, minY, maxY, 20);
	}

	/** Values stay within minY..maxY; frameMs is the time between steps. */
	public synchronized void startAnimation(int x0, int y0, int x1, int y1, int ms, int minX, int maxX, int minY,
			int maxY, int frameMs) {
		from = y0;
		to = y1;
		duration = Math.max(1, ms);
		min = minY;
		max = maxY;
		frame = MathUtil.clamp(10, frameMs, 40);
		startTime = System.currentTimeMillis();
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	public synchronized void stop() {
		thread = null;
	}

	public void run() {
		while (true) {
			int value;
			boolean done;
			synchronized (this) {
				if (thread != Thread.currentThread()) {
					return;
				}
				long left = Math.max(0, duration - (System.currentTimeMillis() - startTime));
				done = left == 0;
				value = MathUtil.clamp(min, to - (int) ((to - from) * left * left / ((long) duration * duration)), max);
				if (done) {
					thread = null;
				}
			}
			listener.onValue(value);
			if (done) {
				return;
			}
			try {
				Thread.sleep(frame);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
