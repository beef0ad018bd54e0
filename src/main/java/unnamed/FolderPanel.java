/*
 * Folder list whose click handling runs the base behavior and then always returns false.
 */
package unnamed;

final class FolderPanel extends ItemList {

  FolderPanel(FolderScreen outer) {
  } 

  public final boolean onClick(int x, int y) {
    super.onClick(x, y);

    return false;
  } 
}
