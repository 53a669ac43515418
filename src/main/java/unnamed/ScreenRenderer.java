package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A plain stand-in for the renderer that MenuScreen hands the screen to in its state 127, which
 * this project does not have: it leaves the frame blank.
 */
public final class ScreenRenderer {

	public static void render(Graphics g) {
		g.setColor(0xffffff);
		// Fills only the clip area with white. Pixels outside the clip are not touched.
		g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
	}
}
