/*
 * Wraps the lcdui Graphics so callers draw through one object, with most methods passing straight
 * through to canvas. It adds a cached FontHolder that is rebuilt when the canvas font changes,
 * substring drawing by end index, and thick lines and arcs sized in world units scaled by a zoom.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Wrapper over the lcdui Graphics of the screen; canvas is the wrapped object.
 */
public class Graphics {
	/**
	 * These match the lcdui anchor values, so they pass unchanged to drawString and drawImage.
	 */
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32, BASELINE = 64;
	public final javax.microedition.lcdui.Graphics canvas;
	/**
	 * Cached wrapper of the canvas font; getFont replaces it once the canvas font no longer
	 * matches.
	 */
	private FontHolder font;

	public Graphics(javax.microedition.lcdui.Graphics canvas) {
		this.canvas = canvas;
	}

	public void setColor(int rgb) {
		canvas.setColor(rgb);
	}

	public void setColor(int r, int g, int b) {
		canvas.setColor(r, g, b);
	}

	public void setClip(int x, int y, int w, int h) {
		canvas.setClip(x, y, w, h);
	}

	public void clipRect(int x, int y, int w, int h) {
		canvas.clipRect(x, y, w, h);
	}

	public void fillRect(int x, int y, int w, int h) {
		canvas.fillRect(x, y, w, h);
	}

	public void drawRect(int x, int y, int w, int h) {
		canvas.drawRect(x, y, w, h);
	}

	public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
		canvas.fillRoundRect(x, y, w, h, aw, ah);
	}

	public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) {
		canvas.drawRoundRect(x, y, w, h, aw, ah);
	}

	public void fillArc(int x, int y, int w, int h, int start, int arc) {
		canvas.fillArc(x, y, w, h, start, arc);
	}

	public void drawArc(int x, int y, int w, int h, int start, int arc) {
		canvas.drawArc(x, y, w, h, start, arc);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		canvas.fillTriangle(x1, y1, x2, y2, x3, y3);
	}

	public void drawString(String s, int x, int y, int anchor) {
		canvas.drawString(s, x, y, anchor);
	}

	/**
	 * Takes an end index rather than a length; start 2 and end 5 draw three characters.
	 */
	public void drawString(String s, int start, int end, int x, int y, int anchor) {
		canvas.drawSubstring(s, start, end - start, x, y, anchor);
	}

	public void drawImage(Image image, int x, int y, int anchor) {
		canvas.drawImage(image, x, y, anchor);
	}

	public FontHolder getFont() {
		// Compared by identity, so a font set directly on canvas, as ItemList does, makes a new
		// wrapper.
		if (font == null || font.font != canvas.getFont()) {
			font = new FontHolder(canvas.getFont());
		}
		return font;
	}

	public void setFont(FontHolder f) {
		font = f;
		canvas.setFont(f.font);
	}

	public int getFace() {
		return canvas.getFont().getFace();
	}

	public int getStyle() {
		return canvas.getFont().getStyle();
	}

	/** A line width for drawing at this font size: a quarter of the font height. */
	public int getLineWidth() {
		// Font height 12 gives 3; heights below 8 give 1.
		return Math.max(1, getFontHeight() / 4);
	}

	public int getFontHeight() {
		return canvas.getFont().getHeight();
	}

	/**
	 * A line thickness world units wide at zoom (world units per 1000 pixels), with round caps
	 * where asked; a plain line without hq.
	 */
	public void drawThickLine(int x1, int y1, int x2, int y2, int thickness, int zoom, boolean hq, boolean cap1, boolean cap2) {
		// Pixel width; thickness 5 at zoom 500 gives 10.
		int w = thickness * 1000 / zoom;
		int len = (int) Math.sqrt((double) (x2 - x1) * (x2 - x1) + (double) (y2 - y1) * (y2 - y1));
		// Half-width offset perpendicular to the line; from (0,0) to (10,0) with w 10, dx is 0 and
		// dy is -5.
		int dx = len == 0 ? 0 : (y2 - y1) * w / len / 2, dy = len == 0 ? 0 : (x1 - x2) * w / len / 2;
		// Falls back to a one-pixel line without hq, below width 2, or when both offsets round to
		// zero, which includes zero-length lines.
		if (!hq || w < 2 || dx == 0 && dy == 0) {
			canvas.drawLine(x1, y1, x2, y2);
			return;
		}
		// Two triangles fill the band between the offset edges.
		canvas.fillTriangle(x1 + dx, y1 + dy, x2 + dx, y2 + dy, x2 - dx, y2 - dy);
		canvas.fillTriangle(x1 + dx, y1 + dy, x1 - dx, y1 - dy, x2 - dx, y2 - dy);
		// A filled circle of diameter w centred on the end point.
		if (cap1) canvas.fillArc(x1 - w / 2, y1 - w / 2, w, w, 0, 360);
		if (cap2) canvas.fillArc(x2 - w / 2, y2 - w / 2, w, w, 0, 360);
	}

	public void drawThickLine(int x1, int y1, int x2, int y2, int thickness, int zoom, boolean hq, boolean caps) {
		drawThickLine(x1, y1, x2, y2, thickness, zoom, hq, caps, caps);
	}

	public void drawThickLine(int x1, int y1, int x2, int y2, int thickness, int zoom, boolean hq) {
		drawThickLine(x1, y1, x2, y2, thickness, zoom, hq, false, false);
	}

	/**
	 * An arc outline thickness world units wide at zoom; one pixel wide without hq. Its angles turn
	 * clockwise, as in the world, where y grows downwards.
	 */
	public void drawThickArc(int x, int y, int w, int h, int start, int arc, int thickness, int zoom, boolean hq) {
		// Half-thickness in pixels; without hq it is 0 and one arc is drawn.
		int t = hq ? thickness * 1000 / zoom / 2 : 0;
		for (int i = -t; i <= t; i++) {
			// Each step grows the box by i on every side; angles are negated because lcdui turns
			// counter-clockwise.
			canvas.drawArc(x - i, y - i, w + 2 * i, h + 2 * i, -start, -arc);
		}
	}
}
