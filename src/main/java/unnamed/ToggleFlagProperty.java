/*
 * Maps a line's type code to a 0/1 switch: 1 selects type 17 and any other value selects type 16.
 */
package unnamed;

final class ToggleFlagProperty extends IntSetting
{
    private final Line owner;

    ToggleFlagProperty(Line owner, String str)
    {
        super(str);
        this.owner = owner;
    }

    public final void setValue(int v)
    {
        // Any value other than 1, even out of range, writes type 16.
        owner.type = v == 1 ? (short)17 : 16;
    }

    public final int getValue()
    {
        return owner.type != 17 ? 0 : 1;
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
     * The switch is disabled while the line's type is 2, so writes have no effect in the UI there.
     */
    public final boolean isEnabled()
    {
        return owner.type != 2;
    }
}
