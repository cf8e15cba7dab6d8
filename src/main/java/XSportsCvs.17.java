import java.io.InputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * A game Canvas run as a Runnable. Images come from single PNG resources or from packed .dat files
 * cut by offset and length. Language-specific files sit under the LANG_RES[langIndex] prefix.
 */
public class XSportsCvs extends Canvas implements Runnable {
    private Font font;
    private int fontHeight;
    private int frameCount = 0;
    private Image offscreenImage;
    private byte[] resourceData;
    public final String[] LANG_RES;
    private int[] columnX;
    private byte langIndex;
    private int screenHeight;
    private int screenWidth;
    private byte gameState;
    private byte subState;
    private byte nextSubState;
    private int menuIndex;
    private boolean paused;
    private int playerX;
    private int playerY;
    private int playerSpeedX;
    private int playerSpeedY;
    private int jumpHeight;
    private int jumpTimer;
    private int skillIndex;
    private int skillTimer;
    private int comboCount;
    private int score;
    private int bestScore;
    private int timeLeft;
    private int judgeIndex;
    private int judgeTimer;
    private int gradeIndex;
    private int itemIndex;
    private int itemTimer;
    private int cursorX;
    private int cursorY;
    private int scrollX;
    private int scrollY;
    private byte characterIndex;
    private int stageIndex;
    private int loadProgress;
    private byte resultType;
    private int tileWidth;
    private int tileHeight;
    private int tileColumns;
    private int tileRows;
    private Image push5Image;
    private Image[] playKeyBgImages;
    private Image[] introImages;
    private Image[] result0Images;
    private Image[] result1Images;
    private Image[] resultUiImages;
    private Image jumpPushImage;
    private Image[] tourImages;
    private Image[] menuBorderImages;
    private Image[] menuButtonImages;
    private Image[] menuBackgroundImages;
    private Image[] backgroundImages;
    private Image[] judgeImages;
    private Image[] skillJumpEffectImages;
    private Image[] skillJumpImages;
    private Image[] skill0Images;
    private Image[] skill1Images;
    private Image[] skill2Images;
    private Image[] skill3Images;
    private Image[] skill4Images;
    private Image[] skill5Images;
    private Image[] skill6Images;
    private Image[] skill9Images;
    private Image[] skill10Images;
    private Image[] skill11Images;
    private Image[] gameUiImages;
    private Image[] bwnImages;
    private Image[] clearImages;
    private Image[] itemImages;
    private Image[] itemIconImages;
    private Image[] itemEffectImages;
    private Image[] timeoutImages;
    private Image[] gradeImages;
    private Image[] ctImages;
    private Image[] gameBgImages;
    private Image[] scoreUiImages;
    private Image[] practiceUiImages;
    private Image[] smallNumberImages;
    private Image[] jumpNumberImages;
    private Image[] signImages;
    private Image topTitleImage;
    private Image[] judgeSourceImages;
    private Image jumpStrImage;
    private Image skillCommandImage;
    private Image[] jumpStrImages;

    /**
     * Computes the tile grid from the current screen size. Tiles are 49 by 30 pixels.
     */
    private void initTileColumns() {
        updateScreenSize();
        tileWidth = 49;
        tileHeight = 30;
        // Round up, so that a partial tile at the right or bottom edge still gets a column or row.
        if (screenWidth % 49 != 0) {
            tileColumns = screenWidth / 49 + 1;
        } else {
            tileColumns = screenWidth / 49;
        }
        if (screenHeight % 30 != 0) {
            tileRows = screenHeight / 30 + 1;
        } else {
            tileRows = screenHeight / 30;
        }
        // Two spare columns beyond the rounded-up count leave room for the left shift below. With
        // screenWidth 240: 240 % 49 = 44, so 4 + 1 = 5 columns, plus 2 = 7, at x 0..294. The loop
        // compares with the fixed 240, not screenWidth: 294 >= 289 shifts once to -49..245, then
        // 245 < 289 stops.
        tileColumns += 2;
        columnX = new int[tileColumns];
        for (int i = 0; i < columnX.length; i++) {
            columnX[i] = tileWidth * i;
        }
        // 向左平移各列，直到最后一列不超出屏幕右侧一格
        while (columnX[tileColumns - 1] >= 240 + tileWidth) {
            for (int i = 0; i < columnX.length; i++) {
                columnX[i] -= tileWidth;
            }
        }
    }

    /**
     * Loads every image the play screen uses. Failures are swallowed per block, so one missing
     * file only leaves its own block's later slots unset.
     */
    private void loadGameImages() {
        backgroundImages = allocateImages(backgroundImages, 12);
        try {
            // The first failing file ends the loop. Later background slots keep whatever
            // allocateImages left there.
            for (int i = 0; i < 12; i++) {
                backgroundImages[i] = Image.createImage(new StringBuffer().append("/img_bg_").append(i).append(".png").toString());
            }
        } catch (Exception e) {}
        // The gbg0 backgrounds are skipped only when gameState is 18.
        if (gameState != 18) {
            loadGameBackgroundImages();
        }
        loadStageImages();
        gameUiImages = allocateImages(gameUiImages, 9);
        bwnImages = allocateImages(bwnImages, 10);
        try {
            InputStream resourceAsStream;
            // available() sizes the buffer for the whole file. A missing resource makes
            // getResourceAsStream return null. The exception that follows, like any decode
            // failure, is swallowed, so this slot and every later slot in the block are left as
            // allocated.
            byte[] bs = new byte[(resourceAsStream = this.getClass().getResourceAsStream("/gui.dat"))
                    .available()];
            resourceAsStream.read(bs);
            resourceAsStream.close();
            gameUiImages[0] = loadImage(new StringBuffer().append("/").append(LANG_RES[langIndex]).append("img_game_ui_0.png")
                    .toString());
            // Image.createImage(byte[], offset, length) decodes one image from a slice of the
            // file. The slices are contiguous: 834 + 374 = 1208, which is the next offset. Editing
            // a length means shifting every following offset.
            gameUiImages[1] = Image.createImage(bs, 834, 374);
            gameUiImages[2] = Image.createImage(bs, 1208, 372);
            gameUiImages[3] = Image.createImage(bs, 1580, 372);
            gameUiImages[4] = Image.createImage(bs, 1952, 347);
            gameUiImages[5] = Image.createImage(bs, 2299, 342);
            gameUiImages[6] = Image.createImage(bs, 2641, 358);
            gameUiImages[7] = Image.createImage(bs, 2999, 211);
            gameUiImages[8] = loadImage(new StringBuffer().append("/").append(LANG_RES[langIndex]).append("img_game_ui_8.png")
                    .toString());
        } catch (Exception e) {}
        loadPlayerImages();
        loadEffectImages();
        loadImageSequence("bwn", bwnImages);
        loadItemImages();
        timeoutImages = allocateImages(timeoutImages, 2);
        try {
            // If timeout_0.png fails, timeover_10sec.png is not attempted.
            timeoutImages[0] = Image.createImage(new StringBuffer().append("/").append(LANG_RES[langIndex])
                    .append("timeout_0.png").toString());
            timeoutImages[1] = Image.createImage(new StringBuffer().append("/").append(LANG_RES[langIndex])
                    .append("timeover_10sec.png").toString());
        } catch (Exception e) {}
        // This lookup is outside any try. A langIndex that does not index LANG_RES throws out of
        // this method here, whereas the same lookups inside the try blocks above only skip their
        // images.
        jumpPushImage = loadImage(new StringBuffer().append("/").append(LANG_RES[langIndex]).append("img_jump_push.png").toString());
        loadJudgeImages();
        playKeyBgImages = allocateImages(playKeyBgImages, 1);
        loadNumberedImages(playKeyBgImages, "img_play_key_bg_");
        scoreUiImages = allocateImages(scoreUiImages, 2);
        loadNumberedImages(scoreUiImages, new StringBuffer().append(LANG_RES[langIndex]).append("img_ui_score_").toString());
        practiceUiImages = allocateImages(practiceUiImages, 1);
        loadNumberedImages(practiceUiImages, new StringBuffer().append(LANG_RES[langIndex]).append("img_ui_practice_").toString());
        smallNumberImages = allocateImages(smallNumberImages, 10);
        try {
            InputStream resourceAsStream;
            byte[] bs = new byte[(resourceAsStream = this.getClass().getResourceAsStream("/sn.dat"))
                    .available()];
            resourceAsStream.read(bs);
            resourceAsStream.close();
            // Each digit's offset is the previous offset plus its length, e.g. 0 + 138 = 138.
            // Index i is the image for digit i.
            smallNumberImages[0] = Image.createImage(bs, 0, 138);
            smallNumberImages[1] = Image.createImage(bs, 138, 141);
            smallNumberImages[2] = Image.createImage(bs, 279, 150);
            smallNumberImages[3] = Image.createImage(bs, 429, 146);
            smallNumberImages[4] = Image.createImage(bs, 575, 151);
            smallNumberImages[5] = Image.createImage(bs, 726, 139);
            smallNumberImages[6] = Image.createImage(bs, 865, 147);
            smallNumberImages[7] = Image.createImage(bs, 1012, 145);
            smallNumberImages[8] = Image.createImage(bs, 1157, 148);
            smallNumberImages[9] = Image.createImage(bs, 1305, 133);
        } catch (Exception e) {}
        jumpNumberImages = allocateImages(jumpNumberImages, 10);
        try {
            InputStream resourceAsStream;
            byte[] bs = new byte[(resourceAsStream = this.getClass().getResourceAsStream("/jn.dat"))
                    .available()];
            resourceAsStream.read(bs);
            resourceAsStream.close();
            // Same layout as sn.dat, with offset i + 1 = offset i + length i, e.g. 264 + 262 =
            // 526.
            jumpNumberImages[0] = Image.createImage(bs, 0, 264);
            jumpNumberImages[1] = Image.createImage(bs, 264, 262);
            jumpNumberImages[2] = Image.createImage(bs, 526, 272);
            jumpNumberImages[3] = Image.createImage(bs, 798, 273);
            jumpNumberImages[4] = Image.createImage(bs, 1071, 269);
            jumpNumberImages[5] = Image.createImage(bs, 1340, 268);
            jumpNumberImages[6] = Image.createImage(bs, 1608, 275);
            jumpNumberImages[7] = Image.createImage(bs, 1883, 263);
            jumpNumberImages[8] = Image.createImage(bs, 2146, 269);
            jumpNumberImages[9] = Image.createImage(bs, 2415, 274);
        } catch (Exception e) {}
        signImages = allocateImages(signImages, 2);
        loadNumberedImages(signImages, "sign_");
        jumpStrImages = allocateImages(jumpStrImages, 1);
        loadNumberedImages(jumpStrImages, new StringBuffer().append(LANG_RES[langIndex]).append("img_jump_str_").toString());
        push5Image = loadImage("/img_push5.png");
        jumpStrImage = loadImage(new StringBuffer().append("/").append(LANG_RES[langIndex]).append("img_jump_str_0.png").toString());
        skillCommandImage = loadImage(new StringBuffer().append("/").append(LANG_RES[langIndex]).append("skill_command.png").toString());
    }

    private void loadClearImages() {
        clearImages = allocateImages(clearImages, 1);
        loadNumberedImages(clearImages, new StringBuffer().append(LANG_RES[langIndex]).append("clear_").toString());
    }

    private void loadResultImages() {
        // A resultType of 0 fills result1Images, and any other value fills result0Images. Both
        // sets are sliced from the same result.dat. result0 uses bytes 0..6935 (3467 + 3469 =
        // 6936), and result1 starts at 9117.
        if (resultType == 0) {
            result1Images = allocateImages(result1Images, 6);
            result1Images[0] = loadImageRegion("/result.dat", 9117, 3760);
            result1Images[1] = loadImageRegion("/result.dat", 12877, 3663);
            result1Images[2] = loadImageRegion("/result.dat", 16540, 3953);
            result1Images[3] = loadImageRegion("/result.dat", 20493, 3659);
            result1Images[4] = loadImageRegion("/result.dat", 24152, 3636);
            result1Images[5] = loadImage(new StringBuffer().append("/").append(LANG_RES[langIndex]).append("result_1_5.png")
                    .toString());
        } else {
            result0Images = allocateImages(result0Images, 3);
            result0Images[0] = loadImageRegion("/result.dat", 0, 3467);
            result0Images[1] = loadImageRegion("/result.dat", 3467, 3469);
            result0Images[2] = loadImage(new StringBuffer().append("/").append(LANG_RES[langIndex]).append("result_0_2.png")
                    .toString());
        }
        resultUiImages = allocateImages(resultUiImages, 1);
        if (resultUiImages[0] == null) {
            // This is the same gui.dat region as gameUiImages[7] in loadGameImages.
            resultUiImages[0] = loadImageRegion("/gui.dat", 2999, 211);
        }
    }

    private void loadIntroImages() {
        introImages = allocateImages(introImages, 9);
        loadImageSequence("/pb/intro/intro", introImages);
    }

    private void loadTourImages() {
        tourImages = allocateImages(tourImages, 6);
        topTitleImage = loadImage(new StringBuffer().append("/").append(LANG_RES[langIndex]).append("img_top_title_str_8.png").toString());
        loadImageSequence(new StringBuffer().append(LANG_RES[langIndex]).append("tour/tour").toString(), tourImages);
    }

    private void loadItemImages() {
        itemImages = allocateImages(itemImages, 4);
        itemIconImages = allocateImages(itemIconImages, 4);
        itemEffectImages = allocateImages(itemEffectImages, 2);
        try {
            InputStream resourceAsStream;
            byte[] bs = new byte[(resourceAsStream = this.getClass().getResourceAsStream("/item.dat"))
                    .available()];
            resourceAsStream.read(bs);
            resourceAsStream.close();
            // item.dat holds items, icons and effects back to back: 637 + 233 = 870 starts the
            // icons, and 1542 + 237 = 1779 starts the effects.
            itemImages[0] = Image.createImage(bs, 0, 210);
            itemImages[1] = Image.createImage(bs, 210, 211);
            itemImages[2] = Image.createImage(bs, 421, 216);
            itemImages[3] = Image.createImage(bs, 637, 233);
            itemIconImages[0] = Image.createImage(bs, 870, 222);
            itemIconImages[1] = Image.createImage(bs, 1092, 219);
            itemIconImages[2] = Image.createImage(bs, 1311, 231);
            itemIconImages[3] = Image.createImage(bs, 1542, 237);
            itemEffectImages[0] = Image.createImage(bs, 1779, 325);
            itemEffectImages[1] = Image.createImage(bs, 2104, 343);
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadJudgeImages() {
        judgeSourceImages = allocateImages(judgeSourceImages, 7);
        loadImageSequence(new StringBuffer().append(LANG_RES[langIndex]).append("judge/judge").toString(), judgeSourceImages);
        judgeImages = allocateImages(judgeImages, 10);
        try {
            // Slots 0 and 1 are both judge11.png. Only this block prints its failure, while the
            // other loaders stay silent.
            judgeImages[0] = Image.createImage("/judge11.png");
            judgeImages[1] = Image.createImage("/judge11.png");
            judgeImages[2] = Image.createImage("/judge22.png");
            judgeImages[3] = Image.createImage("/judge33.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        judgeImages[4] = loadImageAt("judge", 0);
        judgeImages[5] = loadImageAt("judge", 1);
        judgeImages[6] = loadImageAt("judge", 2);
        // Slots 7 to 9 take source frames 6, 4 and 3, in that order. After line 303 drops the
        // source array, these three are the only source frames still referenced.
        judgeImages[7] = judgeSourceImages[6];
        judgeImages[8] = judgeSourceImages[4];
        judgeImages[9] = judgeSourceImages[3];
        judgeSourceImages = null;
    }

    private void loadGradeImages() {
        gradeImages = allocateImages(gradeImages, 8);
        try {
            InputStream resourceAsStream;
            byte[] bs = new byte[(resourceAsStream = this.getClass().getResourceAsStream("/grade.dat"))
                    .available()];
            resourceAsStream.read(bs);
            resourceAsStream.close();
            // grade.dat is read in eight contiguous slices ending at 3596 + 852 = 4448.
            gradeImages[0] = Image.createImage(bs, 0, 517);
            gradeImages[1] = Image.createImage(bs, 517, 593);
            gradeImages[2] = Image.createImage(bs, 1110, 587);
            gradeImages[3] = Image.createImage(bs, 1697, 479);
            gradeImages[4] = Image.createImage(bs, 2176, 609);
            gradeImages[5] = Image.createImage(bs, 2785, 534);
            gradeImages[6] = Image.createImage(bs, 3319, 277);
            gradeImages[7] = Image.createImage(bs, 3596, 852);
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Border images are shared by all layouts. The argument picks one of three background and
     * button layouts.
     */
    private void loadMenuImages(int i) {
        menuBorderImages = allocateImages(menuBorderImages, 4);
        try {
            InputStream resourceAsStream;
            byte[] bs = new byte[(resourceAsStream = this.getClass().getResourceAsStream("/muibgb.dat"))
                    .available()];
            resourceAsStream.read(bs);
            resourceAsStream.close();
            menuBorderImages[0] = Image.createImage(bs, 0, 834);
            menuBorderImages[1] = Image.createImage(bs, 834, 505);
            menuBorderImages[2] = Image.createImage(bs, 1339, 325);
            menuBorderImages[3] = Image.createImage(bs, 1664, 256);
        } catch (Exception e) {}
        // Both arrays are cleared first, so each call rebuilds the background and button slots for
        // the chosen layout. An i other than 0, 1 or 2 leaves them unfilled.
        menuBackgroundImages = null;
        menuButtonImages = null;
        menuBackgroundImages = allocateImages(menuBackgroundImages, 2);
        menuButtonImages = allocateImages(menuButtonImages, 1);
        switch (i) {
            case 0:
                if (menuBackgroundImages[0] == null) {
                    // Regions in muibg.dat run back to back across the three layouts: 0 + 1608 =
                    // 1608, and 1608 + 992 = 2600, where layout 1 starts. muib.dat chains the same
                    // way: 0 + 618 = 618, and 618 + 729 = 1347.
                    menuBackgroundImages[0] = loadImageRegion("/muibg.dat", 0, 1608);
                    menuBackgroundImages[1] = loadImageRegion("/muibg.dat", 1608, 992);
                    menuButtonImages[0] = loadImageRegion("/muib.dat", 0, 618);
                    return;
                }
                break;
            case 1:
                if (menuBackgroundImages[0] == null) {
                    menuBackgroundImages[0] = loadImageRegion("/muibg.dat", 2600, 1666);
                    menuBackgroundImages[1] = loadImageRegion("/muibg.dat", 4266, 973);
                    menuButtonImages[0] = loadImageRegion("/muib.dat", 618, 729);
                    return;
                }
                break;
            case 2:
                if (menuBackgroundImages[0] == null) {
                    menuBackgroundImages[0] = loadImageRegion("/muibg.dat", 5239, 1675);
                    menuBackgroundImages[1] = loadImageRegion("/muibg.dat", 6914, 1088);
                    menuButtonImages[0] = loadImageRegion("/muib.dat", 1347, 637);
                }
                break;
            default:
                break;
        }
    }

    private void loadCtImages() {
        ctImages = allocateImages(ctImages, 4);
        loadImageSequence(new StringBuffer().append(LANG_RES[langIndex]).append("ct/ct").toString(), ctImages);
    }

    private void loadGameBackgroundImages() {
        gameBgImages = allocateImages(gameBgImages, 13);
        loadImageSequence("/gbg0", gameBgImages);
    }

    private void loadSkillJumpEffectImages() {
        // Unlike the other skill loaders, this one keeps an existing array and only loads empty
        // slots. A repeated call skips frames already loaded, and after a failure it retries from
        // the first missing one.
        if (skillJumpEffectImages == null) {
            skillJumpEffectImages = allocateImages(skillJumpEffectImages, 4);
        }
        try {
            for (int i = 0; i < 4; i++) {
                if (skillJumpEffectImages[i] == null) {
                    skillJumpEffectImages[i] = Image.createImage(new StringBuffer().append("/pb/csjle/img_char_skill_jump_l_effect_")
                            .append(i).append(".png").toString());
                }
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkillJumpImages() {
        skillJumpImages = allocateImages(skillJumpImages, 4);
        try {
            for (int i = 0; i < 4; i++) {
                skillJumpImages[i] = Image.createImage(new StringBuffer().append("/pb/csjl/img_char_skill_jump_l_").append(i)
                        .append(".png").toString());
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Each skill loader reallocates its array and loads numbered frames 0..n-1. The frame count
     * differs per skill (7, 7, 9, 9, 8, 9, 7, 9, 9 and 11), and the loop bound must match the
     * array size. A failure stops the loop, and only earlier frames are set.
     */
    private void loadSkill0Images() {
        skill0Images = allocateImages(skill0Images, 7);
        try {
            for (int i = 0; i < 7; i++) {
                skill0Images[i] = Image.createImage(new StringBuffer().append("/pb/skill0l/img_char_skill_0_l_").append(i)
                        .append(".png").toString());
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill1Images() {
        skill1Images = allocateImages(skill1Images, 7);
        try {
            for (int i = 0; i < 7; i++) {
                skill1Images[i] = Image.createImage(new StringBuffer().append("/pb/skill1l/img_char_skill_1_l_").append(i)
                        .append(".png").toString());
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill2Images() {
        skill2Images = allocateImages(skill2Images, 9);
        try {
            for (int i = 0; i < 9; i++) {
                skill2Images[i] = Image.createImage(new StringBuffer().append("/pb/skill2l/img_char_skill_2_l_").append(i)
                        .append(".png").toString());
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill3Images() {
        skill3Images = allocateImages(skill3Images, 9);
        try {
            for (int i = 0; i < 9; i++) {
                skill3Images[i] = Image.createImage(new StringBuffer().append("/pb/skill3l/img_char_skill_3_l_").append(i)
                        .append(".png").toString());
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill4Images() {
        skill4Images = allocateImages(skill4Images, 8);
        try {
            for (int i = 0; i < 8; i++) {
                skill4Images[i] = Image.createImage(new StringBuffer().append("/pb/skill4l/img_char_skill_4_l_").append(i)
                        .append(".png").toString());
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill5Images() {
        skill5Images = allocateImages(skill5Images, 9);
        try {
            for (int i = 0; i < 9; i++) {
                skill5Images[i] = Image.createImage(new StringBuffer().append("/pb/skill5l/img_char_skill_5_l_").append(i)
                        .append(".png").toString());
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill6Images() {
        skill6Images = allocateImages(skill6Images, 7);
        try {
            for (int i = 0; i < 7; i++) {
                skill6Images[i] = Image.createImage(new StringBuffer().append("/pb/skill6l/img_char_skill_6_l_").append(i)
                        .append(".png").toString());
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill9Images() {
        skill9Images = allocateImages(skill9Images, 9);
        try {
            for (int i = 0; i < 9; i++) {
                skill9Images[i] = Image.createImage(new StringBuffer().append("/pb/skill9l/img_char_skill_9_l_").append(i)
                        .append(".png").toString());
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill10Images() {
        skill10Images = allocateImages(skill10Images, 9);
        try {
            for (int i = 0; i < 9; i++) {
                skill10Images[i] = Image.createImage(new StringBuffer().append("/pb/skill10l/img_char_skill_10_l_").append(i)
                        .append(".png").toString());
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill11Images() {
        skill11Images = allocateImages(skill11Images, 11);
        try {
            for (int i = 0; i < 11; i++) {
                skill11Images[i] = Image.createImage(new StringBuffer().append("/pb/skill11l/img_char_skill_11_l_").append(i)
                        .append(".png").toString());
            }
            return;
        } catch (Exception e) {
            return;
        }
    }
}
