/*
 * Full-screen canvas that owns the title, play and store screens and a thread that drives them.
 * About every 60 ms the thread requests a repaint, and paint() then runs the current screen's
 * update followed by its drawing. Key events and screen changes go to whichever screen screenState
 * selects. The loop requests frames only while the canvas is shown.
 */
package unnamed;

import com.synqua.j2me.midlet.MainMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends Canvas implements Runnable {

	private Thread gameThread;
	final static byte state_title = 0;
	final static byte state_play = 1;
	final static byte state_store = 2;
	private MenuScreen titleScreen;
	private BallGame playScreen;
	private StoreScreen storeScreen;
	static MainMidlet midlet;
	private byte screenState = state_title;
	/**
	 * Set by showNotify and cleared by hideNotify; volatile because the game thread reads it.
	 */
	private volatile boolean running;
	private boolean painting = false;

	public MainCanvas(MainMidlet _midlet) {
		midlet = _midlet;
		setFullScreenMode(true);
		// queried but unused; the screen size is fixed in initScreenSize()
		getWidth();
		getHeight();
		GameScreen.initScreenSize();
		titleScreen = new MenuScreen(this);
		playScreen = new BallGame(this);
		storeScreen = new StoreScreen(this);
		// The thread starts before the first setScreen, but running stays false until showNotify,
		// so the loop requests no repaint yet.
		gameThread = new Thread(this);
		gameThread.start();
		setScreen(state_title, (byte) 0);
	}

	public final void hideNotify() {
		AudioManager.pause();
		running = false;
	}

	public final void showNotify() {
		running = true;
	}

	public final void run() {
		while (gameThread == Thread.currentThread()) {
			if (running) {
				try {
					// When play is in BallGame state 15 and the canvas is not shown, switches play
					// to state 16.
					if ((!this.isShown()) && (screenState == state_play)
							&& (BallGame.state == 15)) {
						playScreen.setState((byte) 16);
					}
					long startTime = System.currentTimeMillis();
					repaint();
					// repaint() only requests a paint, so the sleep pads each pass to 60 ms: 15 ms
					// spent gives a 45 ms sleep, and anything over 60 ms gives 0.
					long timeTaken = System.currentTimeMillis() - startTime, sleepTime = 60 - timeTaken;
					if (sleepTime < 0) {
						sleepTime = 0;
					}
					Thread.sleep(sleepTime);
				} catch (Exception e) {
					System.out.println("Error in MainCanvas.run() :- " + e);
				}
			}
		}
	}

	public final void paint(Graphics graphics) {
		// Skips a paint that arrives while another one is still running.
		if (painting) {
			return;
		}
		painting = true;
		// Update runs before drawing so each frame shows the state it has just computed.
		switch (screenState) {
		case state_title:
			titleScreen.update();
			break;
		case state_play:
			playScreen.update();
			break;
		case state_store:
			storeScreen.update();
			break;
		}
		switch (screenState) {
		case state_title:
			titleScreen.paint(graphics);
			break;
		case state_play:
			playScreen.paint(graphics);
			break;
		case state_store:
			storeScreen.render(graphics);
			break;
		}
		painting = false;
	}

	public final void setScreen(byte screenState, byte substate) {
		this.screenState = screenState;
		switch (this.screenState) {
		case state_title:
			titleScreen.setState(substate);
			break;
		case state_play:
			playScreen.setState(substate);
			break;
		case state_store:
			storeScreen.enterState(substate);
			break;
		}
	}

	public final void keyPressed(int key) {
		switch (screenState) {
		case state_title:
			titleScreen.setKeyPressed(key);
			break;
		case state_play:
			playScreen.setKeyPressed(key);
			break;
		case state_store:
			storeScreen.setKeyPressed(key);
			break;
		}
	}

	public final void keyReleased(int key) {
		switch (screenState) {
		case state_title:
			titleScreen.setKeyReleased(key);
			break;
		case state_play:
			playScreen.setKeyReleased(key);
			break;
		case state_store:
			storeScreen.setKeyReleased(key);
			break;
		}
	}

	public static void vibrate(int duration) {
		// Vibration 0 is off.
		if (GameScreen.vibration == 0) {
			return;
		}
		MainMidlet.display.vibrate(duration);
	}

}
