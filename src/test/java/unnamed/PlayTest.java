/*
 * Drives the play screen through Phone's headless helpers, which press keys and paint frames by
 * hand, then checks the results in public statics and in private fields read by reflection. The
 * emulator starts and reaches the main menu once for the whole class, so every test shares one
 * game. Each test enters play through Phone.play or Phone.finishLevel.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		Phone.toMainMenu();
	}

	@Before
	public void newRun() {
		// score and lives are static and carry over between tests, so each test starts with two
		// lives; the levels test expects one lost shot to bring this to 1.
		GameScreen.score = 0;
		GameScreen.lives = 2;
	}

	/**
	 * A field ball is a FixedPoint array; these tests read index 0 as x, 1 as y, 2 as size and 3
	 * as count.
	 */
	private static FixedPoint[] ball(int index) {
		return (FixedPoint[]) BallGame.balls.elementAt(index);
	}

	@Test
	public void theAngleTableHoldsSineAndCosineTimesAThousand() {
		// Row 0 holds sines and row 1 cosines, by whole degree: sin 30 is 0.5, giving 500, and cos
		// 45 is about 0.7071, giving 707.
		assertEquals(1000, BallGame.angleTable[0][90]);
		assertEquals(1000, BallGame.angleTable[1][0]);
		assertEquals(-1000, BallGame.angleTable[1][180]);
		assertEquals(500, BallGame.angleTable[0][30]);
		assertEquals(707, BallGame.angleTable[1][45]);
	}

	@Test
	public void aFiredBallFliesStopsGrowsAndJoinsTheFieldWithItsTypeAsCount() throws Exception {
		BallGame game = Phone.play(0);
		Phone.fireAt(game, 90);
		assertEquals(1, BallGame.balls.size());
		FixedPoint[] ball = ball(0);
		assertEquals(160, ball[0].toInt());
		// it bounced off the top, stopped and grew until it touched the top again
		assertTrue(ball[1].lessThan(new FixedPoint(100)));
		assertEquals(ball[1].toInt(), ball[2].toInt());
		assertTrue(ball[3].isEqual(FixedPoint.ONE));
	}

	@Test
	public void aShotThatStopsRightAgainstAWallJoinsTheFieldAtItsSize() throws Exception {
		BallGame game = Phone.play(0);
		// The shot is put straight into the private field with a hand-set speed, so it comes to
		// rest against the wall within three frames; the field ball must keep the shot's size of
		// 7.
		Ball shot = new Ball(7, 100, 7, 90, (byte) 1);
		shot.x = new FixedPoint(71L, -1L);
		Phone.set(shot, "vx", new FixedPoint(-15L, -2L));
		Phone.set(shot, "vy", FixedPoint.ZERO);
		Phone.set(game, "shot", shot);
		Phone.frames(3);
		assertEquals(1, BallGame.balls.size());
		assertEquals(7, ball(0)[2].toInt());
	}

	@Test
	public void aBlastSpentAtOnceAtTheEndOfTheSweepLeavesTheAimInTheTable() throws Exception {
		BallGame game = Phone.play(0);
		GameScreen.blasts = 1;
		// With the aim at 0 and the added ball the only one in the field, the blast key '0' must
		// empty the field at once, and the next frame must move the aim to 5.
		for (int i = 0; i < 200 && ((Integer) Phone.field(game, "angle")).intValue() != 0; i++) {
			Phone.frames(1);
		}
		BallGame.balls.addElement(new FixedPoint[] { new FixedPoint(146), new FixedPoint(230), FixedPoint.FIVE, FixedPoint.ONE });
		Phone.press('0');
		assertEquals(0, BallGame.balls.size());
		Phone.frames(1);
		assertEquals(5, Phone.field(game, "angle"));
	}

	@Test
	public void inClassicAHitTakesOneOffAndALostShotEndsTheRun() throws Exception {
		BallGame game = Phone.play(1);
		// In classic the first shot joins with count 3, and the second, at the same aim, hits it
		// and leaves 2.
		Phone.fireAt(game, 90);
		assertTrue(ball(0)[3].isEqual(FixedPoint.THREE));
		Phone.fireAt(game, 90);
		assertTrue(ball(0)[3].isEqual(FixedPoint.TWO));
		assertEquals(1, BallGame.balls.size());
		assertEquals(21, GameScreen.state);
		// the classic end takes 5 once its band is drawn; no table place leads to the menu
		Phone.frames(30);
		Phone.press(Phone.FIRE);
		Phone.until(5);
	}

	@Test
	public void inLevelsARemovedBallScoresAndALostShotCostsALifeThenTheGame() throws Exception {
		BallGame game = Phone.play(0);
		// In levels the first shot joins with count 1, so the second removes it, adding 2 to
		// roundScore and 1 to hitCount.
		Phone.fireAt(game, 90);
		Phone.fireAt(game, 90);
		assertEquals(0, BallGame.balls.size());
		assertEquals(2, Phone.field(game, "roundScore"));
		assertEquals(1, ((Byte) Phone.field(game, "hitCount")).intValue());
		assertEquals(1, GameScreen.lives);
		assertEquals(Boolean.TRUE, Phone.field(game, "flashing"));
		GameScreen.lives = 0;
		Phone.fireAt(game, 90);
		Phone.fireAt(game, 90);
		// With no lives left, the lost shot gives state 19, and LSK there leads back to state 15.
		assertEquals(19, GameScreen.state);
		Phone.frames(30);
		Phone.press(Phone.LSK);
		assertEquals(15, GameScreen.state);
	}

	@Test
	public void aBlastBallClearsAWholeCount() throws Exception {
		BallGame game = Phone.play(0);
		Phone.fireAt(game, 90);
		ball(0)[3] = FixedPoint.THREE;
		for (int i = 0; i < 200 && ((Integer) Phone.field(game, "angle")).intValue() != 90; i++) {
			Phone.frames(1);
		}
		Phone.press('0');
		Phone.frames(40);
		assertEquals(0, BallGame.balls.size());
		assertEquals(0, GameScreen.blasts);
	}

	@Test
	public void reachingTheTargetEndsTheLevelAndAfterTheFourthComesTheBonus() throws Exception {
		BallGame game = Phone.finishLevel(3);
		Phone.until(17);
		// Finishing level 3 sets both level and savedLevel to 4; FIRE leads to state 22, where
		// DOWN and LSK give two blasts and return to play.
		assertEquals(4, GameScreen.level);
		assertEquals(4, GameScreen.savedLevel);
		Phone.press(Phone.FIRE);
		assertEquals(22, GameScreen.state);
		Phone.press(Phone.DOWN, Phone.LSK);
		assertEquals(2, GameScreen.blasts);
		assertEquals(15, GameScreen.state);
		assertFalse(((Boolean) Phone.field(game, "started")).booleanValue());
	}

	@Test
	public void afterTheLastLevelAHighTotalOpensNameEntry() throws Exception {
		BallGame game = Phone.finishLevel(14);
		GameScreen.score = 500;
		Phone.until(18);
		assertEquals(0, GameScreen.savedLevel);
		Phone.press(Phone.FIRE);
		assertEquals(20, GameScreen.state);
		Phone.press(Phone.UP, Phone.RIGHT, Phone.DOWN, Phone.DOWN);
		// UP makes the first letter Z, RIGHT moves on, and two DOWNs make the second letter B; the
		// buffer holds seven places.
		assertEquals("ZB     ", Phone.field(game, "nameBuffer").toString());
		Phone.press(Phone.RSK);
		Phone.until(5);
	}

	@Test
	public void thePauseMenuResumesAndLeavesForTheMenuAfterAsking() throws Exception {
		BallGame game = Phone.play(0);
		Phone.press(Phone.LSK);
		assertEquals(16, GameScreen.state);
		assertEquals(4, game.labels.length);
		Phone.press(Phone.FIRE);
		assertEquals(15, GameScreen.state);
		Phone.press(Phone.LSK, Phone.UP, Phone.FIRE);
		assertEquals(1, game.frame);
		Phone.press(Phone.LSK);
		Phone.until(5);
	}
}
