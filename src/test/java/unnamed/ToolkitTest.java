package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ToolkitTest {
	private App app;
	private StartScreen start;
	private boolean wizardDone;

	/** A fresh main menu as the root, without the first-run wizard over it. */
	@Before
	public void showMainMenu() throws Exception {
		app = Emulator.start(StartScreen.class);
		wizardDone = FolderStorage.isWizardDone();
		FolderStorage.setWizardDone(true);
		start = new StartScreen(App.getHost());
		App.start(start);
	}

	@After
	public void restoreWizardState() {
		FolderStorage.setWizardDone(wizardDone);
	}

	@Test
	public void dialogTakesTheKeysAndBackReturnsToItsOwner() throws Exception {
		SettingsScreen settings = new SettingsScreen(start);
		start.showScreen(settings);
		ItemList rows = (ItemList) settings.getContent();
		app.keyPressed(app.getKeyCode(Canvas.DOWN));
		assertEquals(1, rows.getFocusIndex());
		assertEquals(0, start.menu.getFocusIndex());
		app.keyPressed(-7);
		assertFalse(start.hasContent());
		// the main menu has the keys again
		app.keyPressed(app.getKeyCode(Canvas.DOWN));
		assertEquals(1, start.menu.getFocusIndex());
	}

	@Test
	public void buttonRowWrapsAndTakesSoftKeysAndFire() throws Exception {
		SettingsScreen settings = new SettingsScreen(start);
		start.showScreen(settings);
		OpenScreenAction deleteAll = new OpenScreenAction(settings, "Delete settings and records");
		ConfirmDialog confirm = new ConfirmDialog(settings, new ScreenCallback(deleteAll));
		settings.setContent(confirm);
		app.keyPressed(app.getKeyCode(Canvas.RIGHT));
		assertEquals(1, confirm.container.getFocusIndex());
		app.keyPressed(app.getKeyCode(Canvas.RIGHT));
		assertEquals(0, confirm.container.getFocusIndex());
		app.keyPressed(app.getKeyCode(Canvas.LEFT));
		assertEquals(1, confirm.container.getFocusIndex());
		Settings.setAnimationsOn(true);
		app.keyPressed(app.getKeyCode(Canvas.FIRE)); // Cancel
		assertFalse(confirm.isVisible());
		assertTrue(Settings.isAnimationsOn());
		confirm = new ConfirmDialog(settings, new ScreenCallback(deleteAll));
		settings.setContent(confirm);
		app.keyPressed(-7); // Cancel
		assertFalse(confirm.isVisible());
		confirm = new ConfirmDialog(settings, new ScreenCallback(deleteAll));
		settings.setContent(confirm);
		app.keyPressed(-6); // OK
		assertFalse(confirm.isVisible());
		assertFalse(Settings.isAnimationsOn());
	}

	/** Without the scroll animation, a focus jump stays within the content: a list re-laid out keeps its bottom in view. */
	@Test
	public void listsScrollWithinTheirContentWithoutScrollAnimation() throws Exception {
		boolean was = Settings.isScrollAnimationOn();
		Settings.setScrollAnimationOn(false);
		try {
			SettingsScreen settings = new SettingsScreen(start);
			start.showScreen(settings);
			ConfirmDialog confirm = new ConfirmDialog(settings, new ScreenCallback(new OpenScreenAction(settings, "Delete settings and records")));
			settings.setContent(confirm);
			// two buttons, each half the row wide
			app.keyPressed(app.getKeyCode(Canvas.RIGHT));
			assertEquals(0, confirm.container.scrollOffset);
			app.keyPressed(app.getKeyCode(Canvas.RIGHT));
			assertEquals(0, confirm.container.scrollOffset);
			Widget[] rows = new Widget[3];
			for (int i = 0; i < rows.length; i++) {
				rows[i] = new Widget("Row " + i) {
					public void invoke() {
					}
				};
			}
			ItemList list = new ItemList(rows);
			list.setParent(start);
			list.onLayout();
			// a given row height: the list is as tall as its rows
			list.layout(100, 200, 30, true);
			assertEquals(90, list.height);
			// rows taller than half the view
			list.layout(100, 40, 30, true);
			list.canHandle(app.getKeyCode(Canvas.UP));
			assertEquals(50, list.scrollOffset);
			list.canHandle(app.getKeyCode(Canvas.DOWN));
			assertEquals(0, list.scrollOffset);
			// with padding, the last row ends at the bottom of the inner height 50
			list.setPadding(5);
			list.layout(100, 60, 30, true);
			list.canHandle(app.getKeyCode(Canvas.UP));
			list.reapplySize();
			assertEquals(40, list.scrollOffset);
		} finally {
			Settings.setScrollAnimationOn(was);
		}
	}

	@Test
	public void sliderStaysWithinItsRange() throws Exception {
		IntSetting setting = new IntSetting("dx");
		IntSlider slider = new IntSlider(setting);
		start.showScreen(slider);
		setting.setValue(32766);
		app.keyPressed(app.getKeyCode(Canvas.RIGHT));
		app.keyRepeated(app.getKeyCode(Canvas.RIGHT));
		assertEquals(32767, setting.getValue());
		// "+" is the last button, at the bottom right
		int x = slider.posX + slider.width - 2, y = slider.posY + slider.height - 2;
		app.pointerPressed(x, y);
		app.pointerReleased(x, y);
		assertEquals(32767, setting.getValue());
		// a long drag to the left, 200 px per step, until the value stops at the minimum and a step past it
		y = slider.posY + slider.height / 4;
		app.pointerPressed(x, y);
		int i = 0;
		for (int last = 1; i < 300 && last != -32768; i++) {
			last = setting.getValue();
			Thread.sleep(20);
			app.pointerDragged(x - 10 - 200 * i, y);
		}
		app.pointerReleased(x - 10 - 200 * i, y);
		assertEquals(-32768, setting.getValue());
		app.keyPressed(app.getKeyCode(Canvas.LEFT));
		assertEquals(-32768, setting.getValue());
	}

	@Test
	public void dragMovesOnlyTheSliderItStartsOn() throws Exception {
		MoveElementsDialog move = new MoveElementsDialog(start, new Element[0]);
		start.showScreen(move);
		AbstractComponent rows = (AbstractComponent) move.getContent();
		int h = FontHolder.getInstance().getHeight() * 3, dx = 0;
		for (int row = 0; row < 2; row++) {
			dx = move.dxField.getValue();
			int x = rows.posX + 5, y = rows.posY + row * h + h / 4;
			app.pointerPressed(x, y);
			for (int i = 1; i <= 5; i++) {
				Thread.sleep(20);
				app.pointerDragged(x + 20 * i, y);
			}
			app.pointerReleased(x + 100, y);
		}
		// the second drag, on dy, leaves dx where the first one put it
		assertTrue(dx > 0 && move.dyField.getValue() > 0);
		assertEquals(dx, move.dxField.getValue());
	}

	@Test
	public void longTextTakesSeveralLines() throws Exception {
		TextBlock text = new TextBlock("A long text does not fit on one line of a narrow block");
		text.setSize(60, -1);
		assertTrue(text.height > 2 * FontHolder.getInstance().getHeight());
	}

	/** A slanted line two pixels wide, whose half-width offsets round to 0, is drawn along its length. */
	@Test
	public void thinSlantedLineIsDrawnAlongItsLength() throws Exception {
		Image image = Image.createImage(40, 40);
		new Graphics(image.getGraphics()).drawThickLine(0, 0, 30, 20, 3, 1500, true);
		int[] middle = new int[1];
		image.getRGB(middle, 0, 1, 15, 10, 1, 1);
		assertEquals(0, middle[0] & 0xffffff);
	}

	/** A drag that no press on the menu began selects nothing; a press and a drag do. */
	@Test
	public void menuFollowsOnlyADragItsPressBegan() throws Exception {
		MenuScreen menu = new MenuScreen();
		menu.setSize(200, 300).align(0, 0, Graphics.LEFT | Graphics.TOP);
		int x = 100, y = menu.top + 250;
		assertFalse(menu.pointerDragged(x, y));
		assertEquals(0, menu.selected);
		menu.pointerPressed(x, menu.top + 5);
		menu.pointerDragged(x, y);
		assertEquals(2, menu.selected);
	}

	/** The last label is measured too: too wide for the large font, it gets a smaller one. */
	@Test
	public void menuFontFitsItsLastLabel() throws Exception {
		OptionMenu menu = new OptionMenu() {
			void onItemChosen() {
			}
		};
		menu.setItemsWithSelection(new String[] {"A", "B", "A last label wider than the menu"}, 0);
		menu.setSize(new FontHolder(Font.SIZE_LARGE).stringWidth("A last label wider than"), 300);
		assertTrue(menu.getFontSize() != Font.SIZE_LARGE);
	}

	/** A clip right of the slider's filled part gets no fill colour. */
	@Test
	public void sliderFillStaysInItsPart() throws Exception {
		IntSetting setting = new IntSetting("dx");
		setting.setValue(-16384); // a quarter filled
		Image image = Image.createImage(100, 20);
		javax.microedition.lcdui.Graphics canvas = image.getGraphics();
		canvas.setClip(60, 0, 40, 20);
		new IntSlider(setting).paintBackground(new Graphics(canvas), 0, 0, 100, 20);
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, 60, 10, 1, 1);
		assertEquals(0x101020, pixel[0] & 0xffffff);
	}
}
