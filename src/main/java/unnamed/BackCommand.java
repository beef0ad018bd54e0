/*
 * A button widget that, when invoked, asks its wizard screen's shared navigator to go back one
 * page.
 */
package unnamed;

final class BackCommand extends Widget {
private final WizardScreen owner;

BackCommand (final WizardScreen owner, final String commandName) {
	super(commandName);
	this.owner = owner;
}
@Override
public final void invoke() {
	WizardScreen.getNavigator(owner).onPrevious();
}
}
