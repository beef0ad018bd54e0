/*
 * Callback that restarts the app at the start screen for the current host.
 */
package unnamed;

final class ReloadHandler implements Callback {
	public final void handle() {
		App.start(new StartScreen(App.getHost()));
	}
}
