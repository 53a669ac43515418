/*
 * Runs a cannon game on a MIDP canvas as a state machine: setState prepares the data for a screen,
 * update reads keys and advances the current state, and paint draws it. In play, the barrel sweeps
 * back and forth and fires a Ball whose type is drawn at random from a bag filled from a per-level
 * pattern. A shot that stops and settles joins the static balls list, and each later hit lowers a
 * ball's type by one until it reaches zero and the ball is removed. Level mode counts removals
 * against a per-level target and tracks lives, blasts and a running score, while classic mode only
 * sums roundScore until a shot dies. paint increments counter, and update reads it to pace
 * animations every second or fourth tick, so both must keep being called together.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BallGame extends GameScreen {
   // [0] holds sine, [1] cosine of each whole degree, scaled by 1000
   public static int[][] angleTable = new int[2][361];
   /**
    * Cannon angle in whole degrees, used directly as the angleTable column.
    */
   private int angle = 0;
   private int angleStep = -5;
   /**
    * Pivot of the barrel, at the bottom centre of the 320 by 240 playfield; shots start at the
    * barrel tip, not at this point.
    */
   private int cannonX;
   private int cannonY;
   /**
    * Offset from the pivot to the barrel tip, recomputed on each play update from angle; the tip
    * is the pivot minus this offset.
    */
   private int aimX;
   private int aimY;
   /**
    * The one ball in flight, or null; firing is allowed only while it is null, and a normal shot
    * becomes a balls entry once it stops and settles.
    */
   private Ball shot;
   // each entry is {x, y, radius, type}
   public static Vector balls;
   /**
    * Types still to deal; drawNext removes each entry it picks, so a whole pattern row is dealt
    * before fillBag refills the bag.
    */
   private static Vector bag;
   /**
    * Type loaded into the next normal shot and shown in the preview; it is also the number of hits
    * that ball will need, since each hit subtracts one.
    */
   private byte nextType;
   /**
    * Balls removed this round in level mode, compared against levelTargets[level]; state 15 resets
    * it.
    */
   private byte hitCount;
   /**
    * Removals needed to clear each level; its length of 15 also caps level, because state 23 goes
    * to the final screen after index 14.
    */
   private byte[] levelTargets = new byte[]{10, 10, 10, 15, 10, 10, 15, 20, 15, 10, 15, 20, 10, 15, 20};
   /**
    * One row per level of ten ball types dealt through the bag; higher numbers need more hits,
    * e.g. the row for index 12 holds a single 5.
    */
   private byte[][] levelPatterns = new byte[][]{
      {1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
      {1, 1, 1, 1, 1, 1, 1, 1, 2, 2},
      {1, 1, 1, 1, 1, 2, 2, 2, 2, 2},
      {1, 1, 1, 1, 1, 2, 2, 2, 2, 2},
      {1, 1, 1, 1, 2, 2, 2, 2, 3, 3},
      {1, 1, 1, 2, 2, 2, 2, 3, 3, 3},
      {1, 1, 1, 2, 2, 2, 2, 3, 3, 3},
      {1, 1, 1, 2, 2, 2, 2, 3, 3, 3},
      {1, 1, 1, 2, 2, 2, 3, 3, 4, 4},
      {1, 1, 2, 2, 3, 3, 3, 4, 4, 4},
      {1, 1, 2, 2, 3, 3, 3, 4, 4, 4},
      {1, 1, 2, 2, 3, 3, 3, 4, 4, 4},
      {1, 1, 1, 2, 2, 3, 3, 4, 4, 5},
      {1, 1, 2, 2, 3, 3, 4, 4, 5, 5},
      {1, 1, 2, 2, 3, 3, 4, 4, 5, 5}
   };
   /**
    * Bag contents for classic mode, so every classic shot is type 3.
    */
   private byte[] classicPattern = new byte[]{3, 3, 3, 3, 3, 3, 3, 3, 3, 3};
   /**
    * False during the intro bar of state 15, when neither shooting nor the drop banner runs.
    */
   private boolean started;
   /**
    * Intro bar heights in pixels, stepped through by barIndex; the last one is the full bar shown
    * while the game waits for the start key.
    */
   private byte[] barHeights = new byte[]{0, 2, 4, 16};
   private byte barIndex;
   /**
    * 0 grows the bar, 1 holds it and waits for select or 5, and 2 shrinks it back, after which
    * barDone is set.
    */
   private byte barPhase;
   private boolean barDone;
   /**
    * Frame index for each tile of the failure screens, sized to cover the whole screen with
    * signalLossSprites tiles.
    */
   private byte[][] grid;
   /**
    * Half-height of the black band drawn over the grid; it doubles on each update from 4 once 20
    * frames have passed.
    */
   private int gridReveal;
   private int[] bounceX;
   private int[] bounceY;
   /**
    * Velocity of each bouncer; moveBouncers flips the signs in place, and initBouncers resets only
    * positions, so directions carry over between screens.
    */
   private byte[] bounceDx = new byte[]{8, 6, -9, 7, -10};
   private byte[] bounceDy = new byte[]{-8, -6, 9, -7, 10};
   /**
    * 0 or 1 picks which of two outline-and-fill colour pairs drawBouncers uses.
    */
   private byte[] bounceColor = new byte[]{1, 1, 1, 0, 0};
   /**
    * Level mode gives 1 point per hit that leaves a ball alive and 2 per removal, while classic
    * mode gives 1 per removal only.
    */
   private int roundScore;
   /**
    * Seven editable characters for the top-score name, one per slot drawn in state 20.
    */
   private StringBuffer nameBuffer;
   /**
    * Drop banner: phase 0 slides it down, phase 1 holds it while dropTimer counts, and phase 2
    * slides it back; dropOffset is the banner's top, where -20 is hidden and 0 fully shown.
    */
   private byte dropPhase;
   private byte dropTimer;
   private byte dropOffset;
   /**
    * Set when a level-mode shot dies with lives left; it blocks firing for 20 updates while the
    * screen blinks, and then the banner is shown again.
    */
   private boolean flashing;
   private byte flashTimer;
   /**
    * Screen row of the floor line; the playfield drawing and groundLevel both derive from it.
    */
   private static int groundRow;
   /**
    * The same row as a FixedPoint, set in the constructor.
    */
   static FixedPoint groundLevel;

   public BallGame(MainCanvas c) {
      super(c);

      // Fills sine and cosine for each degree through FixedPoint, scaled by 1000 and turned into
      // an int through its decimal string; e.g. degree 0 gives sine 0 and cosine 1000. Cosine is
      // even, so taking it of -degree gives the same value as for degree.
      for(int degree = 0; degree < 360; ++degree) {
         String value = FixedPoint.toInteger(FixedPoint.cos(FixedPoint.toRadians(new FixedPoint(-degree))).times(1000L)).toString();
         angleTable[1][degree] = Integer.parseInt(value);
         value = FixedPoint.toInteger(FixedPoint.sin(FixedPoint.toRadians(new FixedPoint(degree))).times(1000L)).toString();
         angleTable[0][degree] = Integer.parseInt(value);
      }

      // The pivot sits on the playfield's bottom edge at its horizontal centre, for the 320 by 240
      // area that paint draws.
      this.cannonX = 160;
      this.cannonY = 240;
      // Row 221 leaves 19 rows below the floor, where paint fills the two corner blocks.
      groundRow = 221;
      groundLevel = new FixedPoint(groundRow);
   }

   /**
    * Switches state, zeroes frame and runs the entry work for the new state; a caller that must
    * keep round data, such as resuming from the menu, assigns state directly instead.
    */
   public final void setState(byte newState) {
      this.state = newState;
      this.frame = 0;
      switch(this.state) {
      // New round: empties balls and bag, fills the bag and draws the first type before any shot
      // can fire, and rewinds the intro bar. lives, blasts, level and score are kept, so retry and
      // level advance both pass through here.
      case 15:
         this.roundScore = 0;
         balls = new Vector();
         bag = new Vector();
         this.shot = null;
         this.fillBag();
         this.drawNext();
         this.hitCount = 0;
         this.started = false;
         this.barIndex = 0;
         this.barPhase = 0;
         this.barDone = false;
         this.flashing = false;
         this.flashTimer = 0;
         this.initBouncers();
         break;
      case 16:
         // Copies the menu texts so entries 1 and 2 can carry the current volume and vibration
         // setting without changing texts[5].
         this.labels = new String[this.texts[5].length];
         System.arraycopy(this.texts[5], 0, this.labels, 0, this.labels.length);
         this.labels[1] = new StringBuffer().append(this.texts[5][1]).append(" - ").append(AudioManager.get()).toString();
         this.labels[2] = new StringBuffer().append(this.texts[5][2]).append(" - ").append(this.texts[0][17 + this.vibration]).toString();
         this.selection = 0;
         this.initBouncers();
         break;
      case 17:
         // Round points are folded into the total only on entering states 17 and 18. roundScore
         // restarts at 0 when state 15 is set.
         this.score += this.roundScore;
         // level has already been advanced by state 23, so the recorded progress is the next level
         // to play.
         this.savedLevel = this.level;
         this.pendingItems = new Vector();
         this.pendingItems = TextList.wrap(smallFont, this.texts[6][0], this.screenWidth - 20);
         this.initBouncers();
         break;
      case 18:
         this.score += this.roundScore;
         // After the last level, the recorded progress goes back to level 0.
         this.savedLevel = 0;
         this.pendingItems = new Vector();
         this.pendingItems = TextList.wrap(smallFont, this.texts[8][0], this.screenWidth - 20);
         this.initBouncers();
         break;
      case 19:
         this.pendingItems = new Vector();
         this.pendingItems = TextList.wrap(smallFont, this.texts[7][0], this.screenWidth - 20);
         this.gridReveal = 4;
         // One extra column and row cover the remainder when the screen is not a multiple of the
         // tile size; e.g. a 250-pixel width with 20-pixel tiles gets 13 columns, covering 260
         // pixels.
         this.grid = new byte[this.screenWidth / signalLossSprites.width(0) + 1][this.screenHeight / signalLossSprites.height(0) + 1];

         for(int column = 0; column < this.grid.length; ++column) {
            for(int row = 0; row < this.grid[column].length; ++row) {
               this.grid[column][row] = (byte)RandomUtil.between(0, 1);
            }
         }

         return;
      case 20:
         this.selection = 0;
         this.nameBuffer = new StringBuffer();

         // Seven spaces, one per name slot; a space shows as an empty slot and is where up or down
         // starts cycling.
         for(int index = 0; index < 7; ++index) {
            this.nameBuffer.append(' ');
         }
         break;
      case 21:
         this.gridReveal = 4;
         // Classic failure builds the same grid as state 19 but leaves pendingItems as it was.
         this.grid = new byte[this.screenWidth / signalLossSprites.width(0) + 1][this.screenHeight / signalLossSprites.height(0) + 1];

         for(int column = 0; column < this.grid.length; ++column) {
            for(int row = 0; row < this.grid[column].length; ++row) {
               this.grid[column][row] = (byte)RandomUtil.between(0, 1);
            }
         }

         return;
      case 22:
         this.selection = 0;
         this.pendingItems = new Vector();
         this.pendingItems = TextList.wrap(smallFont, this.texts[10][0], this.screenWidth - 20);
         this.initBouncers();
         break;
      case 23:
         // flashTimer is reused here as the delay counter of the level-clear pause.
         this.flashTimer = 0;
         this.initBouncers();
         break;
      default:
         break;
      }

   }

   /**
    * Reads keys first, then advances the current state; since paint increments counter, a check
    * such as counter % 2 steps once every second painted frame.
    */
   public final void update() {
      this.updateKeys();
      switch(this.state) {
      case 15:
         AudioManager.update(0, -1);
         if (!this.started) {
            if (this.barDone) {
               // started is set one update after barDone, and the drop banner starts only in level
               // mode.
               this.started = true;
               if (this.gameMode == 0) {
                  this.resetDrop();
               }
            }

            // The start key is read on any tick but counts only while the bar is held; presses
            // during phase 0 or 2 are ignored.
            if ((this.pressedKeys & (SELECT_FLAG | FIVE_FLAG)) != 0 && this.barPhase == 1) {
               this.barPhase = 2;
            }

            // The bar changes only on even counter values, so each step lasts two painted frames.
            if (this.counter % 2 != 0) {
               return;
            }

            // From 0, barIndex goes 1, 2, 3, and then 4 wraps to 0 and the phase becomes 1, so
            // heights 0, 2, 4 and 16 each show once.
            if (this.barPhase == 0) {
               ++this.barIndex;
               if (this.barIndex >= this.barHeights.length) {
                  this.barIndex = 0;
                  this.barPhase = 1;
               }

               return;
            }

            if (this.barPhase == 1) {
               ++this.barIndex;
               // barIndex climbs to 3 and stops there, so phase 2 shrinks from the full height;
               // paint ignores it while in phase 1.
               if (this.barIndex >= this.barHeights.length - 1) {
                  this.barIndex = (byte)(this.barHeights.length - 1);
               }

               return;
            }

            if (this.barPhase == 2) {
               // From 3, phase 2 walks down 2, 1, 0 and sets barDone on reaching 0.
               --this.barIndex;
               if (this.barIndex <= 0) {
                  this.barIndex = 0;
                  this.barDone = true;
               }

               return;
            }
         } else {
            // Opens the pause menu; its resume entry comes back by assigning state directly, which
            // keeps the round.
            if ((this.pressedKeys & LSK_FLAG) != 0) {
               this.setState((byte)16);
            }

            if ((this.pressedKeys & (SELECT_FLAG | FIVE_FLAG)) != 0) {
               // Firing needs no shot in flight and no life-loss flash. The bag is refilled here
               // when empty, so drawNext after this shot settles always finds an entry.
               if (this.shot == null && !this.flashing) {
                  if (bag.size() == 0) {
                     this.fillBag();
                  }

                  this.shot = new Ball(this.cannonX - this.aimX, this.cannonY - this.aimY, 7, this.angle, this.nextType);
               }
            } else if ((this.pressedKeys & ZERO_FLAG) != 0) {
               // A blast shot has type -1, exists in level mode only and costs one blast.
               if (this.gameMode == 0 && this.blasts > 0) {
                  --this.blasts;
                  if (this.shot == null) {
                     this.shot = new Ball(this.cannonX - this.aimX, this.cannonY - this.aimY, 7, this.angle, (byte)-1);
                  }
               }
            } else if ((this.pressedKeys & POUND_FLAG) != 0 && this.gameMode == 0 && this.dropOffset <= -20) {
               this.resetDrop();
            }

            // The angle starts at 0 with a step of -5, so the first update flips the step before
            // it is applied. The step flips only when it is applied, so the angle sweeps 0..180 in
            // steps of 5 and always stays a valid index into angleTable.
            if (this.shot == null && (this.angle == 0 || this.angle == 180)) {
               this.angleStep = -this.angleStep;
            }

            if (this.shot == null) {
               this.angle += this.angleStep;
            }

            // The barrel tip is 14 pixels from the pivot, and the integer division truncates; e.g.
            // angle 0 gives aimX 14 and aimY 0, putting the tip at 146,240, angle 180 puts it at
            // 174,240, and angle 45 gives 14*707/1000 = 9.
            this.aimX = 14 * angleTable[1][this.angle] / 1000;
            this.aimY = 14 * angleTable[0][this.angle] / 1000;
            if (this.shot != null) {
               // only the first ball hit counts
               for(int index = 0; index < balls.size(); ++index) {
                  FixedPoint[] ball = (FixedPoint[])balls.elementAt(index);
                  // A blast removes the first ball it touches at once by zeroing that ball's type
                  // and disappears itself; the removal loop below then deletes the ball.
                  if (this.shot.colorType == -1) {
                     if (this.shot.checkCollision(ball)) {
                        this.shot = null;
                        ball[3] = FixedPoint.ZERO;
                        if (this.gameMode == 0) {
                           this.roundScore += 2;
                        }

                        MainCanvas.vibrate(200);
                        break;
                     }
                  } else if (this.shot.checkCollision(ball)) {
                     // Each hit by a normal shot subtracts one from the type, and the shot is not
                     // cleared here. In level mode, a type-2 ball hit once drops to 1 and scores
                     // 1, and a second hit drops it to 0 and scores 2.
                     ball[3] = ball[3].minus(FixedPoint.ONE);
                     if (ball[3].isEqual(FixedPoint.ZERO)) {
                        if (this.gameMode == 0) {
                           this.roundScore += 2;
                        } else if (this.gameMode == 1) {
                           ++this.roundScore;
                        }

                        MainCanvas.vibrate(200);
                     } else {
                        if (this.gameMode == 0) {
                           ++this.roundScore;
                        }

                        MainCanvas.vibrate(100);
                     }
                     break;
                  }
               }

               // Only a shot that survived the collision pass moves on this tick.
               if (this.shot != null) {
                  this.shot.update();
                  if (this.shot.colorType == -1) {
                     if (!this.shot.moving) {
                        this.shot = null;
                     }
                  } else if (!this.shot.moving && this.shot.settled) {
                     balls.addElement(new FixedPoint[]{this.shot.x, this.shot.y, this.shot.radius, new FixedPoint(this.shot.colorType)});
                     this.shot = null;
                     this.drawNext();
                  }
               }

               // In level mode a death costs a life while any remain, so with 1 life the first
               // death leaves 0 and play goes on, and the next death opens state 19. In classic
               // mode any death ends the run.
               if (this.shot != null && this.shot.dead) {
                  if (this.gameMode == 0) {
                     if (this.lives > 0) {
                        --this.lives;
                        this.shot = null;
                        this.flashing = true;
                     } else {
                        this.setState((byte)19);
                     }
                  } else if (this.gameMode == 1) {
                     this.setState((byte)21);
                  }
               }
            }

            // Walks backwards so that removeElementAt does not shift an unvisited entry into the
            // current index.
            int count = balls.size();

            for(int index = count - 1; index >= 0; --index) {
               FixedPoint[] ball = (FixedPoint[])balls.elementAt(index);
               if (ball[3].isEqual(FixedPoint.ZERO)) {
                  balls.removeElementAt(index);
                  if (this.gameMode == 0) {
                     ++this.hitCount;
                     // e.g. on level index 0 the target is 10, so the tenth removal starts the
                     // level-clear pause of state 23.
                     if (this.hitCount >= this.levelTargets[this.level]) {
                        this.setState((byte)23);
                     }
                  }
               }
            }

            // Banner timing on even ticks: 10 steps of 2 bring it from -20 to 0, it holds for 10
            // more, then it slides back up and stays at -20 until resetDrop.
            if (this.gameMode == 0) {
               if (this.counter % 2 == 0) {
                  if (this.dropPhase == 0) {
                     this.dropOffset += 2;
                     if (this.dropOffset >= 0) {
                        this.dropOffset = 0;
                        this.dropPhase = 1;
                     }
                  } else if (this.dropPhase == 1) {
                     ++this.dropTimer;
                     if (this.dropTimer >= 10) {
                        this.dropPhase = 2;
                     }
                  } else if (this.dropPhase == 2) {
                     this.dropOffset -= 2;
                     if (this.dropOffset <= -20) {
                        this.dropOffset = -20;
                     }
                  }
               }

               // The flash lasts 20 updates, after which the banner slides in again.
               if (this.flashing) {
                  ++this.flashTimer;
                  if (this.flashTimer >= 20) {
                     this.flashing = false;
                     this.flashTimer = 0;
                     this.resetDrop();
                  }
               }
            }

            // The bouncers move only once the intro is over.
            this.moveBouncers();
         }
         break;
      case 16:
         AudioManager.update(0, -1);
         // frame works as a flag here: 0 is the menu and 1 the help overlay. Up and down act only
         // while it is 0, and both wrap around the list.
         if ((this.pressedKeys & (UP_FLAG | TWO_FLAG)) != 0) {
            if (this.frame == 0) {
               if (this.selection > 0) {
                  --this.selection;
               } else {
                  this.selection = (byte)(this.labels.length - 1);
               }
            }
         } else if ((this.pressedKeys & (DOWN_FLAG | EIGHT_FLAG)) != 0) {
            if (this.frame == 0) {
               if (this.selection < this.labels.length - 1) {
                  ++this.selection;
               } else {
                  this.selection = 0;
               }
            }
         } else if ((this.pressedKeys & (SELECT_FLAG | FIVE_FLAG)) != 0) {
            switch(this.selection) {
            case 0:
               // Assigns state directly instead of calling setState, so balls, bag, shot, scores,
               // frame and started are kept and play resumes without the intro.
               this.state = 15;
               break;
            case 1:
               // Volume steps by 10 and wraps to 0 once it is 100 or more, e.g. 90, 100, 0.
               if (AudioManager.get() < 100) {
                  AudioManager.set(AudioManager.get() + 10);
               } else {
                  AudioManager.set(0);
               }

               this.labels[1] = new StringBuffer().append(this.texts[5][1]).append(" - ").append(AudioManager.get()).toString();
               break;
            case 2:
               // Toggles between 0 and 1, and the label text is chosen by 17 plus vibration.
               // Vibration on switching to 1 gives immediate feedback.
               this.vibration = (byte)(1 - this.vibration);
               if (this.vibration == 1) {
                  MainCanvas.vibrate(200);
               }

               this.labels[2] = new StringBuffer().append(this.texts[5][2]).append(" - ").append(this.texts[0][17 + this.vibration]).toString();
               break;
            case 3:
               // frame 1 means the help text overlay is open. It is closed with the right soft key or
               // left via the other soft key.
               if (this.frame == 0) {
                  this.pendingItems = new Vector();
                  this.pendingItems = TextList.wrap(smallFont, this.texts[0][15], this.screenWidth - 10);
                  this.frame = 1;
               }
               break;
            default:
               break;
            }
         } else if ((this.pressedKeys & LSK_FLAG) != 0) {
            if (this.frame == 1) {
               this.canvas.setScreen(MainCanvas.state_title, (byte)13);
            }
         } else if ((this.pressedKeys & RSK_FLAG) != 0 && this.frame == 1) {
            this.frame = 0;
         }

         this.moveBouncers();
         break;
      case 17:
         AudioManager.update(0, -1);
         if ((this.pressedKeys & (SELECT_FLAG | FIVE_FLAG)) != 0) {
            // state 23 has already advanced level, so indices 4, 7, 10, 12 and 14 mean the
            // displayed levels 4, 7, 10, 12 or 14 were just cleared, which opens the bonus choice
            // of state 22. Any other index saves progress and starts the next round.
            if (this.level != 4 && this.level != 7 && this.level != 10 && this.level != 12 && this.level != 14) {
               this.saveTopScores();
               this.setState((byte)15);
            } else {
               this.setState((byte)22);
            }
         }

         this.moveBouncers();
         break;
      case 18:
         AudioManager.update(0, -1);
         if ((this.pressedKeys & (SELECT_FLAG | FIVE_FLAG)) != 0) {
            // Saves first, then checks the total score against the top table for this mode.
            this.saveTopScores();
            boolean qualifies = qualifiesForTop(this.score, this.gameMode);
            if (qualifies) {
               this.setState((byte)20);
            } else {
               this.canvas.setScreen(MainCanvas.state_title, (byte)13);
            }
         }

         this.moveBouncers();
         break;
      case 19:
         AudioManager.update(0, -1);
         // On every fourth counter tick each tile value v becomes 1 - v, giving a flicker.
         if (this.counter % 4 == 0) {
            for(int column = 0; column < this.grid.length; ++column) {
               for(int row = 0; row < this.grid[column].length; ++row) {
                  this.grid[column][row] = (byte)(1 - this.grid[column][row]);
               }
            }
         }

         // After 20 updates the band opens, with gridReveal doubling each update; e.g. with a
         // height of 240 it goes 8, 16, 32, 64, 128 and clamps to 120. Only then are the retry and
         // menu keys read.
         ++this.frame;
         if (this.frame >= 20) {
            this.frame = 20;
            this.gridReveal <<= 1;
            if (this.gridReveal >= this.screenHeight >> 1) {
               this.gridReveal = this.screenHeight >> 1;
               if ((this.pressedKeys & LSK_FLAG) != 0) {
                  // Retry restarts the same level through setState, which clears roundScore and
                  // the balls.
                  this.setState((byte)15);
                  return;
               }

               if ((this.pressedKeys & RSK_FLAG) != 0) {
                  this.canvas.setScreen(MainCanvas.state_title, (byte)13);
               }
            }
         }
         break;
      case 20:
         AudioManager.update(0, -1);
         if ((this.pressedKeys & LSK_FLAG) != 0) {
            // Level mode records the accumulated total, while classic mode records only this run's
            // roundScore.
            if (this.gameMode == 0) {
               insertTopScore(this.nameBuffer.toString(), this.score, this.gameMode);
            } else if (this.gameMode == 1) {
               insertTopScore(this.nameBuffer.toString(), this.roundScore, this.gameMode);
            }

            this.saveTopScores();
            this.canvas.setScreen(MainCanvas.state_title, (byte)13);
            return;
         }

         if ((this.pressedKeys & RSK_FLAG) != 0) {
            this.canvas.setScreen(MainCanvas.state_title, (byte)13);
            return;
         }

         if ((this.pressedKeys & (RIGHT_FLAG | SIX_FLAG)) != 0) {
            // The cursor moves within slots 0 to 6 and does not wrap.
            if (this.selection < this.nameBuffer.length() - 1) {
               ++this.selection;
            }
            break;
         }

         if ((this.pressedKeys & (LEFT_FLAG | FOUR_FLAG)) != 0) {
            if (this.selection <= 0) {
               return;
            }

            --this.selection;
            break;
         }

         // Up steps a letter backwards and wraps A to Z, turning a blank into Z; down mirrors it,
         // wrapping Z to A and turning a blank into A.
         if ((this.pressedKeys & (UP_FLAG | TWO_FLAG)) != 0) {
            if (this.nameBuffer.charAt(this.selection) != ' ') {
               if (this.nameBuffer.charAt(this.selection) > 'A') {
                  this.nameBuffer.setCharAt(this.selection, (char) (this.nameBuffer.charAt(this.selection) - 1));
               } else if (this.nameBuffer.charAt(this.selection) == 'A') {
                  this.nameBuffer.setCharAt(this.selection, 'Z');
               }
            } else if (this.nameBuffer.charAt(this.selection) == ' ') {
               this.nameBuffer.setCharAt(this.selection, 'Z');
            }
            break;
         }

         if ((this.pressedKeys & (DOWN_FLAG | EIGHT_FLAG)) != 0) {
            if (this.nameBuffer.charAt(this.selection) != ' ') {
               if (this.nameBuffer.charAt(this.selection) < 'Z') {
                  this.nameBuffer.setCharAt(this.selection, (char) (this.nameBuffer.charAt(this.selection) + 1));
               } else if (this.nameBuffer.charAt(this.selection) == 'Z') {
                  this.nameBuffer.setCharAt(this.selection, 'A');
               }
            } else if (this.nameBuffer.charAt(this.selection) == ' ') {
               this.nameBuffer.setCharAt(this.selection, 'A');
            }
            break;
         }

         if ((this.pressedKeys & ZERO_FLAG) != 0) {
            // Zero blanks the slot again.
            this.nameBuffer.setCharAt(this.selection, ' ');
            break;
         }
         break;
      case 21:
         AudioManager.update(0, -1);
         if (this.counter % 4 == 0) {
            for(int column = 0; column < this.grid.length; ++column) {
               for(int row = 0; row < this.grid[column].length; ++row) {
                  this.grid[column][row] = (byte)(1 - this.grid[column][row]);
               }
            }
         }

         ++this.frame;
         if (this.frame >= 20) {
            this.frame = 20;
            this.gridReveal <<= 1;
            // Reveals the band as in state 19; then select or 5 checks roundScore, not score,
            // against the top table.
            if (this.gridReveal >= this.screenHeight >> 1) {
               this.gridReveal = this.screenHeight >> 1;
               if ((this.pressedKeys & (SELECT_FLAG | FIVE_FLAG)) != 0) {
                  boolean qualifies = qualifiesForTop(this.roundScore, this.gameMode);
                  if (qualifies) {
                     this.setState((byte)20);
                  } else {
                     this.canvas.setScreen(MainCanvas.state_title, (byte)13);
                  }
               }
            }
         }
         break;
      case 22:
         // selection toggles between the life row and the blast row, so up and down both flip it.
         if ((this.pressedKeys & (UP_FLAG | TWO_FLAG)) != 0) {
            this.selection = (byte)(1 - this.selection);
         } else if ((this.pressedKeys & (DOWN_FLAG | EIGHT_FLAG)) != 0) {
            this.selection = (byte)(1 - this.selection);
         } else if ((this.pressedKeys & LSK_FLAG) != 0) {
            // The chosen item is granted, progress is saved, and the next level's round begins.
            if (this.selection == 0) {
               ++this.lives;
            } else if (this.selection == 1) {
               ++this.blasts;
            }

            this.saveTopScores();
            this.setState((byte)15);
         }

         this.moveBouncers();
         break;
      case 23:
         // Holds the cleared field for 21 updates, then goes to state 17 with the next level, or
         // to the final state 18 after index 14.
         ++this.flashTimer;
         if (this.flashTimer > 20) {
            this.flashTimer = 0;
            if (this.level < this.levelTargets.length - 1) {
               ++this.level;
               this.setState((byte)17);
            } else {
               this.setState((byte)18);
            }
         }

         this.moveBouncers();
         break;
      default:
         break;
      }

   }

   public final void paint(Graphics graphics) {
      // Each paint advances counter, which drives the blinking (text drawn when counter % 4 != 0
      // shows on three frames of four) and the pacing in update.
      ++this.counter;
      graphics.setFont(RandomUtil.font);
      graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
      graphics.setColor(16777215);
      graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
      switch(this.state) {
      case 15:
         if (!this.started) {
            graphics.setColor(0);
            if (this.barPhase == 1) {
               // In phase 1 the bar is drawn at full height whatever barIndex holds, centred
               // vertically.
               graphics.fillRect(0, (this.screenHeight >> 1) - (this.barHeights[this.barHeights.length - 1] >> 1), this.screenWidth, this.barHeights[this.barHeights.length - 1]);
            } else {
               graphics.fillRect(0, (this.screenHeight >> 1) - (this.barHeights[this.barIndex] >> 1), this.screenWidth, this.barHeights[this.barIndex]);
            }

            if (this.barPhase == 1) {
               if (this.gameMode == 0) {
                  largeFont.draw(graphics, "LEVEL", (this.screenWidth >> 1) - numberSprites.width(0), this.screenHeight >> 1, (byte)36);
                  // The level shows as level + 1, and two-digit numbers are split into tens and
                  // ones; e.g. level 11 draws 1, then 2 placed after the width of the frame for 1.
                  if (this.level + 1 <= 9) {
                     numberSprites.drawFrame(graphics, this.level + 1, (this.screenWidth >> 1) + largeFont.stringWidth("LEVEL") / 2 + 2, this.screenHeight >> 1, 3);
                  } else {
                     numberSprites.drawFrame(graphics, (this.level + 1) / 10, (this.screenWidth >> 1) + largeFont.stringWidth("LEVEL") / 2 + 2, this.screenHeight >> 1, 3);
                     numberSprites.drawFrame(graphics, (this.level + 1) % 10, (this.screenWidth >> 1) + largeFont.stringWidth("LEVEL") / 2 + 2 + numberSprites.width((this.level + 1) / 10), this.screenHeight >> 1, 6);
                  }

                  smallFont.draw(graphics, new StringBuffer().append("destroy ").append(this.levelTargets[this.level]).append(" to complete level").toString(), this.screenWidth >> 1, (this.screenHeight >> 1) + (this.screenHeight >> 2), (byte)34);
               } else if (this.gameMode == 1) {
                  largeFont.draw(graphics, "CLASSIC", this.screenWidth >> 1, this.screenHeight >> 1, (byte)36);
               }
            }

            if (this.barPhase == 1 && this.counter % 4 != 0) {
               smallFont.draw(graphics, "press 5 to start", this.screenWidth >> 1, this.screenHeight - 10, (byte)34);
            }

            return;
         }

         // The background colour and the bouncers fill the whole screen, then the 320 by 240
         // playfield is painted over them at the origin, so bouncers show only where the screen is
         // larger than that.
         graphics.setColor(6250335);
         graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
         this.drawBouncers(graphics);
         graphics.setColor(16777215);
         graphics.fillRect(0, 0, 320, 240);
         graphics.setColor(0);
         graphics.drawRect(0, 0, 320, 240);
         graphics.setColor(0);
         graphics.drawLine(0, groundRow, 320, groundRow);
         graphics.drawLine(this.cannonX, this.cannonY, this.cannonX - this.aimX, this.cannonY - this.aimY);
         if (this.shot != null) {
            this.shot.draw(graphics);
         }

         for(int index = 0; index < balls.size(); ++index) {
            FixedPoint[] ball = (FixedPoint[])balls.elementAt(index);
            drawBall(graphics, ball[0], ball[1], ball[2], ball[3]);
         }

         graphics.setColor(0);
         // Filled blocks below the floor at x 0 to 50 and 270 to 320 frame the area around the
         // cannon.
         graphics.fillRect(0, groundRow, 50, 240 - groundRow);
         graphics.fillRect(270, groundRow, 50, 240 - groundRow);
         if (this.gameMode == 0) {
            // Shows the removals still needed in level mode, and the round score in classic mode.
            largeFont.draw(graphics, new StringBuffer().append("").append(this.levelTargets[this.level] - this.hitCount).append(" left").toString(), 318, 238, (byte)18);
         } else if (this.gameMode == 1) {
            largeFont.draw(graphics, new StringBuffer().append("").append(this.roundScore).toString(), 318, 238, (byte)18);
         }

         // The preview shows only while no shot is in flight, as a 14-pixel disc at 30,224. Types
         // 1 to 3 and 5 use drawBall's fill colours, and type 4 is drawn as a disc with a smaller
         // contrasting disc inside.
         if (this.shot == null) {
            largeFont.draw(graphics, "next ", 2, 238, (byte)10);
            if (this.nextType == 1) {
               graphics.setColor(16777215);
               graphics.fillArc(30, 224, 14, 14, 0, 360);
            } else if (this.nextType == 2) {
               graphics.setColor(13290186);
               graphics.fillArc(30, 224, 14, 14, 0, 360);
            } else if (this.nextType == 3) {
               graphics.setColor(6250335);
               graphics.fillArc(30, 224, 14, 14, 0, 360);
            } else if (this.nextType == 4) {
               graphics.setColor(16777215);
               graphics.fillArc(30, 224, 14, 14, 0, 360);
               graphics.setColor(0);
               graphics.fillArc(31, 225, 12, 12, 0, 360);
            } else if (this.nextType == 5) {
               graphics.setColor(16768512);
               graphics.fillArc(30, 224, 14, 14, 0, 360);
            }
         }

         if (this.gameMode == 0) {
            graphics.setColor(0);
            // The banner is 20 pixels tall and drawn at dropOffset, so -20 places it just off the
            // top.
            graphics.fillRect(0, this.dropOffset, this.screenWidth, 20);
            largeFont.draw(graphics, new StringBuffer().append("LIVES: ").append(this.lives).toString(), 4, this.dropOffset + 10, (byte)12);
            largeFont.draw(graphics, new StringBuffer().append("BLAST: ").append(this.blasts).toString(), this.screenWidth - 4, this.dropOffset + 10, (byte)20);
            // While flashing, even flashTimer values from 0 to 8 blank the screen to make it
            // blink, 10 draws no overlay, and from 11 the life-lost sprite shows over black and
            // paint returns early.
            if (this.flashing) {
               if (this.flashTimer % 2 == 0 && this.flashTimer < 10) {
                  graphics.setColor(0);
                  graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
               }

               if (this.flashTimer > 10) {
                  graphics.setColor(0);
                  graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                  lifeLostSprites.drawFrame(graphics, 0, this.screenWidth >> 1, this.screenHeight >> 1, 3);
                  return;
               }
            }
         }
         break;
      case 16:
         this.drawBouncers(graphics);
         this.drawMenu(graphics, this.labels, this.screenWidth >> 1, 60, (byte)33);
         if (this.frame == 1) {
            graphics.setColor(16777215);
            // The help box fits the wrapped lines plus 10 pixels of padding, and its bottom edge
            // lies 20 pixels above the screen bottom, leaving room for the soft keys.
            graphics.fillRect(5, this.screenHeight - 20 - this.pendingItems.size() * this.lineHeight - 10, this.screenWidth - 10, this.pendingItems.size() * this.lineHeight + 10);
            graphics.setColor(0);
            graphics.drawRect(5, this.screenHeight - 20 - this.pendingItems.size() * this.lineHeight - 10, this.screenWidth - 10, this.pendingItems.size() * this.lineHeight + 10);
            TextList.draw(graphics, smallFont, this.pendingItems, 10, this.lineHeight, this.screenWidth >> 1, this.screenHeight - 20 - this.pendingItems.size() * this.lineHeight, (byte)33, 0);
            this.drawSoftKeys(graphics, this.texts[0][2], this.texts[0][3]);
         }
         break;
      case 17:
         this.drawBouncers(graphics);
         TextList.draw(graphics, smallFont, this.pendingItems, 10, this.lineHeight, this.screenWidth >> 1, 60, (byte)33, 0);
         if (this.counter % 4 != 0) {
            smallFont.draw(graphics, "press 5", this.screenWidth >> 1, this.screenHeight - 2, (byte)34);
         }
         break;
      case 18:
         this.drawBouncers(graphics);
         levelEndSprites.drawFrame(graphics, 1, this.screenWidth >> 1, 28, 17);
         TextList.draw(graphics, smallFont, this.pendingItems, 10, this.lineHeight, this.screenWidth >> 1, 60, (byte)33, 0);
         if (this.counter % 4 != 0) {
            smallFont.draw(graphics, "press 5", this.screenWidth >> 1, this.screenHeight - 2, (byte)34);
         }
         break;
      case 19:
         for(int column = 0; column < this.grid.length; ++column) {
            for(int row = 0; row < this.grid[column].length; ++row) {
               // Each grid cell is drawn at column times tile width and row times tile height.
               signalLossSprites.drawFrame(graphics, this.grid[column][row], column * signalLossSprites.width(0), row * signalLossSprites.height(0), 20);
            }
         }

         if (this.frame >= 20) {
            graphics.setColor(0);
            // A band 2 * gridReveal tall, centred, covers the grid as it grows; text and soft keys
            // appear only once it reaches half the screen height.
            graphics.fillRect(0, (this.screenHeight >> 1) - this.gridReveal, this.screenWidth, this.gridReveal << 1);
            if (this.gridReveal >= this.screenHeight >> 1) {
               levelEndSprites.drawFrame(graphics, 0, this.screenWidth >> 1, 44, 17);
               TextList.draw(graphics, largeFont, this.pendingItems, 10, this.lineHeight, this.screenWidth >> 1, 95, (byte)33, 0);
               this.drawSoftKeys(graphics, "retry", "menu");
            }
         }
         break;
      case 20:
         graphics.setColor(0);
         graphics.fillRect(0, 12, this.screenWidth, 12);
         largeFont.draw(graphics, "ENTER YOUR NAME", this.screenWidth >> 1, 14, (byte)33);

         // Seven slots 20 pixels wide on a 21-pixel pitch starting at x 15; slot 0 is centred at x
         // 25, which the arrows and the letter use.
         for(int slot = 0; slot < 7; ++slot) {
            graphics.setColor(0);
            graphics.fillRect(15 + slot * 21, 60, 20, 20);
            if (slot == this.selection) {
               if (this.counter % 4 != 0) {
                  graphics.setColor(6250335);
                  graphics.fillRect(15 + slot * 21, 60, 20, 20);
               }

               graphics.setColor(6250335);

               // arrows above and below the selected letter
               for(int line = 0; line < 6; ++line) {
                  // The upper arrow's row width is 2 * line + 1, from 1 pixel at y 52 to 11 at y
                  // 57; the lower arrow mirrors it, from 11 at y 82 to 1 at y 87.
                  graphics.fillRect(15 + slot * 21 + 10 - line, line + 52, line * 2 + 1, 1);
                  graphics.fillRect(15 + slot * 21 + 10 - (6 - line - 1), line + 82, 2 * (6 - line - 1) + 1, 1);
               }
            }

            largeFont.draw(graphics, new StringBuffer().append("").append(this.nameBuffer.charAt(slot)).toString(), 15 + slot * 21 + 10, 70, (byte)36);
         }

         // The score shown matches what state 20 will record for the mode.
         if (this.gameMode == 0) {
            smallFont.draw(graphics, new StringBuffer().append(this.texts[0][21]).append(" : ").append(this.score).toString(), this.screenWidth >> 1, 110, (byte)33);
         } else if (this.gameMode == 1) {
            smallFont.draw(graphics, new StringBuffer().append(this.texts[0][21]).append(" : ").append(this.roundScore).toString(), this.screenWidth >> 1, 110, (byte)33);
         }

         this.drawSoftKeys(graphics, this.texts[0][4], this.texts[0][1]);
         break;
      case 21:
         for(int column = 0; column < this.grid.length; ++column) {
            for(int row = 0; row < this.grid[column].length; ++row) {
               signalLossSprites.drawFrame(graphics, this.grid[column][row], column * signalLossSprites.width(0), row * signalLossSprites.height(0), 20);
            }
         }

         if (this.frame >= 20) {
            graphics.setColor(0);
            graphics.fillRect(0, (this.screenHeight >> 1) - this.gridReveal, this.screenWidth, this.gridReveal << 1);
            if (this.gridReveal >= this.screenHeight >> 1) {
               classicEndSprites.drawFrame(graphics, 0, this.screenWidth >> 1, this.screenHeight >> 1, 3);
               if (this.counter % 4 != 0) {
                  largeFont.draw(graphics, "press 5", this.screenWidth >> 1, this.screenHeight - 2, (byte)34);
               }
            }
         }
         break;
      case 22:
         this.drawBouncers(graphics);
         TextList.draw(graphics, smallFont, this.pendingItems, 10, this.lineHeight, this.screenWidth >> 1, 30, (byte)33, 0);
         graphics.setColor(0);
         // The highlight box sits around the text row at y 110 or y 140.
         if (this.selection == 0) {
            graphics.drawRect(10, 105, this.screenWidth - 20, 20);
         } else {
            graphics.drawRect(10, 135, this.screenWidth - 20, 20);
         }

         smallFont.draw(graphics, "life saver", this.screenWidth >> 1, 110, (byte)33);
         smallFont.draw(graphics, "blast ball", this.screenWidth >> 1, 140, (byte)33);
         this.drawSoftKeys(graphics, "select", null);
         break;
      case 23:
         // Redraws the playfield without the HUD, the preview or the banner during the level-clear
         // pause.
         graphics.setColor(6250335);
         graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
         this.drawBouncers(graphics);
         graphics.setColor(16777215);
         graphics.fillRect(0, 0, 320, 240);
         graphics.setColor(0);
         graphics.drawRect(0, 0, 320, 240);
         graphics.setColor(0);
         graphics.drawLine(0, groundRow, 320, groundRow);
         graphics.drawLine(this.cannonX, this.cannonY, this.cannonX - this.aimX, this.cannonY - this.aimY);
         if (this.shot != null) {
            this.shot.draw(graphics);
         }

         for(int index = 0; index < balls.size(); ++index) {
            FixedPoint[] ball = (FixedPoint[])balls.elementAt(index);
            drawBall(graphics, ball[0], ball[1], ball[2], ball[3]);
         }

         graphics.setColor(0);
         graphics.fillRect(0, groundRow, 50, 240 - groundRow);
         graphics.fillRect(270, groundRow, 50, 240 - groundRow);
         break;
      default:
         break;
      }

   }

   /**
    * Draws an outline disc of the full radius, then a fill disc inset by 1 pixel; e.g. x 100 and
    * radius 7 give an outline at 93 that is 14 wide and a fill at 94 that is 12 wide. Type 4, and
    * any type not matched, keeps the outline colour, so the ball reads as solid.
    */
   private static void drawBall(Graphics graphics, FixedPoint x, FixedPoint y, FixedPoint radius, FixedPoint type) {
      graphics.setColor(0);
      graphics.fillArc((int)x.minus(radius).toInt(), (int)y.minus(radius).toInt(), (int)radius.times(2L).toInt(), (int)radius.times(2L).toInt(), 0, 360);
      if (type.isEqual(FixedPoint.ONE)) {
         graphics.setColor(16777215);
      } else if (type.isEqual(FixedPoint.TWO)) {
         graphics.setColor(13290186);
      } else if (type.isEqual(FixedPoint.THREE)) {
         graphics.setColor(6250335);
      } else if (type.isEqual(FixedPoint.FOUR)) {
         graphics.setColor(0);
      } else if (type.isEqual(FixedPoint.FIVE)) {
         graphics.setColor(16768512);
      }

      graphics.fillArc((int)x.minus(radius).toInt() + 1, (int)y.minus(radius).toInt() + 1, (int)radius.times(2L).toInt() - 2, (int)radius.times(2L).toInt() - 2, 0, 360);
   }

   /**
    * gameMode 0 uses the level's pattern row and 1 uses the classic row. Any other value adds
    * nothing.
    */
   private void fillBag() {
      // Appends a whole pattern row of ten entries without clearing the bag; its callers run it
      // only on a new vector or an empty bag.
      if (this.gameMode == 0) {
         for(int index = 0; index < this.levelPatterns[this.level].length; ++index) {
            bag.addElement(new Byte(this.levelPatterns[this.level][index]));
         }
      } else if (this.gameMode == 1) {
         for(int index = 0; index < this.classicPattern.length; ++index) {
            bag.addElement(new Byte(this.classicPattern[index]));
         }
      }

   }

   /**
    * Picks a random entry and removes it, dealing without replacement; both callers make sure the
    * bag is not empty first.
    */
   private void drawNext() {
      int index = RandomUtil.between(0, bag.size() - 1);
      this.nextType = ((Byte)bag.elementAt(index)).byteValue();
      bag.removeElementAt(index);
   }

   /**
    * Puts the banner fully above the screen in phase 0, so it slides down again over the next 10
    * even ticks.
    */
   private void resetDrop() {
      this.dropPhase = 0;
      this.dropTimer = 0;
      this.dropOffset = -20;
   }

   /**
    * New position arrays are sized by bounceDx, so all five bouncer arrays stay parallel;
    * positions are random within the screen minus the 20-pixel diameter, and velocities are not
    * reset.
    */
   private void initBouncers() {
      this.bounceX = new int[this.bounceDx.length];
      this.bounceY = new int[this.bounceDx.length];

      for(int index = 0; index < this.bounceDx.length; ++index) {
         int randomX = RandomUtil.between(0, this.screenWidth - 20);
         this.bounceX[index] = randomX;
         int randomY = RandomUtil.between(0, this.screenHeight - 20);
         this.bounceY[index] = randomY;
      }

   }

   /**
    * Moves each bouncer and reflects it at the edges, clamping into 0 to screen size minus 20;
    * e.g. x 5 with dx -9 becomes -4, is clamped to 0, and dx becomes 9.
    */
   private void moveBouncers() {
      for(int index = 0; index < this.bounceX.length; ++index) {
         this.bounceX[index] += this.bounceDx[index];
         this.bounceY[index] += this.bounceDy[index];
         if (this.bounceX[index] < 0) {
            this.bounceX[index] = 0;
            this.bounceDx[index] = (byte)(-this.bounceDx[index]);
         } else if (this.bounceX[index] > this.screenWidth - 20) {
            this.bounceX[index] = this.screenWidth - 20;
            this.bounceDx[index] = (byte)(-this.bounceDx[index]);
         }

         if (this.bounceY[index] < 0) {
            this.bounceY[index] = 0;
            this.bounceDy[index] = (byte)(-this.bounceDy[index]);
         } else if (this.bounceY[index] > this.screenHeight - 20) {
            this.bounceY[index] = this.screenHeight - 20;
            this.bounceDy[index] = (byte)(-this.bounceDy[index]);
         }
      }

   }

   /**
    * Each bouncer is a 20-pixel disc with an 18-pixel disc inset by 1 pixel on top.
    */
   private void drawBouncers(Graphics graphics) {
      for(int index = 0; index < this.bounceDx.length; ++index) {
         if (this.bounceColor[index] == 0) {
            graphics.setColor(13290186);
            graphics.fillArc(this.bounceX[index], this.bounceY[index], 20, 20, 0, 360);
            graphics.setColor(16777215);
            graphics.fillArc(this.bounceX[index] + 1, this.bounceY[index] + 1, 18, 18, 0, 360);
         } else {
            graphics.setColor(0);
            graphics.fillArc(this.bounceX[index], this.bounceY[index], 20, 20, 0, 360);
            graphics.setColor(13290186);
            graphics.fillArc(this.bounceX[index] + 1, this.bounceY[index] + 1, 18, 18, 0, 360);
         }
      }

   }

   /**
    * Rows are 20 pixels apart from y; the selected row gets a filled bar at x 70, 180 wide and 14
    * tall starting 3 pixels above, and is drawn in the large font, the others in the small font.
    */
   private void drawMenu(Graphics graphics, String[] items, int x, int y, byte anchor) {
      for(int index = 0; index < items.length; ++index) {
         if (index == this.selection) {
            graphics.setColor(0);
            graphics.fillRect(70, y - 3 + index * 20, 180, 14);
            largeFont.draw(graphics, items[index], x, y + index * 20, (byte)33);
         } else {
            smallFont.draw(graphics, items[index], x, y + index * 20, (byte)33);
         }
      }

   }
}
