package unnamed;

/**
 * Edits the y offset from the parent. It is disabled while unlinked, when the value would be the
 * absolute y.
 */
final class LinkYProperty extends RangedValue
{
    private final LinkBody link;

    LinkYProperty(LinkBody link, String str)
    {
        super(str);
        this.link = link;
    }

    public final int getValue()
    {
        return link.getRelativeY();
    }

    public final void setValue(int y)
    {
        // The int is cast to short, so out-of-range input wraps.
        link.setRelativeY((short)y);
    }

    public final boolean isEnabled()
    {
        return LinkBody.getParentOf(link) != null;
    }

}
