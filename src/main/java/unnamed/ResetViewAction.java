package unnamed;

class ResetViewAction extends Button {
    final FileBrowser owner;

    ResetViewAction(FileBrowser owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void onClick() {
        // The browser is deactivated before the sink commits the chosen path.
        owner.setActive(false);
        FileBrowser.getSink(owner).commitPath();
    }
}
