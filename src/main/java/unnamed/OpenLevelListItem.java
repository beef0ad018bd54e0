/*
 * Menu entry that builds a fresh LevelListMenu hosted by target on each invoke and shows it from
 * parent.
 */
package unnamed;

final class OpenLevelListItem extends Widget {


	
/**
	 * @uml.property  name="target"
	 * @uml.associationEnd  
	 */
	private final StartScreen target;

	
/**
	 * @uml.property  name="parent"
	 * @uml.associationEnd  
	 */
	private final StartScreen parent;

		OpenLevelListItem( StartScreen parent, String name, StartScreen target) {
			
		super(name);
		this.parent = parent;
		this.target = target;
	}
	public final  void invoke() {
		parent.showScreen(new LevelListMenu(target));
	}
}
