package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ToolkitTest {
	@Test
	public void sliderStaysWithinItsRange() throws Exception {
		App app = Emulator.start(StartScreen.class);
		StartScreen start = (StartScreen) App.getHost();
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
		// a drag to the left that speeds up to 200 px per step
		y = slider.posY + slider.height / 4;
		app.pointerPressed(x, y);
		for (int i = 0; i < 4; i++) {
			Thread.sleep(20);
			app.pointerDragged(x - 10 - 200 * i, y);
		}
		app.pointerReleased(0, y);
		assertEquals(-32768, setting.getValue());
		app.keyPressed(app.getKeyCode(Canvas.LEFT));
		assertEquals(-32768, setting.getValue());
		start.removeContent();
	}

	@Test
	public void longTextTakesSeveralLines() throws Exception {
		Emulator.start(StartScreen.class);
		TextBlock text = new TextBlock("A long text does not fit on one line of a narrow block");
		text.setSize(60, -1);
		assertTrue(text.height > 2 * FontHolder.getInstance().getHeight());
	}
}
