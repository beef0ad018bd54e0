package unnamed;

import java.io.IOException;

/**
 * A list screen shown over its owner: the rows of getMenuItems and a Back button.
 */
public abstract class ScreenMenu extends DialogScreen {

	public ScreenMenu(Host owner, String title) {
		super(title, owner);
	}

	public abstract Widget[] getMenuItems();

	public Widget[] getButtons() {
		return new Widget[] {new NavigationItem(owner)};
	}

	public Component getPanel() {
		return new ItemList(getMenuItems());
	}

	/** The names in the folder; no folder (null) lists nothing (null). */
	protected String[] listFiles(String folder) throws IOException {
		return folder == null ? null : FileUtil.listFiles(folder);
	}

	/** Puts the listed names in alphabetical order. */
	protected void sortNames(String[] names) {
		for (int i = 1; i < names.length; i++) {
			for (int j = i; j > 0 && names[j].compareTo(names[j - 1]) < 0; j--) {
				String name = names[j];
				names[j] = names[j - 1];
				names[j - 1] = name;
			}
		}
	}
}
