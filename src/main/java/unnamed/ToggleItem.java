package unnamed;

/**
 * A menu item used to toggle something on and off
 * 
 *
 */
final class ToggleItem extends Widget {

	
/**
	 * @uml.property  name="enabled2"
	 */
	private final boolean enabled2;
		
	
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

		ToggleItem( StartScreen parent, String name, boolean enabled2,  StartScreen target) {
		super(name);
		this.parent=parent;
		this.enabled2 = enabled2;
		this.target=target;
	}
	public final  void invoke() {
		// The fixed flag selects the action, not a current state. When it is set, music is turned
		// off and a new MenuScreen is posted; otherwise the SettingsScreen opens.
		if (enabled2) {
			StartScreen.setMusicEnabled(false);
			App.start(new MenuScreen());
		} else {
			parent.showScreen(new SettingsScreen(target));
		}
	}
}
