package unnamed;

import java.io.IOException;

/**
 * Lists the current directory and hands the entries to the browser.
 */
class FetchTask implements Runnable {
    final FileBrowser owner;

    FetchTask(FileBrowser owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            // If listing fails the entries stay unchanged and the error is logged.
            FileBrowser.setEntries(owner, FileUtil.listFiles(FileBrowser.getDirectory(owner)));
        } catch (IOException ex) {
            Log.error(ex);
        }
    }
}
