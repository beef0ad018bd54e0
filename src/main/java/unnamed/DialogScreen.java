package unnamed;

/**
 * A Screen shown over its owner (owner.setContent): it takes the input until closeScreen or a
 * Back button closes it, and the owner has it again. Keys reach the content first: a list content
 * shows its focus and takes Fire; otherwise the button row takes Left/Right and Fire.
 */
public abstract class DialogScreen extends Screen {
	protected final Host owner;
	/**
	 * Start angle of the spinner arc. LoadingAnimator adds 10 to it every 100 ms.
	 */
	int progress = 100;

	public DialogScreen(String title, Host owner) {
		super(title);
		this.owner = owner;
	}

	public void onLayout() {
		super.onLayout();
		if (getContent() instanceof ItemContainer) {
			((ItemContainer) getContent()).setCyclic(true);
		} else {
			container.setWrap(true).setCyclic(true);
		}
	}

	public void closeScreen() {
		owner.removeContent();
	}
}
