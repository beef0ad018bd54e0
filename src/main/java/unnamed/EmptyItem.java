package unnamed;

/**
 * Blank placeholder that ItemList key navigation skips. Invoking it does nothing.
 */
public final class EmptyItem extends Widget {
   public EmptyItem() {
      super("");
      this.setNormalBg(-1);
   }

   public final void invoke() {
   }
}
