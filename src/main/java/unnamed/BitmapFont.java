package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Text drawn from a strip of glyphs of one width. The info file holds the strip's characters, in
 * order, on its first line. The anchor is this font's own: 1 top, 2 bottom, 4 vertical centre, 8
 * left, 16 right, 32 horizontal centre.
 */
public final class BitmapFont {

	private Image strip;
	private String characters;
	private int glyphWidth;
	private int spaceWidth;

	/**
	 * spaceWidth is how far a space, or a character the strip does not hold, moves the pen.
	 */
	public BitmapFont(Image strip, String infoPath, int spaceWidth) {
		this.strip = strip;
		characters = RandomUtil.loadTexts(infoPath)[0][0];
		// All glyphs share one width: a 96-pixel strip of 12 characters gives 8.
		glyphWidth = strip.getWidth() / characters.length();
		this.spaceWidth = spaceWidth;
	}

	public int stringWidth(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			// This must move the pen as draw does, or right and centre anchoring place the text
			// wrongly.
			width += characters.indexOf(text.charAt(i)) < 0 ? spaceWidth : glyphWidth;
		}
		return width;
	}

	public void draw(Graphics g, String text, int x, int y, byte anchor) {
		// Right and centre anchors shift x left by the width or half of it. With neither bit set,
		// the text starts at x.
		if ((anchor & 16) != 0) {
			x -= stringWidth(text);
		} else if ((anchor & 32) != 0) {
			x -= stringWidth(text) / 2;
		}
		// Every glyph is as tall as the strip, so the strip's height places the text vertically.
		if ((anchor & 2) != 0) {
			y -= strip.getHeight();
		} else if ((anchor & 4) != 0) {
			y -= strip.getHeight() / 2;
		}
		for (int i = 0; i < text.length(); i++) {
			int glyph = characters.indexOf(text.charAt(i));
			if (glyph < 0) {
				x += spaceWidth;
			} else {
				g.drawRegion(strip, glyph * glyphWidth, 0, glyphWidth, strip.getHeight(),
						Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
				x += glyphWidth;
			}
		}
	}
}
