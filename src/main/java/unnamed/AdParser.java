package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Reads the ad server's answer: items one after another to the end, each a kind byte and its
 * data. 'I' an image: the length as an int, then a PNG. 'T' a text: a UTF string. 'C' a media
 * clip: its content type as a UTF string, the length as an int, then the clip.
 */
public final class AdParser {

	/** The answer's items in order: Image, String and AdEntry objects. */
	public Vector parse(InputStream stream) {
		Vector items = new Vector();
		DataInputStream in = new DataInputStream(stream);
		try {
			// read gives -1 at the end of the stream, which ends the answer.
			for (int kind = in.read(); kind != -1; kind = in.read()) {
				if (kind == 'I') {
					byte[] png = readBlock(in);
					items.addElement(Image.createImage(png, 0, png.length));
				} else if (kind == 'T') {
					items.addElement(in.readUTF());
				} else if (kind == 'C') {
					String type = in.readUTF();
					items.addElement(new AdEntry(type, readBlock(in)));
				} else {
					// An unknown kind byte ends the parse, since the length of its data can't be
					// known. The items before it are kept.
					break;
				}
			}
		} catch (Exception e) {
			// the items read before the fault are kept
			System.out.println("Error in AdParser.parse() :- " + e);
		}
		return items;
	}

	private static byte[] readBlock(DataInputStream in) throws IOException {
		// A negative length throws, and a stream shorter than the length makes readFully throw.
		// parse catches both and keeps what it had.
		byte[] block = new byte[in.readInt()];
		in.readFully(block);
		return block;
	}
}
