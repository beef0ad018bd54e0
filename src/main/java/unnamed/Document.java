package unnamed;

import java.io.OutputStream;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * The editor screen of one structure (type 1) or level (type 2): the placement canvas, the editor
 * menu on the left soft key, the list of elements to add on the right one, # zooms in, * out. A
 * click with no handle selected opens the menu of the nearest element. Menus show as its popup.
 */
public final class Document extends BaseComponent {
	private static final short[] ADDABLE = {2, 3, 4, 6, 7, 8, 10, 11, 12, 13};
	public final EditorState state;
	public int levelType;
	final PointPlacementCanvas canvas;

	/** A new document holds only its end point (structure) or level start (level). */
	public Document(int type) {
		this(type, new Element[] {Element.create((short) (type == 2 ? 9 : 1))}, null);
	}

	public Document(int type, Element[] elements, String path) {
		AppUtil.editing = this;
		levelType = type;
		state = new EditorState(type, elements, path);
		state.document = this;
		canvas = new PointPlacementCanvas(state, true);
		canvas.setParent(this);
	}

	public String getName() {
		if (state.savePath == null) return levelType == 2 ? "New level" : "New structure";
		return state.savePath.substring(state.savePath.lastIndexOf('/') + 1);
	}

	/** The elements as ColorUtil.toBytes gives them, with the links' parent offsets brought up to date. */
	byte[] toBytes() throws java.io.IOException {
		state.getLevelData();
		return ColorUtil.toBytes(state.getElements());
	}

	/** Writes the elements to the file at path (a file:/// URL), as toBytes gives them. */
	public void save(String path) throws Exception {
		byte[] data = toBytes();
		FileConnection file = (FileConnection) Connector.open(path, Connector.READ_WRITE);
		try {
			if (file.exists()) file.truncate(0);
			else file.create();
			OutputStream out = file.openOutputStream();
			out.write(data);
			out.close();
		} finally {
			file.close();
		}
	}

	/** The first element, end point or level start, becomes the other kind at the same place. */
	public void convert(int type) {
		Element[] elements = state.getElements();
		if (elements.length > 0 && (elements[0] instanceof EndPoint || elements[0] instanceof LevelStart)) {
			elements[0] = Element.create((short) (type == 2 ? 9 : 1)).setState(elements[0].getState());
		}
		levelType = state.mode = type;
		state.savePath = null;
	}

	/** Shows the editor again in place of a popup. */
	public void reload() {
		removeContent();
	}

	void editNear(short x, short y) {
		Element[] elements = state.getElements();
		int best = -1;
		long bestDistance = Long.MAX_VALUE;
		for (int i = 0; i < elements.length; i++) {
			long dx = elements[i].getX() - x, dy = elements[i].getY() - y;
			if (dx * dx + dy * dy < bestDistance) {
				bestDistance = dx * dx + dy * dy;
				best = i;
			}
		}
		if (best < 0) return;
		canvas.selectedIndex = best;
		setContent(new ElementMenu(elements[best], state, this));
	}

	private void openAddList() {
		setContent(new ScreenMenu(this, "Add") {
			public Widget[] getMenuItems() {
				Widget[] items = new Widget[ADDABLE.length];
				for (int i = 0; i < items.length; i++) {
					items[i] = new AddElementItem(Document.this, ADDABLE[i]);
				}
				return items;
			}
		});
	}

	protected void onBoundsChanged(int x, int y, int w, int h) {
		canvas.setSize(w, h).align(x, y, Graphics.LEFT | Graphics.TOP);
	}

	protected void paintContent(Graphics g, int x, int y, int w, int h, boolean force) {
		canvas.elements = state.getElements();
		canvas.paintComponent(g, force);
		g.setColor(0xffffff);
		g.drawString("Menu", x + 2, y + h - 2, Graphics.LEFT | Graphics.BOTTOM);
		g.drawString("Add", x + w - 2, y + h - 2, Graphics.RIGHT | Graphics.BOTTOM);
	}

	/** A press on the Menu or Add label works as its soft key. */
	protected boolean onPress(int x, int y) {
		if (y > this.y + height - FontHolder.getInstance().getHeight() - 4) {
			if (x < this.x + width / 3) return onKeyPress(-6, 0);
			if (x > this.x + width * 2 / 3) return onKeyPress(-7, 0);
		}
		return canvas.pointerPressed(x, y);
	}

	protected boolean onDrag(int x, int y) {
		return canvas.pointerDragged(x, y);
	}

	protected boolean onRelease() {
		return canvas.pointerReleased(0, 0);
	}

	/** Key pressed. */
	protected boolean onKeyPress(int keyCode, int count) {
		if (keyCode == -6) {
			setContent(new EditorMenu(this));
		} else if (keyCode == -7) {
			openAddList();
		} else if (keyCode == '*') {
			canvas.zoomIn();
		} else if (keyCode == '#') {
			canvas.zoomOut();
		} else {
			return canvas.keyPressed(keyCode, count);
		}
		return true;
	}

	/** Key repeated. */
	protected boolean onKeyRepeat(int keyCode) {
		return canvas.keyRepeated(keyCode, 1);
	}
}
