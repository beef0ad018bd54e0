package unnamed;

final class RecordSaver implements Runnable {
    private final StopHandler task;

    RecordSaver(StopHandler task) {
        this.task = task;
    }

    public final void run() {
        try {
            // Save failures are logged and never leave run.
            RecordStore.save(this.task.owner.lastKey, 9);
        } catch (Exception e) {
            ErrorLog.log("Can't save record:", e);
        }

    }
}
