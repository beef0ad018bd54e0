package unnamed;

/**
 * Toggle between types 15 and 14. It is disabled while type 6 is set, and any write replaces type
 * 6.
 */
final class SpringTypeTwoProperty extends RangedValue
{
    private final SpringBody owner;

    SpringTypeTwoProperty(SpringBody owner, String str)
    {
        super(str);
        this.owner = owner;
    }

    public final void setValue(int v)
    {
        SpringBody.setType(owner, v == 1 ? (short)15 : 14);
    }

    public final int getValue()
    {
        return SpringBody.getType(owner) != 15 ? 0 : 1;
    }

    public final int getMin()
    {
        return 0;
    }

    public final int getMax()
    {
        return 1;
    }

    public final boolean isEnabled()
    {
        return SpringBody.getType(owner) != 6;
    }

}
