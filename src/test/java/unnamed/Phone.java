package unnamed;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import com.synqua.j2me.midlet.MainMidlet;

/**
 * Starts the game in MicroEmulator without a display, then plays it frame by frame: the test
 * presses the keys and paints each frame itself.
 */
final class Phone {

	/**
	 * Negative codes as the canvas's keyPressed receives them for the soft keys and directions;
	 * digit keys are passed as their character, as '0'.
	 */
	static final int LSK = -6, RSK = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	static MainCanvas canvas;
	static Graphics screen;

	static MainCanvas start() throws Exception {
		Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad", "ballgame.jad",
				"com.synqua.j2me.midlet.MainMidlet" });
		// Waits at most 100 times 50 ms, five seconds, for the midlet to show its canvas.
		for (int i = 0; i < 100 && MainMidlet.display.getCurrent() == null; i++) {
			Thread.sleep(50);
		}
		canvas = (MainCanvas) MainMidlet.display.getCurrent();
		// once the host has shown the canvas, hiding it stops the canvas's own thread drawing
		for (int i = 0; i < 100 && field(canvas, "running").equals(Boolean.FALSE); i++) {
			Thread.sleep(50);
		}
		canvas.hideNotify();
		// frames the host had asked for may still be drawing
		for (int quiet = 0, i = 0; quiet < 4 && i < 200; i++) {
			Thread.sleep(50);
			quiet = field(canvas, "painting").equals(Boolean.FALSE) ? quiet + 1 : 0;
		}
		// An off-screen 320 by 240 image, so frames are painted where nothing shows.
		screen = Image.createImage(320, 240).getGraphics();
		return canvas;
	}

	/**
	 * With the canvas's own thread stopped, each paint call here is one frame, so the game moves
	 * only as far as the test paints.
	 */
	static void frames(int count) {
		for (int i = 0; i < count; i++) {
			canvas.paint(screen);
		}
	}

	/** Each key pressed for one frame, one after the other. */
	static void press(int... keys) {
		for (int i = 0; i < keys.length; i++) {
			canvas.keyPressed(keys[i]);
			frames(1);
		}
	}

	/** Runs frames until the state is reached, or fails after a thousand. */
	static void until(int state) throws Exception {
		// At most 1000 frames; the 1 ms sleep gives threads other than the test's time between
		// frames.
		for (int i = 0; i < 1000 && GameScreen.state != state; i++) {
			frames(1);
			Thread.sleep(1);
		}
		if (GameScreen.state != state) {
			throw new AssertionError("state " + GameScreen.state + ", not " + state);
		}
	}

	/** From the start-up ad to the main menu, with sound; gives the states it went through. */
	static String toMainMenu() throws Exception {
		int last = GameScreen.state;
		String seen = "" + last;
		for (int i = 0; i < 1000 && last != 5; i++) {
			// States 0 and 1 move on only on the left soft key, and the sleep gives the ad's
			// answer time to arrive.
			if (last < 2) {
				Thread.sleep(20);
				press(LSK);
			} else {
				frames(1);
			}
			if (GameScreen.state != last) {
				last = GameScreen.state;
				seen += " " + last;
			}
		}
		frames(15);
		return seen;
	}

	/** Back to the main menu through its loading screen, as play and the store go back. */
	static void backToMenu() throws Exception {
		canvas.setScreen(MainCanvas.state_title, (byte) 13);
		until(5);
		frames(15);
	}

	/** From the main menu into play, mode 0 levels or 1 classic, past the title bar. */
	static BallGame play(int mode) throws Exception {
		backToMenu();
		press(FIRE);
		// Down moves the menu choice from levels to classic.
		if (mode == 1) {
			press(DOWN);
		}
		press(FIRE);
		BallGame game = (BallGame) field(canvas, "playScreen");
		// Keeps pressing fire, at most 200 times, until the game has started.
		for (int i = 0; i < 200 && !((Boolean) field(game, "started")).booleanValue(); i++) {
			press(FIRE);
		}
		return game;
	}

	/** Waits for the cannon to point at the angle, fires, and runs until the shot is gone. */
	static void fireAt(BallGame game, int angle) throws Exception {
		// Waits, at most 200 frames, for the sweeping cannon to reach the angle with no shot
		// flying and no flashing; past that it fires at whatever angle it has.
		for (int i = 0; i < 200 && (((Integer) field(game, "angle")).intValue() != angle
				|| field(game, "shot") != null || field(game, "flashing").equals(Boolean.TRUE)); i++) {
			frames(1);
		}
		press(FIRE);
		// Stops early when play, state 15, ends, since the shot may then never be cleared.
		for (int i = 0; i < 500 && GameScreen.state == 15 && field(game, "shot") != null; i++) {
			frames(1);
		}
	}

	/** Plays a level one ball short of its target, then clears one more: the level is done. */
	static BallGame finishLevel(int level) throws Exception {
		BallGame game = play(0);
		GameScreen.level = (byte) level;
		byte[] targets = (byte[]) field(game, "levelTargets");
		set(game, "hitCount", new Byte((byte) (targets[level] - 1)));
		fireAt(game, 90);
		fireAt(game, 90);
		return game;
	}

	/** A private field of an object, or a static one of a class. */
	static Object field(Object owner, String name) throws Exception {
		// A Class as owner reads a static field; superclasses are searched, and
		// NoSuchFieldException comes only once the top class has no such field.
		Class type = owner instanceof Class ? (Class) owner : owner.getClass();
		for (;; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner instanceof Class ? null : owner);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}

	static void set(Object owner, String name, Object value) throws Exception {
		// Unlike field, only the object's own class is searched and statics can't be set.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}
}
