package unnamed;

class PathAppendAction extends Button {
    final FileBrowser owner;
    private final String suffix;

    PathAppendAction(
            FileBrowser owner,
            String label,
            String suffix) {
        super(label);
        this.owner = owner;
        this.suffix = suffix;
    }

    public void onClick() {
        // A suffix ending in '/' enters that directory. Directory "a/" with suffix "b/" becomes
        // "a/b/".
        if (suffix.endsWith(String.valueOf('/'))) {
            // In mode 1, a stored file name is cleared on entering a directory.
            if (FileBrowser.getMode(owner) == 1) {
                FileBrowser.setFileName(owner, "");
            }

            FileBrowser.setDirectory(owner, FileBrowser.getDirectory(owner) + suffix);
            FileBrowser.setSelectedPath(owner, FileBrowser.getDirectory(owner) + FileBrowser.getFileName(owner));
            FileBrowser.refresh(owner);
        } else {
            if (FileBrowser.getMode(owner) == 1) {
                FileBrowser.setFileName(owner, suffix);
            }
            
            // A file keeps the current directory and selects directory + suffix.
            FileBrowser.setSelectedPath(owner, FileBrowser.getDirectory(owner) + suffix);
        }
    }
}
