/*
 * Optionally waits, then, only on the screen's game thread or the given waiting thread, stops the
 * game, saves the record on a new thread in mode 1 when isBright holds, shows a stopped status and
 * optionally opens the next screen.
 */
package unnamed;

final class StopHandler implements Runnable {
    private final boolean skipSleep;
    private final int delayMillis;
    private final Thread waitingThread;
    private final boolean openNext;
    final GameScreen owner;

    StopHandler(GameScreen owner, boolean skipSleep, int delayMillis, Thread waitingThread, boolean openNext) {
        this.owner = owner;
        this.skipSleep = skipSleep;
        this.delayMillis = delayMillis;
        this.waitingThread = waitingThread;
        this.openNext = openNext;
    }

    public final void run() {
        if (!this.skipSleep) {
            try {
                Thread.sleep(this.delayMillis);
            } catch (InterruptedException e) {
                // An interrupted sleep is only logged; the stop still proceeds.
                Log.error(e);
            }
        }

        if (Thread.currentThread() == GameScreen.getGameThread(this.owner) || Thread.currentThread() == this.waitingThread) {
            GameScreen.requestStop(this.owner, true);
            if (GameScreen.getMode(this.owner) == 1 && GameScreen.isBright(this.owner)) {
                (new Thread(new RecordSaver(this), "record saver")).start();
            }

            GameScreen.showStatus(this.owner, "game: stopped");
            if (this.openNext) {
                GameScreen.openNextScreen(this.owner);
            }

        }
    }
}
