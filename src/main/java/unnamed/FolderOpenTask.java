package unnamed;

final class FolderOpenTask implements Runnable {
	private final FilePicker owner;

	FolderOpenTask (FilePicker owner) {
		this.owner = owner;
	}

	public final void run () {
		// check if this is the first invoke
		if (owner.currentPath == null) {
			// locate at root
			owner.currentPath = "file:///";

			String[] names = FileUtil.listRoots();
			FilePicker.showFiles(owner, names);
		} else {
			FilePicker.updatePath(owner, owner.currentPath+owner.defaultName);
			FilePicker.loadFile(owner);
		}
	}
}
