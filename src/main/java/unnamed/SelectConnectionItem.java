/*
 * Menu entry for one extra handle; its index is offset past the element's regular handles, and
 * invoking it selects that handle and closes the menu.
 */
package unnamed;

final class SelectConnectionItem extends Widget {


	
/**
	 * @uml.property  name="index"
	 */
	private final int index;

	
/**
	 * @uml.property  name="menu"
	 * @uml.associationEnd  
	 */
	private final ElementMenu menu;

		SelectConnectionItem( ElementMenu menu, String name, int index) {
		super(name);
		this.menu = menu;
		this.index=index;
		
	}
	public final  void invoke() {
		menu.model.selectHandle(menu.element, index);
		ElementMenu.onSelectConnection(this.menu);
	}
}
