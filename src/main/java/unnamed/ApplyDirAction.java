/*
 * Button that hands the picker's selected path to the navigator's onChoose, except in mode 1 when
 * the path ends with a slash.
 */
package unnamed;

class ApplyDirAction extends Widget {
    final FilePicker owner;

    ApplyDirAction(FilePicker owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void invoke() {
        // In mode 1 a directory path is not accepted.
        if ((owner.mode == 1)
                && (owner.selectedPath.endsWith(String.valueOf('/')))) {
            return;
        }

        owner.navigator.onChoose(owner.selectedPath);
    }
}
