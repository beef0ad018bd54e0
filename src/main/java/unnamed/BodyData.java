package unnamed;

/**
 * What the game keeps on a level body (Body.setData): kind 0 plain or timed, kind 1 the finish;
 * a timer (ms, -1 none) after a touch; the start speed; colours (white is the default colour);
 * deadly bodies; the boost data of an accelerator.
 */
public class BodyData implements Resolver {
	public int kind;
	public int timer = -1;
	public int delay = -1;
	public int velocityX, velocityY;
	/** The start spin, degrees per second. */
	public int angle;
	public int fillColor = 0xFFFFFF;
	public int lineColor = 0xFFFFFF;
	public boolean explodes;
	/** Drawn in the highlight colour. */
	public boolean highlighted;
	/** Boost slot, then its data. */
	public short[] boost;

	public BodyData() {
	}

	public BodyData(int kind) {
		this.kind = kind;
	}

	public BodyData setColor(int rgb) {
		fillColor = rgb;
		return this;
	}

	public BodyData setRgb(int r, int g, int b) {
		return setColor(r << 16 | g << 8 | b);
	}

	public BodyData setTimer(int timer) {
		this.timer = timer;
		delay = timer;
		return this;
	}

	public BodyData setExplodes(boolean explodes) {
		this.explodes = explodes;
		return this;
	}

	public BodyData setSpeed(int velocityX, int velocityY, int spin) {
		this.velocityX = velocityX;
		this.velocityY = velocityY;
		angle = spin;
		return this;
	}

	public int getTimer() {
		return timer;
	}

	/** Each named object of a loaded world gets its own copy. */
	public Resolver resolve(String name, int type) {
		return copy();
	}

	public Resolver copy() {
		BodyData d = new BodyData(kind);
		d.timer = timer;
		d.delay = delay;
		d.velocityX = velocityX;
		d.velocityY = velocityY;
		d.angle = angle;
		d.fillColor = fillColor;
		d.lineColor = lineColor;
		d.explodes = explodes;
		d.boost = boost;
		return d;
	}
}
