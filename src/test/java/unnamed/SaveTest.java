/*
 * Checks what the game keeps in its "game_shades" record: the top-score tables, an entered name
 * and the saved level. The record must not exist before the first trip to the main menu, and
 * atStart keeps what that trip wrote.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class SaveTest {

	private static String[] atStart;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		assertNull(SaveData.load("game_shades"));
		Phone.toMainMenu();
		atStart = SaveData.load("game_shades");
	}

	/** What a restart does: the loading screen reads the record again. */
	private static void restart() throws Exception {
		// Each value is set to -1 first, so any value read after loadTopScores must have come from
		// the record.
		GameScreen.score = -1;
		GameScreen.lives = -1;
		GameScreen.blasts = -1;
		GameScreen.savedLevel = -1;
		((GameScreen) Phone.field(Phone.canvas, "titleScreen")).loadTopScores();
	}

	@Test
	public void theFirstStartWritesTheDefaultTables() {
		assertEquals(16, atStart.length);
		// Each entry is a name and a score joined by '^'.
		assertEquals("Alex^200", atStart[2]);
		assertEquals("Alex^30", atStart[7]);
	}

	@Test
	public void aNameEnteredGoesIntoItsPlaceInTheTableAndSurvivesARestart() throws Exception {
		GameScreen.gameMode = 0;
		GameScreen.score = 170;
		Phone.canvas.setScreen(MainCanvas.state_play, (byte) 20);
		// DOWN, RIGHT and UP spell "AZ", and LSK stores it; 170 lands in place 2 of table 0,
		// moving Casey and Drew down.
		Phone.press(Phone.DOWN, Phone.RIGHT, Phone.UP, Phone.LSK);
		restart();
		Phone.canvas.setScreen(MainCanvas.state_title, (byte) 9);
		String[][] names = (String[][]) Phone.field(GameScreen.class, "topNames");
		String[][] scores = (String[][]) Phone.field(GameScreen.class, "topScores");
		assertEquals("Blake", names[0][1]);
		assertEquals("AZ", names[0][2]);
		assertEquals("170", scores[0][2]);
		assertEquals("Casey", names[0][3]);
		assertEquals("Drew", names[0][4]);
	}

	@Test
	public void aTieStillQualifiesAndInsertionKeepsFiveEntries() throws Exception {
		// A score equal to the lowest entry, 22, still qualifies, and 21 does not.
		assertTrue(GameScreen.qualifiesForTop(22, (byte) 1));
		assertFalse(GameScreen.qualifiesForTop(21, (byte) 1));
		GameScreen.insertTopScore("Fay", 22, (byte) 1);
		GameScreen.insertTopScore("Gus", 10, (byte) 1);
		String[][] table = (String[][]) Phone.field(GameScreen.class, "topScoreData");
		assertEquals("Drew^24 Fay^22", table[1][3] + " " + table[1][4]);
		assertEquals(5, table[1].length);
	}

	@Test
	public void continueStartsAtTheSavedLevelAfterARestartAndNewGameAtTheFirst() throws Exception {
		GameScreen.score = 0;
		Phone.finishLevel(0);
		Phone.until(17);
		GameScreen.lives = 1;
		GameScreen.blasts = 3;
		Phone.press(Phone.FIRE);
		restart();
		// After the restart the saved level reads back as 1, and Continue brings back 1 life and 3
		// blasts.
		assertEquals(1, GameScreen.savedLevel);
		Phone.backToMenu();
		Phone.press(Phone.FIRE, Phone.FIRE);
		assertEquals(12, GameScreen.state);
		Phone.press(Phone.FIRE);
		assertEquals(15, GameScreen.state);
		assertEquals(1, GameScreen.level);
		assertEquals(1, GameScreen.lives);
		assertEquals(3, GameScreen.blasts);
		Phone.backToMenu();
		Phone.press(Phone.FIRE, Phone.FIRE, Phone.DOWN, Phone.FIRE, Phone.LSK);
		assertEquals(15, GameScreen.state);
		assertEquals(0, GameScreen.level);
		assertEquals(2, GameScreen.lives);
	}

}
