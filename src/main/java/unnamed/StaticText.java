/*
 * A RowList variant that always reports itself as not busy.
 */
package unnamed;

final class StaticText extends RowList {
	StaticText(Screen owner) {
	}

	public final boolean isBusy() {
		return false;
	}
}
