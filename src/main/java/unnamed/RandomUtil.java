package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shared helpers: random numbers, loading images and texts, and the system fonts with their text.
 */
public final class RandomUtil {

	private static Random random = new Random();

	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static Font bodyFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static Font arrowFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

	/** A random number from a to b, both included. */
	public static int between(int a, int b) {
		// a must not exceed b, since nextInt throws on a bound of zero or less. between(1, 6) is
		// nextInt(6), 0 to 5, plus 1.
		return a + random.nextInt(b - a + 1);
	}

	/** The image at the path, or null where it cannot be read. */
	public static Image load(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			System.out.println("Error in RandomUtil.load() :- " + e);
			return null;
		}
	}

	/**
	 * Reads a UTF-8 text of one string a line, a blank line ending each group: texts[group][line].
	 */
	public static String[][] loadTexts(String path) {
		StringBuffer text = new StringBuffer();
		try {
			InputStreamReader in = new InputStreamReader(RandomUtil.class.getResourceAsStream(path), "UTF-8");
			char[] buffer = new char[512];
			for (int count = in.read(buffer); count > 0; count = in.read(buffer)) {
				text.append(buffer, 0, count);
			}
			in.close();
		} catch (IOException e) {
			// After a read error, the text read so far is still split.
			System.out.println("Error in RandomUtil.loadTexts() :- " + e);
		}
		String all = text.toString();
		Vector groups = new Vector();
		Vector group = new Vector();
		int start = 0;
		// i runs one past the end, so a last line without a newline still ends there.
		for (int i = 0; i <= all.length(); i++) {
			if (i < all.length() && all.charAt(i) != '\n') {
				continue;
			}
			String line = all.substring(start, i);
			start = i + 1;
			// A "\r\n" line end loses its '\r'.
			if (line.endsWith("\r")) {
				line = line.substring(0, line.length() - 1);
			}
			// A blank line only closes a group that has lines. Blank lines in a row or at the
			// start make no empty group: "a\nb\n\nc" gives {{a, b}, {c}}.
			if (line.length() > 0) {
				group.addElement(line);
			} else if (group.size() > 0) {
				groups.addElement(group);
				group = new Vector();
			}
		}
		if (group.size() > 0) {
			groups.addElement(group);
		}
		String[][] texts = new String[groups.size()][];
		for (int g = 0; g < texts.length; g++) {
			group = (Vector) groups.elementAt(g);
			texts[g] = new String[group.size()];
			group.copyInto(texts[g]);
		}
		return texts;
	}

	/** The lines of a text in a system font; '^' ends a line. */
	public static Vector wrapText(String text, int width, Font font) {
		return TextList.wrap(font, text, width);
	}

	/**
	 * Draws up to maxLines lines from firstLine on in a system font, lineSpacing apart.
	 */
	public static void drawItems(Graphics g, Vector lines, int maxLines, int lineSpacing, int x,
			int y, int anchor, int firstLine, Font font) {
		g.setFont(font);
		// Line i is drawn (i - firstLine) spacings below y. Lines past the end of the vector are
		// not drawn.
		for (int i = firstLine; i < lines.size() && i < firstLine + maxLines; i++) {
			g.drawString((String) lines.elementAt(i), x, y + (i - firstLine) * lineSpacing, anchor);
		}
	}
}
