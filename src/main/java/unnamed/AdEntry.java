package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The ad's media clip.
 */
public final class AdEntry {

	private String type;
	private byte[] clip;
	private Player player;

	public AdEntry(String type, byte[] clip) {
		this.type = type;
		this.clip = clip;
	}

	/** Called with each frame of the ad: the first call starts the clip. */
	public void draw() {
		if (clip == null) {
			return;
		}
		ByteArrayInputStream in = new ByteArrayInputStream(clip);
		// Dropping the bytes makes every later call return at once, so the clip is started only
		// once, even when starting fails.
		clip = null;
		try {
			player = Manager.createPlayer(in, type);
			player.start();
		} catch (Exception e) {
			System.out.println("Error in AdEntry.draw() :- " + e);
		}
	}

	/**
	 * Before the first draw there is no player, so this does nothing.
	 */
	public void release() {
		if (player != null) {
			player.close();
		}
	}
}
