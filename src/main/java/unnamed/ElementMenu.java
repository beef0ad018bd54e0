package unnamed;

/** A dialog menu containing operations that can be performed on an element */
public final  class ElementMenu extends DialogScreen {
	final Element element;
	final EditorState model;
	private Widget[] items;

	public ElementMenu(Element element, EditorState model,  Host parent) {
		super("Edit "+element.getName(), parent);
		this.element = element;
		this.model = model;
	
	}

	public final Widget[] getButtons() {
		return new Widget[] { new NavigationItem(owner) };
	}

	public final Component getPanel() {
		Handle[] handles = element.getHandles();
		Handle[] connections = element.getExtraHandles();
		// One row per handle, then one per connection, then four fixed actions at the end. For
		// example, 3 handles and 2 connections give 9 rows.
		items = new Widget[handles.length+connections.length + 4];
		for(int i=0; i<handles.length; i++) {
			
			items[i] = new SelectElementItem(this, handles[i].getName(), i);
		}
		for(int i=0; i<connections.length; i++) {
			// Connection rows are numbered after all handles, and this combined number is what the
			// row passes on when selected.
			final int index = i+handles.length;
			items[index] = new SelectConnectionItem(this, connections[i].getName(), index).setNormalBg(0x201010);
		}
		Widget cloneItem = new CloneItem(this, "Clone");
		Widget linkItem = new CreateLinkItem(this, "Create Link");
		Widget advancedEdit = new AdvancedEditItem(this, "Advanced Edit", this).setNormalBg(0x222200);
		Widget deleteItem = new DeleteItem(this, "Delete element").setNormalBg(0x550000);
		// An EndPoint or LevelStart cannot be cloned or deleted, so those rows are shown disabled.
		if ((element instanceof EndPoint) || (element instanceof LevelStart)) {
			cloneItem.setEnabled(false);
			deleteItem.setEnabled(false);
		}
		// The four fixed actions always take the last four slots, whatever the handle and
		// connection counts.
		items[items.length - 4] = cloneItem;
		items[items.length - 3] = linkItem;
		items[items.length - 2] = advancedEdit;
		items[items.length - 1] = deleteItem;
		return new ItemList(items);
	}
	/**
	 * Called when a handle is selected
	 */
	static void onSelectElement(  ElementMenu menu) {
		menu.closeScreen();
	}
	/**
	 * Called when a connection is selected
	 */
	static void onSelectConnection(  ElementMenu menu) {
		menu.closeScreen();
	}
	/**
	 * Called when the element is cloned
	 */
	static void onClone(  ElementMenu menu) {
		menu.closeScreen();
	}
	/**
	 * Called when the "create link" option is selected.
	 */
	static void onCreateLink(  ElementMenu menu) {
		menu.closeScreen();
	}
	/**
	 * Called when the element is deleted
	 */
	static void onDelete(  ElementMenu menu) {
		menu.closeScreen();
	}
}
