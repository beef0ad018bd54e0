package unnamed;

/**
 * A component of several children (setChildren) and one popup (setContent). It paints them and
 * hands them the input; while the popup is shown it takes all of it. Subclasses place the children
 * in onBoundsChanged.
 */
public abstract class BaseScreen extends AbstractComponent implements Container, Host {
	private Component[] children = new Component[0];
	private Component popup = null;

	/** Attaches the children (null ones are skipped) and lays them out if the size is known. */
	public final void setChildren(Component[] children) {
		this.children = children;
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				children[i].setParent(this);
				children[i].onLayout();
			}
		}
		if (hasBoundsChanged()) {
			onBoundsChanged(posX, posY, width, height);
		}
	}

	public void setContent(Component component) {
		popup = component;
		component.setParent(this);
		component.onAttach();
		component.onLayout();
		component.setSize(width, height).align(posX, posY, 20);
		repaint();
	}

	public void removeContent() {
		if (popup != null) {
			popup.setVisible(false);
			popup.setParent(null);
		}
		popup = null;
		repaint();
	}

	protected void paintContent(Graphics g, int x, int y, int w, int h, boolean lowered) {
		for (int i = 0; i < children.length; i++) {
			if (children[i] != null) {
				children[i].paint(g);
			}
		}
		if (popup != null) {
			popup.paintClipped(g, posX, posY, width, height, lowered);
		}
	}

	/**
	 * Event 0 press, 1 drag, 2 release, 3 click, 4 key pressed, 5 key repeated. Pointer events go
	 * to every child; a key stops at the first child that takes it.
	 */
	private boolean send(int event, int a, int b) {
		if (popup != null) {
			return send(popup, event, a, b);
		}
		boolean done = false;
		for (int i = 0; i < children.length && !(done && event > 3); i++) {
			done = children[i] != null && send(children[i], event, a, b) || done;
		}
		return done;
	}

	private static boolean send(Component c, int event, int a, int b) {
		switch (event) {
		case 0: return c.pointerPressed(a, b);
		case 1: return c.pointerDragged(a, b);
		case 2: return c.pointerReleased(a, b);
		case 3: return c.clickAt(a, b);
		case 4: return c.keyPressed(a, b);
		default: return c.keyRepeated(a, b);
		}
	}

	protected boolean onPress(int x, int y) {
		return send(0, x, y);
	}

	protected boolean onDrag(int x, int y) {
		return send(1, x, y);
	}

	protected boolean onTapEnd() {
		return send(2, 0, 0);
	}

	public boolean onClick(int x, int y) {
		return send(3, x, y);
	}

	protected boolean onKeyPress(int keyCode, int n) {
		return send(4, keyCode, n);
	}

	protected boolean onKeyRepeat(int keyCode, int n) {
		return send(5, keyCode, n);
	}
}
