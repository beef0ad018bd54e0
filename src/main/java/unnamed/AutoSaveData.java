package unnamed;

public final class AutoSaveData {
	final Element[] files;
	final String folderName;

	public AutoSaveData(Element[] elements, String path) {
		files=elements;
		// An empty path is stored as null so callers only test for null.
		if ("".equals(path)) path=null;
		folderName=path;
	}
}
