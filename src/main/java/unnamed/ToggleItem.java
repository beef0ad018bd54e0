package unnamed;

/**
 * A menu item used to toggle something on and off
 * 
 *
 */
final class ToggleItem extends Widget {

	
/**
	 * @uml.property  name="startsGame"
	 */
	private final boolean startsGame;
		
	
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

		ToggleItem( StartScreen parent, String name, boolean startsGame,  StartScreen target) {
		super(name);
		this.parent=parent;
		this.startsGame = startsGame;
		this.target=target;
	}
	public final  void invoke() {
		// The fixed flag selects the action, not a current state. When it is set, music is turned
		// off and a new MenuScreen is posted; otherwise the SettingsScreen opens.
		if (startsGame) {
			StartScreen.setMusicEnabled(false);
			App.start(new MenuScreen());
		} else {
			parent.showScreen(new SettingsScreen(target));
		}
	}
}
