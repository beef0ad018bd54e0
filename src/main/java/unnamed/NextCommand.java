/*
 * A button widget that, when invoked, asks its wizard screen's shared navigator to move on one
 * page.
 */
package unnamed;

final class NextCommand extends Widget {
private final WizardScreen owner;

NextCommand (final WizardScreen owner, final String commandName) {
	super(commandName);
	this.owner = owner;
}
@Override
public final void invoke() {
	WizardScreen.getNavigator(owner).onNext();
}
}
