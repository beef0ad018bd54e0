/*
 * Menu entry that adds a duplicate of the menu's element to the model and then closes the menu.
 */
package unnamed;

final class CreateLinkItem extends Widget {


	
/**
	 * @uml.property  name="menu"
	 * @uml.associationEnd  
	 */
	private final ElementMenu menu;

		CreateLinkItem( ElementMenu menu,  String name) {
		super(name);
		this.menu = menu;
		
	}
	public final  void invoke() {
		final Element link = menu.element.duplicate();
		menu.model.addElement(link);
		// A duplicate of a Link takes over the source's state; any other duplicate gets its first
		// handle selected instead.
		if (menu.element instanceof Link)
			link.setState(menu.element.getState());
		else menu.model.selectHandle(link, 0);
		ElementMenu.onCreateLink(this.menu);
	}
}
