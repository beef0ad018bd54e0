package unnamed;

/**
 * Opens the editor
 * 
 *
 */
final class OpenEditorItem extends Widget {


	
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

		OpenEditorItem( StartScreen parent, String name,  StartScreen target) {
		super(name);
		this.parent = parent;
		this.target = target;
	}
	/**
	 * Each invoke builds a fresh editor, a new structure, and shows it from parent.
	 */
	public final  void invoke() {
		parent.showScreen(new Document(1));
	}
	
}
