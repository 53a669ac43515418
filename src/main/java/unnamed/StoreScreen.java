/*
 * Store flow built on GameScreen. State 0 shows a wrapped notice with Continue and Back, state 1 a
 * four-item menu, state 2 a wallpaper viewer, and states 3 to 5 the fetched text. A step that
 * needs data starts an AdFetcher, and update() polls it every frame. When data appears it is kept
 * in downloadedData and statusText, and enterState moves the screen on. The state it switches on
 * is GameScreen's static field, shared with every other screen.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoreScreen extends GameScreen {

	private String storeUrl = "http://localhost:8084/AdServer/AdServlet";
	private String storeMessage = "Do you want to continue to the Vendora Online Store where you can buy the latest game wallpapers, soundtracks. Also browse thru' our game catalogue and download our games. ^^This will require us to use your GPRS connection. Please contact your operator for data charges.";
	private String statusText = "";
	private String[] menuItems = { "Wallpapers", "Music/Ringtones", "Themes",
			"Other Games" };
	/**
	 * Last response body; enterState(2) parses it, so it must be set before that state is entered.
	 */
	private byte[] downloadedData;

	private Vector wallpapers = new Vector();

	public StoreScreen(MainCanvas canvas) {
		super(canvas);
	}

	/**
	 * Resets selection, the fetcher and the frame counter on every entry; state 0 wraps the notice
	 * to screenWidth - 20, which is 300 pixels at the fixed width.
	 */
	public final void enterState(byte state) {
		this.state = state;
		selection = 0;
		connection = null;
		frame = 0;
		switch (this.state) {
		case 0:
			items = RandomUtil.wrapText(storeMessage, screenWidth - 20,
					RandomUtil.bodyFont);
			break;
		case 1:
			if (statusText.equals("connected")) {
				String temp = new String(downloadedData);
				Vector tempItems = null;
			}
			break;
		case 2:
			AdParser parser = new AdParser();
			items = new Vector();
			items = parser.parse(new ByteArrayInputStream(downloadedData));
			setWallpapers(items);
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;
		}
	}

	/**
	 * Reads keys first, then handles the state. A fetch started in state 0 or 1 is polled until
	 * getData is non-null, and pressing the start key again replaces the pending fetcher.
	 */
	public final void update() {
		updateKeys();
		switch (this.state) {
		case 0:
			if ((pressedKeys & LSK_FLAG) != 0) {
				connection = new AdFetcher(storeUrl);
				connection.start();
			} else if ((pressedKeys & RSK_FLAG) != 0) {
				canvas.setScreen(MainCanvas.state_title, (byte) 5);
			}
			if (connection != null) {
				if (connection.getData() != null) {
					downloadedData = connection.getData();
					statusText = new String(connection.getData());
					enterState((byte) (1));
				}
			}
			break;
		case 1:
			if ((pressedKeys & (UP_FLAG | TWO_FLAG)) != 0) {
				if (selection > 0) {
					selection--;
				} else {
					selection = (byte) (menuItems.length - 1);
				}
			} else if ((pressedKeys & (DOWN_FLAG | EIGHT_FLAG)) != 0) {
				if (selection < (menuItems.length - 1)) {
					selection++;
				} else {
					selection = 0;
				}
			} else if ((pressedKeys & SELECT_FLAG) != 0) {
				connection = new AdFetcher(storeUrl);
				connection.start();
			}
			if (connection != null) {
				if (connection.getData() != null) {
					downloadedData = connection.getData();
					statusText = new String(connection.getData());
					// Maps the menu index to a state: Wallpapers (0) goes to 2, Music/Ringtones
					// (1) to 3, Themes (2) to 4 and Other Games (3) to 5.
					enterState((byte) (1 + selection + 1));
				}
			}
			break;
		case 2:
			if ((pressedKeys & (LEFT_FLAG | FOUR_FLAG)) != 0) {
				if (selection > 0) {
					selection--;
				} else {
					// With no wallpapers, size - 1 makes selection -1; render draws no image while
					// the list is empty.
					selection = (byte) (wallpapers.size() - 1);
				}
			} else if ((pressedKeys & (RIGHT_FLAG | SIX_FLAG)) != 0) {
				if (selection < (wallpapers.size() - 1)) {
					selection++;
				} else {
					selection = 0;
				}
			}
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;
		}

	}

	public final void render(Graphics graphics) {
		graphics.setFont(RandomUtil.bodyFont);
		graphics.setClip(0, 0, screenWidth, screenHeight);
		graphics.setColor(0xffffff);
		graphics.fillRect(0, 0, screenWidth, screenHeight);
		graphics.setColor(0x000000);
		graphics.setFont(RandomUtil.titleFont);
		// Anchor 17 is HCENTER | TOP, so the text is centred on the given x.
		graphics.drawString("Vendora Store", screenWidth >> 1, 5, 17);
		int i;
		switch (this.state) {
		case 0:
			graphics.setColor(0xFF0000);
			RandomUtil.drawItems(graphics, items, 20, 20, 10, 40, 20, 0,
					RandomUtil.bodyFont);
			drawSoftKeys(graphics, "Continue", "Back");
			break;
		case 1:
			graphics.setFont(RandomUtil.bodyFont);
			for (i = 0; i < menuItems.length; i++) {
				if (i == selection) {
					graphics.setColor(0xFF0000);
				} else {
					graphics.setColor(0x000000);
				}
				graphics.drawString(menuItems[i], screenWidth >> 1, 60 + (i * 25), 17);
			}
			break;
		case 2:
			if (wallpapers.size() > 0) {
				graphics.drawImage((Image) wallpapers.elementAt(selection),
						screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER
								| Graphics.VCENTER);
			}
			graphics.setColor(0);
			graphics.setFont(RandomUtil.arrowFont);
			graphics.drawString("<", 5, screenHeight >> 1, Graphics.LEFT
					| Graphics.BOTTOM);
			graphics.drawString(">", screenWidth - 5, screenHeight >> 1,
					Graphics.RIGHT | Graphics.BOTTOM);
			break;
		case 3:
			if (statusText != null) {
				graphics.drawString(statusText, screenWidth >> 1, 60, 17);
			}
			break;
		case 4:
			if (statusText != null) {
				graphics.drawString(statusText, screenWidth >> 1, 60, 17);
			}
			break;
		case 5:
			if (statusText != null) {
				graphics.drawString(statusText, screenWidth >> 1, 60, 17);
			}
			break;
		}
	}

	/**
	 * Replaces the list and keeps only Image elements; any other parsed items are dropped.
	 */
	private void setWallpapers(Vector _items) {
		wallpapers = new Vector();
		for (int i = 0; i < _items.size(); i++) {
			Object temp;
			if ((temp = _items.elementAt(i)) instanceof Image) {
				wallpapers.addElement(temp);
			}
		}
	}
}
