package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A column of components, three font lines each. Up and down move the focus, which takes the other
 * keys and scrolls into view; the pointer reaches every row.
 */
final class ComponentColumn extends BaseScreen {
	private final Component[] rows;
	private int focus;

	ComponentColumn(Component[] rows) {
		this.rows = rows;
	}

	public void onLayout() {
		setChildren(rows);
		setFocus(0);
	}

	private void setFocus(int index) {
		focus = MathUtil.clamp(0, index, rows.length - 1);
		for (int i = 0; i < rows.length; i++) {
			if (rows[i] instanceof AbstractComponent) ((AbstractComponent) rows[i]).setFocusable(i == focus);
		}
		if (hasBoundsChanged()) onBoundsChanged(posX, posY, width, height);
	}

	protected void onBoundsChanged(int x, int y, int w, int h) {
		int rowHeight = FontHolder.getInstance().getHeight() * 3;
		int top = y + Math.min(0, h - rowHeight * (focus + 1));
		for (int i = 0; i < rows.length; i++) {
			rows[i].setSize(w, rowHeight).align(x, top + i * rowHeight, Graphics.LEFT | Graphics.TOP);
		}
	}

	protected boolean onKeyPress(int keyCode, int n) {
		int action = App.getAction(keyCode);
		if (action == Canvas.UP || action == Canvas.DOWN) {
			setFocus(focus + (action == Canvas.UP ? -1 : 1));
			return true;
		}
		return rows.length > 0 && rows[focus].keyPressed(keyCode, n);
	}

	protected boolean onKeyRepeat(int keyCode, int n) {
		return rows.length > 0 && rows[focus].keyRepeated(keyCode, n);
	}
}
