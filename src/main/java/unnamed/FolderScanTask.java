package unnamed;

final class FolderScanTask implements Runnable {
  private final FolderScreen screen;

  FolderScanTask(FolderScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    // One button per folder name, in the listed order.
    String[] folderNames = FileUtil.listFolders("MobappGame");
    screen.folderButtons = new Widget[folderNames.length];
    for(int i = 0; i < folderNames.length; i++) screen.folderButtons[i] = new FolderButton(this, folderNames[i]);

    screen.panel.setItems(screen.folderButtons);
    // Focus goes to the last folder; an empty list gives index -1.
    screen.panel.setFocusIndex(screen.panel.items.length - 1);
    // The screen is laid out again (half height, then full height) with the new items; skipped
    // before the screen has a size.
    if(screen.width != 0 && screen.height != 0) {
      screen.onBoundsChanged(screen.posX, screen.posY,
          screen.width, screen.height / 2);
      screen.onBoundsChanged(screen.posX, screen.posY,
          screen.width, screen.height);
    }
    screen.listener.requestRepaint();
  }
}
