package unnamed;

/**
 * Title on top, button row (container) at the bottom, and content filling the space between.
 * Subclasses supply the content (getPanel) and the buttons (getButtons). It is a Host: a dialog
 * shows over it with setContent.
 */
public abstract class Screen extends BaseScreen {
	protected TextBlock title;
	private Component content = null;
	protected RowList container;
	protected int padding;
	protected boolean initialized = false;

	public Screen(String label) {
		this.title = new TextBlock(label);
		
		container = new StaticText(this);
		setColor(0);
    }

	/**
	 * Content and entries are built only once. Later calls just rebuild the child array with the
	 * same objects.
	 */
	public void onLayout() {
		if (!initialized) {
			initialized = true;

			content = getPanel();
			container.setItems(getButtons());
			container.setRange(0, container.getItemCount() - 1);
			container.setScrollable(false);
		}

		setChildren(new Component[] {title,
			content,
			container
		});
	}
	
	protected final void onBoundsChanged(int x, int y, int width, int height) {
		if (!initialized) {
			try {
				throw new IllegalStateException("Error: init() hadn't done! " + getClass().getName());
			} catch (IllegalStateException e) {
				Log.error(e);
			}
		}
		
		// Padding scales with height: 320px gives 10px, and the description spacing is 2px.
		padding = height / 32;

		title
			.setSize(width, -1)
			.align(x, y, Graphics.LEFT | Graphics.TOP);

		container
			.setItemHeight(padding / 4)
			.setSize(width, -1)
			.align(x + width / 2, y + height, Graphics.HCENTER | Graphics.BOTTOM);
		
		// Uses container.posY, so the container must be placed before the content.
		layoutContent(content, x, title.getBottom(), width, container.posY - title.getBottom());
	}
	
	/**
	 * Content is inset by padding on each side and anchored bottom-centre, padding above the
	 * description.
	 */
	public void layoutContent(Component content, int x, int y, int width, int height) {
		if (content != null) {
			content.setSize(width - (padding << 1), height - (padding << 1)).align(x + width / 2, y + height - padding,
					Graphics.HCENTER | Graphics.BOTTOM);
		}
	}

	/** Closes the dialog shown over this screen and shows the failure in the title. */
	public void showError() {
		removeContent();
		title.setText("Error");
	}

	/** The content that getPanel built. */
	public Component getContent() {
		return content;
	}

	public abstract Widget[] getButtons();
	public abstract Component getPanel();
}
