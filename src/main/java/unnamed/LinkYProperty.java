/*
 * Exposes a link's dY offset as an integer setting, narrowed to short when written.
 */
package unnamed;

final class LinkYProperty extends IntSetting
{
    private final Link link;

    LinkYProperty(Link link, String str)
    {
        super(str);
        this.link = link;
    }

    public final int getValue()
    {
        return link.getDY();
    }

    public final void setValue(int y)
    {
        link.setDY((short)y);
    }

    /**
     * The setting is editable only while the link has a parent.
     */
    public final boolean isEnabled()
    {
        return link.parent != null;
    }

}
