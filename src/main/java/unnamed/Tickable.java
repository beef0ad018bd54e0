/*
 * Declares one callback, onTick, that implementers run on each tick.
 */
package unnamed;

public interface Tickable {
    void onTick();
}
