/*
 * Tutorial step that explains levels with a fixed text and starts focus on the last button.
 */
package unnamed;

public final class LevelsScreen extends TutorialScreen {
  private final TextBlock textBlock = new TextBlock();
  
  public LevelsScreen(Widget[] buttons, NavigationListener listener) {
    super("What are levels?", buttons, listener);
  } 

  public final void onLayout() {
    super.onLayout();
    // Focus goes to the last navigation button, which is where the step opens.
    container.setFocusIndex(container.getItemCount() - 1);
  } 

  public final void fill() {
    // Runs from TutorialScreen.activateOnce, only once per screen.
    textBlock.setText("Levels are completely predefined tracks. To complete a level you should touch a green finish plate. Levels are an experimental feature yet.");
  } 

  public final Component getPanel() {
    return textBlock;
  }
}
