package unnamed;

/**
 * Paths in the game folder: the folder chosen in the wizard holds the structures, its subfolder
 * "Levels/" the levels.
 */
public final class PathUtil {

	/** The folder a path lies in, up to its last "/"; a folder path is its own. */
	public static String getParentPath(String path) {
		return path.substring(0, path.lastIndexOf('/') + 1);
	}

	/** The levels subfolder of the folder a path lies in. */
	public static String getSubfolderPath(String path) {
		return getParentPath(path) + "Levels/";
	}

	/** Keeps the folder as the game folder, across starts. */
	public static void setGamePath(String folder) {
		Config.set("gamePath", folder);
	}

	/** The game folder's levels subfolder; null without a game folder. */
	public static String getLevelRoot() {
		String path = Config.getGamePath();
		return path == null ? null : getSubfolderPath(path);
	}
}
