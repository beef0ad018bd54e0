/*
 * Exposes a sine body's amplitude as an integer setting, cast to short when written.
 */
package unnamed;

final class SineAmplitudeProperty extends IntSetting
{

    private final Sine body;

    SineAmplitudeProperty(Sine body, String str)
    {
        super(str);
        this.body = body;
    }

    public final void setValue(int amplitude)
    {
        body.setAmplitude((short)amplitude);
    }

    public final int getValue()
    {
        return body.getAmplitude();
    }
}
