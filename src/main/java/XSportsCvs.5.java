import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class XSportsCvs extends Canvas
  implements Runnable
{
	private byte langIndex;
	private int mode;
	private static final int STATE_LOADING = 18;
	private int pendingState;
	private byte state;
	private boolean isOver;
	private byte bonus;
	private int combo2;
	private int combo;
	private int ballY2;
	private byte endFrame;
	private int ballSpeedX;
	private byte colorMode;
	private byte difficulty;
	private byte chosenCount;
	private int[] chosenIds;
	private byte currentLevel;
	private byte gameMode;
	private boolean demoMode;
	private int camOffX;
	private int optionOffset;
	private int itemIndex;
	private int cursorX;
	private int cursorY;
	private boolean fireHeld;
	private boolean goalScored;
	private int elapsed;
	private boolean armed;
	private int explosionX;
	private int animIndex;
	private int frameSlack;
	private boolean blocked;
	private int bestTime;
	private int angle;
	private int ammoCount;
	private int bonusLevel;
	private int cameraX;
	private int cameraX2;
	private int winCount;
	private byte quitRequest;
	private byte buttonFocus;
	private int cursorSlot;
	private byte baseIndex;
	private byte actionId;
	private byte costC;
	private byte costD;
	private byte speed;
	private Font font;
	private Font smallFont;
	private Image[] effectImagesEt;
	private Image[] countdownFrames;
	private Image backgroundImage3;
	private Image iconA;
	private Image iconC;
	private Image cardImage;
	private Image fuelIcon;
	private Image goalScoreImg;
	private Image bannerImage2;
	private Image[] footerImages;
	private Image[] hintImages;
	private Image[] badgeImages;
	private Image[] cardImages2;
	private Image[] decorImages;
	private Image buttonImage;
	private Image[] titleImages;
	private Image[] ballSprites;
	private Image[] bikeFrames;
	private Image[] itemImages2;
	private Image cursorImage;
	private Image[] hudImages;
	private Image[] backgroundImages;
	private Image[] iconImages;
	private Image[] buttonImages2;
	private Image[] bannerImages;
	private Image[] crowdImages;
	private Image[] cursorImages;
	private short[][][] animFrames;
	private short[][][] altPoints;
	private short[][] coords;
	private short[][][] animFrames2;
	private short[] angles;
	private byte[][] byteTable2;
	private byte[][] carData;
	private byte[][] blobs;
	private byte[][] sequences;
	private byte[] animData;
	private byte[] animCounts;
	private byte[] animIds;
	private byte[][] animFrameIndices;
	private String[] labels;
	public final String[] LANG_RES;

  private int[] currentValues;
  private int[] slotIds;
  private int[] candidates;
  private int[] bestScores;
  private boolean[] doneFlags;
  public int tuto2;
  
	private void resetState()
	{
		this.bonusLevel = 0;
		this.cameraX2 = 0;
		this.blocked = false;
		this.combo = 0;
		this.costD = 0;
		this.actionId = 0;
		// -1 marks a slot as empty.
		for (int i = 0; i < this.slotIds.length; i++)
			this.slotIds[i] = -1;
		if (isModeTwo()) {
			this.angle = this.bestTime;
		}
		else if (isModeOneFixed()) {
			this.ammoCount = ((countCleared() << 2) + this.currentLevel);
			// -1 marks an unused candidate, and the random pick rejects it.
			for (int i = 0; i < this.candidates.length; i++)
				this.candidates[i] = -1;
			// collect the entries whose cost lies in the range allowed for this level
			byte[] cost = { 2, 2, 2, 2, 4, 4, 4, 4, 4, 3, 3, 4, 4, 4, 8, 8, 6, 8, 8, 6, 10, 10, 10, 12, 12, 12, 14, 14 };
			byte[][] threshold = { { 0, 3 }, { 0, 4 }, { 0, 4 }, { 0, 6 }, { 0, 6 }, { 0, 8 }, { 0, 8 }, { 3, 10 }, { 3, 10 }, { 5, 12 }, { 5, 12 }, { 7, 14 }, { 7, 14 }, { 7, 14 }, { 7, 14 }, { 7, 14 } };
			int num = 0;
			for (int i = 0; i < cost.length; i++) {
				// ammoCount indexes the 16-row threshold table, so (countCleared() << 2) +
				// currentLevel must stay within 0..15; for example, 2 cleared at level 1 gives 9,
				// which allows costs 5 to 12.
				if ((cost[i] < threshold[this.ammoCount][0]) || (cost[i] > threshold[this.ammoCount][1]))
					continue;
				this.candidates[(num++)] = i;
				if (num >= this.candidates.length)
					break;
			}
			// pick one at random, giving up after 100 tries
			int shift = 0; 
			while (true) {
				int o = randomInt(num);
				// angle receives the index into candidates, not the entry stored there; if all 101
				// attempts fail, angle keeps its previous value.
				if ((this.candidates[o] != -1) && (matchesTarget(this.baseIndex, o))) {
					this.angle = o;
					int candidate = this.angle;
					int idx = 0;
					// idx works as a found flag, so an id already in chosenIds is not added a
					// second time.
					for (int i = 0; i < this.chosenCount; ++i) {
						if (this.chosenIds[i] == candidate) {
							idx++;
							break;
						}
					}
					if (idx == 0) {
						this.chosenIds[this.chosenCount] = candidate;
						this.chosenCount+=1;
					}
					break;
				}if (shift == 100)
					break;
				shift++;
			}
		}
		// The byte written to sequences[7][0] is also the value rounded below; the rounding
		// assumes it is non-negative.
		byte seqValue = (this.sequences[7][0] = (byte)(30 + this.bonus));
		// round to the nearest ten
		int tmp;
		if (seqValue % 10 >= 5)
			tmp = seqValue / 10 + 1;
		else
			tmp = seqValue / 10;

		// Rounds the value to tens; for example, bonus 7 gives 37, rounded to 4, so cameraX
		// becomes 3.
		this.cameraX = (tmp - 1);
		restoreDefaults();
	}

  /**
   * angles must be at least as long as currentValues.
   */
  private void restoreDefaults()
	{
		for (int i = 0; i < this.currentValues.length; i++)
			this.currentValues[i] = this.angles[i];
	}

  private void clearFlags()
	{
		for (int i = 0; i < this.doneFlags.length; i++)
			this.doneFlags[i] = false;
	}

  private void clearSelection()
	{
		// cursorSlot must be a valid index into bestScores; -1 marks the selection as cleared.
		this.bestScores[this.cursorSlot] = -1;
	}

  private void resetGame()
	{
		this.tuto2 = 0;
		this.combo2 = 0;
		this.isOver = false;
		resetGame2();
		this.animIndex = 0;

		setTabs();

		this.speed = 20;

		// Called last so that the current state's resources are freed and state 0 starts from the
		// values reset above.
		setState((byte) 0);
	}

  private void setState(byte paramByte)
  {
    // difficulty still holds the outgoing state here, so this switch frees that state's images
    // before the new state's images are loaded.
    switch (this.difficulty)
    {
		case 0:
			clearImages(this.effectImagesEt);
			break;
		case 4:
			releaseEffectImages();
			clearImages(this.bikeFrames);
			releaseItemImages();
			break;
		case 6:
			clearImages(this.footerImages);
			this.iconA = null;
			this.goalScoreImg = null;
			this.iconC = null;
			this.bannerImage2 = null;
			break;
		default:
			break;
    }
    this.difficulty = paramByte;


    switch (paramByte)
    {
		case 0:
			// The timer is not restarted while coming back from the loading state.
			if (this.state != STATE_LOADING)
				startTimer(0, 1000);

			this.elapsed = 0;
			if ((this.gameMode == 1) && (!this.fireHeld)) {
				queueAction(95, 0, 0);
				loadWalkImages();
			}
			this.effectImagesEt = ((Image[])null);
			this.effectImagesEt = allocateImages(this.effectImagesEt, 2);
			loadImageSequence(this.effectImagesEt, new StringBuffer().append(this.LANG_RES[this.langIndex]).append("ready_").toString());
			break;
		case 4:
			loadItemImages();
			loadCoinImages();
			loadItemImages2();
			break;
		case 5:
			clearImages(this.cursorImages);
			clearImages(this.hudImages);
			clearImages(this.crowdImages);
			clearImages(this.iconImages);
			clearImages(this.backgroundImages);
			loadCursorImages();

			this.buttonImage = loadImage(new StringBuffer().append("/").append(this.LANG_RES[this.langIndex]).append("img_TaskTime2.png").toString());
			this.cursorImage = loadImage(new StringBuffer().append("/").append(this.LANG_RES[this.langIndex]).append("img_freeTime.png").toString());

			break;
		case 6: 
			findFreeSlot();
			fillSlotWindow();

			loadCursorImages();
			this.cardImages2 = allocateImages(this.cardImages2, 6);
			this.badgeImages = allocateImages(this.badgeImages, 10);
			loadImageSet(new StringBuffer().append(this.LANG_RES[this.langIndex]).append("rs0/rs0").toString(), this.cardImages2);
			loadImageSet("rs1", this.badgeImages);
			this.badgeImages[0] = null;
			this.badgeImages[1] = null;
			this.badgeImages[2] = null;
			this.badgeImages[3] = null;
			// Slots 0 to 3 are remapped to loaded images 6, 7, 4 and 5, which stay in their own
			// slots as well, so both slots refer to the same Image.
			this.badgeImages[0] = this.badgeImages[6];
			this.badgeImages[1] = this.badgeImages[7];
			this.badgeImages[2] = this.badgeImages[4];
			this.badgeImages[3] = this.badgeImages[5];
			loadRnImages();

			// The first failing load skips the rest of the block, and those fields keep their
			// earlier values.
			try {
				this.iconA = Image.createImage(new StringBuffer().append("/").append(this.LANG_RES[this.langIndex]).append("img_taskScore.png").toString());
				this.goalScoreImg = Image.createImage(new StringBuffer().append("/").append(this.LANG_RES[this.langIndex]).append("img_goal_score_str_0.png").toString());
				this.iconC = Image.createImage(new StringBuffer().append("/").append(this.LANG_RES[this.langIndex]).append("img_lastScore.png").toString());
				this.bannerImage2 = Image.createImage(new StringBuffer().append("/").append(this.LANG_RES[this.langIndex]).append("img_upresult.png").toString());
				this.fuelIcon = Image.createImage(new StringBuffer().append("/").append(this.LANG_RES[this.langIndex]).append("img_SumScore.png").toString());
			} catch (Exception localException) {
			}
			break;
	    case 7:
	      findFreeQueue();
	      fillQueueWindow();
	      loadCursorImages();
	      loadRnImages();
	      loadSkillIcons();
	      this.bannerImage2 = loadImage(new StringBuffer().append("/").append(this.LANG_RES[this.langIndex]).append("img_upresult.png").toString());
	      break;
		case 1:
			this.optionOffset = 0;
			this.frameSlack = 0;
			// A best score of 0 shifts options by -20, 2 shifts them by -40, and any other value
			// leaves the offset at 0.
			if (this.bestScores[1] != -1)
				switch (this.bestScores[1]) {
				case 0:
					this.optionOffset = -20;
					break;
				case 2:
					this.optionOffset = -40;
					break;
				default:
					break;
				}
			prepareRound();
			this.elapsed = 0;
			break;
		case 2:
			SoundStop();
			break;
		case 3:
			SoundStop();
	    default:
	    	break;
    }
  }

  private void setSubState(byte paramByte)
  {
    this.colorMode = this.quitRequest;
    this.quitRequest = paramByte;
    // colorMode now holds the previous sub-state, whose images are freed before the new sub-state
    // loads its own.
    switch (this.colorMode)
    {
		case 1:
			clearImages(this.buttonImages2);
			break;
		case 3:
			clearImages(this.ballSprites);
			break;
		case 4:
			clearImages(this.hintImages);
			clearImages(this.titleImages);
			break;
		case 5:
			clearImages(this.bikeFrames);
			break;
		case 6:
			clearImages(this.countdownFrames);
			break;
		case 10:
			clearImages(this.bannerImages);
			break;
		default:
			break;
    }


    switch (paramByte)
    {
	    case 0:
	    	this.pendingState = -1;
	    	break;
	    case 1:
	    	loadClearImages();
	        break;
	    case 3:
	        loadTourImages();
	        this.explosionX = 0;
	        this.armed = false;
	        this.goalScored = false;
	        this.pendingState = -1;
	        // endFrame is 3 + 5 * level for levels 0 to 3; any other level keeps the previous
	        // endFrame.
	        switch (this.currentLevel) {
		        case 0:
		        	this.endFrame = 3;
		        	break;
		        case 1:
		          this.endFrame = 8;
		          break;
		        case 2:
		          this.endFrame = 13;
		          break;
		        case 3:
		          this.endFrame = 18;
		          break;
		        default:
		          break;
	        }
	        break;
	    case 4:
	        loadIntroImages();
	        this.titleImages = ((Image[])allocateImages(this.titleImages, 1));
	        this.titleImages[0] = loadImage(new StringBuffer().append("/").append(this.LANG_RES[this.langIndex]).append("img_depending_tltle_0.png").toString());
	        break;
	    case 5:
	        loadCoinImages();
	        this.cardImage = loadImage(new StringBuffer().append("/").append(this.LANG_RES[this.langIndex]).append("img_top_title_str_1.png").toString());
	        break;
	    case 6:
	        this.decorImages = ((Image[])allocateImages(this.decorImages, 2));
	        try {
	          this.decorImages[0] = Image.createImage(new StringBuffer().append("/").append(this.LANG_RES[this.langIndex]).append("win_tournament.png").toString());
	          this.decorImages[1] = Image.createImage(new StringBuffer().append("/").append(this.LANG_RES[this.langIndex]).append("img_open_skill.png").toString());
	          // On success the method returns here; a failed load falls through to default, which
	          // also ends the method.
	          return;
	        } catch (Exception localException) {
	        }
			default:
				break;
	    }
	  }
	}
