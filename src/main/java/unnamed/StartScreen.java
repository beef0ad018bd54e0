package unnamed;

/**
 * The main menu: a list of items; the screens they open are shown over it.
 */
public class StartScreen extends BaseComponent {
	private static boolean musicEnabled = true;
	final ItemList menu;

	public StartScreen(Host host) {
		menu = new ItemList(new Widget[] {
			new ToggleItem(this, "Play", true, this),
			new OpenEditorItem(this, "Editor", this),
			new OpenLevelListItem(this, "Levels", this),
			new ShowListItem(this, "Settings", this),
		});
		menu.setParent(this);
		menu.setCyclic(true);
	}

	public static void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
	}

	public void showScreen(Component screen) {
		setContent(screen);
	}

	public void onAttach() {
		menu.onLayout();
	}

	public void onLayout() {
		super.onLayout();
		// The first-run wizard shows over the menu until the game folder is chosen.
		if (!FolderStorage.isWizardDone() && !hasContent()) {
			showScreen(new WizardScreen(this));
		}
		// Unsaved editor data of an earlier run is offered for recovery.
		for (int type = 1; type <= 2 && !hasContent(); type++) {
			AutoSaveData save = AutoSaveRecoveryDialog.loadAutoSave(type);
			if (save != null) {
				showScreen(new ActionPage(this, this, save.elements, type, save.elements, save.savePath));
			}
		}
	}

	protected void onBoundsChanged(int x, int y, int w, int h) {
		menu.setSize(w, h).align(x + w / 2, y + h / 2, Graphics.HCENTER | Graphics.VCENTER);
	}

	protected void paintContent(Graphics g, int x, int y, int w, int h, boolean force) {
		menu.paintComponent(g, force);
	}

	protected boolean onPress(int x, int y) {
		return menu.pointerPressed(x, y);
	}

	protected boolean onDrag(int x, int y) {
		return menu.pointerDragged(x, y);
	}

	protected boolean onRelease() {
		return menu.pointerReleased(0, 0);
	}

	protected boolean onClick(int x, int y) {
		return menu.clickAt(x, y);
	}

	/** Key pressed. */
	protected boolean onKeyPress(int keyCode, int n) {
		return menu.keyPressed(keyCode, n);
	}
}
