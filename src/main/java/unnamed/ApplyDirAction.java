package unnamed;

class ApplyDirAction extends Button {
    final FileBrowser owner;

    ApplyDirAction(FileBrowser owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onClick() {
        // In mode 1 a directory path is not accepted.
        if ((FileBrowser.getMode(owner) == 1)
                && (FileBrowser.getSelectedPath(owner).endsWith(String.valueOf('/')))) {
            return;
        }

        // The selected path goes to the sink, and the browser stays open.
        FileBrowser.getSink(owner).addPath(FileBrowser.getSelectedPath(owner));
    }
}
