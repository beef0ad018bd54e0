package unnamed;

final class FolderCheckDialog extends DialogScreen {
  int progress = 100;
  public FolderCheckDialog(String title, Host screen) {
    super(title, screen);
    // Animation thread starts once per dialog, in the constructor.
    new Thread(new LoadingAnimator(this), "loading anim").start();
  } 

  public final boolean isCancelable() {
    return true;
  } 

  public final Widget[] getButtons() {
    Widget cancel = new CancelButton(this, "Cancel");
    // Cancel starts unselected.
    cancel.selected = false;
    return new Widget[]{
      cancel
    };
  } 

  public final Component getPanel() {
    return new LoadingView(this);
  } 
}
