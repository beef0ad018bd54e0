/*
 * Saves the document to its stored path and clears that level type's auto-save; if the game folder
 * setting is null or empty, it shows a message instead.
 */
package unnamed;

final class SaveAction extends Widget {
	private final EditorMenu owner;

	SaveAction(EditorMenu m, String text) {
		super(text);
		owner=m;
	}
	
	public final void invoke() {
		String gamePath=Config.getGamePath();
		if (gamePath!=null&&!gamePath.equals("")) {
			EditorMenu.prepareSave(owner);

			try {
				owner.document.save(owner.document.state.savePath);
				// The auto-save is cleared only when save returns without an exception; a failure
				// is logged.
				AutoSaveRecoveryDialog.deleteAutoSave(owner.document.levelType);
			} catch (Exception ex) {
				Log.error(ex);
				AppUtil.logException(ex);
			}
		} else {
			AppUtil.showMessage("Game folder is not selected!");
		}
	}
}
