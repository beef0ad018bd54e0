package unnamed;

/** The Back button: closes the popup its target shows. */
final class NavigationItem extends Widget {
	private final Host target;

	NavigationItem(Host target) {
		super("Back");
		this.target = target;
	}

	public final void invoke() {
		target.removeContent();
	}
}
