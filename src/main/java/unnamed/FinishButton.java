/*
 * Finishes folder selection by starting folder creation for the currently focused entry.
 */
package unnamed;

final class FinishButton extends Widget {
  private final FolderScreen screen;
  FinishButton(FolderScreen screen, String str) {
    super(str);
    this.screen = screen;
  } 

  public final void invoke() {
    // Relies on the scan having filled folderButtons, and the list focus index selects the entry.
    String folderName = screen.folderButtons[screen.panel.getFocusIndex()].getLabel();
    screen.setContent(new FolderCheckDialog("Checking folder...", screen));
    // Creation runs on its own thread while the checking dialog covers the screen.
    new Thread(new FolderCreator(screen, screen.listener, folderName)).start();
  } 
}
