/*
 * Drag handle that converts the horizontal drag distance into a phase for a sine body.
 */
package unnamed;

final class PhaseShiftHandle extends Handle
{
    private final Sine body;

    PhaseShiftHandle(Sine body)
    {
        this.body = body;
    }

    public final void drag(short x, short y)
    {
        // Distance times half-periods times 180, divided by length, plus 90. For example, distance
        // 100, 2 half-periods and length 400 give 100 * 2 * 180 / 400 + 90 = 180.
        body.setPhase((short)(((x - body.x) * body.getHalfPeriods() * 180) / body.getLength() + 90));
    }

    public final String getName()
    {
        return "Change phase shift";
    }

    public final String getInfo()
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("offset=");
        stringBuffer.append(body.getPhase());
        return stringBuffer.toString();
    }

}
