/*
 * Base for the wizard's pages. It holds the button widgets and the navigator, and on layout sets
 * its container to wrap, cycle and not scroll. Subclass content is built once, on first
 * activation, through activateOnce.
 */
package unnamed;

abstract public class WizardPage extends Screen{

	private boolean contentBuilt = false;

	private final Widget[] buttons;
	protected NavigationListener navigator;

	public WizardPage(String s, final Widget[] buttons, final NavigationListener navigator) {
		super(s);
		this.buttons = buttons;
		// A null buttons array is only reported with a printed stack trace; construction goes on.
		if (this.buttons == null) {
			try {
				throw new IllegalArgumentException("buttons is null " + getClass().getName());
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		this.navigator = navigator;
	}

	public void onLayout() {
		super.onLayout();
		container.setWrap(true);
		container.setCyclic(true);
		container.setScrollable(false);
	}

	public final Widget[] getButtons() {
		return buttons;
	}

	/**
	 * Later calls return at once, so buildContent side effects such as FolderPage's loader thread
	 * happen only once.
	 */
	public final void activateOnce() {
		if (contentBuilt) {
			return;
		}
		buildContent();
		contentBuilt = true;
	}

	public abstract void buildContent();

}
