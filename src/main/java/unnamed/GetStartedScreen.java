/*
 * Tutorial step that shows a fixed introductory text and moves focus to its last navigation
 * button.
 */
package unnamed;

public final class GetStartedScreen extends TutorialScreen {
  private final TextBlock textBlock = new TextBlock();
  
  public GetStartedScreen(Widget[] buttons, NavigationListener listener) {
    super("Let's get started", buttons, listener);
  } 

  public final void onLayout() {
    super.onLayout();
    // Focus starts on the last button, so the step opens on that button rather than the first.
    container.setFocusIndex(container.getItemCount() - 1);
  } 
  
  public final void fill() {
    // Runs from TutorialScreen.activateOnce, only once per screen.
    textBlock.setText("This app lets you to create structures and levels for mobapp-game. You can load structures into the game by pressing \"Load Structures\" in the main menu. Let's choose a folder to save structures and levels you'll create into.");
  } 

  public final Component getPanel() {
    return textBlock;
  } 
}
