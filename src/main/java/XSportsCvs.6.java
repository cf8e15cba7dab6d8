import java.io.IOException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Game canvas whose screens are numbered states. Each image array belongs to one or more states:
 * setState2 fills it on entry and clears it on exit. An array a state loads must also be released
 * in that state's prestate case.
 */
public class XSportsCvs extends Canvas implements Runnable {
   private Font font;
   private int fontHeight;
   private int tick = 0;
   private Font smallFont;
   private byte[] byteBuffer;
   private short[][][] animFrames;
   private short[][][] animFrames2;
   private byte[] animCounts;
   private byte[][] byteTable;
   public final String[] LANG_RES;
   private boolean[] doneFlags2;
   private boolean[] crashFlags;
   private boolean[] boostFlags;
   private boolean[] visibleFlags;
   private boolean[] enabledFlags;
   private boolean[] checkFlags;
   private byte[] blobSizes;
   private byte langIndex;
   private int pendingState;
   private int cursor;
   private int coinCount;
   private int bestTime;
   private byte state;
   private byte prestate;
   private byte carSelect;
   private byte gameOverState;
   private byte gameMode;
   private byte difficulty;
   private byte colorMode;
   private int selectedItem;
   private boolean confirmDialog;
   private int cursorX;
   private int cameraX;
   private int cameraX2;
   private int bonusLevel;
   private int goalDist;
   private int carX;
   private int carY;
   private int carYVel;
   private int animFrame;
   private byte animIndex;
   private boolean animLoop;
   private int animDelay;
   private boolean scrolling;
   private int timer;
   private int timerLimit;
   private int offsetX;
   private int offsetY;
   private int stepX;
   private int stepY;
   private boolean blink;
   private int frame;
   private int frameCount;
   private int posX;
   private int posY;
   private int targetX;
   private int targetY;
   private byte subMode;
   private boolean paused;
   private boolean soundOn;
   private byte level;
   private byte stage;
   private byte lives;
   private byte rank;
   private int itemCount;
   private int optionOffset;
   private boolean bgmPlaying;
   private boolean fireHeld;
   private byte flagIndex;
   private byte maxIndex;
   private boolean hasSave;
   private int phaseFlag;
   private int resultIndex;
   private int combo;
   private byte cursorIndex;
   private byte cursor2;
   private Image[] backgroundImages;
   private Image[] driverFrames;
   private Image[] crowdFrames;
   private Image[] ctImages;
   private Image[] ballSprites;
   private Image[] cardImages;
   private Image[] buttonImages;
   private Image[] bnImages;
   private Image[] buttonImages2;
   private Image[] challengeImages;
   private Image[] gradeImages;
   private Image[] highscoreImages;
   private Image[] itemScreenImages;
   private Image[] bgLayers;
   private Image[] gameOverImages;
   private Image[] scoreImages;
   private Image[] carFrames2;
   private Image[] introImages2;
   private Image[] busFrames;
   private Image[] bikeFrames;
   private Image[] matchImages;
   private Image iconC;
   private Image coinIcon;
   private Image fuelIcon;
   private Image gradeImage;
   private Image nitroIcon;
   private Image coinImage;
   private Image bannerImage2;
   private Image frameImage;
   private Image headerImage;
   private Image cardImage;
   private Image badgeImage;
   private Image nextTournamentImage;
   private Image welcomeChampionImage;
   private Image[] hintFrames;
   private boolean busy;
   private Image[] menuBgFrames;
   private Image[] prizeImages;
   private Image[] numberFramesB;
   private Image[] hintImages;
   private Image[] alertImages;
   private Image[] matchBannerImages;
   private Image[] lampFrames;
   private Image[] playNowImages;
   private Image[] badgeImages2;
   private Image[] checkImages;
   private Image[] headerLabels;
   private Image[] highlightFrames;
   private Image[] playImages;
   private Image[] glowFrames;
   private Image[] menuImages;
   private Image[] maskFrames;
   private Image[] countdownFrames;
   private Image[] footerImages;
   private Image bannerImage3;
   private Image backImage2;
   private Image portraitImage;
   private Image[] helpArrows;

   // Switches to a new screen state: releases what the previous state loaded, then loads the new state's resources.
   private void setState2(byte newState) {
      // prestate must be captured before state changes, because both switches below read it and
      // several entry branches depend on the previous screen. Selection and any open confirm
      // dialog reset on every transition. A move to the same state releases and then reloads its
      // images.
      this.prestate = this.state;
      this.state = newState;
      this.selectedItem = 0;
      this.confirmDialog = false;
      // Release runs before loading so the old state's images are dropped before the new ones are
      // created, keeping peak memory down. States without a case here free nothing.
      switch (this.prestate) {
         case -2:
            clearImages(this.hintFrames);
            break;
         case 0:
            clearImages(this.hintImages);
            this.ctImages = null;
            break;
         case 2:
            this.releaseBannerImages();
            break;
         case 3:
            this.releaseBannerImages();
            clearImages(this.badgeImages2);
            clearImages(this.menuImages);
            break;
         case 4:
            // The branch follows the current gameMode, which must still be the mode that loaded
            // state 4. Changing gameMode while in state 4 would clear the wrong arrays and keep
            // the loaded ones.
            if (this.gameMode == 0) {
               clearImages(this.bikeFrames);
               clearImages(this.carFrames2);
               clearImages(this.hintImages);
               clearImages(this.badgeImages2);
            } else if (this.gameMode == 2) {
               clearImages(this.backgroundImages);
               clearImages(this.countdownFrames);
            } else {
               clearImages(this.hintImages);
               clearImages(this.busFrames);
               clearImages(this.ballSprites);
               clearImages(this.buttonImages2);
               clearImages(this.matchBannerImages);
            }

            // These are released in every mode, after the mode-specific arrays above.
            this.releaseBannerImages();
            clearImages(this.playNowImages);
            clearImages(this.footerImages);
            break;
         case 5:
            this.itemCount = 0;
            this.releaseAllImages();
            this.clearCursorSlot();
            this.loadCursorImages();
            this.releaseBannerImages();
            clearImages(this.busFrames);
            clearImages(this.headerLabels);
            break;
         case 6:
            SoundStop();
            // Result images stay loaded when moving to state 9, so they are still there on the way
            // back.
            if (newState != 9) {
               clearImages(this.gradeImages);
               clearImages(this.cardImages);
               clearImages(this.challengeImages);
               clearImages(this.highscoreImages);
               clearImages(this.alertImages);
               clearImages(this.footerImages);
            }
            break;
         case 7:
            clearImages(this.driverFrames);
            clearImages(this.crowdFrames);
            this.releaseHudImages();
            break;
         case 8:
            clearImages(this.matchImages);
            this.releaseBannerImages();
            clearImages(this.badgeImages2);
            clearImages(this.menuImages);
            clearImages(this.maskFrames);
            break;
         case 9:
            this.releaseEffectImages();
            clearImages(this.bikeFrames);
            clearImages(this.bnImages);
            clearImages(this.introImages2);
            this.releaseBannerImages();
            clearImages(this.badgeImages2);
            this.releaseItemImages();
            clearImages(this.numberFramesB);
            break;
         case 10:
            this.releaseBannerImages();
            break;
         case 11:
            this.releaseHudImages();
            break;
         case 12:
            clearImages(this.gradeImages);
            this.releaseBannerImages();
            clearImages(this.badgeImages2);
            clearImages(this.playImages);
            clearImages(this.glowFrames);
            break;
         case 14:
            clearImages(this.buttonImages);
            this.releaseBannerImages();
            clearImages(this.badgeImages2);
            clearImages(this.menuImages);
            clearImages(this.checkImages);
            break;
         case 15:
            this.releaseBannerImages();
            clearImages(this.badgeImages2);
            clearImages(this.menuBgFrames);
            clearImages(this.backgroundImages);
            clearImages(this.countdownFrames);
            this.bannerImage3 = null;
            this.backImage2 = null;
            this.portraitImage = null;
            this.helpArrows = null;
            break;
         case 17:
            SoundStop();
            clearImages(this.lampFrames);
            clearImages(this.badgeImages2);
            clearImages(this.highlightFrames);
            break;
         case 18:
            clearImages(this.introImages2);
            clearImages(this.scoreImages);
            clearImages(this.prizeImages);
            this.releaseAllImages();
            clearImages(this.badgeImages2);
            this.releaseBannerImages();
            clearImages(this.badgeImages2);
            this.releaseExtraImages();
            break;
         case 19:
            clearImages(this.gradeImages);
            this.releaseBannerImages();
            break;
         default:
            break;
      }

      // Asks for the arrays just cleared to be collected before the new state allocates its
      // images.
      System.gc();
      switch (newState) {
         case -2:
            this.hintFrames = allocateImages(this.hintFrames, 1);
            loadImageSequence(this.hintFrames, "img_logo_");
            break;
         case 0:
            playMidi("/4.mid", Integer.MAX_VALUE);
            this.loadIntroImages();
            this.hintImages = allocateImages(this.hintImages, 1);
            loadImageSequence(this.hintImages, this.LANG_RES[this.langIndex] + "img_press_any_key_");
            this.loadTopTitleImage(0);
            break;
         case 2:
            // Returning from state 17, the cursor slot and all images held by then are dropped
            // before the menu loads.
            if (this.prestate == 17) {
               this.clearCursorSlot();
               this.releaseAllImages();
            }

            // Only these predecessors restart the menu track. From any other state the current
            // music keeps playing.
            if (this.prestate == 0 || this.prestate == 17 || this.prestate == 8 || this.prestate == 10 || this.prestate == 18) {
               playMidi("/6.mid", Integer.MAX_VALUE);
            }

            // carSelect is zeroed first, so boostFlags always ends with index 0 selected.
            this.carSelect = 0;
            this.gameOverState = 0;
            this.gameMode = 0;
            this.setSubState((byte) 0);
            this.bestTime = 0;
            selectOnly(this.boostFlags, this.carSelect);
            this.loadCursorImages();
            this.loadMenuBackground(0);
            this.loadSwmImages();
            this.loadSrmImages();
            this.loadTopTitleImage(0);
            this.busy = false;
            break;
         case 3:
            // gameOverState is not reset here. On the path from state 2 it is 0.
            selectOnly(this.visibleFlags, this.gameOverState);
            this.hasSave = false;
            this.setTabs();
            this.loadClearImages();
            this.loadMenuBackground(0);
            this.loadReturnImages();
            this.loadYesNoImages();
            this.loadTopTitleImage(1);
            break;
         case 4:
            // Mode 1 stops sound on entry. Mode 2 restarts the menu track only when arriving from
            // state 17.
            if (this.gameMode == 1) {
               SoundStop();
            }

            if (this.prestate == 17 && this.gameMode == 2) {
               playMidi("/6.mid", Integer.MAX_VALUE);
            }

            if (this.gameMode == 2) {
               this.setupCells();
               this.stopTimer();
               this.loadSkillImages();
            } else if (this.gameMode == 0) {
               this.bgmPlaying = false;
               this.loadReturnImages();
            }

            if (this.gameMode == 2) {
               this.loadMenuBackground(0);
               this.loadTopTitleImage(2);
            } else if (this.gameMode == 0) {
               this.loadPnImages();
               this.loadHighscoreImage();
               this.loadCoinImages();
               this.loadMenuBackground(2);
               this.loadIntroImages();
               this.loadTopTitleImage(9);
            } else {
               this.loadYnImages();
               this.loadTitleImages();
               this.loadMenuBackground(1);
               this.loadClearImages();
               this.loadTourImages();
               this.loadJudgeImages();
               this.matchBannerImages = allocateImages(this.matchBannerImages, 4);
               this.loadImageSet(this.LANG_RES[this.langIndex] + "match/match", this.matchBannerImages);
               this.loadGoalScoreImage();
               this.loadReturnImages();
               this.loadTopTitleImage(8);

               // Both images share one try block. If the first load fails, the second is not
               // attempted and both fields keep their previous values. The same holds for the
               // other grouped loads below.
               try {
                  this.nextTournamentImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_nextTourment.png");
                  this.welcomeChampionImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_welcomeChampion.png");
               } catch (Exception e) {
               }
            }

            this.playNowImages = allocateImages(this.playNowImages, 1);
            loadImageSequence(this.playNowImages, this.LANG_RES[this.langIndex] + "img_play_now_str_");

            try {
               this.headerImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_top_title_str_8.png");
               this.cardImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_top_title_str_1.png");
            } catch (Exception e) {
            }

            if (this.gameMode != 1) {
               this.fireHeld = false;
            }
            break;
         case 5:
            // itemCount starts at optionOffset, except for the special kind where it starts at 0.
            // Leaving state 5 sets it back to 0.
            if (!this.isKindSpecial()) {
               this.itemCount = this.optionOffset;
            } else {
               this.itemCount = 0;
            }

            clearImages(this.itemScreenImages);
            this.loadItemImages();
            this.loadTitleImages();
            this.headerLabels = allocateImages(this.headerLabels, 1);

            try {
               this.headerLabels[0] = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_item_str.png");
            } catch (IOException e) {
            }

            if (this.gameMode == 1) {
               this.loadMenuBackground(1);
            } else {
               this.loadMenuBackground(2);
            }

            // State 17 sets busy on entry. Only this path and entry to state 2 clear it.
            if (this.prestate == 17) {
               this.busy = false;
            }
            break;
         case 6:
            this.resultIndex = -1;
            playMidi("/8.mid", 1);
            this.bgmPlaying = false;
            this.setTabs();
            // phaseFlag survives a round trip through state 9, matching the release in case 6 that
            // keeps result images for that trip.
            if (this.prestate != 9) {
               this.phaseFlag = 0;
            }

            this.loadGradeImages();
            this.loadResultScoreImages();
            this.challengeImages = allocateImages(this.challengeImages, 1);
            loadImageSequence(this.challengeImages, "challenge_result_");
            this.highscoreImages = allocateImages(this.highscoreImages, 1);
            loadImageSequence(this.highscoreImages, this.LANG_RES[this.langIndex] + "highscore_");
            if (this.gameMode == 1) {
               this.loadMenuBackground(1);
               this.fuelIcon = loadImage("/" + this.LANG_RES[this.langIndex] + "img_SumScore.png");
               this.iconC = loadImage("/" + this.LANG_RES[this.langIndex] + "img_lastScore.png");
               this.nitroIcon = loadImage("/" + this.LANG_RES[this.langIndex] + "img_total_score_str_0.png");
               this.coinImage = loadImage("/" + this.LANG_RES[this.langIndex] + "img_Coin.png");
               this.gradeImage = loadImage("/" + this.LANG_RES[this.langIndex] + "img_grade.png");
               this.frameImage = this.loadImageAt(this.LANG_RES[this.langIndex] + "ms/ms", 3);
            } else {
               this.loadMenuBackground(2);
               this.iconC = loadImage("/" + this.LANG_RES[this.langIndex] + "img_lastScore.png");
               this.coinIcon = loadImage("/" + this.LANG_RES[this.langIndex] + "img_high_score_str_0.png");
               this.frameImage = this.loadImageAt(this.LANG_RES[this.langIndex] + "ms/ms", 3);
            }

            try {
               this.bannerImage2 = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_upresult.png");
            } catch (Exception e) {
            }
            break;
         case 7:
            this.driverFrames = allocateImages(this.driverFrames, 1);
            this.crowdFrames = allocateImages(this.crowdFrames, 2);
            this.loadImageSet("/ending", this.crowdFrames);
            // Loaded only when slot 0 is empty, so an image already there is reused.
            if (this.driverFrames[0] == null) {
               this.driverFrames[0] = this.loadImageAt(this.LANG_RES[this.langIndex] + "match/match", 3);
            }

            this.pendingState = 0;
            this.restoreDefaults();
            this.loadResultImages();
            break;
         case 8:
            this.setTabs();
            this.loadPlayImages();
            this.loadMenuBackground(2);
            this.loadReturnImages();
            this.loadYesNoImages();
            this.maskFrames = allocateImages(this.maskFrames, 1);
            this.maskFrames[0] = this.loadImageAt(this.LANG_RES[this.langIndex] + "ms/ms", 3);

            try {
               this.badgeImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_top_title_str_9.png");
            } catch (Exception e) {
            }
            break;
         case 9:
            // coinCount is read before it is zeroed. Swapping these two lines would always select
            // index 0.
            selectOnly(this.doneFlags2, this.coinCount);
            this.coinCount = 0;
            this.cursor = 0;
            this.loadShopImages();
            this.loadCoinImages();
            this.loadBnImages();
            this.loadShopFrameImages();
            this.loadMenuBackground(0);
            this.loadReturnImages();
            this.loadTopTitleImage(3);
            this.loadShopExtraImages();
            this.numberFramesB = allocateImages(this.numberFramesB, 3);

            // If one message fails to load, the later slots are left unset.
            try {
               this.numberFramesB[0] = Image.createImage("/" + this.LANG_RES[this.langIndex] + "itemr/item_shop_msg_0.png");
               this.numberFramesB[1] = Image.createImage("/" + this.LANG_RES[this.langIndex] + "itemr/item_shop_msg_1.png");
               this.numberFramesB[2] = Image.createImage("/" + this.LANG_RES[this.langIndex] + "itemr/item_shop_msg_2.png");
            } catch (IOException e) {
            }
            break;
         case 10:
            playMidi("/3.mid", 1);
            this.gameOverImages = allocateImages(this.gameOverImages, 1);
            loadImageSequence(this.gameOverImages, this.LANG_RES[this.langIndex] + "img_game_over_");
            break;
         case 11:
            playMidi("/8.mid", 1);
            this.pendingState = 0;
            this.restoreDefaults();
            this.loadResultImages();
            break;
         case 12:
            this.loadGradeImages();
            // Arriving from state 17, the background that state chose for the current gameMode is
            // kept instead of loading background 0. States 14 and 15 do the same.
            if (this.prestate != 17) {
               this.loadMenuBackground(0);
            }

            this.loadReturnImages();
            this.loadWinsImages();
            this.loadScoreImages();

            try {
               this.cardImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_top_title_str_4.png");
               this.nitroIcon = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_total_score_str_0.png");
               this.coinIcon = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_high_score_str_0.png");
            } catch (Exception e) {
            }
            break;
         case 14:
            this.setTabs();
            // selectedItem was zeroed at the top, so index 0 is always the one selected.
            selectOnly(this.checkFlags, this.selectedItem);
            this.loadToggleImages();
            if (this.prestate != 17) {
               this.loadMenuBackground(0);
            }

            this.loadReturnImages();
            this.loadYesNoImages();
            this.loadTopTitleImage(5);
            this.checkImages = allocateImages(this.checkImages, 2);

            try {
               this.checkImages[0] = Image.createImage("/O.png");
               this.checkImages[1] = Image.createImage("/X.png");
            } catch (IOException e) {
            }
            break;
         case 15:
            // Both cursors are zeroed first, so enabledFlags always ends with index 0 selected.
            this.cursorIndex = 0;
            this.cursor2 = 0;
            selectOnly(this.enabledFlags, this.cursorIndex);
            if (this.prestate != 17) {
               this.loadMenuBackground(0);
            }

            this.loadReturnImages();
            this.menuBgFrames = allocateImages(this.menuBgFrames, 3);
            this.loadImageSet(this.LANG_RES[this.langIndex] + "mhs/mhs", this.menuBgFrames);
            this.stopTimer();
            this.loadTopTitleImage(6);
            break;
         case 17:
            // busy stays true until state 2 is entered, or state 5 is entered from here.
            this.busy = true;
            this.maxIndex = 0;
            selectOnly(this.crashFlags, this.maxIndex);
            // Modes 1 and 2 share flagIndex 5. Any other mode keeps the previous flagIndex.
            switch (this.gameMode) {
               case 0:
                  this.flagIndex = 4;
                  break;
               case 1:
                  this.flagIndex = 5;
                  break;
               case 2:
                  this.flagIndex = 5;
                  break;
               default:
                  break;
            }

            this.lampFrames = allocateImages(this.lampFrames, 1);
            loadImageSequence(this.lampFrames, this.LANG_RES[this.langIndex] + "img_main_str_");

            // The background is loaded before the title image in each branch. If the title image
            // fails, the background is still in place and only badgeImage keeps its old value.
            try {
               switch (this.gameMode) {
                  case 0:
                     this.loadMenuBackground(2);
                     this.badgeImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_top_title_str_9.png");
                     break;
                  case 1:
                     this.loadMenuBackground(1);
                     this.badgeImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_top_title_str_1.png");
                     break;
                  case 2:
                     this.loadMenuBackground(0);
                     this.badgeImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_top_title_str_2.png");
                     break;
                  default:
                     break;
               }
            } catch (Exception e) {
            }

            this.loadReturnImages();
            this.highlightFrames = allocateImages(this.highlightFrames, 1);
            loadImageSequence(this.highlightFrames, this.LANG_RES[this.langIndex] + "img_schedule_str_");
            break;
         case 18:
            // The track starts only when combo is 0. Otherwise the current music continues.
            if (this.combo == 0) {
               playMidi("/8.mid", Integer.MAX_VALUE);
            }

            this.loadSwmImages();
            this.loadSrmImages();
            this.loadSkill23Images();
            this.loadTopTitleImage(7);
            this.loadTutorialData();
            // Item images are loaded here only when arriving from state 17.
            if (this.prestate == 17) {
               this.loadItemImages();
            }

            this.bgLayers = null;
            this.loadMenuBackground(0);
            this.loadReturnImages();
            break;
         case 19:
            this.loadMenuImages();
            break;
         default:
            break;
      }
   }
}
