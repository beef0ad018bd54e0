/*
 * Holds a named integer with bounds -32768..32767. setValue does not enforce these bounds;
 * IntSlider clamps to them before writing. Writes are dropped while the setting is disabled.
 */
package unnamed;

public class IntSetting {
	public String name;
	private boolean enabled = true;
	private int value, minValue = -32768, maxValue = 32767;

	public IntSetting(String name) {
		this.name = name;
	}

	public int getValue() {
		return this.value;
	}

	public int getMinValue() {
		return this.minValue;
	}

	public int getMaxValue() {
		return this.maxValue;
	}

	public void setValue(int value) {
		if (this.isEnabled()) {
			this.value = value;
		}

	}

	public boolean isEnabled() {
		return this.enabled;
	}
}
