package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;


/**
 * Settings, kept as key/value strings in one RMS record.
 */
public class Config {
	public static boolean debug = false, trace = false;
	/** The game's developer switches; Prefs.load reads them from the store. */
	public static boolean invincible, debugOverlay, showCoords, showLabels, whiteShapes, compact, verbose, soundOn;
	private static Hashtable values;

	/** The program runs on MIDP only. */
	public static boolean isDesktop() {
		return false;
	}

	public static boolean isAnimated(boolean def) {
		return getBool("animated", def);
	}

	public static boolean isAnimateScroll(boolean def) {
		return getBool("animateScroll", def);
	}

	public static boolean isAnimateFling(boolean def) {
		return getBool("animateFling", def);
	}

	public static boolean isCompact(boolean def) {
		return getBool("compact", def);
	}

	public static boolean isHighContrast(boolean def) {
		return getBool("highContrast", def);
	}

	/** The game folder chosen in the first-run wizard; null before. */
	public static String getGamePath() {
		return get("gamePath", null);
	}

	/** Structures are saved in the game folder. */
	public static String getStructureFolder() {
		return getGamePath();
	}

	/** Levels are saved in its levels subfolder. */
	public static String getLevelFolder() {
		return PathUtil.getLevelRoot();
	}

	public static boolean getBool(String key, boolean def) {
		String v = get(key, null);
		return v == null ? def : v.equals("1");
	}

	public static void setBool(String key, boolean value) {
		set(key, value ? "1" : "0");
	}

	public static synchronized String get(String key, String def) {
		load();
		String v = (String) values.get(key);
		return v == null ? def : v;
	}

	/** A null value removes the key. Every change is written at once; an unchanged value is not written again. */
	public static synchronized void set(String key, String value) {
		load();
		Object old = value == null ? values.remove(key) : values.put(key, value);
		if (value == null ? old == null : value.equals(old)) {
			return;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(values.size());
			for (Enumeration e = values.keys(); e.hasMoreElements();) {
				String k = (String) e.nextElement();
				out.writeUTF(k);
				out.writeUTF((String) values.get(k));
			}
			AppUtil.writeRecord("config", bytes.toByteArray());
		} catch (Exception ex) {
			Log.error(ex);
		}
	}

	private static void load() {
		if (values != null) {
			return;
		}
		values = new Hashtable();
		byte[] b = AppUtil.readRecord("config");
		try {
			if (b != null) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
				for (int n = in.readInt(); n > 0; n--) {
					values.put(in.readUTF(), in.readUTF());
				}
			}
		} catch (Exception ex) {
			Log.error(ex);
		}
	}
}
