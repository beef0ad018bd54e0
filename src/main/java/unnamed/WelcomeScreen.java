/*
 * Opening tutorial step that shows the app icon centered in the content area and fills no content
 * of its own.
 */
package unnamed;

public final class WelcomeScreen extends TutorialScreen {
  public WelcomeScreen(Widget[] buttons, NavigationListener listener) {
    super("Welcome to the editor for mobapp-game"
        , buttons, listener);
  } 

  public final void fill() {}

  public final Component getPanel() {
    return Resources.getIcon();
  }

  public final void layoutContent(Component icon, int x, int y, int w, int h) {
    int usableHeight = h - (padding << 1);
    int usableWidth = w - (padding << 1);
    // Icon is a square sized to the smaller usable side and centered; for example, a 200x300 area
    // with padding 10 gives 180x180.
    icon.setSize(Math.min(usableHeight, usableWidth),
                 Math.min(usableHeight, usableWidth))
        .align(x + (w / 2), y + (h / 2), Graphics.HCENTER | Graphics.VCENTER);
  }
}
