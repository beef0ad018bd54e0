package unnamed;

final class HexProperty extends IntSetting {
  
  private final Shape owner;
  
  HexProperty(Shape owner, String title, int maxValue) {
    super(title);
    this.owner=owner;
  }
  
  public final void setValue(int value) {
    owner.hexValue=(short)value;
  }
  
  public final int getValue() {
    // Masking reads the short back as unsigned, so a stored -1 returns 65535.
    return owner.hexValue & 0xFFFF;
  }
}
