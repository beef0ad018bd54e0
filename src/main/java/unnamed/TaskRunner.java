/*
 * Runnable that loads the owning screen's game through GameScreen.loadGame.
 */
package unnamed;

final class TaskRunner implements Runnable {
    private final GameScreen owner;

    TaskRunner(GameScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        GameScreen.loadGame(this.owner);
    }
}
