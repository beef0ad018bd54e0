/*
 * Menu entry that opens its stored path as given; listLevels builds that path with the level
 * directory already prefixed.
 */
package unnamed;

final class LevelFileItem extends Widget {

	
/**
	 * @uml.property  name="path"
	 */
	private final String path;

	
/**
	 * @uml.property  name="levels"
	 * @uml.associationEnd  
	 */
	private final LevelListMenu levels;

		LevelFileItem( LevelListMenu levels, String label, String path) {
		super(label);
		this.levels = levels;
		this.path = path;
		
	}
	public final  void invoke() {
		levels.openLevel(path);
	}
}
