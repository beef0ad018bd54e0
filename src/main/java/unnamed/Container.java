package unnamed;

/**
 * Services a container hands to its child components through setParent.
 */
public interface Container {
	void repaint();
	UiSettings getUiSettings();
	boolean isShowing();
}
