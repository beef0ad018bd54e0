/*
 * Exposes a round body's radius as an integer setting, narrowed to short on write.
 */
package unnamed;

final class RadiusProperty extends IntSetting {

    private final RoundBody body;

    RadiusProperty(RoundBody body, String str) {
        super(str);
        this.body = body;
    }

    public final void setValue(int radius) {
        body.setRadius((short) radius);
    }

    public final int getValue() {
        return body.getRadius();
    }

    /**
     * The minimum of 1 is only reported; setValue does not clamp.
     */
    public final int getMinValue() {
        return 1;
    }
}
