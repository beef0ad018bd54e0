/*
 * Lets the user drag a handle to set how many half-periods a sine body shows, dividing the body's
 * length by the horizontal drag distance.
 */
package unnamed;

final class HalfPeriodsHandle extends Handle
{

    private final Sine body;

    HalfPeriodsHandle(Sine body)
    {
        this.body = body;
    }

    public final void drag(short x, short y)
    {
        int dx = x - body.x;
        // The product is positive only when dx is nonzero and on the same side as the length. For
        // example, length 600 and dx 250 gives 600 / 250 = 2 half-periods, and the result is at
        // least 1.
        if((dx * body.getLength()) > 0)
            body.setHalfPeriods((short)Math.max(1, body.getLength() / dx));
    }

    public final String getName()
    {
        return "Change number of half-periods";
    }

    public final String getInfo()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("half-periods=");
        stringbuffer.append(body.getHalfPeriods());
        return stringbuffer.toString();
    }
}
