/*
 * Exposes a sine body's phase as an integer setting, narrowed to short on write, with reported
 * bounds of 0 to 360.
 */
package unnamed;

final class PhaseOffsetProperty extends IntSetting
{

    private final Sine body;

    PhaseOffsetProperty(Sine body, String str)
    {
        super(str);
        this.body = body;
    }

    public final void setValue(int offset)
    {
        body.setPhase((short)offset);
    }

    public final int getValue()
    {
        return body.getPhase();
    }

    /**
     * The 0..360 range is only advertised; setValue passes any value through unchanged.
     */
    public final int getMaxValue()
    {
        return 360;
    }

    public final int getMinValue()
    {
        return 0;
    }
}
