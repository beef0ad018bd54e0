/*
 * An action with no arguments and no result, run through handle.
 */
package unnamed;

public interface Callback {
	void handle();
}
