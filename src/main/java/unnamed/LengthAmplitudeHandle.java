/*
 * Drag handle that sets a sine body's length from the horizontal drag distance and its amplitude
 * from the vertical distance.
 */
package unnamed;


final class LengthAmplitudeHandle extends Handle
{

    private final Sine body;

    LengthAmplitudeHandle(Sine body)
    {
        this.body = body;
    }

    public final void drag(short x, short y)
    {
        body.setLength((short)(x - body.x));
        // The code treats this factor as thousandths, and uses it to correct the vertical offset
        // for the current phase.
        int factor = MathUtil.cos(-body.getPhase());
        int offset = body.y - y;
        // A zero factor skips the correction. For example, factor 500 and a drag 80 above body.y
        // give 80 * 1000 / 500 = 160, so the amplitude is 80.
        if(factor != 0)
            offset = offset * 1000 / factor;
        body.setAmplitude((short)(offset / 2));
    }

    public final String getName()
    {
        return "Change length and amplitude";
    }

    public final String getInfo()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("l=");
        stringbuffer.append(body.getLength());
        return stringbuffer.toString();
    }
}
