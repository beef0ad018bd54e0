package unnamed;

/**
 * Elasticity is editable from 0 to 1000, and Trampoline starts it at 100. The int is cast to
 * short.
 */
final class ElasticityProperty extends RangedValue
{

    private final Trampoline owner;

    ElasticityProperty(Trampoline owner, String str)
    {
        super(str);
        this.owner = owner;
    }

    public final void setValue(int elasticity)
    {
        Trampoline.setElasticity(owner, (short)elasticity);
    }

    public final int getValue()
    {
        return Trampoline.getElasticity(owner);
    }

    public final int getMin()
    {
        return 0;
    }

    public final int getMax()
    {
        return 1000;
    }
}
