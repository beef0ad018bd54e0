/*
 * Feeds each animated value into an ItemList's vertical scroll offset, then repaints the list.
 */
package unnamed;

final class ScrollPositionListener implements ValueListener {
   private final ItemList list;

   ScrollPositionListener(ItemList list) {
      this.list = list;
   }

   public final void onValue(int position) {
      this.list.scrollOffset = position;
      this.list.repaint();
   }
}
