import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game canvas that keeps the whole match state in fields and advances it one frame per call of
 * updateByState.
 */
public class XSportsCvs extends Canvas implements Runnable {

    /* -------------------- 字段 -------------------- */
    private Font font;
    private int valueA;

    private int menuIndex = 0;
    private int menuCursor = 0;
    private int selectedIndex = 0;

    public Graphics graphics;
    private XSportsRms recordStore;
    public short keyCode;
    public byte time_out_film_flag;
    private Image background;
    private Image logoImage2;
    private Image logoImage3;
    private Image backgroundImage3;
    private Image[] imageArray;
    private Font largeFont;
    private Font boldFont;
    private boolean paused;
    private byte[] buffer;
    private byte[] byteBuffer;
    private byte[][] digitSequences;
    private short[][][] animFrames;
    private short[][] coords;
    private short[][][] altPoints;
    private byte[][] byteTable2;
    private byte[] animIds;
    private String[] labels;
    private String[] helpTexts;
    private String[] hintTexts;
    private String[] nameTexts;


    private byte[] courseIds;
    private byte divisor;
    private int[] currentValues;


    private int[] originPos;
    private byte[] baseCosts;
    private int[][] courseTable;
    private byte[][] sequences;
    private int[] slotIds;
    private byte[] flags8;
    private int[] bestScores;
    private boolean[] doneFlags;
    private int[] candidates;
    private boolean[] activeFlags;
    private int[] raceTimes;
    private boolean[] doneFlags2;
    private boolean[] crashFlags;
    private boolean[] boostFlags;
    private boolean busy;
    private int camX;
    private byte langIndex;
    private int screenHeight;
    private int screenWidth;
    private int frameTick;
    private int animTick2;
    private boolean canNext;
    private int bestTime;


    private byte state;
    private byte gameMode;
    private byte difficulty;
    private int cursorX;
    private int cameraX;
    private int cameraX2;
    private int bonusLevel;
    private int carY;
    private int animFrame;
    private int animTick;
    private int jumpPhase;
    private int touchX;
    private int touchY;
    private int cursorX2;
    private int cursorY;
    private int deltaX;
    private int deltaY;
    private int camOffX;
    private int camOffY;
    private int animIndex;
    private int animIndex2;
    private boolean animDone;
    private byte cursorIndex;
    private int counter2;
    private byte speed;
    private int winCount;
    private int bonusTimer;
    private int ballX2;
    private int ballY2;
    private int ballSpeedX;
    private int ballSpeedY;
    private boolean cameraFollow;
    private int configE;
    private int cursorX3;
    private int counter;
    private int itemCount;
    private int itemIndex;
    private int coins;
    private byte attackPhase;
    private byte gameMode2;
    private byte phase;
    private byte buttonFocus;
    private byte actionId;
    private byte costC;
    private int combo;
    private boolean done;
    private boolean bgmPlaying;
    private boolean blocked;
    private boolean fireHeld;
    private byte savedByte0;
    private boolean hasMusic;
    private byte currentLevel;
    private boolean isOver;
    private int combo2;
    private Image[] ballFrames;
    public int tuto2;


/**
 * Up ('2' or -1) cycles the three options 0→2→1→0 and down ('8' or -2) cycles 0→1→2→0. Afterwards
 * exactly one activeFlags entry is set, and bgmPlaying is true only when option 0 is selected.
 */
private void selectMenuItem() {
    switch (keyCode) {
        case -1:
        case '2':
            if (activeFlags[0]) {   // 从第 0 项
                activeFlags[0] = false;
                activeFlags[1] = false;
                activeFlags[2] =  true;
                bgmPlaying = false;
            } else if (activeFlags[1]) { // 从第 1 项
                activeFlags[0] =  true;
                activeFlags[1] = false;
                activeFlags[2] = false;
                bgmPlaying = true;
            } else {
                activeFlags[0] = false;
                activeFlags[1] =  true;
                activeFlags[2] = false;
                bgmPlaying = false;
            }
            break;

        case -2:
        case '8':
            if (!activeFlags[0]) { // 不是第 0 项
                if (activeFlags[1]) { // 从第 1 项
                    activeFlags[0] = false;
                    activeFlags[1] = false;
                    activeFlags[2] =  true;
                    bgmPlaying = false;
                } else {              // 从其他项
                    activeFlags[0] =  true;
                    activeFlags[1] = false;
                    activeFlags[2] = false;
                    bgmPlaying = true;
                }
            } else {
                activeFlags[0] = false;
                activeFlags[1] =  true;
                activeFlags[2] = false;
                bgmPlaying = false;
            }
            break;

        default:      // 其他键不处理
            break;
    }
}
/**
 * Flips bgmPlaying and mirrors it into options 0 and 1. activeFlags[2] is left as it was.
 */
private void toggleSelection() {

    if (bgmPlaying) {
        bgmPlaying = false;
    } else {
        bgmPlaying = true;
    }
    activeFlags[0] = bgmPlaying;
    activeFlags[1] = !bgmPlaying;
}

/**
 * Any nonzero savedByte0 turns music on, not just 1.
 */
private void updateSoundFlag() {
    /* ---------- 把 savedByte0 当作开关 ---------- */
    if (savedByte0 == 0) {
        hasMusic = false;
    } else {
        hasMusic = true;
    }
}

/**
 * DataSave(true) runs in every mode, including mode 1 while fireHeld is set, when no new values
 * are stored.
 */
private void saveProgress() {
    switch (gameMode) {
        case 0:
            ballSpeedX = rateHit(cursorX3);
            // Only a new record is written to data[15]. cameraFollow is true only on the call that
            // set it.
            if (ballSpeedY < cursorX3) {
                ballSpeedY = cursorX3;
                cameraFollow = true;
            } else {
                cameraFollow = false;
            }
            recordStore.data[15] = ballSpeedY;
            break;

        case 1:
            if (!fireHeld) {
                ballSpeedX  = rateHit(cursorX3);
                gameMode2   = rateHit(cursorX3);

                // When rateHit returns 0, only the reset streak and ballX2 are saved. The totals
                // and slots 8, 9 and 11–16 keep their older values.
                if (gameMode2 == 0) {
                    bonusTimer = 0;
                    ++ballX2;
                    recordStore.data[10] = ballX2;
                    break;
                }

                // itemCount and itemIndex keep the totals from before this hit is added.
                itemCount = configE;
                itemIndex = coins;
                configE   += cursorX3;
                coins     += cursorX3;
                ++ballX2;

                recordStore.data[8]  = winCount;
                recordStore.data[9]  = bonusTimer;
                recordStore.data[10] = ballX2;
                recordStore.data[11] = ballY2;
                recordStore.data[12] = countCleared();
                recordStore.data[13] = currentLevel;
                recordStore.data[14] = configE;
                recordStore.data[16] = coins;
            }
            break;
    }

    recordStore.DataSave(true);
}

/**
 * Advances the phase state machine by one tick. counter2 increases on every call and paces health
 * drain through counter2 % speed, so speed must not be zero.
 */
private void updateState() {
    ++counter2;               // 全局计数器自增

    switch (phase) {
        case 0:
        {
            if (animDone) {
                handleState((byte) 1);
                return;
            }
            setAnchor(animFrames[phase][animIndex + 2 * animIndex2][0], animFrames[phase][animIndex + 2 * animIndex2][1]);
            return;
        }

        case 1:
        {
            if (animDone) {
                // attackPhase 5 and 3 are one-shot requests and are cleared when taken. Any other
                // value falls through to phase 2 unchanged.
                if (attackPhase == 5) {
                    this.attackPhase = 0;
                    handleState((byte) 5);
                } else if (attackPhase == 3) {
                    this.attackPhase = 0;
                    handleState((byte) 3);
                } else {
                    handleState((byte) 2);        // 默认分支
                }
            } else {
                // cursorIndex is compared as an unsigned byte.
                if ((cursorIndex & 0xFF) == 0 && attackPhase != 4) chooseDirection();
                if(attackPhase==4){
                    if (isFinalKind()) {
                        startSequence(3);
                    }
                    else{
                        startSequence(6);
                    }
                }
                else {
                    setAnchor(getOffsetX(), getOffsetY());
                }
            }

            if (counter2 % speed == 0) {
                // Health drains by 2 every speed ticks only while combo2 is zero or negative.
                if (0 >= combo2) addHealth(-2);
                checkHealthEmpty();
            }
            return;
        }

        case 2:
        {
            if (animDone) {
                chooseFacing(2);

                // A pending attackPhase 4 takes priority over an empty cursorIndex. Both lead to
                // phase 4 with a fresh buttonFocus.
                if (attackPhase == 4) {
                    buttonFocus  = computeVariant();
                    attackPhase  = 0;
                    handleState((byte) 4);
                    return;
                }

                if ((cursorIndex & 0xFF)==0) {
                    buttonFocus = computeVariant();
                    handleState((byte) 4);
                    return;
                }

                if (counter2 % speed==0) {
                    addHealth(-2);
                    checkHealthEmpty();
                }
                handleState((byte) 1);
                return;
            }
            break;
        }

        case 3:
        {
            if (animDone) {
                chooseFacing(3);
                clearCursorSlot();
                handleState((byte) 1);
                canNext = true;
                return;
            }
            setAnchor(getAltX(), getAltY());
            return;
        }

        case 4:
        {
            if (animDone) {
                if(!isDone()){
                    done=true;
                }
                handleState((byte) 0);
                // Returning to phase 0 refills cursorIndex to 10.
                cursorIndex = 10;
                resetPosition();
                clearCursorSlot();
               return;
            }

            /* ---- 动态坐标分支 ---- */
            byte[] idx2d = {0, 0, 2, 2, 1, 1, 3, 3};
            // This local table hides the coords field inside this case. idx2d maps buttonFocus 0–7
            // to four paths. Paths 0 and 1 hold 10 points and paths 2 and 3 hold 5, so animIndex
            // must stay below the chosen path's length.
            short[][][] coords = {
                    {{544,395},{528,438},{508,503},{454,518},{436,529},{389,567},{328,539},{320,581},{276,587},{263,605}},
                    {{ 92,395},{102,438},{118,503},{176,518},{171,529},{189,567},{190,539},{184,581},{215,587},{224,605}},
                    {{232,550},{183,546},{129,561},{138,576},{170,584}},
                    {{402,550},{446,546},{420,561},{360,576},{343,584}}
            };

            setAnchor(coords[idx2d[buttonFocus]][animIndex][0], coords[idx2d[buttonFocus]][animIndex][1]);
            return;
        }

        case 5:
        {
            if (animDone) {
                handleState((byte) 7);
                return;
            }
            setAnchor(getTargetX(), getTargetY());
            return;
        }
        /* 其余分支 ---------------------------------------------------- */
        case 6:
        {
            if (animDone) {

                chooseFacing(2);
                handleState((byte) 1);
                return;
            }
            if (isSpecialTile()) {
                if (animIndex < 10) {
                    if (isFacingRight()) {
                        // The coords rows are split in two: animIndex 0–9 for facing left and rows
                        // 10–19 for facing right.
                        setAnchor(coords[animIndex + 10][0], coords[animIndex + 10][1]);
                    } else {
                        setAnchor(coords[animIndex][0], coords[animIndex][1]);
                    }
                }
                else {
                    if (isFacingRight()) {
                        // In altPoints the right-facing points follow the left-facing ones, offset
                        // by sequence length minus 10. Example: length 14 and animIndex 12 give
                        // left index 2 and right index 2 + 4 = 6.
                        setAnchor(altPoints[actionId][(animIndex-10+ (sequences[phase][animIndex2]-10))][0], altPoints[actionId][(animIndex-10+ (sequences[phase][animIndex2]-10))][1]);
                    } else {
                        setAnchor(altPoints[actionId][animIndex - 10][0], altPoints[actionId][animIndex - 10][1]);
                    }
                }
            } else {

                if (isFacingRight()) {
                    setAnchor(altPoints[actionId][(animIndex+ sequences[phase][animIndex2])][0], altPoints[actionId][(animIndex+ sequences[phase][animIndex2])][1]);
                } else {
                    setAnchor(altPoints[actionId][animIndex][0], altPoints[actionId][animIndex][1]);
                }
            }
            break;
        }

        case 7:
        {
            busy = false;
            if (animDone) {
                SoundStop();
                boolean retryPop = false;

                if (combo == 2) {
                    blocked = true;
                } else {
                    if (slotIds[0] == -1) {
                        combo = 3;
                        if (state != 18) {
                            this.attackPhase = 4;
                        }
                    } else{
                        combo = 1;
                    }
                    blocked = false;
                    this.actionId = 127;
                }

                if (!blocked) {
                    if(!isModeTwo()) {
                        if (bestScores[0] == 3) {
                            blocked = true;
                            // bestScores[0] == 3 picks a random action and sets paused, which
                            // skips the next counter gain once.
                            this.actionId = (byte) (randomInt(10));
                            busy = true;
                            this.paused = true;
                        }
                        if (bestScores[2] == 0) {
                            blocked = true;
                            this.actionId = 28;
                            busy = true;
                            applyEvent(7, jumpPhase);
                            playMidi("/10.mid", 1);
                        }
                    }
                } else {
                    // Minimum cursorIndex per actionId, with entries for ids 0–27. Below it the
                    // shot is not blocked and is retried through applyAction(6).
                    byte[] threshold = {2,2,2,2,3,3,3,3,3,2,2,3,3,3,6,6,5,6,6,5,8,8,8,9,9,9,10,10};
                    if (cursorIndex < threshold[actionId]) {
                        blocked  = false;
                        retryPop = true;
                    }
                }
                if (blocked) {
                    if((!isModeTwo()) && (bestScores[0] == 2)){
                        this.actionId = (byte) (randomInt(10));
                        busy = true;
                    }
                    if (actionId != 28) {
                        if(!isMatchMode()) {
                            // Repeating the same actionId raises divisor, so each repeat earns
                            // less. Example: buffer[actionId] 9 with divisor 2 adds 9 / 2 = 4 in
                            // integer division.
                            if (actionId == costC) divisor++;
                            else costC = actionId;
                        }
                        applyEvent(7, jumpPhase);

                        if (paused) {
                            paused = false;
                        } else {
                            counter += buffer[actionId] / divisor;
                        }
                        addScore(buffer[actionId] / divisor);
                        playMidi("/10.mid", 1);

                    }
                }
                else {
                    if (retryPop) applyAction(6);
                    else applyAction(4);
                    this.actionId=28;
                    // A shot that is not blocked resets the repeat penalty.
                    divisor=1;
                }
                handleState((byte) 8);
                endShot();
                return;
            }

            /* ---------- 动画还在播放中 ---------- */
            ++bonusLevel;
            boolean wrap = false;
            // Every 10 calls during the animation, cameraX2 rises by one and cameraX falls by one,
            // stopping at 0. cursorX becomes 10 only on the step that reaches 0 exactly.
            if (bonusLevel >= 10) {
                bonusLevel = 0;
                ++cameraX2;
                wrap = true;
            }
            if (wrap) {
                --cameraX;
                if (cameraX < 0) {
                    cameraX = 0;
                } else if (cameraX == 0) {
                    cursorX = 10;
                }
            }
            break;
        }

        case 8:
        {
            if (animDone) {                // 动画结束
                handleState((byte) 6);
                return;
            }
            break;
        }

        default:
        {
            break;
        }
    }
}
private void setMode(byte newMode) {
    this.attackPhase = newMode;
}

/**
 * Recomputes the view offset (carY, animFrame) from the touch point for the current phase and
 * frame. animFrame always ends within -200 to maxOffsetY(), while carY is not limited.
 */
private void updatePlayerPos() {
    this.deltaX = this.touchX - this.originPos[0];
    this.deltaY = this.touchY - this.originPos[1];

    if (this.phase == 1) {
        int neg = isFacingRight() ? -1 : 1;

        switch (this.animIndex) {
            case 0: case 1: {
                int dx = this.touchX - this.originPos[0];
                int dy = this.touchY - this.originPos[1];
                // Frames 0 and 1 only record their offsets. Frame 2 applies the sum of both rows
                // to the view.
                this.courseTable[this.animIndex][0] = dx; this.courseTable[this.animIndex][1] = dy;
                break;
            }
            case 2:
                this.courseTable[this.animIndex][0] =this.deltaX;
                this.carY  += this.courseTable[0][0] + this.courseTable[1][0];
                this.courseTable[this.animIndex][1] =this.deltaY;
                this.animFrame  += this.courseTable[0][1] + this.courseTable[1][1];
                break;
            case 3:
                // neg * -20 adds 20 when facing right and subtracts 20 otherwise. Example:
                // screenWidth 240, touchX 200, facing right gives 200 - 120 + 26 + 20 = 126.
                this.carY  = this.touchX - this.screenWidth/2  + 26 + neg * -20;
                this.animFrame  = this.touchY - this.screenHeight/2  + 52 - 60;
                break;

            case 4:
                this.carY  = this.touchX - this.screenWidth/2  + 26;
                this.animFrame  = this.touchY - this.screenHeight/2  + 52;
                break;

            case 5:
                this.carY  = this.touchX - this.originPos[0]+this.carY;
                this.animFrame  = this.touchY - this.originPos[1]+this.animFrame;
                break;
            case 6:
                this.carY  = this.touchX - this.originPos[0]+this.carY;
                this.animFrame  = this.touchY - this.originPos[1]+this.animFrame;
                break;
            case 7:

            {
                this.carY  = this.touchX - this.originPos[0]+this.carY;
                if (isFacingRight()) {
                    this.animFrame = this.touchY - this.screenHeight/2
                            + 52 - 15;
                } else {
                    this.animFrame = this.touchY - this.screenHeight/2
                            + 52;
                }
                break;
            }

            case 8:

            {
                this.carY  = this.touchX - this.originPos[0]+this.carY;
                if (isFacingRight()) {
                    this.animFrame = this.touchY - this.screenHeight/2 + 52;
                } else {
                    this.animFrame = this.touchY - this.screenHeight/2 + 52 + 10;
                }

            }
            break;
            default:
                this.carY  = this.touchX - this.originPos[0]+this.carY;
                this.animFrame  = this.touchY - this.originPos[1]  + this.animFrame;
                break;
        }
     } else if (this.phase == 5) {
        switch (this.animIndex) {
            case 0:
                this.animFrame = this.touchY - this.screenHeight/2   +33+20;
                break;

            case 1:
                this.animFrame = this.touchY - this.screenHeight/2  +33+10;
                break;

            case 2:
                this.animFrame = this.touchY - this.screenHeight/2   +33;
                break;

            default:
                break;
        }

    } else{
        if (this.phase == 6) {
            if (this.animIndex == 0) {
                 // In phase 6 the offset accumulates deltaY every frame, with an extra 50 on frame
                 // 0.
                 this.animFrame  += this.deltaY+50;
            } else {
                this.animFrame  += this.deltaY;
            }
        } else{
            this.carY  = this.touchX - this.originPos[0]+this.carY;
            this.animFrame  = this.touchY - this.originPos[1]  + this.animFrame;
        }
    }

    // 最终边界限制
    if (this.animFrame  <= -200) this.animFrame  = -200;
    else if (this.animFrame  >= maxOffsetY()) this. animFrame  = maxOffsetY();
}
/**
 * Converts between view and world: the camera offset is the negated view offset, and
 * cursorX2/cursorY are the touch point minus that offset.
 */
private void updateRelative() {
   camOffX = 0 - carY;
    camOffY = 0 - animFrame;
    cursorX2 = touchX - carY;
    cursorY = touchY - animFrame;
}
/**
 * The clip is reset to the full screen before drawing. Layers go map, objects, background, hint,
 * then overlay, and each later one covers the earlier. The hint is skipped while combo2 is 2.
 */
private void drawScene() {
    graphics.setClip(0, 0, screenWidth, screenHeight);
    drawWorldMap();
    paintScreenObjects();
    renderBackground();
    if(!(combo2 == 2)) {
        drawPieceHint();
    }
    renderOverlay();
}

private void chooseDirection() {
    if (isFacingRight()) {
        chooseSubState(0);
    } else {
        chooseSubState(1);
    }
}

/**
 * animTick counts down to -1 and stops there. It stays frozen while the special kind is active.
 */
private void decayCooldown() {
    if (isKindSpecial()) return;
    if (animTick >= 0) animTick--;
}

/**
 * Runs one frame for the current difficulty value. Case 0 draws once, then moves to case 1 and
 * phase 0.
 */
private void updateByState() {
    switch (difficulty) {
        case 0:
            updateRelative();
            graphics.setClip(0, 0, screenWidth, screenHeight);
            drawWorldMap();
            paintScreenObjects();
            renderBackground();

            if (!(combo2 == 2) || (tuto2 != 0)) paintGameHud();

            setState((byte) 1);
            handleState((byte) 0);
            break;

        case 1:                 // ---- 核心动画帧推进
        {
            // The frame index wraps to 0 at the sequence length and sets animDone. While isOver is
            // set, the frame and position hold still.
            if(!isOver) {
                ++animIndex;
                if (animIndex >= sequences[phase][animIndex2]) {
                    animIndex = 0;
                    animDone = true;
                }
                setPosition(touchX, touchY);
            }

            // updateState must run first because it reacts to animDone and sets the anchor. Only
            // then can the view offsets be derived and the frame drawn.
            updateState();
            updatePlayerPos();
            updateRelative();
            decayCooldown();

            drawScene();
            
            paintGameHud();
            break;
        }

        case 2:
            updateRelative();
            decayCooldown();
            graphics.setClip(0, 0, screenWidth, screenHeight);
            drawWorldMap();
            paintScreenObjects();
            renderBackground();
            renderOverlay();

            paintGameHud();

            // The counter stops at 5, so selectWheelOffset settles on its last step.
            if (time_out_film_flag < 5) ++time_out_film_flag;   // 限制 5 帧
            selectWheelOffset(time_out_film_flag);
            drawImageAnchored(ballFrames[0], screenWidth/2, screenHeight/2, 3);
            break;
    }
}
}
