/*
 * Wizard step where the user picks a game folder. fill starts a background scan that fills
 * folderButtons and the panel, and the Finish button, placed in button slot 1 on each layout,
 * reads the focused entry's label.
 */
package unnamed;

public final class FolderScreen extends TutorialScreen {
  final ItemList panel = new FolderPanel(this);
  Widget[] folderButtons;

  public FolderScreen(Widget[] buttons, NavigationListener listener) {
    super("Let's choose the game folder", buttons, listener);
  } 

  public final void onLayout() {
    super.onLayout();
    container.setFocusIndex(container.getItemCount() - 1);
    // Overwrites button slot 1 with Finish, so the buttons array passed in needs at least two
    // entries.
    container.items[1] = new FinishButton(this, "Finish");
    panel.setCyclic(true);
  } 

  public final void fill() {
    new Thread(new FolderScanTask(this)).start();
    // Item height is a quarter of the padding.
    panel.setItemHeight(padding / 4);
  } 

  public final void layoutContent(Component panel, int x, int y, int w, int h) {
    if(panel != null) {
      // Leaves padding on both sides; the list is then bottom-centered, sitting one padding above
      // the area's bottom edge.
      int mh = h - (padding << 1);
      int mw = w - (padding << 1);
      ((ItemList) panel).layout(mw, mh,
          -1, true).align(x + (w / 2), y + h - padding, Graphics.BOTTOM | Graphics.HCENTER);
    }
  }

  public final Component getPanel() {
    return panel;
  } 

  public final void reapplySize() {
    super.reapplySize();
    panel.setScrollable(true);
  }
}
