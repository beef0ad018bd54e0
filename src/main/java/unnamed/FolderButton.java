/*
 * List entry that shows one folder name; invoking it has no effect.
 */
package unnamed;

final class FolderButton extends Widget {
  FolderButton(FolderScanTask outer, String name) {
    super(name);
  } 

  public final void invoke() {}
}
