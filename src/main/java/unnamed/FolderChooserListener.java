package unnamed;

/**
 * Receives the path chosen in the file browser.
 */
public interface FolderChooserListener {

    /**
     * @param path the path chosen.
     */
    void onChoose(String path);

    /**
     * Called after the browser deactivates itself, to finish the choice.
     */
    void onCancel();
}
