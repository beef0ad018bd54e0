/*
 * Saves the owning stop task's game score through Records.save with 9, logging any Exception
 * instead of letting it end the thread.
 */
package unnamed;

final class RecordSaveTask implements Runnable {
    private final StopHandler stopTask;

    RecordSaveTask(final StopHandler stopTask) {
        this.stopTask = stopTask;
    }

    public final void run() {
        try {
            Records.save(this.stopTask.owner.score, 9);
        }
        catch (Exception ex) {
            Log.error("Can't save record:", ex);
        }
    }
}
