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

	@Test
	public void flippedSwitchReadsBackAfterReopen() throws Exception {
		openSettings();
		boolean was = Settings.isSwitchOneOn();
		press(Canvas.FIRE);
		Field values = Config.class.getDeclaredField("values");
		values.setAccessible(true);
		values.set(null, null);
		assertEquals(!was, Settings.isSwitchOneOn());
	}

	/** The last row asks before deleting; Cancel keeps the data, OK clears it. */
	@Test
	public void deleteDataAfterConfirmOnly() throws Exception {
		openSettings();
		Settings.setSwitchTwoOn(true);
		Records.save(5, 9);
		press(Canvas.UP);
		press(Canvas.FIRE);
		press(Canvas.RIGHT);
		press(Canvas.FIRE);
		assertTrue(Settings.isSwitchTwoOn());
		press(Canvas.FIRE);
		press(Canvas.FIRE);
		assertFalse(Settings.isSwitchTwoOn());
		assertNull(Config.get("records", null));
	}
}
