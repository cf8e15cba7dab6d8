import java.util.Random;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * Game canvas. keyProc() dispatches the last key in keyCode on the current screen in state, so
 * number keys and soft or navigation codes share each switch.
 */
public class XSportsCvs extends Canvas implements Runnable {
    private Font font;
    public XSports xs;
    public Player player;
    private int mode;
    private int menuIndex = 0;
    private int menuCursor = 0;
    private int selectedIndex = 0;
    public Graphics g;

    private XSportsRms recordStore;
    private Random random;

    public short keyCode;

    public static String gmgEnabled;
    public static String urlEnabled;

    public static int gmgIndex = 0;

    public static String[] url;

    /**
     * Highlight y position on the partner screen, either 300 or 330.
     */
    public static int gmgSelect = 300;

    public static int gmgimg1 = 0;

    public static int imgCountInt = 0;



    // --- Instance fields ---
    private Image background;
    private Image[] images;
    private Font smallFont;
    private Font largeFont;
    private Font boldFont;
    private boolean paused;
    private byte[] buffer;
    private short[][] shortTable;
    private short[][][] animFrames;
    private short[][] coords;
    private short[][][] altPoints;
    private short[][][] animFrames2;
    private byte[][] byteTable2;
    private byte[] animCounts;
    private byte[][] animFrameIndices;
    private byte[] animData;
    private byte[] animIds;
    private byte[][] carData;
    private String[] labels;
    public final String[] LANG_RES;
    private byte[] stageFlags;
    private byte[][] sequences;
    private int[] slotIds;
    private int[] bestScores;
    private boolean[] activeFlags;
    private boolean[] doneFlags2;
    private boolean[] boostFlags;
    private boolean[] visibleFlags;
    private boolean[] enabledFlags;
    private boolean[] checkFlags;
    private byte[][] blobs;
    private byte[] blobSizes;
    private int[][] actionQueue;
    private int[][] effects;
    private int[] chosenIds;
    private byte langIndex;
    private int pendingState;
    private int cursor;
    private int coinCount;
    private int bgMode;
    private int animTick2;
    private boolean canPrev;
    private boolean canNext;
    private int bestTime;
    private byte state;
    private byte cursorDir;
    private byte carSelect;
    private byte gameOverState;
    private byte gameMode;
    private byte quitRequest;
    private byte difficulty;
    private int selectedItem;
    private boolean confirmDialog;
    private byte cursorIndex;
    private int winCount;
    private int bonusTimer;
    private int ballX2;
    private int ballY2;
    private int configE;
    private int coins;
    private byte gameMode2;
    private boolean demoMode;
    private byte phase;
    private byte baseIndex;
    private byte actionId;
    private int combo;
    private boolean bgmPlaying;
    private int cursorSlot;
    private boolean fireHeld;
    private boolean soundOn;
    private byte savedByte0;
    private boolean brakeHeld;
    private boolean hasMusic;
    private int nitroTimer;
    private boolean fade;
    private boolean crashed;
    private byte currentLevel;
    private byte levelIndex;
    private byte cursor2;
    private boolean hasSave;
    private byte endFrame;
    private boolean armed;
    private boolean goalScored;
    private int phaseFlag;
    private int pendingDelay;
    private byte flagIndex;
    private byte flagValue;
    private byte helpPage;
    private byte counterB;
    private byte debrisCount;
    private byte counterC;
    private byte freeQueue;
    private int elapsed;
    private Image[] bottomBars;
    /**
     * Highlight y position on the language screen, not a language index.
     */
    public static int langSelect = 0;
    private boolean busy2;
    public boolean hidenoty;
    private boolean fadeIn;
    private boolean overlayFlip;
    private Image[] overlayImages;
    private int fadeAlpha;
    private int fadePhase;
    private int transitionTimer;
    private byte animMode;
    private Image backImage;
    private int clockTicks;
    private Image bannerImage3;
    private Image backImage2;
    private Image portraitImage;
    private Image[] helpArrows;

    public void keyProc() {
        // A non-negative transitionTimer means a screen change is still running, and all keys are
        // dropped until it ends.
        if (transitionTimer >= 0) return;
        // demoMode stays true while the key is being handled and is cleared at the end; the early
        // return above leaves it untouched.
        demoMode = true;

        switch (state) {
            // language selection
            case -3:
                switch (keyCode) {
                    case -1:
                    case 50:
                        // langSelect is the y position of the highlight, not an index. The three
                        // rows sit 30 pixels apart starting at half of (400 - bar height). For a
                        // 100-pixel bar the rows are 150, 180 and 210, and up from 150 wraps to
                        // 210.
                        if (langSelect <= (400 - this.bottomBars[0].getHeight()) / 2) {
                            langSelect = 60+((400 - this.bottomBars[0].getHeight()) / 2);
                        } else {
                            langSelect -= 30;
                        }
                        break;
                    case -5:
                    case -6:
                    case 53:
                        // Only exact row positions pick indices 0 and 1; any other langSelect
                        // value, including one never moved onto a row, selects index 2.
                        if (langSelect == (400 - this.bottomBars[0].getHeight()) / 2) {
                            langIndex = 0;
                        } else if (langSelect == 30+((400 - this.bottomBars[0].getHeight()) / 2)) {
                            langIndex = 1;
                        } else {
                            langIndex = 2;
                        }
                        // Prices are set up after langIndex is chosen and before the next state is
                        // entered.
                        initItemPrices();
                        setState2((byte)-2);
                        break;
                    case -2:
                    case 56:
                        if (langSelect >= 60+((400 - this.bottomBars[0].getHeight()) / 2)) {
                            langSelect = (400 - this.bottomBars[0].getHeight()) / 2;
                        } else {
                            langSelect += 30;
                        }
                        break;
                    default:
                        break;
                }
                break;

            // sound on/off prompt
            case -2:
                // Keys count only once fadePhase reaches 4. Both choices reset fadePhase and
                // fadeAlpha so the next screen starts its fade from zero.
                if (fadePhase == 4) {
                    switch (keyCode) {
                        case -16:
                            SoundStop();
                            try {
                                // A Player state of 0 is CLOSED in the Mobile Media API, so only
                                // an open player is closed. Errors are swallowed so that exit() is
                                // always reached.
                                if (player != null && player.getState() != 0) {
                                    player.close();
                                    player = null;
                                }
                            } catch (Exception e) {
                            }
                            this.xs.exit();
                            break;
                        case -5:
                        case -6:
                            // hasMusic and nitroTimer together mark music as on; the Options
                            // screen later mirrors nitroTimer into savedByte0.
                            hasMusic = true;
                            nitroTimer = 1;

                            // Tables load only while still null, so returning to this prompt does
                            // not reload them. Both choices load the same set and differ only in
                            // the music flags.
                            if (animFrames == null) {
                                animFrames = loadShortTable("t", animFrames, 6);
                            }

                            if (altPoints == null) {
                                altPoints = loadShortTable("s", altPoints, 29);
                            }

                            if (animFrames2 == null) {
                                animFrames2 = loadShortTable("a", animFrames2, 29);
                            }

                            if (byteTable2 == null) {
                                byteTable2 = loadByteTable("i", byteTable2, 29);
                            }

                            if (animFrameIndices == null) {
                                animFrameIndices = loadByteTable("d", animFrameIndices, 29);
                            }

                            setState2((byte) 0);
                            fadePhase = 0;
                            fadeAlpha = 0;
                            break;

                        case -7:
                            if (animFrames == null) {
                                animFrames = loadShortTable("t", animFrames, 6);
                            }

                            if (altPoints == null) {
                                altPoints = loadShortTable("s", altPoints, 29);
                            }

                            if (animFrames2 == null) {
                                animFrames2 = loadShortTable("a", animFrames2, 29);
                            }

                            if (byteTable2 == null) {
                                byteTable2 = loadByteTable("i", byteTable2, 29);
                            }

                            if (animFrameIndices == null) {
                                animFrameIndices = loadByteTable("d", animFrameIndices, 29);
                            }
                            hasMusic = false;
                            nitroTimer = 0;
                            setState2((byte) 0);
                            fadePhase = 0;
                            fadeAlpha = 0;
                            break;

                        default:
                            break;
                    }
                }
                break;

            case 0:
                switch (keyCode) {
                    case -16:
                        SoundStop();
                        try {
                            if (player != null && player.getState() != 0) {
                                player.close();
                                player = null;
                            }
                        } catch (Exception ex) {
                        }
                        this.xs.exit();
                        break;
                    default:
                        setState2((byte) 2);
                        break;
                }
                break;

            case 1:
                setState2((byte)2);
                break;

            // main menu
            case 2:
                switch (keyCode) {
                    case -16:
                        // -16 toggles the quit dialog. Its images load on opening and are dropped
                        // on closing; slot 0 stays null.
                        if (!fadeIn) {
                            fadeIn = true;
                            overlayFlip = false;
                            overlayImages = new Image[5];
                            overlayImages[0] = null;
                            overlayImages[1] = loadImage("/"+LANG_RES[langIndex]+"quit.png");
                            overlayImages[2] = loadImage("/"+LANG_RES[langIndex]+"img_yes_no_str_1.png");
                            overlayImages[3] = loadImage("/"+LANG_RES[langIndex]+"img_yes_no_str_0.png");
                            overlayImages[4] = loadImage("/img_cursor_0.png");
                        }else {
                            fadeIn = false;
                            overlayImages = null;
                        }
                        break;

					case -5:
					case 53:
						if(!fadeIn){
							switch(carSelect) {
		                         case 0:
		                             setState2((byte) 3);
		                            break;

		                         case 1:
		                             gameMode = 0;
		                             setState2((byte) 4);
		                             break;
		                         case 2:
		                             gameMode = 2;
		                             setState2((byte) 4);
		                             break;
		                         case 3:
		                        	 // Entry 3 does nothing when gmgEnabled is "false"; any other
		                        	 // value opens state 19 with gmgIndex reset.
		                        	 if (!gmgEnabled.equals("false")) {
		                        		 gmgIndex =0;
		                        		 setState2((byte) 19);
		                        	 }
		                        	break;
		                         case 4:
		                             setState2((byte) 9);
		                            break;

		                         case 5:
		                             setState2((byte) 12);
		                            break;

		                         case 6:
		                             setState2((byte) 14);
		                            break;

		                         case 7:
		                             setState2((byte) 15);
		                            break;

		                         case 8:
		                             if (!fadeIn) {
			                             fadeIn = true;
			                             overlayFlip = false;
			                             overlayImages = new Image[5];
			                             overlayImages[0] = null;
			                             overlayImages[1] = loadImage("/"+LANG_RES[langIndex]+"quit.png");
			                             overlayImages[2] = loadImage("/"+LANG_RES[langIndex]+"img_yes_no_str_1.png");
			                             overlayImages[3] = loadImage("/"+LANG_RES[langIndex]+"img_yes_no_str_0.png");
			                             overlayImages[4] = loadImage("/img_cursor_0.png");
		                             }else {
		                            	 if(overlayFlip) {
			                            	this.SoundStop();
											try {
												if (this.player != null && this.player.getState() != 0) {
													this.player.close();
													this.player = null;
												}
											} catch (Exception e) {
											}
											this.xs.exit();
		                            	 }else {
		                            		 fadeIn = false;
		                            		 overlayImages = null;
		                            	 }
		                             }
		                            break;
		                         default:
		                            break;
		                     }
						}else {
							// With the dialog open, Fire acts on the dialog only: overlayFlip true
							// means yes and exits, false closes it.
							if(overlayFlip) {
								this.SoundStop();
								try {
									if (this.player != null && this.player.getState() != 0) {
										this.player.close();
										this.player = null;
									}
								} catch (Exception e) {
								}
								this.xs.exit();
                       	 }else {
                       		 fadeIn = false;
                       		 overlayImages = null;
                       	 }
						}
                        break;

                    case -3:
                    case -4:
                    case 52:
                    case 54:
                    	// Left and right only flip the yes/no choice, and only while the quit
                    	// dialog is open.
                    	if(fadeIn) {
                    		if(!overlayFlip) {
                    			overlayFlip = true;
                    		}else {
                    			overlayFlip = false;
                    		}
                    	}
                        break;

                    case -1:
                    case 50:
                    	if(!fadeIn) {
                    		// The highlight flag moves with carSelect: the old entry is cleared
                    		// before the move and the new one set after the wrap.
                    		boostFlags[carSelect] = false;
	                        carSelect--;
	                        // Entry 3 is skipped when gmgEnabled is "false", so up from 4 lands on
	                        // 2 and down from 2 lands on 4. gmgEnabled must be non-null here.
	                        if (gmgEnabled.equals("false") && carSelect == 3) {
	                            carSelect--;
	                        }
	                        if (carSelect < 0) {
	                            carSelect = 8;
	                        }
	                        boostFlags[carSelect] = true;
                    	}
                        break;

                    case -2:
                    case 56:{
                    	if(!fadeIn) {
                    		boostFlags[carSelect] = false;
	                        carSelect++;
	                        if (gmgEnabled.equals("false") && carSelect == 3) {
	                            carSelect++;
	                        }
	                        if (carSelect > 8) {
	                            carSelect = 0;
	                        }
	                        boostFlags[carSelect] = true;
                    	}
                        break;
                    }
                    default:
                        break;
                }
                break;

            case 3:
                switch (keyCode) {
                    case -16:
                    case -7:
                        setState2((byte) 2);
                        break;

                    case -5:
                        switch (gameOverState) {
                            case 0:
                            		// hasSave is a yes/no confirmation on this screen. While it is
                            		// set, up and down move its choice through selectMenuItem().
                            		// activeFlags[0] confirms, activeFlags[1] closes the prompt,
                            		// and neither returns to the main menu.
                            		if (hasSave) {
                            			if (activeFlags[0]) {
                                            resetGame();
                                            gameMode = 1;
                                            setState2((byte) 18);
                                            // The slot writes come before loadConfig() and
                                            // saveData(), so anything those calls read from
                                            // recordStore.data already sees the reset values:
                                            // slots 4 to 7 become -1, the others 0, and slot 3
                                            // becomes 1.
                                            recordStore.data[4] = -1;
                                            recordStore.data[5] = -1;
                                            recordStore.data[6] = -1;
                                            recordStore.data[7] = -1;
                                            recordStore.data[9] = 0;
                                            recordStore.data[12] = 0;
                                            recordStore.data[13] = 0;
                                            recordStore.data[14] = 0;
                                            recordStore.data[16] = 0;
                                            recordStore.data[3] = 1;
                                            loadConfig();
                                            saveData();
                                        } else if (activeFlags[1]) {
                                            hasSave = false;
                                        }else setState2((byte) 2);
									}else {
        								// Option 0 resumes when soundOn is set, using sub-state 4
        								// if bonusTimer is positive and 2 otherwise. Without
        								// soundOn it asks for confirmation first.
        								if(soundOn) {
        					                    if(bonusTimer > 0){
        					                    	playMidi("/0.mid", 1);
										            gameMode = 1;
										            setState2((byte) 4);
										            setSubState((byte) 4);
        					                    }else{
										            playMidi("/0.mid", 1);

										            gameMode = 1;
									                setState2((byte) 4);
									                setSubState((byte) 2);
        					                    }
        					            }else {
        					            	hasSave = true;
        					            }
									}

                                break;

                            case 1:
                            		if (hasSave) {
                            			if (activeFlags[0]) {
                                            resetGame();
                                            gameMode = 1;
                                            setState2((byte) 18);
                                            recordStore.data[4] = -1;
                                            recordStore.data[5] = -1;
                                            recordStore.data[6] = -1;
                                            recordStore.data[7] = -1;
                                            recordStore.data[9] = 0;
                                            recordStore.data[12] = 0;
                                            recordStore.data[13] = 0;
                                            recordStore.data[16] = 0;
                                            recordStore.data[3] = 1;
                                            loadConfig();
                                            saveData();
                                        } else if (activeFlags[1]) {
                                            hasSave = false;
                                        }else setState2((byte) 2);
									}else {
        								// Option 1 asks for confirmation only when soundOn is set;
        								// otherwise it resets at once.
        								if(soundOn) {
        					                    hasSave = true;
        					            }else {
        					                resetGame();
							                gameMode = 1;
							                setState2((byte) 18);
							                recordStore.data[4] = -1;
							                recordStore.data[5] = -1;
							                recordStore.data[6] = -1;
							                recordStore.data[7] = -1;
							                recordStore.data[9] = 0;
							                recordStore.data[12] = 0;
							                recordStore.data[13] = 0;
							                recordStore.data[14] = 0;
							                recordStore.data[16] = 0;
							                recordStore.data[3] = 1;
							             	loadConfig();
							                saveData();
        					            }
									}

                                break;

                            case 2:
                                setState2((byte) 2);
                                break;

                            default:
                                break;
                        }
                        break;

                    case -1:
                    case 50:
                    	if (hasSave) {
                    		selectMenuItem();
						}else {
							visibleFlags[gameOverState] = false;
	                        gameOverState--;
	                        if (gameOverState < 0) {
	                            gameOverState = 2;
	                        }
	                        visibleFlags[gameOverState] = true;
						}
                        break;

                    case -2:
                    case 56:
                    	if (hasSave) {
                    		selectMenuItem();
						}else {
							visibleFlags[gameOverState] = false;
	                        gameOverState++;
	                        if (gameOverState > 2) {
	                            gameOverState = 0;
	                        }
	                        visibleFlags[gameOverState] = true;
						}
                        break;

                    default:
                        break;
                }
                break;

            case 4:
                // While hidenoty is set, this screen ignores all keys.
                if(!hidenoty){
                    switch (keyCode) {
                        case -16:
                        case -7:
                            if (gameMode == 2) {
                                setState2((byte) 2);
                            } else if (gameMode == 0) {
                                setState2((byte) 2);
                            } else if (gameMode == 1 && quitRequest == 5) {
                                setState2((byte) 2);
                                if (hasMusic) {
                                    playMidi("/6.mid", Integer.MAX_VALUE);
                                }
                            }
                            break;

                        case -5:
                            switch (gameMode) {
                                case 0:
                                    if (!bgmPlaying) {
                                        SoundStop();
                                        resetGame2();
                                        // The value passed to setState() is chosen before
                                        // setState2(5) enters the in-game state: 4 when any slot
                                        // is set, 0 otherwise.
                                        if (hasAnySlotSet()) {
                                            setState((byte) 4);
                                        } else {
                                            setState((byte) 0);
                                        }
                                        setState2((byte) 5);
                                    } else {
                                        setState2((byte) 2);
                                    }
                                    break;

                                case 1:
                                    switch (quitRequest) {
                                        case 0:
                                            setSubState((byte) 1);
                                            break;
                                        case 1:
                                            setSubState((byte) 2);
                                            break;
                                        case 2:
                                            setSubState((byte) 3);
                                            break;
                                        case 3:
                                            // Needs pendingState to equal endFrame. The first Fire
                                            // only arms; a later Fire acts only once goalScored is
                                            // set, and goes to state 17 when cursorDir is 17.
                                            if (pendingState == endFrame) {
                                                if (!armed) {
                                                    armed = true;
                                                } else if (goalScored) {
                                                    if (cursorDir == 17) {
                                                        setState2((byte) 17);
                                                    } else {
                                                        setSubState((byte) 5);
                                                    }
                                                }
                                            }
                                            break;
                                        case 4:
                                            setSubState((byte) 0);
                                            break;
                                        case 5:
                                            SoundStop();
                                            fireHeld = true;
                                            resetGame2();
                                            if (hasAnySlotSet()) {
                                                setState((byte) 4);
                                            } else {
                                                setState((byte) 0);
                                            }
                                            setState2((byte) 5);
                                            break;
                                        case 6:
                                            // clockTicks steps down one value per Fire, from 100
                                            // to 99 and from 99 to 0; only other values move on to
                                            // sub-state 1. From 100 it takes three presses.
                                            switch (clockTicks) {
                                                case 99:
                                                    clockTicks = 0;
                                                    break;
                                                case 100:
                                                    clockTicks = 99;
                                                    break;
                                                default:
                                                    setSubState((byte) 1);
                                                    break;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;

                                case 2:
                                    if (stageFlags[bestTime] == 1) {
                                        SoundStop();
                                        resetGame2();
                                        setState((byte) 0);
                                        setState2((byte) 5);
                                    }
                                    break;

                                default:
                                    break;
                            }
                            break;

                        case -4:
                        case 54:
                            // Direction keys move the cursor only when isModeTwo() holds; up and
                            // down fall back to toggling the selection in mode 0.
                            if (isModeTwo()) {
                                moveCursor(3);
                                updateCursor();
                            }
                            break;

                        case -3:
                        case 52:
                            if (isModeTwo()) {
                                moveCursor(2);
                                updateCursor();
                            }
                            break;

                        case -2:
                        case 56:
                            if (isModeTwo()) {
                                moveCursor(1);
                                updateCursor();
                            } else if (gameMode == 0) {
                            	toggleSelection();
                            }
                            break;

                        case -1:
                        case 50:
                            if (isModeTwo()) {
                                moveCursor(0);
                                updateCursor();
                            } else if (gameMode == 0) {
                            	toggleSelection();
                            }
                            break;

                        case 35:
                        	if (isModeTwo()) {
                            }
                        	break;

                        default:
                            break;
                    }
                }
                break;

            // in-game, handled by sub state
            case 5:
                switch (difficulty) {
                    case 1: {
                        // Subtracting '0' (48) maps the number keys to 0..9, e.g. key '7' (55)
                        // gives 7. Soft and navigation codes go negative and are rejected by the
                        // range check.
                        int digit = keyCode - 48;
                        // While phase is 7, only digit entry is handled; the break leaves this
                        // case, so every other key, back included, does nothing.
                        if (phase == 7) {
                            if (digit >= 0 && digit <= 9 && combo == 0) {
                                recordValue(digit);
                                checkPatterns();
                            }
                            break;
                        }
                        switch (keyCode) {
                            case -16:
                            case -7:
                                switch (gameMode) {
                                    case 0:
                                        // In modes 0 and 1, leaving is allowed only while elapsed
                                        // is at most 87; mode 2 can always leave.
                                        if (elapsed <= 87) {
                                            stopTimer();
                                            setState2((byte) 2);
                                        }
                                        break;
                                    case 1:
                                        if (elapsed <= 87) {
                                            stopTimer();
                                            setState2((byte) 2);
                                        }
                                        break;
                                    case 2:
                                        stopTimer();
                                        setState2((byte) 2);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            // The corner number keys feed handleFireKey (7, 1, 9, 3 give 0, 1, 2,
                            // 3) and only while canPrev is set. Keys 4 and 6 go to handleMenuKey
                            // only while canNext is set.
                            case 49:
                                if (canPrev) {
                                    handleFireKey((byte) 1);
                                }
                                break;
                            case 51:
                                if (canPrev) {
                                    handleFireKey((byte) 3);
                                }
                                break;
                            case 52:
                                if (canNext) {
                                    handleMenuKey((byte) 0);
                                }
                                break;
                            case 53:
                                // Key 5 adds health only when the current kind is not special and
                                // cursorIndex is not 0.
                                if (!isKindSpecial() && cursorIndex != 0) {
                                    addHealth(2);
                                }
                                break;
                            case 54:
                                if (canNext) {
                                    handleMenuKey((byte) 1);
                                }
                                break;
                            case 55:
                                if (canPrev) {
                                    handleFireKey((byte) 0);
                                }
                                break;
                            case 57:
                                if (canPrev) {
                                    handleFireKey((byte) 2);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    }

                    case 4:
                        if (keyCode == -5) {
                            if (gameMode == 1) {
                                setState((byte) 5);
                            } else {
                                setState((byte) 0);
                            }
                        }
                        break;

                    case 5:
                        if (keyCode == -5) {
                            resetGame2();
                            setState((byte) 0);
                        }
                        break;

                    case 6:
                    	if (mode >= 2) {
                            if (keyCode == -1) {
                                if (counterB > 0) {
                                    --counterB;
                                    fillSlotWindow();
                                }
                            } else if (keyCode == -2) {
                                // The list shows seven rows with counterB as the top one, so it
                                // scrolls only while a row remains below the window. With
                                // debrisCount 10, counterB stops at 3, showing rows 3 to 9.
                                if (counterB + 7 < debrisCount) {
                                    ++counterB;
                                    fillSlotWindow();
                                }
                            } else if (keyCode == -5) {
                                if (fireHeld) {
                                	 // chosenIds[0] == -1 means nothing was chosen, so Fire
                                	 // returns to sub-state 5 and clears fireHeld instead of
                                	 // moving on to the queue view.
                                	 if(chosenIds[0] == -1){
                                		 fireHeld = false;
                                         setState(((byte) 5));
                                     }else {
                                    	 setState(((byte) 7));
                                     }
                                } else {
                                    setState2((byte) 6);
                                }
                            }
                        }
                        break;

                    case 7:
                        if (keyCode == -1) {
                            if (counterC > 0) {
                                --counterC;
                                fillQueueWindow();
                            }
                        } else if (keyCode == -2) {
                            // Same seven-row window as the list above, bounded by freeQueue.
                            if (counterC + 7 < freeQueue) {
                                ++counterC;
                                fillQueueWindow();
                            }
                        } else if (keyCode == -5) {
                            fireHeld = false;
                            setState(((byte) 5));
                        }
                        break;

                    default:
                        break;
                }
                break;

            case 6:
				if(keyCode == -5) {
                	switch (gameMode) {
                    case 1:
                        // Two waits: the first needs pendingDelay to reach 10, then pendingDelay
                        // is reset to -1 so the second wait of 4 counts again from the start.
                        if (phaseFlag == 0) {
                            if (pendingDelay >= 10) {
                                phaseFlag = 1;
                                pendingDelay = -1;
                                levelIndex = currentLevel;
                            }
                        } else {
                            if (pendingDelay >= 4) {
                            	if(!bgmPlaying){
	                                // advanceTurn() runs before the snapshot, so the fields
	                                // written to slots 8 to 16 include whatever it changes.
	                                // DataSave(true) writes them before the next screen shows.
	                                advanceTurn();
	                                recordStore.data[8] = winCount;
	                                recordStore.data[9] = bonusTimer;
	                                recordStore.data[10] = ballX2;
	                                recordStore.data[11] = ballY2;
	                                recordStore.data[12] = countCleared();
	                                recordStore.data[13] = currentLevel;
	                                recordStore.data[14] = configE;
	                                recordStore.data[16] = coins;
	                                recordStore.DataSave(true);
	                                setState2((byte) 11);
                            	}else{
                            		setState2((byte) 9);
                            	}
                            }
                        }
                        break;
                    case 0:
                        if (pendingDelay >= 4) {
                        	if(!bgmPlaying){
                        		setState2((byte) 8);
                        	}else{
                        		setState2((byte) 9);
                        	}
                        }
                        break;
                    default:
                        break;
                	}
				}else if(keyCode == -2||keyCode == -1||keyCode == 50||keyCode == 56) {
                	switch (gameMode) {
                    case 0:
                        if (pendingDelay >= 4) {
                        	toggleSelection();
                        }
                        break;

                    case 1:
                        if (phaseFlag == 1 && pendingDelay >= 4) {
                        	toggleSelection();
                        }
                        break;
                    default:
                        break;
                	}
				}
                break;

            case 7:
                if (keyCode == -5) {
                    setState2((byte) 10);
                } else if (keyCode == -4||keyCode == 54) {
                    // pendingState only counts up here; the state 4 handler compares it against
                    // endFrame.
                    pendingState++;
                }
                break;

            case 8:
                if (keyCode == -16||keyCode == -7) {
                    setState2((byte) 2);
                } else if (keyCode == -5) {
                    if (activeFlags[0]) {
                        resetGame2();
                        if (hasAnySlotSet()) {
                            setState(((byte)4));
                        } else {
                            setState(((byte)0));
                        }

                        setState2((byte) 5);
                    } else if (activeFlags[1]) {
                        setState2((byte) 9);
                    } else {
                        setState2((byte) 2);
                    }
                } else if (keyCode == -2||keyCode == 56) {
                    selectMenuItem();
                } else if (keyCode == -1||keyCode == 50) {
                    selectMenuItem();
                }
                break;

            // shop
            case 9:
                // Highest option index per shop row for cursor 0..2; bgMode wraps within
                // 0..maxOption[cursor]. Row 3 is the leave row and never opens an option view, so
                // it needs no entry here.
                final byte[] maxOption = new byte[]{3, 3, 1};
                switch (keyCode) {
                    case 52:
                    case -3:
                        if(coinCount == 1 && animTick2 == 0) {
                        	bgMode--;
	                        if (bgMode < 0) {
	                        	bgMode = maxOption[cursor];
	                        }
                        }
                        break;
                    case 54:
                    case -4:
                        if(coinCount == 1 && animTick2 == 0) {
                        	bgMode++;
	                        if (bgMode > maxOption[cursor]) {
	                            bgMode = 0;
	                        }
                        }
                        break;
                    case 50:
                    case -1:
                        if (coinCount == 0) {
                            doneFlags2[cursor] = false;
                            --cursor;
                            if (cursor < 0) {
                                cursor = 3;
                            }
                            doneFlags2[cursor] = true;
                        } else {
                        	toggleSelection();
                        }
                        break;

                    case 56:
                    case -2:
                        if (coinCount == 0) {
                            doneFlags2[cursor] = false;
                            ++cursor;
                            if (cursor > 3) {
                                cursor = 0;
                            }
                            doneFlags2[cursor] = true;
                        } else {
                        	toggleSelection();
                        }
                        break;

                    // Back from the category list returns to the screen named by cursorDir (8, 6,
                    // otherwise the main menu); back from an option view only closes that view.
                    case -7:
                    case -16:
                        if (coinCount == 0) {
                            if (cursorDir == 8) {
                                setState2((byte) 8);
                            } else if (cursorDir == 6) {
                                setState2((byte) 6);
                            } else {
                                setState2((byte) 2);
                            }
                        } else {
                            coinCount = 0;
                        }
                        break;

                    case -5:
                    	if (coinCount == 0) {
							// Cursor row 3 is the leave row; the break leaves the key switch
							// without opening an option view.
							if(cursor == 3) {
								if (cursorDir == 8) {
	                                setState2((byte) 8);
	                            } else if (cursorDir == 6) {
	                                setState2((byte) 6);
	                            } else {
	                                setState2((byte) 2);
	                            }
								break;
							}
							coinCount = 1;
							bgMode = 0;
							bgmPlaying = false;
							setTabs();
							animTick2 = 0;
						} else if (bgmPlaying) {
							// A non-zero animTick2 is a result message on screen (1 too few coins,
							// 3 bought, 6 already held); the first Fire only clears it, and
							// left/right are ignored until it is cleared.
							if (animTick2 != 0) {
								animTick2 = 0;
								break;
							}
		                    // Prices indexed by [cursor][bgMode], one column per option, so each
		                    // row holds maxOption[cursor] + 1 entries. With 320 coins, buying row
		                    // 0 option 1 (300) leaves 20; 280 coins is too few and sets animTick2
		                    // to 1.
		                    short[][] levelThresholds = {{150, 300, 500, 1000},{100, 250, 450, 1000},{200, 100}};
							if (levelThresholds[cursor][bgMode] <= coins) {
								if (cursor < 2) {
		                            // For rows 0 and 1, bestScores holds the option already bought
		                            // (-1 when none), so paying twice for the same option is
		                            // refused with message 6.
		                            if (bestScores[cursor] != -1 && bestScores[cursor] == bgMode) {
                                        animTick2 = 6;
                                        break;
		                            }
									coins -= levelThresholds[cursor][bgMode];
				                    bestScores[cursor] = (byte) bgMode;
				                    animTick2 = 3;
				                    recordStore.data[16] = coins;
				                    saveSlots();
		                        }else {
		                            // Row 2 only charges for a different option: the same slot
		                            // with the same option is refused, and anything else clears
		                            // the current selection before paying.
		                            if(hasComplete()) {
		                            	if(cursorSlot == cursor) {
		                            		if(bestScores[cursorSlot] == bgMode) {
		                            			animTick2 = 6;
	                                            break;
		                            		}else {
		                            			clearSelection();
		                            			coins -= levelThresholds[cursor][bgMode];
					                            saveProgress2();
		                            		}
		                            	}else {
		                            		clearSelection();
		                            		coins -= levelThresholds[cursor][bgMode];
				                            saveProgress2();
		                            	}
		                            }else {
		                            	coins -= levelThresholds[cursor][bgMode];
	                                    saveProgress2();
		                            }
		                        }
							}else {
								animTick2 = 1;
							}
						}else {
							// Fire with the "no" choice closes the option view without buying
							// anything.
							coinCount = 0;
						}
                        break;

                    default:
                        break;
                }
                break;

            case 10:
                setState2((byte) 2);
                break;

            case 11:
            	if(keyCode == -5){
                    if (gameMode2 == 0) {
                        setState2((byte) 10);
                    } else {
                        // After a crash, fade picks state 7; otherwise state 4 resumes with
                        // sub-state 6. Without a crash it resumes with sub-state 3.
                        if (crashed) {
                            if (fade) {
                                setState2((byte) 7);
                            } else {
                                setState2((byte) 4);
                                // setSubState() follows setState2(4), so the sub-state is applied
                                // to the state just entered.
                                setSubState((byte) 6);
                            }
                        } else {
                            setState2((byte) 4);
                            setSubState((byte) 3);
                        }
                    }
            	}
                break;

            case 12:
            	// cursorDir holds the screen to return to, so this page goes back to whichever
            	// screen opened it.
            	if(keyCode == -16||keyCode == -7||keyCode == -5){
            		setState2((byte)cursorDir);
            	}
                break;

            // options
            case 14:
                if (keyCode == -16||keyCode == -7) {
                	// savedByte0 is rebuilt from nitroTimer before saving, so the stored music
                	// flag matches what is playing.
                	if(nitroTimer == 0){
                		savedByte0 = 0;
                	}else{
                		savedByte0 = 1;
                	}
                	setState2((byte)cursorDir);
                    resetAudio(false);
                    saveSettings();
                }else if (keyCode == -5) {
                	switch(selectedItem) {
        			case 0:
                        if(savedByte0 == 0){
                        	savedByte0 = 1;
                        	nitroTimer = 1;
                        }else{
                        	savedByte0 = 0;
                        	nitroTimer = 0;
                        }
                        resetAudio(false);
    					// While busy2 is set, tune 9 plays once; otherwise tune 6 repeats.
    					if(busy2)
    						playMidi("/9.mid", 1);
    					else
    					    playMidi("/6.mid", Integer.MAX_VALUE);
        				break;
        			case 1:
                        if(brakeHeld){
                        	brakeHeld = false;
                        }else{
                        	brakeHeld = true;
                        	vibrate2(400);
                        }
        				break;
        			case 2:
	                    // The reset asks first: the first Fire opens confirmDialog, and a second
	                    // Fire with bgmPlaying set wipes the record store. It turns vibration and
	                    // music back on, saves, then reloads the settings.
	                    if (!confirmDialog) {
	                        confirmDialog = true;
	                    }else if(bgmPlaying){
	                    	brakeHeld = true;
	                		if(!hasMusic){
	                			savedByte0 = 1;
	                			hasMusic = true;
	                			nitroTimer = 1;
	                    		if(busy2)
	                    			playMidi("/9.mid", 1);
	                			else
	                				playMidi("/6.mid", Integer.MAX_VALUE);
	                		}
	                        recordStore.init();
	        				recordStore.DataSave(true);
	        				this.loadSettings();
	        				confirmDialog = false;
	                    }else {
	                    	confirmDialog = false;
	                    }
        				break;
        			case 3:
                    	if(nitroTimer == 0){
                    		savedByte0 = 0;
                    	}else{
                    		savedByte0 = 1;
                    	}
                    	setState2((byte)cursorDir);
                        resetAudio(false);
                        saveSettings();
        				break;
        			default:
        				break;
        			}
                }else if(keyCode == -2||keyCode == 56){
                	// Up and down are locked while the reset confirmation is open.
                	if (!confirmDialog) {
	                    checkFlags[selectedItem] = false;
	                    selectedItem++;
	                    if (selectedItem > 3) {
	                    	selectedItem = 0;
	                    }
	                    // While busy2 is set, item 2 is hidden and skipped in both directions,
	                    // e.g. down from 1 lands on 3.
	                    if(busy2 && selectedItem == 2){
	                    	selectedItem++;
	                    }
	                    checkFlags[selectedItem] = true;
                	}
                }else if(keyCode == -1||keyCode == 50){
                	if (!confirmDialog) {
	                	checkFlags[selectedItem] = false;
	                    selectedItem--;
	                    if (selectedItem < 0) {
	                         selectedItem = 3;
	                    }
	                    if(busy2 && selectedItem == 2){
	                         selectedItem--;
	                    }
	                    checkFlags[selectedItem] = true;
                	}
                }else if(keyCode == -4||keyCode == 54||keyCode == -3||keyCode == 52){
                	switch(selectedItem) {
        			case 0:
	                    if(savedByte0 == 0){
	                    	savedByte0 = 1;
	                    	nitroTimer = 1;
	                    }else{
	                    	savedByte0 = 0;
	                    	nitroTimer = 0;
	                    }
	                    resetAudio(false);
	    				if(busy2)
	    					playMidi("/9.mid", 1);
	    				else
	    				    playMidi("/6.mid", Integer.MAX_VALUE);
                        break;
        			case 1:
                        if(brakeHeld){
	                    	brakeHeld = false;
	                    }else{
	                    	brakeHeld = true;
	                    	vibrate2(400);
	                    }
            			break;

        			default:
        				// On items 2 and 3, left and right only flip the confirmation choice, and
        				// only while it is open.
        				if (confirmDialog) {
                            toggleSelection();
                        }
        				break;
                	}
                }
                break;

            // help
            case 15:
                if (keyCode == -5) {
                    // flagValue 0 is the topic list and 1 a page view. Topic 4 leaves, dropping
                    // every help image so none is kept after the screen closes.
                    if (flagValue == 0) {
                        if (flagIndex == 4) {
                            setState2((byte) 2);
                            backImage = null;
                            bannerImage3 = null;
                            backImage2 = null;
                            portraitImage = null;
                            helpArrows = null;
                        } else {
                            flagValue = 1;
                            helpPage = 0;
                            switch (flagIndex) {
                                case 0:
                                    backImage = loadImage("/"+LANG_RES[langIndex]+"helps/img_help_str_0.png");
                                    break;

                                case 1:
                                    backImage = loadImage("/"+LANG_RES[langIndex]+"helps/img_help_str_1.png");
                                    break;

                                case 2:
                                    loadHelpPage();
                                    break;

                                default:
                                    break;
                            }
                        }
                    } else {
                        // Fire in a page view returns to the topic list.
                        flagValue = 0;
                    }
                } else if (keyCode == -7||keyCode == -16) {
                    if (flagValue != 0) {
                        flagValue = 0;
                    } else {
                        setState2(cursorDir);
                    }
                } else if(keyCode == -4||keyCode == 54){
                	if (flagValue != 0) {
                        switch (flagIndex) {
                            case 1:
                                animMode = 2;
                                // Topic 1 pages through four images; file numbers run from
                                // helpPage + 1, so the image opened with helpPage 0 is
                                // img_help_str_1.
                                helpPage = cycleIndex(helpPage, (byte)4, (byte)3);

                                backImage = null;
                                backImage = loadImage("/"+LANG_RES[langIndex]+"helps/img_help_str_" + (helpPage + 1) + ".png");
                                break;

                            case 2:
                                animMode = 2;
                                helpPage = cycleIndex(helpPage, (byte)27, (byte)3);

                                loadHelpPage();
                                break;

                            default:
                                break;
                        }
                    }
                }else if(keyCode == -3||keyCode == 52){
                    if (flagValue != 0) {
                        switch (flagIndex) {
                            case 1:
	                            animMode = 1;
	                            helpPage = cycleIndex(helpPage, (byte)4, (byte)2);

	                            backImage = null;
	                            backImage = loadImage("/"+LANG_RES[langIndex]+"helps/img_help_str_" + (helpPage + 1) + ".png");
                                break;

                            case 2:
                                animMode = 1;
                                helpPage = cycleIndex(helpPage, (byte)27, (byte)2);

                                loadHelpPage();
                                break;

                            default:
                                break;
                        }
                    }
                }else if(keyCode == -2||keyCode == 56){
                    if (flagValue == 0) {
                        enabledFlags[flagIndex] = false;
                        flagIndex++;
                        if (flagIndex > 4) {
                            flagIndex = 0;
                        }
                        enabledFlags[flagIndex] = true;
                    }
                }else if(keyCode == -1||keyCode == 50){
                	if (flagValue == 0) {
                        enabledFlags[flagIndex] = false;
                        flagIndex--;
                        if (flagIndex < 0) {
                            flagIndex = 4;
                        }
                        enabledFlags[flagIndex] = true;
                    }
                }
                break;

            // pause menu
            case 17:
            	switch(gameMode){
            	case 0:
                    if (keyCode == -5) {
                    	switch(cursor2){
                    	case 0:
                            setState2((byte) 12);
                			break;
                    	case 1:
                            setState2((byte)14);
                		    break;
                    	case 2:
                            setState2((byte)15);
                		    break;
                    	case 3:
                            setState2((byte) 2);
                            break;
                    	case 4:
                        	// Resuming redraws the status bar before returning to state 5, then
                        	// runs tickPendingAction() once.
                        	drawStatusBar();
                    		setState2((byte) 5);
                    		tickPendingAction();
                    		break;
                    	default:
                    		break;
                    	}
                    }else if(keyCode == -2||keyCode == 56){
                    	moveCursorDown();
                    }else if(keyCode == -1||keyCode == 50){
                    	moveCursorUp();
                    }else if(keyCode == -16||keyCode == -7){
                    	drawStatusBar();
                		setState2((byte) 5);
                		tickPendingAction();
                	}
                    break;
            	case 1:
                    // Pause keys in modes 1 and 2 are handled by their own methods.
                    handleKeyAction(keyCode);
					break;
				case 2:
					handleKeyActionSimple(keyCode);
					break;
				default:
					break;
            	}
            	break;
            case 18:
                handleGameKey(keyCode);
                break;
            // partner games screen
            case 19:
            	switch(keyCode){
            	case -16:
            	case -7:
            		 this.setState2((byte) 2);
            		 break;
            	case -6:
            	case -5:
            	case 53:
           		 // gmgSelect is the highlight y position: 300 is the open-link row and 330 the
           		 // back row, 30 pixels apart.
           		 if(gmgSelect==330){
   		        	gmgIndex = 0;
   		        	this.setState2((byte) 2);
   		         }else if(gmgSelect==300){
   		        	// urlEnabled must be non-null. "true" opens url[gmgimg1] through the platform
   		        	// and then exits, and a ConnectionNotFoundException skips the exit. "false"
   		        	// sets gmgIndex to 1, and any other value does nothing.
   		        	if(urlEnabled.equals("true")){
			        		try {
								SoundStop();
								this.xs.platformRequest(url[gmgimg1]);
								this.xs.exit();
							} catch (ConnectionNotFoundException e) {
								e.printStackTrace();
							}
   		        		}else if(urlEnabled.equals("false")){
   		        			gmgIndex = 1;
   		        		}
   		        	}
            		break;
				case -4:
				case 54:
					 // gmgimg1 wraps within 0..imgCountInt-1.
					 if (gmgimg1 >= imgCountInt - 1) {
                     	gmgimg1 = 0;
					 }else gmgimg1++;
					break;
				case -3:
				case 52:
					 if (gmgimg1 <= 0) {
						gmgimg1 = imgCountInt - 1;
					 }else gmgimg1--;
					break;
				case -2:
				case 56:
					if(gmgSelect >= 330){
						gmgSelect = 300;
					}else gmgSelect += 30;
					break;
				case -1:
				case 50:
					if(gmgSelect <= 300){
						gmgSelect = 330;
					}else gmgSelect -= 30;
					break;
				default:
					break;
            	}
            	break;
            default:
                break;
        }
        demoMode = false;
    }

}
