package unnamed;

/** Обработчик относительной координаты y */
final class LinkDYProperty extends IntSetting {
	private final Link link;

	LinkDYProperty(Link ln, String title) {
		super(title);
		link = ln;
	}

	/** @see unnamed.IntSetting#getValue() */
	public final int getValue() {
		return link.getDY();
	}

	/** @see unnamed.IntSetting#setValue(int) */
	public final void setValue(int value) {
		// With a parent this is relative; without one it sets y directly.
		link.setDY((short) value);
	}

	/** @see unnamed.IntSetting#isEnabled() */
	public final boolean isEnabled() {
		// Enabled only with a parent, since without one the offset is the absolute coordinate.
		return link.parent != null;
	}
}
