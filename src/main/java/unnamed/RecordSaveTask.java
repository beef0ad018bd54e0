package unnamed;

final class RecordSaveTask implements Runnable {
    private final GameStopTask stopTask;

    RecordSaveTask(final GameStopTask stopTask) {
        this.stopTask = stopTask;
    }

    /**
     * Failures are reported, not thrown, so the saver thread ends without affecting the stop.
     */
    public final void run() {
        try {
            Records.save(GameStopTask.getOwner(this.stopTask).lastKey, 9);
        }
        catch (Exception ex) {
            Log.error("Can't save record:", ex);
        }
    }
}
