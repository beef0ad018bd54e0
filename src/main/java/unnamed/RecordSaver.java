/*
 * Saves the owning screen's score as a record on a separate thread, logging any exception instead
 * of letting it escape.
 */
package unnamed;

final class RecordSaver implements Runnable {
    private final StopHandler task;

    RecordSaver(StopHandler task) {
        this.task = task;
    }

    public final void run() {
        try {
            Records.save(this.task.owner.score, 9);
        } catch (Exception e) {
            Log.error("Can't save record:", e);
        }

    }
}
