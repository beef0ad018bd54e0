package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

/**
 * The screen: a full-screen Canvas that paints the root component and hands it keys and pointer
 * events. The root gets its UI settings from here.
 */
public class App extends Canvas implements Container, Runnable {
	public static boolean debugMode = Config.getBool("rounded", false);
	/** Set where the phone has no touch screen: the game then shows its key hints. */
	public static boolean altControls;
	static Display display;
	private static UiSettings uiSettings;
	private static App screen;
	private Component root;
	private int repeats, pressX, pressY;
	/** The component on top (the root or the popup over it) when the pointer went down. */
	private Component pressTop;

	public static void setDisplay(Display d) {
		display = d;
	}

	public static void setUiSettings(UiSettings settings) {
		uiSettings = settings;
	}

	/** Makes the component the full-screen root and shows it. */
	public static void start(Component component) {
		if (screen == null) {
			screen = new App();
			screen.setFullScreenMode(true);
			altControls = !screen.hasPointerEvents();
			new Thread(screen, "frames").start();
		}
		component.setParent(screen);
		component.setSize(screen.getWidth(), screen.getHeight()).align(0, 0, Graphics.LEFT | Graphics.TOP);
		component.onAttach();
		component.onLayout();
		screen.root = component;
		// setting the shown screen again would send it a hide and a show
		if (display.getCurrent() != screen) {
			display.setCurrent(screen);
		}
		screen.repaint();
	}

	/** The root, when it is a Host. */
	public static Host getHost() {
		return screen != null && screen.root instanceof Host ? (Host) screen.root : null;
	}

	/** A short vibration of n ticks of 20 ms, as touch feedback. */
	public static void vibrate(int n) {
		display.vibrate(n * 20);
	}

	public static void refreshTheme() {
		screen.repaint();
	}

	/** The game action of a key code, 0 for none. */
	public static int getAction(int keyCode) {
		try {
			return screen.getGameAction(keyCode);
		} catch (Exception e) {
			return 0;
		}
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public boolean isShowing() {
		return isShown();
	}

	/**
	 * The frame loop: a BaseComponent root with a tag (its frame rate) above 0 gets onFrame and a
	 * repaint that many times a second.
	 */
	public void run() {
		while (true) {
			long start = System.currentTimeMillis();
			Component r = root;
			int fps = r instanceof BaseComponent ? ((BaseComponent) r).getTag() : 0;
			if (fps > 0) {
				((BaseComponent) r).onFrame();
				repaint();
				serviceRepaints();
			}
			try {
				Thread.sleep(Math.max(1, (fps > 0 ? 1000 / fps : 100) - (System.currentTimeMillis() - start)));
			} catch (InterruptedException e) {
			}
		}
	}

	protected void showNotify() {
		if (root instanceof BaseComponent) {
			((BaseComponent) root).onShow();
		}
	}

	protected void hideNotify() {
		if (root instanceof BaseComponent) {
			((BaseComponent) root).onHide();
		}
	}

	protected void paint(javax.microedition.lcdui.Graphics g) {
		if (root != null) {
			root.paint(new Graphics(g));
		}
	}

	/** The root, or the popup shown over it, or the one over that, and so on. */
	private Component top() {
		Component c = root;
		while (c instanceof BaseComponent && ((BaseComponent) c).hasContent()) {
			c = ((BaseComponent) c).content;
		}
		return c;
	}

	protected void sizeChanged(int w, int h) {
		if (root != null) {
			root.setSize(w, h);
			repaint();
		}
	}

	/** The count handed with a key is 1 on the press, then 2, 3... while it repeats. */
	protected void keyPressed(int keyCode) {
		repeats = 1;
		if (root != null) {
			root.keyPressed(keyCode, repeats);
			repaint();
		}
	}

	protected void keyRepeated(int keyCode) {
		if (root != null) {
			root.keyRepeated(keyCode, ++repeats);
			repaint();
		}
	}

	protected void keyReleased(int keyCode) {
		if (root != null) {
			root.keyReleased(keyCode, repeats);
			repaint();
		}
	}

	protected void pointerPressed(int x, int y) {
		pressX = x;
		pressY = y;
		pressTop = top();
		if (root != null) {
			root.pointerPressed(x, y);
			repaint();
		}
	}

	protected void pointerDragged(int x, int y) {
		if (root != null) {
			root.pointerDragged(x, y);
			repaint();
		}
	}

	/**
	 * A release near the press point is also a click, unless the press or the release changed the
	 * screen shown: a tap acts on one screen only.
	 */
	protected void pointerReleased(int x, int y) {
		if (root != null) {
			root.pointerReleased(x, y);
			if (Math.abs(x - pressX) + Math.abs(y - pressY) < 5 && top() == pressTop) {
				root.clickAt(x, y);
			}
			repaint();
		}
	}
}
