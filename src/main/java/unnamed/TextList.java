package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text broken into lines that fit a width, and drawn a line under the other.
 */
public final class TextList {

	/**
	 * Breaks the text between words so that each line fits the width; '^' ends a line. The font
	 * is a BitmapFont or a system Font.
	 */
	public static Vector wrap(Object font, String text, int width) {
		Vector lines = new Vector();
		String line = "";
		int start = 0;
		for (int i = 0; i <= text.length(); i++) {
			// A '^' after the last character ends the final line, so text without one still gives
			// its last line.
			char c = i < text.length() ? text.charAt(i) : '^';
			if (c != ' ' && c != '^') {
				continue;
			}
			String word = text.substring(start, i);
			start = i + 1;
			// Empty words, from double spaces, add nothing. A '^' right after another '^' still
			// adds an empty line.
			if (word.length() > 0) {
				String joined = line.length() == 0 ? word : line + " " + word;
				// A line breaks only when it already holds a word, so a word wider than the width
				// gets a line of its own.
				if (line.length() > 0 && widthOf(font, joined) > width) {
					lines.addElement(line);
					joined = word;
				}
				line = joined;
			}
			if (c == '^') {
				lines.addElement(line);
				line = "";
			}
		}
		return lines;
	}

	private static int widthOf(Object font, String text) {
		if (font instanceof Font) {
			return ((Font) font).stringWidth(text);
		}
		return ((BitmapFont) font).stringWidth(text);
	}

	/**
	 * Draws up to maxLines lines from firstLine on, lineSpacing apart, each at the font's anchor.
	 */
	public static void draw(Graphics g, BitmapFont font, Vector lines, int maxLines,
			int lineSpacing, int x, int y, byte anchor, int firstLine) {
		for (int i = firstLine; i < lines.size() && i < firstLine + maxLines; i++) {
			font.draw(g, (String) lines.elementAt(i), x, y + (i - firstLine) * lineSpacing, anchor);
		}
	}
}
