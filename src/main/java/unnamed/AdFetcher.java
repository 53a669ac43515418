package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Reads a URL over HTTP on its own thread.
 */
public final class AdFetcher extends Thread {

	private String url;
	/**
	 * volatile, so that a thread polling getData sees the array run sets.
	 */
	private volatile byte[] data;

	public AdFetcher(String url) {
		this.url = url;
	}

	public void run() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			HttpConnection connection = (HttpConnection) Connector.open(url);
			InputStream in = connection.openInputStream();
			byte[] buffer = new byte[1024];
			for (int count = in.read(buffer); count > 0; count = in.read(buffer)) {
				bytes.write(buffer, 0, count);
			}
			in.close();
			connection.close();
		} catch (Exception e) {
			// a failed fetch answers empty, so that its screen can go on
			System.out.println("Error in AdFetcher.run() :- " + e);
			bytes.reset();
		}
		// Set last, so getData stays null until the whole answer is in, or is empty after a
		// failure.
		data = bytes.toByteArray();
	}

	/** The answer, or null until the fetch is done. */
	public byte[] getData() {
		return data;
	}
}
