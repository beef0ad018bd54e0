package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The app's images.
 */
final class Resources {

	/** The app icon, shown on the wizard's welcome page. */
	static Component getIcon() {
		try {
			return new ImageItem(new AppImage(Image.createImage("/icon.png")));
		} catch (IOException e) {
			Log.error(e);
			return null;
		}
	}
}
