/*
 * Exposes a trampoline's elasticity as a setting from 0 to 1000, reading and writing through
 * TrampolineBody's static accessors because the field is private.
 */
package unnamed;

final class ElasticitySetting extends IntSetting {
  private final TrampolineBody body;
  ElasticitySetting(TrampolineBody body, String str) {
    super(str);
    this.body = body;
  }
  public final void setValue(int value) {
    TrampolineBody.setElasticity(body, (short) value);
  }
  public final int getValue() {
    return TrampolineBody.elasticityOf(body);
  }
  public final int getMinValue() {
    return 0;
  }
  public final int getMaxValue() {
    return 1000;
  }
}
