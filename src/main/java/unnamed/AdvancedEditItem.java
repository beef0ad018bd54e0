/*
 * Menu entry that, when invoked, replaces the element menu's content with an EditorSession built
 * from that menu's element and model, hosted by the menu.
 */
package unnamed;

final class AdvancedEditItem extends Widget {


	
/**
	 * @uml.property  name="parent"
	 * @uml.associationEnd  
	 */
	private final Host parent;

	
/**
	 * @uml.property  name="menu"
	 * @uml.associationEnd  
	 */
	private final ElementMenu menu;

		AdvancedEditItem( ElementMenu menu, String name, Host parent) {
		super(name);
		this.menu=menu;
		this.parent=parent;
		
	}
	public final  void invoke() {
		menu.setContent(new EditorSession(menu.element, menu.model, parent));
	}
}
