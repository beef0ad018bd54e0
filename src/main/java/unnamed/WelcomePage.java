/*
 * First wizard page, with only a Next button; its panel is the app icon and it has no content to
 * build.
 */
package unnamed;

public final class WelcomePage extends WizardPage {

	public WelcomePage(final Widget[] buttons, final NavigationListener navigator) {
		super("Welcome to the editor for mobapp-game", buttons, navigator);
	}

	public final void buildContent() {
	}

	public final Component getPanel() {
		return Resources.getIcon();
	}

	public final void layoutContent(final Component content, final int x, final int y, final int width, final int height) {

		final int maxw = width-2*padding;
		final int maxh = height-2*padding;
		// The icon becomes a square whose side is the smaller of the padded width and height; for
		// example, 240 by 300 with padding 10 gives 220.
		final int size = Math.min(maxw, maxh);
		content.setSize(size, size)
			.align(x+ width / 2, y+ height / 2, Graphics.HCENTER | Graphics.VCENTER);
	}
}
