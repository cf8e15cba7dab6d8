import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * canvas that draws every screen of the game from gameState; layout uses fixed coordinates for a
 * 240x400 screen, with x 120 as the centre line
 */
public class XSportsCvs extends Canvas implements Runnable {
    private Font defaultFont;
    private int baseValue;
    private int counterValue = 0;
    private int delayValue = 0;
    private int extraValue = 0;
    public Graphics g;
    private XSportsRms rms;
    public static String gmgEnabled;
    public static int gmgIndex = 0;
    public static String[] gmg_srtEN;
    public static String[] gmg_srtFR;
    public static String[] gmg_srtES;
    public int str_len;
    public static int gmgSelect = 300;
    public static int gmgimg1 = 0;
    private Image cursorImage;
    private Image nextArrowImage;
    private Image prevArrowImage;
    private Image adsBackground;
    private Image[] adImages;
    private Font promptFont;
    private Font menuFont;
    private short[][] pointTable;
    private byte[] byteData;
    private short[][][] tData;
    private short[][][] sData;
    private short[][][] aData;
    private byte[][] iData;
    private byte[][] dData;
    private String[] skillNames;
    private byte[] recordBytes;
    private boolean[] confirmChoice;
    private boolean[] statusFlags;
    private boolean[] optionFlags;
    private boolean extraFlag;
    private byte language;
    private int screenHeight;
    private int screenWidth;
    private int blinkCounter;
    private int animFrame;
    private int tickCount;
    private int stepCount;
    private int frameDelay;
    private boolean isReady;
    private int levelValue;
    private byte gameState;
    private byte pendingState;
    private byte returnState;
    private byte screenMode;
    private byte menuPage;
    private byte menuMode;
    private int optionIndex;
    private boolean confirmReset;
    private boolean bonusMode;
    private int winCount;
    private int playCount;
    private int highScore;
    private int totalScore;
    private byte introVariant;
    private boolean backSelected;
    private boolean vibrationOn;
    private boolean soundOn;
    private int overlayCount;
    private byte helpIndex;
    private byte helpLevel;
    private byte skillIndex;
    private Image[] menuImages;
    private Image[] introImages;
    private Image[] logoImages;
    private Image[] altIntroFrames;
    private Image[] introFrames;
    private Image[] introBackgrounds;
    private Image[] digitImages;
    private Image[] pauseImages;
    private Image[] sceneryImages;
    private Image[] obstacleImages;
    private Image[] effectImages;
    private Image[] panelImages;
    private Image[] iconImages;
    private Image[] highScoreDigits;
    private Image[] highlightImages;
    private Image resultsBackground;
    private Image[] splashImages;
    private Image[] softkeyImages;
    public static int langSelect = 0;
    private boolean optionsLocked;
    private int fadeLevel;
    private int splashPhase;
    private byte[] skillCombo;
    private byte[] skillDifficulty;
    private byte[] skillScore;
    private byte[] skillAirTime;
    public Image img_highscore;
    private Image[] pressKeyImages;
    private Image menuBackground;
    private Image[] toggleImages;
    private Image helpTitleImage;
    private Image skillTableImage;
    private Image skillFooterImage;
    private Image skillHeaderImage;
    private Image[] smallDigits;

    /**
     * draws one frame for the current gameState into the public field g, which must be set before
     * this is called; it ends with the shared bottom strip, the overlay and the softkey bar
     */
    public void drawPaint() {
        this.g.setFont(defaultFont);
        XSportsCvs cvs = this;
        // blink counter cycles 0..10
        blinkCounter++;
        if (cvs.blinkCounter == 11) {
            cvs.blinkCounter = 0;
        }
        switch (cvs.gameState) {
            // language picker; three fixed labels with the cursor image drawn beside the current
            // choice
            case -3:
                try {
                    // the cursor image is reloaded on every frame; any exception just ends this
                    // frame's drawing of the picker
                    cvs.cursorImage = Image.createImage("/img_cursor_0.png");
                    cvs.g.setFont(cvs.promptFont);
                    cvs.g.setColor(0);
                    cvs.g.fillRect(0, 0, cvs.screenWidth, cvs.screenHeight);
                    // langSelect is used directly as the cursor's y coordinate, drawn 3 px above
                    // it so it lines up with a label
                    cvs.g.drawImage(cvs.cursorImage, 20, langSelect - 3, 0);
                    cvs.g.setColor(16777215);
                    // labels sit 30 px apart from the middle of the area above the softkey bar,
                    // e.g. with a 30 px softkey image they start at y 185, 215 and 245
                    cvs.g.drawString("ENGLISH", 84, (400 - cvs.softkeyImages[0].getHeight()) / 2, 0);
                    cvs.g.drawString("FRENCH", 84, (400 - cvs.softkeyImages[0].getHeight()) / 2 + 30, 0);
                    cvs.g.drawString("SPANISH", 84, (400 - cvs.softkeyImages[0].getHeight()) / 2 + 60, 0);
                    break;
                } catch (Exception e) {
                    break;
                }
            case -2:
                cvs.g.setColor(16777215);
                cvs.g.fillRect(0, 0, cvs.screenWidth, cvs.screenHeight);
                // splash runs phases 0-3, fading up, down, up and down, then phase 4 shows the
                // sound prompt
                if (cvs.splashPhase == 0) {
                    if (cvs.fadeLevel <= 110) {
                        // fadeLevel climbs 30 per frame and is clamped to 110: 0, 30, 60, 90, 120
                        // -> 110, so phase 0 lasts four frames
                        cvs.fadeLevel += 30;
                        if (cvs.fadeLevel >= 110) {
                            cvs.splashPhase++;
                            cvs.fadeLevel = 110;
                            // each table set is loaded once, on the frame its phase ends; t, s and
                            // a here, i and d at the end of phase 1
                            cvs.tData = cvs.loadShortTable("t", cvs.tData, 6);
                            cvs.sData = cvs.loadShortTable("s", cvs.sData, 29);
                            cvs.aData = cvs.loadShortTable("a", cvs.aData, 29);
                        }
                    }
                    cvs.g.drawImage(cvs.splashImages[0], cvs.screenWidth / 2 - cvs.splashImages[0].getWidth() / 2,
                            cvs.screenHeight / 2 - cvs.splashImages[0].getHeight() / 2, 0);
                } else if (cvs.splashPhase == 1) {
                    if (cvs.fadeLevel >= 0) {
                        // fadeLevel falls 30 per frame from 110: 80, 50, 20, -10, then it is reset
                        // to 0 for phase 2
                        cvs.fadeLevel -= 30;
                        if (cvs.fadeLevel <= 0) {
                            cvs.splashPhase++;
                            cvs.iData = cvs.loadByteTable("i", cvs.iData, 29);
                            cvs.dData = cvs.loadByteTable("d", cvs.dData, 29);
                            cvs.fadeLevel = 0;
                        }
                    }
                    cvs.g.drawImage(cvs.splashImages[0], cvs.screenWidth / 2 - cvs.splashImages[0].getWidth() / 2,
                            cvs.screenHeight / 2 - cvs.splashImages[0].getHeight() / 2, 0);
                } else if (cvs.splashPhase == 2) {
                    if (cvs.fadeLevel <= 110) {
                        cvs.fadeLevel += 30;
                        if (cvs.fadeLevel >= 110) {
                            cvs.splashPhase++;
                            cvs.fadeLevel = 110;
                        }
                    }
                    cvs.g.drawImage(cvs.splashImages[0], cvs.screenWidth / 2 - cvs.splashImages[0].getWidth() / 2,
                            cvs.screenHeight / 2 - cvs.splashImages[0].getHeight() / 2, 0);
                } else if (cvs.splashPhase == 3) {
                    if (cvs.fadeLevel >= 0) {
                        cvs.fadeLevel -= 30;
                        // phase 3 ends once fadeLevel is 30 or less, i.e. 110 -> 80 -> 50 -> 20
                        // after three frames, without resetting it
                        if (cvs.fadeLevel <= 30) {
                            cvs.splashPhase++;
                        }
                    }
                    cvs.g.drawImage(cvs.splashImages[0], cvs.screenWidth / 2 - cvs.splashImages[0].getWidth() / 2,
                            cvs.screenHeight / 2 - cvs.splashImages[0].getHeight() / 2, 0);
                }
                // this is a separate check rather than another else-if, so on the frame phase 3
                // advances the prompt is drawn straight over the splash
                if (cvs.splashPhase == 4) {
                    cvs.g.setColor(0);
                    // the prompt clears a fixed 240x400 area regardless of screenWidth and
                    // screenHeight
                    cvs.g.setClip(0, 0, 240, 400);
                    cvs.g.fillRect(0, 0, 240, 400);
                    cvs.g.setFont(cvs.promptFont);
                    cvs.g.setColor(16777215);
                    cvs.g.drawString(cvs.language == 0 ? "ENABLE SOUND ?"
                            : cvs.language == 1 ? "ACTIVER LE SON ?" : "\u00bfACTIVAR SONIDO?", 120, 200, 17);
                    cvs.g.drawString(cvs.language == 0 ? "YES" : cvs.language == 1 ? "OUI" : "S\u00cd", 1, 380, 0);
                    cvs.g.drawString(cvs.language != 0 && cvs.language == 1 ? "NON" : "   NO", 194, 380, 0);
                }
                break;
            case 0:
                {
                    XSportsCvs cvs1 = cvs;
                    // logo images are created lazily and any entry that is null is loaded again,
                    // so the array may be emptied while in another state and this state still
                    // draws
                    if (cvs.logoImages == null) {
                        cvs1.logoImages = new Image[2];
                    }
                    for (int i = 0; i < 2; i++) {
                        if (cvs1.logoImages[i] == null) {
                            cvs1.logoImages[i] = loadImage(new StringBuffer().append("/logo").append(i).append(".png").toString());
                        }
                    }
                    // the screen is cleared first because each intro frame below draws only the
                    // pieces it needs
                    cvs1.clearLogoScreen();
                    cvs1.animFrame++;
                    // animFrame stops at 41, so once the intro reaches frame 36 the title screen
                    // with the blinking prompt stays on every frame
                    if (cvs1.animFrame >= 41) {
                        cvs1.animFrame = 41;
                    }
                    switch (cvs1.animFrame) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            {
                                int step = cvs1.animFrame;
                                XSportsCvs cvs2 = cvs1;
                                int slideX = 0;
                                // the first image slides in from the right and slows down; steps
                                // are 57, 56, 14, 15, 14, 14 px from 186 to 16
                                switch (step) {
                                    case 1:
                                        slideX = 186;
                                        break;
                                    case 2:
                                        slideX = 129;
                                        break;
                                    case 3:
                                        slideX = 73;
                                        break;
                                    case 4:
                                        slideX = 59;
                                        break;
                                    case 5:
                                        slideX = 44;
                                        break;
                                    case 6:
                                        slideX = 30;
                                        break;
                                    case 7:
                                        slideX = 16;
                                        break;
                                    default:
                                        break;
                                }
                                cvs2.drawSlide(cvs2.introImages[0], slideX, 0);
                                break;
                            }
                        case 8:
                            cvs1.drawSlide(cvs1.introImages[1], 11, 0);
                            break;
                        case 9:
                            cvs1.drawSlide(cvs1.introImages[1], 10, 0);
                            cvs1.drawSlide(cvs1.introImages[2], -difference(cvs1.introImages[2].getWidth(), 7), 164);
                            break;
                        case 10:
                            cvs1.drawSlide(cvs1.introImages[1], 7, 0);
                            cvs1.drawSlide(cvs1.introImages[2], -difference(cvs1.introImages[2].getWidth(), 63), 164);
                            break;
                        case 11:
                            cvs1.drawSlide(cvs1.introImages[1], 5, 0);
                            cvs1.drawSlide(cvs1.introImages[2], -difference(cvs1.introImages[2].getWidth(), 119), 164);
                            break;
                        case 12:
                            cvs1.drawSlide(cvs1.introImages[1], 2, 0);
                            cvs1.drawSlide(cvs1.introImages[2], -difference(cvs1.introImages[2].getWidth(), 175), 164);
                            break;
                        case 13:
                            cvs1.drawSlide(cvs1.introImages[1], -difference(cvs1.introImages[1].getWidth(), 223), 0);
                            cvs1.drawSlide(cvs1.introImages[2], 29, 164);
                            break;
                        case 14:
                            cvs1.drawSlide(cvs1.introImages[1], -difference(cvs1.introImages[1].getWidth(), 223), 0);
                            cvs1.drawSlide(cvs1.introImages[2], 31, 164);
                            break;
                        case 15:
                            cvs1.drawSlide(cvs1.introImages[1], -difference(cvs1.introImages[1].getWidth(), 223), 0);
                            cvs1.drawSlide(cvs1.introImages[3], 33, 164);
                            break;
                        case 16:
                            cvs1.drawSlide(cvs1.introImages[1], -difference(cvs1.introImages[1].getWidth(), 221), 0);
                            cvs1.drawSlide(cvs1.introImages[3], 35, 164);
                            cvs1.drawSlide(cvs1.introImages[4], 167, 88);
                            break;
                        case 17:
                            cvs1.drawSlide(cvs1.introImages[1], -difference(cvs1.introImages[1].getWidth(), 219), 0);
                            cvs1.drawSlide(cvs1.introImages[3], 34, 164);
                            cvs1.drawSlide(cvs1.introImages[4], 97, 88);
                            break;
                        case 18:
                            cvs1.drawSlide(cvs1.introImages[1], -difference(cvs1.introImages[1].getWidth(), 217), -15);
                            cvs1.drawSlide(cvs1.introImages[3], 45, 179);
                            cvs1.drawSlide(cvs1.introImages[4], 7, 88);
                            break;
                        case 19:
                            cvs1.drawSlide(cvs1.introImages[1], -difference(cvs1.introImages[1].getWidth(), 217), -30);
                            cvs1.drawSlide(cvs1.introImages[3], 45, 194);
                            cvs1.drawSlide(cvs1.introImages[4], 0, 88);
                            break;
                        case 20:
                            cvs1.drawSlide(cvs1.introImages[1], -difference(cvs1.introImages[1].getWidth(), 217), -45);
                            cvs1.drawSlide(cvs1.introImages[3], 45, 209);
                            cvs1.drawSlide(cvs1.introImages[4], -(cvs1.introImages[4].getWidth() - 231), 88);
                            break;
                        case 21:
                            cvs1.drawSlide(cvs1.introImages[1], -difference(cvs1.introImages[1].getWidth(), 217), -60);
                            cvs1.drawSlide(cvs1.introImages[3], 45, 224);
                            cvs1.drawSlide(cvs1.introImages[4], -difference(cvs1.introImages[4].getWidth(), 225), 88);
                            break;
                        case 22:
                            cvs1.drawSlide(cvs1.introImages[1], -difference(cvs1.introImages[1].getWidth(), 217), -75);
                            cvs1.drawSlide(cvs1.introImages[3], 45, 239);
                            cvs1.drawSlide(cvs1.introImages[4], -difference(cvs1.introImages[4].getWidth(), 152), 88);
                            break;
                        case 23:
                            cvs1.drawSlide(cvs1.introImages[1], -difference(cvs1.introImages[1].getWidth(), 217), -difference(cvs1.introImages[1].getHeight(), 1));
                            cvs1.drawSlide(cvs1.introImages[3], 45, 305);
                            cvs1.drawSlide(cvs1.introImages[4], -difference(cvs1.introImages[4].getWidth(), 83), 107);
                            break;
                        case 25:
                            // introImages[6] moves diagonally from (-120, 120) to the origin over
                            // three frames
                            cvs1.drawAt(cvs1.introImages[6], -120, 120);
                            break;
                        case 26:
                            cvs1.drawAt(cvs1.introImages[6], -80, 80);
                            break;
                        case 27:
                            cvs1.drawAt(cvs1.introImages[6], 0, 0);
                            break;
                        case 28:
                            cvs1.drawAt(cvs1.introImages[6], 0, 0);
                            // introImages[5] starts 200 px left and 200 px below its resting place
                            // in the bottom-right corner and closes in by 50 px a frame, arriving
                            // at frame 32
                            cvs1.drawAt(cvs1.introImages[5], cvs1.screenWidth - cvs1.introImages[5].getWidth() - 200,
                                    cvs1.screenHeight - cvs1.introImages[5].getHeight() + 200);
                            break;
                        case 29:
                            cvs1.drawAt(cvs1.introImages[6], 0, 0);
                            cvs1.drawAt(cvs1.introImages[5], cvs1.screenWidth - cvs1.introImages[5].getWidth() - 150,
                                    cvs1.screenHeight - cvs1.introImages[5].getHeight() + 150);
                            break;
                        case 30:
                            cvs1.drawAt(cvs1.introImages[6], 0, 0);
                            cvs1.drawAt(cvs1.introImages[5], cvs1.screenWidth - cvs1.introImages[5].getWidth() - 100,
                                    cvs1.screenHeight - cvs1.introImages[5].getHeight() + 100);
                            break;
                        case 31:
                            cvs1.drawAt(cvs1.introImages[6], 0, 0);
                            cvs1.drawAt(cvs1.introImages[5], cvs1.screenWidth - cvs1.introImages[5].getWidth() - 50,
                                    cvs1.screenHeight - cvs1.introImages[5].getHeight() + 50);
                            break;
                        case 32:
                            cvs1.drawAt(cvs1.introImages[6], 0, 0);
                            cvs1.drawAt(cvs1.introImages[5], cvs1.screenWidth - cvs1.introImages[5].getWidth(), cvs1.screenHeight - cvs1.introImages[5].getHeight());
                            break;
                        case 33:
                            cvs1.drawAt(cvs1.introImages[6], 0, 0);
                            cvs1.drawAt(cvs1.introImages[5], cvs1.screenWidth - cvs1.introImages[5].getWidth(), cvs1.screenHeight - cvs1.introImages[5].getHeight());
                            if (!cvs1.isReturning()) {
                                cvs1.drawAt(cvs1.introImages[7], 1, 121);
                            }
                            break;
                        case 34:
                            cvs1.drawAt(cvs1.introImages[6], 0, 0);
                            cvs1.drawAt(cvs1.introImages[5], cvs1.screenWidth - cvs1.introImages[5].getWidth(), cvs1.screenHeight - cvs1.introImages[5].getHeight());
                            if (!cvs1.isReturning()) {
                                cvs1.drawAt(cvs1.introImages[7], 1, 121);
                            }
                            break;
                        case 35:
                            cvs1.drawAt(cvs1.introImages[6], 0, 0);
                            cvs1.drawAt(cvs1.introImages[5], cvs1.screenWidth - cvs1.introImages[5].getWidth(), cvs1.screenHeight - cvs1.introImages[5].getHeight());
                            if (!cvs1.isReturning()) {
                                cvs1.drawAt(cvs1.introImages[7], 1, 121);
                            }
                            break;
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                            // title screen, drawn for frames 36-41 and kept while animFrame stays
                            // at 41
                            cvs1.g.drawImage(cvs1.logoImages[1], 0, 0, 0);
                            if (!cvs1.isReturning()) {
                                cvs1.drawAt(cvs1.introImages[7], 0, 121);
                                cvs1.drawAnchored(cvs1.introImages[8], 120, 131, 17);
                            } else {
                                cvs1.drawAt(cvs1.logoImages[1], 1, 121);
                            }
                            cvs1.drawAt(cvs1.introImages[7], 0, 281);
                            // blinkCounter runs 0-10, so the prompt shows on 5 frames out of every
                            // 11
                            if (cvs1.blinkCounter < 5) {
                                cvs1.drawAnchored(cvs1.pressKeyImages[0], 120, 300, 17);
                            }
                            // the small logo is kept 10 px from the right edge and 105 px above
                            // the bottom edge
                            cvs1.drawAt(cvs1.logoImages[0], cvs1.screenWidth - cvs1.logoImages[0].getWidth() - 10,
                                    cvs1.screenHeight - cvs1.logoImages[0].getHeight() - 105);
                            break;
                        case 42:
                            cvs1.drawAt(cvs1.introImages[6], 0, 0);
                            cvs1.drawAt(cvs1.introImages[5], cvs1.screenWidth - cvs1.introImages[5].getWidth(), cvs1.screenHeight - cvs1.introImages[5].getHeight());
                            cvs1.g.setColor(0);
                            cvs1.g.fillRect(0, 120, cvs1.screenWidth, 65);
                            break;
                        case 43:
                            cvs1.drawAt(cvs1.introImages[6], 0, 0);
                            cvs1.drawAt(cvs1.introImages[5], cvs1.screenWidth - cvs1.introImages[5].getWidth(), cvs1.screenHeight - cvs1.introImages[5].getHeight());
                            cvs1.g.setColor(0);
                            cvs1.g.fillRect(0, 106, cvs1.screenWidth, 88);
                            break;
                        case 44:
                        case 45:
                            cvs1.g.setColor(0);
                            cvs1.g.fillRect(0, 0, cvs1.screenWidth, cvs1.screenHeight);
                            break;
                        case 47:
                            cvs1.clearBackground();
                            cvs1.drawTitleBackground(200, 0);
                            break;
                        case 48:
                            cvs1.clearBackground();
                            cvs1.drawTitleBackground(100, 0);
                            break;
                        case 49:
                            cvs1.clearBackground();
                            cvs1.drawTitleBackground(0, 0);
                            cvs1.drawAt(cvs1.menuBackground, 0, 0);
                            break;
                        case 51:
                            cvs1.clearBackground();
                            cvs1.drawTitleOverlay();
                            cvs1.drawTitleBackground(0, 0);
                            cvs1.drawAt(cvs1.menuBackground, 0, 0);
                            break;
                        case 52:
                            cvs1.clearBackground();
                            cvs1.drawTitleMenu();
                            cvs1.drawTitleOverlay();
                            cvs1.drawTitleBackground(0, 0);
                            cvs1.drawAt(cvs1.menuBackground, 0, 0);
                            break;
                        case 53:
                            cvs1.drawMainMenu();
                            break;
                        default:
                            break;
                    }
                    break;
                }
            case 2:
                // logo and menu images are passed to releaseImages on every frame this state is
                // drawn, before the main menu
                releaseImages(cvs.logoImages);
                releaseImages(cvs.menuImages);
                cvs.drawMainMenu();
                break;
            case 3:
                cvs.drawModeSelect();
                break;
            case 4:
                {
                    XSportsCvs cvs1 = cvs;
                    // menuPage selects the page of this menu; page 0 offers play and back
                    switch (cvs.menuPage) {
                        case 0:
                            {
                                XSportsCvs cvs2 = cvs1;
                                cvs1.drawMenuBackdrop();
                                cvs2.drawAt(cvs2.menuBackground, 0, 0);
                                // the bar y matches the text rows below: 211 for "play" at 212,
                                // 247 for "back" at 248
                                if (!cvs2.backSelected) {
                                    cvs2.drawSelectionBar(211);
                                } else {
                                    cvs2.drawSelectionBar(247);
                                }
                                cvs2.g.setFont(cvs2.menuFont);
                                cvs2.g.setColor(16316671);
                                cvs2.g.drawString(cvs2.language == 0 ? "PLAY NOW"
                                        : cvs2.language == 1 ? "JOUER MAINTENANT" : "JUGAR AHORA", 120, 212, 17);
                                cvs2.drawAnchored(cvs2.img_highscore, 120, 82, 17);
                                cvs2.drawNumber(cvs2.highScoreDigits, cvs2.highScore, 101, 104, 3, 0);
                                cvs2.g.drawString(cvs2.language == 0 ? "BACK" : cvs2.language == 1 ? "RETOUR" : "ATR\u00c1S", 120,
                                        248, 17);
                                break;
                            }
                        case 1:
                            cvs1.drawStagePage();
                            break;
                        case 2:
                            cvs1.drawRiderPage();
                            break;
                        default:
                            break;
                    }
                    break;
                }
            case 5:
                cvs.drawGame();
                break;
            case 6:
                {
                    // gameplay images are passed to releaseImages on every frame of the pause
                    // screens
                    releaseImages(cvs.panelImages);
                    releaseImages(cvs.iconImages);
                    releaseImages(cvs.sceneryImages);
                    releaseImages(cvs.obstacleImages);
                    releaseImages(cvs.effectImages);
                    XSportsCvs cvs1 = cvs;
                    switch (cvs.menuPage) {
                        case 0:
                            cvs1.drawPauseMenu();
                            break;
                        case 1:
                            cvs1.drawPauseConfirm();
                            break;
                        default:
                            break;
                    }
                    break;
                }
            case 7:
                // the transition is drawn with the current frame before it advances, so the first
                // frame drawn is the value animFrame had on entry
                cvs.drawTransition(cvs.animFrame);
                cvs.animFrame++;
                break;
            case 8:
                cvs.drawLevelIntro();
                break;
            case 9:
                cvs.drawLevelEnd();
                break;
            case 10:
                cvs.clearBackground();
                cvs.drawAt(cvs.pauseImages[0], 8, 116);
                break;
            case 11:
                {
                    cvs.g.setColor(0);
                    cvs.g.fillRect(0, 0, cvs.screenWidth, cvs.screenHeight);
                    XSportsCvs cvs1 = cvs;
                    cvs.drawBand(0, 0);
                    cvs1.drawBand(0, cvs1.screenHeight - 90);
                    cvs1.drawFullScreen(cvs1.introBackgrounds[0], 0);
                    // introVariant picks between two animations; 0 plays frames 0-2 once and then
                    // loops frames 3 and 4
                    if (cvs1.introVariant == 0) {
                        if (cvs1.animFrame < 3) {
                            // from animFrame 3 on the index is animFrame % 2 + 3: 3 -> 4, 4 -> 3,
                            // 5 -> 4 and so on
                            cvs1.drawAt(cvs1.introFrames[cvs1.animFrame], 0, 90);
                        } else {
                            cvs1.drawAt(cvs1.introFrames[cvs1.animFrame % 2 + 3], 0, 90);
                        }
                        cvs1.drawAt(cvs1.introFrames[5], 87, 2);
                        cvs1.drawNextPage(260);
                    } else {
                        cvs1.drawAt(cvs1.altIntroFrames[cvs1.animFrame % 2], 0, 90);
                        cvs1.drawAt(cvs1.altIntroFrames[2], 77, 1);
                        cvs1.drawNextPage(260);
                    }
                    // animFrame is also used by states 0 and 7, so it must be 0 on entering this
                    // state for frames 0-2 to show
                    cvs1.animFrame++;
                    break;
                }
            case 12:
                {
                    XSportsCvs cvs1 = cvs;
                    cvs.drawMenuBackdrop();
                    cvs1.drawAt(cvs1.resultsBackground, 2, 0);
                    cvs1.g.setFont(cvs1.menuFont);
                    cvs1.g.setColor(16316671);
                    cvs1.g.drawString(cvs1.language == 0 ? "WINS" : cvs1.language == 1 ? "VICTOIRES" : "VICTORIAS", 45, 82, 20);
                    cvs1.drawNumber(cvs1.digitImages, cvs1.winCount, 170, 83, 3, 0);
                    cvs1.g.drawString(cvs1.language == 0 ? "PLAY" : cvs1.language == 1 ? "JOUER" : "JUGAR", 45, 117, 20);
                    cvs1.drawNumber(cvs1.digitImages, cvs1.playCount, 140, 118, 5, 0);
                    cvs1.g.drawString(cvs1.language == 0 ? "TOTAL" : cvs1.language == 1 ? "SCORE" : "PUNT.", 45, 157, 20);
                    Graphics g = cvs1.g;
                    // second line of the total label; the word order differs per language, "TOTAL
                    // SCORE" in English and "SCORE TOTAL" in French
                    String s;
                    if (cvs1.language == 0) {
                        s = "SCORE";
                    } else {
                        byte lang = cvs1.language;
                        s = "TOTAL";
                    }
                    g.drawString(s, 45, 171, 20);
                    cvs1.drawNumber(cvs1.digitImages, cvs1.totalScore, 125, 165, 6, 0);
                    cvs1.g.drawString(cvs1.language == 0 ? "HIGH" : cvs1.language == 1 ? "MEILLEUR" : "PUNT.", 45, 190, 20);
                    cvs1.g.drawString(cvs1.language == 0 ? "SCORE" : cvs1.language == 1 ? "SCORE" : "ALTA", 45, 204, 20);
                    cvs1.drawNumber(cvs1.digitImages, cvs1.highScore, 125, 198, 6, 0);
                    cvs1.drawSelectionBar(272);
                    cvs1.drawBackKey(59);
                    break;
                }
            case 14:
                {
                    XSportsCvs cvs1 = cvs;
                    cvs.drawMenuBackdrop();
                    cvs1.drawAt(cvs1.menuBackground, 0, 0);
                    // optionIndex 0-3 moves the bar over sound, vibration, reset and the row at y
                    // 248
                    switch (cvs1.optionIndex) {
                        case 0:
                            cvs1.drawSelectionBar(112);
                            break;
                        case 1:
                            cvs1.drawSelectionBar(147);
                            break;
                        case 2:
                            if (!cvs1.optionsLocked) {
                                if (!cvs1.confirmReset) {
                                    cvs1.drawSelectionBar(182);
                                    break;
                                }
                                // during reset confirmation a short highlight is built from two 33
                                // px slices of highlightImages[0]: its first 33 columns and
                                // columns 167-199, placed side by side under YES (73-139) or NO
                                // (153-219)
                                if (cvs1.confirmChoice[0]) {
                                    cvs1.g.setClip(73, 214, 33, cvs1.highlightImages[0].getHeight());
                                    cvs1.drawAt(cvs1.highlightImages[0], 73, 214);
                                    cvs1.g.setClip(106, 214, 33, cvs1.highlightImages[0].getHeight());
                                    // drawn at x -61 so that image column 167 lands on the clip at
                                    // x 106; the NO side uses 186 - 19 = 167 the same way
                                    cvs1.drawAt(cvs1.highlightImages[0], -61, 214);
                                } else {
                                    cvs1.g.setClip(153, 214, 33, cvs1.highlightImages[0].getHeight());
                                    cvs1.drawAt(cvs1.highlightImages[0], 153, 214);
                                    cvs1.g.setClip(186, 214, 33, cvs1.highlightImages[0].getHeight());
                                    cvs1.drawAt(cvs1.highlightImages[0], 19, 214);
                                }
                                // the clip must be reset here or every later draw this frame would
                                // stay limited to the last 33 px slice
                                cvs1.g.setClip(0, 0, cvs1.screenWidth, cvs1.screenHeight);
                            }
                            break;
                        case 3:
                            cvs1.drawSelectionBar(248);
                            break;
                        default:
                            break;
                    }
                    cvs1.g.setFont(cvs1.menuFont);
                    cvs1.g.setColor(16316671);
                    if (cvs1.language == 0) {
                        cvs1.g.drawString("SOUND", 82, 112, 17);
                        cvs1.g.drawString("VIBRATION", 82, 147, 17);
                        cvs1.g.drawString("RESET DATA", 82, 182, 17);
                    } else if (cvs1.language == 1) {
                        cvs1.g.drawString("SON", 82, 112, 17);
                        cvs1.g.drawString("VIBRATION", 82, 147, 17);
                        cvs1.g.drawString("R\u00c9INITIALISER", 82, 182, 17);
                    } else {
                        cvs1.g.drawString("SONIDO", 82, 112, 17);
                        cvs1.g.drawString("VIBRACIONES", 82, 147, 17);
                        cvs1.g.drawString("RESTABLECER ", 82, 182, 17);
                    }
                    // nothing is marked when the options are locked; the mark is grey only when
                    // optionFlags[2] is set and no reset is being confirmed, otherwise white
                    if (!cvs1.optionsLocked) {
                        if (!cvs1.confirmReset) {
                            if (cvs1.optionFlags[2]) {
                                cvs1.drawOptionMark(73, 73, 85);
                            } else {
                                cvs1.drawOptionMark(255, 255, 255);
                            }
                        } else {
                            cvs1.drawOptionMark(255, 255, 255);
                        }
                    }
                    // toggleImages[0] shows "on" and toggleImages[1] shows "off"; vibration sits
                    // at y 151, sound at y 114
                    if (cvs1.vibrationOn) {
                        cvs1.drawAt(cvs1.toggleImages[0], 176, 151);
                    } else {
                        cvs1.drawAt(cvs1.toggleImages[1], 176, 151);
                    }
                    if (cvs1.soundOn) {
                        cvs1.drawAt(cvs1.toggleImages[0], 176, 114);
                    } else {
                        cvs1.drawAt(cvs1.toggleImages[1], 176, 114);
                    }
                    if (cvs1.confirmReset) {
                        cvs1.g.setFont(cvs1.menuFont);
                        cvs1.g.setColor(16316671);
                        if (cvs1.language == 0) {
                            cvs1.g.drawString("YES", 110, 217, 17);
                            cvs1.g.drawString("NO", 192, 217, 17);
                        } else if (cvs1.language == 1) {
                            cvs1.g.drawString("OUI", 110, 217, 17);
                            cvs1.g.drawString("NON", 192, 217, 17);
                        } else {
                            cvs1.g.drawString("S\u00cd", 110, 217, 17);
                            cvs1.g.drawString("NO", 192, 217, 17);
                        }
                        // short grey slash drawn between the YES and NO labels
                        cvs1.g.setColor(73, 73, 85);
                        cvs1.g.drawLine(142, 234, 145, 220);
                    }
                    cvs1.drawNavKeys(35);
                    break;
                }
            case 15:
                {
                    XSportsCvs cvs1 = cvs;
                    cvs.drawMenuBackdrop();
                    cvs1.drawAt(cvs1.menuBackground, 0, 0);
                    cvs1.g.setColor(0);
                    cvs1.g.fillRect(29, 69, 71, 217);
                    cvs1.g.setColor(16777215);
                    // helpLevel 0 shows the help list with helpIndex as the bar position; any
                    // other level shows the page chosen by helpIndex
                    if (cvs1.helpLevel == 0) {
                        releaseImages(cvs1.menuImages);
                        switch (cvs1.helpIndex) {
                            case 0:
                                cvs1.drawSelectionBar(109);
                                break;
                            case 1:
                                cvs1.drawSelectionBar(144);
                                break;
                            case 2:
                                cvs1.drawSelectionBar(179);
                                break;
                            case 3:
                                cvs1.drawSelectionBar(214);
                                break;
                            case 4:
                                cvs1.drawSelectionBar(249);
                                break;
                            default:
                                break;
                        }
                        cvs1.g.setFont(cvs1.menuFont);
                        cvs1.g.setColor(16316671);
                        cvs1.g.drawString(cvs1.language == 0 ? "GAME PLAY" : cvs1.language == 1 ? "JOUER" : "JUGAR", 120, 109, 17);
                        cvs1.g.drawString(cvs1.language == 0 ? "CONTROLS" : cvs1.language == 1 ? "COMMANDES" : "CONTROLES", 120,
                                144, 17);
                        cvs1.g.drawString(cvs1.language == 0 ? "SKILL MANUAL"
                                : cvs1.language == 1 ? "MANUEL DES TRICKS" : "HABILIDAD MANUAL", 120, 179, 17);
                        cvs1.g.drawString(cvs1.language == 0 ? "ABOUT" : cvs1.language == 1 ? "\u00c0 PROPOS" : "ACERCA DE", 120,
                                214, 17);
                        cvs1.drawNavKeys(35);
                        break;
                    }
                    switch (cvs1.helpIndex) {
                        case 0:
                            cvs1.drawAnchored(cvs1.helpTitleImage, 129, 90, 17);
                            cvs1.drawSelectionBar(312);
                            cvs1.drawNavKeys(100);
                            break;
                        case 1:
                            cvs1.drawAnchored(cvs1.helpTitleImage, 129, 90, 17);
                            // page counter of the form n / 5, where n is skillIndex + 1
                            cvs1.drawNumber(cvs1.digitImages, cvs1.skillIndex + 1, 103, 277, 1, 0);
                            cvs1.drawNumber(cvs1.digitImages, 5, 127, 277, 1, 0);
                            cvs1.g.setColor(16777215);
                            // three lines 1 px apart make a 3 px thick slash between the page
                            // number and the total
                            cvs1.g.drawLine(117, 296, 124, 278);
                            cvs1.g.drawLine(118, 296, 125, 278);
                            cvs1.g.drawLine(119, 296, 126, 278);
                            cvs1.drawDivider(85, 286, 150, 286);
                            cvs1.drawSelectionBar(312);
                            cvs1.drawNavKeys(100);
                            break;
                        case 2:
                            {
                                cvs1.drawSkillBackdrop();
                                cvs1.g.setFont(cvs1.menuFont);
                                cvs1.g.setColor(16316671);
                                cvs1.g.drawString(cvs1.skillNames[cvs1.skillIndex], 129, 75, 17);
                                cvs1.drawAt(cvs1.skillHeaderImage, 40, 102);
                                if (cvs1.language == 9) {
                                    cvs1.drawAt(cvs1.skillTableImage, 114, 146);
                                } else {
                                    cvs1.drawAt(cvs1.skillTableImage, 40, 146);
                                }
                                int difficultyX = 0;
                                int scoreX = 0;
                                int airX = 0;
                                int comboX = 0;
                                int difficultyY = 0;
                                int scoreY = 0;
                                int airY = 0;
                                int comboY = 0;
                                // per-language offsets of each value inside the skill table,
                                // relative to the table's left edge at x 40 and top at y 146
                                switch (cvs1.language) {
                                    case 0:
                                    case 1:
                                        difficultyX = 84;
                                        difficultyY = 0;
                                        scoreX = 71;
                                        scoreY = 14;
                                        airX = 94;
                                        airY = 43;
                                        comboX = 93;
                                        comboY = 29;
                                        break;
                                    case 2:
                                        difficultyX = 111;
                                        difficultyY = 0;
                                        scoreX = 91;
                                        scoreY = 14;
                                        airX = 138;
                                        airY = 43;
                                        comboX = 80;
                                        comboY = 29;
                                        break;
                                    case 3:
                                        difficultyX = 126;
                                        difficultyY = 1;
                                        scoreX = 111;
                                        scoreY = 15;
                                        airX = 107;
                                        airY = 44;
                                        comboX = 93;
                                        comboY = 30;
                                        break;
                                    case 4:
                                        difficultyX = 114;
                                        difficultyY = 1;
                                        scoreX = 106;
                                        scoreY = 13;
                                        airX = 133;
                                        airY = 25;
                                        comboX = 111;
                                        comboY = 37;
                                        break;
                                    case 5:
                                        difficultyX = 104;
                                        difficultyY = 0;
                                        scoreX = 84;
                                        scoreY = 12;
                                        airX = 127;
                                        airY = 24;
                                        comboX = 111;
                                        comboY = 36;
                                        break;
                                    case 6:
                                        difficultyX = 76;
                                        difficultyY = 0;
                                        scoreX = 131;
                                        scoreY = 12;
                                        airX = 138;
                                        airY = 24;
                                        comboX = 80;
                                        comboY = 36;
                                        break;
                                    case 7:
                                    case 8:
                                    case 10:
                                        difficultyX = 48;
                                        difficultyY = 1;
                                        scoreX = 35;
                                        scoreY = 15;
                                        airX = 40;
                                        airY = 29;
                                        comboX = 40;
                                        comboY = 44;
                                        // languages 7, 8 and 10 end up at difficulty (53, 2),
                                        // score (39, 17), air (41, 34) and combo (41, 51)
                                        difficultyX += 5;
                                        difficultyY++;
                                        scoreX += 4;
                                        scoreY += 2;
                                        airX++;
                                        airY += 5;
                                        comboX++;
                                        comboY += 7;
                                        break;
                                    case 9:
                                        difficultyX = 56;
                                        difficultyY = 1;
                                        scoreX = 82;
                                        scoreY = 16;
                                        airX = 75;
                                        airY = 30;
                                        comboX = 20;
                                        comboY = 45;
                                        break;
                                    default:
                                        break;
                                }
                                // two-digit values shift slightly to the right
                                if (cvs1.skillDifficulty[cvs1.skillIndex] > 9) {
                                    difficultyX += 3;
                                }
                                if (cvs1.skillScore[cvs1.skillIndex] > 9) {
                                    scoreX += 3;
                                }
                                if (cvs1.skillAirTime[cvs1.skillIndex] > 9) {
                                    airX += 3;
                                }
                                // difficulty and score are drawn for every language, with an extra
                                // x shift for French and for any language above 1
                                if (cvs1.language == 0) {
                                    cvs1.drawDigits(cvs1.smallDigits, cvs1.skillDifficulty[cvs1.skillIndex], difficultyX + 40, difficultyY + 146);
                                } else if (cvs1.language == 1) {
                                    cvs1.drawDigits(cvs1.smallDigits, cvs1.skillDifficulty[cvs1.skillIndex], difficultyX + 40 + 30, difficultyY + 146);
                                } else {
                                    cvs1.drawDigits(cvs1.smallDigits, cvs1.skillDifficulty[cvs1.skillIndex], difficultyX + 40 + 10, difficultyY + 146);
                                }
                                if (cvs1.language == 0) {
                                    cvs1.drawDigits(cvs1.smallDigits, cvs1.skillScore[cvs1.skillIndex], scoreX + 40 - 3, scoreY + 146);
                                } else if (cvs1.language == 1) {
                                    cvs1.drawDigits(cvs1.smallDigits, cvs1.skillScore[cvs1.skillIndex], scoreX + 40 + 25, scoreY + 146);
                                } else {
                                    cvs1.drawDigits(cvs1.smallDigits, cvs1.skillScore[cvs1.skillIndex], scoreX + 40 + 15, scoreY + 146 + 2);
                                }
                                // air time and combo are drawn only for languages 0, 1 and 2
                                if (cvs1.language == 0) {
                                    cvs1.drawDigits(cvs1.smallDigits, cvs1.skillAirTime[cvs1.skillIndex], airX + 40, airY + 146);
                                } else if (cvs1.language == 1) {
                                    cvs1.drawDigits(cvs1.smallDigits, cvs1.skillAirTime[cvs1.skillIndex], airX + 40 + 20, airY + 146);
                                } else if (cvs1.language == 2) {
                                    cvs1.drawDigits(cvs1.smallDigits, cvs1.skillAirTime[cvs1.skillIndex], airX + 40 - 60, airY + 146);
                                }
                                if (cvs1.language == 0) {
                                    cvs1.drawDigitsAligned(cvs1.smallDigits, cvs1.skillCombo[cvs1.skillIndex], comboX + 40, comboY + 146, true);
                                } else if (cvs1.language == 1) {
                                    cvs1.drawDigitsAligned(cvs1.smallDigits, cvs1.skillCombo[cvs1.skillIndex], comboX + 40 + 30, comboY + 146, false);
                                } else if (cvs1.language == 2) {
                                    cvs1.drawDigitsAligned(cvs1.smallDigits, cvs1.skillCombo[cvs1.skillIndex], comboX + 40 + 35, comboY + 146, false);
                                }
                                cvs1.drawAt(cvs1.skillFooterImage, 40, 146 + cvs1.skillTableImage.getHeight() + 10);
                                // the page number moves 15 px left for each extra digit, so page
                                // 12 starts at x 88 instead of 103 when digitCount gives 2
                                cvs1.drawNumber(cvs1.digitImages, cvs1.skillIndex + 1, 103 - 15 * (digitCount(cvs1.skillIndex + 1) - 1), 282, digitCount(cvs1.skillIndex + 1), 0);
                                // the skill manual always shows 28 as its page total
                                cvs1.drawNumber(cvs1.digitImages, 28, 127, 282, 2, 0);
                                cvs1.g.setColor(16777215);
                                cvs1.g.drawLine(117, 301, 124, 283);
                                cvs1.g.drawLine(118, 301, 125, 283);
                                cvs1.g.drawLine(119, 301, 126, 283);
                                cvs1.drawDivider(75, 291, 160, 291);
                                cvs1.drawSelectionBar(312);
                                cvs1.drawNavKeys(100);
                                break;
                            }
                        case 3:
                            cvs1.g.setFont(cvs1.menuFont);
                            cvs1.g.setColor(16316671);
                            cvs1.g.drawString("Extreme Skateboard", 120, 74, 17);
                            cvs1.g.drawString("Developer:Orbit", 120, 109, 17);
                            cvs1.g.drawString("E-mail:support@orbitgames.example", 120, 144, 17);
                            cvs1.g.drawString("homepage:", 120, 179, 17);
                            cvs1.g.drawString("www.orbitgames.example", 120, 214, 17);
                            cvs1.g.drawString("Ver: 1.0.0", 120, 249, 17);
                            cvs1.drawSelectionBar(312);
                            cvs1.drawNavKeys(100);
                            break;
                        default:
                            break;
                    }
                    break;
                }
            case 18:
                cvs.drawRanking();
                break;
            case 19:
                // gmgEnabled must be set before this state is drawn; only the exact string "true"
                // shows the screen, any other value leaves it blank
                if (gmgEnabled.equals("true")) {
                    XSportsCvs cvs1 = cvs;
                    cvs.g.setFont(cvs1.menuFont);
                    cvs1.g.setColor(0);
                    cvs1.drawMenuBackdrop();
                    cvs1.drawAt(cvs1.adsBackground, 2, 0);
                    switch (gmgIndex) {
                        case 0:
                            cvs1.g.setColor(16777215);
                            // the cursor is drawn 3 px above gmgSelect, which holds the y of the
                            // chosen row
                            cvs1.g.drawImage(cvs1.cursorImage, 20, gmgSelect - 3, 0);
                            cvs1.g.drawImage(cvs1.prevArrowImage, 15, 160, 0);
                            cvs1.g.drawImage(cvs1.nextArrowImage, 210, 160, 0);
                            // gmgimg1 indexes adImages and all three description arrays, so each
                            // must have at least gmgimg1 + 1 entries
                            cvs1.g.drawImage(cvs1.adImages[gmgimg1], 45, 70, 0);
                            // long descriptions are split over two lines
                            if (cvs1.language == 0) {
                                cvs1.str_len = gmg_srtEN[gmgimg1].length();
                                // English text longer than 21 characters breaks after character
                                // 22, e.g. 30 characters give lines of 22 and 8; French breaks
                                // after 26 and Spanish after 25
                                if (cvs1.str_len > 21) {
                                    cvs1.g.drawString(gmg_srtEN[gmgimg1].substring(0, 22), 30, 250, 20);
                                    cvs1.g.drawString(gmg_srtEN[gmgimg1].substring(22, cvs1.str_len), 30, 270, 20);
                                } else {
                                    cvs1.g.drawString(gmg_srtEN[gmgimg1], 30, 250, 20);
                                }
                            } else if (cvs1.language == 1) {
                                cvs1.str_len = gmg_srtFR[gmgimg1].length();
                                if (cvs1.str_len > 25) {
                                    cvs1.g.drawString(gmg_srtFR[gmgimg1].substring(0, 26), 30, 250, 20);
                                    cvs1.g.drawString(gmg_srtFR[gmgimg1].substring(26, cvs1.str_len), 30, 270, 20);
                                } else {
                                    cvs1.g.drawString(gmg_srtFR[gmgimg1], 30, 250, 20);
                                }
                            } else {
                                cvs1.str_len = gmg_srtES[gmgimg1].length();
                                if (cvs1.str_len > 24) {
                                    cvs1.g.drawString(gmg_srtES[gmgimg1].substring(0, 25), 30, 250, 20);
                                    cvs1.g.drawString(gmg_srtES[gmgimg1].substring(25, cvs1.str_len), 30, 270, 20);
                                } else {
                                    cvs1.g.drawString(gmg_srtES[gmgimg1], 30, 250, 20);
                                }
                            }
                            cvs1.g.drawString(cvs1.language == 0 ? "BUY" : cvs1.language == 1 ? "ACHETER" : "COMPRA", 125, 300, 17);
                            cvs1.g.drawString(cvs1.language == 0 ? "BACK" : cvs1.language == 1 ? "RETOUR" : "ATR\u00c1S", 125, 330,
                                    17);
                            break;
                        case 1:
                            cvs1.g.setColor(16777215);
                            cvs1.g.drawString(cvs1.language == 0 ? "Go to www.orbitgames.example to get "
                                    : cvs1.language == 1 ? "Aller \u00e0 la www.orbitgames.example pour " : "Ir al www.orbitgames.example para", 120,
                                    120, 17);
                            cvs1.g.drawString(cvs1.language == 0 ? "more Orbit games for "
                                    : cvs1.language == 1 ? "obtenir plus des jeux Orbit" : "conseguir m\u00e1s juegos de", 120,
                                    140, 17);
                            cvs1.g.drawString(cvs1.language == 0 ? "your phone!"
                                    : cvs1.language == 1 ? "pour votre t\u00e9l\u00e9phone!" : "la Orbit para su tel\u00e9fono!",
                                    120, 160, 17);
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
        // clears a 3 px band starting at screenHeight; the clip is restored right after so the
        // overlay and softkey bar are drawn in full
        this.g.setColor(0);
        this.g.setClip(0, screenHeight, screenWidth, 3);
        this.g.fillRect(0, screenHeight, screenWidth, 3);
        this.g.setClip(0, 0, screenWidth, screenHeight);
        // && binds tighter than ||, so the overlay is always drawn in state 5 but in state 18 only
        // while overlayCount is not 0
        if (gameState == 5 || gameState == 18 && overlayCount != 0) {
            drawOverlay();
        }
        // every state except the splash gets the softkey bar at y 370, drawn last so it stays on
        // top
        if (gameState != -2) {
            this.g.drawImage(softkeyImages[1], 0, 370, 0);
        }
    }
}
