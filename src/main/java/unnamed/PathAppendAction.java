/*
 * Appends its suffix to the file picker's path when invoked. A suffix ending in a slash descends
 * into that directory and reloads the listing; any other suffix only updates the displayed path.
 */
package unnamed;

class PathAppendAction extends Widget {
    final FilePicker owner;
    private final String suffix;

    PathAppendAction(
            FilePicker owner,
            String label,
            String suffix) {
        super(label);
        this.owner = owner;
        this.suffix = suffix;
    }

    public void invoke() {
        if (suffix.endsWith(String.valueOf('/'))) {
            if (owner.mode == 1) {
                // Entering a directory in mode 1 clears the remembered name, so the new path shows
                // only the directory.
                owner.defaultName = "";
            }

            owner.currentPath = owner.currentPath + suffix;
            FilePicker.updatePath(owner, owner.currentPath + owner.defaultName);
            FilePicker.loadFile(owner);
        } else {
            if (owner.mode == 1) {
                // In mode 1, a chosen file becomes the default name kept for later directories.
                owner.defaultName = suffix;
            }
            
            FilePicker.updatePath(owner, owner.currentPath + suffix);
        }
    }
}
