package unnamed;

/**
 * Reads and writes the amplitude, the same field LengthAmplitudeHandle sets from drags.
 */
final class ExtraParamProperty extends RangedValue
{

    private final SpringBody body;

    ExtraParamProperty(SpringBody body, String str)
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
        return SpringBody.getAmplitude(body);
    }
}
