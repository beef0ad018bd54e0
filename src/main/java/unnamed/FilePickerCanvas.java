/*
 * Lays out the picker panel: a one-font-line text field is anchored at the bottom and the list
 * fills the space above it.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class FilePickerCanvas extends BaseScreen {

	private final FilePicker owner;

	FilePickerCanvas (FilePicker owner) {
		this.owner = owner;
	}

	public final void onLayout () {
		// The children must be set before super.onLayout runs.
		setChildren(new Component[] {owner.list, owner.textField});
		super.onLayout();
	}

	protected final void onBoundsChanged (int left, int top, int w, int h) {

		owner.textField.setSize(w, Font.getDefaultFont().getHeight())
			.align(left+w/2, top+h, Graphics.BOTTOM|Graphics.HCENTER);

		// The text field is placed first because the list's height and bottom edge are taken from
		// its posY, minus padding.
		owner.list.setItemHeight(FilePicker.getCellHeight(owner)/4)
			.setSize(w, owner.textField.posY-FilePicker.getPaddingBottom(owner)-top)
			.align(left+w/2, owner.textField.posY
				-FilePicker.getPaddingTop(owner), Graphics.BOTTOM|Graphics.HCENTER);
	}
}
