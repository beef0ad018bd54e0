package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.rms.RecordStore;

public class AppUtil {
	public static void logException(Exception ex) {
		Log.error(ex);
	}

	/** Something the user edits changed (1: the editor's cursor moved); the autosave hooks in here. */
	public static void notifyChange(int what) {
	}

	/** A setting kept by Config, or null. */
	public static String getSetting(String key) {
		return Config.get(key, null);
	}

	/** The data kept under the key (in the record store of that name), or null. */
	public static byte[] readFile(String key) {
		try {
			RecordStore store=RecordStore.openRecordStore(key, false);
			try {
				return store.getRecord(1);
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception ex) {
			return null;
		}
	}

	public static void clearSave(String key) {
		try {
			RecordStore.deleteRecordStore(key);
		} catch (Exception ex) {
			// nothing was kept under the key
		}
	}

	/** Shows the text over the screen for a moment. */
	public static void showMessage(String text) {
		App.display.setCurrent(new Alert(null, text, null, AlertType.INFO), App.display.getCurrent());
	}
}
