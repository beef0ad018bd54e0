package unnamed;

/**
 * Edits the x offset from the parent. It is disabled while unlinked, when the value would be the
 * absolute x.
 */
final class LinkXProperty extends RangedValue
{
    private final LinkBody link;

    LinkXProperty(LinkBody link, String str)
    {
        super(str);
        this.link = link;
    }

    public final int getValue()
    {
        return link.getRelativeX();
    }

    public final void setValue(int x)
    {
        // The int is cast to short, so out-of-range input wraps.
        link.setRelativeX((short)x);
    }

    public final boolean isEnabled()
    {
        return LinkBody.getParentOf(link) != null;
    }

}
