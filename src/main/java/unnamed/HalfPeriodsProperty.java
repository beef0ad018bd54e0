package unnamed;

/**
 * Reads and writes the number of half-periods through setHalfPeriods/getHalfPeriods. The int is
 * cast to short.
 */
final class HalfPeriodsProperty extends IntSetting {

    private final Sine body;

    HalfPeriodsProperty(Sine body, String str)
    {
        super(str);
        this.body = body;
    }

    public final void setValue(int numHalfPeriods)
    {
        body.setHalfPeriods((short)numHalfPeriods);
    }

    public final int getValue()
    {
        return body.getHalfPeriods();
    }
}
