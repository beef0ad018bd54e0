package unnamed;


final class SquareResizeHandle extends Handle
{
    private final SquareBody body;

    SquareResizeHandle(SquareBody body)
    {
        this.body = body;
    }

    /**
     * Length and angle are measured from the stored x/y, not from the saved midpoint. atan2 takes x
     * first, matching sin driving x in SquareBody. Thickness is unchanged.
     */
    public final void drag(short x, short y)
    {
        x = (short)(x - body.x);
        y = (short)(y - body.y);
        body.length = MathUtil.hypot(x, y);
        body.angle = (short)MathUtil.angle(x, y);
    }

    public final String getName()
    {
        return "Change length and angle";
    }

    public final String getInfo()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("l=");
        stringbuffer.append(body.length);
        stringbuffer.append("angle=");
        stringbuffer.append(body.angle);
        return stringbuffer.toString();
    }
}
