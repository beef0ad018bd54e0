/*
 * Exposes an owner's elasticity as an integer setting bounded 0 to 1000, reading and writing it
 * through TrampolineBody's static accessors.
 */
package unnamed;

final class ElasticityProperty extends IntSetting
{

    private final TrampolineBody owner;

    ElasticityProperty(TrampolineBody owner, String str)
    {
        super(str);
        this.owner = owner;
    }

    public final void setValue(int elasticity)
    {
        // The int is narrowed to short here; the 0..1000 bounds are only reported, not applied.
        TrampolineBody.setElasticity(owner, (short)elasticity);
    }

    public final int getValue()
    {
        return TrampolineBody.elasticityOf(owner);
    }

    public final int getMinValue()
    {
        return 0;
    }

    public final int getMaxValue()
    {
        return 1000;
    }
}
