package unnamed;

final class ResetStateAction extends Widget {
	private final EditorSession session;
	private final short[] data;

	ResetStateAction(EditorSession sess, String title, short[] d) {
		super(title);
		session=sess;
		data=d;
	}
	
	/**
	 * Applies the stored data to the session's element, then refreshes every session view.
	 */
	public final void invoke() {
		session.element.setState(data);
		EditorSession.refreshAll(session);
	}
}
