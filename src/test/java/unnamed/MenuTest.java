/*
 * Drives the main menu through one shared MenuScreen. The class walks the start-up once and
 * records the states it passes through, and each test then begins at state 5, the main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

	private static String startUp;
	private static MenuScreen menu;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		startUp = Phone.toMainMenu();
		menu = (MenuScreen) Phone.field(Phone.canvas, "titleScreen");
	}

	@Before
	public void atTheMainMenu() {
		Phone.canvas.setScreen(MainCanvas.state_title, (byte) 5);
	}

	@Test
	public void startUpGoesFromTheAdThroughPromptLogoLoadingAndSplashToTheMenu() {
		assertEquals("0 1 2 3 4 5", startUp);
	}

	@Test
	public void theMenuWrapsAndEachEntryOpensItsScreenAndBackReturns() {
		Phone.press(Phone.UP);
		assertEquals(5, menu.selection);
		Phone.press(Phone.DOWN);
		assertEquals(0, menu.selection);
		// Each entry i opens state 6 + i; the DOWN count relies on back leaving the highlight on
		// the first entry.
		for (int entry = 0; entry < 6; entry++) {
			for (int i = 0; i < entry; i++) {
				Phone.press(Phone.DOWN);
			}
			Phone.press(Phone.FIRE);
			assertEquals(6 + entry, GameScreen.state);
			Phone.press(Phone.RSK);
			assertEquals(5, GameScreen.state);
		}
	}

	@Test
	public void theModeDescriptionFollowsTheHighlightedMode() {
		Phone.press(Phone.FIRE, Phone.DOWN);
		// There are two modes, so the second DOWN wraps back to the first mode's text, wrapped at
		// 300 in smallFont.
		assertEquals(TextList.wrap(GameScreen.smallFont, GameScreen.texts[9][1], 300), menu.pendingItems);
		Phone.press(Phone.DOWN);
		assertEquals(TextList.wrap(GameScreen.smallFont, GameScreen.texts[9][0], 300), menu.pendingItems);
	}

	@Test
	public void instructionPagesTurnBothWaysAndWrap() {
		Phone.press(Phone.DOWN, Phone.FIRE, Phone.LEFT);
		// LEFT from the first page wraps to page 2, so there are three pages; RIGHT twice then
		// goes 2, 0, 1.
		assertEquals(2, menu.frame);
		Phone.press(Phone.RIGHT, Phone.RIGHT);
		assertEquals(1, menu.frame);
		assertEquals(TextList.wrap(GameScreen.smallFont, GameScreen.texts[3][1], 310), menu.pendingItems);
	}

	@Test
	public void settingsToggleVibrationAndHighScoresSwitchTables() {
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.FIRE);
		assertEquals(0, GameScreen.vibration);
		Phone.press(Phone.LSK);
		assertEquals(1, GameScreen.vibration);
		// From the first entry, UP three times lands on entry 3, the high scores, which is state
		// 9.
		Phone.press(Phone.RSK, Phone.UP, Phone.UP, Phone.UP, Phone.FIRE);
		assertEquals(9, GameScreen.state);
		Phone.press(Phone.RIGHT);
		assertEquals(1, menu.selection);
		Phone.press(Phone.LEFT);
		assertEquals(0, menu.selection);
	}

	@Test
	public void aboutShowsTheNameAndVersionFromTheJad() {
		Phone.press(Phone.UP, Phone.UP, Phone.FIRE);
		Vector lines = menu.pendingItems;
		// The name and version come from MIDlet-Name and MIDlet-Version through MidletInfo.
		assertEquals("ball game", lines.elementAt(0));
		assertEquals("v 1.0.0", lines.elementAt(1));
		assertEquals("", lines.elementAt(2));
	}
}
