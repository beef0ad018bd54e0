package unnamed;

final class ConfirmCommand extends Widget {
	private final FilePicker owner;

	ConfirmCommand (FilePicker owner, String label) {
		super(label);
		this.owner = owner;
	}

	public final void invoke () {
		// In mode 1 a folder selection is ignored. navigator must be set before the command is
		// used.
		if (owner.mode == 1) {
			if (owner.selectedPath.endsWith("/")) {   // if current selection is folder
				return;
			}
		}

		owner.navigator.onChoose(owner.selectedPath);
	}
}
