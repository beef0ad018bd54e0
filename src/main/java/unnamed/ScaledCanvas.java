package unnamed;

final class ScaledCanvas extends ComponentColumn {
	ScaledCanvas(EditorSession sess) {
	}
	
	public final void setSize(int x, int y, int w, int h) {
		// Zoom comes from the new width over 16, set before super.setSize applies the new size.
		setZoomLevel(w/16);
		super.setSize(x, y, w, h);
	}
}
