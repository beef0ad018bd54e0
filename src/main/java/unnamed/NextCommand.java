package unnamed;

final class NextCommand extends Command {
private final WizardScreen owner;

NextCommand (final WizardScreen owner, final String commandName) {
	super(commandName);
	this.owner = owner;
}
@Override
public final void execute() {
	// Uses the shared navigator, as FolderCreator does after a folder check.
	WizardScreen.getNavigator(owner).onNext();
}
}
