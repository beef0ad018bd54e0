/*
 * Holds built shape structs in a FIFO ring and retires them as the camera passes. Entries are read
 * relative to head modulo the capacity. push grows the array by one slot when it is full. process
 * removes the head struct's track segments from the front of the track, a few per call, once
 * hasReady sees the camera far enough past the struct's start x in s[0]. The struct count in s[2]
 * tracks how many segments are still to remove.
 */
package unnamed;


/**
 * ring buffer
 *
 */
class StructRingBuffer {
  
  private int[][] slots;
  private int count;
  private int head;
  private boolean barrierSet;

  final Stage owner;
  
  public StructRingBuffer(Stage owner, int bufferSize) {
	  this.owner = owner;
    count = 0;
    head = 0;
    barrierSet = false;
    slots = new int[bufferSize][];
  }
  
  public void push(int[] struct) {
    if (count >= slots.length) {
        int len = slots.length+1;
        log("structLog len => "+len);
        grow(len);
    }
    // Writes just past the last live entry, wrapping: with head=1, count=2 and capacity 3, it
    // writes to slot 0.
    int i = (head + count) % slots.length;
    log("logging struct to "+i);
    slots[i] = struct;
    ++count;
  }

  public void grow(int newSize) {
    if (newSize < slots.length) 
      throw new IllegalArgumentException("newSize can't be less than current size");
    int[][] newSlots = new int[newSize][];
    final int oldLen = slots.length;
    // Unwraps the ring so the old head lands at index 0 and order is kept: [b, c, a] with head=2
    // becomes [a, b, c, null].
    System.arraycopy(slots, head, newSlots, 0, oldLen-head);
    System.arraycopy(slots, 0, newSlots, oldLen-head, head);
    head = 0;
    slots = newSlots;
  }
  
  public int[] getSlot(int offset) {
    int i = indexOf(offset);
    return slots[i];
  }

  public int indexOf(int offset) {
    return (head + offset) % slots.length;
  }

  public int size() {
    return count;
  }

  public int capacity() {
    return slots.length;
  }

  public int getHead() {
    return head;
  }
  
  public int[][] getSlots() {
    return slots;
  }
  
  public void removeHead() {
    head = (head + 1) % slots.length;
    --count;
  }

  /**
   * Visits every slot in the array, not just the live ones, since removeHead leaves old entries in
   * place. Index 4 onward is read as opcode-tagged commands, and only x values are shifted.
   */
  public void offsetX(int dx) {
    for (int i = 0; i < capacity(); ++i) {
      int[] s = getSlot(i);
      if (s == null) continue;
      s[0] += dx;
      if (s.length <= 4) continue;
      int idx = 4;
      while (idx < s.length-1) {
        switch (s[idx++]) {
        // Opcode 1 has four operands and shifts the 1st and 3rd; opcode 2 has a count n, then n
        // x,y pairs; opcode 3 has three operands; opcode 4 has seven; opcodes 3 and 4 shift only
        // the first. Any other value moves past just the opcode.
        case 1: s[idx++] += dx; ++idx; s[idx++] += dx; ++idx; break;
        case 2: int n = s[idx++]; for (int j = 0; j < n; ++j) {
          s[idx++] += dx; ++idx; 
        } break;
        case 3: s[idx++] += dx; ++idx; ++idx; break;
        case 4: s[idx++] += dx; idx+=6; break;
        }
      }
    }
  }
  
  public void process() {
    if (hasReady()) {
        if (!barrierSet) {
            // On the first pass for a head struct, this puts a vertical wall at its start x.
            Stage.getWorld(owner).cutoffX = slots[indexOf(0)][0];
            log("barrier: x="+Stage.getWorld(owner).cutoffX);
            Stage.getTrack(owner).addSegment(Vec2.of(Stage.getWorld(owner).cutoffX,-10000), Vec2.of(Stage.getWorld(owner).cutoffX,10000), (short)1);
            // Charges the wall segment to the next struct's count, so the wall is removed along
            // with that struct's lines.
            slots[indexOf(1)][2]++;
            barrierSet = true;
        }
        int t, done = 0;
        // Removes at most three track segments per call to spread the work over frames.
        for (t = 0; t < Math.min(getSlot(0)[2], 3); ++t) {
            Stage.getTrack(owner).removeFirstFast(0);
            ++done;
        }
        int i = indexOf(0);
        slots[i][2] -= done;
        if (getSlot(0)[2] == 0) {
            barrierSet = false;
            removeHead();
        }
    }
  }
 
  public boolean hasReady() {
      int idle = 4000;
      if (Settings.quickMode) idle = 300;
      try {
          if (size() <= 0) return false;
          // The struct is ready once the camera is more than idle past its start x: with start
          // 1000, a camera at 5001 qualifies in normal mode.
          if (Stage.getWorld(owner).cameraX - getSlot(0)[0] > idle) {
              return true;
          }
      }
      catch (NullPointerException ex)
      {
          Log.error(ex);
          Log.info("structLog:critical err");
      }
      return false;
  }

  private void log(String value) {
  }
}
