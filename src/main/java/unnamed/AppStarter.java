/*
 * Installs the platform UI settings, then starts a start screen on desktop or a fallback host
 * elsewhere; any failure is logged.
 */
package unnamed;

public class AppStarter {
	public AppStarter() {
		try {
			App.setUiSettings(new PlatformCallbacks());

			if (Config.isDesktop()) {
				App.start(new StartScreen(App.getHost()));
			} else {
				App.start(new FallbackHost(new ReloadHandler()));
			}
		} catch (Exception ex) {
			AppUtil.logException(ex);
		}
	}
}
