package unnamed;

/**
 * The first root: once it is shown and sized, it hands over to its callback.
 */
public class FallbackHost extends BaseComponent {
	private final Callback callback;
	private boolean handled = false;

	public FallbackHost(Callback callback) {
		this.callback = callback;
	}

	protected void paintContent(Graphics g, int x, int y, int w, int h, boolean force) {
		if (!handled) {
			handled = true;
			callback.handle();
		}
	}

	protected void onBoundsChanged(int x, int y, int w, int h) {
	}
}
