/*
 * Menu entry for a built-in level; invoking it hands its stored resource path, unchanged, to the
 * level list's openLevel, which loads and starts it.
 */
package unnamed;

final class BuiltInLevelAction extends Widget {


	
/**
	 * @uml.property  name="path"
	 */
	private final String path;

	
/**
	 * @uml.property  name="levels"
	 * @uml.associationEnd  
	 */
	private final LevelListMenu levels;

		BuiltInLevelAction( LevelListMenu levels, String name, String path) {
		super(name);
		this.levels = levels;
		this.path = path;
	}

	
	public final  void invoke() {
		levels.openLevel(path);
	}
}
