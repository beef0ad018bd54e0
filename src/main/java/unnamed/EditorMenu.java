/*
 * Editor menu dialog for a document: a navigation button plus an item list built for the
 * document's level type. Type 1 gets a test-in-game item and type 2 an open-in-game item; both
 * types also get save, save-as, move, convert and open-menu items. The static save, save-as and
 * convert helpers only close this screen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class EditorMenu extends DialogScreen {
	final Document document;
	public EditorMenu(Document document) {
		super(document.getName(), document);
		this.document=document;
	}

	public final Widget[] getButtons() {
		return new Widget[] {
			new NavigationItem(document),
		};
	}

	public final Component getPanel() {
		return new ItemList(buildButtons());
	}

	private Widget[] buildButtons() {
		//check whether the game classes are available
		boolean hasSuite=false;
		// The game items are enabled only if unnamed.GameScreen can be loaded by name.
		try {
			Class.forName("unnamed.GameScreen");
			hasSuite=true;
		} catch (ClassNotFoundException ex) {
			// game not available, its items stay disabled
		}

		//prepare buttons
		Widget openInGameItem=new OpenInGameAction(this, "Open this level in the game")
			.setNormalBg(0x112211)
			.setSelectedBg(0x115511);
		openInGameItem.enabled=hasSuite;
		// Both game items use key 1, since each levelType lists only one of them.
		openInGameItem=openInGameItem.setKey(Canvas.KEY_NUM1);
		Widget testInGameItem=new TestInGameAction(this, "Test this structure in the game")
			.setNormalBg(0x112211)
			.setSelectedBg(0x115511);
		testInGameItem.enabled=hasSuite;
		testInGameItem=testInGameItem.setKey(Canvas.KEY_NUM1);
		Widget saveItem=new SaveAction(this,
			"Save \""+document.getName()+"\"")
			.setKey(Canvas.KEY_NUM8);
		// Save stays disabled until the document has a save path.
		saveItem.enabled=document.state.savePath!=null;
		Widget saveAsItem=new SaveAsAction(this,
			"Save as...")
			.setKey(Canvas.KEY_NUM9);
		Widget moveAllItem=new MoveAllAction(this, "Move all elements");
		// The label names the target type: "level" for type 1 and "structure" for any other type.
		Widget convertItem=new ConvertAction(this, "Convert to "+(document.levelType==1?"level":"structure"));
		Widget openMenuItem=new OpenMenuAction(this, "Open Menu")
			.setKey(Canvas.KEY_NUM5)
			.setNormalBg(0x222200);

		// For a level type other than 1 or 2, the method returns null.
		Widget[] result=null;
		if (document.levelType==1) {
			result=new Widget[] {
				testInGameItem,
				saveItem,
				saveAsItem,
				moveAllItem,
				convertItem,
				openMenuItem,
			};
		} else if (document.levelType==2) {
			result=new Widget[] {
				openInGameItem,
				saveItem,
				saveAsItem,
				moveAllItem,
				convertItem,
				openMenuItem,
			};
		}
		return result;
	}
	
	/**
	 * With w 200, h 100 and padding 5, the content is 190 by 90, with its bottom centre at (x+100,
	 * y+95).
	 */
	public final void layoutContent(Component content, int x, int y, int w, int h) {
		if (content!=null) {
			// Content is inset by padding on every side and anchored at the bottom centre.
			content.setSize(w-(padding<<1), h-(padding<<1))
				.align(x+w/2, y+h-padding, Graphics.HCENTER|Graphics.BOTTOM);
		}
	}
	
	/**
	 * Each helper only closes this menu; the calling action does the rest.
	 */
	static void prepareSave(EditorMenu menu) {
		menu.closeScreen();
	}

	static void prepareSaveAs(EditorMenu menu) {
		menu.closeScreen();
	}

	static void refreshAfterConvert(EditorMenu menu) {
		menu.closeScreen();
	}
}
