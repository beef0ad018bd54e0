/*
 * Replaces the menu's content with a dialog for moving all of the document's current elements.
 */
package unnamed;

final class MoveAllAction extends Widget {
	private final EditorMenu owner;

	MoveAllAction(EditorMenu m, String text) {
		super(text);
		owner=m;
	}

	public final void invoke() {
		owner.setContent(new MoveElementsDialog(owner, owner.document.state.getElements()));
	}
}
