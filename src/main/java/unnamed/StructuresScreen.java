/*
 * Tutorial step that explains structures with a fixed text and starts focus on the last button.
 */
package unnamed;

public final class StructuresScreen extends TutorialScreen {
  private final TextBlock textBlock = new TextBlock();
  
  public StructuresScreen(Widget[] buttons, NavigationListener listener) {
    super("What are structures?", buttons, listener);
  } 

  public final void onLayout() {
    super.onLayout();
    // Focus starts on the last navigation button, the same as in the other text steps.
    container.setFocusIndex(container.getItemCount() - 1);
  } 

  public final void fill() {
    // Runs from TutorialScreen.activateOnce, only once per screen.
    textBlock.setText("The structures can be compared to parts of an endless puzzle, and the world of mobapp-game is just a random combination of them. You can create your own structures, load them into the game and the game will use them to generate the world on a par with the built-in ones.");
  } 

  public final Component getPanel() {
    return textBlock;
  }
}
