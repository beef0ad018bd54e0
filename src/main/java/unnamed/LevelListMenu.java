package unnamed;

/**
 * Displays a list of levels
 * 
 */
public final  class LevelListMenu extends ScreenMenu {

	private String levelDir = null;

	
/**
	 * @uml.property  name="builtInCount"
	 */
	private final int builtInCount = ColorUtil.countResources("/l", ".mglvl");

	/**
	 * The level directory is resolved on first use and reused afterwards.
	 */
	protected final String getLevelDir() {
		if (levelDir == null) levelDir = PathUtil.getLevelRoot();
		return levelDir;
	}

		public LevelListMenu( Host host) {
		super(host, "Levels");
		Log.info(builtInCount + " built-in levels found");
	}

	public final Widget[] getMenuItems() {
		String list[] = null;
		try {
			list = listFiles(getLevelDir());
		} catch (Exception ioe) {
			Log.error(ioe);
		}
		// If listing fails or returns null, only the built-in rows remain.
		if (list == null) list=new String[0];
		registerLevels(list);
		Widget items[] = new Widget[list.length + builtInCount];
		for (int i=0; i<list.length; i++) {
			final String path = list[i];
			// Only the bare file name is stored here; LevelFileAction adds the directory when
			// invoked.
			items[i] = new LevelFileAction(this, path, path);
		}
		for (int i=0; i<builtInCount; i++) {
			final String path = "/l"+(i+1)+".mglvl";
			final String path2 = "resource://"+path;
			final Widget item = new BuiltInLevelAction(this, path.substring(1)+" (built-in)", path2);
			// Built-in rows get a background shaded by -90 to set them apart from file rows.
			item.setNormalBg(ColorUtil.shade(item.getNormalBg(), -90f));
			items[list.length + i] = item;
		}
		return items;
	}

		/**
		 * Loads every element at the path and posts them as a new document named by that path.
		 */
		public final  void openLevel(String path) {
			Element[] data = ColorUtil.loadElements(path);
			App.start(new Document(2, data, path));
	}

		final protected  void reload() {
		App.start(new Document(2));
	}

}
