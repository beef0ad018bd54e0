package unnamed;

final class FileEntryCommand extends Widget {
	private final String entryName;
	private final FilePicker owner;

	FileEntryCommand (FilePicker owner, String name, String entryName) {
		super(name);
		this.owner = owner;
		this.entryName = entryName;
	}

	public final void invoke () {
		// A folder name ends in "/" and is appended to currentPath. In mode 1, entering a folder
		// clears defaultName and choosing a file adopts the file's name.
		if (entryName.endsWith("/")) {   // subfolder
			if (owner.mode == 1) {
				owner.defaultName = "";
			}
			// currentPath is of the form
			// file:///
			// or something like
			// file:///xxx/
			// or even deeper
			// file:///xxx/yyy/zzz/
			owner.currentPath = owner.currentPath+entryName;
			FilePicker.updatePath(owner, owner.currentPath+owner.defaultName);
			FilePicker.loadFile(owner);

		} else {   // file
			if (owner.mode == 1) {
				owner.defaultName = entryName;
			}
			FilePicker.updatePath(owner, owner.currentPath+entryName);
		}
	}
}
