package unnamed;

/**
 * Services a container hands to its child widgets through setHost.
 */
public interface ViewHost {
	void repaint();
	GraphicsContext getGraphics();
	void flushGraphics();
	IBackendService getOptions();
	boolean isShown();
}
