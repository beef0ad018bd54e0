/*
 * Maps a sine body's type code to a 0/1 switch: 1 selects type 6 and anything else selects type
 * 14.
 */
package unnamed;

final class SineTwoSidedProperty extends IntSetting
{
    private final Sine owner;

    SineTwoSidedProperty(Sine owner, String str)
    {
        super(str);
        this.owner = owner;
    }

    public final void setValue(int v)
    {
        // Switching this off writes 14 even if the type was 15 before.
        owner.type = v == 1 ? (short)6 : 14;
    }

    public final int getValue()
    {
        return owner.type != 6 ? 0 : 1;
    }

    public final int getMinValue()
    {
        return 0;
    }

    public final int getMaxValue()
    {
        return 1;
    }

}
