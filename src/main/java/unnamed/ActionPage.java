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
	 * @uml.property  name="index"
	 */
	private final int index;

		ActionPage( StartScreen startScreen, Host host, Element parts[], int index, Element elements[], String levelName) {
		super(host, parts);
	this.index = index;
	this.levelFiles = elements;
	this.levelName = levelName;
}
	public final  void restore() {
	// Restores by posting the saved elements under the stored index and level name.
	App.start(new Document(index, levelFiles, levelName));
}

		/**
		 * Removes the auto-save at index before the dialog closes; nothing is restored.
		 */
		public final  void delete() {
		deleteAutoSave(index);
		closeScreen();
	}
}
