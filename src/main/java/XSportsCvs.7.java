import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class XSportsCvs extends Canvas implements Runnable {
    private Font font;
    private int moveTicks;
    private int touchCount = 0;
    private int parachuteX = 0;
    public Graphics g;
    private Random random;
    /**
     * Static, so one value is shared by every canvas; getFrame rewrites it for each frame it
     * picks.
     */
    public static boolean Mirror = false;
    private Image background;
    private Image logoImage2;
    private Image logoImage3;
    private Image backgroundImage3;
    private short[][] shortTable;
    private byte[] trackSides;
    private byte[][] tracks;
    private short[][][] animFrames;
    private byte[][] carsData;
    private byte[][] charsData;
    private byte[] dtCourseObsIds;
    private byte[] animIds;
    private short[] shortRow;
    private byte[][] byteTable;
    private String[] menuItems;
    private String[] helpLines;
    private String[] nameList;
    private String[] infoLines;
    private byte[] byteList;
    private byte divisor;
    private int[] intValues;
    private int[] originPos;
    private byte[] flagBytes;
    private int[][] courseTable;
    private byte[] byteBuffer;
    private boolean[] doneFlags;
    private byte[][] filteredTracks;
    private byte[] filteredTrackIds;
    private int[][] actionQueue;
    private int[][] actionWindow;
    private int[] currentValues;
    private int[] effectTimers;
    private byte langIndex;
    private int screenHeight;
    private int screenWidth;
    private byte state;
    private int ballX;
    private int touchX;
    private int touchY;
    private int fxY;
    private int fxFrame;
    private int camOffX;
    private int animIndex;
    private int animIndex2;
    private boolean animDone;
    private boolean grounded;
    private byte attackPhase;
    private boolean demoMode;
    private byte phase;
    private byte buttonFocus;
    private byte baseIndex;
    private byte actionId;
    private int frameSlack;
    private int optionOffset;
    private boolean keyLocked;
    private byte level;
    private byte courseID;
    private byte debrisCount;
    private byte queueStart;
    private byte effectCount;
    private Image[] backgroundImages;
    private Image[] moveFrames0;
    private Image[] moveFrames1;
    private Image[] fallFrames;
    private Image[] buttonFrames;
    private Image[] fallEndFrames;
    private Image[] bgFrames;
    private Image[] fallBackFrames;
    private Image[] turnFrames;
    private Image[] doorFramesAlt;
    private Image[] doorFrames;
    private Image[] idleFrames;
    private Image[] attackSet0;
    private Image[] attackSet1;
    private Image[] attackSet2;
    private Image[] attackSet3;
    private Image[] arrowFrames;
    private Image[] attackSet5;
    private Image[] attackSet6;
    private Image[] attackSet7;
    private Image[] attackSet8;
    private Image[] attackSet9;
    private Image[] attackSet10;
    private Image[] attackSet11;
    private Image[] attackSet12;
    private Image[] attackSet13;
    private Image[] attackSet14;
    private Image[] attackSet15;
    private Image[] attackSet16;
    private Image[] attackSet17;
    private Image[] attackSet18;
    private Image[] attackSet19;
    private Image[] attackSet20;
    private Image[] attackSet21;
    private Image[] attackSet22;
    private Image[] attackSet23;
    private Image[] attackSet24;
    private Image[] attackSet25;
    private Image[] attackSet26;
    private Image[] attackSet27;
    private Image[] attackSet28;
    private Image[] bgLayers;
    private int cellCount;
    private int flashAlpha;
    private Image[] countdownFrames;

    private void setPosition(int x, int y) {
        originPos[0] = x;
        originPos[1] = y;
    }

    // Marks the cells of every cleared stage plus the current one as available.
    private void setupCells() {
        // countCleared returns 0 to 4, so at most 35 entries of byteBuffer are set, and the buffer
        // must hold that many.
        int unlocked = countCleared();
        int capacity = 7 + unlocked * 7;
        for (int i = 0; i < capacity; i++) {
            byteBuffer[i] = 1;
        }
        // Each cleared stage adds 7 cells, so 2 cleared gives 21. With all four cleared, the
        // default sets cellCount to 1 while 35 entries stay marked.
        switch (unlocked) {
            case 0:
                cellCount = 7;
                return;
            case 1:
                cellCount = 14;
                return;
            case 2:
                cellCount = 21;
                return;
            case 3:
                cellCount = 28;
                return;
            default:
                cellCount = 1;
                return;
        }
    }

    /**
     * Flips the facing: right-facing 0/1 become left-facing 2/3 and left 2/3 become right 0/1. For
     * team 2 the slot swaps (0 becomes 3, 2 becomes 1); for any other team it keeps its order (0
     * becomes 2, 2 becomes 0).
     */
    private void chooseFacing(int team) {
        byte home_s0;
        byte home_s1;
        byte away_s0;
        byte away_s1;
        if (team == 2) {
            home_s0 = 3;
            home_s1 = 2;
            away_s0 = 1;
            away_s1 = 0;
        } else {
            home_s0 = 2;
            home_s1 = 3;
            away_s0 = 0;
            away_s1 = 1;
        }
        if (isFacingRight()) {
            if (baseIndex == 0) {
                baseIndex = home_s0;
            } else {
                baseIndex = home_s1;
            }
        } else if (baseIndex == 2) {
            baseIndex = away_s0;
        } else {
            baseIndex = away_s1;
        }
    }

    private void setAnchor(int x, int y) {
        this.touchX = x;
        this.touchY = y;
    }

    /**
     * The parameter state shadows the field: bare state is the new phase, while this.state is the
     * screen state tested when leaving phase 6.
     */
    private void setState3(byte state) {
        byte oldState = phase;
        animIndex2 = 0;
        // phase must be set before the switch below, because the anchor getters index
        // animFrames[phase] with the new value.
        phase = state;
        animDone = false;
        // A set keyLocked is consumed by exactly one transition and leaves animIndex where it was.
        // Otherwise demo mode starts at -1, a value getFrame answers with null, and play starts at
        // 0.
        if (keyLocked) {
            keyLocked = false;
        } else if (demoMode) {
            animIndex = -1;
        } else {
            animIndex = 0;
        }
        // Cleanup for the phase being left runs before the new phase is set up. Case 1 below still
        // reads oldState to tell whether it came from phase 6.
        switch (oldState) {
            case 6:
                // Leaving phase 6 drops its sprites; backgrounds are reloaded except while the
                // screen state is 18.
                releaseSpriteImages();
                if (this.state != 18) {
                    loadGameBackgrounds();
                }
                break;
            case 7:
                frameSlack = 0;
                break;
            case 8:
                clearImages(backgroundImages);
                clearImages(countdownFrames);
                break;
            default:
                break;
        }
        switch (state) {
            case -1:
                // Phase -1 has no row of its own in animFrames, so it anchors at the first frame
                // of phase 0.
                setAnchor(animFrames[0][0][0], animFrames[0][0][1]);
                return;
            case 0:
                if (isDone()) {
                    animIndex2 = 1;
                }
                // Entering phase 0 always sets baseIndex 2, whatever the previous facing.
                baseIndex = 2;
                setAnchor(animFrames[0][0][0], animFrames[0][0][1]);
                return;
            case 1:
                frameSlack = optionOffset;
                // Leaving phase 6 with attackPhase 4 picks the fall variant from the current
                // facing; see computeVariant.
                if (oldState == 6 && attackPhase == 4) {
                    buttonFocus = computeVariant();
                }
                grounded = false;
                setAnchor(getBigX(), getBigY());
                return;
            case 2:
                if (isFacingRight()) {
                    setAnchor(animFrames[phase][1][0], animFrames[phase][1][1]);
                    return;
                }
                setAnchor(animFrames[phase][0][0], animFrames[phase][0][1]);
                return;
            case 3:
                setAnchor(getAltX(), getAltY());
                return;
            case 4:
                if (isFinalKind()) {
                    animIndex2 = 0;
                    return;
                }
                animIndex2 = 1;
                return;
            case 5:
                setAnchor(getOffsetX(), getOffsetY());
                return;
            case 6:
                animIndex2 = actionId;
                setAction(actionId);
                return;
            case 7:
                frameSlack = 0;
                if (bgLayers != null) {
                    // Find the background layer that reaches the camera offset.
                    int width = 0;
                    // Example: with layers 40 wide and |camOffX - flashAlpha| = 100, the scan
                    // stops at layer 3 (0, 40 and 80 fall short, 120 reaches). A left-facing view
                    // starts there, a right-facing view one layer earlier at 2.
                    int layer = 0;
                    int firstLayer;
                    while (true) {
                        if (layer < 13) {
                            if (width - Math.abs(-flashAlpha + camOffX) < 0) {
                                width += bgLayers[layer].getWidth();
                                layer++;
                                continue;
                            }
                            if (!isFacingRight()) {
                                firstLayer = layer;
                                break;
                            }
                            if (layer != 0) {
                                layer--;
                                firstLayer = layer;
                                break;
                            }
                        }
                        // Reached when all 13 layers fall short, or when a right-facing view stops
                        // at layer 0; both start at layer 0. bgLayers must hold at least 13
                        // images.
                        firstLayer = 0;
                        break;
                    }
                    // Walk the layers until they cover the screen width.
                    int covered = 0;
                    for (int i = firstLayer; (covered += bgLayers[i].getWidth()) < screenWidth; i++) {
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the tracks whose side matches sideOf(facing), in their original order, and stores each
     * original index in filteredTrackIds. tracks and trackSides are parallel. Entries past the
     * last match keep what an earlier call left.
     */
    private void collectTracks(int facing) {
        int idx = 0;
        for (int i = 0; i < tracks.length; i++) {
            if (trackSides[i] == sideOf(facing)) {
                filteredTracks[idx] = tracks[i];
                filteredTrackIds[idx] = (byte) i;
                idx++;
            }
        }
    }

    private void findFreeSlot() {
        // A -1 in column 0 marks a free row; with none free, debrisCount keeps its old value.
        for (int i = 0; i < actionQueue.length; i++) {
            if (actionQueue[i][0] == -1) {
                debrisCount = (byte) i;
                return;
            }
        }
    }

    private void fillSlotWindow() {
        int cursor = courseID;
        int i = 0;
        while (i < 7) {
            // Only column 0 is reset. Columns 1 and 2 of unused rows keep earlier values and must
            // be ignored wherever column 0 is -1.
            actionWindow[i][0] = -1;
            i++;
        }
        // Copies consecutive rows from courseID until a -1 marker or seven rows. actionQueue needs
        // a -1 row or seven rows past the start. Example: with courseID 3, rows 3 and 4 in use and
        // row 5 at -1, window rows 0 and 1 are filled and rows 2 to 6 stay -1.
        for (i = 0; i < 7 && actionQueue[cursor][0] != -1; i++, cursor++) {
            actionWindow[i][0] = actionQueue[cursor][0];
            actionWindow[i][1] = actionQueue[cursor][1];
            actionWindow[i][2] = actionQueue[cursor][2];
        }
    }

    private void findFreeQueue() {
        // With no -1 entry, effectCount keeps its old value.
        for (int i = 0; i < currentValues.length; i++) {
            if (currentValues[i] == -1) {
                effectCount = (byte) i;
                return;
            }
        }
    }

    private void fillQueueWindow() {
        int cursor = queueStart;
        int i = 0;
        while (i < 7) {
            effectTimers[i] = -1;
            i++;
        }
        // Same windowing as fillSlotWindow, starting at queueStart in currentValues and stopping
        // at a -1 entry.
        for (i = 0; i < 7 && currentValues[cursor] != -1; i++, cursor++) {
            effectTimers[i] = currentValues[cursor];
        }
    }

    private int countCleared() {
        int count = 0;
        // Counts only leading true flags among the first four: {true, false, true, true} gives 1.
        for (int i = 0; i < 4 && doneFlags[i]; i++) {
            count++;
        }
        return count;
    }

    // Grades a value against twice the target of the current stage and level.
    private byte rateHit(int range) {
        // The target is twice shortTable[cleared][level]. Example: an entry of 50 gives 100, so 99
        // rates 0, 100 rates 4, 101 to 115 rate 5 and 116 or more rate 6. shortTable needs a row
        // for each cleared count from 0 to 4.
        if (shortTable[countCleared()][level] << 1 > range) {
            return 0;
        }
        if (shortTable[countCleared()][level] << 1 == range) {
            return 4;
        }
        if ((shortTable[countCleared()][level] << 1) + 15 >= range) {
            return 5;
        }
        if ((shortTable[countCleared()][level] << 1) + 15 < range) {
            return 6;
        }
        return 0;
    }

    private int remainingTime() {
        int remaining = 0;
        // Example: a screenHeight of 320 leaves 380; heights above 700 give a negative result.
        remaining = 700 - screenHeight;
        return remaining;
    }

    private static int digitCount(int value) {
        // Counts decimal digits: 12345 gives 5 and 0 gives 1. Any negative value also gives 1,
        // since the loop runs only while value is at least 10.
        int count = 1;
        int remain = Math.abs(value);
        while (remain != 0 && value >= 10) {
            value /= 10;
            count++;
        }
        return count;
    }

    private boolean isFacingRight() {
        // baseIndex 0 and 1 face right, 2 and 3 face left.
        return baseIndex == 0 || baseIndex == 1;
    }

    /**
     * Maps baseIndex 0, 1, 2, 3 to 0, 1, 4, 5, the buttonFocus values getFrame reads for falls,
     * where 4 and up are the mirrored copies.
     */
    private byte computeVariant() {
        int facing = isFacingRight() ? 0 : 2;
        return (byte) (baseIndex + facing);
    }

    /**
     * Three frame rows per facing: baseIndex 2 with animIndex 1 reads row 7.
     */
    private int getOffsetX() {
        return animFrames[phase][animIndex + baseIndex * 3][0];
    }

    private int getOffsetY() {
        return animFrames[phase][animIndex + baseIndex * 3][1];
    }

    /**
     * Two frame rows per facing: baseIndex 3 with animIndex 1 reads row 7.
     */
    private int getAltX() {
        return animFrames[phase][animIndex + (baseIndex << 1)][0];
    }

    private int getAltY() {
        return animFrames[phase][animIndex + (baseIndex << 1)][1];
    }

    /**
     * Nine frame rows per facing: baseIndex 3 with animIndex 4 reads row 31.
     */
    private int getBigX() {
        return animFrames[phase][animIndex + baseIndex * 9][0];
    }

    private int getBigY() {
        return animFrames[phase][animIndex + baseIndex * 9][1];
    }

    private static int distance(int a, int b) {
        return a < b ? b - a : a - b;
    }

    private static Image[] fillImages(int start, Image[] primary, Image[] source) {
        // The whole copy is skipped when primary[start] is already set, so a partly filled target
        // is left alone. References are copied, and indices past the end of primary are skipped
        // through the caught exception.
        if (primary[start] == null) {
            for (int i = 0; i < source.length; i++) {
                try {
                    primary[i + start] = source[i];
                } catch (Exception e) {
                }
            }
        }
        return primary;
    }

    private static Image[] fillImagesRange(int primaryStart, Image[] primary, Image[] source, int length, int sourceStart) {
        // Same rule as fillImages, with the copy reading source from sourceStart for length
        // entries.
        if (primary[primaryStart] == null) {
            for (int i = 0; i < length; i++) {
                try {
                    primary[primaryStart + i] = source[sourceStart + i];
                } catch (Exception e) {
                }
            }
        }
        return primary;
    }

    // Picks the sprite frame for the current phase and facing; fall frames load on demand.
    private Image getFrame(int r) {
        // A negative frame index gets null, and Mirror keeps its previous value.
        if (r < 0) {
            return null;
        }
        Image img = null;
        int dt_bg_fall_i = 0;

        switch (phase) {
            case -1:
            case 0:
                img = this.idleFrames[r];
                Mirror = false;
                break;
            case 1:
            case 5:
            case 7:
            case 8:
                // Left-facing indices 2 and 3 reuse the move frames of 0 and 1, drawn mirrored.
                // Any other baseIndex yields null.
                switch (baseIndex) {
                    case 0:
                        img = moveFrames0[r];
                        Mirror = false;
                        break;
                    case 1:
                        img = moveFrames1[r];
                        Mirror = false;
                        break;
                    case 2:
                        img = moveFrames0[r];
                        Mirror = true;
                        break;
                    case 3:
                        img = moveFrames1[r];
                        Mirror = true;
                        break;
                }
                break;
            case 2:
                // A right-facing turn draws turn frame 0 mirrored, a left-facing turn draws frame
                // 1 unmirrored.
                if (isFacingRight()) {
                    img = this.turnFrames[0];
                    Mirror = true;
                } else {
                    img = this.turnFrames[1];
                    Mirror = false;
                }
                break;
            case 3:
                switch (baseIndex) {
                    case 0:
                        img = this.doorFramesAlt[r];
                        Mirror = false;
                        break;
                    case 1:
                        img = this.doorFrames[r];
                        Mirror = false;
                        break;
                    case 2:
                        img = this.doorFramesAlt[r];
                        Mirror = true;
                        break;
                    case 3:
                        img = this.doorFrames[r];
                        Mirror = true;
                        break;
                }
                break;
            case 4:
                int dt_bg_fall_length;
                // buttonFocus 4 to 7 repeat the loading of 0 to 3 with Mirror set. This matches
                // computeVariant, which maps left-facing indices 2 and 3 to 4 and 5.
                switch (buttonFocus) {
                    case 0:
                        dt_bg_fall_length = 5;
                        // The frame array is created once and each image is loaded on first
                        // request. A failed load is swallowed and leaves null, so the load is
                        // tried again on the next request.
                        if (this.fallFrames == null) {
                            this.fallFrames = createImages(this.fallFrames, dt_bg_fall_length);
                        }
                        if (r < 5) {
                            if (this.fallFrames[r] == null) {
                                try {
                                    this.fallFrames[r] = Image.createImage("/pb/cf0lf/img_char_fall_0_lf_" + r + ".png");
                                } catch (Exception e) {
                                }
                            }

                            img = this.fallFrames[r];
                        } else {
                            // Frames from 5 on come from the shared fallEndFrames, so r = 6 draws
                            // fallEndFrames[1].
                            img = this.fallEndFrames[r - 5];
                        }
                        Mirror = false;
                        break;
                    case 1:
                        dt_bg_fall_length = 5;
                        if (r < 5) {
                            if (this.buttonFrames == null) {
                                this.buttonFrames = createImages(this.buttonFrames, dt_bg_fall_length);
                            }
                            if (this.buttonFrames[r] == null) {
                                try {
                                    this.buttonFrames[r] = Image.createImage("/pb/cf0lb/img_char_fall_0_lb_" + r + ".png");
                                } catch (Exception e) {
                                }
                            }

                            img = this.buttonFrames[r];
                        } else {
                            img = this.fallEndFrames[r - 5];
                        }
                        Mirror = false;
                        break;
                    case 2:
                        dt_bg_fall_length = 4;
                        // This set has only four images, so frame 4 repeats frame 3.
                        dt_bg_fall_i = (r != 4) ? r : 3;
                        if (this.bgFrames == null) {
                            this.bgFrames = createImages(this.bgFrames, dt_bg_fall_length);
                        }
                        if (this.bgFrames[dt_bg_fall_i] == null) {
                            try {
                                this.bgFrames[dt_bg_fall_i] = Image.createImage("/pb/cf1lf/img_char_fall_1_lf_" + dt_bg_fall_i + ".png");
                            } catch (Exception e) {
                            }
                        }
                        img = this.bgFrames[dt_bg_fall_i];
                        Mirror = false;
                        break;
                    case 3:
                        dt_bg_fall_length = 5;
                        dt_bg_fall_i = r;
                        if (this.fallBackFrames == null) {
                            this.fallBackFrames = createImages(this.fallBackFrames, dt_bg_fall_length);
                        }
                        // This set has no end frames, so r must stay below 5.
                        if (this.fallBackFrames[dt_bg_fall_i] == null) {
                            try {
                                this.fallBackFrames[dt_bg_fall_i] = Image.createImage("/pb/cf1lb/img_char_fall_1_lb_" + dt_bg_fall_i + ".png");
                            } catch (Exception e) {
                            }
                        }

                        img = this.fallBackFrames[dt_bg_fall_i];
                        Mirror = false;
                        break;
                    case 4:
                        dt_bg_fall_length = 5;
                        dt_bg_fall_i = r;
                        if (r < 5) {
                            if (this.fallFrames == null) {
                                this.fallFrames = createImages(this.fallFrames, dt_bg_fall_length);
                            }
                            if (this.fallFrames[r] == null) {
                                try {
                                    this.fallFrames[r] = Image.createImage("/pb/cf0lf/img_char_fall_0_lf_" + r + ".png");
                                } catch (Exception e) {
                                }
                            }
                            img = this.fallFrames[r];
                        } else {
                            img = this.fallEndFrames[r - 5];
                        }
                        Mirror = true;
                        break;
                    case 5:
                        dt_bg_fall_length = 5;
                        dt_bg_fall_i = r;
                        if (r < 5) {
                            if (this.buttonFrames == null) {
                                this.buttonFrames = createImages(this.buttonFrames, dt_bg_fall_length);
                            }
                            if (this.buttonFrames[r] == null) {
                                try {
                                    this.buttonFrames[r] = Image.createImage("/pb/cf0lb/img_char_fall_0_lb_" + r + ".png");
                                } catch (Exception e) {
                                }
                            }
                            img = this.buttonFrames[r];
                        } else {
                            img = this.fallEndFrames[r - 5];
                        }
                        Mirror = true;
                        break;
                    case 6:
                        dt_bg_fall_length = 4;
                        dt_bg_fall_i = (r != 4) ? r : 3;
                        if (this.bgFrames == null) {
                            this.bgFrames = createImages(this.bgFrames, dt_bg_fall_length);
                        }
                        if (this.bgFrames[dt_bg_fall_i] == null) {
                            try {
                                this.bgFrames[dt_bg_fall_i] = Image.createImage("/pb/cf1lf/img_char_fall_1_lf_" + dt_bg_fall_i + ".png");
                            } catch (Exception e) {
                            }
                        }
                        img = this.bgFrames[dt_bg_fall_i];
                        Mirror = true;
                        break;
                    case 7:
                        dt_bg_fall_length = 5;
                        dt_bg_fall_i = r;
                        if (this.fallBackFrames == null) {
                            this.fallBackFrames = createImages(this.fallBackFrames, dt_bg_fall_length);
                        }
                        if (this.fallBackFrames[dt_bg_fall_i] == null) {
                            try {
                                this.fallBackFrames[dt_bg_fall_i] = Image.createImage("/pb/cf1lb/img_char_fall_1_lb_" + dt_bg_fall_i + ".png");
                            } catch (Exception e) {
                            }
                        }
                        img = this.fallBackFrames[dt_bg_fall_i];
                        Mirror = true;
                        break;
                }
                break;
            case 6:
                if (isFacingRight()) {
                    // Both facings use the same set for each actionId from 0 to 28, with slot 4
                    // served by arrowFrames; only Mirror differs.
                    switch (actionId) {
                        case 0:
                            img = this.attackSet0[r];
                            break;
                        case 1:
                            img = this.attackSet1[r];
                            break;
                        case 2:
                            img = this.attackSet2[r];
                            break;
                        case 3:
                            img = this.attackSet3[r];
                            break;
                        case 4:
                            img = this.arrowFrames[r];
                            break;
                        case 5:
                            img = this.attackSet5[r];
                            break;
                        case 6:
                            img = this.attackSet6[r];
                            break;
                        case 7:
                            img = this.attackSet7[r];
                            break;
                        case 8:
                            img = this.attackSet8[r];
                            break;
                        case 9:
                            img = this.attackSet9[r];
                            break;
                        case 10:
                            img = this.attackSet10[r];
                            break;
                        case 11:
                            img = this.attackSet11[r];
                            break;
                        case 12:
                            img = this.attackSet12[r];
                            break;
                        case 13:
                            img = this.attackSet13[r];
                            break;
                        case 14:
                            img = this.attackSet14[r];
                            break;
                        case 15:
                            img = this.attackSet15[r];
                            break;
                        case 16:
                            img = this.attackSet16[r];
                            break;
                        case 17:
                            img = this.attackSet17[r];
                            break;
                        case 18:
                            img = this.attackSet18[r];
                            break;
                        case 19:
                            img = this.attackSet19[r];
                            break;
                        case 20:
                            img = this.attackSet20[r];
                            break;
                        case 21:
                            img = this.attackSet21[r];
                            break;
                        case 22:
                            img = this.attackSet22[r];
                            break;
                        case 23:
                            img = this.attackSet23[r];
                            break;
                        case 24:
                            img = this.attackSet24[r];
                            break;
                        case 25:
                            img = this.attackSet25[r];
                            break;
                        case 26:
                            img = this.attackSet26[r];
                            break;
                        case 27:
                            img = this.attackSet27[r];
                            break;
                        case 28:
                            img = this.attackSet28[r];
                            break;
                    }
                    Mirror = false;

                } else {
                    switch (actionId) {
                        case 0:
                            img = this.attackSet0[r];
                            break;
                        case 1:
                            img = this.attackSet1[r];
                            break;
                        case 2:
                            img = this.attackSet2[r];
                            break;
                        case 3:
                            img = this.attackSet3[r];
                            break;
                        case 4:
                            img = this.arrowFrames[r];
                            break;
                        case 5:
                            img = this.attackSet5[r];
                            break;
                        case 6:
                            img = this.attackSet6[r];
                            break;
                        case 7:
                            img = this.attackSet7[r];
                            break;
                        case 8:
                            img = this.attackSet8[r];
                            break;
                        case 9:
                            img = this.attackSet9[r];
                            break;
                        case 10:
                            img = this.attackSet10[r];
                            break;
                        case 11:
                            img = this.attackSet11[r];
                            break;
                        case 12:
                            img = this.attackSet12[r];
                            break;
                        case 13:
                            img = this.attackSet13[r];
                            break;
                        case 14:
                            img = this.attackSet14[r];
                            break;
                        case 15:
                            img = this.attackSet15[r];
                            break;
                        case 16:
                            img = this.attackSet16[r];
                            break;
                        case 17:
                            img = this.attackSet17[r];
                            break;
                        case 18:
                            img = this.attackSet18[r];
                            break;
                        case 19:
                            img = this.attackSet19[r];
                            break;
                        case 20:
                            img = this.attackSet20[r];
                            break;
                        case 21:
                            img = this.attackSet21[r];
                            break;
                        case 22:
                            img = this.attackSet22[r];
                            break;
                        case 23:
                            img = this.attackSet23[r];
                            break;
                        case 24:
                            img = this.attackSet24[r];
                            break;
                        case 25:
                            img = this.attackSet25[r];
                            break;
                        case 26:
                            img = this.attackSet26[r];
                            break;
                        case 27:
                            img = this.attackSet27[r];
                            break;
                        case 28:
                            img = this.attackSet28[r];
                            break;
                    }
                    Mirror = true;
                }

                break;
        }
        // Callers read fxY as the width and fxFrame as the height after this call. A null frame
        // leaves both at the previous frame's values.
        if (img != null) {
            this.fxY = img.getWidth();
            this.fxFrame = img.getHeight();
        }
        return img;

    }

    // Steps the value down (directions 0, 2) or up (1, 3), wrapping between 0 and maxValue.
    private static byte cycleIndex(byte value, byte maxValue, byte direction) {
        // maxValue is inclusive: with maxValue 3, stepping down from 0 gives 3 and stepping up
        // from 3 gives 0. Any other direction returns the value unchanged.
        switch (direction) {
            case 0:
            case 2:
                value--;
                if (value < 0) {
                    value = maxValue;
                }
                break;
            case 1:
            case 3:
                value++;
                if (value > maxValue) {
                    value = 0;
                }
                break;
        }
        return value;
    }

    private static int sideOf(int facing) {
        // Facings 0 and 2 map to side 0, all others to side 1.
        return facing == 0 || facing == 2 ? 0 : 1;
    }

    private boolean isExtendedLang() {
        return langIndex == 7 || langIndex == 8 || langIndex == 9 || langIndex == 10;
    }
}
