/*
 * Stops a game after an optional delay, but only when run on the owner's game thread or on the
 * thread given at construction. It requests a stop, marks the game finished, starts a background
 * record save in mode 1 when the owner is bright, waits for the worker thread to end, and opens
 * the next screen if saveRecord is set.
 */
package unnamed;

final class GameStopTask implements Runnable {
    private final GameScreen owner;
    private final boolean saveRecord;
    private final int delayMillis;
    private final boolean skipDelay;
    private final Thread waitingThread;

    GameStopTask(final GameScreen owner, final boolean skipDelay, final int delayMillis, final Thread waitingThread, final boolean saveRecord) {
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
        // Any other thread returns without touching the owner, even after sleeping the full delay.
        if (Thread.currentThread() != GameScreen.getGameThread(this.owner) && Thread.currentThread() != this.waitingThread) {
            return;
        }
        GameScreen.requestStop(this.owner, true);
        GameScreen.setFinished(this.owner, true);
        if (GameScreen.getMode(this.owner) == 1 && GameScreen.isBright(this.owner)) {
            new Thread(new RecordSaveTask(this), "record saver").start();
        }
        // A null worker counts as already joined; an interrupted join is logged and skips the
        // status message, but the next-screen step still runs.
        boolean joined = GameScreen.getWorkerThread(this.owner) == null;
        try {
            while (!joined) {
                GameScreen.getWorkerThread(this.owner).join();
                joined = true;
            }
            GameScreen.showStatus(this.owner, "game: stopped");
        }
        catch (InterruptedException ex2) {
            Log.error(ex2);
        }
        if (this.saveRecord) {
            GameScreen.openNextScreen(this.owner);
        }
    }

    static GameScreen getOwner(final GameStopTask task) {
        return task.owner;
    }
}
