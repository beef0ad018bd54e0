/*
 * Tests the physics engine on bare Scene objects, with no level or car. Each test builds bodies,
 * line segments and joints, then runs fixed-length steps through run. It then compares positions,
 * velocities and angles, kept in 20.12 fixed point; getY gives whole units. The cases are resting
 * contact, joint distance, spring joints, elasticity, rolling friction, collisions, momentum
 * passed along a row, turning about a body's origin and one-sided lines. Positive y points down,
 * so bodies start at negative y above a line at 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The engine's jobs, through Scene (CarWorld's base): 100 steps of 0.0244 s each. */
public class PhysicsTest {
	/**
	 * Gravity is given in whole units and pulls only along y.
	 */
	private static Scene scene(int gravity) {
		Scene s = new Scene();
		s.gravity = Vec2.of(0, gravity);
		return s;
	}

	private static void run(Scene s, int steps) {
		for (int i = 0; i < steps; i++) {
			// The length is set again before every step, so each step has the same length.
			s.setStepLength(100);
			s.stepPhysics();
		}
	}

	@Test
	public void boxComesToRestOnLine() {
		Scene s = scene(1000);
		s.lines.addSegment(Vec2.of(-500, 0), Vec2.of(500, 0), (short) 0);
		Body box = new Body(0, -300, Polygon.createBox(60, 40), true);
		s.addBody(box);
		run(s, 200);
		// The box is 40 high, so when it rests on the line at y 0 its centre is at -20.
		assertEquals(-20, box.position.getY());
		assertTrue(box.isSettled());
		assertNotNull(box.contacts[0]);
	}

	@Test
	public void pinnedWheelsKeepJointDistance() {
		Scene s = scene(1000);
		s.lines.addSegment(Vec2.of(-500, 0), Vec2.of(500, 0), (short) 0);
		Body box = new Body(0, -300, Polygon.createBox(240, 40), true);
		box.setGroup(0);
		s.addBody(box);
		Body[] wheels = new Body[2];
		for (int k = 0; k < 2; k++) {
			// The wheels sit at x -82 and 82, and at y -274, which is the box's -300 plus the
			// joint's local offset of 26.
			wheels[k] = new Body(164 * k - 82, -274, Polygon.createPoint(40), true);
			wheels[k].setGroup(0);
			s.addBody(wheels[k]);
			s.addJoint(new PhysicsJoint(box, wheels[k], Vec2.of(164 * k - 82, 26), new Vec2(), false));
		}
		Vec2 anchor = new Vec2();
		for (int i = 0; i < 200; i++) {
			run(s, 1);
			for (int k = 0; k < 2; k++) {
				box.toWorld(Vec2.of(164 * k - 82, 26), anchor);
				anchor.subtract(wheels[k].position);
				// Each wheel centre stays within one unit (4096) of its anchor on the box, in
				// every step.
				assertTrue("step " + i, anchor.length() < 4096);
			}
		}
		// A wheel of radius 40 resting on the line has its centre at -40.
		assertEquals(-40, wheels[1].position.getY());
	}

	@Test
	public void springJointTurnsBodyBackToItsAngle() {
		Scene s = scene(0);
		Body base = new Body(0, 0, Polygon.createBox(40, 40), false);
		Body arm = new Body(0, 0, Polygon.createBox(100, 10), true);
		base.setGroup(0);
		arm.setGroup(0);
		s.addBody(base);
		s.addBody(arm);
		s.addJoint(new PhysicsJoint(base, arm, new Vec2(), new Vec2(), true));
		// One radian, since angles are radians × 2^24; the test passes once the angle is below
		// 1/256 radian.
		arm.setAngle(1 << 24);
		run(s, 100);
		assertTrue("angle " + arm.angle, Math.abs(arm.angle) < 1 << 16);
	}

	@Test
	public void bouncyBallBounces() {
		Scene s = scene(1000);
		s.lines.addSegment(Vec2.of(-500, 0), Vec2.of(500, 0), (short) 0);
		s.lines.getGroundShape().setElasticity(100);
		Polygon round = Polygon.createPoint(20);
		round.setElasticity(100);
		Body ball = new Body(0, -200, round, true);
		s.addBody(ball);
		int highest = 0;
		for (int i = 0; i < 80; i++) {
			run(s, 1);
			if (i > 30) {
				// The smallest y is the highest point; ball positions from the first 31 steps are
				// skipped so that the starting height does not count.
				highest = Math.min(highest, ball.position.getY());
			}
		}
		assertTrue("back up to " + highest, highest < -150);
	}

	@Test
	public void ballWithFrictionRollsDownSlope() {
		Scene s = scene(1000);
		s.lines.addSegment(Vec2.of(-1000, -500), Vec2.of(1000, 500), (short) 0);
		Body ball = new Body(0, -45, Polygon.createPoint(20), true);
		s.addBody(ball);
		run(s, 40);
		int speed = ball.velocity.length();
		assertTrue(speed > 100 << 12);
		// rolling, not sliding: the rim moves at the speed of the centre
		assertEquals(speed, (int) ((long) -ball.angularVelocity * (20 << 12) >> 24), speed / 50);
	}

	@Test
	public void bodiesCollideAndSeparate() {
		Polygon[] shapes = { Polygon.createBox(40, 40), Polygon.createPoint(20) };
		for (int k = 0; k < 2; k++) {
			Scene s = scene(0);
			Body a = new Body(-100, 0, shapes[k], true);
			Body b = new Body(100, 5, Polygon.createBox(40, 40), true);
			a.setVelocity(Vec2.of(300, 0));
			b.setVelocity(Vec2.of(-300, 0));
			s.addBody(a);
			s.addBody(b);
			run(s, 40);
			assertTrue(a.velocity.x < 0 && b.velocity.x > 0);
			// Both bodies turn back, and their centres end up more than 40 units apart.
			assertTrue(b.position.x - a.position.x > 40 << 12);
		}
	}

	@Test
	public void ballHitsRowOfBallsAndAllMoveOnTogether() {
		Scene s = scene(0);
		Body[] balls = new Body[4];
		for (int k = 0; k < 4; k++) {
			// Ball 0 starts at x -150 and the others touch in a row at -60, -20 and 20.
			s.addBody(balls[k] = new Body(40 * k - (k == 0 ? 150 : 100), 0, Polygon.createPoint(20), true));
		}
		balls[0].setVelocity(Vec2.of(400, 0));
		run(s, 30);
		for (int k = 0; k < 4; k++) {
			// The speed of 400 is shared by four equal balls, so each moves on at 100 with a
			// tolerance of one unit.
			assertEquals("ball " + k, 100 << 12, balls[k].velocity.x, 1 << 12);
		}
	}

	@Test
	public void boxTurnsWithItsMomentAboutItsOrigin() {
		// a 40 x 40 box turning about the middle of a side has the moment of a centred 40 x 80 box
		Scene s = scene(0);
		// The vertices run from x 0 to 40, so the origin is the middle of the left side.
		Vec2[] side = { Vec2.of(0, -20), Vec2.of(0, 20), Vec2.of(40, 20), Vec2.of(40, -20) };
		Body a = new Body(-200, 0, new Polygon(side), true);
		Body b = new Body(200, 0, Polygon.createBox(40, 80), true);
		s.addBody(a);
		s.addBody(b);
		a.applyTorque(100 << 12);
		b.applyTorque(100 << 12);
		run(s, 1);
		// The two angular velocities must match within 1%.
		assertEquals(b.angularVelocity, a.angularVelocity, -b.angularVelocity / 100);
	}

	@Test
	public void bodyPassesOneSidedLineFromBehindAndLandsOnIt() {
		Scene s = scene(1000);
		// Type 1 makes the segment one-sided: the box starts below it, moving up at 1200, passes
		// through and then lands on top, ending with its centre at -20.
		s.lines.addSegment(Vec2.of(-500, 0), Vec2.of(500, 0), (short) 1);
		Body box = new Body(0, 100, Polygon.createBox(40, 40), true);
		box.setVelocity(Vec2.of(0, -1200));
		s.addBody(box);
		run(s, 200);
		assertEquals(-20, box.position.getY());
	}
}
