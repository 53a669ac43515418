/*
 * Opens the exit prompt from the main menu twice: no returns to the menu, and yes saves the shades
 * record and ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.synqua.j2me.midlet.MainMidlet;

public class ExitTest {

	@Test
	public void exitNoReturnsToTheMenuAndYesSavesAndEndsTheMidlet() throws Exception {
		Phone.start();
		Phone.toMainMenu();
		Phone.press(Phone.UP, Phone.FIRE, Phone.RSK);
		assertEquals(5, GameScreen.state);
		Phone.press(Phone.UP, Phone.FIRE);
		// Set before yes so that the saved record can be checked for it.
		GameScreen.blasts = 7;
		Phone.press(Phone.LSK);
		assertEquals("7", SaveData.load("game_shades")[13]);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MainMidlet);
	}
}
