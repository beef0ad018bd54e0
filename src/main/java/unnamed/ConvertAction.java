/*
 * Converts the document from type 1 to 2, or from any other type to 1, then closes the menu.
 */
package unnamed;

final class ConvertAction extends Widget {
	private final EditorMenu owner;

	ConvertAction(EditorMenu m, String text) {
		super(text);
		owner=m;
	}

	public final void invoke() {
		owner.document.convert(owner.document.levelType==1?2:1);
		EditorMenu.refreshAfterConvert(owner);
	}
}
