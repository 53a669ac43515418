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
		Phone.press(Phone.LSK);
		MenuScreen menu = (MenuScreen) Phone.field(Phone.canvas, "titleScreen");
		for (int i = 0; i < 200 && Phone.field(menu, "adReady").equals(Boolean.FALSE); i++) {
			assertEquals(0, GameScreen.state);
			Thread.sleep(20);
			Phone.press(Phone.LSK);
		}
		assertEquals(1, GameScreen.state);
	}
}
