/*
 * Menu entry whose label is also its resource path; invoking it opens that level through the list.
 */
package unnamed;

final class ResourceLevelItem extends Widget {

	
/**
	 * @uml.property  name="levels"
	 * @uml.associationEnd  
	 */
	private final LevelListMenu levels;

		ResourceLevelItem( LevelListMenu levels, String path) {
		super(path);
		this.levels = levels;
		
	}
	public final  void invoke() {
		levels.openLevel(label);
	}
}
