package unnamed;

final class FolderCheckDialog extends DialogScreen {
  public FolderCheckDialog(String title, Host screen) {
    super(title, screen);
  } 

  public final void onLayout() {
    super.onLayout();
    // Animation thread starts once the dialog is shown over its owner, so its repaints reach it.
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
