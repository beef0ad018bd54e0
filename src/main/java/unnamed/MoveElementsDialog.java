/*
 * Dialog with dx and dy sliders for moving a given set of elements. OK translates them and closes
 * the screen; the second button is a NavigationItem built from the parent host.
 */
package unnamed;

public final class MoveElementsDialog extends DialogScreen {
	private final Host parent;
	final Element[] elements;
	final IntSetting dxField;
	final IntSetting dyField;

	public MoveElementsDialog (Host parent, Element[] selectedElements) {
		super("Move all elements", parent);
		this.parent = parent;
		this.elements = selectedElements;
		dxField = new IntSetting("dx");
		dyField = new IntSetting("dy");
	}

	public final Widget[] getButtons () {
		return new Widget[] {new MoveConfirmCommand(this, "OK"), new NavigationItem(parent)};
	}

	public final Component getPanel () {
		return new ComponentColumn(new Component[] {new IntSlider(dxField), new IntSlider(dyField)});
	}

	static void runMove (MoveElementsDialog dialog) {
		dialog.closeScreen();
	}
}
