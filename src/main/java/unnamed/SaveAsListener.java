/*
 * Receives the picker result: a chosen path is saved on a new thread, and cancelling reloads the
 * document.
 */
package unnamed;

final class SaveAsListener implements FolderChooserListener {
	final int levelType;
	final SaveAsAction owner;

	SaveAsListener(SaveAsAction action, int saveType) {
		owner=action;
		levelType=saveType;
	}
	
	public final void onChoose(String newPath) {
		new Thread(new SaveTask(this, newPath)).start();
	}

	public final void onCancel() {
		owner.owner.document.reload();
	}
}
