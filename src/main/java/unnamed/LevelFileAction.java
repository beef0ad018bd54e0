/*
 * Menu entry for a user level file; invoking it prefixes the stored bare file name with the level
 * directory and opens that full path.
 */
package unnamed;

final class LevelFileAction extends Widget {


	
/**
	 * @uml.property  name="path"
	 */
	private final String path;

	
/**
	 * @uml.property  name="levels"
	 * @uml.associationEnd  
	 */
	private final LevelListMenu levels;

		LevelFileAction( LevelListMenu levels, String label, String path) {
		super(label);
		this.levels = levels;
		this.path = path;
		
	}
	public final  void invoke() {
		levels.openLevel(levels.getLevelDir()+path);
	}
}
