package unnamed;


final class LengthAmplitudeHandle extends Handle
{

    private final SpringBody body;

    LengthAmplitudeHandle(SpringBody body)
    {
        this.body = body;
    }

    /**
     * Length is the horizontal drag offset. Amplitude is the upward offset divided by cos(-phase),
     * halved. Example: offset 100 and factor 500 give 200, so amplitude is 100.
     */
    public final void drag(short x, short y)
    {
        body.setLength((short)(x - body.posX));
        int factor = MathUtil.cos(-SpringBody.getPhase(body));
        int offset = body.posY - y;
        // Zero cosine would divide by zero, so the raw offset is used instead.
        if(factor != 0)
            offset = offset * 1000 / factor;
        body.setAmplitude((short)(offset / 2));
    }

    public final String getName()
    {
        return "Change length and amplitude";
    }

    public final String getDescription()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("l=");
        stringbuffer.append(SpringBody.getLength(body));
        return stringbuffer.toString();
    }
}
