/*
 * Dialog offering Restore and Delete for recovered auto-save elements, which it shows in an editor
 * canvas; subclasses decide what restore and delete do. The static helpers load or clear the
 * auto-save record for level type 1 (key StructureAutoSave) or 2 (key LevelAutoSave).
 */
package unnamed;

public abstract class AutoSaveRecoveryDialog extends DialogScreen {
	private final Element[] saves;

	public AutoSaveRecoveryDialog(Host host, Element[] data) {
		super("Some unsaved data can be recovered", host);
		saves=data;
	}
	
	public final void onLayout() {
		super.onLayout();
		((Component) owner).setActive(true);
	}
	
	public final Widget[] getButtons() {
		return new Widget[] {
			new RestoreAction(this, "Restore"),
			new DeleteAction(this, "Delete").setNormalBg(0x550000),
		};
	}
	
	public final Component getPanel() {
		return new EditorCanvas(saves);
	}
	
	public abstract void restore();
	public abstract void delete();

	public static AutoSaveData loadAutoSave(int levelType) {
		String key=null;
		String filePath=null;

		switch (levelType) {
			case 1:
			{
				key="StructureAutoSave";
				filePath=AppUtil.getSetting(key+"FilePath");
				break;
			}
			case 2:
			{
				key="LevelAutoSave";
				filePath=AppUtil.getSetting(key+"FilePath");
				break;
			}
		}

		// For a level type other than 1 or 2, key stays null and is passed to readRecord as is.
		Element[] elements=ColorUtil.parse(AppUtil.readRecord(key));
		// A null parse result means no auto-save, and the method returns null.
		if (elements!=null) {
			return new AutoSaveData(elements, filePath);
		} else {
			Log.info("No "+key+" auto save");
			return null;
		}
	}

	/**
	 * Other level types clear nothing.
	 */
	public static void deleteAutoSave(int levelType) {
		switch (levelType) {
			case 1:
				AppUtil.clearSave("StructureAutoSave");
				break;
			case 2:
				AppUtil.clearSave("LevelAutoSave");
				break;
		}
	}
}
