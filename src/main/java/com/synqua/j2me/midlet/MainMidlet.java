package com.synqua.j2me.midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;

/**
 * The game's start class: shows one MainCanvas and ends the MIDlet on request.
 */
public class MainMidlet extends MIDlet {

	/**
	 * Set on the first startApp. Other classes read it statically, so it is null until then.
	 */
	public static Display display;
	static MainMidlet instance;
	private MainCanvas canvas;

	protected void startApp() {
		// startApp runs again after a pause, so the canvas is made only once.
		if (canvas == null) {
			instance = this;
			display = Display.getDisplay(this);
			canvas = new MainCanvas(this);
		}
		display.setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * destroyApp runs first because notifyDestroyed does not call it.
	 */
	public void exitMidlet(boolean unconditional) {
		destroyApp(unconditional);
		notifyDestroyed();
	}
}
