import java.io.InputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class XSportsCvs extends Canvas implements Runnable {
    private Font font;
    private int mode;
    private int selectedIndex = 0;
    public Graphics g;
    private Font largeFont;
    private short shortTable[][];
    private short shortTable3D[][][];
    private byte byteTable2[][];
    private String[] messageTexts;
    private String[] nameTexts;
    private byte[] cellFlags;
    private boolean[] activeFlags;
    private byte langIndex;
    private int screenWidth;
    private int cursor;
    private int coinCount;
    private int bgMode;
    private int animTick2;
    private int bestTime;
    private byte carSelect;
    private byte cursorDir;
    private byte gameOverState;
    private byte gameMode;
    private byte quitRequest;
    private boolean animDone;
    private int winCount;
    private int ballSpeedX;
    private int ballSpeedY;
    private boolean cameraFollow;
    private int configE;
    private int cursorX3;
    private int itemCount;
    private int itemIndex;
    private int coins;
    private byte gameMode2;
    private byte stateFlag;
    private boolean bgmPlaying;
    private byte levelIndex;
    private int phaseFlag;
    private int pendingDelay;
    private int iconOffset;
    private Image[] numberImages;
    private Image[] itemSlotImages;
    private Image[] itemIconImages;
    private Image[] itemBigImages;
    private Image[] gradeImages;
    private Image[] highscoreImages;
    private Image[] introImages2;
    private Image[] bikeFrames;
    private Image cursorImages[];
    private Image[] matchImages;
    private Image goalScoreImg;
    private Image iconC;
    private Image coinIcon;
    private Image fuelIcon;
    private Image gradeImage;
    private Image nitroIcon;
    private Image coinImage;
    private Image bannerImage2;
    private Image badgeImage;
    private byte[] animData2;
    private byte[] frameTimesA;
    private byte[] flipLevels;
    private byte[] frameTimesC;
    private final byte[] nameIndexTable;
    private Image[] numberFramesB;
    private Image backgroundImage2;
    private Image[] badgeImages2;
    private Image[] menuImages;
    private Image[] itemNameImages;
    private Image[] frontFrames;
    private Image[] countdownFrames;
    private Image[] footerImages;
    private Image bannerImage3;
    private Image playerImage;
    private Image rivalImage;
    private Image[] helpArrows;
    public String[][] item_price;

    private void paintItemGrid() {
        int i = 0;
        int i2 = 0;
        paintBackground();
        drawImageTopLeft(this.backgroundImage2, 0, 0);
        // 7 x 4 grid of cells; set cells are filled white
        for (int i3 = 0; i3 < 4; i3++) {
            for (int i4 = 0; i4 < 7; i4++) {
                if (this.cellFlags[(i3 * 7) + i4] == 1) {
                    g.setColor(16777215);
                    // Cell (col, row) starts at x = 53 + 24 * col and y = 77 + 22 * row. For
                    // example, cell (2, 1) sits at (101, 99), with a 10 px gap between columns and
                    // an 8 px gap between rows.
                    g.fillRect(43 + (10 * (i4 + 1)) + (14 * i4), 69 + (8 * (i3 + 1)) + (14 * i3), 14, 14);
                } else {
                    drawImageTopLeft(this.countdownFrames[2], 43 + (10 * (i4 + 1)) + (14 * i4), 69 + (8 * (i3 + 1)) + (14 * i3));
                }
            }
        }
        // bestTime is the selected cell index 0..27, split here into column and row. It is drawn
        // after the grid so the red square covers that cell.
        int i5 = this.bestTime % 7;
        int i6 = this.bestTime / 7;
        g.setColor(255, 0, 0);
        g.fillRect(43 + (10 * (i5 + 1)) + (14 * i5), 69 + (8 * (i6 + 1)) + (14 * i6), 14, 14);
        loadSkillData();
        g.setFont(this.largeFont);
        g.setColor(16316671);
        // nameIndexTable maps a cell index to the entry shared by nameTexts and the four stat
        // arrays below. Every value it holds must be a valid index into all five arrays.
        g.drawString(this.nameTexts[this.nameIndexTable[this.bestTime]], 133, 168, 17);
        g.setColor(0);
        g.fillRect(43, 302, 180, 5);
        g.setColor(16777215);
        // Only these fourteen cell indices show playerImage, and every other cell shows
        // rivalImage.
        if (this.bestTime == 0 || this.bestTime == 3 || this.bestTime == 4 || this.bestTime == 5 || this.bestTime == 10 || this.bestTime == 12 || this.bestTime == 13 || this.bestTime == 14 || this.bestTime == 15 || this.bestTime == 19 || this.bestTime == 20 || this.bestTime == 23 || this.bestTime == 24 || this.bestTime == 27) {
            drawImageTopLeft(this.playerImage, 45, 190);
        } else {
            drawImageTopLeft(this.rivalImage, 45, 190);
        }
        // The banner position depends on language. Index 9 moves it right to x 119, and 7, 8 and
        // 10 raise it by 12 px.
        if (this.langIndex == 9) {
            drawImageTopLeft(this.bannerImage3, 119, 190 + this.bannerImage3.getHeight());
        } else if (this.langIndex == 7 || this.langIndex == 8 || this.langIndex == 10) {
            drawImageTopLeft(this.bannerImage3, 45, (190 + this.bannerImage3.getHeight()) - 12);
        } else {
            drawImageTopLeft(this.bannerImage3, 45, 190 + this.bannerImage3.getHeight());
        }
        int i7 = 0;
        int i8 = 0;
        int i9 = 0;
        int i10 = 0;
        int i11 = 0;
        int i12 = 0;
        int i13 = 0;
        int i14 = 0;
        // These are per-language pixel offsets for the four stat values. For indices 7, 8 and 10
        // the base values are then adjusted, giving i10 = 53, i11 = 0, i13 = 39, i7 = 41, i8 = 32,
        // i9 = 41 and i14 = 49. Unlisted indices keep all offsets at 0.
        switch (this.langIndex) {
            case 0:
            case 1:
                i10 = 84;
                i11 = 0;
                i13 = 71;
                i12 = 14;
                i7 = 94;
                i8 = 43;
                i9 = 93;
                i14 = 29;
                break;
            case 2:
                i10 = 111;
                i11 = 0;
                i13 = 91;
                i12 = 14;
                i7 = 138;
                i8 = 43;
                i9 = 80;
                i14 = 29;
                break;
            case 3:
                i10 = 126;
                i11 = 1;
                i13 = 111;
                i12 = 15;
                i7 = 107;
                i8 = 44;
                i9 = 93;
                i14 = 30;
                break;
            case 4:
                i10 = 114;
                i11 = 1;
                i13 = 106;
                i12 = 13;
                i7 = 133;
                i8 = 25;
                i9 = 111;
                i14 = 37;
                break;
            case 5:
                i10 = 104;
                i11 = 0;
                i13 = 84;
                i12 = 12;
                i7 = 127;
                i8 = 24;
                i9 = 111;
                i14 = 36;
                break;
            case 6:
                i10 = 76;
                i11 = 0;
                i13 = 131;
                i12 = 12;
                i7 = 138;
                i8 = 24;
                i9 = 80;
                i14 = 36;
                break;
            case 7:
            case 8:
            case 10:
                i10 = 48;
                i11 = 1;
                i13 = 35;
                i12 = 15;
                i7 = 40;
                i8 = 29;
                i9 = 40;
                i14 = 44;
                i10 += 5;
                i11--;
                i13 += 4;
                i7++;
                i8 += 3;
                i9++;
                i14 += 5;
                break;
            case 9:
                i10 = 56;
                i11 = 1;
                i13 = 82;
                i12 = 16;
                i7 = 75;
                i8 = 30;
                i9 = 1;
                i14 = 45;
                break;
            default:
                break;
        }
        // two-digit values are shifted to stay centered
        if (this.frameTimesA[this.nameIndexTable[this.bestTime]] > 9) {
            i10 += 3;
        }
        if (this.flipLevels[this.nameIndexTable[this.bestTime]] > 9) {
            i13 += 3;
        }
        if (this.frameTimesC[this.nameIndexTable[this.bestTime]] > 9) {
            i7 += 3;
        }
        // Only language indices 0, 1 and 2 draw the four stat values, and every other index leaves
        // them out.
        if (this.langIndex == 0) {
            drawImageSequence(this.helpArrows, this.frameTimesA[this.nameIndexTable[this.bestTime]], 50 + i10, 242 + i11);
        } else if (this.langIndex == 1) {
            drawImageSequence(this.helpArrows, this.frameTimesA[this.nameIndexTable[this.bestTime]], 50 + i10 + 30, 242 + i11 + 4);
        } else if (this.langIndex == 2) {
            drawImageSequence(this.helpArrows, this.frameTimesA[this.nameIndexTable[this.bestTime]], 50 + i10, 242 + i11 + 4);
        }
        if (this.langIndex == 0) {
            drawImageSequence(this.helpArrows, this.flipLevels[this.nameIndexTable[this.bestTime]], (50 + i13) - 7, 242 + i12);
        } else if (this.langIndex == 1) {
            drawImageSequence(this.helpArrows, this.flipLevels[this.nameIndexTable[this.bestTime]], ((50 + i13) - 7) + 30, 242 + i12 + 4);
        } else if (this.langIndex == 2) {
            drawImageSequence(this.helpArrows, this.flipLevels[this.nameIndexTable[this.bestTime]], ((50 + i13) - 7) + 17, 242 + i12 + 4);
        }
        if (this.langIndex == 0) {
            drawImageSequence(this.helpArrows, this.frameTimesC[this.nameIndexTable[this.bestTime]], 50 + i7, 242 + i8);
        } else if (this.langIndex == 1) {
            drawImageSequence(this.helpArrows, this.frameTimesC[this.nameIndexTable[this.bestTime]], 50 + i7 + 15, 242 + i8 + 3);
        } else if (this.langIndex == 2) {
            drawImageSequence(this.helpArrows, this.frameTimesC[this.nameIndexTable[this.bestTime]], 50 + i7 + (-65), 242 + i8 + 3);
        }
        if (this.langIndex == 0) {
            drawImageSequence(this.helpArrows, this.animData2[this.nameIndexTable[this.bestTime]], 50 + i9 + (-5), 242 + i14, true);
        } else if (this.langIndex == 1) {
            drawImageSequence(this.helpArrows, this.animData2[this.nameIndexTable[this.bestTime]], 50 + i9 + 25, 242 + i14 + 4, true);
        } else if (this.langIndex == 2) {
            drawImageSequence(this.helpArrows, this.animData2[this.nameIndexTable[this.bestTime]], 50 + i9 + 25, 242 + i14 + 4, true);
        }
        // These white end blocks and 1 px lines frame the name text drawn at y 168. They rely on
        // the colour set before the portrait was drawn.
        g.fillRect(43, 164, 20, 21);
        g.fillRect(203, 164, 20, 21);
        g.fillRect(63, 164, 140, 1);
        g.fillRect(63, 184, 140, 1);
    }

    private void paintItemShopMenu() {
        paintBackground();
        drawImageTopLeft(this.bannerImage2, 2, 0);
        drawImageTopLeft(this.iconC, 38, 82);
        drawImageTopLeft(this.coinIcon, 38, 134);
        g.setColor(0);
        g.fillRect(0, 320, 240, 80);
        g.setColor(16777215);
        g.fillRect(35, 127, 191, 3);
        g.fillRect(35, 179, 191, 3);
        // The cursorX3 row is drawn on every frame once pendingDelay is not negative, after the
        // staged rows.
        if (this.pendingDelay >= 0) {
            // Cases fall through. Values 0 and 1 draw no extra row, and 2 and 3 add the ballSpeedY
            // row. Values of 4 and above also draw highscoreImages[0] when cameraFollow is set,
            // then fall into the ballSpeedY row. A negative pendingDelay skips all digits.
            switch (this.pendingDelay) {
                case 0:
                case 1:
                    break;
                default:
                    if (this.cameraFollow) {
                        drawImageTopLeft(this.highscoreImages[0], 38, 193);
                    }
                case 2:
                case 3:
                    drawDigitRow(this.numberImages, this.ballSpeedY, 125, 143, 6, 0);
                    break;
            }
            drawDigitRow(this.numberImages, this.cursorX3, 172, 83, 3, 0);
        }
        // The cursor row follows the highlighted option: 235 is the first entry and 266 is NEXT.
        if (this.bgmPlaying) {
            drawFooterLabel(235);
        } else {
            drawFooterLabel(266);
        }
        g.setFont(this.largeFont);
        // Index 0 and index 1 have their own strings, and every other language index gets the
        // third string.
        g.drawString(this.langIndex == 0 ? "ITEM SHOP" : this.langIndex == 1 ? "BOUTIQUE" : "TIENDA", 120, 235, 17);
        g.drawString(this.langIndex == 0 ? "NEXT" : this.langIndex == 1 ? "SUIVANT" : "SIGUIENTE", 120, 266, 17);
        // pendingDelay counts frames drawn on this screen, so the rows appear in stages. Resetting
        // it restarts the reveal.
        this.pendingDelay++;
    }

    private void paintNextMenu() {
        paintBackground();
        drawImageTopLeft(this.bannerImage2, 2, 0);
        g.setColor(0);
        g.fillRect(0, 320, 240, 80);
        if (this.phaseFlag == 0) {
            drawImageTopLeft(this.fuelIcon, 36, 191);
            g.setColor(0);
            g.fillRect(0, 310, 240, 90);
            g.setColor(16777215);
            g.fillRect(35, 169, 191, 3);
            // Only indices 1 to 3 set iconOffset here, and the other indices leave the field
            // unchanged.
            switch (this.langIndex) {
                case 1:
                    this.iconOffset = -1;
                    break;
                case 2:
                    this.iconOffset = -3;
                    break;
                case 3:
                    this.iconOffset = -1;
                    break;
                default:
                    break;
            }
            drawImageTopLeft(this.goalScoreImg, 37 + this.iconOffset, 226);
            // The stored target is doubled before drawing, so a table entry of 25 shows as 50.
            drawDigitRow(this.numberImages, this.shortTable[countCleared()][this.levelIndex] << 1, 177, 225, 3, 0);
            drawImageTopLeft(this.gradeImage, 43, 102);
            if (this.pendingDelay >= 0) {
                // Frames 0 and 1 show no grade. Frames 2 to 5 show gradeImages[7] and the grade
                // gradeImages[ballSpeedX], and from frame 6 the cursorX3 digits join them.
                // ballSpeedX must be a valid index into gradeImages.
                switch (this.pendingDelay) {
                    case 0:
                    case 1:
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        drawImageTopLeft(this.gradeImages[7], 157, 95);
                        drawImageTopLeft(this.gradeImages[this.ballSpeedX], 178, 97);
                        break;
                    default:
                        drawDigitRow(this.numberImages, this.cursorX3, 177, 189, 3, 0);
                        drawImageTopLeft(this.gradeImages[7], 157, 95);
                        drawImageTopLeft(this.gradeImages[this.ballSpeedX], 178, 97);
                        break;
                }
            }
            drawFooterLabel(285);
            loadNextImage();
            drawImageAnchored(this.footerImages[0], 120, 286, 17);
        } else {
            g.setColor(0);
            g.fillRect(0, 310, 240, 90);
            drawImageTopLeft(this.nitroIcon, 38, 145);
            drawImageTopLeft(this.coinImage, 49, 188);
            drawImageTopLeft(this.fuelIcon, 36, 94);
            g.setColor(16777215);
            g.fillRect(35, 136, 191, 3);
            g.fillRect(35, 212, 191, 3);
            if (this.pendingDelay >= 0) {
                // When gameMode2 is 0, the final configE and coins totals appear from frame 2
                // without counting.
                if (this.gameMode2 == 0) {
                    switch (this.pendingDelay) {
                        case 0:
                        case 1:
                            break;
                        default:
                            drawDigitRow(this.numberImages, this.configE, 125, 148, 5, 0);
                            drawDigitRow(this.numberImages, this.coins, 125, 186, 5, 0);
                            break;
                    }
                    drawDigitRow(this.numberImages, this.cursorX3, 177, 92, 3, 0);
                } else {
                    switch (this.pendingDelay) {
                        case 0:
                        case 1:
                            drawDigitRow(this.numberImages, this.cursorX3, 177, 92, 3, 0);
                            break;
                        case 2:
                        case 3:
                            drawDigitRow(this.numberImages, this.itemCount, 125, 148, 5, 0);
                            drawDigitRow(this.numberImages, this.itemIndex, 125, 186, 5, 0);
                            drawDigitRow(this.numberImages, this.cursorX3, 177, 92, 3, 0);
                            break;
                        default:
                            // count the values over frame by frame until the final totals are reached
                            if (this.pendingDelay - 3 < this.cursorX3) {
                                drawDigitRow(this.numberImages, (this.cursorX3 - this.pendingDelay) + 3, 177, 92, 3, 0);
                                drawDigitRow(this.numberImages, (this.itemIndex + this.pendingDelay) - 3, 125, 186, 5, 0);
                                drawDigitRow(this.numberImages, (this.itemCount + this.pendingDelay) - 3, 125, 148, 5, 0);
                                break;
                            } else {
                                drawDigitRow(this.numberImages, 0, 177, 92, 3, 0);
                                drawDigitRow(this.numberImages, this.coins, 125, 186, 5, 0);
                                drawDigitRow(this.numberImages, this.configE, 125, 148, 5, 0);
                                break;
                            }
                    }
                }
            }
            if (this.bgmPlaying) {
                drawFooterLabel(235);
            } else {
                drawFooterLabel(266);
            }
            g.setFont(this.largeFont);
            g.drawString(this.langIndex == 0 ? "ITEM SHOP" : this.langIndex == 1 ? "BOUTIQUE" : "TIENDA", 120, 235, 17);
            g.drawString(this.langIndex == 0 ? "NEXT" : this.langIndex == 1 ? "SUIVANT" : "SIGUIENTE", 120, 266, 17);
        }
        this.pendingDelay++;
    }

    private void paintBoutiqueTitle() {
        paintBackground();
        drawImageTopLeft(this.badgeImage, 2, 0);
        g.setColor(203, 112, 207);
        g.fillRect(29, 131, 191, 3);
        drawImageAnchored(this.matchImages[0], 120, 105, 17);
        // The first true flag picks the highlighted row. When all three are false, no cursor is
        // drawn.
        if (this.activeFlags[0]) {
            drawFooterLabel(162);
        } else if (this.activeFlags[1]) {
            drawFooterLabel(191);
        } else if (this.activeFlags[2]) {
            drawFooterLabel(221);
        }
        drawImageAnchored(this.menuImages[1], 120, 163, 17);
        g.setFont(this.largeFont);
        g.setColor(16777215);
        g.drawString(this.langIndex == 0 ? "ITEM SHOP" : this.langIndex == 1 ? "BOUTIQUE" : "TIENDA", 120, 192, 17);
        drawImageAnchored(this.badgeImages2[0], 120, 222, 17);
    }

    private void paintEquipmentMenu() {
        int i = 0;
        int digitCount = digitCount(this.coins);
        int i2 = 0;
        paintBackground();
        drawImageTopLeft(this.backgroundImage2, 0, 0);
        // Half of i3 is moved left of centre so the number and the trailing icon stay centered.
        // With 3 digits, i3 = 14, so the digits start at x 97 and the icon sits at 123.
        int i3 = 7 * (digitCount - 1);
        drawDigitRow(this.introImages2, this.coins, 104 - (i3 / 2), 80, digitCount, 4);
        drawImageTopLeft(this.bikeFrames[0], 116 + (i3 / 2), 80);
        // A coinCount of 0 means the category list is shown instead of an item page. Cursor 3 puts
        // the highlight on the row at 248, which this list does not label itself.
        if (this.coinCount == 0) {
            switch (this.cursor) {
                case 0:
                    drawFooterLabel(108);
                    break;
                case 1:
                    drawFooterLabel(142);
                    break;
                case 2:
                    drawFooterLabel(178);
                    break;
                case 3:
                    drawFooterLabel(248);
                    break;
                default:
                    break;
            }
            g.setFont(this.largeFont);
            g.setColor(16316671);
            g.drawString(this.langIndex == 0 ? "HELMET" : this.langIndex == 1 ? "CASQUE" : "CASCO", 120, 109, 17);
            g.drawString(this.langIndex == 0 ? "BOARD" : this.langIndex == 1 ? "SKATE" : "JUNTA", 120, 144, 17);
            g.drawString(this.langIndex == 0 ? "PAD SET" : this.langIndex == 1 ? "PAD SET" : "MANDO ", 120, 179, 17);
            paintTickerTop(35);
            return;
        }
        int i4 = 0;
        int i5 = 0;
        g.setColor(16777215);
        switch (this.cursor) {
            case 0:
                // The highlight for slot n starts at 66 + 33n (for n = 2 that is 132). Category 2
                // starts 29 px further right, at 95.
                g.fillRect(66 + (5 * this.bgMode) + (28 * this.bgMode), 97, 29, 29);
                break;
            case 1:
                g.fillRect(66 + (5 * this.bgMode) + (28 * this.bgMode), 97, 29, 29);
                break;
            case 2:
                g.fillRect(95 + (5 * this.bgMode) + (28 * this.bgMode), 97, 29, 29);
                break;
            default:
                break;
        }
        switch (this.cursor) {
            case 0:
                for (int i6 = 0; i6 < this.itemSlotImages.length; i6++) {
                    g.setColor(16777215);
                    g.drawRect(66 + (i6 * 5) + (i6 * 28), 97, 28, 28);
                    // This centers the icon in the 26 px inside of the 28 px box. A 20 px wide
                    // image gets an offset of 3.
                    int width = (26 - this.itemSlotImages[i6].getWidth()) / 2;
                    int width2 = (26 - this.itemSlotImages[i6].getWidth()) / 2;
                    drawImageTopLeft(this.itemSlotImages[i6], 67 + (i6 * 33) + width, 98 + width2);
                }
                break;
            case 1:
                for (int i7 = 0; i7 < this.itemIconImages.length; i7++) {
                    g.setColor(16777215);
                    g.drawRect(66 + (i7 * 5) + (i7 * 28), 97, 28, 28);
                    int width3 = (26 - this.itemIconImages[i7].getWidth()) / 2;
                    int width4 = (26 - this.itemIconImages[i7].getWidth()) / 2;
                    drawImageTopLeft(this.itemIconImages[i7], 67 + (i7 * 33) + width3, 98 + width4);
                }
                break;
            case 2:
                for (int i8 = 0; i8 < this.itemBigImages.length; i8++) {
                    g.setColor(16777215);
                    g.drawRect(95 + (i8 * 5) + (i8 * 28), 97, 28, 28);
                    int width5 = (26 - this.itemBigImages[i8].getWidth()) / 2;
                    int width6 = (26 - this.itemBigImages[i8].getWidth()) / 2;
                    drawImageTopLeft(this.itemBigImages[i8], 96 + (i8 * 33) + width5, 98 + width6);
                }
                break;
            default:
                break;
        }
        g.setColor(16777215);
        g.drawRect(28, 130, 201, 30);
        g.fillRect(28, 160, 202, 51);
        g.drawRect(28, 211, 201, 25);
        g.setColor(0);
        g.fillRect(29, 131, 200, 29);
        g.fillRect(29, 212, 200, 24);
        switch (this.cursor) {
            case 0:
                // The item index is cursor * 4 + bgMode. Each category owns four consecutive
                // entries in itemNameImages, frontFrames and item_price[langIndex].
                drawImageAnchored(this.itemNameImages[this.bgMode], (this.screenWidth / 2) + 5, 132, 17);
                drawImageAnchored(this.frontFrames[this.bgMode], (this.screenWidth / 2) + 5, 160, 17);
                g.setColor(192, 192, 192);
                drawCenteredText(this.item_price[this.langIndex][this.bgMode], 129, 225, 200, 17);
                break;
            case 1:
                drawImageAnchored(this.itemNameImages[this.bgMode + 4], (this.screenWidth / 2) + 5, 132, 17);
                drawImageAnchored(this.frontFrames[this.bgMode + 4], (this.screenWidth / 2) + 5, 160, 17);
                g.setColor(192, 192, 192);
                drawCenteredText(this.item_price[this.langIndex][this.bgMode + 4], 129, 225, 200, 17);
                break;
            case 2:
                drawImageAnchored(this.itemNameImages[this.bgMode + 8], (this.screenWidth / 2) + 5, 132, 17);
                drawImageAnchored(this.frontFrames[this.bgMode + 8], (this.screenWidth / 2) + 5, 160, 17);
                g.setColor(192, 192, 192);
                drawCenteredText(this.item_price[this.langIndex][this.bgMode + 8], 129, 225, 200, 17);
                break;
            default:
                break;
        }
        if (this.animTick2 != 0) {
            // Every nonzero animTick2 returns early, so the BUY and BACK labels are hidden while a
            // message box shows. Values 1, 2 and 6 use the red box, and 3 and 5 use the gold one.
            // Any other nonzero value draws no box at all.
            switch (this.animTick2) {
                case 1:
                    drawButtonBackground(0);
                    g.setColor(0);
                    drawImageAnchored(this.numberFramesB[0], 129, 211, 17);
                    return;
                case 2:
                case 6:
                    drawButtonBackground(2);
                    g.setColor(0);
                    drawImageAnchored(this.numberFramesB[2], 129, 211, 17);
                    break;
                case 3:
                case 5:
                    drawButtonBackground(1);
                    g.setColor(0);
                    drawImageAnchored(this.numberFramesB[1], 129, 211, 17);
                    return;
                default:
                    break;
            }
            return;
        }
        if (this.bgmPlaying) {
            drawFooterLabel(240);
        } else {
            drawFooterLabel(270);
        }
        g.setFont(this.largeFont);
        g.setColor(16316671);
        g.drawString(this.langIndex == 0 ? "BUY" : this.langIndex == 1 ? "ACHETER" : "COMPRA", 129, 240, 17);
        g.drawString(this.langIndex == 0 ? "BACK" : this.langIndex == 1 ? "RETOUR" : "ATR\u00c1S", 129, 270, 17);
    }

    // 1 draws the gold message box, any other value the red one
    private void drawButtonBackground(int i) {
        if (i == 1) {
            g.setColor(210, 189, 99);
            g.fillRect(28, 211, 202, 26);
            g.setColor(130, 112, 17);
            g.drawRect(28, 211, 201, 25);
            return;
        }
        g.setColor(182, 0, 0);
        g.fillRect(28, 211, 202, 26);
        g.setColor(146, 0, 0);
        g.drawRect(28, 211, 201, 25);
    }

    /**
     * The cursor image is placed 3 px above the given row y, at a fixed x of 22.
     */
    private void drawFooterLabel(int i) {
        drawImageTopLeft(this.cursorImages[0], 22, i - 3);
    }

    /**
     * This returns null when the image cannot be created, so callers that draw the result must
     * tolerate a null.
     */
    private static Image loadImage(String str) {
        Image image = null;
        try {
            image = Image.createImage(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * The whole resource is read into a buffer sized by available(), and i and i2 are the offset
     * and length of the image data in that buffer. Any failure, including a missing resource,
     * returns null.
     */
    private Image loadImageRegion(String str, int i, int i2) {
        try {
            InputStream resourceAsStream = getClass().getResourceAsStream(str);
            byte[] bArr = new byte[resourceAsStream.available()];
            resourceAsStream.read(bArr);
            resourceAsStream.close();
            return Image.createImage(bArr, i, i2);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An existing array is returned unchanged, so repeat calls keep images already loaded.
     */
    private static Image[] allocateImages(Image[] imageArr, int i) {
        if (imageArr == null) {
            imageArr = new Image[i];
        }
        return imageArr;
    }

    // loads "/<str><index>.png" into every slot, unless the first one is already loaded
    private static Image[] loadImageSequence(Image[] imageArr, String str) {
        int i = 0;
        // Only slot 0 is checked. If a load stops partway, the remaining slots stay null and are
        // not retried on later calls. imageArr must be non-null with at least one slot.
        if (imageArr[0] == null) {
            try {
                while (i < imageArr.length) {
                    // Files are numbered from 0. The first failure stops the loop and leaves every
                    // later slot null.
                    imageArr[i] = Image.createImage(new StringBuffer().append("/").append(str).append(i).append(".png").toString());
                    i++;
                }
            } catch (Exception e) {
            }
        }
        return imageArr;
    }
}
