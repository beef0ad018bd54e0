/*
 * Runs on the background thread that FolderPage.buildContent starts. It lists the folders under a
 * fixed name and builds one FolderCommand per folder as the page's buttons. It then loads those
 * buttons into the page's list, lays the page out again and asks for a repaint.
 */
package unnamed;

final class FolderListLoader implements Runnable {

		private final FolderPage owner;

		FolderListLoader(final FolderPage owner) {
			this.owner = owner;
		}

		public final void run() {
				final String[] folders = FileUtil.listFolders("MobappGame");

				FolderPage.setButtons(owner, new Widget[folders.length]);
				for (int i = 0; i< folders.length; i++) {
					FolderPage.getButtonsOf(owner)[i] = new FolderCommand(this, folders[i]);
				}
				FolderPage.getListOf(owner).setItems(FolderPage.getButtonsOf(owner));
				// Focuses the last folder in the list; with no folders the index passed is -1.
				FolderPage.getListOf(owner).setFocusIndex(FolderPage.getListOf(owner).items.length-1);
				// Two bound changes, first to half the height and then back, give the page a new
				// size so it lays out the filled list. This is skipped while the page has no size
				// yet.
				if (owner.width != 0 && owner.height != 0) {
					owner.onBoundsChanged(owner.posX, owner.posY, owner.width, owner.height/2);
					owner.onBoundsChanged(owner.posX, owner.posY, owner.width, owner.height);
				}
				owner.navigator.requestRepaint();

		}
	}
