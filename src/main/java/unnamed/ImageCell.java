/*
 * Displays an image that is rescaled whenever the component's bounds change and drawn at their
 * center; it ignores clicks and keys and reports no active state.
 */
package unnamed;

public class ImageCell extends AbstractComponent {
    private AppImage icons;
    private AppImage icon = null;

    public ImageCell(AppImage icons) {
        this.icons = icons;
    }

    public boolean hasActiveState() {
        return false;
    }

    protected boolean onClick(int x, int y) {
        return false;
    }

    protected boolean onKeyPress(int key, int i) {
        return false;
    }

    protected void onBoundsChanged(int left, int top, int width, int height) {
        // Until this runs, icon stays null and paintContent draws nothing.
        icon = icons.getScaled(width, height);
    }

    protected void paintContent(Graphics g, int left, int top, int width, int height, boolean inactive) {
        if (icon != null) {
            // The point passed is the center of the bounds, e.g. left 10 and width 40 give x 30.
            g.drawImage(icon.image, left+width/2, top+height/2, 3);
        }
    }
}
