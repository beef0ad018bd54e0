package unnamed;

/**
 * Edits the phase in degrees within 0..360. PhaseShiftHandle writes the same field from drags.
 */
final class PhaseOffsetProperty extends RangedValue
{

    private final SpringBody body;

    PhaseOffsetProperty(SpringBody body, String str)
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
        return SpringBody.getPhase(body);
    }

    public final int getMax()
    {
        return 360;
    }

    public final int getMin()
    {
        return 0;
    }
}
