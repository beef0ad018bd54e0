package unnamed;

final class FolderCreator implements Runnable {
  private String path;

  private final String folderName;
  private final FolderScreen screen;
  FolderCreator(FolderScreen screen, String folderName) {
    this.screen = screen;
    this.folderName = folderName;
  }

  /**
   * Three steps run in order. A failure shows an error and is logged but later steps still run;
   * onSuccess fires only when the file step succeeds.
   */
  public final void run() {
    // Reset before each step, so a failure log names that step's path or null.
    path = null;
    try {
      path = PathUtil.getParentPath(folderName);
      FileUtil.createFolder(path);
    } catch(Throwable e) {
      screen.showError();
      Log.error("Can't create folder \"" + path + ": ", e);
    }
    path = null;
    try {
      path = PathUtil.getSubfolderPath(folderName);
      Log.info("creating subfolder: " + path);
      FileUtil.createFolder(path);
    } catch(Throwable e) {
      screen.showError();
      Log.error("Can't create folder " + "\"" + path + "\": ", e);
    }
    try {
      FileUtil.createFile(folderName);
      PathUtil.touch(folderName);
      screen.listener.onNext();
    } catch(Exception e) {
      screen.showError();
      Log.error("Can't create file in this folder: ", e);
    }
  } 
}
