package unnamed;

/**
 * Receives the path chosen in the file browser.
 */
public interface PathSink {

    /**
     * @param path the path chosen.
     */
    void addPath(String path);

    /**
     * Called after the browser deactivates itself, to finish the choice.
     */
    void commitPath();
}
