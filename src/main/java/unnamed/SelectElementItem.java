/*
 * Menu entry for one of the element's regular handles; invoking it selects the handle at its index
 * in the model, then closes the menu.
 */
package unnamed;

final class SelectElementItem extends Widget {


	
/**
	 * @uml.property  name="index"
	 */
	private final int index;

	
/**
	 * @uml.property  name="menu"
	 * @uml.associationEnd  
	 */
	private final ElementMenu menu;

		SelectElementItem( ElementMenu menu, String name, int index) {
		super(name);
		this.menu = menu;
		this.index=index;
	}
	public final  void invoke() {
		menu.model.selectHandle(menu.element, index);
		ElementMenu.onSelectElement(this.menu);
	}
}
