package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Editor base of the physics bodies (ids 12 and 13). After its fixed values a body's state holds
 * twelve extra values, in the order the game reads them; each is written only when it differs
 * from its default, marked by one flag bit.
 */
public abstract class Shape extends Element {
	private static final short[] DEFAULTS = {1, 0, 0, 600, -1, 1, 0, 0, 0, 0, 0, 0};
	short width = 1, option, colorValue, offset = 600, hexValue = -1, pattern, style, massX, massY;
	int count, flags;
	boolean visible = true, flag;

	final short[] getExtraState() {
		return new short[] {width, option, colorValue, offset, hexValue, (short) (visible ? 1 : 0), pattern, style, (short) count, massX, massY, (short) (flag ? 1 : 0)};
	}

	final void setExtraState(short[] v, int from) {
		width = v[from];
		option = v[from + 1];
		colorValue = v[from + 2];
		offset = v[from + 3];
		hexValue = v[from + 4];
		visible = v[from + 5] == 1;
		pattern = v[from + 6];
		style = v[from + 7];
		count = v[from + 8];
		massX = v[from + 9];
		massY = v[from + 10];
		flag = v[from + 11] == 1;
		rebuild();
	}

	final IntSetting[] getExtraParams() {
		return new IntSetting[] {new WidthProperty(this, "Width"), new OptionProperty(this, "Option"), new VisibilityProperty(this, "Visible"), new ColorProperty(this, "Color"),
			new ModeProperty(this, "Mode"), new OffsetProperty(this, "Offset"), new HexProperty(this, "Hex", 65535), new StyleProperty(this, "Style"), new PatternProperty(this, "Pattern"),
			new CountProperty(this, "Count"), new FlagProperty(this, "Flag")};
	}

	/** Placing a body sets its position, then its size (length and angle, or radius). */
	public final int getParamCount() {
		return 2;
	}

	/** The style values apply only below mode 1 (offset under -1). */
	final boolean hasStyle() {
		return offset < -1;
	}

	/** Count holds the drawing flags: bit 1 draws the outline instead of the solid shape. */
	final void rebuild() {
		flags = count;
	}

	public final int getFlags() {
		short[] v = getExtraState();
		int mask = 0;
		for (int i = 0; i < v.length; i++) if (v[i] != DEFAULTS[i]) mask |= 1 << i;
		return mask;
	}

	protected final void writeExtra(DataOutputStream stream) throws IOException {
		short[] v = getExtraState();
		for (int i = 0; i < v.length; i++) if (v[i] != DEFAULTS[i]) stream.writeShort(v[i]);
	}

	/** A line of radius r through the centre (x, y, in screen units) that shows the angle. */
	protected final void drawOverlay(Graphics g, int zoom, int x, int y, int r, int angle) {
		int dx = r * MathUtil.cos(angle) / zoom;
		int dy = r * MathUtil.sin(angle) / zoom;
		g.drawLine(x - dx, y - dy, x + dx, y + dy);
	}

	public final boolean isSplittable() {
		return true;
	}
}
