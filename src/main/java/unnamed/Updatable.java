/*
 * Contract for objects refreshed by one no-argument update call.
 */
package unnamed;

public interface Updatable {
	void update();
}
