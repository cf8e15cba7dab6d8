import java.io.InputStream;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class XSportsCvs extends Canvas implements Runnable {
    private Font font;
    private int tick;
    private int timer = 0;
    private int frame = 0;
    private int delay = 0;
    public Graphics g;
    private XSportsRms rms;
    private Random random;
    public byte time_out_film_flag = 0;
    private Image image;
    private Image backImage;
    private Image frontImage;
    private Image titleImage;
    private Image[] images;
    private Font smallFont;
    private Font mediumFont;
    private Font largeFont;
    private boolean loaded;
    private byte[] comboBonus;
    private short[][] shortTable;
    private byte[] targetCodes;
    private byte[][] sequences;
    private short[][][] frameData;
    private short[][] frameTable;
    private byte[][] layout;
    private byte[] levelData;
    private byte[] hitCounts;
    private byte bonusDivisor;
    private byte[] points;
    private int[][] grid;
    private int[] entered;
    private byte[] mismatched;
    private int[] selected;
    private boolean[] unlocked;
    private boolean[] tabs;
    private byte[][] patterns;
    private byte[] patternIds;
    private int[][] events;
    private int[] queue;
    private boolean comboMode;
    private int viewHeight;
    private int viewWidth;
    private boolean leftEnabled;
    private boolean rightEnabled;
    private int stageId;
    private int sequenceIndex;
    private byte scene;
    private byte gameMode;
    private byte lastResult;
    private int viewX;
    private int viewY;
    private int offsetX;
    private int offsetY;
    private int actionDelay;
    private int action;
    private int lastGain;
    private int timeBonus;
    private int posX;
    private int posY;
    private int countdown;
    private int savedCountdown;
    private byte health;
    private boolean invincible;
    private int extraTime;
    private byte recoveryRate;
    private boolean countdownLocked;
    private int bestScore;
    private int bestCombo;
    private int bestStage;
    private int bestTime;
    private int coins;
    private int level;
    private int ammo;
    private int roundScore;
    private int totalScore;
    private byte phase;
    private boolean directionChanged;
    private byte state;
    private byte pose;
    private byte basePose;
    private byte comboId;
    private byte lastComboId;
    private int matchResult;
    private boolean finished;
    private int frameTime;
    private byte bonusTime;
    private boolean lastRound;
    private boolean firstMode;
    private int cursorSlot;
    private boolean hasCompleteSlot;
    private boolean started;
    private boolean challenge;
    private boolean optionEnabled;
    private byte soundLevel;
    private boolean animateTail;
    private boolean hintShown;
    private boolean warningShown;
    private byte character;
    private byte selectedCharacter;
    private byte eventCount;
    private byte queueCount;
    private byte queueIndex;
    private byte queueStep;
    private int elapsed;

    private void loadSettings() {
        soundLevel = (byte) rms.data[0];
        applySoundLevel();
        if (rms.data[1] != 0) {
            animateTail = true;
        } else {
            animateTail = false;
        }
        // Any stored value other than 0, 1 or 2 keeps the current frameTime.
        switch (rms.data[2]) {
            case 0:
                frameTime = 150;
                break;
            case 1:
                frameTime = 200;
                break;
            case 2:
                frameTime = 250;
                break;
            default:
                break;
        }
        // Runs after the sound and display settings so the slots and records load last.
        loadConfig();
    }

    private void loadConfig() {
        if (rms.data[3] != 0) {
            optionEnabled = true;
        } else {
            optionEnabled = false;
        }
        // Slots 0 and 1 match only when they store 3. Slot 2 matches whatever it holds, so it is
        // cleared whenever neither earlier slot stores 3.
        for (int i = 0; i < selected.length; i++) {
            int value = rms.data[i + 4];
            int match;
            switch (i) {
                case 0:
                    if (value == 3) {
                        match = 0;
                        break;
                    }
                    match = -1;
                    break;
                case 1:
                    if (value == 3) {
                        match = 1;
                        break;
                    }
                    match = -1;
                    break;
                case 2:
                    match = 3;
                    break;
                default:
                    match = -1;
                    break;
            }
            // the first matching slot is cleared in the stored data
            if (match != -1) {
                rms.data[i + 4] = -1;
                break;
            }
        }
        selected[0] = (byte) rms.data[4];
        selected[1] = (byte) rms.data[5];
        selected[2] = (byte) rms.data[7];
        findCompleteSlot();
        // unlockedCount must not exceed unlocked.length. clearUnlocked runs first so flags from a
        // previous load do not survive.
        int unlockedCount = rms.data[12];
        clearUnlocked();
        for (int i = 0; i < unlockedCount; i++) {
            unlocked[i] = true;
        }
        bestScore = rms.data[8];
        bestCombo = rms.data[9];
        bestStage = rms.data[10];
        bestTime = rms.data[11];
        character = (byte) rms.data[13];
        selectedCharacter = character;
        level = rms.data[14];
        coins = rms.data[15];
        totalScore = rms.data[16];
    }

    /**
     * Reads the whole resource at once and splits it in two passes: the first counts lines, the
     * second fills the array. Both passes must split the same way or the fill overruns the array.
     * Returns null when the resource is missing or reading fails, since the exception is
     * swallowed.
     */
    public String[] LoadText(String s) {
        String[] lines = null;
        try {
            InputStream resourceAsStream = getClass().getResourceAsStream("/" + s + ".txt");
            int available = resourceAsStream.available();
            byte[] bytes = new byte[available];
            resourceAsStream.read(bytes, 0, available);
            resourceAsStream.close();
            String text = new String(bytes);
            int length = text.length();
            // lines are expected to end with "\r\n"
            int start = 0;
            int count = 0;
            while (start < length) {
                for (int i = start; i < length; i++) {
                    if (text.charAt(i) == '\n') {
                        i += 2;
                        start = i - 1;
                        count++;
                        break;
                    }
                }
            }
            lines = new String[count];
            length = text.length();
            start = 0;
            int index = 0;
            while (start < length) {
                for (int i = start; i < length; i++) {
                    if (text.charAt(i) == '\n') {
                        i += 2;
                        // Jumping two past '\n' and cutting at i - 3 drops the "\r\n" pair. For
                        // "ab\r\ncd\r\n", the first '\n' is at 3, so i becomes 5, the line is
                        // substring(0, 2) = "ab", and the next line starts at 4.
                        lines[index] = text.substring(start, i - 3);
                        start = i - 1;
                        index++;
                        break;
                    }
                }
            }
        } catch (Exception ex) {}
        System.gc();
        return lines;
    }

    private void saveSettings() {
        // Writes only the sound and tail settings. frameTime is not written back here.
        rms.data[0] = soundLevel;
        if (animateTail) {
            rms.data[1] = 1;
        } else {
            rms.data[1] = 0;
        }
        rms.DataSave(true);
    }

    private void saveData() {
        rms.DataSave(true);
    }

    private void saveSlots() {
        // -1 stores an empty slot. The data is saved at once.
        rms.data[4] = selected[0];
        rms.data[5] = selected[1];
        rms.data[6] = selected[2];
        rms.DataSave(true);
    }

    private void applyAction(int action) {
        lastGain = 0;
        switch (action) {
            case 0:
                hitCounts[0]++;
                addAmmo(points[0]);
                lastGain = points[0];
                selectAction(1, points[0], -1);
                break;
            case 1:
                hitCounts[1]++;
                addAmmo(points[1]);
                lastGain = points[1];
                selectAction(1, points[1], -1);
                break;
            case 2:
                hitCounts[2]++;
                addAmmo(points[2]);
                lastGain = points[2];
                selectAction(1, points[2], -1);
                break;
            case 4:
                selectAction(5, -5, -1);
                takeDamage(5);
                action = 3;
                vibrate(400);
                break;
            case 5:
                action = 7;
                break;
            case 6:
                hitCounts[3]++;
                addAmmo(-points[3]);
                // lastGain keeps the full negative value even when addAmmo floors ammo at 0.
                lastGain = -points[3];
                selectAction(5, -10, -1);
                action = 8;
                vibrate(400);
                break;
            case 7:
                selectAction(6, -10, -1);
                takeDamage(10);
                action = 3;
                vibrate(1000);
                break;
            case 8:
                selectAction(9, -10, -1);
                takeDamage(10);
                action = 3;
                vibrate(1000);
                break;
            case 9:
                selectAction(8, -10, -1);
                takeDamage(10);
                action = 3;
                vibrate(1000);
                break;
            case 10:
                if (comboMode) {
                    // In combo mode, comboId 28 records an event but scores nothing.
                    if (comboId == 28) {
                        selectAction(7, 0, -1);
                    } else {
                        hitCounts[0]++;
                        addAmmo(points[0]);
                        // Integer division, so the combo share is truncated: a comboBonus of 25
                        // with bonusDivisor 2 adds 12. bonusDivisor must not be 0, or this throws
                        // ArithmeticException.
                        lastGain = points[0] + comboBonus[comboId] / bonusDivisor;
                        selectAction(7, points[0] + comboBonus[comboId] / bonusDivisor, comboId);
                    }
                    action = 9;
                    break;
                }
                hitCounts[0]++;
                addAmmo(points[0]);
                lastGain = points[0] + comboBonus[comboId] / bonusDivisor;
                action = 0;
                selectAction(4, points[0] + comboBonus[comboId] / bonusDivisor, comboId);
                break;
            case 11:
                if (comboMode) {
                    if (comboId == 28) {
                        selectAction(7, -1, -1);
                    } else {
                        hitCounts[1]++;
                        addAmmo(points[1]);
                        lastGain = points[1] + comboBonus[comboId] / bonusDivisor;
                        selectAction(7, points[1] + comboBonus[comboId] / bonusDivisor, comboId);
                    }
                    action = 9;
                    break;
                }
                hitCounts[1]++;
                addAmmo(points[1]);
                lastGain = points[1] + comboBonus[comboId] / bonusDivisor;
                action = 1;
                selectAction(4, points[1] + comboBonus[comboId] / bonusDivisor, comboId);
                break;
            case 12:
                if (comboMode) {
                    if (comboId == 28) {
                        selectAction(7, 0, -1);
                    } else {
                        hitCounts[2]++;
                        addAmmo(points[2]);
                        lastGain = points[2] + comboBonus[comboId] / bonusDivisor;
                        selectAction(7, points[2] + comboBonus[comboId] / bonusDivisor, comboId);
                    }
                    action = 9;
                    break;
                }
                hitCounts[2]++;
                addAmmo(points[2]);
                lastGain = points[2] + comboBonus[comboId] / bonusDivisor;
                action = 2;
                selectAction(4, points[2] + comboBonus[comboId] / bonusDivisor, comboId);
                break;
            case 13:
                selectAction(3, -1, -1);
                takeDamage(1);
                action = 3;
                vibrate(400);
                break;
            case 14:
                selectAction(2, -1, -1);
                takeDamage(1);
                action = 3;
                vibrate(400);
                break;
            case 15:
                selectAction(7, 0, 0);
                action = 9;
                break;
            default:
                break;
        }
        actionDelay = 5;
        // Stores the possibly remapped parameter. Damage cases set it to 3 before this, so the
        // shown action differs from the one applied. Every path also restarts actionDelay at 5.
        this.action = action;
    }

    private void changeHealth(int amount) {
        if (invincible) {
            return;
        }
        // health is a byte, so it is clamped after every change. 18 + 5 becomes 20, and any drop
        // below 0 becomes 0. While invincible, nothing changes.
        health += amount;
        // health stays within 0..20
        if (amount >= 0) {
            if (health > 20) {
                health = 20;
                return;
            }
        } else if (health <= 0) {
            health = 0;
        }
    }

    private void addAmmo(int amount) {
        // Only the lower bound is enforced; ammo has no cap.
        ammo += amount;
        if (ammo < 0) {
            ammo = 0;
        }
    }

    private void applyEvent(int type, int value) {
        // Type 1 maps value 5 to action 2, values 6 and 8 to action 1, and value 7 to action 0.
        // Other values do nothing.
        if (type == 1) {
            switch (value) {
                case 5:
                    applyAction(2);
                    return;
                case 6:
                case 8:
                    applyAction(1);
                    return;
                case 7:
                    applyAction(0);
                    break;
                default:
                    break;
            }
            return;
        }
        // After a direction change, the value shifts down by one with a floor of 0, so 0 and 1
        // both become 0, 2 becomes 1 and 3 becomes 2. Then 0 maps to action 12, 1 to action 11 and
        // anything else to action 10.
        if (type == 7) {
            if (directionChanged) {
                if (--value < 0) {
                    value = 0;
                } else if (value >= 2) {
                    value--;
                }
            }
            switch (value) {
                case 0:
                    applyAction(12);
                    break;
                case 1:
                    applyAction(11);
                    return;
                default:
                    applyAction(10);
                    return;
            }
        }
    }

    /**
     * Mode 2 records no events. eventCount indexes events directly, so the caller must keep it
     * below events.length.
     */
    private void selectAction(int kind, int amount, int combo) {
        if (gameMode == 2) {
            return;
        }
        events[eventCount][0] = kind;
        events[eventCount][1] = amount;
        events[eventCount][2] = combo;
        eventCount++;
    }

    private void defaultchoose() {
        // Records the two events in this order: kind 99, then kind 90.
        selectAction(99, 0, 0);
        selectAction(90, 0, 0);
    }

    private void findCompleteSlot() {
        // only the third slot counts as a complete slot
        int slot = -1;
        for (int i = 0; i < selected.length; i++) {
            if (selected[i] >= 0 && i == 2) {
                slot = i;
                break;
            }
        }
        if (slot != -1) {
            hasCompleteSlot = true;
            cursorSlot = slot;
            return;
        }
        hasCompleteSlot = false;
    }

    private boolean hasComplete() {
        if (hasCompleteSlot) {
            return true;
        }
        return false;
    }

    private void checkPatterns() {
        if (isMatchMode()) {
            int matched = 0;
            // An entry of -1 means that position is not entered yet. The first entered position
            // that differs fails the match. Success needs every position of the sequence to be
            // equal.
            for (int i = 0; i < sequences[sequenceIndex].length; i++) {
                if (sequences[sequenceIndex][i] != entered[i] && entered[i] != -1) {
                    countdown = 29 + bonusTime;
                    matchResult = 1;
                    return;
                }
                if (sequences[sequenceIndex][i] == entered[i]) {
                    matched++;
                    if (matched == sequences[sequenceIndex].length) {
                        // With bonusTime 5 and countdown 14, the bonus is (34 - 14) / 10 = 2.
                        // Success and failure both restart countdown at 29 + bonusTime.
                        timeBonus = (29 + bonusTime - countdown) / 10;
                        countdown = 29 + bonusTime;
                        matchResult = 2;
                        comboId = (byte) sequenceIndex;
                        return;
                    }
                }
            }
            return;
        }
        for (int i = 0; i < mismatched.length; i++) {
            mismatched[i] = 0;
        }
        // entered must be at least as long as the longest pattern. A matchResult of 2 left from an
        // earlier call stops this scan after the first pattern.
        for (int p = 0; p < patterns.length; p++) {
            int matched = 0;
            for (int i = 0; i < patterns[p].length; i++) {
                if (entered[i] != -1 && mismatched[p] == 0) {
                    if (patterns[p][i] != entered[i]) {
                        mismatched[p] = 1;
                        break;
                    }
                    matched++;
                    if (matched == patterns[p].length) {
                        timeBonus = (29 + bonusTime - countdown) / 10;
                        countdown = 29 + bonusTime;
                        matchResult = 2;
                        comboId = patternIds[p];
                        break;
                    }
                }
            }
            if (matchResult == 2) {
                break;
            }
        }
        // every pattern mismatched: the input failed
        int misses = 0;
        for (int p = 0; p < patterns.length; p++) {
            if (mismatched[p] == 1) {
                misses++;
                if (misses == patterns.length) {
                    matchResult = 1;
                    countdown = 29 + bonusTime;
                }
            }
        }
    }

    private boolean isDone() {
        if (finished) {
            return true;
        }
        return false;
    }

    private void handleState(int value) {
        // When countdown reaches the given value, 3 marks the last round and leaves countdown as
        // is, while any other value resets countdown to 0. Both enter state 4 from phase 0. Until
        // then the position keeps tracking the target.
        if (countdown == value) {
            if (value == 3) {
                lastRound = true;
            } else {
                countdown = 0;
            }
            phase = 0;
            setState((byte) 4);
            return;
        }
        setPosition(targetX(), targetY());
    }

    private boolean isFinalKind() {
        if (pose != 0 && pose != 1 && pose != 4 && pose != 5) {
            return false;
        }
        return true;
    }

    private boolean isMatchMode() {
        // Match mode covers mode 2, mode 1 with challenge on, and scene 18.
        if (!isModeTwo() && !isModeOneFixed() && scene != 18) {
            return false;
        }
        return true;
    }

    private boolean isModeTwo() {
        if (gameMode == 2) {
            return true;
        }
        return false;
    }

    private boolean isModeOneFixed() {
        if (gameMode == 1 && challenge) {
            return true;
        }
        return false;
    }

    private boolean matchesTarget(byte b, int index) {
        int code = codeOf(b);
        if (targetCodes[index] == code) {
            return true;
        }
        return false;
    }

    private boolean isKindSpecial() {
        if (state != 6 && state != 7 && state != 8) {
            return false;
        }
        return true;
    }

    private boolean hasAtLeast(int amount) {
        if (elapsed >= amount) {
            return true;
        }
        return false;
    }

    private void checkHealthEmpty() {
        if (health <= 0) {
            // Action 7 takes another 10 health and vibrates for 1000 ms.
            applyAction(7);
        }
    }

    private void chooseSubState(int side) {
        int nearOffset;
        int farOffset;
        if (side == 0) {
            nearOffset = 0;
            farOffset = 2;
        } else {
            nearOffset = 2;
            farOffset = 4;
        }
        // Below 3 takes the near offset, and 3 or 4 takes the far one. At 5 or more, phase and
        // pose stay unchanged. For example, side 1 with basePose 2 and countdown 4 gives pose 6.
        if (countdown < 3) {
            phase = 4;
            pose = (byte) (basePose + nearOffset);
            return;
        }
        if (countdown < 5) {
            phase = 4;
            pose = (byte) (basePose + farOffset);
        }
    }

    private void markStateChanged() {
        // Only a countdown of 5 to 8 is saved. Outside that range the lock flag and the saved
        // value keep their old state.
        if (countdown >= 5 && countdown <= 8) {
            countdownLocked = true;
            savedCountdown = countdown;
        }
    }

    private void updateDirChanged(byte b, byte b1) {
        if (b == b1) {
            directionChanged = false;
            return;
        }
        directionChanged = true;
    }

    private boolean isSpecialTile() {
        // The special combo ids are 7, 8 and 12 to 19.
        if (comboId != 7 && comboId != 8 && comboId != 12 && comboId != 13 && comboId != 14 && comboId != 15
                && comboId != 16 && comboId != 17 && comboId != 18 && comboId != 19) {
            return false;
        }
        return true;
    }

    private boolean hasAnySlotSet() {
        for (int i = 0; i < selected.length; i++) {
            // -1 marks an empty slot.
            if (selected[i] != -1) {
                return true;
            }
        }
        return false;
    }

    private void clearCursorSlot() {
        // Acts only when a complete slot is set, and saves right away so the cleared slot
        // persists.
        if (hasComplete()) {
            hasCompleteSlot = false;
            selected[cursorSlot] = -1;
            saveSlots();
        }
    }

    private void resetPosition() {
        centerOn(posX, posY);
        offsetX = 0;
        offsetY = 0;
        // With viewWidth 176 and posX 100, viewX is 100 - 88 + 26 = 38.
        viewX = posX - viewWidth / 2 + 26;
        viewY = posY - viewHeight / 2 + 52;
    }

    private void setTabs() {
        // Exactly one tab stays selected: the first tab in first mode, otherwise the second.
        if (firstMode) {
            tabs[0] = true;
            tabs[1] = false;
            tabs[2] = false;
            return;
        }
        tabs[0] = false;
        tabs[1] = true;
        tabs[2] = false;
    }

    private void resetGame2() {
        time_out_film_flag = 0;
        elapsed = 0;
        basePose = 2;
        setState((byte) -1);
        resetPosition();
        findCompleteSlot();
        if (selected[0] != -1) {
            // Selection 0 gives 5 seconds and 1 or 2 give 10. Any other stored value keeps the
            // previous bonusTime.
            switch (selected[0]) {
                case 0:
                    bonusTime = 5;
                    break;
                case 1:
                    bonusTime = 10;
                    break;
                case 2:
                    bonusTime = 10;
                    break;
                default:
                    break;
            }
        } else {
            bonusTime = 0;
        }
        if (selected[1] != -1) {
            health = 10;
            // A selection other than 1 or 3 keeps recoveryRate and invincible from the previous
            // game. Selection 3 starts at the health cap of 20 and ignores all later changes.
            switch (selected[1]) {
                case 1:
                    recoveryRate = 10;
                    break;
                case 3:
                    invincible = true;
                    health = 20;
                    break;
                default:
                    break;
            }
        } else {
            recoveryRate = 5;
            invincible = false;
            health = 10;
        }
        hintShown = false;
        warningShown = false;
        firstMode = false;
        directionChanged = false;
        actionDelay = 0;
        lastRound = false;
        extraTime = 0;
        countdownLocked = false;
        phase = 0;
        countdown = -1;
        finished = false;
        // Ammo carries over only when the last result was 5.
        if (lastResult != 5) {
            ammo = 0;
        }
        roundScore = 0;
        // -1 marks an unused event field, and each event holds three fields: kind, amount and
        // combo.
        for (int i = 0; i < events.length; i++) {
            for (int j = 0; j < 3; j++) {
                events[i][j] = -1;
            }
        }
        eventCount = 0;
        for (int i = 0; i < queue.length; i++) {
            queue[i] = -1;
        }
        queueCount = 0;
        queueIndex = 0;
        queueStep = 0;
        for (int i = 0; i < hitCounts.length; i++) {
            hitCounts[i] = 0;
        }
        lastComboId = -1;
        // Reset to 1 so the combo bonus is not divided by 0.
        bonusDivisor = 1;
        if (isModeTwo()) {
            if (stageId != 28 && stageId != 29) {
                leftEnabled = true;
                rightEnabled = false;
            } else {
                leftEnabled = false;
                rightEnabled = true;
            }
            rightEnabled = true;
        } else {
            leftEnabled = true;
            rightEnabled = true;
        }
        started = false;
    }

    /**
     * Sets exactly the given index to true. An index outside the array leaves all entries false.
     */
    private static void selectOnly(boolean[] array, int index) {
        for (int i = 0; i < array.length; i++) {
            if (index == i) {
                array[i] = true;
            } else {
                array[i] = false;
            }
        }
    }
}
