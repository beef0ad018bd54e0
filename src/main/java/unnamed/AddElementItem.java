package unnamed;

/** A row of the list of elements to add: places a new element of its id with the cursor. */
final class AddElementItem extends Widget {
	private final Document document;
	private final short id;

	AddElementItem(Document document, short id) {
		super(Element.create(id).getName());
		this.document = document;
		this.id = id;
	}

	public final void invoke() {
		document.removeContent();
		document.state.place(Element.create(id));
		document.state.setPoint((short) document.canvas.cursorX, (short) document.canvas.cursorY, true);
	}
}
