/*
 * Runs the front-end screen flow as a byte-coded state machine: ad fetch (0), a two-choice sound
 * prompt (1), logo animation (2), asset loading (3), a splash with bouncing circles (4), the main
 * menu (5) and its sub-screens (6 to 12), a reload path (13) and a hand-off to the store screen
 * (14). setState switches state, resets the inherited frame counter and prepares per-state data
 * such as labels and wrapped text in pendingItems. update reads keys once per tick and advances or
 * changes state, and paint draws whatever that state has prepared. Because paint reads fields that
 * setState and update fill, a state must be entered through setState before it is painted.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.synqua.j2me.midlet.MidletInfo;

/**
 * State, frame, selection, labels, pendingItems, texts and the fonts come from GameScreen; within
 * a state, frame serves as a tick counter, a sub-page index or a popup flag.
 */
public final class MenuScreen extends GameScreen
{
	/**
	 * adImage, adText and adEntry are filled only by parseAdContent, and the last item of each
	 * type in the parsed vector wins.
	 */
	private Image              adImage            = null;
	private String             adText             = "";

	private AdEntry            adEntry            = null;

	// //////////////
	// /menu vars
	// //////////////

	private boolean            adReady            = false;

	/**
	 * Created when state 2 is entered and dropped once the logo has run its 41 ticks, so it exists
	 * only for that state.
	 */
	private SpriteSheet        logoSprite;

	/**
	 * Indexed by frameIndex (0 to 2), giving the offsets of logo frames 3 to 5; these are relative
	 * to the 50-pixel translate applied in paint.
	 */
	private static int[][]     arrowPositions     = { { 58, 56 }, { 59, 64 },
			{ 58, 59 }                           };

	/**
	 * Indexed by frameIndex, giving the offsets of logo frames 0 to 2 under the same 50-pixel
	 * translate.
	 */
	private static int[][]     frameOffsets       = { { 0, 74 }, { 29, 0 },
			{ 70, 0 }                            };

	/**
	 * animTick trails frame by at most one step per paint; frameIndex cycles 0..2 and blinkFrame
	 * cycles 0..5, both stepping on paints where animTick is even.
	 */
	private byte               animTick;
	private byte               frameIndex;
	private byte               blinkFrame;

	private Image              splashImage;
	private Image              circleImage;
	/**
	 * Vertical offset of the splash behind menu states 5, 6 and 12; it grows by 8 per tick while
	 * the title slides in, ending at 96, which still fits in a byte.
	 */
	private byte               scrollY2;

	/**
	 * Two circles with positions and velocities in pixels per tick, used only by the splash state
	 * 4.
	 */
	private int[]              circleX            = { 128, 146 };
	private int[]              circleY            = { 100, 20 };
	private byte[]             circleVelX         = { -8, 8 };
	private byte[]             circleVelY         = { -8, -8 };
	private byte               stateTimer;
	/**
	 * Grows by 10 per tick from -86 and stops at 34 after 12 ticks; nothing in this class resets
	 * it or scrollY2, so the slide-in happens only the first time the main menu is shown.
	 */
	private int                titleY             = -86;

	// /////////////////
	// /public methods
	// ////////////////

	public MenuScreen( MainCanvas inRoot )
	{
		super( inRoot );
	}

	/**
	 * Every caller depends on the frame reset, because several states use frame as a counter from
	 * zero.
	 */
	public final void setState( byte inState )
	{
		state = inState;
		frame = 0;

		switch ( state )
		{
		case 0:
			// The request carries the screen size so the server can size the ad; the remaining
			// query parameters are sent as they stand.
			String lServerUrl = MidletInfo.getServerUrl();
			String lGameID = MidletInfo.getGameId();
			String lURL = "" + lServerUrl + "adWrapServlet?gid=" + lGameID + "&wd="
					+ screenWidth + "&ht=" + screenHeight+"&msisdn=5550000000&reqID=101";

			// The fetch runs in the background; update polls getData each tick in state 0 until
			// data arrives.
			connection = new AdFetcher( lURL );
			connection.start();

			break;
		case 1:

			break;
		case 2:

			try
			{
				logoSprite = new SpriteSheet( "logo/synLogo.sqa" );
			}
			catch ( Exception e )
			{
			}
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			// //main menu screen
			labels = new String[ texts[ 1 ].length ];
			System.arraycopy( texts[ 1 ], 0, labels, 0, labels.length );
			selection = 0;
			break;
		case 6:
			// //mode select screen
			labels = new String[ texts[ 2 ].length ];
			System.arraycopy( texts[ 2 ], 0, labels, 0, labels.length );
			selection = 0;
			pendingItems = new Vector();
			// Wraps the description of mode 0 to screenWidth - 20, matching the 10-pixel margins
			// of the black box paint draws under it.
			pendingItems = TextList.wrap( smallFont, texts[ 9 ][ 0 ],
					screenWidth - 20 );
			break;
		case 7:
			//// game instructions screen
			selection = 0;
			pendingItems = new Vector();
			pendingItems = TextList.wrap( smallFont, texts[ 3 ][ 0 ],
					screenWidth - 10 );
			break;
		case 8:
			//// settings screen
			selection = 0;
			break;
		case 9:
			//// view scores
			selection = 0;
			splitTopScores();
			break;
		case 10:
			//// about screen
			selection = 0;
			// The ^ sequences are passed through unchanged to TextList.wrap together with the app
			// name, version and texts[3][2].
			String lAbout = "" + MidletInfo.getAppName().toLowerCase() + " ^v "
					+ MidletInfo.getAppVersion() + " ^^" + texts[ 3 ][ 2 ];

			pendingItems = new Vector();
			pendingItems = TextList.wrap( smallFont, lAbout, screenWidth - 30 );
			break;
		case 11:
			//// confirm quit
			selection = 0;
			break;
		case 12:
			//// confirm start
			labels = new String[ texts[ 4 ].length ];
			System.arraycopy( texts[ 4 ], 0, labels, 0, labels.length );

			selection = 0;
			break;
		case 13:
			// //load menu screen
			break;
		case 14:
			// state is put back to 5 before the store screen takes over, so when this screen is
			// active again it resumes at the main menu with the labels already in place.
			state = 5;
			canvas.setScreen( MainCanvas.state_store, (byte) 0 );
			break;
		case 127:
			// skip

			break;
		}
	}

	public final void update()
	{
		// Fills pressedKeys for this tick; every branch below tests only that value.
		updateKeys();

		switch ( state )
		{
		case 14:
			if ( ( pressedKeys & RSK_FLAG ) != 0 )
			{
				setState( (byte) 5 );
			}
			break;

		case 0:
			if ( connection != null )
			{
				// Once data arrives it is parsed a single time; clearing connection afterwards
				// stops the parse from repeating on later ticks.
				if ( connection.getData() != null )
				{
					AdParser lParser = new AdParser();
					items = new Vector();
					items = lParser.parse( new ByteArrayInputStream(
							connection.getData() ) );
					parseAdContent( items );
					connection = null;

				}
			}

			// The left key is ignored until parseAdContent has set adReady; the ad entry is
			// released before leaving.
			if ( ( pressedKeys & LSK_FLAG ) != 0 && adReady )
			{
				if ( adEntry != null )
				{
					adEntry.release();
					adEntry = null;
				}
				setState( (byte) 1 );
			}
			break;

		case 1:

			// Both keys lead to the logo state; they differ only in the second argument given to
			// playMusic, 100 for the left key and 0 for the right.
			if ( ( pressedKeys & LSK_FLAG ) != 0 )
			{
				setState( (byte) 2 );
				AudioManager.playMusic( new String[] { "/sounds/theme.mid",
						"/sounds/hit.mid", "/sounds/shatter.mid" }, 100 );
			}
			else if ( ( pressedKeys & RSK_FLAG ) != 0 )
			{
				setState( (byte) 2 );
				AudioManager.playMusic( new String[] { "/sounds/theme.mid",
						"/sounds/hit.mid", "/sounds/shatter.mid" }, 0 );
			}

			break;
		case 2:
			// frame climbs from 0 to 40, so the logo shows for 40 ticks and the 41st tick moves
			// on; paint's animTick follows this counter.
			if ( frame < 40 )
			{
				frame++;
			}
			else
			{

				logoSprite = null;
				setState( (byte) 3 );
			}
			break;
		case 3:
			// Loading is spread over ticks so the dot bar can repaint: frame 0 loads scores, 1
			// loads images, 2 loads sprites and 3 to 9 only advance; when frame reaches 10 the
			// splash starts.
			if ( frame < 10 )
			{
				switch ( frame )
				{
				case 0:
					loadTopScores();
					break;
				case 1:
					splashImage = RandomUtil.load( "/menu/splash.png" );
					circleImage = RandomUtil.load( "/menu/circle.png" );
					break;

				case 2:
					try
					{
						signalLossSprites = new SpriteSheet( "signalLoss.sqa" );
						levelEndSprites = new SpriteSheet( "lvlEnd.sqa" );
						classicEndSprites = new SpriteSheet( "classicEnd.sqa" );
						numberSprites = new SpriteSheet(
								"numbers.sqa", new int[]
								{ 0x000000, }, new int[]
								{ 0xffffff, } );

						arrowSprites = new SpriteSheet( "arrows.sqa" );

						lifeLostSprites = new SpriteSheet( "lifeLost.sqa" );
					}
					catch ( Exception e )
					{
					}
					break;
				}
				frame++;
			}
			else
			{
				setState( (byte) 4 );
			}
			break;
		case 4:
			AudioManager.update( 0, -1 );

			// Each circle moves by its velocity and is clamped and reflected at an edge, e.g.
			// circle 0 starts at x 128 with -8, reaches 0 after 16 ticks, and on tick 17 is
			// clamped to 0 with velocity 8. The right and bottom limits subtract the image size so
			// the whole image stays on screen, which needs circleImage from state 3.
			for ( int i = 0; i < circleX.length; i++ )
			{
				circleX[ i ] += circleVelX[ i ];
				circleY[ i ] += circleVelY[ i ];

				if ( circleX[ i ] < 0 )
				{
					circleX[ i ] = 0;
					circleVelX[ i ] = (byte) -circleVelX[ i ];
				}
				else if ( circleX[ i ] > ( screenWidth - circleImage.getWidth() ) )
				{
					circleX[ i ] = screenWidth - circleImage.getWidth();
					circleVelX[ i ] = (byte) -circleVelX[ i ];
				}
				if ( circleY[ i ] < 0 )
				{
					circleY[ i ] = 0;
					circleVelY[ i ] = (byte) -circleVelY[ i ];
				}
				else if ( circleY[ i ] > ( screenHeight - circleImage
						.getHeight() ) )
				{
					circleY[ i ] = screenHeight - circleImage.getHeight();
					circleVelY[ i ] = (byte) -circleVelY[ i ];
				}
			}

			// stateTimer counts once per tick, so the splash holds for 80 ticks.
			if ( stateTimer < 80 )
			{
				stateTimer++;
			}
			else
			{
				setState( (byte) 5 );
			}
			break;

		case 5:

			AudioManager.update( 0, -1 );

			// Input is ignored until the title has finished sliding in.
			if ( titleY < 34 )
			{
				titleY += 10;
				scrollY2 += 8;
			}
			else
			{
				if ( ( pressedKeys & RSK_FLAG ) != 0 )
				{
					// Up and down only move the selection while frame is 0, and the right key sets
					// it back to 0.
					frame = 0;
				}
				else if ( ( pressedKeys & LSK_FLAG ) != 0 )
				{
					setState( (byte) 14 );
				}
				else if ( ( pressedKeys & ( UP_FLAG | TWO_FLAG ) ) != 0 )
				{
					if ( frame == 0 )
					{
						if ( selection > 0 )
						{
							selection--;
						}
						else
						{
							selection = (byte) ( labels.length - 1 );
						}
					}
				}
				else if ( ( pressedKeys & ( DOWN_FLAG | EIGHT_FLAG ) ) != 0 )
				{
					if ( frame == 0 )
					{
						if ( selection < labels.length - 1 )
						{
							selection++;
						}
						else
						{
							selection = 0;
						}
					}
				}

				else if ( ( pressedKeys & ( SELECT_FLAG | FIVE_FLAG ) ) != 0 )
				{
					// Row n opens state 6 + n, e.g. row 0 is mode select (6) and row 5 is quit
					// confirmation (11).
					setState( (byte) ( 5 + selection + 1 ) );
				}
			}
			break;

		case 6:

			AudioManager.update( 0, -1 );

			if ( ( pressedKeys & RSK_FLAG ) != 0 )
			{
				setState( (byte) 5 );
			}
			else if ( ( pressedKeys & ( UP_FLAG | TWO_FLAG ) ) != 0 )
			{
				if ( selection > 0 )
				{
					selection -= 1;
				}
				else
				{
					selection = (byte) ( labels.length - 1 );
				}

				// texts[9] needs one description per mode label, since the selection indexes it
				// directly.
				pendingItems = new Vector();
				pendingItems = TextList.wrap( smallFont,
						texts[ 9 ][ selection ], screenWidth - 20 );
			}

			else if ( ( pressedKeys & ( DOWN_FLAG | EIGHT_FLAG ) ) != 0 )
			{
				if ( selection < labels.length - 1 )
				{
					selection += 1;
				}
				else
				{
					selection = 0;
				}

				pendingItems = new Vector();
				pendingItems = TextList.wrap( smallFont,
						texts[ 9 ][ selection ], screenWidth - 20 );
			}

			else if ( ( pressedKeys & ( SELECT_FLAG | FIVE_FLAG ) ) != 0 )
			{
				// The chosen mode is kept in gameMode, which startGame reads to decide whether
				// to reset the run totals.
				gameMode = selection;

				// Mode 0 with a nonzero score asks for confirmation in state 12, and mode 0
				// without a score starts at once; mode 1 starts keeping the current totals, and
				// any other row does nothing.
				if ( selection == 0 )
				{
					if ( score != 0 )
						setState( (byte) 12 );
					else
						startGame();
				}
				else if ( selection == 1 )
					startGame();
			}

			break;

		case 7:

			AudioManager.update( 0, -1 );

			if ( ( pressedKeys & RSK_FLAG ) != 0 )
			{
				setState( (byte) 5 );
			}
			else if ( ( pressedKeys & ( LEFT_FLAG | FOUR_FLAG ) ) != 0 )
			{
				// frame is the page index here, wrapping over 0..2; pages 0 and 1 rewrap
				// texts[3][0] and texts[3][1], and page 2 is drawn by paint without wrapped text.
				if ( frame > 0 )
				{
					frame--;
				}
				else
				{
					frame = 2;
				}

				if ( frame == 0 )
				{
					pendingItems = new Vector();
					pendingItems = TextList.wrap( smallFont, texts[ 3 ][ 0 ],
							screenWidth - 10 );
				}
				else if ( frame == 1 )
				{
					pendingItems = new Vector();
					pendingItems = TextList.wrap( smallFont, texts[ 3 ][ 1 ],
							screenWidth - 10 );
				}

			}
			else if ( ( pressedKeys & ( RIGHT_FLAG | SIX_FLAG ) ) != 0 )
			{
				if ( frame < 2 )
				{
					frame++;
				}
				else
				{
					frame = 0;
				}

				if ( frame == 0 )
				{
					pendingItems = new Vector();
					pendingItems = TextList.wrap( smallFont, texts[ 3 ][ 0 ],
							screenWidth - 10 );
				}
				else if ( frame == 1 )
				{
					pendingItems = new Vector();
					pendingItems = TextList.wrap( smallFont, texts[ 3 ][ 1 ],
							screenWidth - 10 );
				}
			}

			break;

		case 8:

			AudioManager.update( 0, -1 );

			if ( ( pressedKeys & RSK_FLAG ) != 0 )
			{
				setState( (byte) 5 );
			}
			else if ( ( pressedKeys & ( UP_FLAG | TWO_FLAG ) ) != 0 )
			{
				// The two rows toggle with 1 - selection, so both up and down swap between 0 and
				// 1.
				selection = (byte) ( 1 - selection );
			}
			else if ( ( pressedKeys & ( DOWN_FLAG | EIGHT_FLAG ) ) != 0 )
			{
				selection = (byte) ( 1 - selection );
			}
			else if ( ( pressedKeys & ( SELECT_FLAG | FIVE_FLAG ) ) != 0 || ( pressedKeys & LSK_FLAG ) != 0 )
			{
				if ( selection == 0 )
				{
					// Volume rises in steps of 10 and wraps, e.g. 90 becomes 100 and the next
					// press sets 0.
					if ( AudioManager.get() < 100 )
					{
						AudioManager.set( AudioManager.get() + 10 );
					}
					else
					{
						AudioManager.set( 0 );
					}
				}
				else if ( selection == 1 )
				{
					// vibration is flipped between 0 and 1 and picks texts[0][17 + vibration]; a short
					// vibration signals it turning on.
					vibration = (byte) ( 1 - vibration );

					if ( vibration == 1 )
					{
						MainCanvas.vibrate( 200 );
					}
				}
			}

			break;

		case 9:

			AudioManager.update( 0, -1 );

			if ( ( pressedKeys & RSK_FLAG ) != 0 )
			{
				setState( (byte) 5 );
			}
			else if ( ( pressedKeys & ( LEFT_FLAG | FOUR_FLAG ) ) != 0 )
			{
				// Left and right swap between the two score tables, which paint labels with
				// texts[2][selection].
				selection = (byte) ( 1 - selection );
			}
			else if ( ( pressedKeys & ( RIGHT_FLAG | SIX_FLAG ) ) != 0 )
			{
				selection = (byte) ( 1 - selection );
			}

			break;

		case 10:

			AudioManager.update( 0, -1 );

			if ( ( pressedKeys & RSK_FLAG ) != 0 )
			{
				setState( (byte) 5 );
			}

			break;

		case 11:
			if ( ( pressedKeys & LSK_FLAG ) != 0 )
			{
				// Scores are saved before the midlet exits, since exitMidlet ends the application.
				saveTopScores();
				MainCanvas.midlet.exitMidlet( true );
			}
			else if ( ( pressedKeys & RSK_FLAG ) != 0 )
			{
				setState( (byte) 5 );
			}
			break;

		case 12:

			AudioManager.update( 0, -1 );

			// frame 0 shows the texts[4] choices and frame 1 shows the texts[0][15] popup; the
			// right key leaves to mode select from frame 0, or closes the popup from frame 1.
			if ( ( pressedKeys & RSK_FLAG ) != 0 )
			{
				if ( frame == 0 )
				{
					setState( (byte) 6 );
				}
				else
				{
					frame = 0;
				}
			}
			else if ( ( pressedKeys & ( UP_FLAG | TWO_FLAG ) ) != 0 )
			{

				if ( frame == 0 )
				{
					if ( selection > 0 )
					{
						selection--;
					}
					else
					{
						selection = (byte) ( labels.length - 1 );
					}
				}
			}
			else if ( ( pressedKeys & ( DOWN_FLAG | EIGHT_FLAG ) ) != 0 )
			{
				if ( frame == 0 )
				{
					if ( selection < labels.length - 1 )
					{
						selection++;
					}
					else
					{
						selection = 0;
					}
				}
			}
			else if ( ( pressedKeys & ( SELECT_FLAG | FIVE_FLAG ) ) != 0 )
			{
				// Row 1 opens the popup; any other row resumes play at savedLevel without
				// resetting coins, blasts or lives.
				if ( selection == 1 )
				{
					frame = 1;
					pendingItems = new Vector();
					pendingItems = TextList.wrap( smallFont, texts[ 0 ][ 15 ],
							screenWidth - 20 );
				}
				else
				{
					splashImage = null;
					level = savedLevel;
					canvas.setScreen( MainCanvas.state_play, (byte) 15 );
				}
			}
			else if ( ( pressedKeys & LSK_FLAG ) != 0 && frame == 1 )
			{
				startGame();
			}

			break;
		case 13:
			//// load menu screen
			if ( frame < 10 )
			{
				switch ( frame )
				{
				case 0:
					splashImage = RandomUtil.load( "/menu/splash.png" );
					break;
				}
				frame++;
			}
			else
			{
				setState( (byte) 5 );
			}
			break;

		case 127:
			break;
		}
	}

	public final void paint( Graphics g )
	{
		// Each paint clears the full screen to white, so every state draws over a blank
		// background.
		counter++;
		g.setFont( RandomUtil.font );
		g.setClip( 0, 0, screenWidth, screenHeight );
		g.setColor( 0xffffff );
		g.fillRect( 0, 0, screenWidth, screenHeight );

		switch ( state )
		{
		case 0:
			g.setColor( 0 );
			// Anchor 17 is HCENTER | TOP from the Graphics constants.
			g.drawString( "Advertisement", screenWidth >> 1, 14, 17 );
			if ( !adReady )
				g.drawString( "please wait ...", screenWidth >> 1,
						screenHeight >> 1, 17 );
			else
			{
				if ( adImage != null )
					g.drawImage( adImage, screenWidth >> 1,
							screenHeight >> 1, Graphics.VCENTER
									| Graphics.HCENTER );
				if ( adText != null && !adText.equals( "" ) )
					g.drawString( adText, screenWidth >> 1,
							screenHeight - 40, Graphics.HCENTER
									| Graphics.BOTTOM );
				if ( adEntry != null )
					adEntry.draw();

				drawSoftKeys( g, texts[ 0 ][ 4 ], null );
			}
			break;
		case 1:
			smallFont.draw( g, texts[ 0 ][ 6 ], screenWidth >> 1,
					screenHeight >> 1, (byte) 33 );
			drawSoftKeys( g, texts[ 0 ][ 2 ], texts[ 0 ][ 3 ] );
			break;
		case 2:
			g.setColor( 0xeaeaeaff );
			g.fillRect( 0, 0, screenWidth, screenHeight );

			// animTick advances only while frame is ahead of it, e.g. animTick 1 gives no step and
			// animTick 2 steps frameIndex and blinkFrame.
			if ( animTick < frame )
			{
				animTick++;
			}

			if ( animTick % 2 == 0 )
			{
				if ( frameIndex < 2 )
				{
					frameIndex++;
				}
				else
				{
					frameIndex = 0;
				}

				if ( blinkFrame < 5 )
				{
					blinkFrame++;
				}
				else
				{
					blinkFrame = 0;
				}
			}

			// The translate is undone after the three logo draws so later drawing is not shifted.
			g.translate( 50, 0 );

			// Frames 0 to 2 show only while blinkFrame is 0 to 2, so they blink on for three steps
			// and off for three.
			if ( blinkFrame < 3 )
			{
				logoSprite.drawFrame( g, frameIndex, frameOffsets[ frameIndex ][ 0 ],
						frameOffsets[ frameIndex ][ 1 ], Graphics.TOP
								| Graphics.LEFT );
			}

			logoSprite.drawFrame( g, 3 + frameIndex,
					arrowPositions[ frameIndex ][ 0 ],
					arrowPositions[ frameIndex ][ 1 ], Graphics.TOP
							| Graphics.LEFT );

			logoSprite.drawFrame( g, 6, 12, 148, Graphics.TOP | Graphics.LEFT );

			g.translate( -50, 0 );

			break;
		case 3:
		{
			//// loading screen
			int lDotX = ( screenWidth - 110 ) / 2;

			g.setColor( 0xcacaca );

			for ( int i = 0; i < 5; i++ )
			{
				g.fillArc( lDotX + i * 22, screenHeight - 30, 12, 12, 0, 360 );
			}

			g.setColor( 0 );

			// One black dot covers each two loading ticks, e.g. frame 6 fills the first three of
			// the five grey dots.
			for ( int i = 0; i < frame / 2; i++ )
			{
				g.fillArc( lDotX + i * 22, screenHeight - 30, 12, 12, 0, 360 );
			}

			break;
		}

		case 4:
			//// splash screen
			g.drawImage( splashImage, 0, screenHeight, Graphics.BOTTOM
					| Graphics.LEFT );

			for ( int i = 0; i < circleX.length; i++ )
			{
				g.drawImage( circleImage, circleX[ i ], circleY[ i ],
						Graphics.TOP | Graphics.LEFT );

			}
			break;

		case 5:
			g.drawImage( splashImage, 0, scrollY2, Graphics.TOP | Graphics.LEFT );
			//// main menu screen
			drawMenuItems( g, labels, screenWidth >> 1, titleY, (byte) 33 );
			drawSoftKeys( g, "store", null );
			break;

		case 6:
			g.drawImage( splashImage, 0, scrollY2, Graphics.TOP | Graphics.LEFT );
			drawMenuItems( g, labels, screenWidth >> 1, 34, (byte) 33 );
			drawSoftKeys( g, null, texts[ 0 ][ 5 ] );

			g.setColor( 0 );
			// The box height is the line count times lineHeight plus 10 pixels of padding,
			// matching the line spacing passed to TextList.draw.
			g.fillRect( 10, 90, screenWidth - 20, pendingItems.size()
					* lineHeight + 10 );

			TextList.draw( g, largeFont, pendingItems, 10, lineHeight,
					screenWidth >> 1, 100, (byte) 33, 0 );

			break;

		case 7:
			g.setColor( 0 );
			g.fillRect( 0, 12, screenWidth, 12 );
			largeFont.draw( g, texts[ 1 ][ 1 ], screenWidth >> 1, 14, (byte) 33 );

			// Page 2 draws five balls; row i gets fill colour i + 1 (white, light grey, dark grey,
			// black, yellow) and the caption i + 1 hits to destroy. The local animTick shadows the
			// field and only chooses the colour.
			if ( frame == 2 )
			{
				for ( int i = 0; i < 5; i++ )
				{
					smallFont.draw( g, "balls", screenWidth >> 1, 50,
							(byte) 33 );

					int animTick = i + 1;

					int x, y, size = 10;

					y = 80 + i * 26;

					x = size * 2;

					g.setColor( 0 );
					g.fillArc( x - size, y - size, size * 2, size * 2, 0, 360 );

					if ( animTick == 1 )
					{
						g.setColor( 0xffffff );
					}
					else if ( animTick == 2 )
					{
						g.setColor( 0xcacaca );
					}
					else if ( animTick == 3 )
					{
						g.setColor( 0x5f5f5f );
					}
					else if ( animTick == 4 )
					{
						g.setColor( 0x000000 );
					}
					else if ( animTick == 5 )
					{
						g.setColor( 0xffde00 );
					}
					g.fillArc( x - size + 1, y - size + 1, ( size - 1 ) * 2,
							( size - 1 ) * 2, 0, 360 );

					if ( i == 0 )
					{						
						smallFont.draw( g, "" + ( i + 1 ) + " hit to destroy",
								40, 80, (byte) 12 );
					}
					else
					{
						smallFont.draw( g, "" + ( i + 1 ) + " hits to destroy",
								40, 80 + i * 26, (byte) 12 );
					}
				}
			}
			else
			{
				if ( frame == 1 )
				{
					smallFont.draw( g, "powerups", screenWidth >> 1, 50,
							(byte) 33 );
				}
				TextList.draw( g, smallFont, pendingItems, 11,
						14, 10, 50, (byte) 9, 0 );
			}

			
			arrowSprites.drawFrame( g, 0, ( screenWidth >> 1 ) - 2, 200,
					Graphics.RIGHT | Graphics.TOP );

			arrowSprites.drawFrame( g, 1, ( screenWidth >> 1 ) + 2, 200,
					Graphics.LEFT | Graphics.TOP );


			drawSoftKeys( g, null, texts[ 0 ][ 5 ] );

			break;

		case 8:
			g.setColor( 0 );
			g.fillRect( 0, 12, screenWidth, 12 );
			largeFont.draw( g, texts[ 1 ][ 2 ], screenWidth >> 1, 14, (byte) 33 );

			g.setColor( 0 );
			// The outline sits 5 pixels above the row being edited, which is at y 80 for volume
			// and y 120 for vibration.
			g.drawRect( 10, selection == 0 ? 80 - 5 : 120 - 5, screenWidth - 20,
					20 );

			smallFont.draw( g, texts[ 0 ][ 11 ], 40, 80, (byte) 9 );

			smallFont.draw( g, ":", screenWidth >> 1, 80, (byte) 9 );

			smallFont.draw( g, "" + AudioManager.get(),
					( screenWidth >> 1 ) + 20, 80, (byte) 9 );

			smallFont.draw( g, texts[ 0 ][ 12 ], 40, 120,
					(byte) 9 );

			smallFont.draw( g, ":", screenWidth >> 1, 120, (byte) 9 );

			// vibration must stay 0 or 1, or this index leaves the two on/off strings.
			smallFont.draw( g, texts[ 0 ][ 17 + vibration ],
					( screenWidth >> 1 ) + 20, 120, (byte) 9 );

			drawSoftKeys( g, "change", texts[ 0 ][ 5 ] );

			break;

		case 9:
			g.setColor( 0 );
			g.fillRect( 0, 12, screenWidth, 12 );
			largeFont.draw( g, texts[ 1 ][ 3 ], screenWidth >> 1, 14, (byte) 33 );

			smallFont.draw( g, texts[ 2 ][ selection ], screenWidth >> 1, 40, (byte) 33 );

			// Both arrows are placed from the width of texts[2][0] instead of the current label,
			// so they do not move when the table changes.
			arrowSprites.drawFrame( g, 0, ( screenWidth >> 1 )
					- smallFont.stringWidth( texts[ 2 ][ 0 ] ) / 2 - 4, 40,
					Graphics.RIGHT | Graphics.TOP );

			arrowSprites.drawFrame( g, 1, ( screenWidth >> 1 )
					+ smallFont.stringWidth( texts[ 2 ][ 0 ] ) / 2 + 4, 40,
					Graphics.LEFT | Graphics.TOP );

			// The translate is undone right after drawTopScores.
			g.translate( 70, 0 );
			drawTopScores( g, 70, selection );
			g.translate( -70, 0 );

			drawSoftKeys( g, null, texts[ 0 ][ 5 ] );

			break;

		case 10:
			g.setColor( 0 );
			g.fillRect( 0, 12, screenWidth, 12 );
			largeFont.draw( g, texts[ 1 ][ 4 ], screenWidth >> 1, 14, (byte) 33 );

			TextList.draw( g, smallFont, pendingItems, 12, 12,
					screenWidth >> 1, 50, (byte) 33, 0 );
			drawSoftKeys( g, null, texts[ 0 ][ 5 ] );

			break;

		case 11:
			smallFont.draw( g, texts[ 0 ][ 7 ], screenWidth >> 1,
					( screenHeight >> 1 ) - 10, (byte) 33 );
			drawSoftKeys( g, texts[ 0 ][ 2 ], texts[ 0 ][ 3 ] );
			break;
			
			

		case 12:
			g.drawImage( splashImage, 0, scrollY2, Graphics.TOP | Graphics.LEFT );
			drawMenuItems( g, labels, screenWidth >> 1, 34, (byte) 33 );

			if ( frame == 1 )
			{
				g.setColor( 0xffffff );
				// The popup box ends 20 pixels above the bottom and grows upward with the line
				// count, e.g. 3 lines of 12 pixels on a 208-pixel screen give top 142 and bottom
				// 188, with the text starting at 152.
				g.fillRect( 5, ( screenHeight - 20 ) - pendingItems.size()
						* lineHeight - 10, screenWidth - 10,
						pendingItems.size() * lineHeight + 10 );

				g.setColor( 0 );
				g.drawRect( 5, ( screenHeight - 20 ) - pendingItems.size()
						* lineHeight - 10, screenWidth - 10,
						pendingItems.size() * lineHeight + 10 );

				TextList.draw( g, smallFont, pendingItems, 10, lineHeight,
						screenWidth >> 1,
						( screenHeight - 20 ) - pendingItems.size()
								* lineHeight, (byte) 33, 0 );

				drawSoftKeys( g, texts[ 0 ][ 2 ], texts[ 0 ][ 3 ] );

			}
			else
			{
				drawSoftKeys( g, null, texts[ 0 ][ 5 ] );
			}
			break;

		case 13:
		{
			//// load menu screen
			int lDotX = ( screenWidth - 110 ) / 2;

			g.setColor( 0xcacaca );

			for ( int i = 0; i < 5; i++ )
			{
				g.fillArc( lDotX + i * 22, screenHeight - 30, 12, 12, 0, 360 );
			}

			g.setColor( 0 );

			for ( int i = 0; i < frame / 2; i++ )
			{
				g.fillArc( lDotX + i * 22, screenHeight - 30, 12, 12, 0, 360 );
			}

			break;
		}
		case 14:
			drawSoftKeys( g, null, texts[ 0 ][ 5 ] );
			break;
		case 127:
			ScreenRenderer.render( g );
			break;
		}
	}

	// //////////////
	// /local methods
	// //////////////

	private void drawMenuItems( Graphics g, String[] inItems, int inX, int inY,
			byte inAnchor )
	{
		// Rows are 20 pixels apart from inY; the selected row gets a black bar at a fixed x of 70,
		// 180 pixels wide, starting 3 pixels above the text, and is drawn in largeFont.
		for ( int i = 0; i < inItems.length; i++ )
		{
			if ( i == selection )
			{
				g.setColor( 0 );
				g.fillRect( 70, ( inY - 3 ) + i * 20, 180, 14 );
				largeFont.draw( g, inItems[ i ], inX, inY + i * 20, (byte) 33 );
			}
			else
			{
				smallFont.draw( g, inItems[ i ], inX, inY + i * 20,
						(byte) 33 );
			}
		}

	}

	private void startGame()
	{
		// Only mode 0 resets coins, blasts and lives; both modes start at level 0 and drop the
		// splash image before switching to the play screen.
		if ( gameMode == 0 )
		{
			coins = 0;
			blasts = 1;
			lives = 2;
		}

		level = 0;
		splashImage = null;
		canvas.setScreen( MainCanvas.state_play, (byte) 15 );
	}

	private void parseAdContent( Vector aContent )
	{
		// Items are sorted by runtime type, and anything else, including null elements, is
		// skipped.
		for ( int lCount = 0; lCount < aContent.size(); lCount++ )
		{
			Object lItem;
			if ( ( lItem = aContent.elementAt( lCount ) ) instanceof Image )
			{
				adImage = (Image) lItem;
			}
			else if ( lItem instanceof String )
			{
				adText = (String) lItem;
			}
			else if ( lItem instanceof AdEntry )
			{
				adEntry = (AdEntry) lItem;
			}
		}// end for loop
		// adReady is set even when the vector was empty, so the left key can still leave the ad
		// screen with nothing shown.
		adReady = true;
	}
}
