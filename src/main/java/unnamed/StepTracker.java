/*
 * Awards score points as the car body's heading enters the band below 45 or above 315 degrees,
 * with frameCount's parity requiring the heading to leave the band before the next entry counts.
 * frameCount restarts at 0 when the x velocity's sign flips and, outside hard mode, whenever
 * airTicks is 0 or less.
 */
package unnamed;

final class StepTracker {
    private int frameCount;
    private boolean onTrack;
    private boolean lastOnTrack;
    int lastMark;
    private final GameScreen owner;

    private StepTracker(GameScreen owner) {
        this.owner = owner;
        this.frameCount = 0;
        this.onTrack = false;
        this.lastOnTrack = false;
        this.lastMark = -3000;
    }

    final void update() {
        boolean extraLogging = Config.verbose;
        this.onTrack = GameScreen.getWorld(this.owner).carBody.getVelocity().x >= 0;
        if (this.onTrack != this.lastOnTrack || this.owner.airTicks <= 0 && !this.owner.hardMode) {
            this.frameCount = 0;
        }

        this.lastOnTrack = this.onTrack;
        int heading = GameScreen.getHeading(this.owner);
        boolean turning = heading < 45 || heading > 315;
        if (turning && this.frameCount % 2 == 0) {
            if (GameScreen.getWorld(this.owner).cameraX > this.lastMark || this.frameCount <= 0) {
                ++this.frameCount;
                if (this.frameCount > 1) {
                    if (!this.onTrack) {
                        this.reset();
                    } else if ((this.frameCount - 1) % 4 == 0) {
                        this.reset();
                    }
                }
            }
        } else if (!turning && this.frameCount % 2 != 0) {
            ++this.frameCount;
        }

    }

    private void reset() {
        GameScreen.clearFade(this.owner, 0);
        this.owner.score = this.owner.score + 1;
        // Later entries count only once cameraX passes this mark.
        this.lastMark = GameScreen.getWorld(this.owner).cameraX;
    }

    StepTracker(GameScreen owner, byte unused) {
        this(owner);
    }
}
