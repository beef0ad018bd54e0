/*
 * Defines a line element that also stores a speed direction offset, a speed multiplier in percent
 * and an effect duration in ticks, and derives its color from the multiplier. getState and
 * setState carry these three fields in slots 5 to 7 of an eight-short array, after the five line
 * slots. In the binary form, getFlags marks which fields differ from their defaults, and
 * writeExtra writes only those fields, so the two methods must change together.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Accelerator element, drawn as a line with a marker for its speed direction.
 */
public final class Accelerator extends AngledLine {
  
  private short speedOffset; // in which direction to accelerate
  private short speedMultiplier = 150; // speed multiplier in percent
  private short effectDuration = 30; // length of time in ticks that the effect should last
  
  public Accelerator() {
    // Runs the color calculation for the default of 150, so a new element has a color before any
    // setter is called.
    setSpeedMultiplier(speedMultiplier);
  }
  
  public final void draw(Graphics g, int z, int panOffsetX, int panOffsetY, boolean hq, boolean selected) {
    super.draw(g,z,panOffsetX,panOffsetY,hq,selected);
    
    // draw a line in the direction the speed offset points to
    int directionX = speedMultiplier * MathUtil.cos(angle + 15 + speedOffset) / 1000,
        directionY = speedMultiplier * MathUtil.sin(angle + 15 + speedOffset) / 1000;
    // The marker starts at the start point and has length speedMultiplier, at angle + 15 +
    // speedOffset degrees, drawn a quarter as thick as the line.
    g.drawThickLine(scaleX(getStartX(), z, panOffsetX), scaleY(getStartY(), z, panOffsetY), 
        scaleX(getStartX() + directionX, z, panOffsetX), scaleY(getStartY() + directionY, z, panOffsetY),
        thickness / 4, z, hq);
  }
  
  public final void setSpeedMultiplier(short mult) {
    speedMultiplier = mult;
    // Red rises and blue falls by 3 per percent above 100. For example, 150 gives red 150 and blue
    // -150; the clamp turns blue into 0, so the color is pure red.
    int red = (speedMultiplier - 100) * 3,
        blue = -(speedMultiplier - 100) * 3;
    red = Math.min(255, Math.max(0, red));
    blue = Math.min(255, Math.max(0, blue));
    // Near 100 percent both channels fall below 50. For example, 110 gives red 30 and blue 0, so
    // both channels become 50.
    if(red < 50 & blue < 50) {
      red=blue=50;
    }
    // Red goes into bits 16 to 23 and blue into bits 0 to 7; green stays 0.
    color = (red << 16) + blue;
  }


  /**
   * @see unnamed.AngledLine#setState(short[])
   */
  public final Element setState(short[] data) {
    super.setState(data);
    x = (short)(data[0] + (thickness / 2 * MathUtil.sin(angle) / 1000));
    y = (short)(data[1] - (thickness / 2 * MathUtil.cos(angle) / 1000));
    speedOffset = data[5];
    // Goes through the setter so the color follows the loaded multiplier.
    setSpeedMultiplier(data[6]);
    effectDuration = data[7];
    updateGeometry();
    return this;
  }

  /**
   * @see AngledLine#getState()
   */
  public final short[] getState() {
    int offsetX = (-thickness / 2 * MathUtil.sin(angle)) / 1000,
        offsetY = (thickness / 2 * MathUtil.cos(angle)) / 1000;
    return new short[]{
        (short) (x + offsetX),
        (short) (y + offsetY),
        length, 
        thickness, 
        angle, 
        speedOffset, 
        speedMultiplier, 
        effectDuration};
  }

  /**
   * Bit 1 means a non-zero offset, bit 2 a multiplier other than 150, and bit 4 a duration other
   * than 30.
   */
  public final int getFlags() {
    int flag = 0;
    if (speedOffset != 0) {
      flag |= 1;
    }
    if (speedMultiplier != 150) {
      flag |= 2;
    }
    if (effectDuration != 30) {
      flag |= 4;
    }
    return flag;
  }

  /**
   * Each set bit adds one short, in the order offset, multiplier, duration; when all fields are at
   * their defaults, nothing is written.
   */
  protected final void writeExtra(DataOutputStream os) throws IOException {
    int flag = getFlags();
    if ((flag & 1) != 0) {
      os.writeShort(speedOffset);
    }
    if ((flag & 2) != 0) {
      os.writeShort(speedMultiplier);
    }
    if ((flag & 4) != 0) {
      os.writeShort(effectDuration);
    }
  }

  public final IntSetting[] getParams() {
    return concat(super.getParams(), new IntSetting[]{
        new SpeedOffsetProperty(this,"Speed direction offset"), 
        new SpeedMultiplierProperty(this,"Speed multiplier (percents)"),
        new EffectDurationProperty(this,"Effect duration (ticks)"),
    });
  }

  public final short getId() {
    return 7;
  }

  public final String getName() {
    return "Accelerator";
  }

  final void setSpeedOffset(short speedOffset) {
    this.speedOffset = speedOffset;
  }

  final short getSpeedOffset() {
    return speedOffset;
  }

  final short getSpeedMultiplier() {
    return speedMultiplier;
  }

  final void setEffectDuration(short effectDuration) {
    this.effectDuration = effectDuration;
  }

  final short getEffectDuration() {
    return effectDuration;
  }
}
