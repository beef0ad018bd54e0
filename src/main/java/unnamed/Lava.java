/*
 * An AngledLine variant that changes only its colour, to 0xFF5500, and reports element id 11.
 */
package unnamed;

/** Лава */
public final class Lava extends AngledLine {
	public Lava() {
		color = 0xFF5500;
	}

	/** @see unnamed.Element#getId() */
	public final short getId() {
		return 11;
	}

	/** @see unnamed.Element#getName() */
	public final String getName() {
		return "Lava";
	}
}
