import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class XSportsCvs extends Canvas implements Runnable {
    /**
     * Must equal the position of the low-speed text in the judge tables.
     */
    private static final int JUDGE_SLOW = 8;         // "LOW SPEED" / QTE fail
    public static final String[] judgeEN;
    public static final String[] judgeES;
    public static final String[] judgeFR;
    private static final byte LANG_EN = 0;
    private static final byte LANG_FR = 1;
    public Graphics g;
    private Image background;
    private Image panelImage;
    private Image[] bannerImagesA;
    private Image[] bannerImagesB;
    private Image[] bannerImagesC;
    private Image[] cardImages;
    private Image[] modeImages;
    private Image[] signImages;
    private Image[] burstFrames;
    private Image[] countdownImages;
    private Image[] scoreImages;
    private Image[] arrowImages;
    private Font largeFont;
    private Font smallFont;
    private Font baseFont;
    private int screenWidth;
    private int screenHeight;
    private int cursor;
    private byte state;
    private int pendingState;
    private int coinCount;
    private int bgMode;
    private int menuCursor;
    private int cursorX2;
    private int cursorY;
    private int cursorX3;
    private int ballSpeedY;
    private int menuIndex;
    private boolean canPrev;
    private byte gameMode;
    private byte phase;
    private byte randomPick;
    private Random random;
    private short[][] shortTable;
    private String[] labels;
    private int selectedIndex = 0;
    private boolean fireHeld;
    private int fxY;
    private int fxFrame;
    private int ballCount;
    private int hitTimer;
    private XSportsRms recordStore;
    private byte levelIndex;
    private byte attackPhase;
    private int action;
    private int delta;
    private int frameTick;
    private byte[] byteTable;
    private int animTick;
    private int subTick = 0;
    private int stepCount = 0;
    private byte langIndex;
    private byte difficulty;

    private void paintStatusPanel() {
        if (phase != 7 && phase != 8 && state != 18) {
            if (gameMode == 1) {
                if (!fireHeld && difficulty != 3) {
                    if (difficulty == 2 || difficulty == 6) {
                        drawBurstPanel(4, 3, cursorX3);
                    } else {
                        byte dif = difficulty;
                        drawBurstPanel(4, 3, cursorX3);
                    }
                } else {
                    drawBurstPanel(4, 3, cursorX3);
                }
                g.setColor(0);
                // Black strokes first, then white ones over them, give a thick outlined slash
                // between the two counters.
                g.drawLine(87, 15, 93, 4);
                g.drawLine(88, 16, 94, 3);
                g.drawLine(89, 16, 95, 3);
                g.drawLine(90, 16, 96, 3);
                g.drawLine(91, 16, 97, 3);
                g.drawLine(92, 15, 98, 4);
                g.setColor(16777215);
                g.drawLine(89, 15, 95, 4);
                g.drawLine(90, 15, 96, 4);
                // The table value is doubled before display, e.g. 12 shows as 024, in three digits
                // 8 px apart at x 100.
                drawDigitRow(countdownImages, shortTable[countCleared()][levelIndex] << 1, 100, 3, 3, 3);
            } else if (gameMode == 2) {
                drawImageTopLeft(modeImages[0], 4, 3);
            } else {
                drawBurstPanel(154, 3, cursorX3);
                int n = 0;
                // While blinking, the speed digits move 40 px left.
                if (isBlinking()) {
                    n = -40;
                }
                if (gameMode == 0) {
                    drawImageTopLeft(burstFrames[1], 4, 3);
                    drawDigitRow(countdownImages, ballSpeedY, 94 + n, 3, 4, 3);
                }
            }
        }
    }

    /**
     * n sets the panel's x, and y is always 3. The four digits start 47 px right of the frame
     * image.
     */
    private void drawBurstPanel(int n, int n2, int n3) {
        drawImageTopLeft(burstFrames[0], n, 3);
        drawDigitRow(countdownImages, n3, n + 47, 3, 4, 3);
    }

    /**
     * Draws value as exactly `digits` decimal digits with leading zeros, each picked as array[d].
     * The value must lie in 0..10^digits-1: a larger one puts a number above 9 in the first slot,
     * and a negative one gives negative indexes. Example: value 57 with 4 digits draws 0,0,5,7.
     */
    private void drawDigitRow(Image[] array, int value, int x, int y, int digits, int spacingMode) {
        int off = 0;
        int sp = 0;
        // Gap in pixels between digit left edges. An unknown mode leaves it 0 and stacks every
        // digit on the same spot.
        switch (spacingMode) {
            case 0:
                sp = 15;
                break;
            case 1:
                sp = 35;
                break;
            case 2:
                sp = 14;
                break;
            case 3:
                sp = 8;
                break;
            case 4:
                sp = 7;
                break;
            case 5:
                sp = 5;
                break;
            default:
                break;
        }
        int cnt = digits;
        int v = value;
        // div ends as 10^(digits-1), e.g. 1000 for four digits, so the first quotient is the
        // leading digit.
        int div = 1;
        int[] dsp = new int[cnt];
        for (int i = 0; i < cnt - 1; i++) {
            div *= 10;
        }

        // split the value into its decimal digits, most significant first
        for (int i = 0; i < cnt; i++) {
            dsp[i] = v / div;
            v %= div;
            div /= 10;
        }

        for (int i = 0; i < digits; i++) {
            if (i != 0) {
                off += sp;
            }
            drawImageTopLeft(array[dsp[i]], x + off, y);
        }
    }

    private void paintBackgroundTiles() {
        int width = bannerImagesB[0].getWidth();
        int height = bannerImagesB[0].getHeight();

        int cols;
        // Rounds up so a partly visible last column is still covered, e.g. a 240 px screen with 64
        // px tiles needs 4 columns.
        if (screenWidth % width != 0) {
            cols = screenWidth / width + 1;
        } else {
            cols = screenWidth / width;
        }

        int rows;
        if (screenHeight % height != 0) {
            rows = screenHeight / height + 1;
        } else {
            rows = screenHeight / height;
        }
        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < cols; ++col) {
                drawImageTopLeft(bannerImagesB[0], col * width, row * height);
            }
        }
    }

    /**
     * n shifts the whole frame horizontally. Black is set once here and stays current, so all
     * three filled rectangles, including the fixed one drawn last, are black.
     */
    private void paintPanelFrame(int n, int n2) {
        g.setColor(0);
        g.fillRect(5 + n + bannerImagesA[0].getWidth() - 20, 25 + bannerImagesA[1].getHeight(), 5 + bannerImagesA[1].getWidth(), 55 + bannerImagesA[2].getHeight());
        g.fillRect(5 + n + bannerImagesA[0].getWidth() - 65, 25 + bannerImagesA[1].getHeight() + 50, 55 + bannerImagesA[1].getWidth(), 45 + bannerImagesA[2].getHeight());
        drawImageTopLeft(bannerImagesA[0], 5 + n - 9, -78 + screenHeight - bannerImagesA[0].getHeight());
        drawImageTopLeft(bannerImagesA[1], 5 + n + bannerImagesA[0].getWidth() - 10, 27);
        drawImageTopLeft(bannerImagesA[2], n + screenWidth - bannerImagesA[2].getWidth(), 25 + bannerImagesA[1].getHeight());
        drawImageTopLeft(bannerImagesA[2], n + screenWidth - bannerImagesA[2].getWidth(), 195 + bannerImagesA[1].getHeight());
        drawImageTopLeft(bannerImagesA[3], 5 + n + bannerImagesA[0].getWidth() - 9, -78 + screenHeight - bannerImagesA[3].getHeight());
        drawImageTopLeft(bannerImagesA[3], 5 + n + bannerImagesA[0].getWidth() + 9, -25 + screenHeight - bannerImagesA[3].getHeight());
        drawImageTopLeft(bannerImagesA[3], 5 + n + bannerImagesA[0].getWidth() + 9, 20 + screenHeight - bannerImagesA[3].getHeight());
        g.fillRect(98, 343, 90, 20);
    }

    private void paintBottomLeft() {
        drawImageTopLeft(bannerImagesC[0], 0, screenHeight - bannerImagesC[0].getHeight());
    }

    private void paintBottomRight() {
        // Placed directly right of the bottom-left image, and both sit on the bottom edge.
        drawImageTopLeft(bannerImagesC[1], bannerImagesC[0].getWidth(), screenHeight - bannerImagesC[1].getHeight());
    }

    /**
     * Order matters: the tiles go first, then the corner images and frame paint over them.
     */
    private void paintBackdrop() {
        paintBackgroundTiles();
        paintBottomLeft();
        paintBottomRight();
        paintPanelFrame(0, 0);
    }

    private void drawRowBar(int n, int n2, int n3) {
        // randomPick 0..7 selects one of eight rows. Any other value draws nothing here and in the
        // other row helpers.
        switch (randomPick) {
            case 0:
                g.fillRect(104 + n, 98, 45 + n2, 3);
                break;
            case 1:
                g.fillRect(104 + n, 127, 45 + n2, 3);
                break;
            case 2:
                g.fillRect(104 + n, 148, 45 + n2, 3);
                break;
            case 3:
                g.fillRect(104 + n, 177, 45 + n2, 3);
                break;
            case 4:
                g.fillRect(104 + n, 198, 45 + n2, 3);
                break;
            case 5:
                g.fillRect(104 + n, 227, 45 + n2, 3);
                break;
            case 6:
                g.fillRect(104 + n, 248, 45 + n2, 3);
                break;
            case 7:
                g.fillRect(104 + n, 277, 45 + n2, 3);
        }
    }

    private void drawRowValue(int value, int x, boolean pass, int scrollOff) {
        switch (randomPick) {
            case 0:
                drawPlayerTag(x + 149, 98, value, pendingState);
                if (pass) {
                    drawWinTag(x + 149, 98, value, pendingState);
                }
                break;
            case 1:
                drawPlayerTag(x + 149, 127, value, pendingState);
                if (pass) {
                    drawWinTag(x + 149, 127, value, pendingState);
                }
                break;
            case 2:
                drawPlayerTag(x + 149, 148, value, pendingState);
                if (pass) {
                    drawWinTag(x + 149, 148, value, pendingState);
                }
                break;
            case 3:
                drawPlayerTag(x + 149, 177, value, pendingState);
                if (pass) {
                    drawWinTag(x + 149, 177, value, pendingState);
                }
                break;
            case 4:
                drawPlayerTag(x + 149, 198, value, pendingState);
                if (pass) {
                    drawWinTag(x + 149, 198, value, pendingState);
                }
                break;
            case 5:
                drawPlayerTag(x + 149, 227, value, pendingState);
                if (pass) {
                    drawWinTag(x + 149, 227, value, pendingState);
                }
                break;
            case 6:
                drawPlayerTag(x + 149, 248, value, pendingState);
                if (pass) {
                    drawWinTag(x + 149, 248, value, pendingState);
                }
                break;
            case 7:
                drawPlayerTag(x + 149, 277, value, pendingState);
                if (pass) {
                    drawWinTag(x + 149, 277, value, pendingState);
                }
        }
    }

    private void drawRowBorder(int n, int n2) {
        switch (randomPick) {
            case 0:
                g.fillRect(146 + n, 98, 3, 15);
                break;
            case 1:
                g.fillRect(146 + n, 110, 3, 20);
                break;
            case 2:
                g.fillRect(146 + n, 148, 3, 15);
                break;
            case 3:
                g.fillRect(146 + n, 160, 3, 20);
                break;
            case 4:
                g.fillRect(146 + n, 198, 3, 15);
                break;
            case 5:
                g.fillRect(146 + n, 210, 3, 20);
                break;
            case 6:
                g.fillRect(146 + n, 248, 3, 15);
                break;
            case 7:
                g.fillRect(146 + n, 260, 3, 20);
        }
    }

    /**
     * Rows pair up in this column: 0-1, 2-3, 4-5 and 6-7 each share one line, at y 110, 160, 210
     * and 260.
     */
    private void drawRowFill(int n, int n2, int n3) {
        switch (randomPick) {
            case 0:
            case 1:
                g.fillRect(149 + n, 110, 25 + n2, 3);
                break;
            case 2:
            case 3:
                g.fillRect(149 + n, 160, 25 + n2, 3);
                break;
            case 4:
            case 5:
                g.fillRect(149 + n, 210, 25 + n2, 3);
                break;
            case 6:
            case 7:
                g.fillRect(149 + n, 260, 25 + n2, 3);
        }
    }

    private void drawRowLabel(int value, int x, boolean pass, int scrollOff) {
        switch (randomPick) {
            case 0:
                drawPlayerTag(x + 174, 110, value, pendingState);
                if (pass) {
                    drawWinTag(x + 174, 110, value, pendingState);
                }
                break;
            case 1:
                drawPlayerTag(x + 174, 110, value, pendingState);
                if (pass) {
                    drawWinTag(x + 174, 110, value, pendingState);
                }
                break;
            case 2:
                drawPlayerTag(x + 174, 160, value, pendingState);
                if (pass) {
                    drawWinTag(x + 174, 160, value, pendingState);
                }
                break;
            case 3:
                drawPlayerTag(x + 174, 160, value, pendingState);
                if (pass) {
                    drawWinTag(x + 174, 160, value, pendingState);
                }
                break;
            case 4:
                drawPlayerTag(x + 174, 210, value, pendingState);
                if (pass) {
                    drawWinTag(x + 174, 210, value, pendingState);
                }
                break;
            case 5:
                drawPlayerTag(x + 174, 210, value, pendingState);
                if (pass) {
                    drawWinTag(x + 174, 210, value, pendingState);
                }
                break;
            case 6:
                drawPlayerTag(x + 174, 260, value, pendingState);
                if (pass) {
                    drawWinTag(x + 174, 260, value, pendingState);
                }
                break;
            case 7:
                drawPlayerTag(x + 174, 260, value, pendingState);
                if (pass) {
                    drawWinTag(x + 174, 260, value, pendingState);
                }
        }
    }

    private void drawRowTick(int n, int off, int n2) {
        switch (randomPick) {
            case 0:
            case 1:
                // off 0 leaves only a 3x3 corner. Otherwise a vertical connector joins the pair's
                // line to the line at y 136 or 239.
                if (off == 0) {
                    g.fillRect(174 + n, 110, 3, 3);
                } else {
                    g.fillRect(174 + n, 110, 3, 29);
                }
                break;
            case 2:
            case 3:
                if (off == 0) {
                    g.fillRect(174 + n, 160, 3, 3);
                } else {
                    g.fillRect(174 + n, 136, 3, 27);
                }
                break;
            case 4:
            case 5:
                if (off == 0) {
                    g.fillRect(174 + n, 210, 3, 3);
                } else {
                    g.fillRect(174 + n, 210, 3, 32);
                }
                break;
            case 6:
            case 7:
                if (off == 0) {
                    g.fillRect(174 + n, 260, 3, 3);
                } else {
                    g.fillRect(174 + n, 239, 3, 24);
                }
        }
    }

    /**
     * This column joins four rows each: 0-3 at y 136 and 4-7 at y 239.
     */
    private void drawRowLine(int n, int n2, int n3) {
        switch (randomPick) {
            case 0:
            case 1:
            case 2:
            case 3:
                g.fillRect(177 + n, 136, 18 + n2, 3);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                g.fillRect(177 + n, 239, 18 + n2, 3);
        }
    }

    private void drawRowIcon(int value, int x, int scrollOff) {
        switch (randomPick) {
            case 0:
            case 1:
            case 2:
            case 3:
                drawPlayerTag(x + 195, 136, value, pendingState);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                drawPlayerTag(x + 195, 239, value, pendingState);
        }
    }

    private void drawRowEdge(int n, int n2) {
        switch (randomPick) {
            case 0:
            case 1:
            case 2:
            case 3:
                g.fillRect(195 + n, 136, 3, 53);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                g.fillRect(195 + n, 186, 3, 56);
        }
    }

    /**
     * Every row 0..7 draws at the same spot, since all paths meet here.
     */
    private void drawRowArrow(int value, boolean pass, int scrollOff) {
        switch (randomPick) {
            case 0:
            case 1:
            case 2:
            case 3:
                drawPlayerTag(195, 187, value, pendingState);
                if (pass) {
                    drawWinTag(195, 166, value, pendingState);
                }
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                drawPlayerTag(195, 187, value, pendingState);
                if (pass) {
                    drawWinTag(195, 166, value, pendingState);
                }
        }
    }

    /**
     * Draws a labelled box with a downward pointer under it. The box is 46 px wide and centred 6
     * px left of n+off. On odd ticks the pointer rises 3 px, so it bobs every other frame. In Java
     * a negative odd tick gives -1 here, so it does not bob.
     */
    private void drawPlayerTag(int n, int n2, int off, int tick) {
        int bob = 0;
        if (tick % 2 == 1) {
            bob = -3;
        }

        g.setColor(16646667);
        g.fillRect(n + off - 6 - 23, n2 - 16 - 6, 46, 16);
        g.setFont(largeFont);
        g.setColor(16316671);
        // Anchor 17 is TOP|HCENTER, so the word centres on the box.
        g.drawString(langIndex == 0 ? "YOU" : (langIndex == 1 ? "VOUS" : "T\u00da"), n + off - 6, n2 - 17 - 6, 17);
        g.setColor(16646667);
        g.fillRect(n + off - 6, n2 + bob - 6, 12, 1);
        g.fillRect(n + off - 6 + 1, n2 + bob - 6 + 1, 10, 1);
        g.fillRect(n + off - 6 + 2, n2 + bob - 6 + 2, 8, 1);
        g.fillRect(n + off - 6 + 3, n2 + bob - 6 + 3, 6, 1);
        g.fillRect(n + off - 6 + 4, n2 + bob - 6 + 4, 4, 1);
        g.fillRect(n + off - 6 + 5, n2 + bob - 6 + 5, 2, 1);
    }

    /**
     * The box starts 10 px left of the text and is 100 px wide. Anchor 0 places the text by its
     * top-left corner.
     */
    private void drawWinTag(int n, int y, int off, int tick) {
        g.setColor(16252462);
        g.fillRect(n + off - 28 - 10, y, 100, 18);
        if (tick % 2 == 0) {
            g.setColor(16646667);
            g.drawString(langIndex == 0 ? "You Won" : (langIndex == 1 ? "Vous gagn\u00e9" : "Usted gan\u00f3"), n + off - 28, y, 0);
        } else {
            g.setColor(16646667);
            g.drawString(langIndex == 0 ? "You Won" : (langIndex == 1 ? "Vous gagn\u00e9" : "Usted gan\u00f3"), n + off - 28, y, 0);
        }
    }

    private void paintJudgeIfActive() {
        // Nothing is drawn for a negative animTick, a special kind or a low-speed judgement.
        if (animTick < 0 || isKindSpecial() || action == JUDGE_SLOW) {
            return;
        }
        drawJudgeText();
    }

    /**
     * At animTick 4 the popup position is taken from the cursor and effect values. Later ticks
     * reuse hitTimer and ballCount, so the score change stays where it first appeared. For
     * example, cursorY 100 and fxFrame 15 give ballCount 107, because the halving is integer
     * division.
     */
    private void drawJudgeText() {
        if (animTick == 4) {
            if (attackPhase == 4 || phase == 4) {
                // In phase 4 or attack phase 4 the popup is shifted 20 px left.
                hitTimer = cursorX2 + fxY - 20;
            } else {
                hitTimer = cursorX2 + fxY;
            }
            ballCount = cursorY + fxFrame / 2;
        }
        if (action != JUDGE_SLOW) {
            // The card alternates images 5 and 6 on even and odd ticks, so animTick must not be
            // negative here.
            drawImageAnchored(cardImages[(animTick % 2) + 5], screenWidth / 2, 30, 17);
        }
        g.setFont(largeFont);
        g.setColor(0, 0, 0);
        // langIndex 0 is English, 1 French, any other value Spanish. action indexes the 16-entry
        // judge tables, so it must be 0..15.
        if (langIndex == 0) {
            if (action == JUDGE_SLOW) {
                g.setFont(smallFont);
                g.setColor(255, 0, 0);
                g.drawString(judgeEN[action], screenWidth / 2, 85, 17);
            } else {
                g.setFont(largeFont);
                g.setColor(0, 0, 0);
                g.drawString(judgeEN[action], screenWidth / 2, 65, 17);
            }
        } else if (langIndex == 1) {
            if (action == JUDGE_SLOW) {
                g.setFont(smallFont);
                g.setColor(255, 0, 0);
                g.drawString(judgeFR[action], screenWidth / 2, 85, 17);
            } else {
                g.setFont(largeFont);
                g.setColor(0, 0, 0);
                g.drawString(judgeFR[action], screenWidth / 2, 65, 17);
            }
        } else if (action == JUDGE_SLOW) {
            g.setFont(smallFont);
            g.setColor(255, 0, 0);
            g.drawString(judgeES[action], screenWidth / 2, 85, 17);
        } else {
            g.setFont(largeFont);
            g.setColor(0, 0, 0);
            g.drawString(judgeES[action], screenWidth / 2, 65, 17);
        }

        // Sign image 0 marks a gain and image 1 a loss. The magnitude follows 17 px to the right
        // of the sign.
        if (animTick > 2 && delta != 0) {
            if (delta > 0) {
                drawImageTopLeft(signImages[0], hitTimer, ballCount - 12);
            } else {
                drawImageTopLeft(signImages[1], hitTimer, ballCount - 12);
            }
            drawDigitRow(arrowImages, Math.abs(delta), hitTimer + 17, ballCount - 12, digitCount(Math.abs(delta)), 2);
        }
    }

    /**
     * Draws a 3x3 grid of 20 px cells, with lines 22 px apart, inside an outlined white frame.
     * Arrow images sit on each side: 0 above (BOTTOM|HCENTER), 1 below (TOP|HCENTER), 7 to the
     * right (LEFT|VCENTER) and 3 to the left (RIGHT|VCENTER).
     */
    public void drawkeypad() {
        g.setColor(16777215);
        g.fillRect(115, 245, 123, 124);
        g.setColor(73, 73, 85);
        g.fillRect(113, 243, 2, 128);
        g.fillRect(113, 243, 127, 2);
        g.fillRect(238, 243, 2, 128);
        g.fillRect(113, 369, 127, 2);
        g.fillRect(139, 270, 2, 74);
        g.fillRect(211, 270, 2, 74);
        g.fillRect(142, 273, 2, 68);
        g.fillRect(164, 273, 2, 68);
        g.fillRect(186, 273, 2, 68);
        g.fillRect(208, 273, 2, 68);
        g.fillRect(142, 273, 68, 2);
        g.fillRect(142, 295, 68, 2);
        g.fillRect(142, 317, 68, 2);
        g.fillRect(142, 339, 68, 2);
        g.fillRect(139, 270, 74, 2);
        g.fillRect(139, 342, 74, 2);
        drawImageAnchored(scoreImages[0], 176, 270, 33);
        drawImageAnchored(scoreImages[1], 176, 344, 17);
        drawImageAnchored(scoreImages[7], 213, 307, 6);
        drawImageAnchored(scoreImages[3], 139, 307, 10);
    }

    /**
     * The white box is inset 3 px into the black one, leaving a 3 px border at the sides and top
     * and 2 px at the bottom.
     */
    public void tutoMassageBox() {
        g.setColor(0);
        g.fillRect(10, 0, 220, 95);
        g.setColor(16777215);
        g.fillRect(13, 3, 214, 90);
    }

    /**
     * The button overlaps the message box from y 87, so it must be drawn after tutoMassageBox.
     */
    public void tutoOkButton() {
        g.setColor(0);
        g.fillRect(37, 87, 169, 25);
        g.setFont(largeFont);
        g.setColor(16316671);
        g.drawString(langIndex == 0 ? "PRESS OK BUTTON" : (langIndex == 1 ? "APPUYEZ SUR OK" : "PULSE EL BOT\u00d3N OK"), 120, 93, 17);
    }

    /**
     * 4 px dark bands frame a 36 px band, and the text is centred at x 120.
     */
    public void tutoGoodPrt() {
        g.setColor(36, 36, 85);
        g.fillRect(0, 28, 240, 4);
        g.fillRect(0, 68, 240, 4);
        g.setColor(73, 73, 170);
        g.fillRect(0, 32, 240, 36);
        g.setFont(largeFont);
        g.setColor(16316671);
        g.drawString(langIndex == LANG_EN ? "GOOD!" : (langIndex == LANG_FR ? "BIEN!" : "BIEN!"), 120, 36, 17);
    }

    static {
        // Index 8 must stay the low-speed text because JUDGE_SLOW points at it. All three tables
        // keep the same order and length 16, so one action value works in every language.
        judgeEN = new String[]{"PERFECT", "GREAT", "GOOD", "BAD", "4", "5", "6", "TURN", "LOW SPEED", "9", "10", "11", "12", "13", "14", "15"};
        judgeFR = new String[]{"PARFAIT", "GRAN", "BIEN", "MAUVAIS", "4", "5", "6", "TOURNER", "VITESSE LENTE", "9", "10", "11", "12", "13", "14", "15"};
        judgeES = new String[]{"PERFECTO", "GRANDE", "BIEN", "MALO", "4", "5", "6", "VUELTA", "BAJA VELOCIDAD", "9", "10", "11", "12", "13", "14", "15"};
    }
}
