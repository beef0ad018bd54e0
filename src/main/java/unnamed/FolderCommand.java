package unnamed;

final class FolderCommand extends Widget {
	FolderCommand(final FolderListLoader loader, final String commandName) {
		super(commandName);
	}
	/**
	 * Invoke is empty. FinishCommand reads this command's label as the folder.
	 */
	@Override
	public final void invoke() {
	}
}
