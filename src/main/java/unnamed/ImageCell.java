package unnamed;

/**
 * A non-interactive cell showing one icon. The icon is fetched for the current size at layout time
 * and drawn at the area's centre.
 */
public class ImageCell extends AbstractComponent {
    private Icons icons;
    private Icons icon = null;

    public ImageCell(Icons icons) {
        this.icons = icons;
    }

    public boolean hasActiveState() {
        return false;
    }

    protected boolean pointerSelect(int x, int y) {
        return false;
    }

    protected boolean handleKeyPress(int key, int i) {
        return false;
    }

    protected void layoutCells(int left, int top, int width, int height) {
        // The icon is refetched on every layout so it matches the new size.
        icon = icons.getIcon(width, height);
    }

    protected void paintCells(Graphics g, int left, int top, int width, int height, boolean inactive) {
        if (icon != null) {
            g.drawImage(icon, left+width/2, top+height/2, 3);
        }
    }
}
