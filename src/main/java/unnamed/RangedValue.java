/*
 * Holds a named integer with min and max defaulting to the 16-bit signed range. setValue stores
 * the value only while enabled.
 */
package unnamed;

public class RangedValue {
	private String name;
	private boolean enabled = true;
	private int value;
	private int min = Short.MIN_VALUE;
	private int max = Short.MAX_VALUE;

	public RangedValue(String name) {
		this.name = name;
    }

	public final String getName() {
		return name;
	}
	
	public int getValue() {
		return value;
    }

	public void setValue(final int value) {
		if (isEnabled()) {
			this.value = value;
		}
    }
	
	public int getMin() {
		return min;
	}
	
	public int getMax() {
		return max;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
}
