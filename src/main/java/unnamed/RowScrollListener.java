/*
 * Feeds animated positions into a RowList's scroll offset and repaints it each step.
 */
package unnamed;

final class RowScrollListener implements ValueListener {
   private final RowList list;

   RowScrollListener(RowList list) {
      this.list = list;
   }

   public final void onValue(int position) {
      this.list.scrollOffset = position;
      this.list.repaint();
   }
}
