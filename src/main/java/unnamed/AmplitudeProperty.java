package unnamed;

/**
 * Reads and writes the half-period count. The maximum is length/64, so a length under 64 gives a
 * maximum of 0.
 */
final class AmplitudeProperty extends RangedValue {

    private final SpringBody body;

    AmplitudeProperty(SpringBody body, String str)
    {
        super(str);
        this.body = body;
    }

    public final void setValue(int amplitude)
    {
        body.setHalfPeriods((short)amplitude);
    }

    public final int getValue()
    {
        return SpringBody.getHalfPeriods(body);
    }

    public final int getMin()
    {
        return 1;
    }

    public final int getMax()
    {
        return (short)(SpringBody.getLength(body) / 64);
    }
}
