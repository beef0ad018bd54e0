/*
 * Holds recovered elements with their file path, storing an empty path as null.
 */
package unnamed;

public final class AutoSaveData {
	final Element[] elements;
	final String savePath;

	public AutoSaveData(Element[] elements, String path) {
		this.elements=elements;
		if ("".equals(path)) path=null;
		savePath=path;
	}
}
