package unnamed;

/**
 * Reads and writes the amplitude, the same field LengthAmplitudeHandle sets from drags.
 */
final class ExtraParamProperty extends IntSetting
{

    private final Sine body;

    ExtraParamProperty(Sine body, String str)
    {
        super(str);
        this.body = body;
    }

    public final void setValue(int param)
    {
        body.setAmplitude((short)param);
    }

    public final int getValue()
    {
        return body.getAmplitude();
    }
}
