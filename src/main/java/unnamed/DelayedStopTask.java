package unnamed;

/**
 * Sleeps, then notifies the owner only if this thread is still the owner's delayed thread. An
 * interrupt only cuts the sleep short.
 */
final class DelayedStopTask implements Runnable {
    private final GameScreen owner;
    private final int delayMillis;

    DelayedStopTask(final GameScreen owner, final int delayMillis) {
        this.owner = owner;
        this.delayMillis = delayMillis;
    }

    public final void run() {
        if (this.delayMillis > 0) {
            try {
                Thread.sleep(this.delayMillis);
            }
            catch (InterruptedException ex) {}
        }
        // only act if this task is still the one the owner is waiting on
        if (GameScreen.getRestartThread(this.owner) == Thread.currentThread()) {
            GameScreen.triggerRestart(this.owner);
        }
    }
}
