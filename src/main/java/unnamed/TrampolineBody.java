/*
 * Angled line body with an extra elasticity value that defaults to 100. setState reads elasticity
 * from index 5 before handing the array to the base class, and getState appends it after the
 * line's own state. getFlags and writeExtra serialize it only when it differs from 100.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public final class TrampolineBody extends AngledLine {
  private short elasticity = 100;

  public TrampolineBody() {
    color = 0xffaa00;
  }

  public final Element setState(short[] para) {
    elasticity = para[5];
    // Elasticity is taken first, and the same array then goes unchanged to the line's own
    // setState.
    return super.setState(para);
  }

  public final short[] getState() {
    return concat(super.getState(), new short[] {elasticity});
  }

  /**
   * Bit 1 marks a non-default elasticity. writeExtra emits the short only when the bit is set, so
   * readers must test the same bit.
   */
  public final int getFlags() {
    int res = 0;
    if (elasticity != 100)
      res |= 1;
    return res;
  }

  protected final void writeExtra(DataOutputStream dos) throws IOException {
    if ((getFlags() & 1) != 0)
      dos.writeShort(elasticity);
  }

  /**
   * Adds the elasticity setting after the line's own settings.
   */
  public final IntSetting[] getParams() {
    return concat(super.getParams(),new IntSetting[]{
      new ElasticitySetting(this, "Elasticity")
    });
  }

  public final short getId() {
    return 8;
  }

  public final String getName() {
    return "Trampoline";
  }

  /**
   * Stores the value and returns it; this and elasticityOf give ElasticitySetting access to the
   * private field.
   */
  static short setElasticity(TrampolineBody body, short elasticity) {
    body.elasticity = elasticity;
    return elasticity;
  }

  static short elasticityOf(TrampolineBody body) {
    return body.elasticity;
  }
}
