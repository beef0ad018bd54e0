package unnamed;

/**
 * Advanced Edit: a slider for each setting of the element, a switch for each 0/1 one. Reload
 * derives the element's geometry again; Reset puts back the state it had when the screen opened.
 */
public final class EditorSession extends DialogScreen {
	final Element element;
	private final EditorState model;
	private final short[] opened;

	public EditorSession(Element element, EditorState model, Host owner) {
		this(element, model, owner, element.getState());
	}

	private EditorSession(Element element, EditorState model, Host owner, short[] opened) {
		super(element.getName(), owner);
		this.element = element;
		this.model = model;
		this.opened = opened;
	}

	public Widget[] getButtons() {
		return new Widget[] {new NavigationItem(owner), new ReloadAction(this, "Reload"), new ResetStateAction(this, "Reset", opened)};
	}

	public Component getPanel() {
		IntSetting[] settings = element.getParams();
		Component[] rows = new Component[settings.length];
		for (int i = 0; i < settings.length; i++) {
			IntSetting s = settings[i];
			rows[i] = s.getMinValue() == 0 && s.getMaxValue() == 1 ? new ItemList(new Widget[] {new ToggleOption(this, s.name, s)}) : new IntSlider(s);
		}
		return new ComponentColumn(rows);
	}

	/** Shows the settings again with their current values. */
	void refresh() {
		owner.setContent(new EditorSession(element, model, owner, opened));
	}

	static void refreshAll(EditorSession session) {
		session.refresh();
	}
}
