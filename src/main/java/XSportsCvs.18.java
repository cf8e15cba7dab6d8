import java.io.InputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Game canvas that also runs as a Runnable. The loaders below read image sets from JAR resources
 * into these fields, and each one swallows its load errors, so a failed frame is simply left
 * unset.
 */
public class XSportsCvs
        extends Canvas
        implements Runnable {

    private Font font;
    private Image background;
    private byte[] buffer;
    private byte[][] animFrameIndices;
    private String[] labels;
    private String[] helpTexts;
    private String[] hintTexts;
    private String[] nameTexts;
    public final String[] LANG_RES;
    private byte langIndex;
    private byte state;
    private int ballY;
    private int animTick;
    private int action;
    private int delta;
    private int jumpPhase;
    private int touchX;
    private int touchY;
    private int cursorX2;
    private int cursorY;
    private int hitTimer;
    private int ballCount;
    private int fxY;
    private int fxFrame;
    private int deltaX;
    private int deltaY;
    private int camOffX;
    private int camOffY;
    private int animIndex;
    private int animIndex2;
    private int delay;
    private boolean animDone;
    private byte cursorIndex;
    private boolean hasShield;
    private int counter2;
    private byte speed;
    private boolean grounded;
    private int winCount;
    private byte actionId;
    private int combo2;
    private Image[] backgroundImages;
    private Image[] charLfImages;
    private Image[] charLbImages;
    private Image[] fallImages;
    private Image[] fallEndImages;
    private Image[] turnImages;
    private Image[] turnLfImages;
    private Image[] doorFrames;
    private Image[] readyImages;
    private Image[] jumpEffect;
    private Image[] effectFrames;
    private Image[] medalFrames;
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
    private Image[] fenceFrames;
    private Image[] attackSet20;
    private Image[] attackSet21;
    private Image[] attackSet22;
    private Image[] rampFrames;
    private Image[] attackSet23;
    private Image[] attackSet24;
    private Image[] attackSet25;
    private Image[] attackSet26;
    private Image[] attackSet27;
    private Image[] attackSet28;
    private Image[] buttonImages;
    private Image[] bnImages;
    private Image[] numberImages;
    private Image[] audienceFrames;
    private Image[] scoreImages;
    private Image[] hudImages;
    private Image[] crowdImages;
    private Image[] iconImages;
    private Image[] barImages;
    private Image[] introImages2;
    public Image img_highscore;
    private Image[] prizeImages;

    private void loadSkill23Images() {
        // Only slots 10–15 come from files here; case 23 of setAction fills the rest. A missing
        // file ends the loop silently, and the later slots keep what they held.
        attackSet23 = allocateImages(attackSet23, 22);
        try {
            for (int i = 0; i < 6; i++) {
                attackSet23[i + 10] = Image.createImage(new StringBuffer().append("/pb/skill23l/img_char_skill_23_l_").append(i).append(".png").toString());
            }
        } catch (Exception localException) {
        }
    }

    private void loadSkill27Images() {
        // Slots 10–17 come from files; case 27 of setAction fills the lower slots.
        attackSet27 = allocateImages(attackSet27, 18);
        try {
            for (int i = 0; i < 8; i++) {
                attackSet27[i + 10] = Image.createImage(new StringBuffer().append("/pb/skill27l/img_char_skill_27_l_").append(i).append(".png").toString());
            }
        } catch (Exception localException) {
        }
    }

    private void loadSkill28Images() {
        // Six slots are allocated, but the loop fills only 0–4.
        attackSet28 = allocateImages(attackSet28, 6);
        try {
            for (int i = 0; i < 5; i++) {
                attackSet28[i] = Image.createImage(new StringBuffer().append("/pb/skill28l/img_char_skill_28_l_").append(i).append(".png").toString());
            }
        } catch (Exception localException) {
        }
    }

    private void setAction(int type) {
        // Read before any image loading; only case 10 uses it.
        boolean flag = isFacingRight();
        // The special-tile branch is checked first, so only it refreshes jumpEffect with a new
        // 2-slot array. Actions 20–27 load the jump images but keep the existing jumpEffect. The
        // composite cases below copy whatever jumpEffect holds at that point into their last two
        // slots.
        if (isSpecialTile()) {
            loadSkillJumpImages();
            loadJumpEffectImages();
            jumpEffect = allocateImages(jumpEffect, 2);
            loadImageSequence(jumpEffect, "img_char_skill_jump_effect_");
        } else if ((actionId >= 20) && (actionId <= 27)) {
            loadSkillJumpImages();
            loadJumpEffectImages();
        }
        switch (type) {
            case 0:
                loadSkill0Images();
                break;
            case 1:
                loadSkill1Images();
                break;
            case 2:
                loadSkill2Images();
                break;
            case 3:
                loadSkill3Images();
                break;
            case 4:
                loadSkill4Images();
                break;
            case 5:
                loadSkill5Images();
                break;
            case 6:
                loadSkill6Images();
                break;
            case 7:
                loadSkill1Images();
                // Layout used by cases 7, 8 and 12–19: slots 0–3 hold medalFrames, the skill
                // frames start at 4, and jumpEffect fills the last two slots. So the length is 4 +
                // skill frames + 2; here 4 + 7 + 2 = 13, with jumpEffect at 11. If a skill's frame
                // count changes, both the jumpEffect offset and the allocated length must move.
                attackSet7 = allocateImages(attackSet7, 13);
                attackSet7 = fillImages(0, attackSet7, medalFrames);
                attackSet7 = fillImages(4, attackSet7, attackSet1);
                attackSet7 = fillImages(11, attackSet7, jumpEffect);
                break;
            case 8:
                loadSkill2Images();
                // Same layout: 4 + 9 + 2 = 15, with jumpEffect at 13.
                attackSet8 = allocateImages(attackSet8, 15);
                attackSet8 = fillImages(0, attackSet8, medalFrames);
                attackSet8 = fillImages(4, attackSet8, attackSet2);
                attackSet8 = fillImages(13, attackSet8, jumpEffect);
                break;
            case 9:
                loadSkill9Images();
                break;
            case 10:
                // facing right in state 18 skips loading
                if (flag) {
                    if (state != 18) {
                        loadSkill10Images();
                    }
                } else {
                    loadSkill10Images();
                }
                break;
            case 11:
                loadSkill11Images();
                break;
            case 12:
                loadSkill0Images();
                attackSet12 = allocateImages(attackSet12, 13);
                attackSet12 = fillImages(0, attackSet12, medalFrames);
                attackSet12 = fillImages(4, attackSet12, attackSet0);
                attackSet12 = fillImages(11, attackSet12, jumpEffect);
                break;
            case 13:
                loadSkill3Images();
                attackSet13 = allocateImages(attackSet13, 15);
                attackSet13 = fillImages(0, attackSet13, medalFrames);
                attackSet13 = fillImages(4, attackSet13, attackSet3);
                attackSet13 = fillImages(13, attackSet13, jumpEffect);
                break;
            case 14:
                loadSkill4Images();
                // Same layout with eight arrow frames: 4 + 8 + 2 = 14.
                attackSet14 = allocateImages(attackSet14, 14);
                attackSet14 = fillImages(0, attackSet14, medalFrames);
                attackSet14 = fillImages(4, attackSet14, arrowFrames);
                attackSet14 = fillImages(12, attackSet14, jumpEffect);
                break;
            case 15:
                loadSkill5Images();
                attackSet15 = allocateImages(attackSet15, 15);
                attackSet15 = fillImages(0, attackSet15, medalFrames);
                attackSet15 = fillImages(4, attackSet15, attackSet5);
                attackSet15 = fillImages(13, attackSet15, jumpEffect);
                break;
            case 16:
                loadSkill9Images();
                attackSet16 = allocateImages(attackSet16, 15);
                attackSet16 = fillImages(0, attackSet16, medalFrames);
                attackSet16 = fillImages(4, attackSet16, attackSet9);
                attackSet16 = fillImages(13, attackSet16, jumpEffect);
                break;
            case 17:
                loadSkill6Images();
                attackSet17 = allocateImages(attackSet17, 13);
                attackSet17 = fillImages(0, attackSet17, medalFrames);
                attackSet17 = fillImages(4, attackSet17, attackSet6);
                attackSet17 = fillImages(11, attackSet17, jumpEffect);
                break;
            case 18:
                loadSkill11Images();
                // Same layout with eleven frames: 4 + 11 + 2 = 17.
                attackSet18 = allocateImages(attackSet18, 17);
                attackSet18 = fillImages(0, attackSet18, medalFrames);
                attackSet18 = fillImages(4, attackSet18, attackSet11);
                attackSet18 = fillImages(15, attackSet18, jumpEffect);
                break;
            case 19:
                loadSkill10Images();
                attackSet19 = allocateImages(attackSet19, 15);
                attackSet19 = fillImages(0, attackSet19, medalFrames);
                attackSet19 = fillImages(4, attackSet19, attackSet10);
                attackSet19 = fillImages(13, attackSet19, jumpEffect);
                break;
            case 20:
                fenceFrames = allocateImages(fenceFrames, 4);
                byte[] arrayOfByte1 = null;
                try {
                    // If the resource is missing the stream is null and the exception is
                    // swallowed. fenceFrames then keeps what allocateImages returned, and it is
                    // still copied into attackSet20 below.
                    InputStream localInputStream = getClass().getResourceAsStream("/skill20.dat");
                    arrayOfByte1 = new byte[localInputStream.available()];
                    localInputStream.read(arrayOfByte1);
                    localInputStream.close();
                    // Offsets are cumulative: each start is the previous start plus its length (0
                    // + 1163 = 1163, 1163 + 1434 = 2597, 2597 + 3118 = 5715). Repacking one image
                    // in skill20.dat shifts every later offset.
                    fenceFrames[0] = Image.createImage(arrayOfByte1, 0, 1163);
                    fenceFrames[1] = Image.createImage(arrayOfByte1, 1163, 1434);
                    fenceFrames[2] = Image.createImage(arrayOfByte1, 2597, 3118);
                    fenceFrames[3] = Image.createImage(arrayOfByte1, 5715, 2760);
                } catch (Exception localException1) {
                }
                // 8 slots: medalFrames at 0–3 and the four fence frames at 4–7.
                attackSet20 = allocateImages(attackSet20, 8);
                attackSet20 = fillImages(0, attackSet20, medalFrames);
                attackSet20 = fillImages(4, attackSet20, fenceFrames);
                break;
            case 21:
                loadSkill2Images();
                // 9 slots match the nine attackSet2 frames that case 8 places at 4–12.
                attackSet21 = allocateImages(attackSet21, 9);
                attackSet21 = fillImages(0, attackSet21, attackSet2);
                break;
            case 22:
                loadSkill2Images();
                // The ten skill22 frames go into 9–18 first, and attackSet2 then fills 0–8, so the
                // two ranges never overlap.
                attackSet22 = allocateImages(attackSet22, 19);
                try {
                    for (int j = 0; j < 10; j++) {
                        attackSet22[(j + 9)] = Image.createImage(new StringBuffer().append("/pb/skill22l/img_char_skill_22_l_").append(j).append(".png").toString());
                    }
                } catch (Exception localException2) {
                }
                attackSet22 = fillImages(0, attackSet22, attackSet2);
                break;
            case 23:
                rampFrames = allocateImages(rampFrames, 5);
                byte[] arrayOfByte2 = null;
                try {
                    InputStream localInputStream = getClass().getResourceAsStream("/skill23.dat");
                    arrayOfByte2 = new byte[localInputStream.available()];
                    localInputStream.read(arrayOfByte2);
                    localInputStream.close();
                    // Same cumulative rule for skill23.dat: 0 + 478 = 478, 478 + 480 = 958, up to
                    // 1424 + 470 = 1894.
                    rampFrames[0] = Image.createImage(arrayOfByte2, 0, 478);
                    rampFrames[1] = Image.createImage(arrayOfByte2, 478, 480);
                    rampFrames[2] = Image.createImage(arrayOfByte2, 958, 466);
                    rampFrames[3] = Image.createImage(arrayOfByte2, 1424, 470);
                    rampFrames[4] = Image.createImage(arrayOfByte2, 1894, 331);
                } catch (Exception localException3) {
                }
                // loadSkill23Images allocates the 22-slot array and fills 10–15, so it must run
                // before the fills below write into it. The five rampFrames land at 16–20, leaving
                // 21 for fallEndImages.
                loadSkill23Images();
                attackSet23 = fillImagesRange(0, attackSet23, charLfImages, 1, 6);
                attackSet23 = fillImagesRange(1, attackSet23, charLbImages, 1, 6);
                attackSet23 = fillImages(2, attackSet23, medalFrames);
                attackSet23 = fillImages(6, attackSet23, effectFrames);
                attackSet23 = fillImages(16, attackSet23, rampFrames);
                attackSet23 = fillImagesRange(21, attackSet23, fallEndImages, 1, 0);
                break;
            case 24:
                attackSet24 = allocateImages(attackSet24, 14);
                loadSkill11Images();
                attackSet24 = fillImagesRange(0, attackSet24, charLfImages, 1, 6);
                attackSet24 = fillImagesRange(1, attackSet24, charLbImages, 1, 6);
                attackSet24 = fillImages(2, attackSet24, medalFrames);
                attackSet24 = fillImages(6, attackSet24, effectFrames);
                attackSet24 = fillImagesRange(10, attackSet24, attackSet11, 4, 3);
                break;
            case 25:
                // 7 slots match the attackSet1 run at 4–10 in case 7.
                attackSet25 = allocateImages(attackSet25, 7);
                loadSkill1Images();
                attackSet25 = fillImages(0, attackSet25, attackSet1);
                break;
            case 26:
                // attackSet9 and attackSet10 each take nine slots (4–12 in cases 16 and 19), so 9
                // + 9 = 18, with the second set starting at 9.
                attackSet26 = allocateImages(attackSet26, 18);
                loadSkill9Images();
                loadSkill10Images();
                attackSet26 = fillImages(0, attackSet26, attackSet9);
                attackSet26 = fillImages(9, attackSet26, attackSet10);
                break;
            case 27:
                // loadSkill27Images allocates the array and fills 10–17; it runs first because the
                // fills below write the lower slots into that array.
                loadSkill27Images();
                attackSet27 = fillImagesRange(0, attackSet27, charLfImages, 1, 6);
                attackSet27 = fillImagesRange(1, attackSet27, charLbImages, 1, 6);
                attackSet27 = fillImages(2, attackSet27, medalFrames);
                attackSet27 = fillImages(6, attackSet27, effectFrames);
                break;
            case 28:
                loadSkill28Images();
                break;
        }
    }

    /**
     * Reloads only the lf and lb frames that are still null, but always reloads the four turn
     * frames.
     */
    private void loadTurnFrames() {
        // The arrays must already be allocated by loadCharacterImages; otherwise the null access
        // is swallowed and nothing loads. An interrupt during the sleep is caught the same way and
        // also skips all loading.
        try {
            Thread.sleep(100L);
            for (int i = 0; i < 7; i++) {
                if (charLfImages[i] == null) {
                    charLfImages[i] = Image.createImage(new StringBuffer().append("/pb/clf/img_char_lf_").append(i).append(".png").toString());
                }
            }
            for (int i = 0; i < 7; i++) {
                if (charLbImages[i] == null) {
                    charLbImages[i] = Image.createImage(new StringBuffer().append("/pb/clb/img_char_lb_").append(i).append(".png").toString());
                }
            }
            turnLfImages[0] = Image.createImage("/pb/img_char_turn_lf_0.png");
            turnLfImages[1] = Image.createImage("/pb/img_char_turn_lf_1.png");
            doorFrames[0] = Image.createImage("/pb/img_char_turn_lb_0.png");
            doorFrames[1] = Image.createImage("/pb/img_char_turn_lb_1.png");
        } catch (Exception localException) {
        }
    }

    /**
     * Allocates every character array up front so that loadTurnFrames can later fill any gaps. All
     * loads share one try block, so the first failing image stops every load after it, and the
     * order decides which frames survive.
     */
    private void loadCharacterImages() {
        charLfImages = allocateImages(charLfImages, 7);
        charLbImages = allocateImages(charLbImages, 7);
        turnImages = allocateImages(turnImages, 2);
        turnLfImages = allocateImages(turnLfImages, 2);
        doorFrames = allocateImages(doorFrames, 2);
        readyImages = allocateImages(readyImages, 2);
        fallImages = allocateImages(fallImages, 7);
        fallEndImages = allocateImages(fallEndImages, 2);
        try {
            for (int i = 0; i < 7; i++) {
                charLfImages[i] = Image.createImage(new StringBuffer().append("/pb/clf/img_char_lf_").append(i).append(".png").toString());
            }
            for (int i = 0; i < 7; i++) {
                charLbImages[i] = Image.createImage(new StringBuffer().append("/pb/clb/img_char_lb_").append(i).append(".png").toString());
            }
            turnImages[1] = Image.createImage("/pb/img_char_turn_1.png");
            turnImages[0] = Image.createImage("/pb/img_char_turn_1.png");
            turnLfImages[0] = Image.createImage("/pb/img_char_turn_lf_0.png");
            turnLfImages[1] = Image.createImage("/pb/img_char_turn_lf_1.png");
            doorFrames[0] = Image.createImage("/pb/img_char_turn_lb_0.png");
            doorFrames[1] = Image.createImage("/pb/img_char_turn_lb_1.png");
            loadImageSequence(readyImages, "img_char_ready_r_");
            for (int i = 0; i < 7; i++) {
                fallImages[i] = Image.createImage(new StringBuffer().append("/pb/cf0l/img_char_fall_0_l_").append(i).append(".png").toString());
            }
            fallEndImages[0] = Image.createImage("/pb/img_char_fall_1_l_0.png");
            fallEndImages[1] = Image.createImage("/pb/img_char_fall_1_l_1.png");
        } catch (Exception localException) {
        }
    }

    private void loadGaugeImages() {
        buttonImages = allocateImages(buttonImages, 9);
        byte[] arrayOfByte = null;
        try {
            // the .dat file holds several images back to back; each is cut out by offset and length
            InputStream localInputStream = getClass().getResourceAsStream("/gauge.dat");
            arrayOfByte = new byte[localInputStream.available()];
            localInputStream.read(arrayOfByte);
            localInputStream.close();
            // Offsets chain the same way: 0 + 345 = 345, 345 + 313 = 658, up to 2115 + 288 = 2403.
            buttonImages[0] = Image.createImage(arrayOfByte, 0, 345);
            buttonImages[1] = Image.createImage(arrayOfByte, 345, 313);
            buttonImages[2] = Image.createImage(arrayOfByte, 658, 304);
            buttonImages[3] = Image.createImage(arrayOfByte, 962, 289);
            buttonImages[4] = Image.createImage(arrayOfByte, 1251, 289);
            buttonImages[5] = Image.createImage(arrayOfByte, 1540, 288);
            buttonImages[6] = Image.createImage(arrayOfByte, 1828, 287);
            buttonImages[7] = Image.createImage(arrayOfByte, 2115, 288);
            buttonImages[8] = Image.createImage(arrayOfByte, 2403, 287);
        } catch (Exception localException) {
        }
    }

    private void loadSwmImages() {
        numberImages = allocateImages(numberImages, 11);
        loadImageSet("swm", numberImages);
    }

    private void loadSrmImages() {
        audienceFrames = allocateImages(audienceFrames, 10);
        loadImageSet("srm", audienceFrames);
    }

    private void loadSkillData() {
        // langIndex 0 picks labels, 1 picks helpTexts, and any other value picks hintTexts.
        nameTexts = langIndex == 0 ? labels : langIndex == 1 ? helpTexts : hintTexts;
        if (backgroundImages == null) {
            backgroundImages = allocateImages(backgroundImages, 28);
        }
        // Images load only while slot 0 is empty. After the first load, a change of langIndex
        // switches nameTexts but keeps the skill images of the earlier language.
        if (backgroundImages[0] == null) {
            loadImageSet(new StringBuffer().append(LANG_RES[langIndex]).append("skills/skills").toString(), backgroundImages);
        }
    }

    private void loadBnImages() {
        bnImages = allocateImages(bnImages, 10);
        byte[] arrayOfByte = null;
        try {
            InputStream localInputStream = getClass().getResourceAsStream("/bn.dat");
            arrayOfByte = new byte[localInputStream.available()];
            localInputStream.read(arrayOfByte);
            localInputStream.close();
            // bn.dat offsets are cumulative: 0 + 210 = 210, 210 + 182 = 392, up to 1774 + 218 =
            // 1992.
            bnImages[0] = Image.createImage(arrayOfByte, 0, 210);
            bnImages[1] = Image.createImage(arrayOfByte, 210, 182);
            bnImages[2] = Image.createImage(arrayOfByte, 392, 227);
            bnImages[3] = Image.createImage(arrayOfByte, 619, 242);
            bnImages[4] = Image.createImage(arrayOfByte, 861, 225);
            bnImages[5] = Image.createImage(arrayOfByte, 1086, 222);
            bnImages[6] = Image.createImage(arrayOfByte, 1308, 234);
            bnImages[7] = Image.createImage(arrayOfByte, 1542, 232);
            bnImages[8] = Image.createImage(arrayOfByte, 1774, 218);
            bnImages[9] = Image.createImage(arrayOfByte, 1992, 227);
        } catch (Exception localException) {
        }
    }

    private void loadHighscoreImage() {
        try {
            // An out-of-range langIndex throws inside the try and leaves img_highscore as it was.
            img_highscore = Image.createImage(new StringBuffer().append("/").append(LANG_RES[langIndex]).append("img_highscore_0.png").toString());
        } catch (Exception localException) {
        }
    }

    private void loadTutorialData() {
        // A combo2 of zero or less loads the three "ts" images into prizeImages; any positive
        // value loads the eight "tutos" images into scoreImages. Each call loads only one of the
        // two sets.
        if (combo2 <= 0) {
            prizeImages = allocateImages(prizeImages, 3);
            loadImageSet(new StringBuffer().append(LANG_RES[langIndex]).append("ts/ts").toString(), prizeImages);
        } else {
            scoreImages = allocateImages(scoreImages, 8);
            loadImageSet(new StringBuffer().append(LANG_RES[langIndex]).append("tutos/tutos").toString(), scoreImages);
        }
    }

    private void loadRnImages() {
        hudImages = allocateImages(hudImages, 10);
        crowdImages = allocateImages(crowdImages, 10);
        iconImages = allocateImages(iconImages, 10);
        byte[] arrayOfByte = null;
        try {
            InputStream localInputStream = getClass().getResourceAsStream("/rn2.dat");
            arrayOfByte = new byte[localInputStream.available()];
            localInputStream.read(arrayOfByte);
            localInputStream.close();
            // rn2.dat, rn3.dat and rn4.dat are cut with the same offset table (0 + 110 = 110, 110
            // + 109 = 219, …), so all three files must keep the same image sizes in the same
            // order.
            hudImages[0] = Image.createImage(arrayOfByte, 0, 110);
            hudImages[1] = Image.createImage(arrayOfByte, 110, 109);
            hudImages[2] = Image.createImage(arrayOfByte, 219, 118);
            hudImages[3] = Image.createImage(arrayOfByte, 337, 116);
            hudImages[4] = Image.createImage(arrayOfByte, 453, 114);
            hudImages[5] = Image.createImage(arrayOfByte, 567, 116);
            hudImages[6] = Image.createImage(arrayOfByte, 683, 117);
            hudImages[7] = Image.createImage(arrayOfByte, 800, 112);
            hudImages[8] = Image.createImage(arrayOfByte, 912, 110);
            hudImages[9] = Image.createImage(arrayOfByte, 1022, 116);
        } catch (Exception localException1) {
        }
        // Each file has its own try block, so a failure in one file does not stop the other two
        // sets from loading.
        try {
            InputStream localInputStream = getClass().getResourceAsStream("/rn3.dat");
            arrayOfByte = new byte[localInputStream.available()];
            localInputStream.read(arrayOfByte);
            localInputStream.close();
            crowdImages[0] = Image.createImage(arrayOfByte, 0, 110);
            crowdImages[1] = Image.createImage(arrayOfByte, 110, 109);
            crowdImages[2] = Image.createImage(arrayOfByte, 219, 118);
            crowdImages[3] = Image.createImage(arrayOfByte, 337, 116);
            crowdImages[4] = Image.createImage(arrayOfByte, 453, 114);
            crowdImages[5] = Image.createImage(arrayOfByte, 567, 116);
            crowdImages[6] = Image.createImage(arrayOfByte, 683, 117);
            crowdImages[7] = Image.createImage(arrayOfByte, 800, 112);
            crowdImages[8] = Image.createImage(arrayOfByte, 912, 110);
            crowdImages[9] = Image.createImage(arrayOfByte, 1022, 116);
        } catch (Exception localException2) {
        }
        try {
            InputStream localInputStream = getClass().getResourceAsStream("/rn4.dat");
            arrayOfByte = new byte[localInputStream.available()];
            localInputStream.read(arrayOfByte);
            localInputStream.close();
            iconImages[0] = Image.createImage(arrayOfByte, 0, 110);
            iconImages[1] = Image.createImage(arrayOfByte, 110, 109);
            iconImages[2] = Image.createImage(arrayOfByte, 219, 118);
            iconImages[3] = Image.createImage(arrayOfByte, 337, 116);
            iconImages[4] = Image.createImage(arrayOfByte, 453, 114);
            iconImages[5] = Image.createImage(arrayOfByte, 567, 116);
            iconImages[6] = Image.createImage(arrayOfByte, 683, 117);
            iconImages[7] = Image.createImage(arrayOfByte, 800, 112);
            iconImages[8] = Image.createImage(arrayOfByte, 912, 110);
            iconImages[9] = Image.createImage(arrayOfByte, 1022, 116);
        } catch (Exception localException3) {
        }
    }

    private void loadWnImages() {
        introImages2 = allocateImages(introImages2, 10);
        byte[] arrayOfByte = null;
        try {
            InputStream localInputStream = getClass().getResourceAsStream("/wn.dat");
            arrayOfByte = new byte[localInputStream.available()];
            localInputStream.read(arrayOfByte);
            localInputStream.close();
            // wn.dat offsets chain: 0 + 155 = 155, 155 + 138 = 293, up to 1358 + 171 = 1529.
            introImages2[0] = Image.createImage(arrayOfByte, 0, 155);
            introImages2[1] = Image.createImage(arrayOfByte, 155, 138);
            introImages2[2] = Image.createImage(arrayOfByte, 293, 185);
            introImages2[3] = Image.createImage(arrayOfByte, 478, 179);
            introImages2[4] = Image.createImage(arrayOfByte, 657, 169);
            introImages2[5] = Image.createImage(arrayOfByte, 826, 180);
            introImages2[6] = Image.createImage(arrayOfByte, 1006, 179);
            introImages2[7] = Image.createImage(arrayOfByte, 1185, 173);
            introImages2[8] = Image.createImage(arrayOfByte, 1358, 171);
            introImages2[9] = Image.createImage(arrayOfByte, 1529, 170);
        } catch (Exception localException) {
        }
    }

    private void loadYnImages() {
        barImages = allocateImages(barImages, 10);
        byte[] arrayOfByte = null;
        try {
            InputStream localInputStream = getClass().getResourceAsStream("/yn.dat");
            arrayOfByte = new byte[localInputStream.available()];
            localInputStream.read(arrayOfByte);
            localInputStream.close();
            // yn.dat offsets chain: 0 + 286 = 286, 286 + 252 = 538, up to 2353 + 300 = 2653.
            barImages[0] = Image.createImage(arrayOfByte, 0, 286);
            barImages[1] = Image.createImage(arrayOfByte, 286, 252);
            barImages[2] = Image.createImage(arrayOfByte, 538, 298);
            barImages[3] = Image.createImage(arrayOfByte, 836, 309);
            barImages[4] = Image.createImage(arrayOfByte, 1145, 308);
            barImages[5] = Image.createImage(arrayOfByte, 1453, 285);
            barImages[6] = Image.createImage(arrayOfByte, 1738, 301);
            barImages[7] = Image.createImage(arrayOfByte, 2039, 314);
            barImages[8] = Image.createImage(arrayOfByte, 2353, 300);
            barImages[9] = Image.createImage(arrayOfByte, 2653, 297);
        } catch (Exception localException) {
        }
    }
}
