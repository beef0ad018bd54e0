package unnamed;

/**
 * Owner of one popup: setContent shows it over the owner, removeContent closes it.
 */
public interface Host {
	void setContent(Component component);
	void removeContent();
}
