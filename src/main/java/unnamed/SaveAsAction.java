/*
 * Save-as button: when a game folder is set, it closes the menu and opens a file picker in the
 * structure or level folder. The picker's choice or cancellation goes to a SaveAsListener. Without
 * a game folder it only shows a message.
 */
package unnamed;

final class SaveAsAction extends Widget {
	final EditorMenu owner;

	SaveAsAction(EditorMenu m, String text) {
		super(text);
		owner=m;
	}
	
	public final void invoke() {
		String gamePath=Config.getGamePath();
		if (gamePath!=null&&!gamePath.equals("")) {
			EditorMenu.prepareSaveAs(owner);
			String basePath=null;
			final int saveType=owner.document.levelType;

			// Structures start in the structure folder, every other type in the level folder.
			if (saveType==1) {
				basePath=Config.getStructureFolder();
			} else {
				basePath=Config.getLevelFolder();
			}

			// The picker's fields are all set before it becomes the document's content and saving
			// starts.
			FilePicker fc=new FilePicker(saveType, owner.document);
			FolderChooserListener fl=new SaveAsListener(this, saveType);
			fc.folderTemplate="Save as \".curr_folder.\" ?";
			fc.mode=0;
			fc.currentPath=basePath;
			fc.navigator=fl;
			owner.document.setContent(fc);
			fc.startSaving();
		} else {
			AppUtil.showMessage("Game folder is not selected!");
		}
	}
}
