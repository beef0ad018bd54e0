/*
 * Runs on its own thread: lists the picker's current folder and shows the names; IOException is
 * only logged.
 */
package unnamed;

import java.io.IOException;

final class FileLoadTask implements Runnable {
	private final FilePicker owner;

	FileLoadTask (FilePicker owner) {
		this.owner = owner;
	}

	public final void run () {
		try {
			String[] names = FileUtil.listFiles(owner.currentPath);
			FilePicker.showFiles(owner, names);

		} catch (IOException e) {
			Log.error(e);
		}
	}
}
