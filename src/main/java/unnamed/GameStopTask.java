package unnamed;

/**
 * Stops the game after an optional delay. It proceeds only on the owner's stop thread or the given
 * waiting thread, so superseded stop tasks exit without acting.
 */
final class GameStopTask implements Runnable {
    private final GameThread owner;
    private final boolean saveRecord;
    private final int delayMillis;
    private final boolean skipDelay;
    private final Thread waitingThread;

    GameStopTask(final GameThread owner, final boolean skipDelay, final int delayMillis, final Thread waitingThread, final boolean saveRecord) {
        this.owner = owner;
        this.skipDelay = skipDelay;
        this.delayMillis = delayMillis;
        this.waitingThread = waitingThread;
        this.saveRecord = saveRecord;
    }

    public final void run() {
        if (!this.skipDelay) {
            try {
                Thread.sleep(this.delayMillis);
            }
            catch (InterruptedException ex) {
                Log.error(ex);
            }
        }
        if (Thread.currentThread() != GameThread.getStopThread(this.owner) && Thread.currentThread() != this.waitingThread) {
            return;
        }
        GameThread.setStopping(this.owner, true);
        GameThread.setFinished(this.owner, true);
        // In mode 1 a pending record is saved on its own thread, concurrently with the join below.
        if (GameThread.getMode(this.owner) == 1 && GameThread.isRecordPending(this.owner)) {
            new Thread(new RecordSaveTask(this), "record saver").start();
        }
        // A null worker counts as already joined.
        boolean joined = GameThread.getWorkerThread(this.owner) == null;
        try {
            while (!joined) {
                GameThread.getWorkerThread(this.owner).join();
                joined = true;
            }
            GameThread.log(this.owner, "game: stopped");
        }
        catch (InterruptedException ex2) {
            Log.error(ex2);
        }
        // Runs even if the join was interrupted.
        if (this.saveRecord) {
            GameThread.onStopped(this.owner);
        }
    }

    static GameThread getOwner(final GameStopTask task) {
        return task.owner;
    }
}
