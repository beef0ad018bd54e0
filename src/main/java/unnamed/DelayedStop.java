/*
 * Sleeps for the given delay if positive, then restarts the owning screen only if this thread is
 * still the screen's registered restart thread, so a superseded delayed restart does nothing.
 */
package unnamed;

final class DelayedStop implements Runnable {
    private final int delayMillis;
    private final GameScreen owner;

    DelayedStop(GameScreen owner, int delayMillis) {
        this.owner = owner;
        this.delayMillis = delayMillis;
    }

    public final void run() {
        if (this.delayMillis > 0) {
            try {
                Thread.sleep(this.delayMillis);
            } catch (InterruptedException e) {
            }
        }

        if (GameScreen.getRestartThread(this.owner) == Thread.currentThread()) {
            GameScreen.triggerRestart(this.owner);
        }

    }
}
