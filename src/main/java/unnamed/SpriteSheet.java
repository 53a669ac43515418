package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The frames of one image, read from a .sqa sheet: the frame count as a short, the x, y, width and
 * height of each frame as shorts, then the length of a PNG image as an int and the image.
 */
public final class SpriteSheet {

	private Image image;
	private short[][] frames;

	public SpriteSheet(String path) throws IOException {
		this(path, null, null);
	}

	/**
	 * Every pixel of colour from[i] is given colour to[i], keeping its transparency.
	 */
	public SpriteSheet(String path, int[] from, int[] to) throws IOException {
		// The path is taken from the jar's root and is written without a leading slash.
		DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/" + path));
		// Each frame row is x, y, width and height, in the order getImage, width, height and
		// drawFrame index them.
		frames = new short[in.readShort()][4];
		for (int frame = 0; frame < frames.length; frame++) {
			for (int field = 0; field < 4; field++) {
				frames[frame][field] = in.readShort();
			}
		}
		byte[] png = new byte[in.readInt()];
		in.readFully(png);
		in.close();
		image = Image.createImage(png, 0, png.length);
		if (from != null) {
			int width = image.getWidth(), height = image.getHeight();
			int[] pixels = new int[width * height];
			image.getRGB(pixels, 0, width, 0, 0, width, height);
			for (int pixel = 0; pixel < pixels.length; pixel++) {
				for (int colour = 0; colour < from.length; colour++) {
					// Only the RGB bits are compared, so alpha does not affect a match. The first
					// matching from entry wins, and to needs an entry for each one in from.
					if ((pixels[pixel] & 0xffffff) == from[colour]) {
						pixels[pixel] = (pixels[pixel] & 0xff000000) | to[colour];
						break;
					}
				}
			}
			// true keeps the alpha that each pixel kept through the colour swap.
			image = Image.createRGBImage(pixels, width, height, true);
		}
	}

	public Image getImage(int frame) {
		short[] f = frames[frame];
		// Each call cuts a new Image from the sheet.
		return Image.createImage(image, f[0], f[1], f[2], f[3], Sprite.TRANS_NONE);
	}

	public int width(int frame) {
		return frames[frame][2];
	}

	public int height(int frame) {
		return frames[frame][3];
	}

	/** The anchor is a MIDP Graphics anchor. */
	public void drawFrame(Graphics g, int frame, int x, int y, int anchor) {
		short[] f = frames[frame];
		g.drawRegion(image, f[0], f[1], f[2], f[3], Sprite.TRANS_NONE, x, y, anchor);
	}
}
