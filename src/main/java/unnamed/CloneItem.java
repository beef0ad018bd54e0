/*
 * Menu entry that copies the menu's element, adds the copy to the model, selects the copy's first
 * handle and closes the menu.
 */
package unnamed;

final class CloneItem extends Widget {

	
/**
	 * @uml.property  name="menu"
	 * @uml.associationEnd  
	 */
	private final ElementMenu menu;

		CloneItem( ElementMenu menu, String name) {
		super(name);
		this.menu = menu;
		
	}
	public final  void invoke() {
		Element clone = menu.element.copy();
		menu.model.addElement(clone);
		menu.model.selectHandle(clone, 0);
		ElementMenu.onClone(this.menu);
	}
}
