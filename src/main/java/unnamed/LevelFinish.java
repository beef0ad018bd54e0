package unnamed;

/** Конец уровня */
public final class LevelFinish extends AngledLine {
	/**
	 * Same green as LevelStart. Only the colour, id 10 and name differ from AngledLine.
	 */
	public LevelFinish() {
		color = 0x00FF00;
	}

	/** @see unnamed.Element#getId() */
	public final short getId() {
		return 10;
	}

	/** @see unnamed.Element#getName() */
	public final String getName() {
		return "Level Finish";
	}
}
