import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that draws the game's intro, ladder, card and end screens; paintScreen picks one by
 * quitRequest.
 */
public class XSportsCvs extends Canvas implements Runnable {
    private Random random;

    private Font font;
    private Font largeFont;
    private Font boldFont;

    // Images
    private Image backgroundImage;
    private Image cardImage;
    private Image logoImage;
    private Image logoImage3;
    private Image arrowImage2;
    private Image[] ctImages;
    private Image[] matchBannerImages;
    private Image[] bannerImagesB;
    private Image[] alertImages;
    private Image[] numberImages;
    private Image[] titleImages;
    private Image[] barImages;
    private Image[] decorImages;
    private Image[] badgeImages2;
    private Image[] buttonImages2;
    private Image[] footerImages;

    // Graphics
    public Graphics graphics;

    // Variables
    private int mode;
    /**
     * Frame counter for the intro (0 to 40) and for the end screen (capped at endFrame).
     */
    private int pendingState;
    private byte quitRequest; // screen drawn by paintScreen
    private int screenWidth; // screen width
    private int camX;
    public int fdy; // y offset while drawing the championship ladder
    private int explosionX; // x offset of the end screen
    private int explosionY; // spacing of the scrolling intro tiles
    private int explosionFrame; // row height of the scrolling intro tiles
    private int bonusTimer;
    private int columnCount;
    private int rowCount;
    private int[] raceTimes; // x positions of the scrolling intro tiles
    private int[] effectTimers;
    private int menuCursor=0;
    private int selectedIndex=0;
    private int clockTicks;
    private int bgMode;

    private byte[][] byteTable2;
    private byte langIndex; // language (0=EN, 1=FR, else ES)
    private byte state;
    private byte levelIndex;
    private byte endFrame; // last frame of the end screen animation
    private byte costD;
    private byte randomPick;

    private short[][] shortTable;

    private boolean animDone;
    private boolean armed; // starts the end screen slide-out
    private boolean goalScored; // set once the end screen has slid out

    // Save/Load
    private XSportsRms recordStore;
    private String[] labels;
    private String[] nameTexts;
    private byte[][] carData;

    /**
     * Maps each skill list line to a nameTexts index.
     */
    private final byte[] nameIndexTable;

    /**
     * Draws one frame of the screen chosen by quitRequest into graphics, which must be set first.
     * The intro and end screens move pendingState, raceTimes and explosionX as they draw, so each
     * call advances their animation one step. Values other than 0 to 6 draw nothing.
     */
    private void paintScreen() {
            switch (quitRequest) {
            default:
                break;

            case 0: // scrolling intro
                pendingState++;
                clearScreenBlack();

                for (int i = 0; i < rowCount; i++) {
                    for (int j = 0; j < columnCount; j++) {
                        drawImageTopLeft(bannerImagesB[0],
                                             raceTimes[j],
                                             i * explosionFrame);

                        // Columns advance only while row 0 is drawn, so each moves 10 px per frame
                        // rather than 10 per row. Row 0 is drawn before the step, so it trails the
                        // rows below it by 10 px within a frame.
                        if (i == 0) {
                            raceTimes[j] += 10;
                        }
                    }
                }

                // When the last column reaches the right edge, every x shifts one slot right and
                // the last value drops out. A new first column is then placed explosionY to the
                // left of the old first one. With xs 0, 60, 120, 180, 240, screenWidth 240 and
                // explosionY 60, the result is -60, 0, 60, 120, 180. The shift walks the whole
                // raceTimes array, so it needs at least two entries and columnCount no larger than
                // its length.
                if (raceTimes[columnCount - 1] >= screenWidth) {
                    for (int i = raceTimes.length - 1; i > 0; i--) {
                        raceTimes[i] = raceTimes[i - 1];
                    }

                    raceTimes[0] = (raceTimes[1] - explosionY);
                }

                int i;
                int j;
                int k;
                int l;
                int cog_side_px;
                int sh_top_px;
                int i1;
                int ph_bot_px;
                int j1;
                int k1;
                int l1;
                int i2;
                int j2;
                int x_position;
                int y_position;
                int k2;
                int y_matchphase;
                int matchphase;
                int x_ctphase;

                // Four layouts of ten frames each, picked by pendingState. From the second layout
                // on, the multiplier is pendingState minus the base minus 1, so the first frame of
                // a layout starts one step back. At pendingState 10, j1 is -50 * -1 = 50, and at
                // 19 it is -400.
                if (pendingState < 10) {
                    i = -50;
                    j = 250;
                    k = -10;
                    l = 200;
                    cog_side_px = 20;
                    sh_top_px = 180;
                    ph_bot_px = 200;
                    i1 = 150;
                    j1 = 50 * pendingState;
                    k1 = -50 * pendingState;
                    l1 = 50 * pendingState;
                    i2 = -50 * pendingState;
                    j2 = 0;
                    x_position = 109;
                    y_position = 50;
                    k2 = -100;
                    y_matchphase = 116;
                    matchphase = -93 * pendingState;
                    x_ctphase = 50 * pendingState;
                } else if (pendingState < 20) {
                    i = 260;
                    j = -50;
                    k = 230;
                    l = -60;
                    cog_side_px = 200;
                    sh_top_px = 180;
                    ph_bot_px = 20;
                    i1 = 150;
                    j1 = -50 * (pendingState - 10 - 1);
                    k1 = 50 * (pendingState - 10 - 1);
                    l1 = -50 * (pendingState - 10 - 1);
                    i2 = 50 * (pendingState - 10 - 1);
                    j2 = 1;
                    x_position = 114;
                    y_position = 181;
                    k2 = -100;
                    y_matchphase = 0;
                    matchphase = -93 * (pendingState - 10 - 1);
                    x_ctphase = 50 * (pendingState - 10 - 1);
                } else if (pendingState < 30) {
                    i = 240;
                    j = -40;
                    k = 20;
                    l = 200;
                    cog_side_px = 150;
                    sh_top_px = 200;
                    ph_bot_px = 10;
                    i1 = 20;
                    j1 = -50 * (pendingState - 20 - 1);
                    k1 = 50 * (pendingState - 20 - 1);
                    l1 = 50 * (pendingState - 20 - 1);
                    i2 = -50 * (pendingState - 20 - 1);
                    j2 = 2;
                    // In this layout the ct image starts at x 159 and slides left: 159 at
                    // pendingState 21, 159 - 400 = -241 at 29.
                    k2 = 159;
                    y_matchphase = 145;
                    x_position = -130;
                    y_position = 45;
                    matchphase = 93 * (pendingState - 20 - 1);
                    x_ctphase = -50 * (pendingState - 20 - 1);
                } else {
                    i = -50;
                    j = 250;
                    k = 50;
                    l = 220;
                    cog_side_px = 20;
                    sh_top_px = 200;
                    ph_bot_px = 50;
                    i1 = 150;
                    j1 = 50 * (pendingState - 30 - 1);
                    k1 = -50 * (pendingState - 30 - 1);
                    l1 = 50 * (pendingState - 30 - 1);
                    i2 = -50 * (pendingState - 30 - 1);
                    j2 = 3;
                    x_position = 109;
                    y_position = 186;
                    k2 = -100;
                    y_matchphase = 13;
                    matchphase = -93 * (pendingState - 30 - 1);
                    x_ctphase = 50 * (pendingState - 30 - 1);
                }

                // j2 (0 to 3) picks both the banner and the ct image, so matchBannerImages and
                // ctImages each need four entries. The banner moves 93 px per frame, and the bars
                // and the ct image move 50.
                drawImageTopLeft(matchBannerImages[j2], x_position + 18 + matchphase, y_position + 24);
                graphics.setColor(0xff9200);
                graphics.fillRect(i + j1, cog_side_px, 200, 7);
                graphics.setColor(0x9f5155);
                graphics.fillRect(j + k1, sh_top_px, 200, 11);
                graphics.setColor(0);
                graphics.fillRect(k + l1, ph_bot_px, 214, 14);
                graphics.setColor(0);
                graphics.fillRect(l + i2, i1, 200, 7);
                drawImageTopLeft(ctImages[j2], k2 + x_ctphase, y_matchphase);

                // This check comes after drawing. Frame 40 is still drawn with the fourth layout
                // (multiplier 9) before the counter is clamped to 40 and sub-state 1 is requested.
                if (pendingState > 39) {
                    pendingState = 40;
                    setSubState((byte) 1);
                }

                break;
            case 1: // championship ladder
                drawBackdrop();
                drawImageTopLeft(backgroundImage, 2, 0);

                graphics.setFont(largeFont);
                graphics.setColor(0xf1fe02);
                graphics.drawString(langIndex==0?"CHAMPION": langIndex==1?"CHAMPION":"CAMPEÓN", 75, 260, graphics.TOP | graphics.HCENTER); // "CHAMPION", "CAMPEÓN"

                graphics.setColor(0xffffff);
                int mn_gp = 10;
                // fdy is set to each rung's offset in turn and is left at 155 after this screen.
                // The first two rungs add an extra 15, so the rung bars land at y 82, 128, 175 and
                // 222. That is one px above the black lines drawn below and in line with the badge
                // ys 80, 128, 175 and 221.
                fdy = 0;
                graphics.fillRect(70, 57 + fdy + 15 + mn_gp, 89, 4);
                graphics.fillRect(150, 55 + fdy + 15 + mn_gp, 8, 2);
                graphics.fillRect(150, 61 + fdy + 15 + mn_gp, 8, 2);
                graphics.fillRect(152, 54 + fdy + 15 + mn_gp, 4, 1);
                graphics.fillRect(152, 63 + fdy + 15 + mn_gp, 4, 1);
                graphics.fillRect(158, 57 + fdy + 15 + mn_gp, 1, 4);

                fdy = 46;
                graphics.fillRect(70, 57 + fdy + 15 + mn_gp, 89, 4);
                graphics.fillRect(150, 55 + fdy + 15 + mn_gp, 8, 2);
                graphics.fillRect(150, 61 + fdy + 15 + mn_gp, 8, 2);
                graphics.fillRect(152, 54 + fdy + 15 + mn_gp, 4, 1);
                graphics.fillRect(152, 63 + fdy + 15 + mn_gp, 4, 1);
                graphics.fillRect(158, 57 + fdy + 15 + mn_gp, 1, 4);

                fdy = 108;
                graphics.fillRect(70, 57 + fdy + mn_gp, 89, 4);
                graphics.fillRect(150, 55 + fdy + mn_gp, 8, 2);
                graphics.fillRect(150, 61 + fdy + mn_gp, 8, 2);
                graphics.fillRect(152, 54 + fdy + mn_gp, 4, 1);
                graphics.fillRect(152, 63 + fdy + mn_gp, 4, 1);
                graphics.fillRect(158, 57 + fdy + mn_gp, 1, 4);

                fdy = 155;
                graphics.fillRect(70, 57 + fdy + mn_gp, 89, 4);
                graphics.fillRect(150, 55 + fdy + mn_gp, 8, 2);
                graphics.fillRect(150, 61 + fdy + mn_gp, 8, 2);
                graphics.fillRect(152, 54 + fdy + mn_gp, 4, 1);
                graphics.fillRect(152, 63 + fdy + mn_gp, 4, 1);
                graphics.fillRect(158, 57 + fdy + mn_gp, 1, 4);

                // Vertical stem from y 82 to 252. The rows below it narrow from 14 px to 2 px down
                // to y 262 to form its point.
                graphics.fillRect(66, 82, 4, 170);
                graphics.fillRect(62, 252, 12, 1);
                graphics.fillRect(61, 253, 14, 2);
                graphics.fillRect(62, 255, 12, 2);
                graphics.fillRect(63, 257, 10, 1);
                graphics.fillRect(64, 258, 8, 1);
                graphics.fillRect(65, 259, 6, 2);
                graphics.fillRect(66, 261, 4, 1);
                graphics.fillRect(67, 262, 2, 1);

                graphics.setColor(0);
                graphics.fillRect(69, 83, 86, 1);
                graphics.fillRect(69, 129, 86, 1);
                graphics.fillRect(69, 176, 86, 1);
                graphics.fillRect(69, 223, 86, 1);
                graphics.fillRect(68, 83, 1, 169);

                // countCleared() picks the ladder row for the PLAYER marker, and row n also shows
                // n badges on the rungs above it. Values outside 0 to 3 fall to default, which
                // draws all four badges but no marker and no rung labels.
                int levelRow = countCleared();

                switch (levelRow) {
                case 0:
                    // Player marker at Street Superstar
                    graphics.setFont(largeFont);
                    graphics.setColor(0xff0000);
                    graphics.drawString(langIndex==0?"PLAYER"      :langIndex==1?"JOUEUR":"JUGADOR",      37, 98,  graphics.TOP | graphics.HCENTER); // "PLAYER", "JOUEUR", "JUGADOR"
                    drawYellowBar(74, 103);

                    graphics.setFont(boldFont);
                    graphics.setColor(0xf8f8ff);
                    graphics.drawString(langIndex==0?"STREET"      :langIndex==1?"RUE":"CALLE",      146, 90,  graphics.TOP | graphics.HCENTER); // "STREET", "RUE", "CALLE"
                    graphics.drawString(langIndex==0?"SUPERSTAR"   :langIndex==1?"SUPERSTAR":"SÚPER ESTRELLA",   146, 105, graphics.TOP | graphics.HCENTER); // "SUPERSTAR", "SUPERSTAR", "SÚPER ESTRELLA"
                    graphics.drawString(langIndex==0?"PROFESSIONAL":langIndex==1?"PROFESSIONEL":"PROFESSIONAL", 146, 137, graphics.TOP | graphics.HCENTER); // "PROFESSIONAL", "PROFESSIONEL", "PROFESSIONAL"
                    graphics.drawString(langIndex==0?"BOARDERS"    :langIndex==1?"BOARDERS":"LÍMITES",    146, 152, graphics.TOP | graphics.HCENTER); // "BOARDERS", "BOARDERS", "LÍMITES"
                    graphics.drawString(langIndex==0?"NATIONAL"    :langIndex==1?"NATIONAL":"NACIONAL",    146, 183, graphics.TOP | graphics.HCENTER); // "NATIONAL", "NATIONAL", "NACIONAL"
                    graphics.drawString(langIndex==0?"CHAMPIONSHIP":langIndex==1?"CHAMPIONNAT":"CAMPEONATO", 146, 198, graphics.TOP | graphics.HCENTER); // "CHAMPIONSHIP", "CHAMPIONNAT", "CAMPEONATO"
                    graphics.drawString(langIndex==0?"LG ACTIONSPORTS":langIndex==1?"LG ACTIONSPORTS":"LG ACTIONSPORTS", 146, 230, graphics.TOP | graphics.HCENTER); // "LG ACTIONSPORTS", "LG ACTIONSPORTS", "LG ACTIONSPORTS"
                    graphics.drawString(langIndex==0?"CHAMPIONSHIP":langIndex==1?"CHAMPIONNAT":"CAMPEONATO", 146, 245, graphics.TOP | graphics.HCENTER); // "CHAMPIONSHIP", "CHAMPIONNAT", "CAMPEONATO"
                    break;
                case 1:
                    // Player marker at Professional Boarders
                    graphics.setFont(largeFont);
                    graphics.setColor(0xff0000);
                    graphics.drawString(langIndex==0?"PLAYER"      :langIndex==1?"JOUEUR":"JUGADOR",      37, 135,  graphics.TOP | graphics.HCENTER); // "PLAYER", "JOUEUR", "JUGADOR"
                    drawYellowBar(74, 141);

                    graphics.setFont(boldFont);
                    graphics.setColor(0xf8f8ff);
                    graphics.drawString(langIndex==0?"STREET"      :langIndex==1?"RUE":"CALLE",      146, 90,  graphics.TOP | graphics.HCENTER); // "STREET", "RUE", "CALLE"
                    graphics.drawString(langIndex==0?"SUPERSTAR"   :langIndex==1?"SUPERSTAR":"SÚPER ESTRELLA",   146, 105, graphics.TOP | graphics.HCENTER); // "SUPERSTAR", "SUPERSTAR", "SÚPER ESTRELLA"
                    graphics.drawString(langIndex==0?"PROFESSIONAL":langIndex==1?"PROFESSIONEL":"PROFESSIONAL", 146, 137, graphics.TOP | graphics.HCENTER); // "PROFESSIONAL", "PROFESSIONEL", "PROFESSIONAL"
                    graphics.drawString(langIndex==0?"BOARDERS"    :langIndex==1?"BOARDERS":"LÍMITES",    146, 152, graphics.TOP | graphics.HCENTER); // "BOARDERS", "BOARDERS", "LÍMITES"
                    graphics.drawString(langIndex==0?"NATIONAL"    :langIndex==1?"NATIONAL":"NACIONAL",    146, 183, graphics.TOP | graphics.HCENTER); // "NATIONAL", "NATIONAL", "NACIONAL"
                    graphics.drawString(langIndex==0?"CHAMPIONSHIP":langIndex==1?"CHAMPIONNAT":"CAMPEONATO", 146, 198, graphics.TOP | graphics.HCENTER); // "CHAMPIONSHIP", "CHAMPIONNAT", "CAMPEONATO"
                    graphics.drawString(langIndex==0?"LG ACTIONSPORTS":langIndex==1?"LG ACTIONSPORTS":"LG ACTIONSPORTS", 146, 230, graphics.TOP | graphics.HCENTER); // "LG ACTIONSPORTS", "LG ACTIONSPORTS", "LG ACTIONSPORTS"
                    graphics.drawString(langIndex==0?"CHAMPIONSHIP":langIndex==1?"CHAMPIONNAT":"CAMPEONATO", 146, 245, graphics.TOP | graphics.HCENTER); // "CHAMPIONSHIP", "CHAMPIONNAT", "CAMPEONATO"
                    drawImageTopLeft(buttonImages2[0], 101, 80);
                    break;
                case 2:
                    // Player marker at National Championship
                    graphics.setFont(largeFont);
                    graphics.setColor(0xff0000);
                    graphics.drawString(langIndex==0?"PLAYER"      :langIndex==1?"JOUEUR":"JUGADOR",      37, 180,  graphics.TOP | graphics.HCENTER); // "PLAYER", "JOUEUR", "JUGADOR"
                    drawYellowBar(74, 188);

                    graphics.setFont(boldFont);
                    graphics.setColor(0xf8f8ff);
                    graphics.drawString(langIndex==0?"STREET"      :langIndex==1?"RUE":"CALLE",      146, 90,  graphics.TOP | graphics.HCENTER); // "STREET", "RUE", "CALLE"
                    graphics.drawString(langIndex==0?"SUPERSTAR"   :langIndex==1?"SUPERSTAR":"SÚPER ESTRELLA",   146, 105, graphics.TOP | graphics.HCENTER); // "SUPERSTAR", "SUPERSTAR", "SÚPER ESTRELLA"
                    graphics.drawString(langIndex==0?"PROFESSIONAL":langIndex==1?"PROFESSIONEL":"PROFESSIONAL", 146, 137, graphics.TOP | graphics.HCENTER); // "PROFESSIONAL", "PROFESSIONEL", "PROFESSIONAL"
                    graphics.drawString(langIndex==0?"BOARDERS"    :langIndex==1?"BOARDERS":"LÍMITES",    146, 152, graphics.TOP | graphics.HCENTER); // "BOARDERS", "BOARDERS", "LÍMITES"
                    graphics.drawString(langIndex==0?"NATIONAL"    :langIndex==1?"NATIONAL":"NACIONAL",    146, 183, graphics.TOP | graphics.HCENTER); // "NATIONAL", "NATIONAL", "NACIONAL"
                    graphics.drawString(langIndex==0?"CHAMPIONSHIP":langIndex==1?"CHAMPIONNAT":"CAMPEONATO", 146, 198, graphics.TOP | graphics.HCENTER); // "CHAMPIONSHIP", "CHAMPIONNAT", "CAMPEONATO"
                    graphics.drawString(langIndex==0?"LG ACTIONSPORTS":langIndex==1?"LG ACTIONSPORTS":"LG ACTIONSPORTS", 146, 230, graphics.TOP | graphics.HCENTER); // "LG ACTIONSPORTS", "LG ACTIONSPORTS", "LG ACTIONSPORTS"
                    graphics.drawString(langIndex==0?"CHAMPIONSHIP":langIndex==1?"CHAMPIONNAT":"CAMPEONATO", 146, 245, graphics.TOP | graphics.HCENTER); // "CHAMPIONSHIP", "CHAMPIONNAT", "CAMPEONATO"

                    drawImageTopLeft(buttonImages2[0], 101, 80);
                    drawImageTopLeft(buttonImages2[0], 101, 128);
                    break;
                case 3:
                    // Player marker at the last championship
                    graphics.setFont(largeFont);
                    graphics.setColor(0xff0000);
                    graphics.drawString(langIndex==0?"PLAYER"      :langIndex==1?"JOUEUR":"JUGADOR",      37, 225,  graphics.TOP | graphics.HCENTER); // "PLAYER", "JOUEUR", "JUGADOR"
                    drawYellowBar(74, 235);

                    graphics.setFont(boldFont);
                    graphics.setColor(0xf8f8ff);
                    graphics.drawString(langIndex==0?"STREET"      :langIndex==1?"RUE":"CALLE",      146, 90,  graphics.TOP | graphics.HCENTER); // "STREET", "RUE", "CALLE"
                    // In this case the second line of each label is drawn 5 px higher (100, 147,
                    // 193, 240) than in the other cases.
                    graphics.drawString(langIndex==0?"SUPERSTAR"   :langIndex==1?"SUPERSTAR":"SÚPER ESTRELLA",   146, 100, graphics.TOP | graphics.HCENTER); // "SUPERSTAR", "SUPERSTAR", "SÚPER ESTRELLA"
                    graphics.drawString(langIndex==0?"PROFESSIONAL":langIndex==1?"PROFESSIONEL":"PROFESSIONAL", 146, 137, graphics.TOP | graphics.HCENTER); // "PROFESSIONAL", "PROFESSIONEL", "PROFESSIONAL"
                    graphics.drawString(langIndex==0?"BOARDERS"    :langIndex==1?"BOARDERS":"LÍMITES",    146, 147, graphics.TOP | graphics.HCENTER); // "BOARDERS", "BOARDERS", "LÍMITES"
                    graphics.drawString(langIndex==0?"NATIONAL"    :langIndex==1?"NATIONAL":"NACIONAL",    146, 183, graphics.TOP | graphics.HCENTER); // "NATIONAL", "NATIONAL", "NACIONAL"
                    graphics.drawString(langIndex==0?"CHAMPIONSHIP":langIndex==1?"CHAMPIONNAT":"CAMPEONATO", 146, 193, graphics.TOP | graphics.HCENTER); // "CHAMPIONSHIP", "CHAMPIONNAT", "CAMPEONATO"
                    graphics.drawString(langIndex==0?"LG ACTIONSPORTS":langIndex==1?"LG ACTIONSPORTS":"LG ACTIONSPORTS", 146, 230, graphics.TOP | graphics.HCENTER); // "LG ACTIONSPORTS", "LG ACTIONSPORTS", "LG ACTIONSPORTS"
                    graphics.drawString(langIndex==0?"CHAMPIONSHIP":langIndex==1?"CHAMPIONNAT":"CAMPEONATO", 146, 240, graphics.TOP | graphics.HCENTER); // "CHAMPIONSHIP", "CHAMPIONNAT", "CAMPEONATO"

                    drawImageTopLeft(buttonImages2[0], 101, 80);
                    drawImageTopLeft(buttonImages2[0], 101, 128);
                    drawImageTopLeft(buttonImages2[0], 101, 175);
                    break;
                default:
                    drawImageTopLeft(buttonImages2[0], 101, 80);
                    drawImageTopLeft(buttonImages2[0], 101, 128);
                    drawImageTopLeft(buttonImages2[0], 101, 175);
                    drawImageTopLeft(buttonImages2[0], 101, 221);
                    break;
                }

                drawFooterLabel(304);

                loadNextImage();
                drawImageAnchored(footerImages[0], 120, 305, graphics.TOP | graphics.HCENTER);
                break;

            case 2: // CT Image Display
                resetRound();
                // countCleared() is evaluated three times. carData[row] supplies x in [0] and y in
                // [1], so carData needs a row of at least two entries for every value it can
                // return.
                drawImageTopLeft(ctImages[countCleared()], carData[countCleared()][0], carData[countCleared()][1]);
                break;
            case 3: // End - Results
                drawBackdrop();
                drawImageTopLeft(backgroundImage, 2, 0);
                pendingState++;

                if (pendingState > endFrame) {
                    pendingState = endFrame;
                }

                // Once pendingState sits at endFrame, the sign waits for armed. It then slides
                // left 20 px per frame until explosionX is -145 or lower, and the frame after that
                // sets goalScored. From -50 this takes five steps (-70, -90, -110, -130, -150),
                // and goalScored is set on the sixth frame.
                if (pendingState == endFrame) {
                    if (armed) {
                        if (explosionX > -145) {
                            explosionX -= 20;
                        } else {
                            goalScored = true;
                        }
                    }
                } else {
                    // Before endFrame the sign steps left 10 px on frames 6, 7, 11, 12 and 17, 50
                    // px in all. These steps sit in the else branch, so a step whose frame equals
                    // endFrame is never taken.
                    switch (pendingState) {
                    case 6:
                    case 7:
                    case 11:
                    case 12:
                    case 17:
                        explosionX -= 10;
                        break;
                    }
                }

                // Read once so every piece of the bracket below uses the same offset for this
                // frame.
                int x_ArcaseSign = explosionX;

                graphics.setColor(0xffffff);
                int yExt = 20; // y extension

                for (int i6 = 0; i6 < 4; i6++) {
                    // The -yExt and +yExt cancel, so yExt has no effect. Slot rows are at 97 + 50
                    // * i6, and the second slot of each pair is 29 px lower.
                    graphics.fillRect(x_ArcaseSign + 20 + 84, 20 + 62 + i6 * 29 + i6 * 21 - yExt + 15 + yExt, 46, 5);
                    graphics.fillRect(x_ArcaseSign + 20 + 84, 20 + 91 + i6 * 21 + i6 * 29 - yExt + 15 + yExt, 46, 5);
                    graphics.drawArc(x_ArcaseSign + 20 + 71, 20 + 60 + i6 * 29 + i6 * 21 - yExt + 15 + yExt, 8, 8, 0, 360);
                    graphics.fillRect(x_ArcaseSign + 20 + 72, 20 + 61 + i6 * 29 + i6 * 21 - yExt + 15 + yExt, 7, 7);
                    graphics.drawArc(x_ArcaseSign + 20 + 71, 20 + 89 + i6 * 21 + i6 * 29 - yExt + 15 + yExt, 8, 8, 0, 360);
                    graphics.fillRect(x_ArcaseSign + 20 + 72, 20 + 90 + i6 * 29 + i6 * 21 - yExt + 15 + yExt, 7, 7);
                    graphics.fillRect(x_ArcaseSign + 20 + 125, 20 + 63 + i6 * 50 - yExt + 15 + yExt, 5, 32);
                    graphics.fillRect(x_ArcaseSign + 20 + 129, 20 + 74 + i6 * 50 - yExt + 15 + yExt, 29, 5);
                }

                graphics.fillRect(x_ArcaseSign + 20 + 153, 20 + 90, 5, 53);
                graphics.fillRect(x_ArcaseSign + 20 + 153, 20 + 190, 5, 53);
                graphics.fillRect(x_ArcaseSign + 20 + 157, 20 + 115, 22, 5);
                graphics.fillRect(x_ArcaseSign + 20 + 157, 20 + 218, 22, 5);
                graphics.fillRect(x_ArcaseSign + 20 + 174, 20 + 116, 5, 106);
                graphics.fillRect(x_ArcaseSign + 20 + 178, 20 + 165, 36, 5);
                graphics.fillRect(x_ArcaseSign + 20 + 213, 20 + 169, 6, 53);
                graphics.fillRect(x_ArcaseSign + 20 + 214, 20 + 165, 36, 5);
                graphics.fillRect(x_ArcaseSign + 20 + 249, 20 + 115, 5, 108);
                graphics.fillRect(x_ArcaseSign + 20 + 253, 20 + 115, 18, 5);
                graphics.fillRect(x_ArcaseSign + 20 + 253, 20 + 218, 18, 5);
                graphics.fillRect(x_ArcaseSign + 20 + 270, 20 + 90, 5, 55);
                graphics.fillRect(x_ArcaseSign + 20 + 270, 20 + 190, 5, 55);

                for (int i7 = 0; i7 < 4; i7++) {
                    graphics.drawArc(x_ArcaseSign + 20 + 351, 20 + 60 + i7 * 29 + i7 * 21 - yExt + 15 + yExt, 8, 8, 0, 360);
                    graphics.fillRect(x_ArcaseSign + 20 + 352, 20 + 61 + i7 * 29 + i7 * 21 - yExt + 15 + yExt, 7, 7);
                    graphics.drawArc(x_ArcaseSign + 20 + 351, 20 + 89 + i7 * 21 + i7 * 29 - yExt + 15 + yExt, 8, 8, 0, 360);
                    graphics.fillRect(x_ArcaseSign + 20 + 352, 20 + 90 + i7 * 29 + i7 * 21 - yExt + 15 + yExt, 7, 7);
                    graphics.fillRect(x_ArcaseSign + 20 + 302, 20 + 62 + i7 * 29 + i7 * 21 - yExt + 15 + yExt, 45, 5);
                    graphics.fillRect(x_ArcaseSign + 20 + 302, 20 + 91 + i7 * 21 + i7 * 29 - yExt + 15 + yExt, 45, 5);
                    graphics.fillRect(x_ArcaseSign + 20 + 299, 20 + 62 + i7 * 50 - yExt + 15 + yExt, 5, 34);
                    graphics.fillRect(x_ArcaseSign + 20 + 274, 20 + 75 + i7 * 50 - yExt + 15 + yExt, 25, 5);
                }

                // red path, drawn further on each frame
                graphics.setColor(0xff0000);

                // Each frame adds to the red path. A new stripe gets -10 on its first frame and 0
                // afterwards. The boolean flag turns true on the frame after its stripe first
                // appears. Frame 0 and frames above 20 have no case and draw no red path.
                switch (pendingState) {
                case 1:
                    drawStripeA(x_ArcaseSign, -10, 15);
                    drawStripeF(x_ArcaseSign, -10, false, 15);
                    break;
                case 2:
                    drawStripeA(x_ArcaseSign, 0, 15);
                    drawStripeF(x_ArcaseSign, 0, false, 15);
                    break;
                case 3:
                    drawStripeA(x_ArcaseSign, 0, 15);
                    drawStripeH(x_ArcaseSign, 15);
                    drawStripeF(x_ArcaseSign, 0, false, 15);
                    break;
                case 4:
                case 5:
                    drawStripeA(x_ArcaseSign, 0, 15);
                    drawStripeH(x_ArcaseSign, 15);
                    drawStripeF(x_ArcaseSign, 0, true, 15);
                    break;
                case 6:
                    drawStripeA(x_ArcaseSign, 0, 15);
                    drawStripeH(x_ArcaseSign, 15);
                    drawStripeC(x_ArcaseSign, -10, 15);
                    drawStripeG(x_ArcaseSign, -10, false, 15);
                    break;
                case 7:
                    drawStripeA(x_ArcaseSign, 0, 15);
                    drawStripeH(x_ArcaseSign, 15);
                    drawStripeC(x_ArcaseSign, 0, 15);
                    drawStripeD(x_ArcaseSign, 0, 15);
                    drawStripeG(x_ArcaseSign, 0, false, 15);
                    break;
                case 8:
                    drawStripeA(x_ArcaseSign, 0, 15);
                    drawStripeH(x_ArcaseSign, 15);
                    drawStripeC(x_ArcaseSign, 0, 15);
                    drawStripeD(x_ArcaseSign, 1, 15);
                    drawStripeG(x_ArcaseSign, 0, false, 15);
                    break;
                case 9:
                case 10:
                    drawStripeA(x_ArcaseSign, 0, 15);
                    drawStripeH(x_ArcaseSign, 15);
                    drawStripeC(x_ArcaseSign, 0, 15);
                    drawStripeD(x_ArcaseSign, 1, 15);
                    drawStripeG(x_ArcaseSign, 0, true, 15);
                    break;
                case 11:
                    drawStripeA(x_ArcaseSign, 0, 15);
                    drawStripeH(x_ArcaseSign, 15);
                    drawStripeC(x_ArcaseSign, 0, 15);
                    drawStripeD(x_ArcaseSign, 1, 15);
                    drawStripeB(x_ArcaseSign, -10, 15);
                    drawStripeI(x_ArcaseSign, -10, 15);
                    break;
                case 12:
                    drawStripeA(x_ArcaseSign, 0, 15);
                    drawStripeH(x_ArcaseSign, 15);
                    drawStripeC(x_ArcaseSign, 0, 15);
                    drawStripeD(x_ArcaseSign, 1, 15);
                    drawStripeB(x_ArcaseSign, 0, 15);
                    drawStripeI(x_ArcaseSign, 0, 15);
                    break;
                case 13:
                    drawStripeA(x_ArcaseSign, 0, 15);
                    drawStripeH(x_ArcaseSign, 15);
                    drawStripeC(x_ArcaseSign, 0, 15);
                    drawStripeD(x_ArcaseSign, 1, 15);
                    drawStripeB(x_ArcaseSign, 0, 15);
                    drawStripeJ(x_ArcaseSign, 15);
                    drawStripeE(x_ArcaseSign, false, 15);
                    break;
                case 14:
                case 15:
                    drawStripeA(x_ArcaseSign, 0, 15);
                    drawStripeH(x_ArcaseSign, 15);
                    drawStripeC(x_ArcaseSign, 0, 15);
                    drawStripeD(x_ArcaseSign, 1, 15);
                    drawStripeB(x_ArcaseSign, 0, 15);
                    drawStripeJ(x_ArcaseSign, 15);
                    drawStripeE(x_ArcaseSign, true, 15);
                    break;
                case 16:
                    drawStripeA(x_ArcaseSign, 0, 15);
                    drawStripeH(x_ArcaseSign, 15);
                    drawStripeC(x_ArcaseSign, 0, 15);
                    drawStripeD(x_ArcaseSign, 1, 15);
                    drawStripeB(x_ArcaseSign, 0, 15);
                    drawStripeJ(x_ArcaseSign, 15);
                    graphics.fillRect(x_ArcaseSign + 20 + 178, 20 + 166, 26, 3);
                    drawPieceRow(224, 186, x_ArcaseSign, pendingState);
                    break;
                case 17:
                case 18:
                    drawStripeA(x_ArcaseSign, 0, 15);
                    drawStripeH(x_ArcaseSign, 15);
                    drawStripeC(x_ArcaseSign, 0, 15);
                    drawStripeD(x_ArcaseSign, 1, 15);
                    drawStripeB(x_ArcaseSign, 0, 15);
                    drawStripeJ(x_ArcaseSign, 15);
                    graphics.fillRect(x_ArcaseSign + 20 + 178, 20 + 166, 36, 3);
                    graphics.fillRect(x_ArcaseSign + 20 + 214, 20 + 166, 4, 3);
                    drawPieceRow(234, 186, x_ArcaseSign, pendingState);
                    break;
                case 19:
                    drawStripeA(x_ArcaseSign, 0, 15);
                    drawStripeH(x_ArcaseSign, 15);
                    drawStripeC(x_ArcaseSign, 0, 15);
                    drawStripeD(x_ArcaseSign, 1, 15);
                    drawStripeB(x_ArcaseSign, 0, 15);
                    drawStripeJ(x_ArcaseSign, 15);
                    graphics.fillRect(x_ArcaseSign + 20 + 178, 20 + 166, 36, 3);
                    // The drop at x_ArcaseSign + 234 grows from 3 px (frames 17 and 18) to 23 here
                    // and to 56 on frame 20.
                    graphics.fillRect(x_ArcaseSign + 20 + 214, 20 + 166, 4, 23);
                    break;
                case 20:
                    drawStripeA(x_ArcaseSign, 0, 15);
                    drawStripeH(x_ArcaseSign, 15);
                    drawStripeC(x_ArcaseSign, 0, 15);
                    drawStripeD(x_ArcaseSign, 1, 15);
                    drawStripeB(x_ArcaseSign, 0, 15);
                    drawStripeJ(x_ArcaseSign, 15);
                    graphics.fillRect(x_ArcaseSign + 20 + 178, 20 + 166, 36, 3);
                    graphics.fillRect(x_ArcaseSign + 20 + 214, 20 + 166, 4, 56);
                    break;
                }

                int i8 = 0;

                // randomPick picks one of the eight left-hand slots. Offsets alternate +29 and
                // +21, matching the 29 px gap inside a pair and the 50 px step between pairs. Any
                // other value keeps offset 0, the top slot.
                switch (randomPick) {
                case 0:
                    i8 = 0;
                    break;
                case 1:
                    i8 = 29;
                    break;
                case 2:
                    i8 = 50;
                    break;
                case 3:
                    i8 = 79;
                    break;
                case 4:
                    i8 = 100;
                    break;
                case 5:
                    i8 = 129;
                    break;
                case 6:
                    i8 = 150;
                    break;
                case 7:
                    i8 = 179;
                    break;
                }

                // End screen - player data
                graphics.setFont(largeFont);
                graphics.setColor(0xfe020b);
                // Label y is i8 + 89, so randomPick 3 gives 79 + 89 = 168. x follows the sign.
                graphics.drawString(langIndex==0?"PLAYER":langIndex==1?"JOUEUR":"JUGADOR", x_ArcaseSign + 36 + 20, i8 + 74 - 20 + 15 + 20, graphics.TOP | graphics.HCENTER); // "PLAYER", "JOUEUR", "JUGADOR"
                int k8 = -3;

                // Only langIndex 6 keeps the 3 px shift to the left; every other value uses 0.
                // langIndex 6 gets the third-branch strings on this screen.
                if (langIndex != 6) {
                    k8 = 0;
                }

                graphics.setColor(0xf1fe02);
                // x is explosionX + 237 + k8, so the text slides with the bracket.
                graphics.drawString(langIndex==0?"WINNER!":langIndex==1?"GAGNANT!":"¡GANADOR!", x_ArcaseSign + 194 - 12 + 55 + k8, 247, graphics.TOP | graphics.HCENTER); // "WINNER!", "GAGNANT!", "¡GANADOR!"
                drawNextPage(300);
                break;

            case 4: // title card
                drawBackdrop();
                drawImageTopLeft(cardImage, 2, 0);
                drawImageAnchored(logoImage, 120, 89, graphics.TOP | graphics.HCENTER);
                drawImageAnchored(titleImages[0], 120, 170, graphics.TOP | graphics.HCENTER);
                drawImageStrip(barImages, bonusTimer, 99, 209, 3, 0);
                drawFooterLabel(247);

                // "PLAY NOW", "JOUER MAINTENANT", "JUGAR AHORA"
                graphics.setFont(largeFont);
                graphics.setColor(0xf8f8ff);
                graphics.drawString(langIndex==0?"PLAY NOW":langIndex==1?"JOUER MAINTENANT":"JUGAR AHORA", 120, 248, graphics.TOP | graphics.HCENTER);
                break;

            case 5: // level card with number
                drawBackdrop();
                drawImageTopLeft(cardImage, 2, 0);

                switch (countCleared()) {
                case 0:
                    drawImageTopLeft(ctImages[0], 56, 62);
                    break;
                case 1:
                    drawImageTopLeft(ctImages[1], 58, 62);
                    break;
                case 2:
                    drawImageTopLeft(ctImages[2], 55, 65);
                    break;
                case 3:
                    drawImageTopLeft(ctImages[3], 39, 98);
                    break;
                }

                drawImageTopLeft(alertImages[0], 30, 221);
                // The table value is doubled by the shift, so 7 becomes 14. shortTable is indexed
                // by countCleared() even when that value is outside 0 to 3 and no ct image is
                // drawn.
                drawImageStrip(numberImages, (shortTable[countCleared()][levelIndex] << 1), 169, 221, 3, 0);
                // Graphics treats anchor 0 as TOP | LEFT, so the badge's right edge sits 5 px left
                // of x 240.
                drawImageAnchored(badgeImages2[0], 240 - badgeImages2[0].getWidth() - 5, 345, 0);
                drawFooterLabel(247);

                // "PLAY NOW", "JOUER MAINTENANT", "JUGAR AHORA"
                graphics.setFont(largeFont);
                graphics.setColor(0xf8f8ff);
                graphics.drawString(langIndex==0?"PLAY NOW":langIndex==1?"JOUER MAINTENANT":"JUGAR AHORA", 120, 248, graphics.TOP | graphics.HCENTER);
                break;

            case 6:
                drawBackdrop();

                drawImageTopLeft(cardImage, 2, 0);

                // Only clockTicks 0, 99 and 100 draw content; other values leave just the backdrop
                // and card.
                switch (clockTicks) {
                case 0:
                    // Row 0 has no case here, so no ct image is drawn for it.
                    switch (countCleared()) {
                    case 1:
                        drawImageTopLeft(ctImages[1], 58, 92);
                        break;

                    case 2:
                        drawImageTopLeft(ctImages[2], 55, 95);
                        break;

                    case 3:
                        drawImageTopLeft(ctImages[3], 39, 115);
                        break;
                    }

                    drawImageAnchored(arrowImage2, 120, 82, graphics.TOP | graphics.HCENTER);
                    drawFooterLabel(246);
                    loadNextImage();
                    drawImageAnchored(footerImages[0], 120, 247, graphics.TOP | graphics.HCENTER);
                    break;

                case 100:
                    // Shows the image of the level before the current one: row n draws ctImages[n
                    // - 1].
                    switch (countCleared()) {
                    case 1:
                        drawImageAnchored(ctImages[0], 120, 80, graphics.TOP | graphics.HCENTER);
                        break;
                    case 2:
                        drawImageAnchored(ctImages[1], 120, 77, graphics.TOP | graphics.HCENTER);
                        break;
                    case 3:
                        drawImageAnchored(ctImages[2], 120, 49, graphics.TOP | graphics.HCENTER);
                        break;
                    }

                    drawFooterLabel(246);
                    loadNextImage();
                    drawImageAnchored(footerImages[0], 120, 247, graphics.TOP | graphics.HCENTER);

                    drawImageAnchored(decorImages[0], 120, 129, graphics.TOP | graphics.HCENTER);
                    drawFooterLabel(246);
                    drawImageAnchored(footerImages[0], 120, 247, graphics.TOP | graphics.HCENTER);
                    break;

                case 99: // "use skills in skill practice"
                    graphics.setFont(boldFont);
                    graphics.setColor(0xffd700);

                    graphics.drawString(langIndex==0?"YOU CAN ":langIndex==1?"UTILISEZ LES":"USA HABILIDADES", 120, 71, graphics.TOP | graphics.HCENTER);
                    graphics.drawString(langIndex==0?"USE SKILLS BELOW":langIndex==1?"TRICKS CI-DESSOUS":"DEBAJO DE PRÁCT.", 120, 86, graphics.TOP | graphics.HCENTER);
                    graphics.drawString(langIndex==0?"IN SKILL PRACTICE.":langIndex==1?"EN ENTR. TRICKS":"DE HABILIDADES.", 120, 101, graphics.TOP | graphics.HCENTER);

                    graphics.setFont(largeFont);
                    graphics.setColor(0xf8f8ff);

                    switch (countCleared()) {
                    case 1:
                        // camX is the loop counter, so it is left at 6, 7 or 8 afterwards.
                        // loadSkillData() runs once per line with camX already set.
                        for (camX = 0; camX < 6; camX++) {
                            loadSkillData();
                            // Rows 1, 2 and 3 read nameIndexTable entries 7-12, 13-19 and 20-27,
                            // so the table needs at least 28 entries. Line y is 120 + 17 * camX,
                            // which gives 239 for the eighth line.
                            graphics.drawString(nameTexts[nameIndexTable[(camX + 7)]], 120, 117 + (camX * 17) + 3, Graphics.TOP | Graphics.HCENTER);
                        }

                        break;

                    case 2:
                        for (camX = 0; camX < 7; camX++) {
                            loadSkillData();
                            graphics.drawString(nameTexts[nameIndexTable[(camX + 13)]], 120, 117 + (camX * 17) + 3, Graphics.TOP | Graphics.HCENTER);
                        }

                        break;

                    case 3:
                        for (camX = 0; camX < 8; camX++) {
                            loadSkillData();
                            graphics.drawString(nameTexts[nameIndexTable[(camX + 20)]], 120, 117 + (camX * 17) + 3, Graphics.TOP | Graphics.HCENTER);
                        }

                        break;
                    }

                    drawFooterLabel(266);
                    drawImageAnchored(footerImages[0], 120, 266, graphics.TOP | graphics.HCENTER);
                    break;
                }
                break;
            }
    }
}
