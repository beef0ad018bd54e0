/*
 * Lays out a file browser's list view above its footer. onLayout installs both as children before
 * the base layout runs. onBoundsChanged gives the footer full width and one row height, placed at
 * the middle of the bottom edge.
 */
package unnamed;

class LabelLayout extends BaseScreen {
    final FileBrowser owner;

    LabelLayout(FileBrowser owner) {
        this.owner = owner;
    }

    public void onLayout() {
        setChildren(new Component[]{
            FileBrowser.getListView(owner),
            FileBrowser.getFooter(owner)
        });

        super.onLayout();
    }

    /**
     * The footer is placed first because the list's height is measured from the footer's top minus
     * one margin.
     */
    protected void onBoundsChanged(int x, int y, int displayWidth, int displayHeight) {
        // Footer along the bottom edge.
        FileBrowser.getFooter(owner).withSize(
                displayWidth,
                Metrics.getRowHeight()).placeAt(
                x + displayWidth / 2,
                y + displayHeight,
                33);
        // List fills the space above the footer.
        FileBrowser.getListView(owner).setPadding(FileBrowser.getMargin(owner)/4).withSize(
                displayWidth,
                (FileBrowser.getFooter(owner).getTop()
                - FileBrowser.getMargin(owner))
                - y).placeAt(
                x + displayWidth / 2,
                (FileBrowser.getFooter(owner).getTop()
                - FileBrowser.getMargin(owner)),
                33);
    }
}
