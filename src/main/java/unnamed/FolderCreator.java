package unnamed;

final class FolderCreator implements Runnable {
  private String path;

  private final String folderName;
  private final Screen screen;
  private final NavigationListener listener;
  FolderCreator(Screen screen, NavigationListener listener, String folderName) {
    this.screen = screen;
    this.listener = listener;
    this.folderName = folderName;
  }

  /**
   * Three steps run in order. A failure shows an error and is logged but later steps still run;
   * onNext fires only when the file step succeeds.
   */
  public final void run() {
    // Reset before each step, so a failure log names that step's path or null.
    path = null;
    try {
      path = PathUtil.getParentPath(folderName);
      FileUtil.createFolder(path);
    } catch(Throwable e) {
      screen.showError();
      Log.error("Can't create folder \"" + path + "\": ", e);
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
      PathUtil.setGamePath(folderName);
      // The check dialog closes before the wizard goes on.
      screen.removeContent();
      listener.onNext();
    } catch(Exception e) {
      screen.showError();
      Log.error("Can't create file in this folder: ", e);
    }
  } 
}
