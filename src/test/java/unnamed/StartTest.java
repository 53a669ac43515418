package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.synqua.j2me.midlet.MainMidlet;

public class StartTest {

	@Test
	public void theMidletShowsTheCanvasAtTheAdWhichGoesOnWithTheServerDown() throws Exception {
		Phone.start();
		assertTrue(MainMidlet.display.getCurrent() instanceof MainCanvas);
		assertEquals(0, GameScreen.state);
		// the left soft key goes on once the ad's answer is in, here an empty one
		for (int i = 0; i < 200 && GameScreen.state == 0; i++) {
			Thread.sleep(20);
			Phone.press(Phone.LSK);
		}
		// With the server down the ad's answer is empty: ready, with no items, and state 1.
		MenuScreen menu = (MenuScreen) Phone.field(Phone.canvas, "titleScreen");
		assertEquals(Boolean.TRUE, Phone.field(menu, "adReady"));
		assertEquals(0, menu.items.size());
		assertEquals(1, GameScreen.state);
	}
}
