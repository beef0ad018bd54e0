/*
 * Recomputes the session element's geometry, then refreshes the session.
 */
package unnamed;

final class ReloadAction extends Widget {
	private final EditorSession session;

	ReloadAction(EditorSession sess, String title) {
		super(title);
		session=sess;
	}

	public final void invoke() {
		session.element.updateGeometry();
		session.refresh();
	}
}
