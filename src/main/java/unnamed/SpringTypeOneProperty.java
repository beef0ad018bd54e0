package unnamed;

/**
 * Toggle where 1 stores type 6 and anything else stores type 14. It reads 1 only for type 6.
 */
final class SpringTypeOneProperty extends RangedValue
{
    private final SpringBody owner;

    SpringTypeOneProperty(SpringBody owner, String str)
    {
        super(str);
        this.owner = owner;
    }

    public final void setValue(int v)
    {
        SpringBody.setType(owner, v == 1 ? (short)6 : 14);
    }

    public final int getValue()
    {
        return SpringBody.getType(owner) != 6 ? 0 : 1;
    }

    public final int getMin()
    {
        return 0;
    }

    public final int getMax()
    {
        return 1;
    }

}
