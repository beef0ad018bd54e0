package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;

/** Static helpers shared across the program. */
public final class ColorUtil {
	/** Mirror of EndPoint.larger: the point that is not the greater one. */
	public static short[] smaller(short[] p, short[] q) {
		return EndPoint.larger(p, q) == p ? q : p;
	}

	/** The parts of s between the separators. */
	public static String[] split(String s, String separator) {
		Vector parts = new Vector();
		int start = 0, end;
		while ((end = s.indexOf(separator, start)) >= 0) {
			parts.addElement(s.substring(start, end));
			start = end + separator.length();
		}
		parts.addElement(s.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	/**
	 * A document: its elements one after another as Element.write writes them, to the end of the
	 * data. EditorState.getLevelData must have set each link's parent row offset first.
	 */
	public static byte[] toBytes(Element[] elements) throws IOException {
		ByteArrayOutputStream bytes=new ByteArrayOutputStream();
		DataOutputStream out=new DataOutputStream(bytes);
		for (int i=0; i<elements.length; i++) {
			elements[i].write(out);
		}
		return bytes.toByteArray();
	}

	/**
	 * Reads what toBytes wrote: unset optional values keep the element's defaults, and each link
	 * gets back its parent from its row offset. No data gives null.
	 */
	public static Element[] parse(byte[] data) {
		if (data==null||data.length==0) return null;
		DataInputStream in=new DataInputStream(new ByteArrayInputStream(data));
		Vector read=new Vector();
		try {
			for (int id=in.read(); id>0; id=in.read()) {
				int flags=in.readUnsignedByte();
				if (flags>127) flags=flags&127|in.readUnsignedByte()<<7;
				Element element=Element.create((short) id);
				short[] state=element.getState();
				int count=ElementSizes.valueCounts[id];
				for (int i=0; i<state.length; i++) {
					if (i<count||(flags>>(i-count)&1)!=0) state[i]=in.readShort();
				}
				read.addElement(element.setState(state));
			}
		} catch (IOException ex) {
			AppUtil.logException(ex);
			return null;
		}
		Element[] elements=new Element[read.size()];
		read.copyInto(elements);
		for (int i=0; i<elements.length; i++) {
			if (elements[i] instanceof Link) {
				int parent=i+((Link) elements[i]).parentOffset;
				if (parent>=0&&parent<elements.length) ((Link) elements[i]).setParent(elements[parent]);
			}
		}
		return elements;
	}

	/** Reads a document from a file:/// URL or a resource:/// one in the application's jar. */
	public static Element[] loadElements(String path) {
		try {
			InputStream in=path.startsWith("resource://")
				? ColorUtil.class.getResourceAsStream(path.substring(11))
				: Connector.openInputStream(path);
			ByteArrayOutputStream bytes=new ByteArrayOutputStream();
			byte[] buffer=new byte[1024];
			for (int n=in.read(buffer); n>0; n=in.read(buffer)) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return parse(bytes.toByteArray());
		} catch (IOException ex) {
			AppUtil.logException(ex);
			return null;
		}
	}

	/** How many of the resources prefix+"1"+suffix, prefix+"2"+suffix, ... there are. */
	public static int countResources(String prefix, String suffix) {
		int n=0;
		while (ColorUtil.class.getResourceAsStream(prefix+(n+1)+suffix)!=null) {
			n++;
		}
		return n;
	}
	/** Each channel of color scaled by alpha / 255, alpha within 0..255. */
	public static int fade(int color, int alpha) {
		return blend(0, color, MathUtil.clamp(0, alpha, 255), 255);
	}

	/** The brightness of color, 0..255. */
	public static int luminance(int color) {
		return ((color >> 16 & 255) * 299 + (color >> 8 & 255) * 587 + (color & 255) * 114) / 1000;
	}

	/** a and b mixed with weight parts of b in total. */
	public static int blend(int a, int b, int weight, int total) {
		int rgb = 0;
		for (int shift = 0; shift <= 16; shift += 8) {
			rgb |= (int) (((a >> shift & 255) * (long) (total - weight) + (b >> shift & 255) * (long) weight) / total) << shift;
		}
		return rgb;
	}

	/** Each channel scaled to 100 + percent percent, within 0..255. */
	public static int shade(int color, float percent) {
		int rgb = 0;
		for (int shift = 0; shift <= 16; shift += 8) {
			rgb |= MathUtil.clamp(0, (int) ((color >> shift & 255) * (100 + percent) / 100), 255) << shift;
		}
		return rgb;
	}

	/** The colour of a hue in degrees, a saturation and a brightness (0..1). */
	public static int hsb(long hue, float saturation, float brightness) {
		int h = (int) (hue % 360 + 360) % 360;
		float f = (h % 60) / 60f;
		int v = (int) (brightness * 255), p = (int) (v * (1 - saturation)), q = (int) (v * (1 - saturation * f)), t = (int) (v * (1 - saturation * (1 - f)));
		int[] rgb = {v, q, p, p, t, v, t, v, v, q, p, p, p, p, t, v, v, q};
		int i = h / 60;
		return rgb[i] << 16 | rgb[i + 6] << 8 | rgb[i + 12];
	}

	/** color with its hue turned by degrees. */
	public static int hueShift(int color, long degrees) {
		int r = color >> 16 & 255, g = color >> 8 & 255, b = color & 255;
		int max = Math.max(r, Math.max(g, b)), d = max - Math.min(r, Math.min(g, b));
		if (max == 0 || d == 0) {
			return color;
		}
		int h = max == r ? 60 * (g - b) / d : max == g ? 120 + 60 * (b - r) / d : 240 + 60 * (r - g) / d;
		return hsb(h + degrees, d / (float) max, max / 255f);
	}

	/** Turns a level's element rows into the world's landscape and bodies, offset by (x, y). */
	public static void loadLevel(CarWorld world, boolean simplified, short[][] rows, int x, int y) {
		ShapeRenderer renderer = new ShapeRenderer(world, simplified);
		for (int i = 0; i < rows.length; i++) {
			renderer.drawCommand(rows, i, x, y);
		}
	}
}
