/*
 * A body positioned relative to an optional parent body. Its absolute posX/posY are stored, and
 * relative offsets are derived from the parent's current position. Saving, loading, drawing and
 * the edge queries all work in relative terms, so moving the parent carries the link along. Edge
 * queries and isLinked recurse up the parent chain.
 */
package unnamed;

public final class LinkBody extends Body
{
    /**
     * Stored and saved with the link, but not used by any method here.
     */
    private short parentOffset;
    private Body parent;

    public final short getParentOffset()
    {
        return parentOffset;
    }

    public final void setParentOffset(short parentOffset)
    {
        this.parentOffset = parentOffset;
    }

    public final Body getParent()
    {
        return parent;
    }

    /**
     * Parenting a link to itself is treated as clearing the parent. The relative offset is
     * captured before the swap and re-applied afterwards. For example, with posX 50 and no parent,
     * the offset is 50; a new parent at X 30 then moves posX to 80.
     */
    public final LinkBody setParent(Body body)
    {
        if(body == this)
            body = null;
        short x = getRelativeX();
        short y = getRelativeY();
        parent = body;
        setRelativeX(x);
        setRelativeY(y);
        return this;
    }

    public final short getRelativeX()
    {
        // With no parent, the relative position is the absolute one.
        return (short)(parent == null ? posX : posX - parent.getX());
    }

    public final short getRelativeY()
    {
        return (short)(parent == null ? posY : posY - parent.getY());
    }

    public final void setRelativeX(short x)
    {
        posX = (short)(parent == null ? x : parent.getX() + x);
    }

    public final void setRelativeY(short y)
    {
        posY = (short)(parent == null ? y : parent.getY() + y);
    }

    public final void draw(Graphics canvas, int scale, int centerX, int centerY, boolean hq, boolean selected)
    {
        canvas.setColor(getColor(selected));
        // A parented link is not drawn itself. The parent is drawn with its centre shifted by this
        // link's relative offset, using the same 1000 / scale factor.
        if(parent != null)
        {
            parent.draw(canvas, scale, centerX + getRelativeX() * 1000 / scale, centerY + getRelativeY() * 1000 / scale, hq, selected);
            return;
        }
        // 0x30d40 is 200000, so s is 200 units times 1000 / scale. This matches the 200-unit span
        // from posX - 100 to posX + 100 used for the cross.
        int s = 0x30d40 / scale;
        int x0 = toScreenX(posX - 100, scale, centerX);
        int x1 = toScreenX(posX + 100, scale, centerX);
        int y0 = toScreenY(posY - 100, scale, centerY);
        int y1 = toScreenY(posY + 100, scale, centerY);
        canvas.drawLine(x0, y0, x1, y1);
        canvas.drawLine(x1, y0, x0, y1);
        canvas.drawRect(x0, y0, s, s);
    }

    protected final int getColor(boolean selected)
    {
        // Only an unparented, unselected link gets its own colour; all other cases use the
        // inherited colour.
        return parent == null && !selected ? 16720418 : super.getColor(selected);
    }

    /**
     * args holds relative x, relative y and parentOffset. Set the parent first, or the offsets are
     * taken as absolute.
     */
    public final Body load(short args[])
    {
        // setRelativeX/Y use whatever parent is current, so a link loaded before setParent stores
        // the offsets as absolute.
        setRelativeX(args[0]);
        setRelativeY(args[1]);
        parentOffset = args[2];

        return this;
    }

    /**
     * Offsets are saved relative to the parent, so a reload followed by setParent reproduces the
     * same placement.
     */
    public final short[] save()
    {
        return (new short[] {
                getRelativeX(),
                getRelativeY(),
                parentOffset
        });
    }

    public final RangedValue[] getProperties()
    {
        return (new RangedValue []{
                new LinkXProperty(this, "dX"),
                new LinkYProperty(this, "dY")
        });
    }

    public final short getTypeId()
    {
        return 20;
    }

    public final String getLabel()
    {
        String s = "Link";
        String typeString = parent instanceof LinkBody ? "Link" : String.valueOf(parent);
        return (new StringBuffer()).append(s).append(" to ").append(typeString).toString();
    }

    /**
     * The relative offset is added onto the parent's edge. Without a parent, the link's own
     * position is returned.
     */
    public final short[] getLeftEdge()
    {

        short[] relativePosition = { getRelativeX(), getRelativeY()};

        if(parent == null)
            return relativePosition;

        short[] pp = parent.getLeftEdge();
        return (new short[] {
                (short)(pp[0] + relativePosition[0]), (short)(pp[1] + relativePosition[1])
        });
    }

    public final short[] getRightEdge()
    {
        short[] relativePosition = { getRelativeX(), getRelativeY() };

        if(parent == null)
            return relativePosition;
        else
        {
            short[] pp = parent.getRightEdge();
            return (new short[] {
                    (short)(pp[0] + relativePosition[0]), (short)(pp[1] + relativePosition[1])
            });
        }
    }

    public final Body copy()
    {
        // load runs while the parent is still null, so posX/Y equal the saved offsets. setParent
        // then keeps those offsets under the original parent, placing the copy exactly over the
        // original.
        LinkBody linkbody = new LinkBody();
        linkbody.load(save());
        linkbody.setParent(parent);
        return linkbody;
    }

    public final Body duplicate()
    {
        LinkBody linkbody = new LinkBody();
        linkbody.load(save());
        // The new link hangs off this one, offset by this link's own relative offset. For example,
        // an offset of (10, 0) puts the duplicate 10 units further along.
        linkbody.setParent(this);
        return linkbody;
    }

    public final boolean isLinked()
    {
        // True only if there is a parent and the parent also reports itself as linked, so the
        // whole chain is checked.
        return parent != null && parent.isLinked();
    }

    public final void update()
    {
    }

    static Body getParentOf(LinkBody linkbody)
    {
        return linkbody.parent;
    }

}
