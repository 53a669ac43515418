/*
 * Base for the game's screens; it holds the state they all share in static fields: the fixed
 * screen size, fonts, score tables, lives, coins and the save record. The canvas delivers key
 * input through setKeyPressed and setKeyReleased, and a screen sees it only after calling
 * updateKeys() at the start of a frame. High scores are kept as "name^score" strings in
 * topScoreData. saveTopScores and loadTopScores move them to and from SaveData, and insertTopScore
 * keeps each table sorted at a fixed length. splitTopScores must run before drawTopScores reads
 * the split names and scores.
 */
package unnamed;

import com.synqua.j2me.midlet.PlatformInfo;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GameScreen {

	MainCanvas canvas;
	static int screenWidth;
	static int screenHeight;
	AdFetcher connection;
	Vector items;
	Vector pendingItems;
	/**
	 * Static, so every screen instance reads and writes the same state value.
	 */
	static byte state;
	byte selection;
	int frame;
	static int score = 0;
	byte counter = 0;
	static byte vibration = 1;
	static String[] labels;
	static String[][] texts;
	
	//scoring and save data
	private static String saveName = "" + PlatformInfo.getRecordPrefix() + "shades";
	/**
	 * The space between two lines of wrapped text, in pixels.
	 */
	static int lineHeight = 12;
	
	/**
	 * pressedKeys holds the flags pressed since the previous updateKeys, for one frame only;
	 * heldKeys stays set from a press until its release.
	 */
	int pressedKeys = 0;
	private int heldKeys = 0;
	private int pressedFlags = 0;
	private int releasedFlags = 0;
	public static final int ZERO_FLAG = 1 << 0;
	public static final int ONE_FLAG = 1 << 1;
	public static final int TWO_FLAG = 1 << 2;
	public static final int THREE_FLAG = 1 << 3;
	public static final int FOUR_FLAG = 1 << 4;
	public static final int FIVE_FLAG = 1 << 5;
	public static final int SIX_FLAG = 1 << 6;
	public static final int SEVEN_FLAG = 1 << 7;
	public static final int EIGHT_FLAG = 1 << 8;
	public static final int NINE_FLAG = 1 << 9;
	public static final int UP_FLAG = 1 << 10;
	public static final int DOWN_FLAG = 1 << 11;
	public static final int LEFT_FLAG = 1 << 12;
	public static final int RIGHT_FLAG = 1 << 13;
	public static final int SELECT_FLAG = 1 << 14;
	public static final int LSK_FLAG = 1 << 15;
	public static final int RSK_FLAG = 1 << 16;
	public static final int POUND_FLAG = 1 << 19;
	public static final int STAR_FLAG = 1 << 18;

	static BitmapFont smallFont;
	static BitmapFont largeFont;
	static SpriteSheet numberSprites;
	static SpriteSheet signalLossSprites;
	static SpriteSheet levelEndSprites;
	static SpriteSheet classicEndSprites;
	static SpriteSheet arrowSprites;
	static SpriteSheet lifeLostSprites;

	static byte gameMode;
	static byte level;
	static int coins;
	static byte lives;
	static byte blasts;
	static byte savedLevel;
	static int scrollX;
	static int scrollY;

	private static String[][] topNames;
	private static String[][] topScores;
	/**
	 * Two tables of five entries each, highest first; the type argument of other methods picks
	 * index 0 or 1. Their lengths fix the save slot layout.
	 */
	private static String[][] topScoreData = {{"Alex^200","Blake^180","Casey^160","Drew^140","Ellis^120"},{"Alex^30","Blake^28","Casey^26","Drew^24","Ellis^22"}};
	
	/**
	 * Builds both fonts from the same sprite sheet; any exception while loading them is swallowed,
	 * leaving smallFont or largeFont null.
	 */
	public GameScreen(MainCanvas canvas) {
		this.canvas = canvas;
		texts = RandomUtil.loadTexts("/texts.txt");
		try
        {
            SpriteSheet tempFont = new SpriteSheet("fonts/fontBlack.sqa");
            smallFont = new BitmapFont(tempFont.getImage(0), "/fonts/info.txt", 4);
            tempFont = new SpriteSheet("fonts/fontBlack.sqa", new int[] {
                0
            }, new int[] {
                0xffffff
            });
            largeFont = new BitmapFont(tempFont.getImage(0), "/fonts/info.txt", 4);
        }
        catch(Exception _ex) { }
	}

	public static void initScreenSize() {
		screenWidth = 320;
		screenHeight = 240;
		scrollX = 0;
		scrollY = 0;
	}

	/**
	 * Null labels become empty strings; the white bar behind them is drawn only when both labels
	 * are non-empty.
	 */
	public static void drawSoftKeys(Graphics g, String left, String right) {
        if(left == null)
            left = "";
        if(right == null)
            right = "";
        if(!left.equals("") && !right.equals(""))
        {
            g.setColor(0xffffff);
            g.fillRect(0, screenHeight - 14, screenWidth, 14);
        }
        smallFont.draw(g, left, 2, screenHeight - 2, (byte) 10);
        smallFont.draw(g, right, screenWidth - 2, screenHeight - 2, (byte) 18);
    }

    public static void saveTopScores()
    {
    	// Save slot layout: 0 is vibration, 1 is score, 2-6 are table 0, 7-11 are table 1, 12 is
    	// coins, 13 is blasts, 14 is lives and 15 is the level to continue at. load() reads from
    	// the same indices.
    	String data[] = new String[16];
    	data[0]= ""+vibration;
    	data[1]= ""+score;
    	for(int j=0;j<topScoreData[0].length;j++)
    		data[j+2] = topScoreData[0][j];
    	for(int j=0;j<topScoreData[1].length;j++)
    		data[j+7] = topScoreData[1][j];
    	
    	data[12] = ""+coins;
    	data[13] = ""+blasts;
    	data[14] = ""+lives;
    	data[15] = ""+savedLevel;
    	System.out.println("write blast "+blasts);
    	System.out.println("write lives "+lives);
    	SaveData.save(saveName,data);
    }
    
    /**
     * With no stored record, writes the current values so that a record exists next time.
     * Otherwise it parses every slot; a malformed number throws out of this method uncaught, and
     * parseByte also throws for values outside -128 to 127.
     */
    public final void loadTopScores()
	{
    	String data[] =  SaveData.load(saveName);
    	if(data==null)
    	{
    		saveTopScores();
    	}
    	else
    	{
    		vibration = (byte)Integer.parseInt(data[0]);
    		score = Integer.parseInt(data[1]);    		
    		for(int j=0;j<topScoreData[0].length;j++)
    			topScoreData[0][j] = data[j+2];
    		for(int j=0;j<topScoreData[1].length;j++)
    			topScoreData[1][j] = data[j+7];
    		
    		coins= Integer.parseInt(data[12]);    		 
    		blasts = Byte.parseByte(data[13]);
    		lives = Byte.parseByte(data[14]);
    		savedLevel = Byte.parseByte(data[15]);
    		System.out.println("read blast "+blasts);
    		System.out.println("read lives "+lives);
    	}
    }
    
    /**
     * Splits each entry at its first '^', so "Alex^200" gives the name "Alex" and the score "200".
     * An entry without '^' makes indexOf return -1 and substring throw.
     */
    public static void splitTopScores()
    {
    	topNames = new String[2][];
    	topScores = new String[2][];
    	
    	for(int i=0;i<topScoreData.length;i++)
    	{
    		topNames[i]=new String[topScoreData[i].length];
    		topScores[i]=new String[topScoreData[i].length];
    		for(int j=0;j<topScoreData[i].length;j++)
    		{
    			topNames[i][j] = (topScoreData[i][j]).substring(0,topScoreData[i][j].indexOf('^'));
    			topScores[i][j] = (topScoreData[i][j]).substring(topScoreData[i][j].indexOf('^')+1,topScoreData[i][j].length());
    		}
    	}    	
    }
    
    /**
     * Compares against the last, lowest entry, and a tie qualifies: with table 0's default last
     * entry Ellis^120, a score of 120 qualifies and 119 does not.
     */
    public static boolean qualifiesForTop(int score,byte type)
	{
		String temp =  topScoreData[type][topScoreData[type].length-1];
    	if (score>=Integer.parseInt(temp.substring(temp.indexOf('^')+1,temp.length())))
    			return true;
    	return false;
	}
	
	/**
	 * Inserts ahead of the first entry whose score is lower or equal, so a new score ranks above
	 * an equal old one, then drops the last entry to keep the length. On the default table 0, 150
	 * first meets 140 at index 3 and Ellis^120 falls off. A score below every entry changes
	 * nothing. A parse exception is printed before the copy-back, leaving the table as it was.
	 */
	public static void insertTopScore(String name,int score,byte type)
	{
	    try
	    {
	    	name = name.trim();
	    	
	    	// copy the entries into a vector
			Vector v = new Vector();
	    	for(int i=0;i<topScoreData[type].length;i++)
	    		v.addElement(topScoreData[type][i]);
	    	
	    	// find the first entry that this score beats or ties
	    	int index = -1;
	    	for (int i=0;i<v.size();i++)
	    	{
	    		String temp = (String)v.elementAt(i);
	    		if(score>=Integer.parseInt(temp.substring(temp.indexOf('^')+1,temp.length())))
	    		{
	    			index = i;
	    			break;	    			
	    		}
	    	}	    	
	    	if(index!=-1)
	    	{
	    		v.insertElementAt(new String(name+"^"+score),index);
	    		v.removeElementAt(v.size()-1 );	    		
	    	}
	    	// copy the entries back
	    	for (int j=0;j<topScoreData[type].length;j++)
	    	{
	    		topScoreData[type][j] = (String)v.elementAt(j);
	    	}
	    }
	    catch(Exception e)
	    {
	    	System.out.println("Error in GameScreen.insertIntoTopScore() = "+e);
		}		
	}
	
	/**
	 * Draws two black header cells at y 70, then one white row of height 18 per entry from y 90,
	 * with the name on the left and the score on the right; row 2 sits at 90 + 36 = 126.
	 */
	public static void drawTopScores(Graphics g,int offset, byte type)
	{
		g.setColor(0x000000);
		g.fillRect(8,70, 80, 20);
		g.fillRect(88,70, 80, 20);
		
		g.setColor(0x000000);
		g.drawRect(8,70, 80, 20);
		g.drawRect(88,70, 80, 20);
		
		largeFont.draw(g,texts[0][20].toUpperCase(), 18, 75, (byte) 9);
		largeFont.draw(g,texts[0][21].toUpperCase(), 98, 75, (byte) 9);
		int i=0;
		for (i=0;i<topNames[type].length;i++)
        {
            g.setColor(0xffffff);
    	    g.fillRect(8,90+ i*18, 80, 18);
    	    g.fillRect(88,90+ i*18, 80, 18);
    		
    	    g.setColor(0x000000);
    	    g.drawRect(8,90+ i*18, 80, 18);
    	    g.drawRect(88,90+ i*18, 80, 18);
    	    
    	    smallFont.draw(g,topNames[type][i].toLowerCase(), 18, 90+ i*18 + 4, (byte) 9);
    	    smallFont.draw(g,topScores[type][i].toLowerCase(), 98, 90+ i*18 + 4, (byte) 9);            
        }
	}
	
	/**
	 * Only the latest press is kept; a second press before updateKeys replaces the first.
	 */
	public final void setKeyPressed(int key)
    {
        pressedFlags = keyToFlag(key);
    }

    public final void setKeyReleased(int key)
    {
        releasedFlags = keyToFlag(key);
    }

    /**
     * Call once per frame before reading keys. Pressing '5' sets pressedKeys to 32 for one frame
     * while that bit stays in heldKeys until release; if the press and release both arrive within
     * one frame, pressedKeys still shows it but heldKeys does not.
     */
    final void updateKeys()
    {
        pressedKeys = pressedFlags;
        heldKeys |= pressedFlags;
        heldKeys &= ~releasedFlags;
        pressedFlags = 0;
        releasedFlags = 0;
    }

    /**
     * Digits, '#' and '*' match by character code; soft keys, arrows and select accept both the
     * negative and the positive code. Any other key maps to 0 and sets no flag.
     */
    private static int keyToFlag(int which)
    {
        switch(which)
        {
        case 55: // '7'
            return SEVEN_FLAG;

        case 56: // '8'
            return EIGHT_FLAG;

        case 57: // '9'
            return NINE_FLAG;

        case 52: // '4'
            return FOUR_FLAG;

        case 53: // '5'
            return FIVE_FLAG;

        case 54: // '6'
            return SIX_FLAG;

        case 49: // '1'
            return ONE_FLAG;

        case 50: // '2'
            return TWO_FLAG;

        case 51: // '3'
            return THREE_FLAG;

        case 48: // '0'
            return ZERO_FLAG;

        case 35: // '#'
            return POUND_FLAG;

        case 42: // '*'
            return STAR_FLAG;

        case -6: 
        case 6: 
            return LSK_FLAG;

        case -7: 
        case 7: 
            return RSK_FLAG;

        case -1: 
        case 1: 
            return UP_FLAG;

        case -5: 
        case 5: 
            return SELECT_FLAG;

        case -2: 
        case 2: 
            return DOWN_FLAG;

        case -4: 
        case 4: 
            return RIGHT_FLAG;

        case -3: 
        case 3: 
            return LEFT_FLAG;
        }
        return 0;
    }
}
