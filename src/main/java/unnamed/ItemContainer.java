package unnamed;

/**
 * Base of the button lists: the buttons, the focused one and how keys reach them.
 */
public abstract class ItemContainer extends AbstractComponent {
	public Widget[] items;
	public int focusIndex = 0;
	/** Keys move the focus. */
	protected boolean wrap = false;
	/** The focused button is shown. */
	protected boolean cyclic = false;
	protected boolean dirty = false;
	protected boolean dragEnabled = true;
	/** Margin of the items. */
	protected int itemHeight = 0;
	protected int previousFocus;

	public ItemContainer setItems(Widget[] items) {
		this.items = items;
		if (hasBoundsChanged()) {
			reapplySize();
		}
		return this;
	}

	public int getItemCount() {
		return items == null ? 0 : items.length;
	}

	public int getFocusIndex() {
		return focusIndex;
	}

	public ItemContainer setFocusIndex(int index) {
		focusIndex = MathUtil.clamp(0, index, getItemCount() - 1);
		return this;
	}

	public ItemContainer setWrap(boolean wrap) {
		this.wrap = wrap;
		return this;
	}

	public ItemContainer setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		return this;
	}

	public ItemContainer setScrollable(boolean scrollable) {
		dragEnabled = scrollable;
		return this;
	}

	public ItemContainer setItemHeight(int margin) {
		itemHeight = margin;
		if (hasBoundsChanged()) {
			reapplySize();
		}
		return this;
	}

	/** A key given to a button with setKey invokes it. */
	protected boolean containsKey(int keyCode) {
		for (int i = 0; i < getItemCount(); i++) {
			if (items[i].hasKey(keyCode)) {
				return items[i].activate(true);
			}
		}
		return false;
	}

	public abstract boolean canHandle(int keyCode);

	/** Key pressed. */
	protected boolean onKeyPress(int keyCode, int n) {
		return containsKey(keyCode) || canHandle(keyCode);
	}
}
