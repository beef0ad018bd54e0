package unnamed;

import java.io.IOException;

/**
 * Lists the current directory and hands the entries to the browser.
 */
class FetchTask implements Runnable {
    final FilePicker owner;

    FetchTask(FilePicker owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            // If listing fails the entries stay unchanged and the error is logged.
            FilePicker.showFiles(owner, FileUtil.listFiles(owner.currentPath));
        } catch (IOException ex) {
            Log.error(ex);
        }
    }
}
