package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The music: one player a track, and the volume they play at, 0 to 100.
 */
public final class AudioManager {

	private static Player[] players = new Player[0];
	private static int volume;

	/** Readies one player a track, to play at the volume. */
	public static void playMusic(String[] paths, int newVolume) {
		volume = newVolume;
		// A track whose player fails to load stays null, and update and set skip it.
		players = new Player[paths.length];
		for (int i = 0; i < paths.length; i++) {
			try {
				players[i] = Manager.createPlayer(AudioManager.class.getResourceAsStream(paths[i]), "audio/midi");
				players[i].realize();
				players[i].prefetch();
			} catch (Exception e) {
				System.out.println("Error in AudioManager.playMusic() :- " + e);
			}
		}
	}

	/**
	 * Called each frame: starts the track where it is not playing, for loops more times (-1 for
	 * ever).
	 */
	public static void update(int track, int loops) {
		// A track past the array plays nothing, as every track does before playMusic while the
		// array is empty.
		Player player = track < players.length ? players[track] : null;
		// Only a player that is not playing is set up and started. Calling this every frame
		// restarts a track after pause and leaves a playing one alone.
		if (player == null || player.getState() == Player.STARTED) {
			return;
		}
		try {
			player.setLoopCount(loops);
			setLevel(player);
			player.start();
		} catch (Exception e) {
			System.out.println("Error in AudioManager.update() :- " + e);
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
				System.out.println("Error in AudioManager.pause() :- " + e);
			}
		}
	}

	private static void setLevel(Player player) {
		// A player may give no VolumeControl. It then plays at its own level.
		VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
		if (control != null) {
			control.setLevel(volume);
		}
	}
}
