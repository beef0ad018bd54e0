/*
 * Coloured body with an elasticity value, 100 by default. Elasticity is stored after the
 * superclass's saved fields and is offered as an extra property after the inherited ones.
 */
package unnamed;

public final class Trampoline extends ColoredBody
{
    private short elasticity;

    public Trampoline()
    {
        elasticity = 100;
        color = 16755200;
    }

    public final Body load(short args[])
    {
        // save appends elasticity after the superclass's values and load reads it from index 5.
        // The two stay aligned only while the superclass's saved array has exactly five entries
        // before it.
        elasticity = args[5];
        return super.load(args);
    }

    public final short[] save()
    {
        short result[] = {
                elasticity
        };

        return appendShorts(super.save(), result);
    }

    public final RangedValue[] getProperties()
    {
        RangedValue rangedvalue[] = {
                new ElasticityProperty(this, "Elasticity")
        };

        // The inherited properties come first and elasticity is appended at the end.
        RangedValue superProperties[] = super.getProperties();

        return appendProperties(superProperties, rangedvalue);
    }

    public final short getTypeId()
    {
        return 8;
    }

    public final String getLabel()
    {
        return "Trampoline";
    }

    /**
     * Static accessors for the private field; the setter returns the value it stored.
     */
    static short setElasticity(Trampoline trampoline, short elasticity)
    {
        return trampoline.elasticity = elasticity;
    }

    static short getElasticity(Trampoline trampoline)
    {
        return trampoline.elasticity;
    }
}
