/*
 * Check item that mirrors an integer setting: it is on only when the value is exactly 1, and a
 * change writes 1 or 0 and refreshes the session.
 */
package unnamed;

final class ToggleOption extends CheckItem {
	private final IntSetting option;
	private final EditorSession session;

	ToggleOption(EditorSession sess, String title, IntSetting o) {
		super(title);
		session=sess;
		option=o;
	}

	public final boolean isOn() {
		return option.getValue()==1;
	}

	public final void onChange(boolean flag) {
		option.setValue(flag?1:0);
		session.refresh();
	}

	/**
	 * The item is enabled exactly when the setting reports itself enabled.
	 */
	public final boolean isEnabled() {
		return option.isEnabled();
	}
}
