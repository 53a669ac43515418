/*
 * Checks AudioManager through the menus: the tracks are readied at the sound prompt, stopped when
 * the canvas is hidden, and the volume is stepped from settings and from the pause menu. The theme
 * is track 0 of AudioManager's private players array.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class MusicTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		Phone.toMainMenu();
	}

	private static Player theme() throws Exception {
		return ((Player[]) Phone.field(AudioManager.class, "players"))[0];
	}

	@Test
	public void yesReadiesTheTracksAtFullVolumeAndTheThemeLoops() throws Exception {
		Phone.canvas.setScreen(MainCanvas.state_title, (byte) 1);
		Phone.press(Phone.LSK);
		Phone.until(5);
		assertEquals(3, ((Player[]) Phone.field(AudioManager.class, "players")).length);
		assertEquals(100, AudioManager.get());
		assertEquals(Player.STARTED, theme().getState());
		// A loop count of -1 plays the theme for ever.
		assertEquals(-1, Phone.field(theme(), "iLoopCount"));
	}

	@Test
	public void hidingTheCanvasStopsTheMusicAndTheNextFramePlaysItAgain() throws Exception {
		Phone.canvas.setScreen(MainCanvas.state_title, (byte) 5);
		Phone.frames(1);
		Phone.canvas.hideNotify();
		assertNotEquals(Player.STARTED, theme().getState());
		// The next frame's AudioManager.update restarts the stopped theme.
		Phone.frames(1);
		assertEquals(Player.STARTED, theme().getState());
	}

	@Test
	public void theVolumeStepsByTenAndWrapsInSettingsAndInThePauseMenu() throws Exception {
		Phone.canvas.setScreen(MainCanvas.state_title, (byte) 8);
		AudioManager.set(90);
		Phone.press(Phone.FIRE);
		// Each press adds ten, and past 100 the volume wraps to 0.
		assertEquals(100, AudioManager.get());
		Phone.press(Phone.FIRE);
		assertEquals(0, AudioManager.get());
		BallGame game = Phone.play(1);
		Phone.press(Phone.LSK, Phone.DOWN, Phone.FIRE);
		assertEquals(10, AudioManager.get());
		// The pause menu label shows the new volume after its text.
		assertEquals(GameScreen.texts[5][1] + " - 10", game.labels[1]);
	}

	@Test
	public void noReadiesTheTracksSilent() {
		Phone.canvas.setScreen(MainCanvas.state_title, (byte) 1);
		Phone.press(Phone.RSK);
		// No sets the volume to 0 and goes on to state 2.
		assertEquals(0, AudioManager.get());
		assertEquals(2, GameScreen.state);
	}
}
