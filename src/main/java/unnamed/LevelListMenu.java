/*
 * Builds level menus from two sources: file names listed in the level directory, sorted, then
 * built-in resource levels numbered from 1 up to the count found at construction. Every entry
 * calls back openLevel, which loads the path's elements and starts a type 2 Document. The level
 * directory is looked up once and cached.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Displays a list of levels
 * 
 */
public final  class LevelListMenu extends ScreenMenu {

	/**
	 * Null until getLevelDir first runs, so read it only through that method.
	 */
	private String levelDir = null;

	
/**
	 * @uml.property  name="builtInCount"
	 */
	private final int builtInCount = ColorUtil.countResources("/l", ".mglvl");

	protected final String getLevelDir() {
		if (levelDir == null) levelDir = PathUtil.getLevelRoot();
		return levelDir;
	}

		public LevelListMenu( Host host) {
		super(host, "Levels");
		Log.info(builtInCount + " built-in levels found");
	}

	public final Widget[] listLevels() {
		Vector vector = new Vector();
		String list[]=new String[0];
		try {
			list = listFiles(getLevelDir());
			// A null listing counts as an empty directory, and nothing is sorted.
			if (list == null) {
				list = new String[0];
			} else sortNames(list);
		} catch (IOException ioe) {
			Log.error(ioe);
		}
		
			try {
				for (int i=0; i<list.length; i++) {
					final String path = this.getLevelDir()+list[i];
					try {
						// A failure building one entry is skipped silently, so the other files
						// still appear.
						vector.addElement(new LevelFileItem(this, path, path));
					} catch (Exception e) {}
				}
			} catch (Exception ioe) {
				Log.error(ioe);
			}
	

		try {
			for (int i=0; i<builtInCount; i++) {
				final String path = "resource:///l"+(i+1)+".mglvl";
				Log.info("Loading "+path);
				try {
					ResourceLevelItem item = new ResourceLevelItem(this, path);
					// Built-in entries get their default background shaded by -90 to set them
					// apart from file entries.
					item.setNormalBg(ColorUtil.shade(item.getNormalBg(), -90f));
					vector.addElement(item);
					Log.info("Loaded "+path);
				} catch (Exception e) {}
			}
		} catch (Exception ioe) {
			Log.error(ioe);
		}
		// Copies the Vector into a Widget array, keeping file entries before built-in ones.
		Widget result[] = new Widget[vector.size()];
		for (int i=0; i<vector.size(); i++) {
			result[i] = (Widget) vector.elementAt(i);
		}
		return result;
	}

	public final Widget[] getMenuItems() {
		String list[] = null;
		try {
			list = listFiles(getLevelDir());
		} catch (IOException ioe) {
			Log.error(ioe);
		}
		// Unlike listLevels, a null listing is replaced before sorting, so sortNames always
		// receives an array.
		if (list == null) list=new String[0];
		sortNames(list);
		Widget items[] = new Widget[list.length + builtInCount];
		for (int i=0; i<list.length; i++) {
			final String path = list[i];
			items[i] = new LevelFileAction(this, path, path);
		}
		for (int i=0; i<builtInCount; i++) {
			final String path = "/l"+(i+1)+".mglvl";
			final String path2 = "resource://"+path;
			final Widget item = new BuiltInLevelAction(this, path.substring(1)+" (built-in)", path2);
			item.setNormalBg(ColorUtil.shade(item.getNormalBg(), -90f));
			items[list.length + i] = item;
		}
		return items;
	}

		public final  void openLevel(String path) {
			Element[] data = ColorUtil.loadElements(path);
			// Levels opened from the list use type 2, the same type newLevel uses.
			App.start(new Document(2, data, path));
	}

		final protected  void newLevel() {
		App.start(new Document(2));
	}

}
