/*
 * A sine-curve element defined by a start x, a stored y, a length, a half-period count, a phase
 * and an amplitude. Each setter clears the cached polyline only when its value actually changes,
 * and updatePoints rebuilds it by sampling every 30 degrees. Saved state holds the baseline y and
 * a negated phase, so setState and getState convert between that form and the stored starting y.
 */
package unnamed;

/** Синусоида */
public final class Sine extends Curve {
	short	type	= 6;
	private short		length, halfPeriods = 1, phase = 270, amplitude;

	/** @see unnamed.Element#getHandles() */
	public final Handle[] getHandles() {
		final Handle[] handles = {new SineLengthHandler(this), new SineHalfPeriodsHandler(this)};
		return concat(super.getHandles(), handles);
	}

	/** @see unnamed.Element#getExtraHandles() */
	public final Handle[] getExtraHandles() {
		return new Handle[] {new SinePhaseHandler(this)};
	}

	/**
	 * Возвращает базовую координату y
	 * 
	 * @return базовая координата y
	 */
	private short getBaseY() {
		// y is the curve's value at its starting angle, so subtracting amplitude * sin(-phase) /
		// 1000 recovers the centre line the wave oscillates about.
		return (short) (y - amplitude * MathUtil.sin(-phase) / 1000);
	}

	/**
	 * Устанавливает длину
	 * 
	 * @param length длина
	 */
	public final void setLength(short length) {
		if (this.length == length) return;
		polyline = null;
		this.length = length;
	}

	/**
	 * Устанавливает число полупериодов
	 * 
	 * @param halfPeriods число полупериодов
	 */
	public final void setHalfPeriods(short halfPeriods) {
		if (this.halfPeriods == halfPeriods) return;
		polyline = null;
		this.halfPeriods = halfPeriods;
	}

	/**
	 * Устанавливает сдвиг фазы
	 * 
	 * @param phase сдвиг фазы
	 */
	public final void setPhase(short phase) {
		if (this.phase == phase) return;
		polyline = null;
		this.phase = (short) MathUtil.normalizeAngle(phase);
	}

	/**
	 * Устанавливает амплитуду
	 * 
	 * @param amplitude амплитуда
	 */
	public final void setAmplitude(short amplitude) {
		if (this.amplitude == amplitude) return;
		polyline = null;
		this.amplitude = amplitude;
	}

	/**
	 * Возвращает сдвиг фазы
	 * 
	 * @return сдвиг фазы
	 */
	short getPhase() {
		return phase;
	}

	/**
	 * Возвращает длину
	 * 
	 * @return длина
	 */
	short getLength() {
		return length;
	}

	/**
	 * Возвращает число полупериодов
	 * 
	 * @return число полупериодов
	 */
	short getHalfPeriods() {
		return halfPeriods;
	}

	/**
	 * Возвращает амплитуду
	 * 
	 * @return амплитуда
	 */
	short getAmplitude() {
		return amplitude;
	}

	/** @see unnamed.Element#setState(short[]) */
	public final Element setState(short v[]) {
		// These setters run first because the y conversion below reads phase and amplitude; phase
		// is saved negated, so -v[4] restores it.
		setLength(v[2]);
		setHalfPeriods(v[3]);
		setPhase((short) -v[4]);
		setAmplitude(v[5]);
		setX(v[0]);
		// The saved v[1] is the baseline; adding back the starting offset gives the stored y,
		// which reverses getBaseY.
		setY((short) (v[1] + amplitude * MathUtil.sin(-phase) / 1000));
		// Clearing the cache here also covers changes to x and y, which the setters above do not
		// track.
		polyline = null;
		return this;
	}

	/** @see unnamed.Element#getState() */
	public final short[] getState() {
		return new short[] {getX(), getBaseY(), length, halfPeriods, (short) MathUtil.normalizeAngle(-phase), amplitude};
	}

	/** @see unnamed.Element#getParams() */
	public final IntSetting[] getParams() {
		return concat(super.getParams(),
			new IntSetting[] {new SineLengthProperty(this, "Length"), new HalfPeriodsSetting(this, "Half-periods"), new PhaseSetting(this, "Phase shift"),
				new AmplitudeSetting(this, "Amplitude"), new TwoSidedSetting(this, "Two-sided"), new FlagSetting(this, "Flip collision side")});
	}

	/** @see unnamed.Element#getId() */
	public final short getId() {
		return type;
	}

	/** @see unnamed.Element#getParamCount() */
	public final int getParamCount() {
		return 3;
	}

	/** @see unnamed.Element#getName() */
	public final String getName() {
		return "Sine";
	}

	/**
	 * Возвращает крайние точки синусоиды
	 * 
	 * @return пара точек
	 */
	private short[][] getPointPairs() {
		// The end point is x + length at angle 180 * halfPeriods - phase, which is the start angle
		// moved on by all the half periods.
		return new short[][] {{x, y}, {(short) (x + length), (short) (getBaseY() + amplitude * MathUtil.sin(360 * halfPeriods / 2 - phase) / 1000)}};
	}

	/** @see unnamed.Element#getLeftPoints() */
	public final short[] getLeftPoints() {
		final short v[][] = getPointPairs();
		return ColorUtil.smaller(v[0], v[1]);
	}

	/** @see unnamed.Element#getRightPoints() */
	public final short[] getRightPoints() {
		final short v[][] = getPointPairs();
		return EndPoint.larger(v[0], v[1]);
	}

	/** @see unnamed.Curve#updatePoints() */
	protected final void updatePoints() {
		final short _y = getBaseY();
		// A flat wave needs only its two end points on the baseline.
		if (amplitude == 0) {
			polyline = new Polyline(2);
			polyline.addPoint(x, _y);
			polyline.addPoint(x + length, _y);
			return;
		}
		final int from = 360 - phase;
		final int to = from + 180 * halfPeriods;
		int q = to - from;
		// The capacity of one point plus six per half period fits one sample every 30 degrees
		// across the 180 degrees of each half period.
		polyline = new Polyline(1 + 6 * halfPeriods);
		for (int t = from; t <= to; t += 30) {
			// Example: length 300, one half period and phase 270 give from = 90, to = 270 and q =
			// 180; at t = 150 the point is x + 60*300/180 = x + 100.
			final int currentX = x + (t - from) * length / q;
			final int currentY = _y + amplitude * MathUtil.sin(t) / 1000;
			polyline.addPoint(currentX, currentY);
		}
		if (q % 30 != 0) {
			final int currentX = x + length;
			final int currentY = _y + amplitude * MathUtil.sin(to) / 1000;
			polyline.addPoint(currentX, currentY);
		}
	}

	/** @see unnamed.Curve#getFlipDirection() */
	protected final int getFlipDirection() {
		// The collision side follows type: 14 gives 1, 15 gives -1, and any other value gives 0.
		return type == 14 ? 1 : type == 15 ? -1 : 0;
	}

	/** @see unnamed.Element#updateGeometry() */
	public final void updateGeometry() {
		
	}
}
