/*
 * Maps a sine body's type code to a 0/1 switch: 1 selects type 15 and 0 selects type 14.
 */
package unnamed;

final class SineFlipSideProperty extends IntSetting
{
    private final Sine owner;

    SineFlipSideProperty(Sine owner, String str)
    {
        super(str);
        this.owner = owner;
    }

    public final void setValue(int v)
    {
        // Any value other than 1, including out-of-range values, writes type 14.
        owner.type = v == 1 ? (short)15 : 14;
    }

    public final int getValue()
    {
        return owner.type != 15 ? 0 : 1;
    }

    public final int getMinValue()
    {
        return 0;
    }

    public final int getMaxValue()
    {
        return 1;
    }

    /**
     * Disabled while the type is 6, which is the value SineTwoSidedProperty writes for its on
     * state.
     */
    public final boolean isEnabled()
    {
        return owner.type != 6;
    }

}
