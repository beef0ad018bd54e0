package unnamed;

import java.util.Calendar;

/**
 * Chooses a file path and reports it to navigator. A non-empty defaultName means saving, which
 * makes the text field show the path built from folderTemplate.
 */
public final class FilePicker extends DialogScreen {

	final TextBlock textField = new TextBlock();
	final ItemList list = new ItemList();

	FolderChooserListener navigator;

	private final int kind; // 1: structure, 2: level, otherwise unknown

	int mode = 0; // 0: save into a folder, 1: open a file

	String currentPath = null;    // complete path of current folder
	String selectedPath;

	String defaultName = "";

	String folderTemplate = "";

	public FilePicker (int kind, Host parent) {
		super("File picker", parent);
		this.kind = kind;
		textField.setScrolling(true).setMaxLines(-1);
	}

	/**
	 * The text field is cleared and the listing runs on a worker thread.
	 */
	void startSaving () {

		textField.setText("");
		title.setText("Choose a folder");

		defaultName = buildDefaultName();
		Log.info(defaultName);
		Thread t = new Thread(new FolderOpenTask(this));
		t.start();
	}

	public final Widget[] getButtons () {
		return new Widget[] {new ConfirmCommand(this, "OK"), new CancelCommand(this, "Cancel")};
	}

	public final Component getPanel () {
		return new FilePickerCanvas(this);
	}

	/** The list in the panel is the content that shows the focus and takes Fire. */
	public Component getContent () {
		return list;
	}

	private String buildDefaultName () {
		String ext;
		Calendar cal = Calendar.getInstance();

		// determine extension
		switch (kind) {
			// Unknown kinds still get a name, with the ".unknown" extension.
			case 1:
				ext = ".mgstruct"; break;
			case 2:
				ext = ".mglvl"; break;
			default:
				ext = ".unknown"; break;
		}
		// name is built from the current date and time
		return String.valueOf(cal.get(Calendar.YEAR)) + "-" +
			padTwoDigits(cal.get(Calendar.MONTH)+1) + "-" +
			padTwoDigits(cal.get(Calendar.DAY_OF_MONTH)) + "_" +
			padTwoDigits(cal.get(Calendar.HOUR_OF_DAY)) + "-" +
			padTwoDigits(cal.get(Calendar.MINUTE)) + "-" +
			padTwoDigits(cal.get(Calendar.SECOND)) +
			ext;
	}

	/**
	 * Pads single digits only, e.g. 7 gives "07" and 12 stays "12".
	 */
	private static String padTwoDigits (int val) {
		String s = String.valueOf(val);
		if (s.length() < 2) {
			s = "0" + s;
		}
		return s;
	}

	// note: this is the data retrieved from file list
	static void showFiles (final FilePicker owner, String[] names) {
		// every file listed is shown and selectable
		Widget[] items = new Widget[names.length];
		for (int i=0; i<names.length; i++) {
			String name = names[i];
			items[i] = new FileEntryCommand(owner, name, name);
		}
		owner.list.setItems(items);
		// a new folder's rows are focused from the first one
		owner.list.setFocusIndex(0);

		// Re-applies the current size so the new list is laid out before repainting.
		owner.setSize(owner.width, owner.height);
		owner.onLayout();
		owner.repaint();
	}

	static void updatePath (final FilePicker owner, String path) {
		owner.selectedPath = path;
		if (!owner.defaultName.equals("")) {
			// substitute every keyword in the template with the selected path
			String keyword = ".curr_folder.";
			String template = owner.folderTemplate;
			StringBuffer buffer = new StringBuffer();
			int index = template.indexOf(keyword);
			int start = 0;
			int length = keyword.length();
			for (; index != -1; index = template.indexOf(keyword, start)) {
				buffer.append(template.substring(start, index)).append(owner.selectedPath);
				start = index + length;
			}
			buffer.append(template.substring(start, template.length()));
			owner.textField.setText(buffer.toString());
		} else {
			owner.textField.setText("");
		}
	}

	static void loadFile (final FilePicker owner) {
		owner.title.setText(owner.currentPath);
		owner.onLayout();

		// list the folder on a separate thread
		Thread t = new Thread(new FileLoadTask(owner));
		t.start();
	}

	static int getPaddingTop (FilePicker owner) {
		return owner.padding;
	}

	static int getPaddingBottom (FilePicker owner) {
		return owner.padding;
	}

	/**
	 * The canvas divides this padding by 4 to get the list item height.
	 */
	static int getCellHeight (FilePicker owner) {
		return owner.padding;
	}

}
