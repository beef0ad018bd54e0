/*
 * Exposes a link's dX offset as an integer setting, narrowed to short when written.
 */
package unnamed;

final class LinkXProperty extends IntSetting
{
    private final Link link;

    LinkXProperty(Link link, String str)
    {
        super(str);
        this.link = link;
    }

    public final int getValue()
    {
        return link.getDX();
    }

    public final void setValue(int x)
    {
        link.setDX((short)x);
    }

    /**
     * The setting is editable only while the link has a parent.
     */
    public final boolean isEnabled()
    {
        return link.parent != null;
    }

}
