package unnamed;

/**
 * The model of one document: its elements and the handles the cursor is driving. While target is
 * set, every cursor move drags the current handle; a click confirms it and goes on to the next.
 */
public final class EditorState {
	public String savePath;
	/** The document type: 1 structure, 2 level. */
	public int mode;
	public Element target;
	public Selection selection;
	/** Asked to edit the element nearest to a click made with no handle selected. */
	Document document;
	private Element[] elements;

	public EditorState(int mode, Element[] elements, String savePath) {
		this.mode = mode;
		this.elements = elements;
		this.savePath = savePath;
	}

	public Element[] getElements() {
		return elements;
	}

	public void addElement(Element element) {
		Element[] result = new Element[elements.length + 1];
		System.arraycopy(elements, 0, result, 0, elements.length);
		result[elements.length] = element;
		elements = result;
	}

	public int indexOf(Element element) {
		for (int i = 0; i < elements.length; i++) {
			if (elements[i] == element) return i;
		}
		return -1;
	}

	/** The links to the removed element go with it. */
	public void removeElement(int index) {
		Element removed = elements[index];
		Element[] result = new Element[elements.length - 1];
		System.arraycopy(elements, 0, result, 0, index);
		System.arraycopy(elements, index + 1, result, index, result.length - index);
		elements = result;
		for (int i = 0; i < elements.length; i++) {
			if (elements[i] instanceof Link && ((Link) elements[i]).parent == removed) {
				removeElement(i);
				i = -1;
			}
		}
	}

	/** The index counts getHandles first, then getExtraHandles, as getAllActions lists them. */
	public void selectHandle(Element element, int index) {
		select(element, new Handle[] {element.getAllActions()[index]});
	}

	/** Adds a new element and runs the cursor through its first getParamCount handles. */
	void place(Element element) {
		addElement(element);
		Handle[] handles = new Handle[element.getParamCount()];
		System.arraycopy(element.getAllActions(), 0, handles, 0, handles.length);
		select(element, handles);
	}

	private void select(Element element, Handle[] handles) {
		target = element;
		selection = new Selection(handles);
	}

	/**
	 * Drags the current handle to (x, y); links keep their offsets, so they follow a moved parent.
	 * A confirmed point goes on to the next handle, and after the last one ends the selection.
	 */
	public void setPoint(short x, short y, boolean provisional) {
		if (target == null) {
			if (!provisional && document != null) document.editNear(x, y);
			return;
		}
		short[][] offsets = new short[elements.length][];
		for (int i = 0; i < elements.length; i++) {
			if (elements[i] instanceof Link && elements[i] != target) offsets[i] = elements[i].getState();
		}
		selection.getCurrent().drag(x, y);
		for (int i = 0; i < elements.length; i++) {
			if (offsets[i] != null) elements[i].setState(offsets[i]);
		}
		if (!provisional && ++selection.index == selection.handles.length) {
			target = null;
			selection = null;
		}
	}

	/** One row per element, as getStateWithId gives it; a link stores its parent's row offset. */
	public short[][] getLevelData() {
		short[][] rows = new short[elements.length][];
		for (int i = 0; i < elements.length; i++) {
			if (elements[i] instanceof Link) ((Link) elements[i]).parentOffset = (short) (indexOf(((Link) elements[i]).parent) - i);
			rows[i] = elements[i].getStateWithId();
		}
		return rows;
	}

	/** The handles being placed, in order. */
	public static final class Selection {
		final Handle[] handles;
		int index;

		Selection(Handle[] handles) {
			this.handles = handles;
		}

		public Handle getCurrent() {
			return handles[index];
		}
	}
}
