package unnamed;

/**
 * Shows a list of things to toggle on and off
 * 
 *
 */
final class ShowListItem extends Widget {


	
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

		ShowListItem( StartScreen parent,  String name, StartScreen target) {
		super(name);
		this.parent=parent;
		this.target = target;
	}


	
	/**
	 * Opens a new SettingsScreen for target on top of parent; this item holds no other state.
	 */
	public final  void invoke() {
		parent.showScreen(new SettingsScreen(target));
	}
}
