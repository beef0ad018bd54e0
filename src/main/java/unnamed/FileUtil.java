package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/**
 * Files over JSR-75: paths start at "file:///", folder names end in "/".
 */
public final class FileUtil {

	/** The file-system roots, e.g. "c/". */
	public static String[] listRoots() {
		return toArray(FileSystemRegistry.listRoots());
	}

	/** The names in a folder; subfolders end in "/". */
	public static String[] listFiles(String folder) throws IOException {
		FileConnection fc = (FileConnection) Connector.open(folder, Connector.READ);
		try {
			return toArray(fc.list());
		} finally {
			fc.close();
		}
	}

	/** One candidate path of the folder with this name per root, e.g. "file:///c/name/". */
	public static String[] listFolders(String name) {
		String[] paths = listRoots();
		for (int i = 0; i < paths.length; i++) {
			paths[i] = "file:///" + paths[i] + name + "/";
		}
		return paths;
	}

	/** Creates the folder; one that exists already is kept. */
	public static void createFolder(String folder) throws IOException {
		FileConnection fc = (FileConnection) Connector.open(folder);
		try {
			if (!fc.exists()) {
				fc.mkdir();
			}
		} finally {
			fc.close();
		}
	}

	/** Creates a file in the folder and deletes it again: fails where the folder takes no files. */
	public static void createFile(String folder) throws IOException {
		FileConnection fc = (FileConnection) Connector.open(folder + ".check");
		try {
			fc.create();
			fc.delete();
		} finally {
			fc.close();
		}
	}

	private static String[] toArray(Enumeration e) {
		Vector v = new Vector();
		while (e.hasMoreElements()) {
			v.addElement(e.nextElement());
		}
		String[] a = new String[v.size()];
		v.copyInto(a);
		return a;
	}
}
