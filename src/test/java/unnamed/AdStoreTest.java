/*
 * Runs the ad screen and the store against a local stub ad server that starts once for the class.
 * Phone drives the shared canvas with key presses and frames, and Phone.field reads private
 * fields. Each store test first calls Phone.backToMenu to return to the menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.Socket;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AdStoreTest {

	private static Process server;

	@BeforeClass
	public static void start() throws Exception {
		// Runs the stub as a single-file source program on the same Java that runs the tests.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		server = new ProcessBuilder(java, "stubs/AdServer.java").inheritIO().start();
		// Polls port 8084 up to 200 times, 100 ms apart, so setup waits about 20 seconds at most;
		// if the port never opens, setup goes on anyway.
		for (int i = 0; i < 200; i++) {
			try {
				new Socket("localhost", 8084).close();
				break;
			} catch (Exception notYet) {
				Thread.sleep(100);
			}
		}
		Phone.start();
	}

	@AfterClass
	public static void stop() {
		server.destroy();
	}

	@Test
	public void theAdShowsTheServersImageTextAndClipThenGoesOnToTheSoundPrompt() throws Exception {
		MenuScreen menu = (MenuScreen) Phone.field(Phone.canvas, "titleScreen");
		Phone.canvas.setScreen(MainCanvas.state_title, (byte) 0);
		// The fetch runs on its own thread, so each round gives it 20 ms and one frame; the loop
		// stops once the screen sets connection to null.
		for (int i = 0; i < 200 && menu.connection != null; i++) {
			Thread.sleep(20);
			Phone.frames(1);
		}
		Image image = (Image) Phone.field(menu, "adImage");
		assertEquals(320, image.getWidth());
		assertEquals(240, image.getHeight());
		assertEquals("stand-in ad for game 101", Phone.field(menu, "adText"));
		// The player is set only once AdEntry.draw has created it, so a non-null player shows the
		// clip was reached.
		assertNotNull(Phone.field(Phone.field(menu, "adEntry"), "player"));
		Phone.press(Phone.LSK);
		assertEquals(1, GameScreen.state);
	}

	@Test
	public void theStoreFetchesItsMenuThenShowsTheWallpapersOneByOne() throws Exception {
		Phone.backToMenu();
		Phone.press(Phone.LSK);
		StoreScreen store = (StoreScreen) Phone.field(Phone.canvas, "storeScreen");
		// the message is broken into lines that fit, with a blank line where it says ^^
		assertTrue(store.items.contains(""));
		for (int i = 0; i < store.items.size(); i++) {
			assertTrue(RandomUtil.bodyFont.stringWidth((String) store.items.elementAt(i)) <= 300);
		}
		Phone.press(Phone.LSK);
		Phone.until(1);
		Phone.press(Phone.UP);
		assertEquals(3, store.selection);
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.until(2);
		Vector wallpapers = (Vector) Phone.field(store, "wallpapers");
		assertEquals(3, wallpapers.size());
		Phone.press(Phone.LEFT);
		assertEquals(2, store.selection);
		Phone.press(Phone.RIGHT);
		// With three wallpapers, RIGHT from the last, index 2, wraps back to 0.
		assertEquals(0, store.selection);
	}

	@Test
	public void aConnectedAnswerToTheFirstFetchOpensTheStoresMenu() throws Exception {
		Phone.backToMenu();
		Phone.press(Phone.LSK);
		StoreScreen store = (StoreScreen) Phone.field(Phone.canvas, "storeScreen");
		AdFetcher answered = new AdFetcher("http://localhost:8084/AdServer/AdServlet");
		// The data is set directly and the thread is never started, so getData already returns the
		// answer and the next frame treats the fetch as finished.
		Phone.set(answered, "data", "connected".getBytes());
		store.connection = answered;
		Phone.frames(1);
		assertEquals(1, GameScreen.state);
	}

	@Test
	public void backFromTheStoresMessageReturnsToTheMainMenu() throws Exception {
		Phone.backToMenu();
		Phone.press(Phone.LSK, Phone.RSK);
		assertEquals(5, GameScreen.state);
		assertEquals(MainCanvas.state_title, ((Byte) Phone.field(Phone.canvas, "screenState")).byteValue());
	}
}
