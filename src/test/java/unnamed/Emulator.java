package unnamed;

import java.io.File;
import java.lang.reflect.Field;

import org.microemu.app.Headless;

/**
 * Test harness: starts GameMIDlet once in the headless emulator with a temporary user.home (so
 * file roots and record stores are fresh) and hands out its screen.
 */
public class Emulator {
	private static boolean started = false;

	/** Starts the emulator once, then waits until the root is of class root; returns the screen. */
	public static synchronized App start(Class root) throws Exception {
		if (!started) {
			started = true;
			File home = File.createTempFile("emu", "");
			home.delete();
			home.mkdirs();
			System.setProperty("user.home", home.getPath());
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] {"--impl", "org.microemu.cldc.file.FileSystem", "--appclassloader", "system",
					GameMIDlet.class.getName()});
		}
		for (int i = 0; i < 100 && !root.isInstance(App.getHost()); i++) {
			Thread.sleep(100);
		}
		Field screen = App.class.getDeclaredField("screen"); // the canvas, also while an Alert is shown
		screen.setAccessible(true);
		return (App) screen.get(null);
	}
}
