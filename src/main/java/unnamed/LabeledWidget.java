package unnamed;

import javax.microedition.lcdui.Graphics;

import mobileapplication3.platform.Logger;

/**
 * Label on top, description list at the bottom, and content filling the space between. Subclasses
 * supply the content and description entries.
 */
public abstract class LabeledWidget extends WidgetContainer {
	protected TextLabel label;
	private Widget content = null;
	protected EntryList description;
	protected int padding;
	protected boolean initialized = false;

	public LabeledWidget(String label) {
		this.label = new TextLabel(label);
		
		description = new StaticText(this);
    }

	/**
	 * Content and entries are built only once. Later calls just rebuild the child array with the
	 * same objects.
	 */
	public void init() {
		if (!initialized) {
			initialized = true;

			content = createContent();
			description.setEntries(createChildren());
			description.setRange(0, description.getEntryCount() - 1);
			description.setBordered(false);
		}

		setItems(new Widget[] {label,
			content,
			description
		});
	}
	
	public final void onLayout(int x, int y, int width, int height) {
		if (!initialized) {
			try {
				throw new IllegalStateException("Error: init() hadn't done! " + getClass().getName());
			} catch (IllegalStateException e) {
				Logger.log(e);
			}
		}
		
		// Padding scales with height: 320px gives 10px, and the description spacing is 2px.
		padding = height / 32;

		label
			.setSize(width, -1)
			.placeAt(x, y, Graphics.LEFT | Graphics.TOP);

		description
			.setSpacing(padding / 4)
			.setSize(width, -1)
			.placeAt(x + width / 2, y + height, Graphics.HCENTER | Graphics.BOTTOM);
		
		// Uses description.top, so the description must be placed before the content.
		layoutContent(content, x, label.getBottom(), width, description.top - label.getBottom());
	}
	
	/**
	 * Content is inset by padding on each side and anchored bottom-centre, padding above the
	 * description.
	 */
	protected void layoutContent(Widget content, int x, int y, int width, int height) {
		if (content != null) {
			content.setSize(width - (padding << 1), height - (padding << 1)).placeAt(x + width / 2, y + height - padding,
					Graphics.HCENTER | Graphics.BOTTOM);
		}
	}

	protected abstract ListEntry[] createChildren();
	protected abstract Widget createContent();
}
