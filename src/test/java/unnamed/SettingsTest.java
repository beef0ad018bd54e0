package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SettingsTest {
	private App app;

	/** Opens the settings from the main menu; the focus is on the first row, switch 1. */
	private void openSettings() throws Exception {
		app = Emulator.start(StartScreen.class);
		Widget[] items = ((StartScreen) App.getHost()).menu.items;
		for (int i = 0; i < items.length; i++) {
			if (items[i] instanceof ShowListItem) {
				items[i].invoke();
			}
		}
	}

	private void press(int action) {
		app.keyPressed(app.getKeyCode(action));
	}

	/** Switch 2 is the scroll animation of the UI settings, and it is kept in the store. */
	@Test
	public void flippedSwitchChangesItsUiSettingAndReadsBackAfterReopen() throws Exception {
		openSettings();
		UiSettings ui = ((StartScreen) App.getHost()).getUiSettings();
		boolean was = ui.isAnimateScroll();
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertEquals(!was, ui.isAnimateScroll());
		Field values = Config.class.getDeclaredField("values");
		values.setAccessible(true);
		values.set(null, null);
		assertEquals(!was, ui.isAnimateScroll());
	}

	/** The last row asks before deleting; Cancel keeps the data, OK clears it. */
	@Test
	public void deleteDataAfterConfirmOnly() throws Exception {
		openSettings();
		Settings.setAnimationsOn(true);
		Records.save(5, 9);
		press(Canvas.UP);
		press(Canvas.FIRE);
		press(Canvas.RIGHT);
		press(Canvas.FIRE);
		assertTrue(Settings.isAnimationsOn());
		press(Canvas.FIRE);
		press(Canvas.FIRE);
		assertFalse(Settings.isAnimationsOn());
		assertNull(Config.get("records", null));
	}
}
