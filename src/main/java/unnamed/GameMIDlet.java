/*
 * Starts the app once: the first startApp hands the display to App and creates AppStarter; later
 * resumes change nothing.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {
	private boolean started = false;

	protected void startApp() {
		if (!started) {
			started = true;
			App.setDisplay(Display.getDisplay(this));
			new AppStarter();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
}
