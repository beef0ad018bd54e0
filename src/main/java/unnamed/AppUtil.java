package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.rms.RecordStore;

public class AppUtil {
	public static void logException(Exception ex) {
		Log.error(ex);
	}

	/** A setting kept by Config, or null. */
	public static String getSetting(String key) {
		return Config.get(key, null);
	}

	/** The data kept under the key (in the record store of that name), or null. */
	public static byte[] readRecord(String key) {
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

	/** Keeps the data under the key (in the record store of that name). */
	public static void writeRecord(String key, byte[] data) throws Exception {
		RecordStore store=RecordStore.openRecordStore(key, true);
		try {
			if (store.getNumRecords()==0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
		} finally {
			store.closeRecordStore();
		}
	}

	/** The document being edited. */
	static Document editing;

	/** A change is marked and not yet written. */
	static boolean changed;

	/**
	 * Marks a change: once the current event has been handled, the document being edited writes
	 * itself under its autosave key (the record store of that name) and its path under the key's
	 * "FilePath" setting, so the record holds the document as the event left it.
	 */
	public static void notifyChange(int n) {
		if (changed) return;
		changed=true;
		App.display.callSerially(new Runnable() {
			public void run() {
				changed=false;
				String key=editing.levelType==1?"StructureAutoSave":"LevelAutoSave";
				try {
					writeRecord(key, editing.toBytes());
					Config.set(key+"FilePath", editing.state.savePath);
				} catch (Exception ex) {
					logException(ex);
				}
			}
		});
	}

	public static void clearSave(String key) {
		try {
			RecordStore.deleteRecordStore(key);
		} catch (Exception ex) {
			// nothing was kept under the key
		}
	}

	/** Shows the text in an Alert over the screen, for the device's default time (here until OK). */
	public static void showMessage(String text) {
		App.display.setCurrent(new Alert(null, text, null, AlertType.INFO), App.display.getCurrent());
	}
}
