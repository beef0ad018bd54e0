package unnamed;

/**
 * How a body's outline is dashed: the dash length and the gaps that follow it (world units).
 */
public class DashPattern {
	public final int dash;
	public final short[] gaps;

	public DashPattern(int dash, short[] gaps) {
		this.dash = dash;
		this.gaps = gaps;
	}
}
