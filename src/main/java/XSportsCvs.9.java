import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class XSportsCvs extends Canvas implements Runnable {
    public Graphics graphics;
    public short keyCode;
    public static int MOUSE_X = 0;
    public static int MOUSE_Y = 0;
    private boolean grounded;
    private boolean dialogOpen;
    private byte gameMode;
    private byte cursorIndex;
    private Font font;
    private int menuIndex = 0;
    private int selectedIndex = 0;
    private boolean paused;
    private byte state;
    private byte gameLevel;
    private int delta;
    private int delay;
    private byte phase;
    private byte attackPhase;
    private byte baseIndex;
    private byte actionId;
    private byte turnCount;
    private boolean hasMusic;
    private int coins;
    private XSportsRms recordStore;
    private Random random;
    private boolean canNext;
    private int combo2;
    private Image backgroundImage;
    private Image backgroundImage3;
    private Image[] images;
    private Image[] bottomBars;
    private Font smallFont;
    private Font largeFont;
    private byte[] byteBuffer;
    private short[][][] altPoints;
    private String[] hintTexts;
    private byte[] gridCells;
    private int[] slotIds;
    private byte[] flags8;
    private int[] bestScores;
    private boolean[] doneFlags2;
    private boolean[] enabledFlags;
    private boolean[] checkFlags;
    private byte[][] blobs;
    private int cursor;
    private byte[] baseCosts;
    private int bgMode;
    private int animTick2;
    private int angle;
    private boolean busy2;
    private int bestTime;
    private int cellCount;
    private byte[] courseIds;
    public boolean hidenoty;
    private int fp;

    private void drawPanel() {
        graphics.setColor(255, 255, 255);
        graphics.fillRect(32, 77, 171, 3);
        for (int t = 1; t < 8; t++) {
            // Seven 1 px separators, 25 px apart, at y = 102 through 252.
            graphics.fillRect(32, 77 + t * 25, 171, 1);
        }
        graphics.fillRect(203, 77, 20, 176);
        graphics.setColor(0, 0, 0);
        // The black inset leaves a 2 px white border on each side of the 20 px bar.
        graphics.fillRect(205, 96, 16, 138);
    }

    private void resetAudio(boolean stop)
    {
        updateSoundFlag();
        // Sound is stopped only when hasMusic is still false after updateSoundFlag.
        if (!hasMusic)
        {
            SoundStop();
        }
    }

    private void adjustStat(int base)
    {
        courseIds[3] += base;
        addScore(-(baseCosts[3] * base));
        // Example: base 2 with baseCosts[3] = 5 passes -10 to addScore and leaves delta at -10.
        delta = -(baseCosts[3] * base);
    }

    private void saveProgress2() {
        // The byte cast wraps values above 127, e.g. 200 is stored as -56.
        bestScores[cursor] = (byte) bgMode;
        findCompleteSlot();
        animTick2 = 3;
        // coins is copied into the record data before saveSlots, so the save includes it.
        recordStore.data[16] = coins;
        saveSlots();
    }

    private void drawStatusBar()
    {
        // gameMode 2 starts no timer.
        if (gameMode == 2)
        {
            return;
        }
        startTimer(0, 778);
    }

    private void recordValue(int val) {
        slotIds[actionId] = val;
        // actionId stops at the last index, so further values overwrite the last slot.
        if (actionId < (slotIds.length - 1))
        {
            actionId++;
        }
    }

    /**
     * Moves the cursor on a grid 7 cells wide. 2 and 3 step left and right, wrapping across
     * cellCount. 0 and 1 step up and down.
     */
    private void moveCursor(int dir) {
        switch (dir) {
            case 2:
                if (bestTime == 0) {
                    bestTime = cellCount - 1;
                } else {
                    bestTime--;
                }
                break;
            case 3:
                if (bestTime == cellCount - 1) {
                    bestTime = 0;
                } else {
                    bestTime++;
                }
                break;
            case 0:
                if (bestTime < 7) {
                    // wrap to the bottom row, then climb to the last filled cell
                    bestTime += 21;
                    // There is no lower bound, so every column needs a filled cell in one of its
                    // four rows.
                    while (gridCells[bestTime] == 0) {
                        bestTime -= 7;
                    }
                } else {
                    bestTime -= 7;
                }
                break;
            case 1:
                // gridCells must hold at least bestTime + 8 entries. On an empty cell below, the
                // cursor wraps to the top row, e.g. 17 becomes 3.
                if (gridCells[bestTime + 7] != 0) {
                    bestTime += 7;
                } else {
                    bestTime %= 7;
                }
                break;
        }
    }

    /**
     * Ignored while attackPhase is nonzero or cursorIndex is zero. In gameMode 2 it also needs
     * matchesTarget(baseIndex, angle).
     */
    private void handleFireKey(byte key) {
        if (attackPhase != 0) {
            return;
        }
        if (cursorIndex == 0) {
            return;
        }
        if (matchesTarget(baseIndex, angle) || gameMode != 2) {
            switch (phase) {
                case 1:
                    beginAction();
                    if (!grounded) {
                        // When bestScores[2] is 1, every branch clears the cursor slot and takes
                        // action 15 in place of the normal one.
                        if (bestScores[2] == 1) {
                            clearCursorSlot();
                            applyAction(15);
                            playMidi("/"+ 5 +".mid",  1);
                        } else {
                            chooseDirection();
                            applyAction(9);
                            playMidi("/"+ 1 +".mid",  1);
                        }
                        break;
                    }
                    setMode((byte) 5);
                    resetState();
                    // From turnCount 28 on, dialogOpen keeps its last value.
                    if (turnCount < 28) {
                        // Cleared first, so the check below sees only what the call on the next
                        // line leaves.
                        dialogOpen = false;
                        matchesTarget(key, baseIndex);
                        if (!dialogOpen) {
                            if (isMatchMode()) {
                                if (!matchesTarget(key, angle)) {
                                    dialogOpen = true;
                                } else {
                                    dialogOpen = false;
                                }
                            } else {
                                collectTracks(key);
                            }
                        } else {
                            collectTracks(baseIndex);
                        }
                    }
                    if (!dialogOpen) {
                        applyEvent(1, delay);
                    } else if (bestScores[2] == 1) {
                        clearCursorSlot();
                        applyAction(15);
                    } else {
                        applyAction(14);
                    }
                    playMidi("/"+ 5 +".mid",  1);
                    break;
                case 2:
                    if (bestScores[2] == 1) {
                        clearCursorSlot();
                        applyAction(15);
                        playMidi("/"+ 5 +".mid",  1);
                    } else {
                        applyAction(9);
                        // A nonzero attackPhase makes both key handlers return early until it is
                        // cleared.
                        attackPhase = 4;
                        playMidi("/"+ 1 +".mid",  1);
                    }
                    break;
            }
        }
    }

    private void handleMenuKey(byte key) {
        if (attackPhase != 0) {
            return;
        }
        if (cursorIndex == 0) {
            return;
        }
        switch (phase) {
            case 1:
                beginAction();
                if (!grounded) {
                    if (bestScores[2] == 1) {
                        clearCursorSlot();
                        applyAction(15);
                        playMidi("/"+ 5 +".mid",  1);
                    } else {
                        chooseDirection();
                        applyAction(8);
                        playMidi("/"+ 1 +".mid",  1);
                    }
                    break;
                }
                canNext = false;
                setMode((byte) 3);
                // The facing picks the second argument, 0 when facing right and 1 otherwise.
                matchesTarget(key, isFacingRight() ? (byte) 0 : (byte) 1);
                // dialogOpen is not reset in this handler, so this reads its current value.
                if (!dialogOpen) {
                    applyAction(5);
                    playMidi("/"+ 5 +".mid",  1);
                } else {
                    if (bestScores[2] == 1) {
                        clearCursorSlot();
                        applyAction(15);
                    } else {
                        applyAction(13);
                    }
                    playMidi("/"+ 5 +".mid",  1);
                }
                break;
            case 2:
                if (bestScores[2] == 1) {
                    clearCursorSlot();
                    applyAction(15);
                    playMidi("/"+ 5 +".mid",  1);
                } else {
                    applyAction(8);
                    attackPhase = 4;
                    playMidi("/"+ 1 +".mid",  1);
                }
                break;
        }
    }

    public void pointerPressed(int x, int y)
    {
        MOUSE_X = x;
        MOUSE_Y = y;
        if (hidenoty)
        {
            // While hidenoty is set, only a tap in the bottom-left corner gets through. That tap
            // then maps to -5 below.
            if ((y < 370) || (x > 24))
            {
                return;
            }
            hidenoty = false;
        }
        // Taps in the gaps between these x ranges leave keyCode unchanged.
        if (y >= 370)
        {
            if (x <= 30)
            {
                keyCode = -5;
            }
            else if ((x > 47) && (x <= 70))
            {
                keyCode = -3;
            }
            else if ((x > 85) && (x <= 108))
            {
                keyCode = -1;
            }
            else if ((x > 130) && (x <= 150))
            {
                keyCode = -2;
            }
            else if ((x > 170) && (x <= 190))
            {
                keyCode = -4;
            }
            else if (x >= 210)
            {
                keyCode = -7;
            }
        }
        if (((gameLevel == 1) && (state == 5)) || ((gameLevel == 1) && (state == 18)))
        {
            // on-screen number pad, mapped to the keys '1'..'9'
            int var2 = (240 - bottomBars[0].getWidth()) - 1;
            // The pad sits a quarter of the way down the free height. Example: a 60x100 bar gives
            // var2 = 179, var4 = 75 and var3 = 110.
            int var4 = (400 - bottomBars[0].getHeight()) >> 2;
            int var41 = var4 + 25;
            int var3 = var41 + 10;
            // Hits reach 3 px left of var2. The one-pixel seams at var2+28, var2+57, var3+48 and
            // var3+94 match no cell and leave keyCode as it was.
            if (((MOUSE_X >= var2 - 3) && (MOUSE_X < 240)) && (MOUSE_Y >= var3) && (MOUSE_Y < 400))
            {
                if (MOUSE_Y <= (var3 + 47))
                {
                    if (MOUSE_X <= (var2 + 27))
                    {
                        keyCode = 49;
                    }
                    else if ((MOUSE_X > (var2 + 28)) && (MOUSE_X <= (var2 + 56)))
                    {
                        keyCode = 50;
                    }
                    else if (MOUSE_X > (var2 + 57))
                    {
                        keyCode = 51;
                    }
                }
                else if ((MOUSE_Y > (var3 + 48)) && (MOUSE_Y <= (var3 + 93)))
                {
                    if (MOUSE_X <= (var2 + 27))
                    {
                        keyCode = 52;
                    }
                    else if ((MOUSE_X > (var2 + 28)) && (MOUSE_X <= (var2 + 56)))
                    {
                        keyCode = 53;
                    }
                    else if (MOUSE_X > (var2 + 57))
                    {
                        keyCode = 54;
                    }
                }
                else if ((MOUSE_Y > (var3 + 94)) && (MOUSE_Y < (var3 + 139)))
                {
                    if (MOUSE_X <= (var2 + 27))
                    {
                        keyCode = 55;
                    }
                    else if ((MOUSE_X > (var2 + 28)) && (MOUSE_X <= (var2 + 56)))
                    {
                        keyCode = 56;
                    }
                    else if (MOUSE_X > (var2 + 57))
                    {
                        keyCode = 57;
                    }
                }
            }
            // This also takes a -7 set by the bottom strip above. In state 18 it acts only while
            // combo2 is nonzero, as in keyPressed.
            if (((state == 5) || (state == 18 && combo2 != 0)) && keyCode == -7)
            {
                setState2((byte) 2);
                if (!busy2)
                {
                    playMidi("/"+ 6 +".mid",  Integer.MAX_VALUE);
                }
            }
            // In these two states the tap ends here. In any other state only the bottom strip sets
            // keyCode.
            return;
        }
    }

    public void pointerReleased(int x, int y)
    {
        // Zeroing the position keeps a later check from reading a stale touch.
        MOUSE_X = 0;
        MOUSE_Y = 0;
    }

    public void keyPressed(int key) {
        if (hidenoty) {
            if (keyCode != -5) {
                return;
            }
            hidenoty = false;
        }
        keyCode = (short) key;
        if (((state == 5) || (state == 18 && combo2 != 0))
            && (keyCode == -7)) {
            setState2((byte) 2);
            if (!busy2) {
                playMidi("/"+ 6 +".mid",  Integer.MAX_VALUE);
            }
        }
    }

}
