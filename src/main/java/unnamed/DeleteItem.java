/*
 * Menu entry that finds the menu's element's index in the model, removes it there, then closes the
 * menu.
 */
package unnamed;

final class DeleteItem extends Widget {


	
/**
	 * @uml.property  name="menu"
	 * @uml.associationEnd  
	 */
	private final ElementMenu menu;

		DeleteItem( ElementMenu menu, String name) {
		super(name);
		this.menu = menu;
		
	}
	public final  void invoke() {
		EditorState model = menu.model;
		int index = model.indexOf(menu.element);
		model.removeElement(index);
		ElementMenu.onDelete(this.menu);
	}
}
