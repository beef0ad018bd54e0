/*
 * Base for wizard steps. It holds the navigation buttons and listener, and on each layout calls
 * activateOnce so a subclass's fill runs before the base layout; it then makes the button
 * container wrap, cycle and not scroll.
 */
package unnamed;

public abstract class TutorialScreen extends Screen {
  private boolean done = false;
  private final Widget[] buttons;
  protected NavigationListener listener;
  public TutorialScreen(String title, Widget[] buttons, NavigationListener listener) {
    super(title);
    this.buttons = buttons;
    // A null buttons array is only reported through a printed stack trace; construction continues,
    // and getButtons then returns null.
    if(this.buttons == null) {
      try {
				throw new IllegalArgumentException("buttons is null " + getClass().getName());
      } catch(Exception e) {
				e.printStackTrace();
      } 
    } 
    this.listener = listener;
  } 

  public void onLayout() {
    // fill runs before the base layout on the first pass.
    activateOnce();
    super.onLayout();
    container.setWrap(true);
    container.setCyclic(true);
    container.setScrollable(false);
  } 

  public final Widget[] getButtons() {
    return buttons;
  } 

  public final void activateOnce() {
    // fill runs once, on the first show; later calls return early.
    if(done)
      return;
    fill();
    done = true;
  } 

  public abstract void fill();
}
