/*
 * Runs on its own thread and animates a TextBlock's horizontal scrollOffset in about 20 ms frames
 * while scrolling is on and the block is showing. Text wider than the block moves left slowly,
 * pauses 500 ms, swings back fast past its start, pauses again and repeats. On exit it clears the
 * owner's scrollThread, so setScrolling can start a new task.
 */
package unnamed;

final class ScrollTask implements Runnable {
   private final TextBlock owner;

   ScrollTask(TextBlock owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.scrollOffset = 0;
      int lastOffset = this.owner.scrollOffset;
      boolean reversing = false;

      try {
         while(this.owner.scrolling && this.owner.isShowing()) {
            long frameStart = System.currentTimeMillis();
            // textWidth is half the string width, so this holds only when the full text is wider
            // than the block.
            if (this.owner.textWidth << 1 > this.owner.width) {
               if (!reversing) {
                  if (this.owner.scrollOffset < this.owner.textWidth - this.owner.width / 3) {
                     // The forward step is 1/128 of textWidth per frame, while the return step is
                     // 1/16, which makes the way back eight times faster.
                     this.owner.scrollOffset += this.owner.textWidth / 128;
                  } else {
                     Thread.sleep(500L);
                     reversing = true;
                  }
               } else if (this.owner.scrollOffset > -this.owner.textWidth + this.owner.width / 3) {
                  this.owner.scrollOffset -= this.owner.textWidth / 16;
               } else {
                  Thread.sleep(500L);
                  reversing = false;
               }

               if (this.owner.scrollOffset != lastOffset) {
                  this.owner.repaint();
               }
            } else {
               this.owner.scrollOffset = 0;
            }

            lastOffset = this.owner.scrollOffset;
            // Sleeps for the rest of the 20 ms frame, or not at all if the frame ran over.
            Thread.sleep(Math.max(0L, 20L - (System.currentTimeMillis() - frameStart)));
         }
      } catch (InterruptedException e) {
         Log.error(e);
      }

      this.owner.scrollThread = null;
   }
}
