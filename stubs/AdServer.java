/*
 * A plain stand-in for the ad and store server that the game calls, on port 8084 of this machine.
 * It is not the real server: it makes up its answers, in the item format that unnamed.AdParser
 * reads (a kind byte, then 'I' an int length and a PNG, 'T' a UTF string, 'C' a UTF content type,
 * an int length and the clip).
 *   /AdServer/adWrapServlet?gid=..&wd=..&ht=..  the start-up ad: an image of that width and
 *                                               height, a line of text and a short MIDI clip
 *   /AdServer/AdServlet                         the store: three wallpaper images
 * Run it with: java stubs/AdServer.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

public class AdServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8084), 0);
		server.createContext("/AdServer/adWrapServlet", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			image(out, parameter(query, "wd", 120), parameter(query, "ht", 80), new Color(0x3366cc));
			out.write('T');
			out.writeUTF("stand-in ad for game " + parameter(query, "gid", 0));
			byte[] clip = jingle();
			out.write('C');
			out.writeUTF("audio/midi");
			out.writeInt(clip.length);
			out.write(clip);
			answer(exchange, bytes.toByteArray());
		});
		server.createContext("/AdServer/AdServlet", exchange -> {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			Color[] colours = { new Color(0xcc3333), new Color(0x33aa33), new Color(0xddaa00) };
			for (Color colour : colours) {
				image(out, 120, 160, colour);
			}
			answer(exchange, bytes.toByteArray());
		});
		server.start();
		System.out.println("stand-in ad server on http://localhost:8084/AdServer/");
	}

	private static int parameter(String query, String name, int otherwise) {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return Integer.parseInt(pair.substring(name.length() + 1));
				}
			}
		}
		return otherwise;
	}

	/** A plain image of one colour with a dark frame, as an 'I' item. */
	private static void image(DataOutputStream out, int width, int height, Color colour) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(colour);
		g.fillRect(0, 0, width, height);
		g.setColor(Color.DARK_GRAY);
		g.drawRect(0, 0, width - 1, height - 1);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		out.write('I');
		out.writeInt(png.size());
		png.writeTo(out);
	}

	/** Three short notes as a format 0 MIDI file. */
	private static byte[] jingle() throws IOException {
		ByteArrayOutputStream track = new ByteArrayOutputStream();
		int[] notes = { 60, 64, 67 };
		for (int note : notes) {
			track.write(new byte[] { 0, (byte) 0x90, (byte) note, 100, 48, (byte) 0x80, (byte) note, 0 });
		}
		track.write(new byte[] { 0, (byte) 0xff, 0x2f, 0 });
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(file);
		out.writeBytes("MThd");
		out.writeInt(6);
		out.writeShort(0);
		out.writeShort(1);
		out.writeShort(96);
		out.writeBytes("MTrk");
		out.writeInt(track.size());
		track.writeTo(out);
		return file.toByteArray();
	}

	private static void answer(HttpExchange exchange, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
