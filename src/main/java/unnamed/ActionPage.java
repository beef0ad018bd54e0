package unnamed;

/**
 * Offers to restore an auto-saved level or to delete the auto-save.
 */
final class ActionPage extends AutoSaveRecoveryDialog {

	
/**
	 * @uml.property  name="levelName"
	 */
	private final String levelName;

	
/**
	 * @uml.property  name="levelFiles"
	 */
	private final Element[] levelFiles;

	
/**
	 * @uml.property  name="levelType"
	 */
	private final int levelType;

		ActionPage( StartScreen startScreen, Host host, Element parts[], int levelType, Element elements[], String levelName) {
		super(host, parts);
	this.levelType = levelType;
	this.levelFiles = elements;
	this.levelName = levelName;
}
	public final  void restore() {
	// Restores by posting the saved elements under the stored level type and level name.
	App.start(new Document(levelType, levelFiles, levelName));
}

		/**
		 * Removes the auto-save of levelType before the dialog closes; nothing is restored.
		 */
		public final  void delete() {
		deleteAutoSave(levelType);
		closeScreen();
	}
}
