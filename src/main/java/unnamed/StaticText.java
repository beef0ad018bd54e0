package unnamed;

/**
 * Description list that is never busy.
 */
final class StaticText extends EntryList {
	StaticText(LabeledWidget owner) {
	}

	public final boolean isBusy() {
		return false;
	}
}
