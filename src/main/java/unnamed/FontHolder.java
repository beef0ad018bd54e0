package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Wrapper over an lcdui Font.
 */
public class FontHolder {
	private static FontHolder instance;
	public final Font font;

	public FontHolder(Font font) {
		this.font = font;
	}

	/** size: Font.SIZE_MEDIUM (0), SIZE_SMALL (8) or SIZE_LARGE (16). */
	public FontHolder(int size) {
		this(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size));
	}

	public static FontHolder create(int face, int style, int size) {
		return new FontHolder(Font.getFont(face, style, size));
	}

	/** The default font. */
	public static FontHolder getInstance() {
		if (instance == null) {
			instance = new FontHolder(Font.getDefaultFont());
		}
		return instance;
	}

	public int stringWidth(String s) {
		return font.stringWidth(s);
	}

	public int getHeight() {
		return font.getHeight();
	}

	/**
	 * Breaks text into lines no wider than width minus margin on each side, at spaces where it can
	 * and at every '\n'. Each line is {start, end}, indices into text.
	 */
	public int[][] wrap(String text, int width, int margin) {
		int max = width - (margin << 1);
		Vector lines = new Vector();
		int start = 0, len = text.length();
		while (start < len) {
			int end = start, lastSpace = -1;
			while (end < len && text.charAt(end) != '\n') {
				if (end > start && font.substringWidth(text, start, end + 1 - start) > max) {
					break;
				}
				if (text.charAt(end) == ' ') {
					lastSpace = end;
				}
				end++;
			}
			if (end < len && text.charAt(end) != '\n' && lastSpace > start) {
				end = lastSpace;
			}
			lines.addElement(new int[] {start, end});
			start = end < len && (text.charAt(end) == '\n' || text.charAt(end) == ' ') ? end + 1 : end;
		}
		int[][] result = new int[lines.size()][];
		lines.copyInto(result);
		return result;
	}
}
