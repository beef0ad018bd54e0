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

		LevelFileAction( LevelListMenu levels, String path, String path2) {
		super(path);
		this.levels = levels;
		this.path = path2;
		
	}
	public final  void invoke() {
		// The stored path is a bare file name, so the level directory is prepended here.
		levels.openLevel(levels.getLevelDir()+path);
	}
}
