/*
 * Runs one driving-game session. onAttach starts a loader thread, and loadGame reads settings,
 * builds or resets the CarWorld (plus a Stage generator in mode 1), then sets loadProgress to 100;
 * onFrame and paintContent both test that value before touching the world. Each onFrame measures
 * frame and step rates and runs physicsSteps physics steps, calling handleEvents after each one.
 * On a 50 ms logic tick it updates counters, fail checks and timed boosts, then turns held
 * steering into velocity and torque on the car body. Input handlers mostly set flags or call
 * togglePause, restartLevel and stopGame. Losing goes through onLose, while restartLevel resets
 * the world and calls restart, which reruns onAttach.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public class GameScreen extends BaseComponent {
    /**
     * Logic ticks left in which an onHide is undone at once. onShow sets it to 5, each logic tick
     * in onFrame lowers it by one, and togglePause zeroes it before pausing.
     */
    private int pauseGrace = 5;
    /**
     * When set, the next onFrame keeps the previous tickMs and step length and skips the fps
     * sample, then clears the flag. loadGame sets it so that load time is not measured as one long
     * frame.
     */
    private boolean wasPaused = false;
    /**
     * Mode 1 turns on Stage.useRenderer and the generator in resetWorld. Mode 2 is set by
     * setLevelData, keeps the camera where it is and restarts through a delayed thread on loss.
     * Mode 3 only changes the fail depth to 10000.
     */
    int gameMode = 1;
    /**
     * Hard mode uses a fixed drive power of 250000 and has no air spin or release braking. Timed
     * bodies are removed at once on contact, and the first unsafe fallout check loses.
     */
    public boolean hardMode = false;
    private boolean worldReady = false;
    /**
     * While set, the HUD is not painted and the colour scheme is dimmed while the camera is below
     * the fail depth. Turning it on through setAutoRestart also clears paused.
     */
    private boolean autoRestart = false;
    /**
     * Static, so it is shared across screens. It counts down once per logic tick after
     * levelCountdown has run out. loadGame puts it back to 120 only while it is still above 0, so
     * once it reaches 0 the intro hints and the landscape pan do not come back.
     */
    private static int introTimer = 120;
    /**
     * Set to 40 for level mode. While it is above 0 the "Level" label shows and introTimer holds.
     * It drops by one per logic tick once the world is ready.
     */
    private int levelCountdown;
    private boolean showFps = false;
    private boolean showBattery = false;
    /**
     * Percent read from BatteryMonitor at most once every 10 s, and only while showBattery is set.
     */
    private int batteryLevel;
    /**
     * True once isTouchDrag accepts the current touch. The steering gauge is then drawn in place
     * of the intro hint and the score.
     */
    private boolean dragging = false;
    /**
     * Each change of this flag in onDrag vibrates once, whether a swipe starts or stops.
     */
    private boolean swiping = false;
    /**
     * Read from settings, defaulting to true when the screen is taller than wide. It moves the
     * MENU/PAUSE zones to the bottom corners and enables the intro pan in renderWorld.
     */
    private boolean landscape = false;
    private boolean noRestartDelay = false;
    private boolean paused = false;
    /**
     * Set only through requestStop. stopGame returns early while it holds, and restart clears it.
     */
    private boolean stopRequested = false;
    /**
     * Set once by onLose and cleared by restartLevel. While it holds, onLose does nothing, the
     * shop screen is not opened, the fallout warning is not drawn and key repeats are refused.
     */
    private boolean gameOver = false;
    /**
     * Set by checkFallout when the camera is more than 2000 past the fail depth. onLose then
     * restarts a level without the 1000 ms delay.
     */
    boolean outOfView = false;
    
    // Screen dimensions
    private int screenWidth;
    private int screenHeight;
    /**
     * The larger side, so the black fill in paintContent covers the screen in either orientation.
     */
    private int screenMax;
    
    /**
     * A quarter of the squared speed, used to pick the drive power tier.
     */
    private int speedSquared;
    /**
     * Degrees, worked out as 360 minus the car body's angle in degrees, so an angle of 0 gives
     * 360.
     */
    private int heading = 0;
    /**
     * Car spawn point. resetWorld moves x to -3000 in generator mode, and setLevelData overrides
     * both when the level's first record starts with 9.
     */
    private int startX = 100;
    private int startY = -400;
    /**
     * Camera position at the previous logic tick; the stuck check compares the current camera with
     * it.
     */
    private int lastCameraX;
    private int lastCameraY;
    /**
     * Held input from a key press or touch. It drives the car in onFrame and blocks the release
     * braking.
     */
    private boolean steering = false;
    /**
     * Ramps up by 64 per logic tick to 255 and blends the score colour from the text colour to the
     * HUD colour. clearFade drops it to 0.
     */
    private int fadeAlpha = 255;
    /**
     * Set to 255 by addEnergy and lowered by 16 per logic tick in generator mode. It lights the
     * debug dot.
     */
    private int flashAlpha = 0;
    /**
     * 0 to 100. Only at 100 does onFrame step the world and paintContent draw it instead of the
     * loading bar.
     */
    private int loadProgress = 0;
    /**
     * Last speed band, 0 to 2, chosen in onFrame.
     */
    private int tier = 0;
    /**
     * Milliseconds since the previous frame, capped at 100. scaleByTick and the physics step
     * length use it.
     */
    private int tickMs;
    /**
     * Frames and physics steps per second, recomputed about once a second in onFrame.
     */
    private int fps;
    private int tps;
    /**
     * Physics steps per frame. onFrame keeps it in 1 to 10 unless a positive physics setting fixed
     * it.
     */
    private int physicsSteps;
    private int physicsMs;
    private String statusText = null;
    /**
     * Running y for drawTextLine, put back to 0 at each HUD paint.
     */
    private int textY;
    /**
     * Current and starting touch points. onRelease zeroes them, and drawGauge and the swipe tests
     * read them.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int touchStartX;
    private int touchStartY;
    private long touchStartTime;
    /**
     * Which HUD zone the press started in. onPress sets them and onClick acts on them and clears
     * them.
     */
    private boolean rightZoneTouched = false;
    private boolean leftZoneTouched = false;
    public int score = 0;
    public boolean brightHud = true;
    /**
     * Fallout warning level from 0 to 8. checkFallout raises and lowers it, and above 1 it draws
     * the red "!" and the closing bands.
     */
    private int warnTicks;
    /**
     * Grows by 50 per logic tick while the car seems stuck; onFrame loses above 1000.
     */
    private int stuckTicks = 0;
    /**
     * Logic ticks since a wheel last touched something; 2 or less counts as grounded. It starts at
     * 10 so the car is airborne until its first contact.
     */
    public int airTicks = 10;
    /**
     * Starts at 40 or more so the release braking in onFrame does not run before the first steer.
     */
    private int thrustCharge = 50;
    /**
     * Time of the last logic tick. The tick block runs when more than 50 ms have passed.
     */
    private long lastTickTime;
    /**
     * Time of the last generator update, forcing one after 2 s.
     */
    private long lastPassTime;
    private int levelCheckTicks = 0;
    /**
     * Paints and physics steps since the last fps sample. Both reset at each sample and on resume.
     */
    private int framesDrawn = 0;
    private int stepsRun = 0;
    /**
     * True after the first full one-second sample. The low-fps branch and the fps readout wait on
     * it.
     */
    private boolean perfMeasured = false;
    /**
     * Boost slots indexed by the first value of a body's boost data. In a slot, entry 0 is logic
     * ticks left, entry 1 an angle offset in degrees and entry 2 a power percent. loadGame leaves
     * one slot.
     */
    public short[][] timedBoosts = new short[1][];
    /**
     * Kept so restartLevel can reload the same level.
     */
    private short[][] levelData = null;
    /**
     * Negative means no numbered level. advanceLevel and goToNextScreen read it, and the label is
     * drawn only for values of 0 or more.
     */
    int levelNumber = -1;
    private FontHolder hudStyle = FontHolder.create(0, 0, 8);
    private FontHolder defaultStyle = FontHolder.create(0, 0, 0);
    private FontHolder pauseStyle = FontHolder.create(0, 0, 16);
    /**
     * Tracks the last style passed to setStyle, so fontHeight matches the font in use.
     */
    private FontHolder currentStyle = pauseStyle;
    private int fontHeight;
    CarWorld world;
    public Stage generator;
    private StepTracker flipCounter;
    Component nextScreen;
    /**
     * Physics step length at 50 ms ticks and one step. It is copied once from world.defaultRate on
     * the first load.
     */
    private int baseRate;
    /**
     * Level data that resetWorld feeds into the generator each time it runs.
     */
    public Vector levelQueue;
    /**
     * Thread running a deferred stop. While it is set, stopGame does nothing, and restart
     * interrupts and clears it.
     */
    private Thread gameThread;
    /**
     * Delayed-stop thread created by onLose in level mode. stopGame interrupts it and restartLevel
     * drops the reference.
     */
    private Thread restartThread;
    private long lastFpsSample;
    private long lastUpdateTime;
    private long lastBatteryCheck;
    /**
     * Consecutive rate checks that left physicsSteps unchanged. Three in a row lock it once the
     * perf test is done.
     */
    private int stableCount;
    /**
     * Steps per second onFrame aims for: 60, or 140 after the perf test finds steps cheap.
     */
    private int targetRate;
    /**
     * One-second samples seen by the perf test; the decision is made at the third.
     */
    private int perfSamples;
    /**
     * Physics milliseconds and steps summed since load, giving the perf test's average cost per
     * step.
     */
    private int physicsTotalMs;
    private int totalSteps;
    private boolean perfDone;
    private boolean precisionLocked;
    private boolean precisionDisabled;
    /**
     * Physics setting from settings. -1 never locks, 0 adapts and a positive value is a fixed step
     * count.
     */
    private int physicsSetting;
    /**
     * Position in the four-tick cycle of onFrame, from 0 to 3.
     */
    private int tickPhase;
    /**
     * Frame rate read from settings, handed back to setTag on each resume.
     */
    private int savedMode;
    /** CarWorld's colour scheme switch (292, 293); nothing sets it. */
    int state;
    
    /**
     * Leaves world null, so loadGame creates one. fontHeight starts from pauseStyle, the first
     * currentStyle.
     */
    public GameScreen() {
        this.lastFpsSample = 0L;
        this.lastUpdateTime = 0L;
        this.lastBatteryCheck = 0L;
        this.stableCount = 0;
        this.targetRate = 60;
        this.perfSamples = 0;
        this.physicsTotalMs = 0;
        this.totalSteps = 0;
        this.perfDone = false;
        this.precisionLocked = false;
        this.precisionDisabled = false;
        this.tickPhase = 0;
        this.nextScreen = null;
        this.baseRate = 0;
        this.levelQueue = null;
        this.fontHeight = this.currentStyle.font.getHeight();
        Log.info("game: constructor");
    }
    
    /**
     * The world keeps a back reference to this screen through game.
     */
    public GameScreen(final Component nextScreen) {
        // Because the world exists here, loadGame skips its world-creation steps and only calls
        // initWorld.
        this();
        this.nextScreen = nextScreen;
        this.world = new CarWorld();
        this.world.game = this;
    }
    
    /**
     * Divides before multiplying, so a value is kept at 50 ms and scaled linearly otherwise. For
     * example, -80000000 gives -32000000 at 20 ms. Values smaller than 50 in size come out as 0.
     */
    private int scaleByTick(final int n) {
        return n / 50 * this.tickMs;
    }
    
    /**
     * Level mode leaves the camera alone; other modes recentre it on the car each frame.
     */
    private void updateViewport() {
        if (this.gameMode == 2) {
            return;
        }
        this.world.centerOnCar();
    }
    
    /**
     * The order is fixed: index 0 is the left wheel, 1 the body, 2 the right wheel. onFrame reads
     * contacts by these indexes.
     */
    private CollisionPair[][] collectContacts() {
        return new CollisionPair[][] { this.world.leftWheel.contacts, this.world.carBody.contacts, this.world.rightWheel.contacts };
    }
    
    /**
     * Called after every physics step with the contact arrays of the three car parts. A contact
     * held over several steps is handled again on each step. Only BodyData bodies react: kind 0
     * handles timers, boosts and exploding bodies, kind 1 opens the shop, and other kinds are
     * ignored.
     */
    private void handleEvents(final CollisionPair[][] array) {
        for (int i = 0; i < array.length; ++i) {
            for (int j = 0; j < array[i].length; ++j) {
                if (array[i][j] != null) {
                    Body body = array[i][j].bodyA;
                    // The other party is bodyA unless bodyA is a car part. A contact between two
                    // car parts therefore resolves to bodyB.
                    if (body == this.world.leftWheel || body == this.world.carBody || body == this.world.rightWheel) {
                        body = array[i][j].bodyB;
                    }
                    if (body != null) {
                        final Resolver behavior = body.getBehavior();
                        if (behavior instanceof BodyData) {
                            final BodyData bodyData = (BodyData)body.getBehavior();
                            switch (bodyData.kind) {
                                case 0: {
                                    // The contains test stops a body being queued twice while a
                                    // contact lasts several steps. A timer of -1 skips the
                                    // activate, remove or queue step.
                                    if (!this.world.pendingBodies.contains(body) && bodyData.timer != -1) {
                                        if (bodyData.timer <= 0) {
                                            body.setActive(true);
                                        }
                                        else if (this.hardMode) {
                                            this.world.removeBody(body);
                                        }
                                        else {
                                            this.world.pendingBodies.addElement(body);
                                        }
                                    }
                                    // Copying on every step while the contact lasts puts the
                                    // slot's countdown back to the body's value each time.
                                    if (bodyData.boost != null) {
                                        // first entry is the boost slot, the rest is its data
                                        this.timedBoosts[bodyData.boost[0]] = new short[bodyData.boost.length - 1];
                                        System.arraycopy(bodyData.boost, 1, this.timedBoosts[bodyData.boost[0]], 0, bodyData.boost.length - 1);
                                        this.world.wheelColor = bodyData.fillColor;
                                    }
                                    // The invincible config flag turns off losing to exploding
                                    // bodies.
                                    if (bodyData.explodes && !Config.invincible) {
                                        this.onLose();
                                    }
                                    break;
                                }
                                case 1: {
                                    // Opens the shop only when no content is shown and the game is
                                    // not over, so touching it over several steps opens one
                                    // screen.
                                    if (!this.hasContent() && !this.gameOver) {
                                        this.setContent(new ShopScreen(this));
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Runs once per logic tick. A positive count drops by one, and at 0 the slot is cleared on the
     * following tick. A count of 3 gives 2, 1, 0, then null on the fourth tick, and negative
     * counts stay as they are.
     */
    private void tickBoosts() {
        for (int i = 0; i < this.timedBoosts.length; ++i) {
            if (this.timedBoosts[i] != null) {
                if (this.timedBoosts[i][0] > 0) {
                    --this.timedBoosts[i][0];
                }
                else if (this.timedBoosts[i][0] == 0) {
                    this.timedBoosts[i] = null;
                }
            }
        }
    }
    
    /**
     * Stops at once with leave false. It then leaves for the next screen only when levelNumber is
     * negative or level levelNumber + 1 does not exist; otherwise the screen stays.
     */
    public final void advanceLevel() {
        this.stopGame(false, true, 0);
        if (!(this.levelNumber >= 0 && LevelScreen.hasLevel(this.levelNumber + 1, this.nextScreen))) {
            this.goToNextScreen();
        }
    }
    
    /**
     * Resetting progress to 0 halts onFrame and shows the loading bar until the loader thread
     * brings it back to 100. The tag set here is the frame rate that onFrame divides into its
     * frame budget.
     */
    public final synchronized void onAttach() {
        this.setLoadProgress(0);
        this.setTag(60);
        new Thread(new TaskRunner(this), "game loader").start();
    }
    
    /**
     * Runs only in mode 1, and onFrame calls it only while measured fps is below 15. It damages by
     * 15 the first pulsing non-car body whose 0x8000 flag is clear, and at most one body per call.
     */
    private void activateBonus() {
        if (this.gameMode == 1) {
            final Body[] bodies = this.world.bodies;
            for (int i = 0; i < this.world.bodyCount; ++i) {
                final Body body;
                if ((body = bodies[i]) != this.world.leftWheel && body != this.world.carBody && body != this.world.rightWheel && body.pulsing && (body.flags & 0x8000) == 0x0) {
                    body.damage(15);
                    break;
                }
            }
        }
    }
    
    /**
     * Sets gravity along +y and ground friction, then resetWorld. worldReady lets the level and
     * intro countdowns run.
     */
    private void initWorld() {
        this.setStatus("initing world");
        this.world.gravity = Vec2.of(0, 1000);
        this.world.lines.getGroundShape().setFriction(5);
        this.setLoadProgress(40);
        this.resetWorld();
        this.worldReady = true;
    }
    
    private void resetWorld() {
        this.setStatus("resetting the world");
        // The assignment rewrites the static Stage.useRenderer from gameMode on every reset.
        if (Stage.useRenderer = (this.gameMode == 1)) {
            if (this.generator == null) {
                this.setStatus("starting wg");
                this.generator = new Stage(this, this.world);
            }
            if (this.levelQueue != null) {
                for (int i = 0; i < this.levelQueue.size(); ++i) {
                    // Queued levels are fed into the generator again on every reset.
                    this.generator.addLevel((short[][])this.levelQueue.elementAt(i));
                }
            }
            this.flipCounter = new StepTracker(this, (byte)0);
            this.setStatus("wg started");
        }
        this.setLoadProgress(50);
        if (Stage.useRenderer) {
            this.startX = -3000;
        }
        // The car is created only if none exists, so repeated resets keep the existing car.
        if (this.world.carBody == null) {
            this.world.createCar(this.startX, this.startY, 8784510);
        }
        // 50 is above the 40 that the release braking needs, so a fresh world does not brake
        // before the first steer.
        this.thrustCharge = 50;
        this.setLoadProgress(60);
    }
    
    /**
     * Runs only when loaded, unpaused and attached. Any exception drops the rest of the frame
     * after logging.
     */
    public final void onFrame() {
        if (this.loadProgress >= 100 && !this.paused && this.hasParent()) {
            final long currentTimeMillis = System.currentTimeMillis();
            try {
                int elapsed;
                // One-second sample window. For example, 58 frames in 1012 ms give fps = 58000 /
                // 1012 = 57.
                if ((elapsed = (int)(System.currentTimeMillis() - this.lastFpsSample)) > 1000) {
                    this.lastFpsSample = System.currentTimeMillis();
                    if (!this.wasPaused) {
                        this.fps = this.framesDrawn * 1000 / elapsed;
                        this.tps = this.stepsRun * 1000 / elapsed;
                        // After the third sample the perf test runs once. Below 100 fps it takes
                        // the average ms per step times ten: 300 ms over 400 steps gives 7, logged
                        // as 0.7ms. A result of 10 or less raises targetRate to 140.
                        if (!this.precisionLocked && !this.perfDone) {
                            ++this.perfSamples;
                            if (this.perfSamples >= 3) {
                                if (this.fps < 100) {
                                    final int avgPhysics = this.physicsTotalMs * 10 / Math.max(1, this.totalSteps);
                                    Log.info(new StringBuffer().append("perf test (avg): phys=").append(avgPhysics / 10).append(".").append(avgPhysics % 10).append("ms").toString());
                                    if (avgPhysics <= 10) {
                                        this.targetRate = 140;
                                        Log.info("device is powerful enough, doubling physics precision...");
                                    }
                                    else {
                                        Log.info("keeping low-precision physics");
                                    }
                                }
                                else {
                                    Log.info("refresh rate is high, keeping standard multiplier.");
                                }
                                this.perfDone = true;
                                this.stableCount = 0;
                            }
                        }
                        this.framesDrawn = 0;
                        this.stepsRun = 0;
                        this.perfMeasured = true;
                    }
                }
                // framesDrawn is 0 only between a sample reset and the next paint, so this runs
                // about once a second. The count is targetRate / fps + 1, clamped to 1..10:
                // 60/30+1 = 3, 140/60+1 = 3, 60/61+1 = 1.
                if (!this.precisionLocked && this.framesDrawn == 0) {
                    final int previousSteps = this.physicsSteps;
                    if (this.fps != 0) {
                        this.physicsSteps = MathUtil.clamp(1, this.targetRate / this.fps + 1, 10);
                        if (this.physicsSteps != previousSteps) {
                            this.stableCount = 0;
                        }
                        else {
                            ++this.stableCount;
                            // Locking needs the perf test to be done, the setting not to be -1,
                            // and three unchanged checks in a row.
                            if (this.perfDone && !this.precisionDisabled && this.stableCount >= 3) {
                                Log.info("locking precision multiplier: " + this.physicsSteps);
                                this.precisionLocked = true;
                            }
                        }
                    }
                    else {
                        this.stableCount = 0;
                    }
                }
                if (this.perfMeasured && this.fps < 15) {
                    this.activateBonus();
                }
                if (!this.wasPaused) {
                    // The cap keeps one long stall from turning into one huge step. For example,
                    // with baseRate 100, tickMs 40 and 2 steps, the length is 100*40/50/2 = 40,
                    // and it never goes below 1.
                    this.tickMs = (int)Math.min(System.currentTimeMillis() - this.lastUpdateTime, 100L);
                    this.world.setStepLength(Math.max(1, this.baseRate * this.tickMs / 50 / this.physicsSteps));
                }
                else {
                    this.wasPaused = false;
                }
                this.lastUpdateTime = System.currentTimeMillis();
                CollisionPair[][] array = this.collectContacts();
                this.updateViewport();
                final long physicsStart = System.currentTimeMillis();
                for (int i = 0; i < this.physicsSteps; ++i) {
                    this.world.stepPhysics();
                    // Re-read after each step, so handleEvents and the checks below see the
                    // contacts of the latest step.
                    array = this.collectContacts();
                    this.handleEvents(array);
                    ++this.stepsRun;
                    ++this.totalSteps;
                }
                this.physicsMs = (int)(System.currentTimeMillis() - physicsStart);
                this.physicsTotalMs += this.physicsMs;
                // Each part counts as touching when the first slot of its contact array is filled.
                final boolean leftContact = array[0][0] != null;
                final boolean bodyContact = array[1][0] != null;
                final boolean rightContact = array[2][0] != null;
                // Logic tick block. Every counter in it advances at most once per 50 ms, whatever
                // the frame rate.
                final boolean tickElapsed = System.currentTimeMillis() - this.lastTickTime > 50L;
                if (tickElapsed) {
                    if (!(leftContact | rightContact)) {
                        ++this.airTicks;
                    }
                    else {
                        this.airTicks = 0;
                    }
                    if (this.worldReady) {
                        // introTimer holds until levelCountdown has run down, so the level label
                        // shows before the intro hints.
                        if (this.levelCountdown <= 0) {
                            --GameScreen.introTimer;
                        }
                        --this.levelCountdown;
                    }
                    if (this.pauseGrace > 0) {
                        --this.pauseGrace;
                    }
                    // levelCheckTicks starts at 0 and is put back to 0 after each dim. The colours
                    // therefore fade on every logic tick while the camera is below the fail depth.
                    if (this.autoRestart && this.world.cameraY > this.getFailDepth()) {
                        if (this.levelCheckTicks % 10 == 0) {
                            this.dimColors();
                            this.levelCheckTicks = 0;
                        }
                        else {
                            ++this.levelCheckTicks;
                        }
                    }
                    // Generator mode only. The score fades in from 0 to 255 over four ticks, and
                    // the debug flash falls from 255 to 0 over sixteen.
                    if (Stage.useRenderer) {
                        if (this.fadeAlpha < 255) {
                            this.fadeAlpha += 64;
                            if (this.fadeAlpha >= 255) {
                                this.fadeAlpha = 255;
                            }
                        }
                        this.flipCounter.update();
                        if (this.flashAlpha > 0 && (this.flashAlpha -= 16) <= 0) {
                            this.flashAlpha = 0;
                        }
                    }
                    // The invincible config flag pushes all three car parts along +x on every
                    // tick.
                    if (Config.invincible) {
                        this.world.carBody.applyForce(new Vec2(409600, 0), 0);
                        this.world.leftWheel.applyForce(new Vec2(409600, 0), 0);
                        this.world.rightWheel.applyForce(new Vec2(409600, 0), 0);
                    }
                    this.tickBoosts();
                    // Counts as stuck while steering and the camera moves 2 units or less per
                    // tick. Any contact with a timed BodyData body that is not settled restarts
                    // the count. The count grows by 50 per tick and loses above 1000, which takes
                    // 21 ticks in a row, about 1.05 s.
                    if (this.steering && Math.abs(this.world.cameraX - this.lastCameraX) <= 2 && Math.abs(this.world.cameraY - this.lastCameraY) <= 2 && !this.wasPaused) {
                        for (int j = 0; j < 3; ++j) {
                            for (int k = 0; k < array[j].length; ++k) {
                                if (array[j][k] != null) {
                                    // Uses whichever side of the contact carries BodyData, falling
                                    // back to bodyB.
                                    Body body = array[j][k].getBodyA();
                                    Resolver behavior;
                                    if (!((behavior = body.getBehavior()) instanceof BodyData)) {
                                        behavior = (body = array[j][k].getBodyB()).getBehavior();
                                    }
                                    if (behavior instanceof BodyData && ((BodyData)behavior).getTimer() != -1 && !body.isSettled()) {
                                        this.stuckTicks = 0;
                                    }
                                }
                            }
                        }
                        this.stuckTicks += 50;
                        if (this.stuckTicks > 1000) {
                            this.onLose();
                        }
                    }
                    else {
                        this.stuckTicks = 0;
                    }
                    this.lastCameraX = this.world.cameraX;
                    this.lastCameraY = this.world.cameraY;
                    // Four-tick cycle. Phase 1 releases and culls bodies, and the wrap phase runs the
                    // fall check and the battery read. So checkFallout runs about every 200 ms.
                    if (this.tickPhase < 3) {
                        if (this.tickPhase == 1) {
                            this.world.cullBodies();
                        }
                        ++this.tickPhase;
                    }
                    else {
                        this.tickPhase = 0;
                        this.checkFallout();
                        if (System.currentTimeMillis() - this.lastBatteryCheck > 10000L && this.showBattery) {
                            this.batteryLevel = BatteryMonitor.getLevel();
                            this.lastBatteryCheck = System.currentTimeMillis();
                        }
                    }
                    this.lastTickTime = System.currentTimeMillis();
                }
                // Read every frame, including frames without a logic tick. checkFallout and the
                // steering direction use it.
                this.heading = 360 - Units.toDegrees(this.world.carBody.getAngle());
                final Vec2 velocity = this.world.carBody.getVelocity();
                int velocityX = velocity.getX();
                int velocityY = velocity.getY();
                this.dampenDescent();
                // Grounded means a wheel touched within the last two logic ticks.
                final boolean grounded = this.airTicks <= 2;
                if (this.steering) {
                    this.thrustCharge = 0;
                    // In the air, unless in hard mode, steering applies a tick-scaled spin torque
                    // while the spin is under 100000000. The torque doubles when the body touches
                    // something with the heading between 170 and 300.
                    if (!grounded && !this.hardMode) {
                        if (this.world.carBody.getSpin() < 100000000) {
                            int spinTorque = this.scaleByTick(-80000000);
                            if (bodyContact && this.heading > 170 && this.heading < 300) {
                                spinTorque <<= 1;
                            }
                            this.world.carBody.applyTorque(spinTorque);
                        }
                    }
                    else {
                        // With boost slot 0 active and a nonzero percent, the speed is divided
                        // back to its unboosted value first. At 150 percent, vx 3000 counts as
                        // 2000, so the boost does not push the car into a lower power tier.
                        if (this.timedBoosts[0] != null && this.timedBoosts[0][0] > 0 && this.timedBoosts[0][2] != 0) {
                            velocityX = velocityX * 100 / this.timedBoosts[0][2];
                            velocityY = velocityY * 100 / this.timedBoosts[0][2];
                        }
                        int power;
                        if (this.hardMode) {
                            power = 250000;
                        }
                        else if ((this.speedSquared = (velocityX * velocityX + velocityY * velocityY) / 4) > 1000000) {
                            power = 16000;
                            this.tier = 2;
                        }
                        else if (this.speedSquared > 100000) {
                            power = 123000;
                            this.tier = 1;
                        }
                        else {
                            power = 160000;
                            this.tier = 0;
                        }
                        // An active boost turns the direction by its offset and scales power by
                        // its percent; 150 makes 160000 into 240000.
                        short angleOffset = 0;
                        if (this.timedBoosts[0] != null && this.timedBoosts[0][0] > 0) {
                            angleOffset = this.timedBoosts[0][1];
                            power = power * this.timedBoosts[0][2] / 100;
                        }
                        // The drive direction is heading minus 15 degrees plus any offset. The y
                        // part is negated, and both parts are scaled by the tick before being set
                        // as the body's velocity.
                        final int forceX = MathUtil.cos(this.heading - 15 + angleOffset) * power / 50;
                        final int forceY = MathUtil.sin(this.heading - 15 + angleOffset) * power / -50;
                        this.world.carBody.setVelocity(new Vec2(this.scaleByTick(forceX), this.scaleByTick(forceY)));
                        // Read as (!left && body) || right. Full torque is used when the right
                        // wheel touches, and half when only the body touches without the left
                        // wheel.
                        if (!leftContact && bodyContact || rightContact) {
                            int torque;
                            if (rightContact) {
                                torque = -100000000;
                            }
                            else {
                                torque = -50000000;
                            }
                            this.world.carBody.applyTorque(this.scaleByTick(torque));
                        }
                    }
                }
                else if (this.thrustCharge < 40 && !this.hardMode) {
                    try {
                        if (this.world.carBody.getSpin() > 0) {
                            this.world.carBody.applyTorque(2 * this.scaleByTick(this.world.carBody.getSpin()));
                        }
                        // Grounded, it hands setVelocity minus half the current velocity, scaled
                        // by the tick.
                        if (grounded && !this.hardMode) {
                            this.world.carBody.setVelocity(new Vec2(this.scaleByTick(-this.world.carBody.getVelocity().x / 2), this.scaleByTick(-this.world.carBody.getVelocity().y / 2)));
                        }
                        if (tickElapsed) {
                            ++this.thrustCharge;
                            if (grounded) {
                                ++this.thrustCharge;
                            }
                        }
                    }
                    catch (NullPointerException ex) {
                        Log.error(ex);
                    }
                }
                if (this.generator != null) {
                    // The frame budget comes from the frame rate. At 60 it is 16 ms, so the
                    // generator updates when the frame has used less than 14 ms. It also updates on
                    // demand, when the view passes the generator's limit, or when 2 s have passed
                    // since the last update.
                    final int frameMs = 1000 / Math.max(1, this.getTag());
                    // every condition is evaluated on purpose
                    if (System.currentTimeMillis() - currentTimeMillis < frameMs * 7 / 8 | this.generator.needsRefresh | this.world.cameraX + this.world.visibleLimit > this.generator.limit | System.currentTimeMillis() - this.lastPassTime > 2000L) {
                        this.generator.update();
                        this.lastPassTime = System.currentTimeMillis();
                    }
                }
            }
            catch (Exception ex2) {
                Log.error(ex2);
            }
        }
    }
    
    /**
     * Applies only with the generator, while the y velocity is negative and the camera is more than
     * 7001 above floorY. The angle is 100000 / distance degrees with a minimum of 1: 1000 gives
     * 100, and anything past 100000 gives 1. The x velocity is set to 0.
     */
    private void dampenDescent() {
        final Vec2 velocity = this.world.carBody.getVelocity();
        int distance;
        if (this.generator != null && velocity.getY() < 0 && (distance = this.generator.floorY - this.world.cameraY - 7000) > 1) {
            this.world.carBody.setVelocity(new Vec2(0, Units.mulCos(velocity.y, Units.toRadians(-Math.max(100000 / distance, 1)))));
        }
    }
    
    /**
     * A position is safe while in view and either the heading is outside 140..220 or the body has
     * no contact. In that case warnings decay by one per check. Otherwise they climb, and the
     * check after the count reaches 8 loses. That is nine checks in a row, about 1.8 s. In hard mode
     * the count starts at 8, so the first such check loses.
     */
    private void checkFallout() {
        final int failDepth = this.getFailDepth();
        // Camera more than 2000 past the fail depth counts as out of view; onLose then skips the
        // level restart delay.
        this.outOfView = this.world.cameraY > failDepth + 2000;
        if (!this.outOfView && (this.heading <= 140 || this.heading >= 220 || this.world.carBody.contacts[0] == null) && !this.gameOver) {
            if (this.warnTicks > 0) {
                --this.warnTicks;
                return;
            }
            this.warnTicks = 0;
            return;
        }
        if (this.hardMode) {
            this.warnTicks = 8;
        }
        if (this.warnTicks < 8) {
            ++this.warnTicks;
            return;
        }
        this.onLose();
    }
    
    /**
     * Every mode except 3 uses world.lowestY as the fail depth.
     */
    private int getFailDepth() {
        if (this.gameMode != 3) {
            return this.world.lowestY;
        }
        return 10000;
    }
    
    /**
     * Turning it on also unpauses. Turning it off leaves paused as it is.
     */
    public final void setAutoRestart(final boolean autoRestart) {
        if (this.autoRestart = autoRestart) {
            this.paused = false;
        }
    }
    
    /**
     * Every call counts a frame for the fps sample. Before loading ends it draws a bar two thirds
     * of the screen wide, centred near the bottom. For example, 240 px wide gives a 160 px bar at
     * x 40, filled to 80 px at 50 percent.
     */
    public final void paintContent(final Graphics graphics, final int areaX, final int areaY, final int areaWidth, final int areaHeight, final boolean fullRepaint) {
        // Counts frames for the fps sample in onFrame.
        ++this.framesDrawn;
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, this.screenMax, this.screenMax);
        if (this.loadProgress >= 100) {
            this.renderWorld(graphics);
            if (!this.autoRestart) {
                this.renderHud(graphics);
            }
        }
        else {
            final int barWidth = this.screenWidth * 2 / 3;
            final int barHeight = graphics.getLineWidth() * 2;
            final int centerX = this.screenWidth / 2;
            final int labelY = this.screenHeight - barHeight * 2;
            final int barX = centerX - barWidth / 2;
            final int barY = labelY - barHeight / 2;
            final int filled = barWidth * this.loadProgress / 100;
            final int cornerRadius = barHeight / 2;
            graphics.setColor(this.getTextColor());
            graphics.canvas.drawRoundRect(barX, barY, barWidth, barHeight, cornerRadius, cornerRadius);
            if (filled > 0) {
                graphics.fillRoundRect(barX, barY, filled, barHeight, cornerRadius, cornerRadius);
            }
            // The status text is drawn twice: in the text colour, then in colour 0 clipped to the
            // filled part. The part over the fill thus takes the second colour while the rest
            // keeps the first.
            if (this.statusText != null) {
                graphics.drawString(this.statusText, centerX, labelY, 3);
                if (filled > 0) {
                    final int clipX = graphics.canvas.getClipX();
                    final int clipY = graphics.canvas.getClipY();
                    final int clipWidth = graphics.canvas.getClipWidth();
                    final int clipHeight = graphics.canvas.getClipHeight();
                    graphics.clipRect(barX, barY, filled, barHeight);
                    graphics.setColor(0);
                    graphics.drawString(this.statusText, centerX, labelY, 3);
                    graphics.clipRect(clipX, clipY, clipWidth, clipHeight);
                }
            }
        }
    }
    
    /**
     * The landscape intro shifts the view by panY. With half = 20, an introTimer of 120 gives
     * 20*8*105/120 = 140, clamped to 20, so panY is -20. At 20 it gives 6, and at 15 or below 0.
     */
    public final void renderWorld(final Graphics graphics) {
        if (this.landscape && GameScreen.introTimer > 0) {
            final int half = this.getHudHeight() / 2;
            this.world.panY = -MathUtil.clamp(0, half * 8 * (GameScreen.introTimer - 15) / 120, half);
        }
        else {
            this.world.panY = 0;
        }
        if (this.generator != null) {
            this.world.drawWorld(graphics, this.generator.structures.getSlots(), this.generator.structures.getHead(), this.generator.structures.size());
        }
        else {
            this.world.drawWorld(graphics, null, 0, 0);
        }
    }
    
    /**
     * Each section fades with a counter. A backing shape is drawn only when half its luminance
     * beats the background colour's, so boxes vanish before their text does.
     */
    private void renderHud(final Graphics graphics) {
        // The MENU and PAUSE zones show while the intro runs and no level countdown is shown.
        // Their boxes sit where onPress tests for zone touches.
        if (GameScreen.introTimer > 0 && this.levelCountdown <= 0) {
            final int hudWidth = this.getHudWidth();
            final int hudHeight = this.getHudHeight();
            final int hudLeft = this.getHudLeft();
            final int hudRight = this.getHudRight();
            final int hudTop = this.getHudTop();
            final int radius = Math.min(hudWidth, hudHeight) / 4;
            final int centerY = hudTop + hudHeight / 2;
            final int menuX = hudLeft + hudWidth / 2;
            final int pauseX = hudRight + hudWidth / 2;
            final int textColor = this.getTextColor();
            final int backColor = ColorUtil.fade(textColor, Math.min(200, GameScreen.introTimer) / 3);
            if (ColorUtil.luminance(backColor) / 2.0 > ColorUtil.luminance(this.world.defaultColor)) {
                graphics.setColor(backColor);
                graphics.fillRoundRect(hudLeft, hudTop, hudWidth, hudHeight, radius, radius);
                graphics.fillRoundRect(hudRight, hudTop, hudWidth, hudHeight, radius, radius);
            }
            graphics.setColor(ColorUtil.fade(textColor, Math.min(200, GameScreen.introTimer)));
            this.setStyle(this.pickHudStyle(), graphics);
            if (App.altControls) {
                graphics.drawString("MENU", menuX, centerY - this.fontHeight / 2, 3);
                graphics.drawString("#, 9", menuX, centerY + this.fontHeight / 2, 3);
                graphics.drawString("PAUSE", pauseX, centerY - this.fontHeight / 2, 3);
                graphics.drawString("*, 3", pauseX, centerY + this.fontHeight / 2, 3);
            }
            else {
                graphics.drawString("MENU", menuX, centerY, 3);
                graphics.drawString("PAUSE", pauseX, centerY, 3);
            }
        }
        // The hint ball moves right as introTimer falls: x = (40 - introTimer) * width / 25,
        // clamped to the middle two thirds. At 40 it sits at the left margin and by 15 at the
        // right one. It fades over the last 10 ticks.
        if (GameScreen.introTimer > 0 && this.levelCountdown <= 0 && !this.dragging) {
            final int hintColor = this.getTextColor();
            final int hintY = this.screenHeight * 7 / 8;
            if (!App.altControls) {
                final int margin = this.screenWidth / 6;
                final int maxX = this.screenWidth - margin;
                final int ballX = MathUtil.clamp(margin, (40 - GameScreen.introTimer) * this.width / 25, maxX);
                final int ballColor = ColorUtil.fade(hintColor, Math.min(25, 25 * GameScreen.introTimer / 10));
                if (GameScreen.introTimer <= 40 && ColorUtil.luminance(ballColor) / 2.0 > ColorUtil.luminance(this.world.defaultColor)) {
                    final int ballSize = graphics.getLineWidth() << 1;
                    graphics.setColor(ballColor);
                    graphics.fillArc(ballX - ballSize / 2, hintY - ballSize / 2, ballSize, ballSize, 0, 360);
                }
            }
            if (GameScreen.introTimer <= 40) {
                graphics.setColor(ColorUtil.fade(hintColor, Math.min(100, 100 * GameScreen.introTimer / 10)));
                this.setStyle(new FontHolder(0), graphics);
                if (App.altControls) {
                    graphics.drawString("Swipe to restart", this.width / 2, hintY, 33);
                    graphics.drawString("(7 or Right mouse click)", this.width / 2, hintY, 17);
                }
                else {
                    graphics.drawString("Swipe to restart", this.width / 2, hintY, 3);
                }
            }
        }
        if (this.dragging) {
            this.drawGauge(graphics);
        }
        // The level label's alpha follows levelCountdown, capped at 100 and falling over its last
        // 10 ticks.
        if (this.levelNumber >= 0 && this.levelCountdown > 0) {
            final int centerX = this.screenWidth / 2;
            final int levelY = this.screenHeight / 8;
            final String label = new StringBuffer().append("Level ").append(this.levelNumber).toString();
            final int levelColor = this.getTextColor();
            final int boxColor = ColorUtil.fade(levelColor, Math.min(25, 25 * this.levelCountdown / 10));
            if (ColorUtil.luminance(boxColor) / 2.0 > ColorUtil.luminance(this.world.defaultColor)) {
                final int boxWidth = graphics.getFont().stringWidth(label) + (graphics.getLineWidth() << 1);
                final int boxHeight = graphics.getLineWidth() * 3;
                final int boxRadius = graphics.getLineWidth() << 2;
                graphics.setColor(boxColor);
                graphics.fillRoundRect(centerX - boxWidth / 2, levelY - boxHeight / 2, boxWidth, boxHeight, boxRadius, boxRadius);
            }
            graphics.setColor(ColorUtil.fade(levelColor, Math.min(100, 100 * this.levelCountdown / 10)));
            this.setStyle(new FontHolder(0), graphics);
            graphics.drawString(label, centerX, levelY, 3);
        }
        this.setStyle(this.hudStyle, graphics);
        this.textY = 0;
        // Four colours for battery below 6, below 10, below 30, and 30 percent or more.
        if (this.showBattery) {
            if (this.batteryLevel < 6) {
                graphics.setColor(16711680);
            }
            else if (this.batteryLevel < 10) {
                graphics.setColor(16744448);
            }
            else if (this.batteryLevel < 30) {
                graphics.setColor(16776960);
            }
            else {
                graphics.setColor(65280);
            }
            this.drawTextLine(graphics, new StringBuffer().append("BAT: ").append(this.batteryLevel).append("%").toString());
        }
        graphics.setColor(16777215);
        if (Config.debugOverlay) {
            this.drawTextLine(graphics, new StringBuffer().append("physics: ").append(this.physicsMs).append("ms, tickTime: ").append(this.tickMs).append("ms").toString());
            if (this.flipCounter != null) {
                final int markX = this.world.toScreenX(this.flipCounter.lastMark, 0);
                graphics.drawLine(markX, 0, markX, this.height);
            }
        }
        if (Config.showCoords) {
            graphics.setColor(127, 127, 127);
            this.drawTextLine(graphics, new StringBuffer().append(this.world.cameraX).append(" ").append(this.world.cameraY).toString());
        }
        // Green by default. Turns amber when tps is under 100, and red only when fps is also under
        // 45.
        if (this.showFps) {
            graphics.setColor(0, 255, 0);
            if (this.tps < 100) {
                graphics.setColor(255, 200, 0);
                if (this.fps < 45) {
                    graphics.setColor(255, 0, 0);
                }
            }
            this.drawTextLine(graphics, new StringBuffer().append("FPS:").append(this.perfMeasured ? String.valueOf(this.fps) : " -").append(" TPS:").append(this.tps).append(" m=").append(this.physicsSteps).toString());
        }
        // Outside generator mode the generator is null. The caught exception then skips these
        // debug lines.
        try {
            if (Config.debugOverlay) {
                this.drawTextLine(graphics, new StringBuffer().append("wg: mspt").append(this.generator.msPerTick).toString());
                this.drawTextLine(graphics, new StringBuffer().append("sgs").append(this.generator.getSegmentCount()).append(" bds").append(this.world.bodyCount).toString());
            }
        }
        catch (NullPointerException ex) {}
        // Bands close in from the top and bottom as warnings grow, each screenHeight * warnTicks /
        // 16 high. At 4 warnings each covers a quarter of the screen, with alpha 50*(8-4)/8 = 25.
        if (this.warnTicks > 1 && !this.gameOver) {
            graphics.setFont(this.pauseStyle);
            graphics.setColor(255, 0, 0);
            graphics.drawString("!", this.screenWidth / 2, this.screenHeight / 3 + this.fontHeight / 2, 17);
            graphics.setColor(ColorUtil.fade(this.world.fillColor, 50 * (8 - this.warnTicks) / 8));
            graphics.fillRect(0, 0, this.screenWidth, this.screenHeight * this.warnTicks / 8 / 2 + 1);
            graphics.fillRect(0, this.screenHeight - this.screenHeight * this.warnTicks / 8 / 2, this.screenWidth, this.screenHeight - 1);
        }
        if (Stage.useRenderer) {
            // The score shows once the intro is over, or in portrait while introTimer is above 50,
            // and never during a drag.
            if (this.world != null && (GameScreen.introTimer <= 0 || GameScreen.introTimer > 50 && !this.landscape)) {
                if (!this.dragging) {
                    final int hudColor = this.brightHud ? 16777215 : 8396832;
                    int startColor = this.getTextColor();
                    if (this.score == 69) {
                        startColor = 16738665;
                    }
                    if (this.fadeAlpha < 255) {
                        // fadeAlpha squared over 255 squared gives a blend that starts slowly and
                        // speeds up as fadeAlpha rises.
                        graphics.setColor(ColorUtil.blend(startColor, hudColor, this.fadeAlpha * this.fadeAlpha, 65025));
                    }
                    else {
                        graphics.setColor(hudColor);
                    }
                    this.setStyle(this.pauseStyle, graphics);
                    graphics.drawString(String.valueOf(this.score), this.screenWidth / 2, this.screenHeight * 15 / 16, 33);
                    if (Config.debugOverlay && this.flashAlpha > 0) {
                        graphics.setColor(this.flashAlpha, 0, 0);
                        final int dotSize = this.height / 20;
                        graphics.fillArc(this.x, this.y + this.height - dotSize, dotSize, dotSize, 0, 360);
                    }
                    if (this.generator.targetPos != -1) {
                        // The distance to the generator's target is rounded down to hundreds, and
                        // negative values are not shown. Its grey level is distance/20 clamped to
                        // 255, so 2000 gives 100 and 5100 or more gives 255.
                        final int distance = (this.generator.targetPos - this.world.cameraX) / 100 * 100;
                        if (distance >= 0) {
                            final int shade = MathUtil.clamp(0, distance / 20, 255);
                            graphics.setColor(shade, shade, shade);
                            this.drawTextLine(graphics, new StringBuffer().append(distance).append(" ->").toString());
                        }
                    }
                }
            }
        }
        if (this.paused) {
            final int lineStep = this.screenHeight / 40;
            if (!Config.debugOverlay) {
                graphics.setColor(this.getTextColor());
            }
            else {
                graphics.setColor(0, 255, 0);
            }
            // The pause pattern draws screenHeight + 1 lines from the top centre to points
            // lineStep apart along the bottom edge.
            for (int i = 0; i <= this.screenHeight; ++i) {
                graphics.drawLine(this.screenWidth / 2, 0, lineStep * i, this.screenHeight);
            }
            this.setStyle(this.pauseStyle, graphics);
            graphics.setColor(255, 255, 255);
            graphics.drawString("PAUSED", this.screenWidth / 2, this.screenHeight / 3, 3);
        }
    }
    
    private FontHolder pickHudStyle() {
        if (!this.landscape) {
            return this.defaultStyle;
        }
        return this.hudStyle;
    }
    
    /**
     * Portrait zones are a third of the width and a sixth of the height at the top corners.
     * Landscape zones sit at the bottom corners with 1/32 margins. For example, at 640x360 with a
     * 16 px font: 80 wide, 24 high, top 325, left 20, right 540.
     */
    private int getHudWidth() {
        if (this.landscape) {
            return Math.max(this.screenWidth / 8, this.hudStyle.font.getHeight() * 10 / 3);
        }
        return this.screenWidth / 3;
    }
    
    private int getHudHeight() {
        if (!this.landscape) {
            return this.screenHeight / 6;
        }
        return Math.max(this.screenHeight / 16, this.hudStyle.font.getHeight() * (App.altControls ? 5 : 3) / 2);
    }
    
    private int getHudLeft() {
        if (this.landscape) {
            return this.screenWidth / 32;
        }
        return 0;
    }
    
    private int getHudTop() {
        if (this.landscape) {
            return this.screenHeight - this.getHudHeight() - this.screenHeight / 32;
        }
        return 0;
    }
    
    private int getHudRight() {
        if (this.landscape) {
            return this.screenWidth - this.getHudWidth() - this.screenWidth / 32;
        }
        return this.screenWidth - this.getHudWidth();
    }
    
    private int getTextColor() {
        if (this.world != null && !Settings.headless) {
            return this.world.fillColor;
        }
        return Settings.defaultColor();
    }
    
    /**
     * Draws at the left edge and moves down one font height, so it depends on setStyle having
     * updated fontHeight.
     */
    private void drawTextLine(final Graphics graphics, final String s) {
        graphics.drawString(s, 0, this.textY, 0);
        this.textY += this.fontHeight;
    }
    
    /**
     * gaugeWidth is the signed horizontal drag. Colour strength grows with its square (background)
     * and cube (arrow), measured in default font heights. At a drag of two font heights the
     * background fade is 5*4 = 20. While swiping, fixed strengths of 200 and 25 are used instead.
     */
    private void drawGauge(final Graphics graphics) {
        final int gaugeWidth = this.touchX - this.touchStartX;
        final boolean gaugeLeft = gaugeWidth < 0;
        final int fontHeight = Font.getDefaultFont().getHeight();
        final int textColor = this.getTextColor();
        int backColor;
        int arrowColor;
        if (this.swiping) {
            backColor = ColorUtil.fade(textColor, 200);
            arrowColor = ColorUtil.fade(textColor, 25);
        }
        else {
            final int backCandidate = ColorUtil.fade(textColor, 5 * gaugeWidth * gaugeWidth / Font.getDefaultFont().getHeight() / Font.getDefaultFont().getHeight());
            backColor = ((ColorUtil.luminance(backCandidate) > ColorUtil.luminance(this.world.defaultColor)) ? backCandidate : this.world.defaultColor);
            final int arrowCandidate = ColorUtil.fade(textColor, (gaugeLeft ? -5 : 5) * gaugeWidth * gaugeWidth * gaugeWidth / Font.getDefaultFont().getHeight() / Font.getDefaultFont().getHeight() / Font.getDefaultFont().getHeight());
            arrowColor = ((ColorUtil.luminance(arrowCandidate) > ColorUtil.luminance(backColor)) ? arrowCandidate : backColor);
        }
        final int ovalWidth = (fontHeight << 1) + Math.abs(gaugeWidth) / 10;
        final int ovalHeight = fontHeight << 1;
        final int radius = fontHeight / 2;
        final int touchX = this.touchX;
        final int touchStartY = this.touchStartY;
        if (ColorUtil.luminance(backColor) > ColorUtil.luminance(this.world.defaultColor) * 2.0) {
            graphics.setColor(backColor);
            final int clipX = graphics.canvas.getClipX();
            final int clipY = graphics.canvas.getClipY();
            final int clipWidth = graphics.canvas.getClipWidth();
            final int clipHeight = graphics.canvas.getClipHeight();
            // Clipping to the half of the oval facing the drag start draws a tail back toward
            // where the touch began. A full circle is then drawn at the touch point.
            graphics.clipRect(touchX - (gaugeLeft ? 0 : (ovalWidth / 2)), touchStartY - ovalHeight / 2, ovalWidth / 2, ovalHeight);
            graphics.fillArc(touchX - ovalWidth / 2, touchStartY - ovalHeight / 2, ovalWidth, ovalHeight, 0, 360);
            graphics.clipRect(clipX, clipY, clipWidth, clipHeight);
            graphics.fillArc(touchX - ovalHeight / 2, touchStartY - ovalHeight / 2, ovalHeight, ovalHeight, 0, 360);
        }
        // The arc start grows with the square of the drag as a share of screen width. Half the
        // width gives ±250, and the sign follows the drag side.
        final int startAngle = (gaugeLeft ? -1000 : 1000) * gaugeWidth / this.screenWidth * gaugeWidth / this.screenWidth;
        final int tipAngle = (gaugeLeft ? -270 : 270) + startAngle;
        final int tipSpread = gaugeLeft ? -30 : 30;
        graphics.setColor(arrowColor);
        graphics.drawThickArc(touchX - radius, touchStartY - radius, radius << 1, radius << 1, startAngle, gaugeLeft ? -270 : 270, fontHeight / 5, 1000, true);
        // MathUtil.cos and sin results are divided by 1000 here. The arrowhead has two points at
        // radius ± fontHeight/5 along tipAngle and a third just outside the radius, 30 degrees
        // around.
        graphics.fillTriangle(touchX + (radius + fontHeight / 15) * MathUtil.cos(tipAngle + tipSpread) / 1000, touchStartY + (radius + fontHeight / 15) * MathUtil.sin(tipAngle + tipSpread) / 1000, touchX + (radius + fontHeight / 5) * MathUtil.cos(tipAngle) / 1000, touchStartY + (radius + fontHeight / 5) * MathUtil.sin(tipAngle) / 1000, touchX + (radius - fontHeight / 5) * MathUtil.cos(tipAngle) / 1000, touchStartY + (radius - fontHeight / 5) * MathUtil.sin(tipAngle) / 1000);
    }
    
    /**
     * Repaints at once, since paintContent switches between the loading bar and the world on this
     * value.
     */
    private void setLoadProgress(final int loadProgress) {
        this.loadProgress = loadProgress;
        Log.info(new StringBuffer().append(loadProgress).append("%").toString());
        this.repaint();
    }
    
    /**
     * Updating fontHeight here keeps drawTextLine and the centring offsets in renderHud in step
     * with the font actually set.
     */
    private void setStyle(final FontHolder style, final Graphics graphics) {
        graphics.setFont(style);
        this.fontHeight = (this.currentStyle = style).font.getHeight();
    }
    
    /**
     * Repaints only while loading or in verbose mode, so status changes during play do not force
     * extra paints.
     */
    private void setStatus(final String statusText) {
        this.statusText = statusText;
        Log.info(statusText);
        if (Config.verbose || this.loadProgress < 100) {
            this.repaint();
        }
    }
    
    /**
     * Runs once per game, because gameOver blocks repeats until restartLevel. Dropping
     * loadProgress to 0 halts onFrame. Level mode restarts on a separate thread after 1000 ms,
     * unless the car left the view or the no-delay setting is on. Other modes stop and leave at
     * once.
     */
    private void onLose() {
        if (this.gameOver) {
            return;
        }
        this.gameOver = true;
        this.steering = false;
        // The frames stop here and the loading view shows; the restart clears the world.
        this.setLoadProgress(0);
        this.dimColors();
        if (this.gameMode == 2) {
            int delay = 0;
            if (!this.outOfView && !this.noRestartDelay) {
                delay = 1000;
            }
            if (this.restartThread == null) {
                this.restartThread = new Thread(new DelayedStop(this, delay), "level restart");
            }
            this.restartThread.start();
        }
        else {
            this.stopGame(true, true, 0);
        }
    }
    
    /**
     * Fades fill and line colours by 80 and text by 90.
     */
    private void dimColors() {
        this.world.fillColor = ColorUtil.fade(this.world.fillColor, 80);
        this.world.lineColor = ColorUtil.fade(this.world.lineColor, 80);
        this.world.textColor = ColorUtil.fade(this.world.textColor, 90);
        // When lineColor is above 0, defaultColor is never left brighter than fillColor.
        if (this.world.lineColor > 0) {
            final int dimmed = ColorUtil.fade(this.world.fillColor, 8);
            this.world.defaultColor = ColorUtil.fade((ColorUtil.luminance(dimmed) > ColorUtil.luminance(this.world.defaultColor)) ? dimmed : this.world.defaultColor, 108);
            if (ColorUtil.luminance(this.world.defaultColor) > ColorUtil.luminance(this.world.fillColor)) {
                this.world.defaultColor = this.world.fillColor;
            }
        }
        else {
            this.world.defaultColor = ColorUtil.fade(this.world.defaultColor, 70);
        }
    }
    
    /**
     * The status is logged before the guards, so a refused stop still shows up in the log. A stop
     * already requested, or one running on gameThread, makes later calls return. An immediate stop
     * runs the StopHandler on the calling thread, and a deferred one runs on a new gameThread.
     */
    private void stopGame(final boolean leave, final boolean immediately, final int delay) {
        this.setStatus("stopping game thread");
        if (this.stopRequested) {
            return;
        }
        if (this.gameThread != null) {
            return;
        }
        // Interrupting the pending restart thread keeps a delayed restart from running after this
        // stop.
        if (this.restartThread != null) {
            final Thread restartThread = this.restartThread;
            this.restartThread = null;
            restartThread.interrupt();
        }
        final Thread currentThread = Thread.currentThread();
        final StopHandler task = new StopHandler(this, immediately, 0, currentThread, leave);
        if (immediately) {
            task.run();
        }
        else {
            (this.gameThread = new Thread(task)).start();
        }
    }
    
    /**
     * Without a next screen it opens a MenuScreen. A LevelScreen is first told the current level
     * when it is above 0.
     */
    private void goToNextScreen() {
        if (this.nextScreen == null) {
            App.start(new MenuScreen(this));
            return;
        }
        if (this.levelNumber > 0 && this.nextScreen instanceof LevelScreen) {
            ((LevelScreen)this.nextScreen).setLevel(this.levelNumber);
        }
        App.start(this.nextScreen);
    }
    
    /**
     * Clearing gameThread and stopRequested lets stopGame run again, and onAttach then reloads on
     * a new loader thread.
     */
    public final void restart() {
        if (this.gameThread != null && this.gameThread.isAlive()) {
            this.gameThread.interrupt();
        }
        this.gameThread = null;
        this.stopRequested = false;
        this.onAttach();
    }
    
    /**
     * Requires levelData[0] to exist. It switches to mode 2, loads the level, takes a start point
     * from a leading record whose first value is 9, and turns off world cleanup. It returns this
     * for chaining.
     */
    public final GameScreen setLevelData(final short[][] levelData) {
        this.levelData = levelData;
        this.gameMode = 2;
        ColorUtil.loadLevel(this.world, false, levelData, 0, 0);
        if (levelData[0][0] == 9) {
            this.startX = levelData[0][1];
            this.startY = levelData[0][2];
        }
        this.world.cleanupEnabled = false;
        return this;
    }
    
    private void resumeFromSuspend() {
        // wasPaused carries the pause (or the load) over so the next frame skips the world step.
        // The fps counters are zeroed so the pause is not measured.
        this.wasPaused |= this.paused;
        this.paused = false;
        this.framesDrawn = 0;
        this.stepsRun = 0;
        this.setTag(this.savedMode);
    }
    
    /**
     * Starts the debug flash and moves the flip counter's mark forward by n.
     */
    public final void addEnergy(final int n) {
        this.flashAlpha = 255;
        if (this.flipCounter != null) {
            this.flipCounter.lastMark += n;
        }
    }
    
    /**
     * Drops the frame rate to 5 while hidden, unless headless.
     */
    public final void onHide() {
        this.setStatus("onHide");
        this.paused = true;
        if (!Settings.headless) {
            this.setTag(5);
        }
        // A hide that comes within 5 logic ticks of onShow is undone at once. togglePause zeroes
        // the grace first, so a user pause always sticks.
        if (this.pauseGrace > 0 && !this.wasPaused) {
            this.resumeFromSuspend();
        }
    }
    
    public final void onShow() {
        this.setStatus("onShow");
        this.pauseGrace = 5;
        // Remembers whether the screen was already paused, so that the grace check in onHide
        // leaves a user pause alone.
        this.wasPaused = this.paused;
    }
    
    public final void onBoundsChanged(final int x, final int y, final int width, final int height) {
        this.screenWidth = width;
        this.screenHeight = height;
        this.screenMax = Math.max(this.screenWidth, this.screenHeight);
        if (this.world != null) {
            // The world is null until loadGame or the one-argument constructor creates it, so
            // sizes seen before that are applied later by loadGame.
            this.world.setScreenSize(width, height);
        }
    }
    
    private void togglePause() {
        if (!this.paused) {
            this.pauseGrace = 0;
            this.onHide();
        }
        else {
            this.resumeFromSuspend();
        }
    }
    
    /**
     * Stops at once without leaving and returns if the screen is detached. It resets the
     * generator, or clears the world without one, recentres, and reloads level data. Score,
     * warnings and gameOver are cleared, then restart reruns the loader.
     */
    private void restartLevel() {
        this.restartThread = null;
        this.stopGame(false, true, 0);
        if (!this.hasParent()) {
            return;
        }
        this.setLoadProgress(0);
        if (this.generator != null) {
            this.generator.reset();
        }
        else {
            this.world.clearWorld();
        }
        this.world.centerOnCar();
        if (this.levelData != null) {
            this.setLevelData(this.levelData);
        }
        this.score = 0;
        this.warnTicks = 0;
        this.gameOver = false;
        this.resumeFromSuspend();
        this.restart();
    }
    
    /**
     * An airborne count of 1 or 2 is raised to 5, so the car stops counting as grounded until a
     * wheel touches again.
     */
    public final boolean onKeyRelease() {
        this.steering = false;
        if (this.airTicks > 0) {
            this.airTicks = Math.max(5, this.airTicks);
        }
        return true;
    }
    
    /**
     * The '*'/'3' and '#'/'9' cases match the PAUSE and MENU hints, and '7' matches the restart
     * hint. App actions 12 and 10 also exit and pause, and any other key steers.
     */
    public final boolean onKeyPress(final int keyCode, final int repeat) {
        switch (keyCode) {
            case -7:
            case 42:
            case 51: {
                this.togglePause();
                break;
            }
            case -6:
            case 35:
            case 48:
            case 57: {
                this.stopGame(true, false, 0);
                break;
            }
            case 55: {
                this.restartLevel();
                break;
            }
            // Clears the world and turns brightHud off.
            case 54: {
                this.world.clearWorld();
                this.brightHud = false;
                break;
            }
            default: {
                final int action;
                if ((action = App.getAction(keyCode)) == 12) {
                    this.stopGame(true, false, 0);
                    break;
                }
                if (action == 10) {
                    this.togglePause();
                    break;
                }
                this.steering = true;
                break;
            }
        }
        return true;
    }
    
    /**
     * Refusing repeats after a loss keeps held keys from acting on the ended game.
     */
    public final boolean onKeyRepeat(final int keyCode) {
        return !this.gameOver;
    }
    
    /**
     * Any press starts steering, even one on a HUD zone. When both zones contain the point, the
     * right (pause) zone wins.
     */
    public final boolean onPress(final int touchX, final int touchY) {
        this.touchStartTime = System.currentTimeMillis();
        this.touchX = touchX;
        this.touchStartX = touchX;
        this.touchY = touchY;
        this.touchStartY = touchY;
        final int hudWidth = this.getHudWidth();
        final int hudHeight = this.getHudHeight();
        final int hudLeft = this.getHudLeft();
        final int hudRight = this.getHudRight();
        final int hudTop = this.getHudTop();
        final boolean inLeftZone = hudLeft <= touchX && touchX <= hudLeft + hudWidth && hudTop <= touchY && touchY <= hudTop + hudHeight;
        final boolean inRightZone = hudRight <= touchX && touchX <= hudRight + hudWidth && hudTop <= touchY && touchY <= hudTop + hudHeight;
        this.rightZoneTouched = false;
        this.leftZoneTouched = false;
        if (inRightZone) {
            this.rightZoneTouched = true;
        }
        else if (inLeftZone) {
            this.leftZoneTouched = true;
        }
        this.steering = true;
        return true;
    }
    
    /**
     * Recomputes the drag and swipe state on each move; isTouchDrag reads the old dragging value
     * to keep a drag alive.
     */
    public final boolean onDrag(final int touchX, final int touchY) {
        this.touchX = touchX;
        this.touchY = touchY;
        this.dragging = this.isTouchDrag();
        if (this.swiping != (this.swiping = this.isHorizontalSwipe())) {
            App.vibrate(1);
        }
        return true;
    }
    
    /**
     * A release that ends a horizontal swipe restarts the level. Every release then stops steering
     * and clears the touch state.
     */
    public final boolean onRelease() {
        if (this.isHorizontalSwipe()) {
            this.restartLevel();
            App.vibrate(1);
        }
        this.steering = false;
        this.touchX = 0;
        this.touchStartX = 0;
        this.touchY = 0;
        this.touchStartY = 0;
        this.dragging = false;
        this.swiping = false;
        return true;
    }
    
    /**
     * Acts on the zone recorded at press time, not on these coordinates.
     */
    public final boolean onClick(final int x, final int y) {
        if (this.rightZoneTouched) {
            this.togglePause();
        }
        if (this.leftZoneTouched) {
            this.stopGame(true, false, 0);
        }
        this.rightZoneTouched = false;
        this.leftZoneTouched = false;
        return true;
    }
    
    /**
     * A touch that is not already a drag cannot become one after 500 ms. It also needs horizontal
     * movement beyond one default font height and a start point inside margins of 1/8 width and
     * 1/32 height. At 240 px wide, x must start between 30 and 210.
     */
    private boolean isTouchDrag() {
        if (!this.dragging && System.currentTimeMillis() - this.touchStartTime > 500L) {
            return false;
        }
        final int abs = Math.abs(this.touchX - this.touchStartX);
        final int marginX = this.screenWidth / 8;
        final int marginY = this.screenHeight / 32;
        final boolean inRange = MathUtil.inRange(marginX, this.touchStartX, this.screenWidth - marginX);
        final boolean inRange2 = MathUtil.inRange(marginY, this.touchStartY, this.screenHeight - marginY);
        if (abs > Font.getDefaultFont().getHeight() && (inRange & inRange2)) {
            return true;
        }
        return false;
    }
    
    /**
     * Needs a drag whose horizontal movement exceeds the vertical and four default font heights;
     * 64 px for a 16 px font.
     */
    private boolean isHorizontalSwipe() {
        if (!this.isTouchDrag()) {
            return false;
        }
        final int abs = Math.abs(this.touchX - this.touchStartX);
        if (abs > Math.abs(this.touchY - this.touchStartY) && abs > Font.getDefaultFont().getHeight() << 2) {
            return true;
        }
        return false;
    }
    
    public final boolean acceptsInput() {
        return true;
    }
    
    /**
     * A settings failure is logged and the defaults already in the fields are kept. After the
     * world is set up it clears boosts, sets countdowns, resets the perf test and resumes. Setting
     * progress to 100 last lets onFrame start.
     */
    static void loadGame(final GameScreen gameScreen) {
        try {
            gameScreen.setStatus("loading...");
            gameScreen.airTicks = 10;
            // Marks the first frame as following a pause, so the load time is not taken as tickMs;
            // tickMs starts at 50 instead.
            gameScreen.wasPaused = true;
            gameScreen.perfMeasured = false;
            gameScreen.tickMs = 50;
            try {
                gameScreen.setStatus("reading settings");
                gameScreen.physicsSetting = Settings.readPhysicsSetting();
                gameScreen.savedMode = Settings.readFrameRate();
                gameScreen.showFps = Settings.readShowFps(gameScreen.showFps);
                gameScreen.landscape = Settings.readLandscape(gameScreen.screenWidth < gameScreen.screenHeight);
                gameScreen.showBattery = Settings.readShowBattery(gameScreen.showBattery) && BatteryMonitor.isAvailable();
                gameScreen.noRestartDelay = Settings.readNoRestartDelay();
                if (Settings.readPrefs()) {
                    try {
                        Prefs.load();
                    }
                    catch (Throwable t) {
                        Log.error(t);
                    }
                }
            }
            catch (Throwable t2) {
                Log.error("Can't read settings", t2);
            }
            // A physics setting of -1 disables locking, 0 lets onFrame pick the count, and any
            // positive value fixes the count and locks it. Otherwise the count starts at 2.
            gameScreen.precisionDisabled = (gameScreen.physicsSetting == -1);
            gameScreen.precisionLocked = (!gameScreen.precisionDisabled && gameScreen.physicsSetting != 0);
            gameScreen.physicsSteps = gameScreen.physicsSetting;
            if (gameScreen.physicsSteps <= 0) {
                gameScreen.physicsSteps = 2;
            }
            if (gameScreen.world == null) {
                gameScreen.setLoadProgress(25);
                gameScreen.setStatus("creating world");
                gameScreen.world = new CarWorld();
                gameScreen.world.game = gameScreen;
                gameScreen.setLoadProgress(30);
                gameScreen.setStatus("setting the world");
                gameScreen.initWorld();
            }
            else {
                gameScreen.initWorld();
            }
            gameScreen.world.setScreenSize(gameScreen.screenWidth, gameScreen.screenHeight);
            gameScreen.timedBoosts = new short[1][];
            // The debug overlay, invincibility, a level queue or a finished game turn the bright
            // HUD colour off.
            if (Config.debugOverlay || Config.invincible || gameScreen.levelQueue != null || gameScreen.gameOver) {
                gameScreen.brightHud = false;
            }
            if (gameScreen.gameMode == 2) {
                gameScreen.levelCountdown = 40;
            }
            gameScreen.setLoadProgress(80);
            if (Config.soundOn) {
                gameScreen.setStatus("starting sound");
                new SoundPlayer().play();
            }
            // The invincible config flag deactivates all three car parts after loading.
            if (Config.invincible) {
                gameScreen.world.rightWheel.setActive(false);
                gameScreen.world.carBody.setActive(false);
                gameScreen.world.leftWheel.setActive(false);
            }
            if (gameScreen.baseRate == 0) {
                gameScreen.baseRate = gameScreen.world.defaultRate;
            }
            // introTimer only restarts while the intro is still unfinished.
            if (GameScreen.introTimer > 0) {
                GameScreen.introTimer = 120;
            }
            gameScreen.lastFpsSample = System.currentTimeMillis();
            gameScreen.lastUpdateTime = System.currentTimeMillis();
            gameScreen.lastBatteryCheck = 0L;
            gameScreen.stableCount = 0;
            gameScreen.targetRate = 60;
            gameScreen.perfSamples = 0;
            gameScreen.perfDone = false;
            gameScreen.physicsTotalMs = 0;
            gameScreen.totalSteps = 0;
            gameScreen.resumeFromSuspend();
            gameScreen.setLoadProgress(100);
            gameScreen.setStatus("ready");
        }
        catch (Exception ex) {
            Log.error(ex);
        }
    }
    
    static Thread getRestartThread(final GameScreen gameScreen) {
        return gameScreen.restartThread;
    }
    
    static void triggerRestart(final GameScreen gameScreen) {
        gameScreen.restartLevel();
    }
    
    static Thread getGameThread(final GameScreen gameScreen) {
        return gameScreen.gameThread;
    }
    
    /**
     * Always sets the flag to true and returns true, whatever is passed.
     */
    static boolean requestStop(final GameScreen gameScreen, final boolean stopRequested) {
        gameScreen.stopRequested = true;
        return true;
    }
    
    static int getMode(final GameScreen gameScreen) {
        return gameScreen.gameMode;
    }
    
    static boolean isBright(final GameScreen gameScreen) {
        return gameScreen.brightHud;
    }
    
    static void showStatus(final GameScreen gameScreen, final String s) {
        gameScreen.setStatus(s);
    }
    
    static void openNextScreen(final GameScreen gameScreen) {
        gameScreen.goToNextScreen();
    }
    
    static CarWorld getWorld(final GameScreen gameScreen) {
        return gameScreen.world;
    }
    
    static int getHeading(final GameScreen gameScreen) {
        return gameScreen.heading;
    }
    
    /**
     * Sets fadeAlpha to 0 whatever is passed and returns 0. The score colour then fades back over
     * four logic ticks: 64, 128, 192, then 255.
     */
    static int clearFade(final GameScreen gameScreen, final int fadeAlpha) {
        return gameScreen.fadeAlpha = 0;
    }
}
