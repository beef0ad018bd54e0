/*
 * Exposes a sine body's half-period count as an integer setting, with a minimum of 1 and a maximum
 * tied to the body's length.
 */
package unnamed;

final class SineHalfPeriodsProperty extends IntSetting {

    private final Sine body;

    SineHalfPeriodsProperty(Sine body, String str)
    {
        super(str);
        this.body = body;
    }

    public final void setValue(int halfPeriods)
    {
        body.setHalfPeriods((short)halfPeriods);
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
        // Allows one half-period per 64 units of length. For example, length 640 gives a maximum
        // of 10, and any length under 64 gives a maximum of 0, below the minimum.
        return (short)(body.getLength() / 64);
    }
}
