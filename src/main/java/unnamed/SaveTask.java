/*
 * Saves to the chosen file in the background. On success it clears the auto-save for the
 * listener's level type, makes the file the document's save path and reloads. A failure is logged,
 * and the menu repaints either way.
 */
package unnamed;

final class SaveTask implements Runnable {
	private final String fileName;
	private final SaveAsListener listener;

	SaveTask(SaveAsListener handler, String file) {
		listener=handler;
		fileName=file;
	}

	public final void run() {
		try {
			Log.info("Saving to "+fileName);
			listener.owner.owner.document.save(fileName);
			Log.info("Saved!");
			AutoSaveRecoveryDialog.deleteAutoSave(listener.levelType);

			listener.owner.owner.document.state.savePath=fileName;
			listener.owner.owner.document.reload();
		} catch (Exception ex) {
			Log.error(ex);
			AppUtil.logException(ex);
		}
		listener.owner.owner.repaint();
	}
}
