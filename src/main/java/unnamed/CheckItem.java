/*
 * Paints a toggle item as wrapped text plus a rounded track, with the knob at the left when off
 * and at the right when on. drawText chooses a stacked layout for tall bounds and a side-by-side
 * layout for wide ones. It draws the text first, then the border, the track and the knob, each
 * over the last. invoke passes the negated isOn value to onChange, so the subclass keeps the
 * state.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Draws a toggle switch next to wrapped text; subclasses report state via isOn and apply a
 * new one via onChange.
 */
public abstract class CheckItem extends Widget {
	public CheckItem(String label) {
		super(label);
	}

	protected final void drawText(Graphics g, String text, int x, int y, int width, int height, boolean selected,
			boolean focused, boolean pressed) {
		int fontHeight = Font.getDefaultFont().getHeight();
		// Switch size follows the font: a 20 px font gives a 36 px track, a 1 px border and a 38
		// by 22 outline.
		int switchWidth = fontHeight * 9 / 5;
		int border = Math.max(1, fontHeight / 20);
		int outerWidth = switchWidth + (border << 1);
		int outerHeight = fontHeight + (border << 1);
		int outerRadius = Math.min(outerWidth, outerHeight);
		// Half the spare height, capped at half a font height; this goes negative when height is
		// below the font height.
		int padding = Math.min(height - fontHeight, fontHeight) / 2;
		int textWidth;
		int textHeight;
		int textX;
		int textY;
		int textOffset;
		int switchX;
		int switchY;
		// tall items put the switch below the text, wide ones to its right
		if (height > width * 0.6) {
			textWidth = width - (padding << 1);
			textHeight = height - outerHeight - padding * 3;
			textX = x + padding;
			textY = y + padding;
			textOffset = 0;
			switchX = x + (width - switchWidth) / 2;
			switchY = y + height - outerHeight - padding;
		} else {
			switchX = x + width - padding - switchWidth;
			switchY = y + (height - outerHeight) / 2;
			textWidth = switchX - padding - x;
			textHeight = height;
			textX = x;
			textY = y;
			// Centres the text over the full width, but text narrower than four track widths keeps
			// offset 0.
			textOffset = (width - textWidth) / 2;
			if (textWidth < switchWidth << 2) {
				textOffset = 0;
			}
		}

		super.drawWrappedText(g, text, textX, textY, textWidth, textHeight, textOffset, 0, focused, pressed);
		int knobColor = this.isEnabled() ? enabledColor : disabledColor;
		boolean checked = this.isOn();
		g.setColor(knobColor);
		g.fillRoundRect(switchX - border, switchY - border, outerWidth, outerHeight, outerRadius, outerRadius);
		int innerRadius = Math.min(switchWidth, fontHeight);
		g.setColor(checked && this.isEnabled() ? 85 : focusBg);
		g.fillRoundRect(switchX, switchY, switchWidth, fontHeight, innerRadius, innerRadius);
		int knobSize = (fontHeight << 2) / 5;
		int knobInset = (fontHeight - knobSize) / 2;
		int knobX = switchX + knobInset;
		if (checked) {
			// When on, the knob moves to the far end: with a 20 px font it is 16 px, inset 2, and
			// shifts by 36 - 16 - 4 = 16 px.
			knobX += switchWidth - knobSize - (knobInset << 1);
		}

		g.setColor(knobColor);
		g.fillArc(knobX, switchY + knobInset, knobSize, knobSize, 0, 360);
	}

	public final void invoke() {
		this.onChange(!this.isOn());
	}

	public abstract boolean isOn();

	public abstract void onChange(boolean checked);
}
