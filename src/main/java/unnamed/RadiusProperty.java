package unnamed;

/**
 * Edits the radius with a minimum of 1. The int is cast to short, so large values wrap.
 */
final class RadiusProperty extends RangedValue {

    private final RoundBody body;

    RadiusProperty(RoundBody body, String str) {
        super(str);
        this.body = body;
    }

    public final void setValue(int radius) {
        RoundBody.setRadius(body, (short) radius);
    }

    public final int getValue() {
        return RoundBody.getRadius(body);
    }

    public final int getMin() {
        return 1;
    }
}
