package unnamed;

/**
 * Reads and writes the half-period count. The maximum is length/64, so a length under 64 gives a
 * maximum of 0.
 */
final class AmplitudeProperty extends IntSetting {

    private final Sine body;

    AmplitudeProperty(Sine body, String str)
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
        return body.getHalfPeriods();
    }

    public final int getMinValue()
    {
        return 1;
    }

    public final int getMaxValue()
    {
        return (short)(body.getLength() / 64);
    }
}
