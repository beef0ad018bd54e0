package unnamed;

/**
 * A button, one row of a list: a label and an action.
 */
public abstract class Widget {
	public String label;
	public boolean enabled = true;
	/** Pressed look. */
	public boolean selected = false;
	protected int enabledColor = 0xffffff, disabledColor = 0x808080, focusBg = 0x333344;
	private int normalBg = 0x151520;
	private int key = 0;

	public Widget(String label) {
		this.label = label;
	}

	public abstract void invoke();

	/**
	 * Invokes the action when the button is enabled. Soft keys, digit keys and taps on a row that
	 * has no focus yet (force false) invoke too.
	 */
	public boolean activate(boolean force) {
		if (!enabled) {
			return false;
		}
		invoke();
		return true;
	}

	public String getLabel() {
		return label;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public Widget setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public int getNormalBg() {
		return normalBg;
	}

	public Widget setNormalBg(int color) {
		normalBg = color;
		return this;
	}

	public Widget setSelectedBg(int color) {
		focusBg = color;
		return this;
	}

	/** Key code that activates the button in its list. */
	public Widget setKey(int keyCode) {
		key = keyCode;
		return this;
	}

	public boolean hasKey(int keyCode) {
		return key != 0 && key == keyCode;
	}

	/** The margin around the button in its row. */
	public int getMargin() {
		return Math.max(1, FontHolder.getInstance().getHeight() / 8);
	}

	public void paint(Graphics g, int x, int y, int w, int h, boolean selected, boolean focused, boolean dirty) {
		paintFrame(g, x, y, w, h, x, y, w, h, selected, focused, dirty);
	}

	/** Paints the button in x, y, w, h; the clip cx, cy, cw, ch is the part shown. */
	public void paintFrame(Graphics g, int x, int y, int w, int h, int cx, int cy, int cw, int ch,
			boolean selected, boolean focused, boolean dirty) {
		int m = getMargin();
		int r = Math.min(w, h) / 4;
		if (normalBg >= 0) {
			g.setColor(normalBg);
			g.fillRoundRect(x + m, y + m, w - 2 * m, h - 2 * m, r, r);
		}
		if (selected) {
			g.setColor(enabledColor);
			g.drawRoundRect(x + m, y + m, w - 2 * m - 1, h - 2 * m - 1, r, r);
		}
		drawText(g, label, x + m, y + m, w - 2 * m, h - 2 * m, selected, focused, this.selected);
	}

	protected void drawText(Graphics g, String text, int x, int y, int width, int height, boolean selected,
			boolean focused, boolean pressed) {
		drawWrappedText(g, text, x, y, width, height, 0, 0, focused, pressed);
	}

	/** Draws text centred in the box moved by xOff, yOff, wrapped to its width. */
	protected void drawWrappedText(Graphics g, String text, int x, int y, int width, int height, int xOff, int yOff,
			boolean focused, boolean pressed) {
		FontHolder f = FontHolder.getInstance();
		g.setFont(f);
		int[][] lines = f.wrap(text, width, getMargin());
		int lh = f.getHeight();
		int top = y + yOff + (height - lh * lines.length) / 2;
		g.setColor(enabled ? enabledColor : disabledColor);
		for (int i = 0; i < lines.length; i++) {
			g.drawString(text, lines[i][0], lines[i][1], x + xOff + width / 2, top + i * lh, Graphics.HCENTER | Graphics.TOP);
		}
	}
}
