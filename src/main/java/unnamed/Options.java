package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The music: one player a track, and the volume they play at, 0 to 100.
 */
public final class Options {

	private static Player[] players = new Player[0];
	private static int volume;

	/** Readies one player a track, to play at the volume. */
	public static void playMusic(String[] paths, int newVolume) {
		volume = newVolume;
		players = new Player[paths.length];
		for (int i = 0; i < paths.length; i++) {
			try {
				players[i] = Manager.createPlayer(Options.class.getResourceAsStream(paths[i]), "audio/midi");
				players[i].realize();
				players[i].prefetch();
			} catch (Exception e) {
				System.out.println("Error in Options.playMusic() :- " + e);
			}
		}
	}

	/**
	 * Called each frame: starts the track where it is not playing, for loops more times (-1 for
	 * ever).
	 */
	public static void update(int track, int loops) {
		Player player = track < players.length ? players[track] : null;
		if (player == null || player.getState() == Player.STARTED) {
			return;
		}
		try {
			player.setLoopCount(loops);
			setLevel(player);
			player.start();
		} catch (Exception e) {
			System.out.println("Error in Options.update() :- " + e);
		}
	}

	public static int get() {
		return volume;
	}

	public static void set(int newVolume) {
		volume = newVolume;
		for (int i = 0; i < players.length; i++) {
			if (players[i] != null) {
				setLevel(players[i]);
			}
		}
	}

	/** Stops every track; update starts the music again. */
	public static void pause() {
		for (int i = 0; i < players.length; i++) {
			try {
				if (players[i] != null && players[i].getState() == Player.STARTED) {
					players[i].stop();
				}
			} catch (Exception e) {
				System.out.println("Error in Options.pause() :- " + e);
			}
		}
	}

	private static void setLevel(Player player) {
		VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
		if (control != null) {
			control.setLevel(volume);
		}
	}
}
