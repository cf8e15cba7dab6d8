import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * 游戏画布类，负责游戏主循环、渲染和输入处理
 */
public class XSportsCvs extends Canvas implements Runnable {
	// 核心游戏引用
	public Thread runner;
	public XSports xs;

	// 图形相关
	private Font font;
	public Graphics g;
	private Random random;
	public byte timeOutFilmFrame = 0;

	// 按键和输入
	public short keyCode;
	public boolean called;

	// 游戏状态
	private int mode;
	private int menuIndex = 0;
	private int menuCursor = 0;
	private int selectedIndex = 0;
	public boolean imgloadspeed;

	// 音频
	public Player player;

	// 存储相关
	private XSportsRms recordStore;

	// 配置
	public final String ADA = "res/.dat";
	/**
	 * Static, so one value is shared by every canvas; getSkaterFrame rewrites it for each frame it
	 * picks.
	 */
	public static boolean Mirror = false; // 镜像翻转
	/**
	 * These compile-time constants fix a 240×400 size and are independent of the screenWidth and
	 * screenHeight fields, which start at 0 until assigned.
	 */
	public static final int SCREEN_WIDTH = 240;
	public static final int SCREEN_HEIGHT = 400;
	/**
	 * These static strings have no initializer and stay null until assigned, so any comparison
	 * against them must allow for null.
	 */
	public static String gmgEnabled;
	public static String imgCount; // 图像数量
	public static String urlEnabled; // URL启用

	/**
	 * Each judge array has 16 entries, with translated labels at the same positions (0–3, 7 and
	 * 8); keep length and order matched across all three when editing one. Entries 4–6 and 9–15
	 * hold only their own index as text.
	 */
	public static final String[] judgeEN = { "PERFECT", "GREAT", "GOOD", "BAD", "4", "5", "6", "TURN", "LOW SPEED", "9",
			"10", "11", "12", "13", "14", "15" };
	public static final String[] judgeFR = { "PARFAIT", "GRAN", "BIEN", "MAUVAIS", "4", "5", "6", "TOURNER",
			"VITESSE LENTE", "9", "10", "11", "12", "13", "14", "15" };
	public static final String[] judgeES = { "PERFECTO", "GRANDE", "BIEN", "MALO", "4", "5", "6", "VUELTA",
			"BAJA VELOCIDAD", "9", "10", "11", "12", "13", "14", "15" };

	public static String gmgImgFormat; // 图像格式
	public static int gmgPage = 0;

	/**
	 * The only two values here are 0 and 1, and they must stay distinct.
	 */
	public static final int CASEYES = 0;
	public static final int CASENO = 1;
	private static final int STATE_TUTORIAL = 18;
	/**
	 * Must equal the position of the low-speed text in the judge tables.
	 */
	private static final int JUDGE_SLOW = 8;
	private static final byte LANG_EN = 0;
	private static final byte LANG_FR = 1;

	/**
	 * Like url, these static arrays stay null until assigned; check them before indexing or
	 * reading length.
	 */
	public static String[] gmg_srtEN; // 英文字符串数组
	public static String[] gmg_srtFR; // 法文字符串数组
	public static String[] gmg_srtES; // 西班牙文字符串数组
	public static String[] url;
	public int str_len;
	/**
	 * As statics these keep later changes across canvas instances. gmgCursorY is the highlight's y
	 * on the more-games screen, either 300 or 330.
	 */
	public static int gmgCursorY = 300;
	public static int gmgEntry = 0;
	public static int imgCountInt = 0; // 图像计数

	// 背景和图像资源
	private Image rowCursorImage;
	private Image gmgArrowRight;
	private Image gmgArrowLeft;
	private Image gmgTitleImage;
	private Image[] gmgImages;

	// 字体定义
	private Font largeBoldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
	private Font smallBoldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private Font smallPlainFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	// 按键定义
	public static final int KEY_SOFT1 = -6;
	/**
	 * KEY_SOFT1, KEY_SOFTR and KEY_OK are int while the arrow codes are short, but every value
	 * from -1 to -7 fits in the short keyCode field. Canvas reports key codes as int, so narrowing
	 * to short would wrap any code outside -32768 to 32767. The negative values cannot collide
	 * with Canvas.KEY_NUM0–KEY_NUM9, KEY_STAR or KEY_POUND, which are all positive.
	 */
	public static final int KEY_SOFTR = -7;
	public static final int KEY_OK = -5;
	public static final short KEY_UP = -1;
	public static final short KEY_DOWN = -2;
	public static final short KEY_LEFT = -3;
	public static final short KEY_RIGHT = -4;

	// 其他状态变量
	private boolean skipTrickPoints;
	private byte[] trickPointTable = {2,2,2,2,4,4,4,4,4,3,3,4,4,4,8,8,6,8,8,6,10,10,10,12,12,12,14,14};
	private short[][] halfTargetScores = new short[][] {{10,20,40,50},{60,70,80,90},{100,100,100,100},{100,100,100,100}};
	private byte[] trickSides = {0,1,1,0,0,0,1,1,1,1,0,1,0,0,0,0,1,1,1,0,0,1,1,0,0,1,1,0};
	private byte[][] trickCodes = {{8,8},{2,2},{2,5},{8,5},{3,1,7,9},{7,8,9,6},{1,3,9,7},{6,5,2,2},{3,3,2,5},{1,2,5},{9,8,5},{3,2,1,4},{4,5,8,8},{7,7,8,5},{3,1,4,7,9},{4,7,8,9,6},{4,1,2,5},{1,3,6,9,7},{6,3,2,1,4},{6,9,8,5},{1,1,4,5,6,3},{9,9,6,5,2,1},{7,7,4,5,6,9},{4,4,5,2,3,6},{5,5,8,7,4,1},{6,8,5,2,3,1},{6,6,9,8,7,4},{3,3,6,9,8,7}};
	private short[][][] phaseAnchors;
	private short[][] coords = {{541,279,},{539,256},{537,204},
    {540,184},{535,151},{539,144},{537,122},{540,123},{535,131},
    {536,147},{101,279},{108,256},{101,204},{107,184},{107,151},
    {108,144},{101,122},{107,123},{107,131},{106,147}};
	private short[][][] trickAnchors;
	private short[][][] animFrames2;
	private byte[][] byteTable2;
	private byte[] trickLayerCounts = {2,2,2,2,2,2,2,2,2,2,
            2,2,2,2,2,2,2,2,2,2, 2,2,1,4,2,2,1,2,1};
	private byte[][] trickFrameTable;
	private byte[][] byteTable = {{0,1},{0,0,0,0,0,1}};
	private byte[] animData = {0,1,2,3,3,3,5,6,6,0,1,2,3,3,3,5,6,6,0,1,2,3,3,3,
    5,6,6,0,1,2,3,3,3,5,6,6};
	private byte[] animIds = {6,6,6};
	/**
	 * Consecutive entries differ by 32, from -28 to 232.
	 */
	private short[] scrollStartX = {-28,8,40,72,104,136,168,200,232};
	private byte[][] ctImagePos = {{54,76},{48,64},{57,62},{30,66}};
	private String[] trickNamesEN = {"scissors kick","double cutter","mountain loop","oriental shake",
        "hand glider","carnival circus","circle jump",
        "twin galaxy","750 loop","milky way",
        "put the legs","fly high","5 pinup board","kiss me",
        "air windmill","jesus christ","head spin","formula one",
        "space twist","marco polo","max force",
        "dive to blue","angel wing","b - boying","footwalk on the sky",
        "tornado","triple trigger","iron road"
        };
	private String[] trickNamesFR = {"coup de ciseaux","double cutter","mountain loop","secousse oriental","main planante",
        "carnaval cirque","saut circulaire","galaxie jumelle","loop 750","voie lact\u00e9e",
        "mets les jambes","haute vol\u00e9e","planche 5 pinup","bisou","moulin a\u00e9rien",
        "j\u00e9sus christ","tour de t\u00eate","formule un","twist spatial","marco polo","force max",
        "plong\u00e9e le bleu","aile d'ange","beau gosse","dans le ciel","tornade","triple g\u00e2chette",
        "route de fer"
        };
	private String[] trickNamesES = {"tijera","cutter doble","loop de monta\u00f1a","meneo oriental","ala-delta",
        "circo de carnaval","salto circular","galaxia gemela","loop 750","v\u00eda l\u00e1ctea",
        "con las piernas","highfly","tabla de 5 puntos","b\u00e9same","molino de viento","jesucristo",
        "headspin","f\u00f3rmula 1","twist espacial","marco polo","fuerza m\u00e1xima",
        "inmersi\u00f3n al fondo","ala de \u00e1ngel","breakdance","camino celestial","tornado",
        "gatillo triple","piso de hierro"
        };
	private String[] trickNames = null;
	/**
	 * LANG_RES and ADA are final and set by their initializers. Final fixes only the reference; the
	 * elements of LANG_RES can still be written.
	 */
	public final String[] LANG_RES = {"english/", "france/", "spanish/"};
	private byte[] judgeCounts;
	private byte divisor;
	private int[] scrollPositions = {-28,8,40,72,104,136,168,200,232};
	private int[] prevAnchor;
	private byte[] gradePoints = {3,2,1,1};
	private int[][] frameDeltas;
	private byte[] cellOpen;
	private byte[][] phaseFrameCounts = {{2,6},{9},{1},{2},{10,5},{3},{6,6,6,6,15,8,11,
        19,18,9,9,9,18,18,27,20,21,23,21,21,9,9,21,17,9,12,21,21,6},{50},{5}};
	private int[] enteredDigits;
	private byte[] codeMissed;
	private int[] ownedItems = new int[]{-1,-1,-1};
	private boolean[] clearedStages;
	private int[] candidates;
	private boolean[] choiceHighlight = new boolean[]{true,false,false};
	private int[] tileColumnX;
	private boolean[] shopHighlight = new boolean[]{true,false,false,false};
	private boolean[] pauseHighlight = new boolean[]{true, false, false, false, false, false };
	private boolean[] mainMenuHighlight = new boolean[]{true, false, false, false, false, false, false, false, false };
	private boolean[] challengeHighlight = new boolean[]{true, false, false};
	private boolean[] helpHighlight = new boolean[]{true, false, false, false, false};
	private boolean[] optionsHighlight = new boolean[]{true, false, false, false};
	private byte[][] sideTrickCodes;
	private byte[] sideTrickIds;
	private int[][] eventList;
	private int[][] eventWindow;
	private int[] askedTricks;
	private int[] askedTrickWindow;
	private boolean itemTrick;
	private int skillLine;
	private byte langIndex;
	private int screenHeight;
	private int screenWidth;
	private int blinkTick;
	/**
	 * Frame counter for the intro (0 to 40) and for the end screen (capped at endFrame).
	 */
	private int screenFrame = -1;
	private int shopCategory;
	private int shopPage;
	private int shopOption;
	private int shopMessage;
	private boolean canJump;
	private boolean canTurn;
	private int colCount;
	private int gridCell;
	private int targetTrick;
	/**
	     * Stays -99 until the constructor calls changeState.
	     */
	private byte state = -99;
	private byte prevState;
	private byte mainMenuRow = 0;
	private byte challengeRow;
	private byte gameMode;
	private byte tourScreen;
	private byte roundState;
	private byte prevTourScreen;
	private int optionRow;
	private boolean confirmDialog;
	private int cursorX;
	private int inputCountdown;
	private int inputElapsed;
	private int inputTick;
	private int viewX;
	private int viewY;
	private int ballX;
	private int ballY;
	private int judgeTimer;
	private int judgeIndex;

	private int scoreChange;
	private int inputTimeLeft;
	private int skaterX;
	private int skaterY;
	private int skaterScreenX;
	private int skaterScreenY;
	private int popupX;
	private int popupY;
	private int frameWidth;
	private int frameHeight;
	private int deltaX;
	private int deltaY;
	private int camOffX;
	private int camOffY;
	private int animIndex = -1;
	private int animVariant;
	private int takeoffFrame = 0;
	private boolean animDone;
	private byte speedGauge;
	private boolean speedLocked;
	private int playTicks;
	private byte drainInterval = 5;
	private boolean timingHit;
	private int winCount;
	private int winStreak;
	private int playCount;
	private int recordSlot11;
	private int grade;
	private int highScore;
	private boolean newHighScore;
	private int totalScore;
	private int score;
	private int eventTimer;
	private int bonusCount;
	private int eventCounter;
	private int trickPoints;
	private int prevTotalScore;
	private int prevCoins;
	private int coins = 0;
	private byte pendingPhase;
	private byte careerGrade;
	private boolean wrongDirection;
	private boolean handlingKey;
	private byte phase;
	private byte fallVariant;
	private byte facingDir;
	private byte trickId;
	private byte lastTrickId;
	private byte costD;
	private int trickResult;
	private boolean fallDone;
	private int frameTime;
	private int frameSlack;
	private int boardFrameAdjust;
	private byte airTimeBonus;
	private boolean keepAnimIndex;
	private boolean choiceFlag;
	private int padSetSlot;
	private boolean padSetOwned;
	private boolean trickSucceeded;
	private boolean inTaskTime;
	private boolean careerSaved;
	private byte musicSetting;
	private boolean vibrationOn;
	private boolean hasMusic;
	private int musicOption;
	private boolean championshipWon;
	private boolean stageCleared;
	private byte terminate;
	/**
	 * Byte fields such as currentLevel, pauseLastRow and the byte counters hold -128 to 127 and wrap
	 * silently, so 127 + 1 becomes -128.
	 */
	private byte currentLevel;
	private byte levelIndex;
	private int overallLevel;
	private byte pauseLastRow;
	private byte pauseCursor;
	private boolean promptOpen;
	private byte endFrame = 19;
	private boolean bracketSliding;
	private boolean bracketGone;
	private int bracketX;
	private int tileWidth;
	private int tileHeight;
	private int columnCount;
	private int rowCount;
	private int resultPage;
	private int resultFrame;
	private boolean animFrozen;
	private int tutorialStep;
	private byte helpTopic;
	private byte helpView;
	private byte helpPage;
	private byte bracketSlot;
	private byte eventCount;
	private byte chosenCount;
	private byte eventListTop;
	private byte eventListSize;
	private byte taskListTop;
	private byte chosenEnd;
	private int elapsed;
	private int goalScoreOffsetX;

	private Image arrowImage;
	private Image[] keyBgImages;
	private Image[] skillImages;
	private Image[] endingMatchImages;
	private Image[] endingImages;
	private Image[] introImages;
	private Image[] logoImages;
	private Image[] result0Images;
	private Image[] result1Images;
	private Image[] backdropImages;
	private Image jumpPushImage;
	private Image[] tourImages;
	private Image[] menuBorderImages;
	private Image[] menuTileImages;
	private Image[] menuBottomImages;
	private Image[] bgImages;
	private Image[] judgeImages;
	private Image[] charLfFrames;
	private Image[] charLbFrames;
	private Image[] fall0LfFrames;
	private Image[] fall0LbFrames;
	private Image[] fall0Frames;
	private Image[] fall1LfFrames;
	private Image[] fall1LbFrames;
	private Image[] fall1Frames;
	private Image[] turnFrames;
	private Image[] turnLfFrames;
	private Image[] turnLbFrames;
	private Image[] readyFrames;
	private Image[] jumpEffect;
	private Image[] effectFrames;
	private Image[] skillJumpFrames;
	private Image[] skill0Frames;
	private Image[] skill1Frames;
	private Image[] skill2Frames;
	private Image[] skill3Frames;
	private Image[] skill4Frames;
	private Image[] skill5Frames;
	private Image[] skill6Frames;
	private Image[] skill7Frames;
	private Image[] skill8Frames;
	private Image[] skill9Frames;
	private Image[] skill10Frames;
	private Image[] skill11Frames;
	private Image[] skill12Frames;
	private Image[] skill13Frames;
	private Image[] skill14Frames;
	private Image[] skill15Frames;
	private Image[] skill16Frames;
	private Image[] skill17Frames;
	private Image[] skill18Frames;
	private Image[] skill19Frames;
	private Image[] skill20DatFrames;
	private Image[] skill20Frames;
	private Image[] skill21Frames;
	private Image[] skill22Frames;
	private Image[] skill23DatFrames;
	private Image[] skill23Frames;
	private Image[] skill24Frames;
	private Image[] skill25Frames;
	private Image[] skill26Frames;
	private Image[] skill27Frames;
	private Image[] skill28Frames;
	private Image[] gameUiImages;
	private Image[] gaugeImages;
	private Image[] bnImages;
	private Image[] numberImages;
	private Image[] bwnDigitImages;
	private Image[] srmDigitImages;
	private Image[] clearMarkImages;
	private Image[] helmetItemImages;
	private Image[] boardItemImages;
	private Image[] padSetItemImages;
	private Image[] challengeImages;
	private Image[] timeoutImages;
	private Image[] gradeImages;
	private Image[] highscoreImages;
	private Image[] titleImages;
	private Image[] ctImages;
	private Image[] bgLayers;
	private Image[] bannerImages;
	private Image[] uiScoreImages;
	private Image[] uiPracticeImages;
	private Image[] snDigitImages;
	private Image[] gameOverImages;
	private Image[] tutosImages;
	private Image[] jnDigitImages;
	private Image[] signImages;
	private Image[] rn2DigitImages;
	private Image[] rn3DigitImages;
	private Image[] rn4DigitImages;
	private Image[] eventLabelImages;
	private Image[] eventIconImages;
	private Image[] ynDigitImages;
	private Image[] pnDigitImages;
	private Image[] wnDigitImages;
	private Image[] titleStrImages;
	private Image[] coinStrImages;
	private Image[] cursorImages;
	private Image[] replayImages;
	private Image taskScoreImage;
	private Image goalScoreImg;
	private Image lastScoreImage;
	private Image highScoreStrImage;
	private Image sumScoreImage;
	private Image gradeImage;
	private Image totalScoreStrImage;
	private Image coinImage;
	private Image upResultImage;
	private Image freeTimeImage;
	private Image taskTimeImage;
	private Image frameImage;
	private Image tourTitleImage;
	private Image cardImage;
	private Image modeTitleImage;
	private Image[] judgeSourceImages;
	private Image jumpLabelImage;
	private Image skillCommandImage;
	private Image nextTournamentImage;
	private Image welcomeChampionImage;
	private Image[] splashLogoImages;
	private int lineHeight;
	private Image[] keyImages;
	/**
	 * Static and public, so one language cursor and one pointer position are shared by all
	 * instances and visible to any class. langCursorY is the highlight's y on the language screen.
	 */
	public static int langCursorY = 0;
	public static int MOUSE_X = 0;
	public static int MOUSE_Y = 0;
	private boolean inPauseMenu;
	private int musicResumeDelay;
	private boolean quitDialogOpen;
	private boolean quitYesSelected;
	private Image[] quitDialogImages;
	private int fadeLevel;
	private int fadePhase;
	private int transitionTimer = -1;
	private int frameCounter = 0;
	private int cellCount;
	private int sceneWidth;
	private int groundWidth;
	private int layerOffsetX;
	private byte pressedArrow;
	private byte[] comboIndexTable = {10,19,0,12,5,15,3,13,4,14,9,16,
1,7,11,18,2,8,6,17,20,27,23,24,26,25,21,22};
	private byte[] skillDifficulty = {3,6,2,4,4,8,2,4,4,8,3,6,2,4,4,8
        ,2,4,4,8
        ,10,14
        ,12,12
        ,14,12,10,10
        };
	private byte[] skillScore = {2,6,2,3,3,6,2,3,3,6,2,5,2,3,3,6,2,3,3,6
        ,8,10
        ,9,9
        ,10,9,8,8
        };
	private byte[] skillAirTime = {4,5,3,4,4,6,3,4,4,6,4,5,3,4,4,6
    ,3,4,4,6
    ,7,9
    ,8,8
    ,9,8,7,7
    };
	/**
	 * Final and set by its initializer; its entries stay writable.
	 *
	 * A permutation of 0 to 27: the first 20 entries are 0 to 19 and the last 8 are 20 to 27.
	 * comboIndexTable is also a permutation of 0 to 27.
	 * Maps each skill list line to a trickNames index.
	 */
	private final byte nameIndexTable[] = {2,12,16,6,8,4,18,13,17,10,0,14,3,7,9,5,11,19,15,1,
    20,26,27,22,23,25,24,21}; // 名称索引表
	private Image[] mhsImages;
	private Image[] tsImages;
	private Image[] itemShopMsgImages;
	private Image[] pressAnyKeyImages;
	private Image topTitleImage;
	private Image[] goalScoreStrImages;
	private Image[] jumpStrImages;
	private Image[] matchBannerImages;
	private Image[] mainStrImages;
	private Image[] playNowImages;
	private Image[] returnStrImages;
	private Image[] checkImages;
	private Image[] itemStrImages;
	private Image[] scheduleStrImages;
	private Image[] playImages;
	private Image[] winsStrImages;
	private Image[] yesNoImages;
	private Image[] msImages;
	private Image[] itemNameImages;
	private Image[] itemFuncImages;
	private Image helpPageImage;
	private Timer tickTimer;
	private CTimer clock;
	private int stageClearPage;
	private Image[] readyImages;
	private Image[] skillIconImages;
	private Image[] stageClearImages;
	private Image[] nextImages;
	private Image tutorialTextImage;
	private Image skillTableImage;
	private Image skillInfoImage;
	private Image portraitImage;
	private Image skillSideImage1;
	private Image skillSideImage0;
	private Image[] skillDigitImages;
	public int tuto2;
	public int blink_flag;
	public int tuto_delay;
	public boolean tutopush_flag;
	/** Stops the scrolling number counters when set. */
	public boolean hidenoty = false;
	public Image img_highscore;
	public int rungOffsetY;
	public Image swapimg;
	public String[][] item_price;

public XSportsCvs(XSports xsports)
    {

        sceneWidth = 811;
        groundWidth = 707;
        // (811 - 707) / 2 gives 52.
        layerOffsetX = (sceneWidth - groundWidth) / 2;
        tuto2 = 0;
        blink_flag = 0;
        tuto_delay = 0;
        tutopush_flag = true;
        rungOffsetY = 0;
        stageClearPage = 100;
        xs = xsports;
        gmgEnabled = xs.getAppProperty("AddGmg");
        imgCount = xs.getAppProperty("No-of-images");
        // The JAD or manifest must give No-of-images as a decimal integer; a missing value throws
        // NumberFormatException here and a negative one makes the array allocations below throw,
        // so construction fails.
        imgCountInt = (Integer.parseInt(imgCount));
        urlEnabled = xs.getAppProperty("URL-Enabled");
        gmgImages = new Image[imgCountInt];
        gmgImgFormat = xs.getAppProperty("GMG-Img-Format");
        gmg_srtEN = new String[imgCountInt];
        url = new String[imgCountInt];
        // Property keys are numbered from 1, so entry i comes from MORE_GAMES_URL(i+1); a missing
        // key leaves that entry null.
        for(int i = 0; i < imgCountInt; i++) //MG url
        {
            url[i] = xs.getAppProperty("MORE_GAMES_URL"+(i+1));
        }
        for(int i = 0; i < imgCountInt; i++)
        {
            gmg_srtEN[i] = xs.getAppProperty("MORE_GAMES_APP"+(i+1)+"_TEXT_EN");
        }

        gmg_srtFR = new String[imgCountInt];
        for(int i = 0; i < imgCountInt; i++)
        {
            gmg_srtFR[i] = xs.getAppProperty("MORE_GAMES_APP"+(i+1)+"_TEXT_FR");
        }

        gmg_srtES = new String[imgCountInt];
        for(int i = 0; i < imgCountInt; i++)
        {
            gmg_srtES[i] = xs.getAppProperty("MORE_GAMES_APP"+(i+1)+"_TEXT_ES");
        }
        //////Main Game variables initialization
        runner = new Thread(this);
        recordStore = new XSportsRms();
        random = new Random();
        setFullScreenMode(true);
        screenHeight = 400;
        // Read after switching to full-screen mode, so the width is the full-screen one.
        screenWidth = getWidth();
        imgloadspeed = false;  //MG
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        lineHeight = font.getHeight() - 7;

        initItemPrices();
        prevAnchor = new int[2];
        frameDeltas = new int[4][2];
        cellOpen = new byte[35];
        enteredDigits = new int[10];
        codeMissed = new byte[28];
        candidates = new int[20];
        clearedStages = new boolean[4];
        judgeCounts = new byte[4];
        sideTrickCodes = new byte[14][];
        sideTrickIds = new byte[14];
        eventList = new int [50][3];
        askedTricks = new int[50];
        eventWindow = new int[7][3];
        askedTrickWindow = new int[7];

        loadSettings();
        initTileColumns();
        bracketSlot = (byte)randomInt(8);
        // The thread is started only after this, so run() finds the tables allocated and the
        // settings loaded.
        changeState((byte)-3);

        //Now start the thread
        runner.start();
          try
        {
            keyImages = new Image [2];
            for(int i=0; i<2; i++)
            {
                keyImages[i]= Image.createImage("/key"+(i+1)+".png");
            }
           // Centres the first key image in the fixed 400-pixel height. If either image fails to
           // load, the exception is swallowed and langCursorY keeps its old value.
           langCursorY = ((400 - keyImages[0].getHeight()) / 2);
        } catch(Exception e) {
        }

    }

    /**
     * Always returns a new 29-slot table for keys tempID0 to tempID28. A slot stays null when its
     * text cannot be loaded. Each value is narrowed to a byte, so 200 becomes -56.
     */
    private byte[][] loadByteTable(String tempID, byte[][] dest, int destLen)
     {
            String dataList[] = null;
            byte dataSet[][] = new byte[29][];
            byte counter = 0;
            for(; counter < 29; counter++)
                 if((dataList = LoadText(tempID + counter)) != null)
                {
                     dataSet[counter] = new byte[dataList.length];
                    for(int byteIdx = 0; byteIdx < dataList.length; byteIdx++)
                     {
                            dataSet[counter][byteIdx] = (byte)Integer.parseInt(dataList[byteIdx]);
                     }

            }
              return dataSet;
       }

      /**
       * Values are read as x,y pairs, and an odd trailing value is dropped: 5 values give 2 pairs.
       * Values are narrowed to short and wrap outside -32768 to 32767.
       */
      private short[][][] loadShortTable(String tempID, short[][][] dest, int destLen)
     {
            String dataList[] = null;
            short dataSet[][][] = new short[destLen][][];
            byte counter = 0;
            for(; counter < destLen; counter++)
                 if((dataList = LoadText(tempID + counter)) != null)
                {
                     // values come in x,y pairs
                     dataSet[counter] = new short[dataList.length / 2][2];
                    for(int m = 0; m < dataList.length / 2; m++)
                    {
                            dataSet[counter][m][0] = (short)Integer.parseInt(dataList[m * 2]);
                            dataSet[counter][m][1] = (short)Integer.parseInt(dataList[m * 2 + 1]);
                     }

            }
              return dataSet;
       }

    protected void hideNotify()
    {
                 SoundStop();
                if(roundState == 1 && state != STATE_TUTORIAL)
                {
                        hidenoty = true;
                }

                // This check runs after the first one and overrides it, so hidenoty ends up true
                // only at roundState 1 in state 5 or in states below 2. For example, state 3
                // always clears it.
                if(state > 1 && state != 5 )
                {
                        hidenoty = false;
                 }
           return;
    }

    protected void showNotify() {

      // run() counts this down once per frame: 2, then 1, then 0 restarts the music, then -1. So
      // music resumes on the second frame after the canvas is shown, and only once.
      musicResumeDelay = 2;
     }

     public void run()
    {

      long currentTimeMillis = System.currentTimeMillis();
      long lastTime = currentTimeMillis;

        while(runner != null) { //MG
             try
        {
            // No paint has happened yet, so the loop backs off 100 ms each pass until one does.
            if(g == null)
                Thread.sleep(100L);

            // 300 marks that no key is pending. A key is handled at most once per frame, then the
            // mark is restored.
            if(keyCode != 300)
                keyProc();
            keyCode = 300;

            long frameStart = System.currentTimeMillis();
            Thread.yield();
            repaint();

            // keep a steady frame time
            int actualTime = (int)(System.currentTimeMillis() - frameStart);
            // Pads each frame to frameTime + frameSlack. For example, 60 + 10 with 30 ms spent
            // gives a 40 ms sleep. A frame already over budget gets no sleep.
            if(actualTime < frameTime + frameSlack)
                Thread.sleep((frameTime + frameSlack) - actualTime);


            // restart the music for the current state once the resume delay runs out
            if(musicResumeDelay >= 0)
                if(--musicResumeDelay == 0)
                {
                    switch(state)
                    {
                    case 0:
                        playMidi("/4.mid",Integer.MAX_VALUE);
                        break;

                    case 2:
                    case 3:
                        playMidi("/6.mid",Integer.MAX_VALUE);
                        break;

                    case 4:
                        // Game mode 1 resumes in state 4 without music.
                        if(gameMode != 1)
                            playMidi("/6.mid",Integer.MAX_VALUE);
                        break;

                    case 5:
                        if(phase == 7)
                        {
                        }
                        break;
                    case 9:
                    case 12:
                    case 14:
                    case 15:
                    case 19:
                        if(!inPauseMenu)
                            playMidi("/6.mid",Integer.MAX_VALUE);
                        break;

                    case 18:
                        // State 18 restarts this tune only when tutorialStep is 0 and hasMusic is set.
                        if(tutorialStep == 0 && hasMusic){
                            playMidi("/8.mid",Integer.MAX_VALUE);
                            break;
                        }
                       break;

                    default:
                        break;
                    }
                }
             }catch(Exception _ex) { //MG
             }
          System.gc();
        }
        return;

         }

    /**
     * Storing g here is what lets run() stop waiting for the first paint.
     */
    public synchronized void paint(Graphics g)
    {
        if(this.g == null)
        {
            this.g = g;
            g.setColor(0xffffff);
            g.fillRect(0, 0, screenWidth, 299);
            g.setColor(0x0);
            g.fillRect(0, 299, screenWidth, screenHeight - 299);
        }
        this.g = g;
    drawPaint();
    System.gc();
    // frameCounter cycles 0 to 79, so an extra collection runs every 80 frames.
    frameCounter = (frameCounter + 1) % 80;
    if(frameCounter == 0) {
        System.gc();
    }

}

        public void drawInitLangPaint()
    {

    }

    /**
     * draws one frame for the current state into the public field g, which must be set before
     * this is called; it ends with the shared bottom strip, the overlay and the softkey bar
     */
    public void drawPaint() {
        this.g.setFont(font);
        XSportsCvs cvs = this;
        // blink counter cycles 0..10
        blinkTick++;
        if (cvs.blinkTick == 11) {
            cvs.blinkTick = 0;
        }
        switch (cvs.state) {
            // language picker; three fixed labels with the cursor image drawn beside the current
            // choice
            case -3:
                try {
                    // the cursor image is reloaded on every frame; any exception just ends this
                    // frame's drawing of the picker
                    cvs.rowCursorImage = Image.createImage("/img_cursor_0.png");
                    cvs.g.setFont(cvs.largeBoldFont);
                    cvs.g.setColor(0);
                    cvs.g.fillRect(0, 0, cvs.screenWidth, cvs.screenHeight);
                    // langCursorY is used directly as the cursor's y coordinate, drawn 3 px above
                    // it so it lines up with a label
                    cvs.g.drawImage(cvs.rowCursorImage, 20, langCursorY - 3, 0);
                    cvs.g.setColor(16777215);
                    // labels sit 30 px apart from the middle of the area above the softkey bar,
                    // e.g. with a 30 px softkey image they start at y 185, 215 and 245
                    cvs.g.drawString("ENGLISH", 84, (400 - cvs.keyImages[0].getHeight()) / 2, 0);
                    cvs.g.drawString("FRENCH", 84, (400 - cvs.keyImages[0].getHeight()) / 2 + 30, 0);
                    cvs.g.drawString("SPANISH", 84, (400 - cvs.keyImages[0].getHeight()) / 2 + 60, 0);
                    break;
                } catch (Exception e) {
                    break;
                }
            case -2:
                cvs.g.setColor(16777215);
                cvs.g.fillRect(0, 0, cvs.screenWidth, cvs.screenHeight);
                // splash runs phases 0-3, fading up, down, up and down, then phase 4 shows the
                // sound prompt
                if (cvs.fadePhase == 0) {
                    if (cvs.fadeLevel <= 110) {
                        // fadeLevel climbs 30 per frame and is clamped to 110: 0, 30, 60, 90, 120
                        // -> 110, so phase 0 lasts four frames
                        cvs.fadeLevel += 30;
                        if (cvs.fadeLevel >= 110) {
                            cvs.fadePhase++;
                            cvs.fadeLevel = 110;
                            // each table set is loaded once, on the frame its phase ends; t, s and
                            // a here, i and d at the end of phase 1
                            cvs.phaseAnchors = cvs.loadShortTable("t", cvs.phaseAnchors, 6);
                            cvs.trickAnchors = cvs.loadShortTable("s", cvs.trickAnchors, 29);
                            cvs.animFrames2 = cvs.loadShortTable("a", cvs.animFrames2, 29);
                        }
                    }
                    cvs.g.drawImage(cvs.splashLogoImages[0], cvs.screenWidth / 2 - cvs.splashLogoImages[0].getWidth() / 2,
                            cvs.screenHeight / 2 - cvs.splashLogoImages[0].getHeight() / 2, 0);
                } else if (cvs.fadePhase == 1) {
                    if (cvs.fadeLevel >= 0) {
                        // fadeLevel falls 30 per frame from 110: 80, 50, 20, -10, then it is reset
                        // to 0 for phase 2
                        cvs.fadeLevel -= 30;
                        if (cvs.fadeLevel <= 0) {
                            cvs.fadePhase++;
                            cvs.byteTable2 = cvs.loadByteTable("i", cvs.byteTable2, 29);
                            cvs.trickFrameTable = cvs.loadByteTable("d", cvs.trickFrameTable, 29);
                            cvs.fadeLevel = 0;
                        }
                    }
                    cvs.g.drawImage(cvs.splashLogoImages[0], cvs.screenWidth / 2 - cvs.splashLogoImages[0].getWidth() / 2,
                            cvs.screenHeight / 2 - cvs.splashLogoImages[0].getHeight() / 2, 0);
                } else if (cvs.fadePhase == 2) {
                    if (cvs.fadeLevel <= 110) {
                        cvs.fadeLevel += 30;
                        if (cvs.fadeLevel >= 110) {
                            cvs.fadePhase++;
                            cvs.fadeLevel = 110;
                        }
                    }
                    cvs.g.drawImage(cvs.splashLogoImages[0], cvs.screenWidth / 2 - cvs.splashLogoImages[0].getWidth() / 2,
                            cvs.screenHeight / 2 - cvs.splashLogoImages[0].getHeight() / 2, 0);
                } else if (cvs.fadePhase == 3) {
                    if (cvs.fadeLevel >= 0) {
                        cvs.fadeLevel -= 30;
                        // phase 3 ends once fadeLevel is 30 or less, i.e. 110 -> 80 -> 50 -> 20
                        // after three frames, without resetting it
                        if (cvs.fadeLevel <= 30) {
                            cvs.fadePhase++;
                        }
                    }
                    cvs.g.drawImage(cvs.splashLogoImages[0], cvs.screenWidth / 2 - cvs.splashLogoImages[0].getWidth() / 2,
                            cvs.screenHeight / 2 - cvs.splashLogoImages[0].getHeight() / 2, 0);
                }
                // this is a separate check rather than another else-if, so on the frame phase 3
                // advances the prompt is drawn straight over the splash
                if (cvs.fadePhase == 4) {
                    cvs.g.setColor(0);
                    // the prompt clears a fixed 240x400 area regardless of screenWidth and
                    // screenHeight
                    cvs.g.setClip(0, 0, 240, 400);
                    cvs.g.fillRect(0, 0, 240, 400);
                    cvs.g.setFont(cvs.largeBoldFont);
                    cvs.g.setColor(16777215);
                    cvs.g.drawString(cvs.langIndex == 0 ? "ENABLE SOUND ?"
                            : cvs.langIndex == 1 ? "ACTIVER LE SON ?" : "\u00bfACTIVAR SONIDO?", 120, 200, 17);
                    cvs.g.drawString(cvs.langIndex == 0 ? "YES" : cvs.langIndex == 1 ? "OUI" : "S\u00cd", 1, 380, 0);
                    cvs.g.drawString(cvs.langIndex != 0 && cvs.langIndex == 1 ? "NON" : "   NO", 194, 380, 0);
                }
                break;
            case 0:
                {
                    // logo images are created lazily and any entry that is null is loaded again,
                    // so the array may be emptied while in another state and this state still
                    // draws
                    if (cvs.logoImages == null) {
                        cvs.logoImages = new Image[2];
                    }
                    for (int i = 0; i < 2; i++) {
                        if (cvs.logoImages[i] == null) {
                            cvs.logoImages[i] = loadImage("/logo" + i + ".png");
                        }
                    }
                    // the screen is cleared first because each intro frame below draws only the
                    // pieces it needs
                    cvs.clearScreenWhite();
                    cvs.screenFrame++;
                    // screenFrame stops at 41, so once the intro reaches frame 36 the title screen
                    // with the blinking prompt stays on every frame
                    if (cvs.screenFrame >= 41) {
                        cvs.screenFrame = 41;
                    }
                    switch (cvs.screenFrame) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            {
                                int step = cvs.screenFrame;
                                int slideX = 0;
                                // the first image slides in from the right and slows down; steps
                                // are 57, 56, 14, 15, 14, 14 px from 186 to 16
                                switch (step) {
                                    case 1:
                                        slideX = 186;
                                        break;
                                    case 2:
                                        slideX = 129;
                                        break;
                                    case 3:
                                        slideX = 73;
                                        break;
                                    case 4:
                                        slideX = 59;
                                        break;
                                    case 5:
                                        slideX = 44;
                                        break;
                                    case 6:
                                        slideX = 30;
                                        break;
                                    case 7:
                                        slideX = 16;
                                        break;
                                    default:
                                        break;
                                }
                                cvs.paintOutlinedImage(cvs.introImages[0], slideX, 0);
                                break;
                            }
                        case 8:
                            cvs.paintOutlinedImage(cvs.introImages[1], 11, 0);
                            break;
                        case 9:
                            cvs.paintOutlinedImage(cvs.introImages[1], 10, 0);
                            cvs.paintOutlinedImage(cvs.introImages[2], -distance(cvs.introImages[2].getWidth(), 7), 164);
                            break;
                        case 10:
                            cvs.paintOutlinedImage(cvs.introImages[1], 7, 0);
                            cvs.paintOutlinedImage(cvs.introImages[2], -distance(cvs.introImages[2].getWidth(), 63), 164);
                            break;
                        case 11:
                            cvs.paintOutlinedImage(cvs.introImages[1], 5, 0);
                            cvs.paintOutlinedImage(cvs.introImages[2], -distance(cvs.introImages[2].getWidth(), 119), 164);
                            break;
                        case 12:
                            cvs.paintOutlinedImage(cvs.introImages[1], 2, 0);
                            cvs.paintOutlinedImage(cvs.introImages[2], -distance(cvs.introImages[2].getWidth(), 175), 164);
                            break;
                        case 13:
                            cvs.paintOutlinedImage(cvs.introImages[1], -distance(cvs.introImages[1].getWidth(), 223), 0);
                            cvs.paintOutlinedImage(cvs.introImages[2], 29, 164);
                            break;
                        case 14:
                            cvs.paintOutlinedImage(cvs.introImages[1], -distance(cvs.introImages[1].getWidth(), 223), 0);
                            cvs.paintOutlinedImage(cvs.introImages[2], 31, 164);
                            break;
                        case 15:
                            cvs.paintOutlinedImage(cvs.introImages[1], -distance(cvs.introImages[1].getWidth(), 223), 0);
                            cvs.paintOutlinedImage(cvs.introImages[3], 33, 164);
                            break;
                        case 16:
                            cvs.paintOutlinedImage(cvs.introImages[1], -distance(cvs.introImages[1].getWidth(), 221), 0);
                            cvs.paintOutlinedImage(cvs.introImages[3], 35, 164);
                            cvs.paintOutlinedImage(cvs.introImages[4], 167, 88);
                            break;
                        case 17:
                            cvs.paintOutlinedImage(cvs.introImages[1], -distance(cvs.introImages[1].getWidth(), 219), 0);
                            cvs.paintOutlinedImage(cvs.introImages[3], 34, 164);
                            cvs.paintOutlinedImage(cvs.introImages[4], 97, 88);
                            break;
                        case 18:
                            cvs.paintOutlinedImage(cvs.introImages[1], -distance(cvs.introImages[1].getWidth(), 217), -15);
                            cvs.paintOutlinedImage(cvs.introImages[3], 45, 179);
                            cvs.paintOutlinedImage(cvs.introImages[4], 7, 88);
                            break;
                        case 19:
                            cvs.paintOutlinedImage(cvs.introImages[1], -distance(cvs.introImages[1].getWidth(), 217), -30);
                            cvs.paintOutlinedImage(cvs.introImages[3], 45, 194);
                            cvs.paintOutlinedImage(cvs.introImages[4], 0, 88);
                            break;
                        case 20:
                            cvs.paintOutlinedImage(cvs.introImages[1], -distance(cvs.introImages[1].getWidth(), 217), -45);
                            cvs.paintOutlinedImage(cvs.introImages[3], 45, 209);
                            cvs.paintOutlinedImage(cvs.introImages[4], -(cvs.introImages[4].getWidth() - 231), 88);
                            break;
                        case 21:
                            cvs.paintOutlinedImage(cvs.introImages[1], -distance(cvs.introImages[1].getWidth(), 217), -60);
                            cvs.paintOutlinedImage(cvs.introImages[3], 45, 224);
                            cvs.paintOutlinedImage(cvs.introImages[4], -distance(cvs.introImages[4].getWidth(), 225), 88);
                            break;
                        case 22:
                            cvs.paintOutlinedImage(cvs.introImages[1], -distance(cvs.introImages[1].getWidth(), 217), -75);
                            cvs.paintOutlinedImage(cvs.introImages[3], 45, 239);
                            cvs.paintOutlinedImage(cvs.introImages[4], -distance(cvs.introImages[4].getWidth(), 152), 88);
                            break;
                        case 23:
                            cvs.paintOutlinedImage(cvs.introImages[1], -distance(cvs.introImages[1].getWidth(), 217), -distance(cvs.introImages[1].getHeight(), 1));
                            cvs.paintOutlinedImage(cvs.introImages[3], 45, 305);
                            cvs.paintOutlinedImage(cvs.introImages[4], -distance(cvs.introImages[4].getWidth(), 83), 107);
                            break;
                        case 25:
                            // introImages[6] moves diagonally from (-120, 120) to the origin over
                            // three frames
                            cvs.drawImageTopLeft(cvs.introImages[6], -120, 120);
                            break;
                        case 26:
                            cvs.drawImageTopLeft(cvs.introImages[6], -80, 80);
                            break;
                        case 27:
                            cvs.drawImageTopLeft(cvs.introImages[6], 0, 0);
                            break;
                        case 28:
                            cvs.drawImageTopLeft(cvs.introImages[6], 0, 0);
                            // introImages[5] starts 200 px left and 200 px below its resting place
                            // in the bottom-right corner and closes in by 50 px a frame, arriving
                            // at frame 32
                            cvs.drawImageTopLeft(cvs.introImages[5], cvs.screenWidth - cvs.introImages[5].getWidth() - 200,
                                    cvs.screenHeight - cvs.introImages[5].getHeight() + 200);
                            break;
                        case 29:
                            cvs.drawImageTopLeft(cvs.introImages[6], 0, 0);
                            cvs.drawImageTopLeft(cvs.introImages[5], cvs.screenWidth - cvs.introImages[5].getWidth() - 150,
                                    cvs.screenHeight - cvs.introImages[5].getHeight() + 150);
                            break;
                        case 30:
                            cvs.drawImageTopLeft(cvs.introImages[6], 0, 0);
                            cvs.drawImageTopLeft(cvs.introImages[5], cvs.screenWidth - cvs.introImages[5].getWidth() - 100,
                                    cvs.screenHeight - cvs.introImages[5].getHeight() + 100);
                            break;
                        case 31:
                            cvs.drawImageTopLeft(cvs.introImages[6], 0, 0);
                            cvs.drawImageTopLeft(cvs.introImages[5], cvs.screenWidth - cvs.introImages[5].getWidth() - 50,
                                    cvs.screenHeight - cvs.introImages[5].getHeight() + 50);
                            break;
                        case 32:
                            cvs.drawImageTopLeft(cvs.introImages[6], 0, 0);
                            cvs.drawImageTopLeft(cvs.introImages[5], cvs.screenWidth - cvs.introImages[5].getWidth(), cvs.screenHeight - cvs.introImages[5].getHeight());
                            break;
                        case 33:
                            cvs.drawImageTopLeft(cvs.introImages[6], 0, 0);
                            cvs.drawImageTopLeft(cvs.introImages[5], cvs.screenWidth - cvs.introImages[5].getWidth(), cvs.screenHeight - cvs.introImages[5].getHeight());
                            if (!cvs.isExtendedLang()) {
                                cvs.drawImageTopLeft(cvs.introImages[7], 1, 121);
                            }
                            break;
                        case 34:
                            cvs.drawImageTopLeft(cvs.introImages[6], 0, 0);
                            cvs.drawImageTopLeft(cvs.introImages[5], cvs.screenWidth - cvs.introImages[5].getWidth(), cvs.screenHeight - cvs.introImages[5].getHeight());
                            if (!cvs.isExtendedLang()) {
                                cvs.drawImageTopLeft(cvs.introImages[7], 1, 121);
                            }
                            break;
                        case 35:
                            cvs.drawImageTopLeft(cvs.introImages[6], 0, 0);
                            cvs.drawImageTopLeft(cvs.introImages[5], cvs.screenWidth - cvs.introImages[5].getWidth(), cvs.screenHeight - cvs.introImages[5].getHeight());
                            if (!cvs.isExtendedLang()) {
                                cvs.drawImageTopLeft(cvs.introImages[7], 1, 121);
                            }
                            break;
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                            // title screen, drawn for frames 36-41 and kept while screenFrame stays
                            // at 41
                            cvs.g.drawImage(cvs.logoImages[1], 0, 0, 0);
                            if (!cvs.isExtendedLang()) {
                                cvs.drawImageTopLeft(cvs.introImages[7], 0, 121);
                                cvs.drawImageAnchored(cvs.introImages[8], 120, 131, 17);
                            } else {
                                cvs.drawImageTopLeft(cvs.logoImages[1], 1, 121);
                            }
                            cvs.drawImageTopLeft(cvs.introImages[7], 0, 281);
                            // blinkTick runs 0-10, so the prompt shows on 5 frames out of every
                            // 11
                            if (cvs.blinkTick < 5) {
                                cvs.drawImageAnchored(cvs.pressAnyKeyImages[0], 120, 300, 17);
                            }
                            // the small logo is kept 10 px from the right edge and 105 px above
                            // the bottom edge
                            cvs.drawImageTopLeft(cvs.logoImages[0], cvs.screenWidth - cvs.logoImages[0].getWidth() - 10,
                                    cvs.screenHeight - cvs.logoImages[0].getHeight() - 105);
                            break;
                        case 42:
                            cvs.drawImageTopLeft(cvs.introImages[6], 0, 0);
                            cvs.drawImageTopLeft(cvs.introImages[5], cvs.screenWidth - cvs.introImages[5].getWidth(), cvs.screenHeight - cvs.introImages[5].getHeight());
                            cvs.g.setColor(0);
                            cvs.g.fillRect(0, 120, cvs.screenWidth, 65);
                            break;
                        case 43:
                            cvs.drawImageTopLeft(cvs.introImages[6], 0, 0);
                            cvs.drawImageTopLeft(cvs.introImages[5], cvs.screenWidth - cvs.introImages[5].getWidth(), cvs.screenHeight - cvs.introImages[5].getHeight());
                            cvs.g.setColor(0);
                            cvs.g.fillRect(0, 106, cvs.screenWidth, 88);
                            break;
                        case 44:
                        case 45:
                            cvs.g.setColor(0);
                            cvs.g.fillRect(0, 0, cvs.screenWidth, cvs.screenHeight);
                            break;
                        case 47:
                            cvs.clearScreenBlack();
                            cvs.paintPanelFrame(200, 0);
                            break;
                        case 48:
                            cvs.clearScreenBlack();
                            cvs.paintPanelFrame(100, 0);
                            break;
                        case 49:
                            cvs.clearScreenBlack();
                            cvs.paintPanelFrame(0, 0);
                            cvs.drawImageTopLeft(cvs.topTitleImage, 0, 0);
                            break;
                        case 51:
                            cvs.clearScreenBlack();
                            cvs.paintBottomRight();
                            cvs.paintPanelFrame(0, 0);
                            cvs.drawImageTopLeft(cvs.topTitleImage, 0, 0);
                            break;
                        case 52:
                            cvs.clearScreenBlack();
                            cvs.paintBottomLeft();
                            cvs.paintBottomRight();
                            cvs.paintPanelFrame(0, 0);
                            cvs.drawImageTopLeft(cvs.topTitleImage, 0, 0);
                            break;
                        case 53:
                            cvs.paintMainMenu();
                            break;
                        default:
                            break;
                    }
                    break;
                }
            case 2:
                // logo and menu images are passed to clearImages on every frame this state is
                // drawn, before the main menu
                clearImages(cvs.logoImages);
                clearImages(cvs.skillImages);
                cvs.paintMainMenu();
                break;
            case 3:
                cvs.drawResumeMenu();
                break;
            case 4:
                {
                    // gameMode selects the page of this menu; page 0 offers play and back
                    switch (cvs.gameMode) {
                        case 0:
                            {
                                cvs.paintBackdrop();
                                cvs.drawImageTopLeft(cvs.topTitleImage, 0, 0);
                                // the bar y matches the text rows below: 211 for "play" at 212,
                                // 247 for "back" at 248
                                if (!cvs.choiceFlag) {
                                    cvs.drawMenuCursor(211);
                                } else {
                                    cvs.drawMenuCursor(247);
                                }
                                cvs.g.setFont(cvs.smallBoldFont);
                                cvs.g.setColor(16316671);
                                cvs.g.drawString(cvs.langIndex == 0 ? "PLAY NOW"
                                        : cvs.langIndex == 1 ? "JOUER MAINTENANT" : "JUGAR AHORA", 120, 212, 17);
                                cvs.drawImageAnchored(cvs.img_highscore, 120, 82, 17);
                                cvs.drawDigitRow(cvs.pnDigitImages, cvs.highScore, 101, 104, 3, 0);
                                cvs.g.drawString(cvs.langIndex == 0 ? "BACK" : cvs.langIndex == 1 ? "RETOUR" : "ATR\u00c1S", 120,
                                        248, 17);
                                break;
                            }
                        case 1:
                            cvs.paintTournament();
                            break;
                        case 2:
                            cvs.paintSkillGrid();
                            break;
                        default:
                            break;
                    }
                    break;
                }
            case 5:
                cvs.drawGame();
                break;
            case 6:
                {
                    // gameplay images are passed to clearImages on every frame of the pause
                    // screens
                    clearImages(cvs.eventLabelImages);
                    clearImages(cvs.eventIconImages);
                    clearImages(cvs.rn2DigitImages);
                    clearImages(cvs.rn3DigitImages);
                    clearImages(cvs.rn4DigitImages);
                    switch (cvs.gameMode) {
                        case 0:
                            cvs.paintQuickStartResult();
                            break;
                        case 1:
                            cvs.paintChallengeResult();
                            break;
                        default:
                            break;
                    }
                    break;
                }
            case 7:
                // the transition is drawn with the current frame before it advances, so the first
                // frame drawn is the value screenFrame had on entry
                cvs.paintEnding(cvs.screenFrame);
                cvs.screenFrame++;
                break;
            case 8:
                cvs.paintReplayMenu();
                break;
            case 9:
                cvs.paintItemShop();
                break;
            case 10:
                cvs.clearScreenBlack();
                cvs.drawImageTopLeft(cvs.gameOverImages[0], 8, 116);
                break;
            case 11:
                {
                    cvs.g.setColor(0);
                    cvs.g.fillRect(0, 0, cvs.screenWidth, cvs.screenHeight);
                    cvs.paintSideBars(0, 0);
                    cvs.paintSideBars(0, cvs.screenHeight - 90);
                    cvs.scrollImages(cvs.backdropImages[0], 0);
                    // careerGrade picks between two animations; 0 plays frames 0-2 once and then
                    // loops frames 3 and 4
                    if (cvs.careerGrade == 0) {
                        if (cvs.screenFrame < 3) {
                            // from screenFrame 3 on the index is screenFrame % 2 + 3: 3 -> 4, 4 -> 3,
                            // 5 -> 4 and so on
                            cvs.drawImageTopLeft(cvs.result1Images[cvs.screenFrame], 0, 90);
                        } else {
                            cvs.drawImageTopLeft(cvs.result1Images[cvs.screenFrame % 2 + 3], 0, 90);
                        }
                        cvs.drawImageTopLeft(cvs.result1Images[5], 87, 2);
                        cvs.drawNextRow(260);
                    } else {
                        cvs.drawImageTopLeft(cvs.result0Images[cvs.screenFrame % 2], 0, 90);
                        cvs.drawImageTopLeft(cvs.result0Images[2], 77, 1);
                        cvs.drawNextRow(260);
                    }
                    // screenFrame is also used by states 0 and 7, so it must be 0 on entering this
                    // state for frames 0-2 to show
                    cvs.screenFrame++;
                    break;
                }
            case 12:
                {
                    cvs.paintBackdrop();
                    cvs.drawImageTopLeft(cvs.cardImage, 2, 0);
                    cvs.g.setFont(cvs.smallBoldFont);
                    cvs.g.setColor(16316671);
                    cvs.g.drawString(cvs.langIndex == 0 ? "WINS" : cvs.langIndex == 1 ? "VICTOIRES" : "VICTORIAS", 45, 82, 20);
                    cvs.drawDigitRow(cvs.numberImages, cvs.winCount, 170, 83, 3, 0);
                    cvs.g.drawString(cvs.langIndex == 0 ? "PLAY" : cvs.langIndex == 1 ? "JOUER" : "JUGAR", 45, 117, 20);
                    cvs.drawDigitRow(cvs.numberImages, cvs.playCount, 140, 118, 5, 0);
                    cvs.g.drawString(cvs.langIndex == 0 ? "TOTAL" : cvs.langIndex == 1 ? "SCORE" : "PUNT.", 45, 157, 20);
                    Graphics g = cvs.g;
                    // second line of the total label; the word order differs per language, "TOTAL
                    // SCORE" in English and "SCORE TOTAL" in French
                    String s;
                    if (cvs.langIndex == 0) {
                        s = "SCORE";
                    } else {
                        byte lang = cvs.langIndex;
                        s = "TOTAL";
                    }
                    g.drawString(s, 45, 171, 20);
                    cvs.drawDigitRow(cvs.numberImages, cvs.totalScore, 125, 165, 6, 0);
                    cvs.g.drawString(cvs.langIndex == 0 ? "HIGH" : cvs.langIndex == 1 ? "MEILLEUR" : "PUNT.", 45, 190, 20);
                    cvs.g.drawString(cvs.langIndex == 0 ? "SCORE" : cvs.langIndex == 1 ? "SCORE" : "ALTA", 45, 204, 20);
                    cvs.drawDigitRow(cvs.numberImages, cvs.highScore, 125, 198, 6, 0);
                    cvs.drawMenuCursor(272);
                    cvs.drawReturnRow(59);
                    break;
                }
            case 14:
                {
                    cvs.paintBackdrop();
                    cvs.drawImageTopLeft(cvs.topTitleImage, 0, 0);
                    // optionRow 0-3 moves the bar over sound, vibration, reset and the row at y
                    // 248
                    switch (cvs.optionRow) {
                        case 0:
                            cvs.drawMenuCursor(112);
                            break;
                        case 1:
                            cvs.drawMenuCursor(147);
                            break;
                        case 2:
                            if (!cvs.inPauseMenu) {
                                if (!cvs.confirmDialog) {
                                    cvs.drawMenuCursor(182);
                                    break;
                                }
                                // during reset confirmation a short highlight is built from two 33
                                // px slices of cursorImages[0]: its first 33 columns and
                                // columns 167-199, placed side by side under YES (73-139) or NO
                                // (153-219)
                                if (cvs.choiceHighlight[0]) {
                                    cvs.g.setClip(73, 214, 33, cvs.cursorImages[0].getHeight());
                                    cvs.drawImageTopLeft(cvs.cursorImages[0], 73, 214);
                                    cvs.g.setClip(106, 214, 33, cvs.cursorImages[0].getHeight());
                                    // drawn at x -61 so that image column 167 lands on the clip at
                                    // x 106; the NO side uses 186 - 19 = 167 the same way
                                    cvs.drawImageTopLeft(cvs.cursorImages[0], -61, 214);
                                } else {
                                    cvs.g.setClip(153, 214, 33, cvs.cursorImages[0].getHeight());
                                    cvs.drawImageTopLeft(cvs.cursorImages[0], 153, 214);
                                    cvs.g.setClip(186, 214, 33, cvs.cursorImages[0].getHeight());
                                    cvs.drawImageTopLeft(cvs.cursorImages[0], 19, 214);
                                }
                                // the clip must be reset here or every later draw this frame would
                                // stay limited to the last 33 px slice
                                cvs.g.setClip(0, 0, cvs.screenWidth, cvs.screenHeight);
                            }
                            break;
                        case 3:
                            cvs.drawMenuCursor(248);
                            break;
                        default:
                            break;
                    }
                    cvs.g.setFont(cvs.smallBoldFont);
                    cvs.g.setColor(16316671);
                    if (cvs.langIndex == 0) {
                        cvs.g.drawString("SOUND", 82, 112, 17);
                        cvs.g.drawString("VIBRATION", 82, 147, 17);
                        cvs.g.drawString("RESET DATA", 82, 182, 17);
                    } else if (cvs.langIndex == 1) {
                        cvs.g.drawString("SON", 82, 112, 17);
                        cvs.g.drawString("VIBRATION", 82, 147, 17);
                        cvs.g.drawString("R\u00c9INITIALISER", 82, 182, 17);
                    } else {
                        cvs.g.drawString("SONIDO", 82, 112, 17);
                        cvs.g.drawString("VIBRACIONES", 82, 147, 17);
                        cvs.g.drawString("RESTABLECER ", 82, 182, 17);
                    }
                    // nothing is marked when the options are locked; the mark is grey only when
                    // optionsHighlight[2] is set and no reset is being confirmed, otherwise white
                    if (!cvs.inPauseMenu) {
                        if (!cvs.confirmDialog) {
                            if (cvs.optionsHighlight[2]) {
                                cvs.paintTriangleMark(73, 73, 85);
                            } else {
                                cvs.paintTriangleMark(255, 255, 255);
                            }
                        } else {
                            cvs.paintTriangleMark(255, 255, 255);
                        }
                    }
                    // checkImages[0] shows "on" and checkImages[1] shows "off"; vibration sits
                    // at y 151, sound at y 114
                    if (cvs.vibrationOn) {
                        cvs.drawImageTopLeft(cvs.checkImages[0], 176, 151);
                    } else {
                        cvs.drawImageTopLeft(cvs.checkImages[1], 176, 151);
                    }
                    if (cvs.hasMusic) {
                        cvs.drawImageTopLeft(cvs.checkImages[0], 176, 114);
                    } else {
                        cvs.drawImageTopLeft(cvs.checkImages[1], 176, 114);
                    }
                    if (cvs.confirmDialog) {
                        cvs.g.setFont(cvs.smallBoldFont);
                        cvs.g.setColor(16316671);
                        if (cvs.langIndex == 0) {
                            cvs.g.drawString("YES", 110, 217, 17);
                            cvs.g.drawString("NO", 192, 217, 17);
                        } else if (cvs.langIndex == 1) {
                            cvs.g.drawString("OUI", 110, 217, 17);
                            cvs.g.drawString("NON", 192, 217, 17);
                        } else {
                            cvs.g.drawString("S\u00cd", 110, 217, 17);
                            cvs.g.drawString("NO", 192, 217, 17);
                        }
                        // short grey slash drawn between the YES and NO labels
                        cvs.g.setColor(73, 73, 85);
                        cvs.g.drawLine(142, 234, 145, 220);
                    }
                    cvs.drawReturnRow(35);
                    break;
                }
            case 15:
                {
                    cvs.paintBackdrop();
                    cvs.drawImageTopLeft(cvs.topTitleImage, 0, 0);
                    cvs.g.setColor(0);
                    cvs.g.fillRect(29, 69, 71, 217);
                    cvs.g.setColor(16777215);
                    // helpView 0 shows the help list with helpTopic as the bar position; any
                    // other view shows the page chosen by helpTopic
                    if (cvs.helpView == 0) {
                        clearImages(cvs.skillImages);
                        switch (cvs.helpTopic) {
                            case 0:
                                cvs.drawMenuCursor(109);
                                break;
                            case 1:
                                cvs.drawMenuCursor(144);
                                break;
                            case 2:
                                cvs.drawMenuCursor(179);
                                break;
                            case 3:
                                cvs.drawMenuCursor(214);
                                break;
                            case 4:
                                cvs.drawMenuCursor(249);
                                break;
                            default:
                                break;
                        }
                        cvs.g.setFont(cvs.smallBoldFont);
                        cvs.g.setColor(16316671);
                        cvs.g.drawString(cvs.langIndex == 0 ? "GAME PLAY" : cvs.langIndex == 1 ? "JOUER" : "JUGAR", 120, 109, 17);
                        cvs.g.drawString(cvs.langIndex == 0 ? "CONTROLS" : cvs.langIndex == 1 ? "COMMANDES" : "CONTROLES", 120,
                                144, 17);
                        cvs.g.drawString(cvs.langIndex == 0 ? "SKILL MANUAL"
                                : cvs.langIndex == 1 ? "MANUEL DES TRICKS" : "HABILIDAD MANUAL", 120, 179, 17);
                        cvs.g.drawString(cvs.langIndex == 0 ? "ABOUT" : cvs.langIndex == 1 ? "\u00c0 PROPOS" : "ACERCA DE", 120,
                                214, 17);
                        cvs.drawReturnRow(35);
                        break;
                    }
                    switch (cvs.helpTopic) {
                        case 0:
                            cvs.drawImageAnchored(cvs.helpPageImage, 129, 90, 17);
                            cvs.drawMenuCursor(312);
                            cvs.drawReturnRow(100);
                            break;
                        case 1:
                            cvs.drawImageAnchored(cvs.helpPageImage, 129, 90, 17);
                            // page counter of the form n / 5, where n is helpPage + 1
                            cvs.drawDigitRow(cvs.numberImages, cvs.helpPage + 1, 103, 277, 1, 0);
                            cvs.drawDigitRow(cvs.numberImages, 5, 127, 277, 1, 0);
                            cvs.g.setColor(16777215);
                            // three lines 1 px apart make a 3 px thick slash between the page
                            // number and the total
                            cvs.g.drawLine(117, 296, 124, 278);
                            cvs.g.drawLine(118, 296, 125, 278);
                            cvs.g.drawLine(119, 296, 126, 278);
                            cvs.drawArrows(85, 286, 150, 286);
                            cvs.drawMenuCursor(312);
                            cvs.drawReturnRow(100);
                            break;
                        case 2:
                            {
                                cvs.loadSkillData();
                                cvs.g.setFont(cvs.smallBoldFont);
                                cvs.g.setColor(16316671);
                                cvs.g.drawString(cvs.trickNames[cvs.helpPage], 129, 75, 17);
                                cvs.drawImageTopLeft(cvs.portraitImage, 40, 102);
                                if (cvs.langIndex == 9) {
                                    cvs.drawImageTopLeft(cvs.skillTableImage, 114, 146);
                                } else {
                                    cvs.drawImageTopLeft(cvs.skillTableImage, 40, 146);
                                }
                                int difficultyX = 0;
                                int scoreX = 0;
                                int airX = 0;
                                int comboX = 0;
                                int difficultyY = 0;
                                int scoreY = 0;
                                int airY = 0;
                                int comboY = 0;
                                // per-language offsets of each value inside the skill table,
                                // relative to the table's left edge at x 40 and top at y 146
                                switch (cvs.langIndex) {
                                    case 0:
                                    case 1:
                                        difficultyX = 84;
                                        difficultyY = 0;
                                        scoreX = 71;
                                        scoreY = 14;
                                        airX = 94;
                                        airY = 43;
                                        comboX = 93;
                                        comboY = 29;
                                        break;
                                    case 2:
                                        difficultyX = 111;
                                        difficultyY = 0;
                                        scoreX = 91;
                                        scoreY = 14;
                                        airX = 138;
                                        airY = 43;
                                        comboX = 80;
                                        comboY = 29;
                                        break;
                                    case 3:
                                        difficultyX = 126;
                                        difficultyY = 1;
                                        scoreX = 111;
                                        scoreY = 15;
                                        airX = 107;
                                        airY = 44;
                                        comboX = 93;
                                        comboY = 30;
                                        break;
                                    case 4:
                                        difficultyX = 114;
                                        difficultyY = 1;
                                        scoreX = 106;
                                        scoreY = 13;
                                        airX = 133;
                                        airY = 25;
                                        comboX = 111;
                                        comboY = 37;
                                        break;
                                    case 5:
                                        difficultyX = 104;
                                        difficultyY = 0;
                                        scoreX = 84;
                                        scoreY = 12;
                                        airX = 127;
                                        airY = 24;
                                        comboX = 111;
                                        comboY = 36;
                                        break;
                                    case 6:
                                        difficultyX = 76;
                                        difficultyY = 0;
                                        scoreX = 131;
                                        scoreY = 12;
                                        airX = 138;
                                        airY = 24;
                                        comboX = 80;
                                        comboY = 36;
                                        break;
                                    case 7:
                                    case 8:
                                    case 10:
                                        difficultyX = 48;
                                        difficultyY = 1;
                                        scoreX = 35;
                                        scoreY = 15;
                                        airX = 40;
                                        airY = 29;
                                        comboX = 40;
                                        comboY = 44;
                                        // languages 7, 8 and 10 end up at difficulty (53, 2),
                                        // score (39, 17), air (41, 34) and combo (41, 51)
                                        difficultyX += 5;
                                        difficultyY++;
                                        scoreX += 4;
                                        scoreY += 2;
                                        airX++;
                                        airY += 5;
                                        comboX++;
                                        comboY += 7;
                                        break;
                                    case 9:
                                        difficultyX = 56;
                                        difficultyY = 1;
                                        scoreX = 82;
                                        scoreY = 16;
                                        airX = 75;
                                        airY = 30;
                                        comboX = 20;
                                        comboY = 45;
                                        break;
                                    default:
                                        break;
                                }
                                // two-digit values shift slightly to the right
                                if (cvs.skillDifficulty[cvs.helpPage] > 9) {
                                    difficultyX += 3;
                                }
                                if (cvs.skillScore[cvs.helpPage] > 9) {
                                    scoreX += 3;
                                }
                                if (cvs.skillAirTime[cvs.helpPage] > 9) {
                                    airX += 3;
                                }
                                // difficulty and score are drawn for every language, with an extra
                                // x shift for French and for any language above 1
                                if (cvs.langIndex == 0) {
                                    cvs.drawTwoDigitNumber(cvs.skillDigitImages, cvs.skillDifficulty[cvs.helpPage], difficultyX + 40, difficultyY + 146);
                                } else if (cvs.langIndex == 1) {
                                    cvs.drawTwoDigitNumber(cvs.skillDigitImages, cvs.skillDifficulty[cvs.helpPage], difficultyX + 40 + 30, difficultyY + 146);
                                } else {
                                    cvs.drawTwoDigitNumber(cvs.skillDigitImages, cvs.skillDifficulty[cvs.helpPage], difficultyX + 40 + 10, difficultyY + 146);
                                }
                                if (cvs.langIndex == 0) {
                                    cvs.drawTwoDigitNumber(cvs.skillDigitImages, cvs.skillScore[cvs.helpPage], scoreX + 40 - 3, scoreY + 146);
                                } else if (cvs.langIndex == 1) {
                                    cvs.drawTwoDigitNumber(cvs.skillDigitImages, cvs.skillScore[cvs.helpPage], scoreX + 40 + 25, scoreY + 146);
                                } else {
                                    cvs.drawTwoDigitNumber(cvs.skillDigitImages, cvs.skillScore[cvs.helpPage], scoreX + 40 + 15, scoreY + 146 + 2);
                                }
                                // air time and combo are drawn only for languages 0, 1 and 2
                                if (cvs.langIndex == 0) {
                                    cvs.drawTwoDigitNumber(cvs.skillDigitImages, cvs.skillAirTime[cvs.helpPage], airX + 40, airY + 146);
                                } else if (cvs.langIndex == 1) {
                                    cvs.drawTwoDigitNumber(cvs.skillDigitImages, cvs.skillAirTime[cvs.helpPage], airX + 40 + 20, airY + 146);
                                } else if (cvs.langIndex == 2) {
                                    cvs.drawTwoDigitNumber(cvs.skillDigitImages, cvs.skillAirTime[cvs.helpPage], airX + 40 - 60, airY + 146);
                                }
                                if (cvs.langIndex == 0) {
                                    cvs.drawTrickCode(cvs.skillDigitImages, cvs.comboIndexTable[cvs.helpPage], comboX + 40, comboY + 146, true);
                                } else if (cvs.langIndex == 1) {
                                    cvs.drawTrickCode(cvs.skillDigitImages, cvs.comboIndexTable[cvs.helpPage], comboX + 40 + 30, comboY + 146, false);
                                } else if (cvs.langIndex == 2) {
                                    cvs.drawTrickCode(cvs.skillDigitImages, cvs.comboIndexTable[cvs.helpPage], comboX + 40 + 35, comboY + 146, false);
                                }
                                cvs.drawImageTopLeft(cvs.skillInfoImage, 40, 146 + cvs.skillTableImage.getHeight() + 10);
                                // the page number moves 15 px left for each extra digit, so page
                                // 12 starts at x 88 instead of 103 when digitCount gives 2
                                cvs.drawDigitRow(cvs.numberImages, cvs.helpPage + 1, 103 - 15 * (digitCount(cvs.helpPage + 1) - 1), 282, digitCount(cvs.helpPage + 1), 0);
                                // the skill manual always shows 28 as its page total
                                cvs.drawDigitRow(cvs.numberImages, 28, 127, 282, 2, 0);
                                cvs.g.setColor(16777215);
                                cvs.g.drawLine(117, 301, 124, 283);
                                cvs.g.drawLine(118, 301, 125, 283);
                                cvs.g.drawLine(119, 301, 126, 283);
                                cvs.drawArrows(75, 291, 160, 291);
                                cvs.drawMenuCursor(312);
                                cvs.drawReturnRow(100);
                                break;
                            }
                        case 3:
                            cvs.g.setFont(cvs.smallBoldFont);
                            cvs.g.setColor(16316671);
                            cvs.g.drawString("Extreme Skateboard", 120, 74, 17);
                            cvs.g.drawString("Developer:Orbit", 120, 109, 17);
                            cvs.g.drawString("E-mail:support@orbitgames.example", 120, 144, 17);
                            cvs.g.drawString("homepage:", 120, 179, 17);
                            cvs.g.drawString("www.orbitgames.example", 120, 214, 17);
                            cvs.g.drawString("Ver: 1.0.0", 120, 249, 17);
                            cvs.drawMenuCursor(312);
                            cvs.drawReturnRow(100);
                            break;
                        default:
                            break;
                    }
                    break;
                }
            case 17:
                {
                    // in-game menu: pauseLastRow + 1 rows 35 px apart from y 109 with the bar on
                    // pauseCursor; modes 1 and 2 put the schedule row first, the return row (resume)
                    // is last
                    cvs.paintBackdrop();
                    cvs.drawImageTopLeft(cvs.modeTitleImage, 2, 0);
                    cvs.drawMenuCursor(109 + 35 * cvs.pauseCursor);
                    int y = 109;
                    if (cvs.gameMode != 0) {
                        cvs.drawImageAnchored(cvs.scheduleStrImages[0], 120, y, 17);
                        y += 35;
                    }
                    cvs.g.setFont(cvs.smallBoldFont);
                    cvs.g.setColor(16316671);
                    cvs.g.drawString(cvs.langIndex == 0 ? "ARCHIVE" : cvs.langIndex == 1 ? "ARCHIVE" : "ARCHIVO", 120, y, 17);
                    cvs.g.drawString(cvs.langIndex == 0 ? "OPTIONS" : cvs.langIndex == 1 ? "OPTIONS" : "OPCI\u00d3N", 120, y + 35, 17);
                    cvs.g.drawString(cvs.langIndex == 0 ? "HELP" : cvs.langIndex == 1 ? "AIDE" : "AYUDA", 120, y + 70, 17);
                    cvs.drawImageAnchored(cvs.mainStrImages[0], 120, y + 105, 17);
                    cvs.drawImageAnchored(cvs.returnStrImages[0], 120, y + 140, 17);
                    break;
                }
            case 18:
                cvs.drawTutorialScreen();
                break;
            case 19:
                // gmgEnabled must be set before this state is drawn; only the exact string "true"
                // shows the screen, any other value leaves it blank
                if (gmgEnabled.equals("true")) {
                    cvs.g.setFont(cvs.smallBoldFont);
                    cvs.g.setColor(0);
                    cvs.paintBackdrop();
                    cvs.drawImageTopLeft(cvs.gmgTitleImage, 2, 0);
                    switch (gmgPage) {
                        case 0:
                            cvs.g.setColor(16777215);
                            // the cursor is drawn 3 px above gmgCursorY, which holds the y of the
                            // chosen row
                            cvs.g.drawImage(cvs.rowCursorImage, 20, gmgCursorY - 3, 0);
                            cvs.g.drawImage(cvs.gmgArrowLeft, 15, 160, 0);
                            cvs.g.drawImage(cvs.gmgArrowRight, 210, 160, 0);
                            // gmgEntry indexes gmgImages and all three description arrays, so each
                            // must have at least gmgEntry + 1 entries
                            cvs.g.drawImage(cvs.gmgImages[gmgEntry], 45, 70, 0);
                            // long descriptions are split over two lines
                            if (cvs.langIndex == 0) {
                                cvs.str_len = gmg_srtEN[gmgEntry].length();
                                // English text longer than 21 characters breaks after character
                                // 22, e.g. 30 characters give lines of 22 and 8; French breaks
                                // after 26 and Spanish after 25
                                if (cvs.str_len > 21) {
                                    cvs.g.drawString(gmg_srtEN[gmgEntry].substring(0, 22), 30, 250, 20);
                                    cvs.g.drawString(gmg_srtEN[gmgEntry].substring(22, cvs.str_len), 30, 270, 20);
                                } else {
                                    cvs.g.drawString(gmg_srtEN[gmgEntry], 30, 250, 20);
                                }
                            } else if (cvs.langIndex == 1) {
                                cvs.str_len = gmg_srtFR[gmgEntry].length();
                                if (cvs.str_len > 25) {
                                    cvs.g.drawString(gmg_srtFR[gmgEntry].substring(0, 26), 30, 250, 20);
                                    cvs.g.drawString(gmg_srtFR[gmgEntry].substring(26, cvs.str_len), 30, 270, 20);
                                } else {
                                    cvs.g.drawString(gmg_srtFR[gmgEntry], 30, 250, 20);
                                }
                            } else {
                                cvs.str_len = gmg_srtES[gmgEntry].length();
                                if (cvs.str_len > 24) {
                                    cvs.g.drawString(gmg_srtES[gmgEntry].substring(0, 25), 30, 250, 20);
                                    cvs.g.drawString(gmg_srtES[gmgEntry].substring(25, cvs.str_len), 30, 270, 20);
                                } else {
                                    cvs.g.drawString(gmg_srtES[gmgEntry], 30, 250, 20);
                                }
                            }
                            cvs.g.drawString(cvs.langIndex == 0 ? "BUY" : cvs.langIndex == 1 ? "ACHETER" : "COMPRA", 125, 300, 17);
                            cvs.g.drawString(cvs.langIndex == 0 ? "BACK" : cvs.langIndex == 1 ? "RETOUR" : "ATR\u00c1S", 125, 330,
                                    17);
                            break;
                        case 1:
                            cvs.g.setColor(16777215);
                            cvs.g.drawString(cvs.langIndex == 0 ? "Go to www.orbitgames.example to get "
                                    : cvs.langIndex == 1 ? "Aller \u00e0 la www.orbitgames.example pour " : "Ir al www.orbitgames.example para", 120,
                                    120, 17);
                            cvs.g.drawString(cvs.langIndex == 0 ? "more Orbit games for "
                                    : cvs.langIndex == 1 ? "obtenir plus des jeux Orbit" : "conseguir m\u00e1s juegos de", 120,
                                    140, 17);
                            cvs.g.drawString(cvs.langIndex == 0 ? "your phone!"
                                    : cvs.langIndex == 1 ? "pour votre t\u00e9l\u00e9phone!" : "la Orbit para su tel\u00e9fono!",
                                    120, 160, 17);
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
        // clears a 3 px band starting at screenHeight; the clip is restored right after so the
        // overlay and softkey bar are drawn in full
        this.g.setColor(0);
        this.g.setClip(0, screenHeight, screenWidth, 3);
        this.g.fillRect(0, screenHeight, screenWidth, 3);
        this.g.setClip(0, 0, screenWidth, screenHeight);
        // && binds tighter than ||, so the overlay is always drawn in state 5 but in state 18 only
        // while tutorialStep is not 0
        if (state == 5 || state == STATE_TUTORIAL && tutorialStep != 0) {
            paintStatusPanel();
        }
        // every state except the splash gets the softkey bar at y 370, drawn last so it stays on
        // top
        if (state != -2) {
            this.g.drawImage(keyImages[1], 0, 370, 0);
        }
    }

    /**
     * State 5's frame, by play sub-state.
     */
    private void drawGame() {
        switch (roundState) {
            case 0:
                // setRoundState(0) starts a one-second timer for the ready screen: ready_0, then
                // ready_1 from the second tick, and the round starts on the third.
                if (hasElapsed(3)) {
                    updateByState();
                    break;
                }
                updateRelative();
                g.setClip(0, 0, screenWidth, screenHeight);
                drawRamp();
                drawKeypadAndSkater();
                renderBackground();
                paintGameHud();
                break;
            case 1:
            case 3:
                // While an interruption holds the round (hidenoty, until OK) it is drawn as it
                // stands.
                if (hidenoty) {
                    drawScene();
                    paintGameHud();
                    break;
                }
                updateByState();
                // The round ends after 90 timer ticks; a skater still in the air (sub-state 3,
                // keys off) lands first. Practice (game mode 2) has no timer and no time-up.
                if (hasElapsed(90) && !isSkillPractice()) {
                    if (isAirborne()) {
                        if (roundState != 3) {
                            setRoundState((byte) 3);
                        }
                    } else {
                        setRoundState((byte) 2);
                    }
                }
                break;
            case 2:
                updateByState();
                // After the time-out film, three more ticks hold the picture, then the record
                // is saved and the result list opens.
                if (timeOutFilmFrame == 5 && hasElapsed(93)) {
                    stopTimer();
                    saveProgress();
                    mode = 0;
                    setRoundState((byte) 6);
                }
                break;
            case 4:
                // equipment card: one row for each category with an item equipped
                paintBackdrop();
                drawImageTopLeft(itemStrImages[0], 2, 0);
                for (int i = 0; i < 3; i++) {
                    g.setColor(16777215);
                    g.drawRect(28, 80 + i * 70, 201, 60);
                    if (ownedItems[i] == -1) {
                        continue;
                    }
                    Image icon = i == 0 ? helmetItemImages[ownedItems[i]]
                            : i == 1 ? boardItemImages[ownedItems[i]] : padSetItemImages[ownedItems[i]];
                    g.drawRect(34, 96 + i * 70, 28, 28);
                    if (icon != null) {
                        drawImageTopLeft(icon, 35 + (26 - icon.getWidth()) / 2, 97 + i * 70 + (26 - icon.getHeight()) / 2);
                    }
                    drawImageAnchored(itemNameImages[i * 4 + ownedItems[i]], 145, 84 + i * 70, 17);
                    drawImageAnchored(itemFuncImages[i * 4 + ownedItems[i]], 145, 108 + i * 70, 17);
                }
                drawImageTopLeft(coinStrImages[0], 34, 292);
                drawDigitRow(numberImages, coins, 130, 290, 5, 0);
                drawMenuCursor(320);
                g.setFont(smallBoldFont);
                g.setColor(16777215);
                g.drawString(langIndex == 0 ? "NEXT" : langIndex == 1 ? "SUIVANT" : "SIGUIENTE", 120, 320, 17);
                break;
            case 5:
                // task time while inTaskTime is set, free time after it
                paintBackdrop();
                if (inTaskTime) {
                    drawImageAnchored(taskTimeImage, 120, 150, 17);
                } else {
                    drawImageAnchored(freeTimeImage, 120, 150, 17);
                }
                drawMenuCursor(266);
                g.setFont(smallBoldFont);
                g.setColor(16777215);
                g.drawString(langIndex == 0 ? "NEXT" : langIndex == 1 ? "SUIVANT" : "SIGUIENTE", 120, 266, 17);
                break;
            case 6:
                // the round's events, seven rows from eventListTop: kind, points and trick
                paintBackdrop();
                drawImageTopLeft(upResultImage, 2, 0);
                drawListPanel();
                loadSkillData();
                g.setFont(smallBoldFont);
                for (int i = 0; i < 7 && eventWindow[i][0] != -1; i++) {
                    int y = 77 + i * 25;
                    int kind = eventWindow[i][0];
                    if (kind >= 90) {
                        continue;
                    }
                    drawImageTopLeft(eventIconImages[kind], 34, y + 4);
                    if (eventWindow[i][2] >= 0) {
                        g.setColor(16777215);
                        g.drawString(trickNames[nameIndexTable[eventWindow[i][2]]], 58, y + 6, 20);
                    } else if (kind >= 4) {
                        drawImageTopLeft(eventLabelImages[kind - 4], 58, y + 4);
                    }
                    // gains in rn2, losses in rn3, nothing in rn4
                    if (eventWindow[i][1] > 0) {
                        drawDigitRow(rn2DigitImages, eventWindow[i][1], 180, y + 7, 2, 4);
                    } else if (eventWindow[i][1] < 0) {
                        drawDigitRow(rn3DigitImages, -eventWindow[i][1], 180, y + 7, 2, 4);
                    } else {
                        drawDigitRow(rn4DigitImages, 0, 180, y + 7, 2, 4);
                    }
                }
                if (eventListSize > 7) {
                    drawImageTopLeft(cursorImages[0], 205, 96 + 120 * eventListTop / (eventListSize - 7));
                }
                switch (gameMode) {
                    case 0:
                        drawImageTopLeft(lastScoreImage, 38, 262);
                        break;
                    case 1:
                        if (inTaskTime) {
                            drawImageTopLeft(taskScoreImage, 38, 262);
                        } else {
                            drawImageTopLeft(sumScoreImage, 36, 262);
                            drawImageTopLeft(goalScoreImg, 37, 290);
                            drawDigitRow(numberImages, halfTargetScores[countCleared()][levelIndex] << 1, 177, 289, 3, 0);
                        }
                        break;
                    default:
                        break;
                }
                drawDigitRow(numberImages, score, 177, 263, 3, 0);
                drawMenuCursor(325);
                loadNextImage();
                drawImageAnchored(nextImages[0], 120, 326, 17);
                // keys wait until the list has been drawn twice
                if (mode < 2) {
                    mode++;
                }
                break;
            case 7:
                // the task tricks of the round, seven rows from taskListTop: icon, name and code
                paintBackdrop();
                drawImageTopLeft(upResultImage, 2, 0);
                drawListPanel();
                loadSkillData();
                g.setFont(smallBoldFont);
                g.setColor(16777215);
                for (int i = 0; i < 7 && askedTrickWindow[i] != -1; i++) {
                    int y = 77 + i * 25;
                    drawImageTopLeft(skillIconImages[0], 34, y + 4);
                    g.drawString(trickNames[nameIndexTable[askedTrickWindow[i]]], 58, y + 2, 20);
                    for (int j = 0; j < trickCodes[askedTrickWindow[i]].length; j++) {
                        drawDigitRow(rn2DigitImages, trickCodes[askedTrickWindow[i]][j], 58 + j * 9, y + 15, 1, 4);
                    }
                }
                if (chosenEnd > 7) {
                    drawImageTopLeft(cursorImages[0], 205, 96 + 120 * taskListTop / (chosenEnd - 7));
                }
                drawMenuCursor(325);
                g.drawString(langIndex == 0 ? "NEXT" : langIndex == 1 ? "SUIVANT" : "SIGUIENTE", 120, 325, 17);
                break;
            default:
                break;
        }
    }

    private void loadSettings() {
        musicSetting = (byte) recordStore.data[0];
        updateSoundFlag();
        if (recordStore.data[1] != 0) {
            vibrationOn = true;
        } else {
            vibrationOn = false;
        }
        // Any stored value other than 0, 1 or 2 keeps the current frameTime.
        switch (recordStore.data[2]) {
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
        loadProgress();
    }

    private void loadProgress() {
        if (recordStore.data[3] != 0) {
            careerSaved = true;
        } else {
            careerSaved = false;
        }
        // Slots 0 and 1 match only when they store 3. Slot 2 matches whatever it holds, so it is
        // cleared whenever neither earlier slot stores 3.
        for (int i = 0; i < ownedItems.length; i++) {
            int value = recordStore.data[i + 4];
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
                recordStore.data[i + 4] = -1;
                break;
            }
        }
        ownedItems[0] = recordStore.data[4];
        ownedItems[1] = recordStore.data[5];
        ownedItems[2] = recordStore.data[6];
        checkPadSet();
        // unlockedCount must not exceed clearedStages.length. resetClearedStages runs first so
        // flags from a previous load do not survive.
        int unlockedCount = recordStore.data[12];
        resetClearedStages();
        for (int i = 0; i < unlockedCount; i++) {
            clearedStages[i] = true;
        }
        winCount = recordStore.data[8];
        winStreak = recordStore.data[9];
        playCount = recordStore.data[10];
        recordSlot11 = recordStore.data[11];
        currentLevel = (byte) recordStore.data[13];
        levelIndex = currentLevel;
        totalScore = recordStore.data[14];
        highScore = recordStore.data[15];
        coins = recordStore.data[16];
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
        recordStore.data[0] = musicSetting;
        if (vibrationOn) {
            recordStore.data[1] = 1;
        } else {
            recordStore.data[1] = 0;
        }
        recordStore.DataSave(true);
    }

    private void saveData() {
        recordStore.DataSave(true);
    }

    private void saveItems() {
        // -1 stores an empty slot. The data is saved at once.
        recordStore.data[4] = ownedItems[0];
        recordStore.data[5] = ownedItems[1];
        recordStore.data[6] = ownedItems[2];
        recordStore.DataSave(true);
    }

    private void applyJudgement(int action) {
        scoreChange = 0;
        switch (action) {
            case 0:
                judgeCounts[0]++;
                addScore(gradePoints[0]);
                scoreChange = gradePoints[0];
                recordEvent(1, gradePoints[0], -1);
                break;
            case 1:
                judgeCounts[1]++;
                addScore(gradePoints[1]);
                scoreChange = gradePoints[1];
                recordEvent(1, gradePoints[1], -1);
                break;
            case 2:
                judgeCounts[2]++;
                addScore(gradePoints[2]);
                scoreChange = gradePoints[2];
                recordEvent(1, gradePoints[2], -1);
                break;
            case 4:
                recordEvent(5, -5, -1);
                deductPenalty(5);
                action = 3;
                vibrate(400);
                break;
            case 5:
                action = 7;
                break;
            case 6:
                judgeCounts[3]++;
                addScore(-gradePoints[3]);
                // scoreChange keeps the full negative value even when addScore floors score at 0.
                scoreChange = -gradePoints[3];
                recordEvent(5, -10, -1);
                action = 8;
                vibrate(400);
                break;
            case 7:
                recordEvent(6, -10, -1);
                deductPenalty(10);
                action = 3;
                vibrate(1000);
                break;
            case 8:
                recordEvent(9, -10, -1);
                deductPenalty(10);
                action = 3;
                vibrate(1000);
                break;
            case 9:
                recordEvent(8, -10, -1);
                deductPenalty(10);
                action = 3;
                vibrate(1000);
                break;
            case 10:
                if (itemTrick) {
                    // With an item trick, trickId 28 records an event but scores nothing.
                    if (trickId == 28) {
                        recordEvent(7, 0, -1);
                    } else {
                        judgeCounts[0]++;
                        addScore(gradePoints[0]);
                        // Integer division, so the trick share is truncated: a trickPointTable entry of 25
                        // with divisor 2 adds 12. divisor must not be 0, or this throws
                        // ArithmeticException.
                        scoreChange = gradePoints[0] + trickPointTable[trickId] / divisor;
                        recordEvent(7, gradePoints[0] + trickPointTable[trickId] / divisor, trickId);
                    }
                    action = 9;
                    break;
                }
                judgeCounts[0]++;
                addScore(gradePoints[0]);
                scoreChange = gradePoints[0] + trickPointTable[trickId] / divisor;
                action = 0;
                recordEvent(4, gradePoints[0] + trickPointTable[trickId] / divisor, trickId);
                break;
            case 11:
                if (itemTrick) {
                    if (trickId == 28) {
                        recordEvent(7, -1, -1);
                    } else {
                        judgeCounts[1]++;
                        addScore(gradePoints[1]);
                        scoreChange = gradePoints[1] + trickPointTable[trickId] / divisor;
                        recordEvent(7, gradePoints[1] + trickPointTable[trickId] / divisor, trickId);
                    }
                    action = 9;
                    break;
                }
                judgeCounts[1]++;
                addScore(gradePoints[1]);
                scoreChange = gradePoints[1] + trickPointTable[trickId] / divisor;
                action = 1;
                recordEvent(4, gradePoints[1] + trickPointTable[trickId] / divisor, trickId);
                break;
            case 12:
                if (itemTrick) {
                    if (trickId == 28) {
                        recordEvent(7, 0, -1);
                    } else {
                        judgeCounts[2]++;
                        addScore(gradePoints[2]);
                        scoreChange = gradePoints[2] + trickPointTable[trickId] / divisor;
                        recordEvent(7, gradePoints[2] + trickPointTable[trickId] / divisor, trickId);
                    }
                    action = 9;
                    break;
                }
                judgeCounts[2]++;
                addScore(gradePoints[2]);
                scoreChange = gradePoints[2] + trickPointTable[trickId] / divisor;
                action = 2;
                recordEvent(4, gradePoints[2] + trickPointTable[trickId] / divisor, trickId);
                break;
            case 13:
                recordEvent(3, -1, -1);
                deductPenalty(1);
                action = 3;
                vibrate(400);
                break;
            case 14:
                recordEvent(2, -1, -1);
                deductPenalty(1);
                action = 3;
                vibrate(400);
                break;
            case 15:
                recordEvent(7, 0, 0);
                action = 9;
                break;
            default:
                break;
        }
        judgeTimer = 5;
        // Stores the possibly remapped parameter. BAD cases set it to 3 before this, so the
        // shown action differs from the one applied. Every path also restarts judgeTimer at 5.
        this.judgeIndex = action;
    }

    private void changeSpeed(int amount) {
        if (speedLocked) {
            return;
        }
        // speedGauge is a byte, so it is clamped after every change. 18 + 5 becomes 20, and any
        // drop below 0 becomes 0. While speedLocked, nothing changes.
        speedGauge += amount;
        // speedGauge stays within 0..20
        if (amount >= 0) {
            if (speedGauge > 20) {
                speedGauge = 20;
                return;
            }
        } else if (speedGauge <= 0) {
            speedGauge = 0;
        }
    }

    private void addScore(int amount) {
        // Only the lower bound is enforced; score has no cap.
        score += amount;
        if (score < 0) {
            score = 0;
        }
    }

    private void judgeTiming(int type, int value) {
        // Type 1 maps value 5 to action 2, values 6 and 8 to action 1, and value 7 to action 0.
        // Other values do nothing.
        if (type == 1) {
            switch (value) {
                case 5:
                    applyJudgement(2);
                    return;
                case 6:
                case 8:
                    applyJudgement(1);
                    return;
                case 7:
                    applyJudgement(0);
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
            if (wrongDirection) {
                if (--value < 0) {
                    value = 0;
                } else if (value >= 2) {
                    value--;
                }
            }
            switch (value) {
                case 0:
                    applyJudgement(12);
                    break;
                case 1:
                    applyJudgement(11);
                    return;
                default:
                    applyJudgement(10);
                    return;
            }
        }
    }

    /**
     * Mode 2 records no events. A full list records no more: its last row stays -1, the end
     * marker of the result list.
     */
    private void recordEvent(int kind, int amount, int trick) {
        if (gameMode == 2 || eventCount == eventList.length - 1) {
            return;
        }
        eventList[eventCount][0] = kind;
        eventList[eventCount][1] = amount;
        eventList[eventCount][2] = trick;
        eventCount++;
    }

    private void recordJumpEnd() {
        // Records the two events in this order: kind 99, then kind 90.
        recordEvent(99, 0, 0);
        recordEvent(90, 0, 0);
    }

    private void checkPadSet() {
        // only the third slot counts as a complete slot
        int slot = -1;
        for (int i = 0; i < ownedItems.length; i++) {
            if (ownedItems[i] >= 0 && i == 2) {
                slot = i;
                break;
            }
        }
        if (slot != -1) {
            padSetOwned = true;
            padSetSlot = slot;
            return;
        }
        padSetOwned = false;
    }

    private boolean hasPadSet() {
        if (padSetOwned) {
            return true;
        }
        return false;
    }

    private void checkTrickCode() {
        if (isMatchMode()) {
            int matched = 0;
            // An entry of -1 means that position is not entered yet. The first entered position
            // that differs fails the match. Success needs every position of the sequence to be
            // equal.
            for (int i = 0; i < trickCodes[targetTrick].length; i++) {
                if (trickCodes[targetTrick][i] != enteredDigits[i] && enteredDigits[i] != -1) {
                    animIndex = 29 + airTimeBonus;
                    trickResult = 1;
                    return;
                }
                if (trickCodes[targetTrick][i] == enteredDigits[i]) {
                    matched++;
                    if (matched == trickCodes[targetTrick].length) {
                        // With airTimeBonus 5 and animIndex 14, the bonus is (34 - 14) / 10 = 2.
                        // Success and failure both restart animIndex at 29 + airTimeBonus.
                        inputTimeLeft = (29 + airTimeBonus - animIndex) / 10;
                        animIndex = 29 + airTimeBonus;
                        trickResult = 2;
                        trickId = (byte) targetTrick;
                        return;
                    }
                }
            }
            return;
        }
        for (int i = 0; i < codeMissed.length; i++) {
            codeMissed[i] = 0;
        }
        // entered must be at least as long as the longest pattern. A trickResult of 2 left from an
        // earlier call stops this scan after the first pattern.
        for (int p = 0; p < sideTrickCodes.length; p++) {
            int matched = 0;
            for (int i = 0; i < sideTrickCodes[p].length; i++) {
                if (enteredDigits[i] != -1 && codeMissed[p] == 0) {
                    if (sideTrickCodes[p][i] != enteredDigits[i]) {
                        codeMissed[p] = 1;
                        break;
                    }
                    matched++;
                    if (matched == sideTrickCodes[p].length) {
                        inputTimeLeft = (29 + airTimeBonus - animIndex) / 10;
                        animIndex = 29 + airTimeBonus;
                        trickResult = 2;
                        trickId = sideTrickIds[p];
                        break;
                    }
                }
            }
            if (trickResult == 2) {
                break;
            }
        }
        // every pattern mismatched: the input failed
        int misses = 0;
        for (int p = 0; p < sideTrickCodes.length; p++) {
            if (codeMissed[p] == 1) {
                misses++;
                if (misses == sideTrickCodes.length) {
                    trickResult = 1;
                    animIndex = 29 + airTimeBonus;
                }
            }
        }
    }

    private boolean isDone() {
        if (fallDone) {
            return true;
        }
        return false;
    }

    private void fallAtFrame(int value) {
        // When countdown reaches the given value, 3 marks the last round and leaves countdown as
        // is, while any other value resets countdown to 0. Both enter state 4 from phase 0. Until
        // then the position keeps tracking the target.
        if (animIndex == value) {
            if (value == 3) {
                keepAnimIndex = true;
            } else {
                animIndex = 0;
            }
            pendingPhase = 0;
            setPhase((byte) 4);
            return;
        }
        setPosition(rideAnchorX(), rideAnchorY());
    }

    private boolean usesFall0Frames() {
        if (fallVariant != 0 && fallVariant != 1 && fallVariant != 4 && fallVariant != 5) {
            return false;
        }
        return true;
    }

    private boolean isMatchMode() {
        // Match mode covers mode 2, mode 1 with challenge on, and scene 18.
        if (!isSkillPractice() && !isTaskRound() && state != STATE_TUTORIAL) {
            return false;
        }
        return true;
    }

    private boolean isSkillPractice() {
        if (gameMode == 2) {
            return true;
        }
        return false;
    }

    private boolean isTaskRound() {
        if (gameMode == 1 && inTaskTime) {
            return true;
        }
        return false;
    }

    private boolean trickFitsFacing(byte b, int index) {
        int code = sideOf(b);
        if (trickSides[index] == code) {
            return true;
        }
        return false;
    }

    private boolean isAirborne() {
        if (phase != 6 && phase != 7 && phase != 8) {
            return false;
        }
        return true;
    }

    private boolean hasElapsed(int amount) {
        if (elapsed >= amount) {
            return true;
        }
        return false;
    }

    private void checkOutOfSpeed() {
        if (speedGauge <= 0) {
            // Action 7 takes a 10-point penalty and vibrates for 1000 ms.
            applyJudgement(7);
        }
    }

    private void chooseFallPose(int side) {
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
        // pose stay unchanged. For example, side 1 with facingDir 2 and animIndex 4 gives pose 6.
        if (animIndex < 3) {
            pendingPhase = 4;
            fallVariant = (byte) (facingDir + nearOffset);
            return;
        }
        if (animIndex < 5) {
            pendingPhase = 4;
            fallVariant = (byte) (facingDir + farOffset);
        }
    }

    private void checkJumpTiming() {
        // Only a countdown of 5 to 8 is saved. Outside that range the lock flag and the saved
        // value keep their old state.
        if (animIndex >= 5 && animIndex <= 8) {
            timingHit = true;
            takeoffFrame = animIndex;
        }
    }

    private void checkDirection(byte b, byte b1) {
        if (b == b1) {
            wrongDirection = false;
            return;
        }
        wrongDirection = true;
    }

    private boolean isCompositeTrick() {
        // The composite trick ids are 7, 8 and 12 to 19.
        if (trickId != 7 && trickId != 8 && trickId != 12 && trickId != 13 && trickId != 14 && trickId != 15
                && trickId != 16 && trickId != 17 && trickId != 18 && trickId != 19) {
            return false;
        }
        return true;
    }

    private boolean hasAnyItem() {
        for (int i = 0; i < ownedItems.length; i++) {
            // -1 marks an empty slot.
            if (ownedItems[i] != -1) {
                return true;
            }
        }
        return false;
    }

    private void consumePadSet() {
        // Acts only when a complete slot is set, and saves right away so the cleared slot
        // persists.
        if (hasPadSet()) {
            padSetOwned = false;
            ownedItems[padSetSlot] = -1;
            saveItems();
        }
    }

    private void resetPosition() {
        setPosition(skaterX, skaterY);
        ballX = 0;
        ballY = 0;
        // With screenWidth 176 and skaterX 100, viewX is 100 - 88 + 26 = 38.
        viewX = skaterX - screenWidth / 2 + 26;
        viewY = skaterY - screenHeight / 2 + 52;
    }

    private void syncChoiceHighlight() {
        // Exactly one row stays highlighted: the first when choiceFlag is set, otherwise the second.
        if (choiceFlag) {
            choiceHighlight[0] = true;
            choiceHighlight[1] = false;
            choiceHighlight[2] = false;
            return;
        }
        choiceHighlight[0] = false;
        choiceHighlight[1] = true;
        choiceHighlight[2] = false;
    }

    private void resetRound() {
        timeOutFilmFrame = 0;
        elapsed = 0;
        facingDir = 2;
        setPhase((byte) -1);
        resetPosition();
        checkPadSet();
        if (ownedItems[0] != -1) {
            // Selection 0 gives 5 seconds and 1 or 2 give 10. Any other stored value keeps the
            // previous airTimeBonus.
            switch (ownedItems[0]) {
                case 0:
                    airTimeBonus = 5;
                    break;
                case 1:
                    airTimeBonus = 10;
                    break;
                case 2:
                    airTimeBonus = 10;
                    break;
                default:
                    break;
            }
        } else {
            airTimeBonus = 0;
        }
        if (ownedItems[1] != -1) {
            speedGauge = 10;
            // A selection other than 1 or 3 keeps drainInterval and speedLocked from the previous
            // game. Selection 3 starts at the speed cap of 20 and ignores all later changes.
            switch (ownedItems[1]) {
                case 1:
                    drainInterval = 10;
                    break;
                case 3:
                    speedLocked = true;
                    speedGauge = 20;
                    break;
                default:
                    break;
            }
        } else {
            drainInterval = 5;
            speedLocked = false;
            speedGauge = 10;
        }
        championshipWon = false;
        stageCleared = false;
        choiceFlag = false;
        wrongDirection = false;
        judgeTimer = 0;
        keepAnimIndex = false;
        playTicks = 0;
        timingHit = false;
        pendingPhase = 0;
        animIndex = -1;
        fallDone = false;
        // The score carries over only from play sub-state 5, the task round's into the free round.
        if (roundState != 5) {
            score = 0;
        }
        trickPoints = 0;
        // -1 marks an unused event field, and each event holds three fields: kind, amount and
        // trick.
        for (int i = 0; i < eventList.length; i++) {
            for (int j = 0; j < 3; j++) {
                eventList[i][j] = -1;
            }
        }
        eventCount = 0;
        for (int i = 0; i < askedTricks.length; i++) {
            askedTricks[i] = -1;
        }
        chosenCount = 0;
        eventListTop = 0;
        taskListTop = 0;
        for (int i = 0; i < judgeCounts.length; i++) {
            judgeCounts[i] = 0;
        }
        lastTrickId = -1;
        // Reset to 1 so the trick points are not divided by 0.
        divisor = 1;
        if (isSkillPractice()) {
            if (gridCell != 28 && gridCell != 29) {
                canJump = true;
                canTurn = false;
            } else {
                canJump = false;
                canTurn = true;
            }
            canTurn = true;
        } else {
            canJump = true;
            canTurn = true;
        }
        trickSucceeded = false;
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

  
	private void prepareTrick()
	{
		this.inputTick = 0;
		this.inputElapsed = 0;
		this.trickSucceeded = false;
		this.trickResult = 0;
		this.costD = 0;
		this.trickId = 0;
		// -1 marks a slot as empty.
		for (int i = 0; i < this.enteredDigits.length; i++)
			this.enteredDigits[i] = -1;
		if (isSkillPractice()) {
			this.targetTrick = this.gridCell;
		}
		else if (isTaskRound()) {
			this.overallLevel = ((countCleared() << 2) + this.currentLevel);
			// -1 marks an unused candidate, and the random pick rejects it.
			for (int i = 0; i < this.candidates.length; i++)
				this.candidates[i] = -1;
			// collect the entries whose cost lies in the range allowed for this level
			byte[] cost = { 2, 2, 2, 2, 4, 4, 4, 4, 4, 3, 3, 4, 4, 4, 8, 8, 6, 8, 8, 6, 10, 10, 10, 12, 12, 12, 14, 14 };
			byte[][] threshold = { { 0, 3 }, { 0, 4 }, { 0, 4 }, { 0, 6 }, { 0, 6 }, { 0, 8 }, { 0, 8 }, { 3, 10 }, { 3, 10 }, { 5, 12 }, { 5, 12 }, { 7, 14 }, { 7, 14 }, { 7, 14 }, { 7, 14 }, { 7, 14 } };
			int num = 0;
			for (int i = 0; i < cost.length; i++) {
				// overallLevel indexes the 16-row threshold table, so (countCleared() << 2) +
				// currentLevel must stay within 0..15; for example, 2 cleared at level 1 gives 9,
				// which allows costs 5 to 12.
				if ((cost[i] < threshold[this.overallLevel][0]) || (cost[i] > threshold[this.overallLevel][1]))
					continue;
				this.candidates[(num++)] = i;
				if (num >= this.candidates.length)
					break;
			}
			// pick one at random, giving up after 100 tries
			int shift = 0; 
			while (true) {
				int o = randomInt(num);
				// targetTrick receives the entry stored there; if all 101 attempts fail, targetTrick keeps its
				// previous value.
				if ((this.candidates[o] != -1) && (trickFitsFacing(this.facingDir, this.candidates[o]))) {
					this.targetTrick = this.candidates[o];
					int candidate = this.targetTrick;
					int idx = 0;
					// idx works as a found flag, so an id already in askedTricks is not added a
					// second time.
					for (int i = 0; i < this.chosenCount; ++i) {
						if (this.askedTricks[i] == candidate) {
							idx++;
							break;
						}
					}
					if (idx == 0) {
						this.askedTricks[this.chosenCount] = candidate;
						this.chosenCount+=1;
					}
					break;
				}if (shift == 100)
					break;
				shift++;
			}
		}
		// The byte written to phaseFrameCounts[7][0] is also the value rounded below; the rounding
		// assumes it is non-negative.
		byte seqValue = (this.phaseFrameCounts[7][0] = (byte)(30 + this.airTimeBonus));
		// round to the nearest ten
		int tmp;
		if (seqValue % 10 >= 5)
			tmp = seqValue / 10 + 1;
		else
			tmp = seqValue / 10;

		// Rounds the value to tens; for example, airTimeBonus 7 gives 37, rounded to 4, so inputCountdown
		// becomes 3.
		this.inputCountdown = (tmp - 1);
		resetScrollPositions();
	}

  /**
   * scrollStartX must be at least as long as scrollPositions.
   */
  private void resetScrollPositions()
	{
		for (int i = 0; i < this.scrollPositions.length; i++)
			this.scrollPositions[i] = this.scrollStartX[i];
	}

  private void resetClearedStages()
	{
		for (int i = 0; i < this.clearedStages.length; i++)
			this.clearedStages[i] = false;
	}

  private void dropPadSet()
	{
		// padSetSlot must be a valid index into ownedItems; -1 marks the selection as cleared.
		this.ownedItems[this.padSetSlot] = -1;
	}

  private void resetGame()
	{
		this.tuto2 = 0;
		this.tutorialStep = 0;
		this.animFrozen = false;
		resetRound();
		this.animIndex = 0;

		syncChoiceHighlight();

		this.drainInterval = 20;

		// Called last so that the current state's resources are freed and state 0 starts from the
		// values reset above.
		setRoundState((byte) 0);
	}

  private void setRoundState(byte newState)
  {
    // roundState still holds the outgoing state here, so this switch frees that state's images
    // before the new state's images are loaded.
    switch (this.roundState)
    {
		case 0:
			clearImages(this.readyImages);
			break;
		case 4:
			releaseItemIconImages();
			clearImages(this.coinStrImages);
			releaseItemImages();
			break;
		case 6:
			clearImages(this.nextImages);
			this.taskScoreImage = null;
			this.goalScoreImg = null;
			this.lastScoreImage = null;
			this.upResultImage = null;
			break;
		default:
			break;
    }
    this.roundState = newState;


    switch (newState)
    {
		case 0:
			// The timer is not restarted while coming back from the loading state.
			if (this.state != STATE_TUTORIAL)
				startTimer(0, 1000);

			this.elapsed = 0;
			if ((this.gameMode == 1) && (!this.inTaskTime)) {
				recordEvent(95, 0, 0);
				loadTurnFrames();
			}
			this.readyImages = ((Image[])null);
			this.readyImages = allocateImages(this.readyImages, 2);
			loadImageSequence(this.readyImages, this.LANG_RES[this.langIndex] + "ready_");
			break;
		case 4:
			loadItemImages();
			loadCoinImages();
			loadItemTextImages();
			break;
		case 5:
			clearImages(this.cursorImages);
			clearImages(this.rn2DigitImages);
			clearImages(this.rn3DigitImages);
			clearImages(this.rn4DigitImages);
			clearImages(this.skillImages);
			loadCursorImages();

			this.taskTimeImage = loadImage("/" + this.LANG_RES[this.langIndex] + "img_TaskTime2.png");
			this.freeTimeImage = loadImage("/" + this.LANG_RES[this.langIndex] + "img_freeTime.png");

			break;
		case 6: 
			countEventRows();
			fillEventWindow();

			loadCursorImages();
			this.eventLabelImages = allocateImages(this.eventLabelImages, 6);
			this.eventIconImages = allocateImages(this.eventIconImages, 10);
			loadImageSet(this.LANG_RES[this.langIndex] + "rs0/rs0", this.eventLabelImages);
			loadImageSet("rs1", this.eventIconImages);
			this.eventIconImages[0] = null;
			this.eventIconImages[1] = null;
			this.eventIconImages[2] = null;
			this.eventIconImages[3] = null;
			// Slots 0 to 3 are remapped to loaded images 6, 7, 4 and 5, which stay in their own
			// slots as well, so both slots refer to the same Image.
			this.eventIconImages[0] = this.eventIconImages[6];
			this.eventIconImages[1] = this.eventIconImages[7];
			this.eventIconImages[2] = this.eventIconImages[4];
			this.eventIconImages[3] = this.eventIconImages[5];
			loadRnImages();

			// The first failing load skips the rest of the block, and those fields keep their
			// earlier values.
			try {
				this.taskScoreImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_taskScore.png");
				this.goalScoreImg = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_goal_score_str_0.png");
				this.lastScoreImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_lastScore.png");
				this.upResultImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_upresult.png");
				this.sumScoreImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_SumScore.png");
			} catch (Exception e) {
			}
			break;
	    case 7:
	      countAskedTricks();
	      fillAskedTrickWindow();
	      loadCursorImages();
	      loadRnImages();
	      loadSkillIcons();
	      this.upResultImage = loadImage("/" + this.LANG_RES[this.langIndex] + "img_upresult.png");
	      break;
		case 1:
			this.boardFrameAdjust = 0;
			this.frameSlack = 0;
			// A best score of 0 shifts options by -20, 2 shifts them by -40, and any other value
			// leaves the offset at 0.
			if (this.ownedItems[1] != -1)
				switch (this.ownedItems[1]) {
				case 0:
					this.boardFrameAdjust = -20;
					break;
				case 2:
					this.boardFrameAdjust = -40;
					break;
				default:
					break;
				}
			startRoundTimer();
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

  private void setTourScreen(byte newScreen)
  {
    this.prevTourScreen = this.tourScreen;
    this.tourScreen = newScreen;
    // prevTourScreen now holds the previous sub-state, whose images are freed before the new sub-state
    // loads its own.
    switch (this.prevTourScreen)
    {
		case 1:
			clearImages(this.clearMarkImages);
			break;
		case 3:
			clearImages(this.tourImages);
			break;
		case 4:
			clearImages(this.pressAnyKeyImages);
			clearImages(this.titleImages);
			break;
		case 5:
			clearImages(this.coinStrImages);
			break;
		case 6:
			clearImages(this.skillIconImages);
			break;
		case 10:
			clearImages(this.bannerImages);
			break;
		default:
			break;
    }


    switch (newScreen)
    {
	    case 0:
	    	this.screenFrame = -1;
	    	break;
	    case 1:
	    	loadClearImages();
	        break;
	    case 3:
	        loadTourImages();
	        this.bracketX = 0;
	        this.bracketSliding = false;
	        this.bracketGone = false;
	        this.screenFrame = -1;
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
	        this.titleImages[0] = loadImage("/" + this.LANG_RES[this.langIndex] + "img_depending_tltle_0.png");
	        break;
	    case 5:
	        loadCoinImages();
	        this.cardImage = loadImage("/" + this.LANG_RES[this.langIndex] + "img_top_title_str_1.png");
	        break;
	    case 6:
	        this.stageClearImages = ((Image[])allocateImages(this.stageClearImages, 2));
	        try {
	          this.stageClearImages[0] = Image.createImage("/" + this.LANG_RES[this.langIndex] + "win_tournament.png");
	          this.stageClearImages[1] = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_open_skill.png");
	          // On success the method returns here; a failed load falls through to default, which
	          // also ends the method.
	          return;
	        } catch (Exception e) {
	        }
			default:
				break;
	    }
	  }

   // Switches to a new screen state: releases what the previous state loaded, then loads the new state's resources.
   private void changeState(byte newState) {
      // prestate must be captured before state changes, because both switches below read it and
      // several entry branches depend on the previous screen. Selection and any open confirm
      // dialog reset on every transition. A move to the same state releases and then reloads its
      // images.
      this.prevState = this.state;
      this.state = newState;
      this.optionRow = 0;
      this.confirmDialog = false;
      // Release runs before loading so the old state's images are dropped before the new ones are
      // created, keeping peak memory down. States without a case here free nothing.
      switch (this.prevState) {
         case -2:
            clearImages(this.splashLogoImages);
            break;
         case 0:
            clearImages(this.pressAnyKeyImages);
            this.introImages = null;
            break;
         case 2:
            this.releaseBackdropImages();
            break;
         case 3:
            this.releaseBackdropImages();
            clearImages(this.returnStrImages);
            clearImages(this.yesNoImages);
            break;
         case 4:
            // The branch follows the current gameMode, which must still be the mode that loaded
            // state 4. Changing gameMode while in state 4 would clear the wrong arrays and keep
            // the loaded ones.
            if (this.gameMode == 0) {
               clearImages(this.coinStrImages);
               clearImages(this.pnDigitImages);
               clearImages(this.pressAnyKeyImages);
               clearImages(this.returnStrImages);
            } else if (this.gameMode == 2) {
               clearImages(this.skillImages);
               clearImages(this.skillIconImages);
            } else {
               clearImages(this.pressAnyKeyImages);
               clearImages(this.titleStrImages);
               clearImages(this.tourImages);
               clearImages(this.clearMarkImages);
               clearImages(this.matchBannerImages);
            }

            // These are released in every mode, after the mode-specific arrays above.
            this.releaseBackdropImages();
            clearImages(this.playNowImages);
            clearImages(this.nextImages);
            break;
         case 5:
            this.frameSlack = 0;
            this.releaseGameImages();
            this.consumePadSet();
            this.loadCursorImages();
            this.releaseBackdropImages();
            clearImages(this.titleStrImages);
            clearImages(this.itemStrImages);
            break;
         case 6:
            SoundStop();
            // Result images stay loaded when moving to state 9, so they are still there on the way
            // back.
            if (newState != 9) {
               clearImages(this.gradeImages);
               clearImages(this.judgeImages);
               clearImages(this.challengeImages);
               clearImages(this.highscoreImages);
               clearImages(this.goalScoreStrImages);
               clearImages(this.nextImages);
            }
            break;
         case 7:
            clearImages(this.endingMatchImages);
            clearImages(this.endingImages);
            this.releaseResultImages();
            break;
         case 8:
            clearImages(this.replayImages);
            this.releaseBackdropImages();
            clearImages(this.returnStrImages);
            clearImages(this.yesNoImages);
            clearImages(this.msImages);
            break;
         case 9:
            this.releaseItemIconImages();
            clearImages(this.coinStrImages);
            clearImages(this.bnImages);
            clearImages(this.wnDigitImages);
            this.releaseBackdropImages();
            clearImages(this.returnStrImages);
            this.releaseItemImages();
            clearImages(this.itemShopMsgImages);
            break;
         case 10:
            this.releaseBackdropImages();
            clearImages(this.gameOverImages);
            break;
         case 11:
            this.releaseResultImages();
            break;
         case 12:
            clearImages(this.gradeImages);
            this.releaseBackdropImages();
            clearImages(this.returnStrImages);
            clearImages(this.playImages);
            clearImages(this.winsStrImages);
            break;
         case 14:
            clearImages(this.gaugeImages);
            this.releaseBackdropImages();
            clearImages(this.returnStrImages);
            clearImages(this.yesNoImages);
            clearImages(this.checkImages);
            break;
         case 15:
            this.releaseBackdropImages();
            clearImages(this.returnStrImages);
            clearImages(this.mhsImages);
            clearImages(this.skillImages);
            clearImages(this.skillIconImages);
            this.skillTableImage = null;
            this.skillInfoImage = null;
            this.portraitImage = null;
            this.skillDigitImages = null;
            break;
         case 17:
            SoundStop();
            clearImages(this.mainStrImages);
            clearImages(this.returnStrImages);
            clearImages(this.scheduleStrImages);
            break;
         case 18:
            clearImages(this.wnDigitImages);
            clearImages(this.tutosImages);
            clearImages(this.tsImages);
            this.releaseGameImages();
            clearImages(this.returnStrImages);
            this.releaseBackdropImages();
            clearImages(this.returnStrImages);
            this.releaseSpriteImages();
            break;
         case 19:
            clearImages(this.gradeImages);
            this.releaseBackdropImages();
            break;
         default:
            break;
      }

      // Asks for the arrays just cleared to be collected before the new state allocates its
      // images.
      System.gc();
      switch (newState) {
         case -2:
            this.splashLogoImages = allocateImages(this.splashLogoImages, 1);
            loadImageSequence(this.splashLogoImages, "img_logo_");
            break;
         case 0:
            playMidi("/4.mid", Integer.MAX_VALUE);
            this.loadIntroImages();
            this.pressAnyKeyImages = allocateImages(this.pressAnyKeyImages, 1);
            loadImageSequence(this.pressAnyKeyImages, this.LANG_RES[this.langIndex] + "img_press_any_key_");
            this.loadTopTitleImage(0);
            break;
         case 2:
            // Returning from state 17, the cursor slot and all images held by then are dropped
            // before the menu loads.
            if (this.prevState == 17) {
               this.consumePadSet();
               this.releaseGameImages();
            }

            // Only these predecessors restart the menu track. From any other state the current
            // music keeps playing.
            if (this.prevState == 0 || this.prevState == 17 || this.prevState == 8 || this.prevState == 10 || this.prevState == 18) {
               playMidi("/6.mid", Integer.MAX_VALUE);
            }

            // mainMenuRow is zeroed first, so mainMenuHighlight always ends with index 0 selected.
            this.mainMenuRow = 0;
            this.challengeRow = 0;
            this.gameMode = 0;
            this.setTourScreen((byte) 0);
            this.gridCell = 0;
            selectOnly(this.mainMenuHighlight, this.mainMenuRow);
            this.loadCursorImages();
            this.loadBackdropImages(0);
            this.loadSwmImages();
            this.loadSrmImages();
            this.loadTopTitleImage(0);
            this.inPauseMenu = false;
            break;
         case 3:
            // challengeRow is not reset here. On the path from state 2 it is 0.
            selectOnly(this.challengeHighlight, this.challengeRow);
            this.promptOpen = false;
            this.syncChoiceHighlight();
            this.loadClearImages();
            this.loadBackdropImages(0);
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

            if (this.prevState == 17 && this.gameMode == 2) {
               playMidi("/6.mid", Integer.MAX_VALUE);
            }

            if (this.gameMode == 2) {
               this.setupCells();
               this.stopTimer();
               this.loadSkillImages();
               this.loadSkillIcons();
            } else if (this.gameMode == 0) {
               this.choiceFlag = false;
               this.loadReturnImages();
            }

            if (this.gameMode == 2) {
               this.loadBackdropImages(0);
               this.loadTopTitleImage(2);
            } else if (this.gameMode == 0) {
               this.loadPnImages();
               this.loadHighscoreImage();
               this.loadCoinImages();
               this.loadBackdropImages(2);
               this.loadIntroImages();
               this.loadTopTitleImage(9);
            } else {
               this.loadYnImages();
               this.loadTitleImages();
               this.loadBackdropImages(1);
               this.loadClearImages();
               this.loadTourImages();
               this.loadCtImages();
               this.loadSwmImages();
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
               this.tourTitleImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_top_title_str_8.png");
               this.cardImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_top_title_str_1.png");
            } catch (Exception e) {
            }

            if (this.gameMode != 1) {
               this.inTaskTime = false;
            }
            break;
         case 5:
            // frameSlack starts at boardFrameAdjust, except while airborne, where it starts at 0.
            // Leaving state 5 sets it back to 0.
            if (!this.isAirborne()) {
               this.frameSlack = this.boardFrameAdjust;
            } else {
               this.frameSlack = 0;
            }

            clearImages(this.ctImages);
            this.loadGameImages();
            this.loadTitleImages();
            this.itemStrImages = allocateImages(this.itemStrImages, 1);

            try {
               this.itemStrImages[0] = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_item_str.png");
            } catch (IOException e) {
            }

            if (this.gameMode == 1) {
               this.loadBackdropImages(1);
            } else {
               this.loadBackdropImages(2);
            }

            // State 17 sets inPauseMenu on entry. Only this path and entry to state 2 clear it.
            if (this.prevState == 17) {
               this.inPauseMenu = false;
            }
            break;
         case 6:
            this.resultFrame = -1;
            playMidi("/8.mid", 1);
            this.choiceFlag = false;
            this.syncChoiceHighlight();
            // resultPage survives a round trip through state 9, matching the release in case 6 that
            // keeps result images for that trip.
            if (this.prevState != 9) {
               this.resultPage = 0;
            }

            this.loadGradeImages();
            this.loadSwmImages();
            this.challengeImages = allocateImages(this.challengeImages, 1);
            loadImageSequence(this.challengeImages, "challenge_result_");
            this.highscoreImages = allocateImages(this.highscoreImages, 1);
            loadImageSequence(this.highscoreImages, this.LANG_RES[this.langIndex] + "highscore_");
            if (this.gameMode == 1) {
               this.loadBackdropImages(1);
               this.sumScoreImage = loadImage("/" + this.LANG_RES[this.langIndex] + "img_SumScore.png");
               this.lastScoreImage = loadImage("/" + this.LANG_RES[this.langIndex] + "img_lastScore.png");
               this.totalScoreStrImage = loadImage("/" + this.LANG_RES[this.langIndex] + "img_total_score_str_0.png");
               this.coinImage = loadImage("/" + this.LANG_RES[this.langIndex] + "img_Coin.png");
               this.gradeImage = loadImage("/" + this.LANG_RES[this.langIndex] + "img_grade.png");
               this.frameImage = this.loadImageAt(this.LANG_RES[this.langIndex] + "ms/ms", 3);
            } else {
               this.loadBackdropImages(2);
               this.lastScoreImage = loadImage("/" + this.LANG_RES[this.langIndex] + "img_lastScore.png");
               this.highScoreStrImage = loadImage("/" + this.LANG_RES[this.langIndex] + "img_high_score_str_0.png");
               this.frameImage = this.loadImageAt(this.LANG_RES[this.langIndex] + "ms/ms", 3);
            }

            try {
               this.upResultImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_upresult.png");
            } catch (Exception e) {
            }
            break;
         case 7:
            this.endingMatchImages = allocateImages(this.endingMatchImages, 1);
            this.endingImages = allocateImages(this.endingImages, 2);
            this.loadImageSet("/ending", this.endingImages);
            // Loaded only when slot 0 is empty, so an image already there is reused.
            if (this.endingMatchImages[0] == null) {
               this.endingMatchImages[0] = this.loadImageAt(this.LANG_RES[this.langIndex] + "match/match", 3);
            }

            this.screenFrame = 0;
            this.resetScrollPositions();
            this.loadResultImages();
            break;
         case 8:
            this.syncChoiceHighlight();
            this.loadReplayImage();
            this.loadBackdropImages(2);
            this.loadReturnImages();
            this.loadYesNoImages();
            this.msImages = allocateImages(this.msImages, 1);
            this.msImages[0] = this.loadImageAt(this.LANG_RES[this.langIndex] + "ms/ms", 3);

            try {
               this.modeTitleImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_top_title_str_9.png");
            } catch (Exception e) {
            }
            break;
         case 9:
            // shopPage is read before it is zeroed. Swapping these two lines would always select
            // index 0.
            selectOnly(this.shopHighlight, this.shopPage);
            this.shopPage = 0;
            this.shopCategory = 0;
            this.loadItemImages();
            this.loadCoinImages();
            this.loadBnImages();
            this.loadWnImages();
            this.loadBackdropImages(0);
            this.loadReturnImages();
            this.loadTopTitleImage(3);
            this.loadItemTextImages();
            this.itemShopMsgImages = allocateImages(this.itemShopMsgImages, 3);

            // If one message fails to load, the later slots are left unset.
            try {
               this.itemShopMsgImages[0] = Image.createImage("/" + this.LANG_RES[this.langIndex] + "itemr/item_shop_msg_0.png");
               this.itemShopMsgImages[1] = Image.createImage("/" + this.LANG_RES[this.langIndex] + "itemr/item_shop_msg_1.png");
               this.itemShopMsgImages[2] = Image.createImage("/" + this.LANG_RES[this.langIndex] + "itemr/item_shop_msg_2.png");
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
            this.screenFrame = 0;
            this.resetScrollPositions();
            this.loadResultImages();
            break;
         case 12:
            this.loadGradeImages();
            // Arriving from state 17, the background that state chose for the current gameMode is
            // kept instead of loading background 0. States 14 and 15 do the same.
            if (this.prevState != 17) {
               this.loadBackdropImages(0);
            }

            this.loadReturnImages();
            this.loadWinsImages();
            this.loadPlayImages();

            try {
               this.cardImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_top_title_str_4.png");
               this.totalScoreStrImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_total_score_str_0.png");
               this.highScoreStrImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_high_score_str_0.png");
            } catch (Exception e) {
            }
            break;
         case 14:
            this.syncChoiceHighlight();
            // optionRow was zeroed at the top, so index 0 is always the one selected.
            selectOnly(this.optionsHighlight, this.optionRow);
            this.loadGaugeImages();
            if (this.prevState != 17) {
               this.loadBackdropImages(0);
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
            // Both cursors are zeroed first, so helpHighlight always ends with index 0 selected.
            this.helpTopic = 0;
            this.helpView = 0;
            selectOnly(this.helpHighlight, this.helpTopic);
            if (this.prevState != 17) {
               this.loadBackdropImages(0);
            }

            this.loadReturnImages();
            this.mhsImages = allocateImages(this.mhsImages, 3);
            this.loadImageSet(this.LANG_RES[this.langIndex] + "mhs/mhs", this.mhsImages);
            this.stopTimer();
            this.loadTopTitleImage(6);
            break;
         case 17:
            // inPauseMenu stays true until state 2 is entered, or state 5 is entered from here.
            this.inPauseMenu = true;
            this.pauseCursor = 0;
            selectOnly(this.pauseHighlight, this.pauseCursor);
            // Modes 1 and 2 share pauseLastRow 5. Any other mode keeps the previous pauseLastRow.
            switch (this.gameMode) {
               case 0:
                  this.pauseLastRow = 4;
                  break;
               case 1:
                  this.pauseLastRow = 5;
                  break;
               case 2:
                  this.pauseLastRow = 5;
                  break;
               default:
                  break;
            }

            this.mainStrImages = allocateImages(this.mainStrImages, 1);
            loadImageSequence(this.mainStrImages, this.LANG_RES[this.langIndex] + "img_main_str_");

            // The background is loaded before the title image in each branch. If the title image
            // fails, the background is still in place and only modeTitleImage keeps its old value.
            try {
               switch (this.gameMode) {
                  case 0:
                     this.loadBackdropImages(2);
                     this.modeTitleImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_top_title_str_9.png");
                     break;
                  case 1:
                     this.loadBackdropImages(1);
                     this.modeTitleImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_top_title_str_1.png");
                     break;
                  case 2:
                     this.loadBackdropImages(0);
                     this.modeTitleImage = Image.createImage("/" + this.LANG_RES[this.langIndex] + "img_top_title_str_2.png");
                     break;
                  default:
                     break;
               }
            } catch (Exception e) {
            }

            this.loadReturnImages();
            this.scheduleStrImages = allocateImages(this.scheduleStrImages, 1);
            loadImageSequence(this.scheduleStrImages, this.LANG_RES[this.langIndex] + "img_schedule_str_");
            break;
         case 18:
            // The track starts only when tutorialStep is 0. Otherwise the current music continues.
            if (this.tutorialStep == 0) {
               playMidi("/8.mid", Integer.MAX_VALUE);
            }

            this.loadSwmImages();
            this.loadSrmImages();
            this.loadSkill23Images();
            this.loadTopTitleImage(7);
            this.loadTutorialData();
            // The play images released on leaving are loaded again only when resuming from state 17.
            if (this.prevState == 17) {
               this.loadGameImages();
            }

            this.bgLayers = null;
            this.loadBackdropImages(0);
            this.loadReturnImages();
            break;
         case 19:
            this.loadMoreGamesImages();
            break;
         default:
            break;
      }
   }

    private void setPosition(int x, int y) {
        prevAnchor[0] = x;
        prevAnchor[1] = y;
    }

    // Marks the cells of every cleared stage plus the current one as available.
    private void setupCells() {
        // The grid is 4 rows of 7, so all four cleared unlock the same 28 cells as three. The
        // buffer holds 35 so that the row below the last one reads as empty.
        int unlocked = Math.min(countCleared(), 3);
        int capacity = 7 + unlocked * 7;
        for (int i = 0; i < capacity; i++) {
            cellOpen[i] = 1;
        }
        // Each cleared stage adds 7 cells, so 2 cleared gives 21.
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
     * order 2 the slot swaps (0 becomes 3, 2 becomes 1); for any other order it keeps its order (0
     * becomes 2, 2 becomes 0).
     */
    private void flipFacing(int order) {
        byte fromRight0;
        byte fromRight1;
        byte fromLeft0;
        byte fromLeft1;
        if (order == 2) {
            fromRight0 = 3;
            fromRight1 = 2;
            fromLeft0 = 1;
            fromLeft1 = 0;
        } else {
            fromRight0 = 2;
            fromRight1 = 3;
            fromLeft0 = 0;
            fromLeft1 = 1;
        }
        if (isFacingRight()) {
            if (facingDir == 0) {
                facingDir = fromRight0;
            } else {
                facingDir = fromRight1;
            }
        } else if (facingDir == 2) {
            facingDir = fromLeft0;
        } else {
            facingDir = fromLeft1;
        }
    }

    private void setAnchor(int x, int y) {
        this.skaterX = x;
        this.skaterY = y;
    }

    /**
     * The parameter state shadows the field: bare state is the new phase, while this.state is the
     * screen state tested when leaving phase 6.
     */
    private void setPhase(byte state) {
        byte oldState = phase;
        animVariant = 0;
        // phase must be set before the switch below, because the anchor getters index
        // phaseAnchors[phase] with the new value.
        phase = state;
        animDone = false;
        // A set keepAnimIndex is consumed by exactly one transition and leaves animIndex where it was.
        // Otherwise, while a key is being handled (handlingKey), it starts at -1, a value getSkaterFrame answers with null, and play starts at
        // 0.
        if (keepAnimIndex) {
            keepAnimIndex = false;
        } else if (handlingKey) {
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
                if (this.state != STATE_TUTORIAL) {
                    loadGameBackgroundImages();
                }
                break;
            case 7:
                frameSlack = 0;
                break;
            case 8:
                clearImages(skillImages);
                clearImages(skillIconImages);
                break;
            default:
                break;
        }
        switch (state) {
            case -1:
                // Phase -1 has no row of its own in phaseAnchors, so it anchors at the first frame
                // of phase 0.
                setAnchor(phaseAnchors[0][0][0], phaseAnchors[0][0][1]);
                return;
            case 0:
                if (isDone()) {
                    animVariant = 1;
                }
                // Entering phase 0 always sets facingDir 2, whatever the previous facing.
                facingDir = 2;
                setAnchor(phaseAnchors[0][0][0], phaseAnchors[0][0][1]);
                return;
            case 1:
                frameSlack = boardFrameAdjust;
                // Leaving phase 6 with pendingPhase 4 picks the fall variant from the current
                // facing; see computeFallVariant.
                if (oldState == 6 && pendingPhase == 4) {
                    fallVariant = computeFallVariant();
                }
                timingHit = false;
                setAnchor(rideAnchorX(), rideAnchorY());
                return;
            case 2:
                if (isFacingRight()) {
                    setAnchor(phaseAnchors[phase][1][0], phaseAnchors[phase][1][1]);
                    return;
                }
                setAnchor(phaseAnchors[phase][0][0], phaseAnchors[phase][0][1]);
                return;
            case 3:
                setAnchor(turnAnchorX(), turnAnchorY());
                return;
            case 4:
                if (usesFall0Frames()) {
                    animVariant = 0;
                    return;
                }
                animVariant = 1;
                return;
            case 5:
                setAnchor(jumpAnchorX(), jumpAnchorY());
                return;
            case 6:
                animVariant = trickId;
                loadSkillAnimation(trickId);
                return;
            case 7:
                frameSlack = 0;
                if (bgLayers != null) {
                    // Find the background layer that reaches the view offset.
                    int width = 0;
                    // Example: with layers 40 wide and |camOffX - layerOffsetX| = 100, the scan
                    // stops at layer 3 (0, 40 and 80 fall short, 120 reaches). A left-facing view
                    // starts there, a right-facing view one layer earlier at 2.
                    int layer = 0;
                    int firstLayer;
                    while (true) {
                        if (layer < 13) {
                            if (width - Math.abs(-layerOffsetX + camOffX) < 0) {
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
                    // Walk the layers until they cover the screen width or run out.
                    int covered = 0;
                    for (int i = firstLayer; i < bgLayers.length && (covered += bgLayers[i].getWidth()) < screenWidth; i++) {
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the trick codes whose side matches sideOf(facing), in their original order, and stores each
     * original index in sideTrickIds. trickCodes and trickSides are parallel. Entries past the
     * last match keep what an earlier call left.
     */
    private void collectTricksForSide(int facing) {
        int idx = 0;
        for (int i = 0; i < trickCodes.length; i++) {
            if (trickSides[i] == sideOf(facing)) {
                sideTrickCodes[idx] = trickCodes[i];
                sideTrickIds[idx] = (byte) i;
                idx++;
            }
        }
    }

    private void countEventRows() {
        // A -1 in column 0 marks a free row; with none free, eventListSize keeps its old value.
        for (int i = 0; i < eventList.length; i++) {
            if (eventList[i][0] == -1) {
                eventListSize = (byte) i;
                return;
            }
        }
    }

    private void fillEventWindow() {
        int cursor = eventListTop;
        int i = 0;
        while (i < 7) {
            // Only column 0 is reset. Columns 1 and 2 of unused rows keep earlier values and must
            // be ignored wherever column 0 is -1.
            eventWindow[i][0] = -1;
            i++;
        }
        // Copies consecutive rows from eventListTop until a -1 marker or seven rows. eventList needs
        // a -1 row or seven rows past the start. Example: with eventListTop 3, rows 3 and 4 in use and
        // row 5 at -1, window rows 0 and 1 are filled and rows 2 to 6 stay -1.
        for (i = 0; i < 7 && eventList[cursor][0] != -1; i++, cursor++) {
            eventWindow[i][0] = eventList[cursor][0];
            eventWindow[i][1] = eventList[cursor][1];
            eventWindow[i][2] = eventList[cursor][2];
        }
    }

    private void countAskedTricks() {
        // With no -1 entry, chosenEnd keeps its old value.
        for (int i = 0; i < askedTricks.length; i++) {
            if (askedTricks[i] == -1) {
                chosenEnd = (byte) i;
                return;
            }
        }
    }

    private void fillAskedTrickWindow() {
        int cursor = taskListTop;
        int i = 0;
        while (i < 7) {
            askedTrickWindow[i] = -1;
            i++;
        }
        // Same windowing as fillEventWindow, starting at taskListTop in askedTricks and stopping
        // at a -1 entry.
        for (i = 0; i < 7 && askedTricks[cursor] != -1; i++, cursor++) {
            askedTrickWindow[i] = askedTricks[cursor];
        }
    }

    private int countCleared() {
        int count = 0;
        // Counts only leading true flags among the first four: {true, false, true, true} gives 1.
        for (int i = 0; i < 4 && clearedStages[i]; i++) {
            count++;
        }
        return count;
    }

    // Grades a value against twice the target of the current stage and level.
    private byte gradeScore(int range) {
        // The target is twice halfTargetScores[cleared][level]. Example: an entry of 50 gives 100, so 99
        // rates 0, 100 rates 4, 101 to 115 rate 5 and 116 or more rate 6. halfTargetScores needs a row
        // for each cleared count from 0 to 4.
        if (halfTargetScores[countCleared()][levelIndex] << 1 > range) {
            return 0;
        }
        if (halfTargetScores[countCleared()][levelIndex] << 1 == range) {
            return 4;
        }
        if ((halfTargetScores[countCleared()][levelIndex] << 1) + 15 >= range) {
            return 5;
        }
        if ((halfTargetScores[countCleared()][levelIndex] << 1) + 15 < range) {
            return 6;
        }
        return 0;
    }

    private int maxViewY() {
        // Example: a screenHeight of 320 leaves 380; heights above 700 give a negative result.
        return 700 - screenHeight;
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
        // facingDir 0 and 1 face right, 2 and 3 face left.
        return facingDir == 0 || facingDir == 1;
    }

    /**
     * Maps facingDir 0, 1, 2, 3 to 0, 1, 4, 5, the fallVariant values getSkaterFrame reads for falls,
     * where 4 and up are the mirrored copies.
     */
    private byte computeFallVariant() {
        int facing = isFacingRight() ? 0 : 2;
        return (byte) (facingDir + facing);
    }

    /**
     * Three frame rows per facing: facingDir 2 with animIndex 1 reads row 7.
     */
    private int jumpAnchorX() {
        return phaseAnchors[phase][animIndex + facingDir * 3][0];
    }

    private int jumpAnchorY() {
        return phaseAnchors[phase][animIndex + facingDir * 3][1];
    }

    /**
     * Two frame rows per facing: facingDir 3 with animIndex 1 reads row 7.
     */
    private int turnAnchorX() {
        return phaseAnchors[phase][animIndex + (facingDir << 1)][0];
    }

    private int turnAnchorY() {
        return phaseAnchors[phase][animIndex + (facingDir << 1)][1];
    }

    /**
     * Nine frame rows per facing: facingDir 3 with animIndex 4 reads row 31.
     */
    private int rideAnchorX() {
        return phaseAnchors[phase][animIndex + facingDir * 9][0];
    }

    private int rideAnchorY() {
        return phaseAnchors[phase][animIndex + facingDir * 9][1];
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
    private Image getSkaterFrame(int r) {
        // A negative frame index gets null, and Mirror keeps its previous value.
        if (r < 0) {
            return null;
        }
        Image img = null;
        int dt_bg_fall_i = 0;

        switch (phase) {
            case -1:
            case 0:
                img = this.readyFrames[r];
                Mirror = false;
                break;
            case 1:
            case 5:
            case 7:
            case 8:
                // Left-facing indices 2 and 3 reuse the move frames of 0 and 1, drawn mirrored.
                // Any other facingDir yields null.
                switch (facingDir) {
                    case 0:
                        img = charLfFrames[r];
                        Mirror = false;
                        break;
                    case 1:
                        img = charLbFrames[r];
                        Mirror = false;
                        break;
                    case 2:
                        img = charLfFrames[r];
                        Mirror = true;
                        break;
                    case 3:
                        img = charLbFrames[r];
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
                switch (facingDir) {
                    case 0:
                        img = this.turnLfFrames[r];
                        Mirror = false;
                        break;
                    case 1:
                        img = this.turnLbFrames[r];
                        Mirror = false;
                        break;
                    case 2:
                        img = this.turnLfFrames[r];
                        Mirror = true;
                        break;
                    case 3:
                        img = this.turnLbFrames[r];
                        Mirror = true;
                        break;
                }
                break;
            case 4:
                int dt_bg_fall_length;
                // fallVariant 4 to 7 repeat the loading of 0 to 3 with Mirror set. This matches
                // computeFallVariant, which maps left-facing indices 2 and 3 to 4 and 5.
                switch (fallVariant) {
                    case 0:
                        dt_bg_fall_length = 5;
                        // The frame array is created once and each image is loaded on first
                        // request. A failed load is swallowed and leaves null, so the load is
                        // tried again on the next request.
                        if (this.fall0LfFrames == null) {
                            this.fall0LfFrames = allocateImages(this.fall0LfFrames, dt_bg_fall_length);
                        }
                        if (r < 5) {
                            if (this.fall0LfFrames[r] == null) {
                                try {
                                    this.fall0LfFrames[r] = Image.createImage("/pb/cf0lf/img_char_fall_0_lf_" + r + ".png");
                                } catch (Exception e) {
                                }
                            }

                            img = this.fall0LfFrames[r];
                        } else {
                            // Frames from 5 on come from the shared fall0Frames, so r = 6 draws
                            // fall0Frames[1].
                            img = this.fall0Frames[r - 5];
                        }
                        Mirror = false;
                        break;
                    case 1:
                        dt_bg_fall_length = 5;
                        if (r < 5) {
                            if (this.fall0LbFrames == null) {
                                this.fall0LbFrames = allocateImages(this.fall0LbFrames, dt_bg_fall_length);
                            }
                            if (this.fall0LbFrames[r] == null) {
                                try {
                                    this.fall0LbFrames[r] = Image.createImage("/pb/cf0lb/img_char_fall_0_lb_" + r + ".png");
                                } catch (Exception e) {
                                }
                            }

                            img = this.fall0LbFrames[r];
                        } else {
                            img = this.fall0Frames[r - 5];
                        }
                        Mirror = false;
                        break;
                    case 2:
                        dt_bg_fall_length = 4;
                        // This set has only four images, so frame 4 repeats frame 3.
                        dt_bg_fall_i = (r != 4) ? r : 3;
                        if (this.fall1LfFrames == null) {
                            this.fall1LfFrames = allocateImages(this.fall1LfFrames, dt_bg_fall_length);
                        }
                        if (this.fall1LfFrames[dt_bg_fall_i] == null) {
                            try {
                                this.fall1LfFrames[dt_bg_fall_i] = Image.createImage("/pb/cf1lf/img_char_fall_1_lf_" + dt_bg_fall_i + ".png");
                            } catch (Exception e) {
                            }
                        }
                        img = this.fall1LfFrames[dt_bg_fall_i];
                        Mirror = false;
                        break;
                    case 3:
                        dt_bg_fall_length = 5;
                        dt_bg_fall_i = r;
                        if (this.fall1LbFrames == null) {
                            this.fall1LbFrames = allocateImages(this.fall1LbFrames, dt_bg_fall_length);
                        }
                        // This set has no end frames, so r must stay below 5.
                        if (this.fall1LbFrames[dt_bg_fall_i] == null) {
                            try {
                                this.fall1LbFrames[dt_bg_fall_i] = Image.createImage("/pb/cf1lb/img_char_fall_1_lb_" + dt_bg_fall_i + ".png");
                            } catch (Exception e) {
                            }
                        }

                        img = this.fall1LbFrames[dt_bg_fall_i];
                        Mirror = false;
                        break;
                    case 4:
                        dt_bg_fall_length = 5;
                        dt_bg_fall_i = r;
                        if (r < 5) {
                            if (this.fall0LfFrames == null) {
                                this.fall0LfFrames = allocateImages(this.fall0LfFrames, dt_bg_fall_length);
                            }
                            if (this.fall0LfFrames[r] == null) {
                                try {
                                    this.fall0LfFrames[r] = Image.createImage("/pb/cf0lf/img_char_fall_0_lf_" + r + ".png");
                                } catch (Exception e) {
                                }
                            }
                            img = this.fall0LfFrames[r];
                        } else {
                            img = this.fall0Frames[r - 5];
                        }
                        Mirror = true;
                        break;
                    case 5:
                        dt_bg_fall_length = 5;
                        dt_bg_fall_i = r;
                        if (r < 5) {
                            if (this.fall0LbFrames == null) {
                                this.fall0LbFrames = allocateImages(this.fall0LbFrames, dt_bg_fall_length);
                            }
                            if (this.fall0LbFrames[r] == null) {
                                try {
                                    this.fall0LbFrames[r] = Image.createImage("/pb/cf0lb/img_char_fall_0_lb_" + r + ".png");
                                } catch (Exception e) {
                                }
                            }
                            img = this.fall0LbFrames[r];
                        } else {
                            img = this.fall0Frames[r - 5];
                        }
                        Mirror = true;
                        break;
                    case 6:
                        dt_bg_fall_length = 4;
                        dt_bg_fall_i = (r != 4) ? r : 3;
                        if (this.fall1LfFrames == null) {
                            this.fall1LfFrames = allocateImages(this.fall1LfFrames, dt_bg_fall_length);
                        }
                        if (this.fall1LfFrames[dt_bg_fall_i] == null) {
                            try {
                                this.fall1LfFrames[dt_bg_fall_i] = Image.createImage("/pb/cf1lf/img_char_fall_1_lf_" + dt_bg_fall_i + ".png");
                            } catch (Exception e) {
                            }
                        }
                        img = this.fall1LfFrames[dt_bg_fall_i];
                        Mirror = true;
                        break;
                    case 7:
                        dt_bg_fall_length = 5;
                        dt_bg_fall_i = r;
                        if (this.fall1LbFrames == null) {
                            this.fall1LbFrames = allocateImages(this.fall1LbFrames, dt_bg_fall_length);
                        }
                        if (this.fall1LbFrames[dt_bg_fall_i] == null) {
                            try {
                                this.fall1LbFrames[dt_bg_fall_i] = Image.createImage("/pb/cf1lb/img_char_fall_1_lb_" + dt_bg_fall_i + ".png");
                            } catch (Exception e) {
                            }
                        }
                        img = this.fall1LbFrames[dt_bg_fall_i];
                        Mirror = true;
                        break;
                }
                break;
            case 6:
                if (isFacingRight()) {
                    // Both facings use the same set for each trickId from 0 to 28, with slot 4
                    // served by skill4Frames; only Mirror differs.
                    switch (trickId) {
                        case 0:
                            img = this.skill0Frames[r];
                            break;
                        case 1:
                            img = this.skill1Frames[r];
                            break;
                        case 2:
                            img = this.skill2Frames[r];
                            break;
                        case 3:
                            img = this.skill3Frames[r];
                            break;
                        case 4:
                            img = this.skill4Frames[r];
                            break;
                        case 5:
                            img = this.skill5Frames[r];
                            break;
                        case 6:
                            img = this.skill6Frames[r];
                            break;
                        case 7:
                            img = this.skill7Frames[r];
                            break;
                        case 8:
                            img = this.skill8Frames[r];
                            break;
                        case 9:
                            img = this.skill9Frames[r];
                            break;
                        case 10:
                            img = this.skill10Frames[r];
                            break;
                        case 11:
                            img = this.skill11Frames[r];
                            break;
                        case 12:
                            img = this.skill12Frames[r];
                            break;
                        case 13:
                            img = this.skill13Frames[r];
                            break;
                        case 14:
                            img = this.skill14Frames[r];
                            break;
                        case 15:
                            img = this.skill15Frames[r];
                            break;
                        case 16:
                            img = this.skill16Frames[r];
                            break;
                        case 17:
                            img = this.skill17Frames[r];
                            break;
                        case 18:
                            img = this.skill18Frames[r];
                            break;
                        case 19:
                            img = this.skill19Frames[r];
                            break;
                        case 20:
                            img = this.skill20Frames[r];
                            break;
                        case 21:
                            img = this.skill21Frames[r];
                            break;
                        case 22:
                            img = this.skill22Frames[r];
                            break;
                        case 23:
                            img = this.skill23Frames[r];
                            break;
                        case 24:
                            img = this.skill24Frames[r];
                            break;
                        case 25:
                            img = this.skill25Frames[r];
                            break;
                        case 26:
                            img = this.skill26Frames[r];
                            break;
                        case 27:
                            img = this.skill27Frames[r];
                            break;
                        case 28:
                            img = this.skill28Frames[r];
                            break;
                    }
                    Mirror = false;

                } else {
                    switch (trickId) {
                        case 0:
                            img = this.skill0Frames[r];
                            break;
                        case 1:
                            img = this.skill1Frames[r];
                            break;
                        case 2:
                            img = this.skill2Frames[r];
                            break;
                        case 3:
                            img = this.skill3Frames[r];
                            break;
                        case 4:
                            img = this.skill4Frames[r];
                            break;
                        case 5:
                            img = this.skill5Frames[r];
                            break;
                        case 6:
                            img = this.skill6Frames[r];
                            break;
                        case 7:
                            img = this.skill7Frames[r];
                            break;
                        case 8:
                            img = this.skill8Frames[r];
                            break;
                        case 9:
                            img = this.skill9Frames[r];
                            break;
                        case 10:
                            img = this.skill10Frames[r];
                            break;
                        case 11:
                            img = this.skill11Frames[r];
                            break;
                        case 12:
                            img = this.skill12Frames[r];
                            break;
                        case 13:
                            img = this.skill13Frames[r];
                            break;
                        case 14:
                            img = this.skill14Frames[r];
                            break;
                        case 15:
                            img = this.skill15Frames[r];
                            break;
                        case 16:
                            img = this.skill16Frames[r];
                            break;
                        case 17:
                            img = this.skill17Frames[r];
                            break;
                        case 18:
                            img = this.skill18Frames[r];
                            break;
                        case 19:
                            img = this.skill19Frames[r];
                            break;
                        case 20:
                            img = this.skill20Frames[r];
                            break;
                        case 21:
                            img = this.skill21Frames[r];
                            break;
                        case 22:
                            img = this.skill22Frames[r];
                            break;
                        case 23:
                            img = this.skill23Frames[r];
                            break;
                        case 24:
                            img = this.skill24Frames[r];
                            break;
                        case 25:
                            img = this.skill25Frames[r];
                            break;
                        case 26:
                            img = this.skill26Frames[r];
                            break;
                        case 27:
                            img = this.skill27Frames[r];
                            break;
                        case 28:
                            img = this.skill28Frames[r];
                            break;
                    }
                    Mirror = true;
                }

                break;
        }
        // Callers read frameWidth as the width and frameHeight as the height after this call. A null frame
        // leaves both at the previous frame's values.
        if (img != null) {
            this.frameWidth = img.getWidth();
            this.frameHeight = img.getHeight();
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

/**
 * Up ('2' or -1) cycles the three options 0→2→1→0 and down ('8' or -2) cycles 0→1→2→0. Afterwards
 * exactly one choiceHighlight entry is set, and choiceFlag is true only when option 0 is selected.
 */private void selectMenuItem() {
    switch (keyCode) {
        case KEY_UP:
        case '2':
            if (choiceHighlight[0]) {   // 从第 0 项
                choiceHighlight[0] = false;
                choiceHighlight[1] = false;
                choiceHighlight[2] =  true;
                choiceFlag = false;
            } else if (choiceHighlight[1]) { // 从第 1 项
                choiceHighlight[0] =  true;
                choiceHighlight[1] = false;
                choiceHighlight[2] = false;
                choiceFlag = true;
            } else {
                choiceHighlight[0] = false;
                choiceHighlight[1] =  true;
                choiceHighlight[2] = false;
                choiceFlag = false;
            }
            break;

        case KEY_DOWN:
        case '8':
            if (!choiceHighlight[0]) { // 不是第 0 项
                if (choiceHighlight[1]) { // 从第 1 项
                    choiceHighlight[0] = false;
                    choiceHighlight[1] = false;
                    choiceHighlight[2] =  true;
                    choiceFlag = false;
                } else {              // 从其他项
                    choiceHighlight[0] =  true;
                    choiceHighlight[1] = false;
                    choiceHighlight[2] = false;
                    choiceFlag = true;
                }
            } else {
                choiceHighlight[0] = false;
                choiceHighlight[1] =  true;
                choiceHighlight[2] = false;
                choiceFlag = false;
            }
            break;

        default:      // 其他键不处理
            break;
    }
}

/**
 * Flips choiceFlag and mirrors it into options 0 and 1. choiceHighlight[2] is left as it was.
 */private void toggleSelection() {

    if (choiceFlag) {
        choiceFlag = false;
    } else {
        choiceFlag = true;
    }
    choiceHighlight[0] = choiceFlag;
    choiceHighlight[1] = !choiceFlag;
}

/**
 * Any nonzero musicSetting turns music on, not just 1.
 */private void updateSoundFlag() {
    /* ---------- 把 musicSetting 当作开关 ---------- */
    if (musicSetting == 0) {
        hasMusic = false;
    } else {
        hasMusic = true;
    }
}

/**
 * DataSave(true) runs in every mode, including mode 1 while inTaskTime is set, when no new values
 * are stored.
 */private void saveProgress() {
    switch (gameMode) {
        case 0:
            grade = gradeScore(score);
            // Only a new record is written to data[15]. newHighScore is true only on the call that
            // set it.
            if (highScore < score) {
                highScore = score;
                newHighScore = true;
            } else {
                newHighScore = false;
            }
            recordStore.data[15] = highScore;
            break;

        case 1:
            if (!inTaskTime) {
                grade  = gradeScore(score);
                careerGrade   = gradeScore(score);

                // When gradeScore returns 0, only the reset streak and playCount are saved. The totals
                // and slots 8, 9 and 11–16 keep their older values.
                if (careerGrade == 0) {
                    winStreak = 0;
                    ++playCount;
                    recordStore.data[9] = winStreak;
                    recordStore.data[10] = playCount;
                    break;
                }

                // prevTotalScore and prevCoins keep the totals from before this hit is added.
                prevTotalScore = totalScore;
                prevCoins = coins;
                totalScore   += score;
                coins     += score;
                ++playCount;

                recordStore.data[8]  = winCount;
                recordStore.data[9]  = winStreak;
                recordStore.data[10] = playCount;
                recordStore.data[11] = recordSlot11;
                recordStore.data[12] = countCleared();
                recordStore.data[13] = currentLevel;
                recordStore.data[14] = totalScore;
                recordStore.data[16] = coins;
            }
            break;
    }

    recordStore.DataSave(true);
}

/**
 * Advances the phase state machine by one tick. playTicks increases on every call and paces the speed gauge's
 * drain through playTicks % drainInterval, so drainInterval must not be zero.
 */private void updateState() {
    ++playTicks;               // 全局计数器自增

    switch (phase) {
        case 0:
        {
            if (animDone) {
                setPhase((byte) 1);
                return;
            }
            setAnchor(phaseAnchors[phase][animIndex + 2 * animVariant][0], phaseAnchors[phase][animIndex + 2 * animVariant][1]);
            return;
        }

        case 1:
        {
            if (animDone) {
                // pendingPhase 5 and 3 are one-shot requests and are cleared when taken. Any other
                // value falls through to phase 2 unchanged.
                if (pendingPhase == 5) {
                    this.pendingPhase = 0;
                    setPhase((byte) 5);
                } else if (pendingPhase == 3) {
                    this.pendingPhase = 0;
                    setPhase((byte) 3);
                } else {
                    setPhase((byte) 2);        // 默认分支
                }
            } else {
                // speedGauge is compared as an unsigned byte.
                if ((speedGauge & 0xFF) == 0 && pendingPhase != 4) startFall();
                if(pendingPhase==4){
                    if (usesFall0Frames()) {
                        fallAtFrame(3);
                    }
                    else{
                        fallAtFrame(6);
                    }
                }
                else {
                    setAnchor(rideAnchorX(), rideAnchorY());
                }
            }

            if (playTicks % drainInterval == 0) {
                // The speed gauge drains by 2 every drainInterval ticks only while tutorialStep is zero or negative.
                if (0 >= tutorialStep) changeSpeed(-2);
                checkOutOfSpeed();
            }
            return;
        }

        case 2:
        {
            if (animDone) {
                flipFacing(2);

                // A pending pendingPhase 4 takes priority over an empty speedGauge. Both lead to
                // phase 4 with a fresh fallVariant.
                if (pendingPhase == 4) {
                    fallVariant  = computeFallVariant();
                    pendingPhase  = 0;
                    setPhase((byte) 4);
                    return;
                }

                if ((speedGauge & 0xFF)==0) {
                    fallVariant = computeFallVariant();
                    setPhase((byte) 4);
                    return;
                }

                if (playTicks % drainInterval==0) {
                    changeSpeed(-2);
                    checkOutOfSpeed();
                }
                setPhase((byte) 1);
                return;
            }
            break;
        }

        case 3:
        {
            if (animDone) {
                flipFacing(3);
                consumePadSet();
                setPhase((byte) 1);
                canTurn = true;
                return;
            }
            setAnchor(turnAnchorX(), turnAnchorY());
            return;
        }

        case 4:
        {
            if (animDone) {
                if(!isDone()){
                    fallDone=true;
                }
                setPhase((byte) 0);
                // Returning to phase 0 refills speedGauge to 10.
                speedGauge = 10;
                resetPosition();
                consumePadSet();
               return;
            }

            /* ---- 动态坐标分支 ---- */
            byte[] idx2d = {0, 0, 2, 2, 1, 1, 3, 3};
            // This local table hides the coords field inside this case. idx2d maps fallVariant 0–7
            // to four paths. Paths 0 and 1 hold 10 points and paths 2 and 3 hold 5, so animIndex
            // must stay below the chosen path's length.
            short[][][] coords = {
                    {{544,395},{528,438},{508,503},{454,518},{436,529},{389,567},{328,539},{320,581},{276,587},{263,605}},
                    {{ 92,395},{102,438},{118,503},{176,518},{171,529},{189,567},{190,539},{184,581},{215,587},{224,605}},
                    {{232,550},{183,546},{129,561},{138,576},{170,584}},
                    {{402,550},{446,546},{420,561},{360,576},{343,584}}
            };

            setAnchor(coords[idx2d[fallVariant]][animIndex][0], coords[idx2d[fallVariant]][animIndex][1]);
            return;
        }

        case 5:
        {
            if (animDone) {
                setPhase((byte) 7);
                return;
            }
            setAnchor(jumpAnchorX(), jumpAnchorY());
            return;
        }
        /* 其余分支 ---------------------------------------------------- */
        case 6:
        {
            if (animDone) {

                flipFacing(2);
                setPhase((byte) 1);
                return;
            }
            if (isCompositeTrick()) {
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
                        // In trickAnchors the right-facing points follow the left-facing ones, offset
                        // by sequence length minus 10. Example: length 14 and animIndex 12 give
                        // left index 2 and right index 2 + 4 = 6.
                        setAnchor(trickAnchors[trickId][(animIndex-10+ (phaseFrameCounts[phase][animVariant]-10))][0], trickAnchors[trickId][(animIndex-10+ (phaseFrameCounts[phase][animVariant]-10))][1]);
                    } else {
                        setAnchor(trickAnchors[trickId][animIndex - 10][0], trickAnchors[trickId][animIndex - 10][1]);
                    }
                }
            } else {

                if (isFacingRight()) {
                    setAnchor(trickAnchors[trickId][(animIndex+ phaseFrameCounts[phase][animVariant])][0], trickAnchors[trickId][(animIndex+ phaseFrameCounts[phase][animVariant])][1]);
                } else {
                    setAnchor(trickAnchors[trickId][animIndex][0], trickAnchors[trickId][animIndex][1]);
                }
            }
            break;
        }

        case 7:
        {
            itemTrick = false;
            if (animDone) {
                SoundStop();
                boolean retryPop = false;

                if (trickResult == 2) {
                    trickSucceeded = true;
                } else {
                    if (enteredDigits[0] == -1) {
                        trickResult = 3;
                        if (state != STATE_TUTORIAL) {
                            this.pendingPhase = 4;
                        }
                    } else{
                        trickResult = 1;
                    }
                    trickSucceeded = false;
                    this.trickId = 127;
                }

                if (!trickSucceeded) {
                    if(!isSkillPractice()) {
                        if (ownedItems[0] == 3) {
                            trickSucceeded = true;
                            // ownedItems[0] == 3 picks a random action and sets skipTrickPoints, which
                            // skips the next trickPoints gain once.
                            this.trickId = (byte) (randomInt(10));
                            itemTrick = true;
                            this.skipTrickPoints = true;
                        }
                        if (ownedItems[2] == 0) {
                            trickSucceeded = true;
                            this.trickId = 28;
                            itemTrick = true;
                            judgeTiming(7, inputTimeLeft);
                            playMidi("/10.mid", 1);
                        }
                    }
                } else {
                    // Minimum speedGauge per trickId, with entries for ids 0–27. Below it the
                    // trick fails and is retried through applyJudgement(6).
                    byte[] threshold = {2,2,2,2,3,3,3,3,3,2,2,3,3,3,6,6,5,6,6,5,8,8,8,9,9,9,10,10};
                    if (speedGauge < threshold[trickId]) {
                        trickSucceeded  = false;
                        retryPop = true;
                    }
                }
                if (trickSucceeded) {
                    if((!isSkillPractice()) && (ownedItems[0] == 2)){
                        this.trickId = (byte) (randomInt(10));
                        itemTrick = true;
                    }
                    if (trickId != 28) {
                        if(!isMatchMode()) {
                            // Repeating the same trickId raises divisor, so each repeat earns
                            // less. Example: trickPointTable[trickId] 9 with divisor 2 adds 9 / 2 = 4 in
                            // integer division.
                            if (trickId == lastTrickId) divisor++;
                            else lastTrickId = trickId;
                        }
                        judgeTiming(7, inputTimeLeft);

                        if (skipTrickPoints) {
                            skipTrickPoints = false;
                        } else {
                            trickPoints += trickPointTable[trickId] / divisor;
                        }
                        addScore(trickPointTable[trickId] / divisor);
                        playMidi("/10.mid", 1);

                    }
                }
                else {
                    if (retryPop) applyJudgement(6);
                    else applyJudgement(4);
                    this.trickId=28;
                    // A failed trick resets the repeat penalty.
                    divisor=1;
                }
                setPhase((byte) 8);
                recordJumpEnd();
                return;
            }

            /* ---------- 动画还在播放中 ---------- */
            ++inputTick;
            boolean wrap = false;
            // Every 10 calls during the animation, inputElapsed rises by one and inputCountdown falls by one,
            // stopping at 0. cursorX becomes 10 only on the step that reaches 0 exactly.
            if (inputTick >= 10) {
                inputTick = 0;
                ++inputElapsed;
                wrap = true;
            }
            if (wrap) {
                --inputCountdown;
                if (inputCountdown < 0) {
                    inputCountdown = 0;
                } else if (inputCountdown == 0) {
                    cursorX = 10;
                }
            }
            break;
        }

        case 8:
        {
            if (animDone) {                // 动画结束
                setPhase((byte) 6);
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

private void requestMove(byte newMode) {
    this.pendingPhase = newMode;
}

/**
 * Recomputes the view offset (viewX, viewY) from the skater anchor for the current phase and
 * frame. viewY always ends within -200 to maxViewY(), while viewX is not limited.
 */private void updatePlayerPos() {
    this.deltaX = this.skaterX - this.prevAnchor[0];
    this.deltaY = this.skaterY - this.prevAnchor[1];

    if (this.phase == 1) {
        int neg = isFacingRight() ? -1 : 1;

        switch (this.animIndex) {
            case 0: case 1: {
                int dx = this.skaterX - this.prevAnchor[0];
                int dy = this.skaterY - this.prevAnchor[1];
                // Frames 0 and 1 only record their offsets. Frame 2 applies the sum of both rows
                // to the view.
                this.frameDeltas[this.animIndex][0] = dx; this.frameDeltas[this.animIndex][1] = dy;
                break;
            }
            case 2:
                this.frameDeltas[this.animIndex][0] =this.deltaX;
                this.viewX  += this.frameDeltas[0][0] + this.frameDeltas[1][0];
                this.frameDeltas[this.animIndex][1] =this.deltaY;
                this.viewY  += this.frameDeltas[0][1] + this.frameDeltas[1][1];
                break;
            case 3:
                // neg * -20 adds 20 when facing right and subtracts 20 otherwise. Example:
                // screenWidth 240, skaterX 200, facing right gives 200 - 120 + 26 + 20 = 126.
                this.viewX  = this.skaterX - this.screenWidth/2  + 26 + neg * -20;
                this.viewY  = this.skaterY - this.screenHeight/2  + 52 - 60;
                break;

            case 4:
                this.viewX  = this.skaterX - this.screenWidth/2  + 26;
                this.viewY  = this.skaterY - this.screenHeight/2  + 52;
                break;

            case 5:
                this.viewX  = this.skaterX - this.prevAnchor[0]+this.viewX;
                this.viewY  = this.skaterY - this.prevAnchor[1]+this.viewY;
                break;
            case 6:
                this.viewX  = this.skaterX - this.prevAnchor[0]+this.viewX;
                this.viewY  = this.skaterY - this.prevAnchor[1]+this.viewY;
                break;
            case 7:

            {
                this.viewX  = this.skaterX - this.prevAnchor[0]+this.viewX;
                if (isFacingRight()) {
                    this.viewY = this.skaterY - this.screenHeight/2
                            + 52 - 15;
                } else {
                    this.viewY = this.skaterY - this.screenHeight/2
                            + 52;
                }
                break;
            }

            case 8:

            {
                this.viewX  = this.skaterX - this.prevAnchor[0]+this.viewX;
                if (isFacingRight()) {
                    this.viewY = this.skaterY - this.screenHeight/2 + 52;
                } else {
                    this.viewY = this.skaterY - this.screenHeight/2 + 52 + 10;
                }

            }
            break;
            default:
                this.viewX  = this.skaterX - this.prevAnchor[0]+this.viewX;
                this.viewY  = this.skaterY - this.prevAnchor[1]  + this.viewY;
                break;
        }
     } else if (this.phase == 5) {
        switch (this.animIndex) {
            case 0:
                this.viewY = this.skaterY - this.screenHeight/2   +33+20;
                break;

            case 1:
                this.viewY = this.skaterY - this.screenHeight/2  +33+10;
                break;

            case 2:
                this.viewY = this.skaterY - this.screenHeight/2   +33;
                break;

            default:
                break;
        }

    } else{
        if (this.phase == 6) {
            if (this.animIndex == 0) {
                 // In phase 6 the offset accumulates deltaY every frame, with an extra 50 on frame
                 // 0.
                 this.viewY  += this.deltaY+50;
            } else {
                this.viewY  += this.deltaY;
            }
        } else{
            this.viewX  = this.skaterX - this.prevAnchor[0]+this.viewX;
            this.viewY  = this.skaterY - this.prevAnchor[1]  + this.viewY;
        }
    }

    // 最终边界限制
    if (this.viewY  <= -200) this.viewY  = -200;
    else if (this.viewY  >= maxViewY()) this. viewY  = maxViewY();
}

/**
 * Converts between view and world: the camera offset is the negated view offset, and
 * skaterScreenX/skaterScreenY are the skater anchor minus that offset.
 */private void updateRelative() {
   camOffX = 0 - viewX;
    camOffY = 0 - viewY;
    skaterScreenX = skaterX - viewX;
    skaterScreenY = skaterY - viewY;
}

/**
 * The clip is reset to the full screen before drawing. Layers go map, objects, background, hint,
 * then overlay, and each later one covers the earlier. The hint is skipped while tutorialStep is 2.
 */private void drawScene() {
    g.setClip(0, 0, screenWidth, screenHeight);
    drawRamp();
    drawKeypadAndSkater();
    renderBackground();
    if(!(tutorialStep == 2)) {
        drawJumpPrompt();
    }
    paintJudgeIfActive();
}

/**
 * The scene layer between the skater and the hint: the ready picture while sub-state 0 holds it
 * (setRoundState frees it on leaving 0).
 */private void renderBackground() {
    if (roundState == 0 && readyImages != null) {
        drawImageAnchored(readyImages[hasElapsed(2) ? 1 : 0], screenWidth / 2, screenHeight / 2, 3);
    }
}

private void startFall() {
    if (isFacingRight()) {
        chooseFallPose(0);
    } else {
        chooseFallPose(1);
    }
}

/**
 * judgeTimer counts down to -1 and stops there. It stays frozen while isAirborne() holds.
 */private void tickJudgeTimer() {
    if (isAirborne()) return;
    if (judgeTimer >= 0) judgeTimer--;
}

/**
 * Runs one frame for the current roundState value. Case 0 draws once, then moves to case 1 and
 * phase 0.
 */private void updateByState() {
    switch (roundState) {
        case 0:
            updateRelative();
            g.setClip(0, 0, screenWidth, screenHeight);
            drawRamp();
            drawKeypadAndSkater();
            renderBackground();

            if (!(tutorialStep == 2) || (tuto2 != 0)) paintGameHud();

            setRoundState((byte) 1);
            setPhase((byte) 0);
            break;

        case 1:                 // ---- 核心动画帧推进
        case 3:
        {
            // The frame index wraps to 0 at the sequence length and sets animDone. While animFrozen is
            // set, the frame and position hold still.
            if(!animFrozen) {
                ++animIndex;
                if (animIndex >= phaseFrameCounts[phase][animVariant]) {
                    animIndex = 0;
                    animDone = true;
                }
                setPosition(skaterX, skaterY);
            }

            // updateState must run first because it reacts to animDone and sets the anchor. Only
            // then can the view offsets be derived and the frame drawn.
            updateState();
            updatePlayerPos();
            updateRelative();
            tickJudgeTimer();

            drawScene();
            
            paintGameHud();
            break;
        }

        case 2:
            updateRelative();
            tickJudgeTimer();
            g.setClip(0, 0, screenWidth, screenHeight);
            drawRamp();
            drawKeypadAndSkater();
            renderBackground();
            paintJudgeIfActive();

            paintGameHud();

            // The counter stops at 5, so paintTimeOutBars settles on its last step.
            if (timeOutFilmFrame < 5) ++timeOutFilmFrame;   // 限制 5 帧
            paintTimeOutBars(timeOutFilmFrame);
            drawImageAnchored(timeoutImages[0], screenWidth/2, screenHeight/2, 3);
            break;
    }
}

    private void drawListPanel() {
        g.setColor(255, 255, 255);
        g.fillRect(32, 77, 171, 3);
        for (int t = 1; t < 8; t++) {
            // Seven 1 px separators, 25 px apart, at y = 102 through 252.
            g.fillRect(32, 77 + t * 25, 171, 1);
        }
        g.fillRect(203, 77, 20, 176);
        g.setColor(0, 0, 0);
        // The black inset leaves a 2 px white border on each side of the 20 px bar.
        g.fillRect(205, 96, 16, 138);
    }

    private void applyMusicSetting(boolean stop)
    {
        updateSoundFlag();
        // Sound is stopped only when hasMusic is still false after updateSoundFlag.
        if (!hasMusic)
        {
            SoundStop();
        }
    }

    private void deductPenalty(int base)
    {
        judgeCounts[3] += base;
        addScore(-(gradePoints[3] * base));
        // Example: base 2 with gradePoints[3] = 5 passes -10 to addScore and leaves scoreChange at -10.
        scoreChange = -(gradePoints[3] * base);
    }

    private void savePadSetPurchase() {
        // The byte cast wraps values above 127, e.g. 200 is stored as -56.
        ownedItems[shopCategory] = shopOption;
        checkPadSet();
        shopMessage = 3;
        // coins is copied into the record data before saveItems, so the save includes it.
        recordStore.data[16] = coins;
        saveItems();
    }

    private void startRoundTimer()
    {
        // gameMode 2 starts no timer.
        if (gameMode == 2)
        {
            return;
        }
        startTimer(0, 778);
    }

    private void enterTrickDigit(int val) {
        enteredDigits[trickId] = val;
        // trickId stops at the last index, so further values overwrite the last slot.
        if (trickId < (enteredDigits.length - 1))
        {
            trickId++;
        }
    }

    /**
     * Moves the cursor on a grid 7 cells wide. 2 and 3 step left and right, wrapping across
     * cellCount. 0 and 1 step up and down.
     */
    private void moveGridCursor(int dir) {
        switch (dir) {
            case 2:
                if (gridCell == 0) {
                    gridCell = cellCount - 1;
                } else {
                    gridCell--;
                }
                break;
            case 3:
                if (gridCell == cellCount - 1) {
                    gridCell = 0;
                } else {
                    gridCell++;
                }
                break;
            case 0:
                if (gridCell < 7) {
                    // wrap to the bottom row, then climb to the last filled cell
                    gridCell += 21;
                    // There is no lower bound, so every column needs a filled cell in one of its
                    // four rows.
                    while (cellOpen[gridCell] == 0) {
                        gridCell -= 7;
                    }
                } else {
                    gridCell -= 7;
                }
                break;
            case 1:
                // cellOpen must hold at least gridCell + 8 entries. On an empty cell below, the
                // cursor wraps to the top row, e.g. 17 becomes 3.
                if (cellOpen[gridCell + 7] != 0) {
                    gridCell += 7;
                } else {
                    gridCell %= 7;
                }
                break;
        }
    }

    /**
     * Ignored while pendingPhase is nonzero or speedGauge is zero. In gameMode 2 it also needs
     * trickFitsFacing(facingDir, targetTrick).
     */
    private void handleJumpKey(byte key) {
        if (pendingPhase != 0) {
            return;
        }
        if (speedGauge == 0) {
            return;
        }
        if (trickFitsFacing(facingDir, targetTrick) || gameMode != 2) {
            switch (phase) {
                case 1:
                    checkJumpTiming();
                    if (!timingHit) {
                        // When ownedItems[2] is 1, every branch uses up the pad set (consumePadSet) and takes
                        // action 15 in place of the normal one.
                        if (ownedItems[2] == 1) {
                            consumePadSet();
                            applyJudgement(15);
                            playMidi("/5.mid", 1);
                        } else {
                            startFall();
                            applyJudgement(9);
                            playMidi("/1.mid", 1);
                        }
                        break;
                    }
                    requestMove((byte) 5);
                    prepareTrick();
                    // From lastTrickId 28 on, wrongDirection keeps its last value.
                    if (lastTrickId < 28) {
                        // Cleared first, so the check below sees only what the call on the next
                        // line leaves.
                        wrongDirection = false;
                        checkDirection(key, facingDir);
                        if (!wrongDirection) {
                            if (isMatchMode()) {
                                if (!trickFitsFacing(key, targetTrick)) {
                                    wrongDirection = true;
                                } else {
                                    wrongDirection = false;
                                }
                            } else {
                                collectTricksForSide(key);
                            }
                        } else {
                            collectTricksForSide(facingDir);
                        }
                    }
                    if (!wrongDirection) {
                        judgeTiming(1, takeoffFrame);
                    } else if (ownedItems[2] == 1) {
                        consumePadSet();
                        applyJudgement(15);
                    } else {
                        applyJudgement(14);
                    }
                    playMidi("/5.mid", 1);
                    break;
                case 2:
                    if (ownedItems[2] == 1) {
                        consumePadSet();
                        applyJudgement(15);
                        playMidi("/5.mid", 1);
                    } else {
                        applyJudgement(9);
                        // A nonzero pendingPhase makes both key handlers return early until it is
                        // cleared.
                        pendingPhase = 4;
                        playMidi("/1.mid", 1);
                    }
                    break;
            }
        }
    }

    private void handleTurnKey(byte key) {
        if (pendingPhase != 0) {
            return;
        }
        if (speedGauge == 0) {
            return;
        }
        switch (phase) {
            case 1:
                checkJumpTiming();
                if (!timingHit) {
                    if (ownedItems[2] == 1) {
                        consumePadSet();
                        applyJudgement(15);
                        playMidi("/5.mid", 1);
                    } else {
                        startFall();
                        applyJudgement(8);
                        playMidi("/1.mid", 1);
                    }
                    break;
                }
                canTurn = false;
                requestMove((byte) 3);
                // The facing picks the second argument, 0 when facing right and 1 otherwise.
                checkDirection(key, isFacingRight() ? (byte) 0 : (byte) 1);
                // wrongDirection is not reset in this handler, so this reads its current value.
                if (!wrongDirection) {
                    applyJudgement(5);
                    playMidi("/5.mid", 1);
                } else {
                    if (ownedItems[2] == 1) {
                        consumePadSet();
                        applyJudgement(15);
                    } else {
                        applyJudgement(13);
                    }
                    playMidi("/5.mid", 1);
                }
                break;
            case 2:
                if (ownedItems[2] == 1) {
                    consumePadSet();
                    applyJudgement(15);
                    playMidi("/5.mid", 1);
                } else {
                    applyJudgement(8);
                    pendingPhase = 4;
                    playMidi("/1.mid", 1);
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
        if (((roundState == 1) && (state == 5)) || ((roundState == 1) && (state == STATE_TUTORIAL)))
        {
            // on-screen number pad, mapped to the keys '1'..'9'
            int var2 = (240 - keyImages[0].getWidth()) - 1;
            // The pad sits a quarter of the way down the free height. Example: a 60x100 bar gives
            // var2 = 179, var4 = 75 and var3 = 110.
            int var4 = (400 - keyImages[0].getHeight()) >> 2;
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
            // tutorialStep is nonzero, as in keyPressed.
            if (((state == 5) || (state == STATE_TUTORIAL && tutorialStep != 0)) && keyCode == KEY_SOFTR)
            {
                changeState((byte) 2);
                if (!inPauseMenu)
                {
                    playMidi("/6.mid", Integer.MAX_VALUE);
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
            if (key != KEY_OK) {
                return;
            }
            hidenoty = false;
        }
        keyCode = (short) key;
        if (((state == 5) || (state == STATE_TUTORIAL && tutorialStep != 0))
            && (keyCode == KEY_SOFTR)) {
            changeState((byte) 2);
            if (!inPauseMenu) {
                playMidi("/6.mid", Integer.MAX_VALUE);
            }
        }
    }

    public void keyProc() {
        // A non-negative transitionTimer means a screen change is still running, and all keys are
        // dropped until it ends.
        if (transitionTimer >= 0) return;
        // handlingKey stays true while the key is being handled and is cleared at the end; the early
        // return above leaves it untouched.
        handlingKey = true;

        switch (state) {
            // language selection
            case -3:
                switch (keyCode) {
                    case KEY_UP:
                    case KEY_NUM2:
                        // langCursorY is the y position of the highlight, not an index. The three
                        // rows sit 30 pixels apart starting at half of (400 - bar height). For a
                        // 100-pixel bar the rows are 150, 180 and 210, and up from 150 wraps to
                        // 210.
                        if (langCursorY <= (400 - this.keyImages[0].getHeight()) / 2) {
                            langCursorY = 60+((400 - this.keyImages[0].getHeight()) / 2);
                        } else {
                            langCursorY -= 30;
                        }
                        break;
                    case KEY_OK:
                    case KEY_SOFT1:
                    case KEY_NUM5:
                        // Only exact row positions pick indices 0 and 1; any other langCursorY
                        // value, including one never moved onto a row, selects index 2.
                        if (langCursorY == (400 - this.keyImages[0].getHeight()) / 2) {
                            langIndex = 0;
                        } else if (langCursorY == 30+((400 - this.keyImages[0].getHeight()) / 2)) {
                            langIndex = 1;
                        } else {
                            langIndex = 2;
                        }
                        // Prices are set up after langIndex is chosen and before the next state is
                        // entered.
                        initItemPrices();
                        changeState((byte)-2);
                        break;
                    case KEY_DOWN:
                    case KEY_NUM8:
                        if (langCursorY >= 60+((400 - this.keyImages[0].getHeight()) / 2)) {
                            langCursorY = (400 - this.keyImages[0].getHeight()) / 2;
                        } else {
                            langCursorY += 30;
                        }
                        break;
                    default:
                        break;
                }
                break;

            // sound on/off prompt
            case -2:
                // Keys count only once fadePhase reaches 4. Both choices reset fadePhase and
                // fadeLevel so the next screen starts its fade from zero.
                if (fadePhase == 4) {
                    switch (keyCode) {
                        case -16:
                            SoundStop();
                            try {
                                // Only an open player is closed. Errors are swallowed so that
                                // exit() is always reached.
                                if (player != null && player.getState() != Player.CLOSED) {
                                    player.close();
                                    player = null;
                                }
                            } catch (Exception e) {
                            }
                            this.xs.exit();
                            break;
                        case KEY_OK:
                        case KEY_SOFT1:
                            // hasMusic and musicOption together mark music as on; the Options
                            // screen later mirrors musicOption into musicSetting.
                            hasMusic = true;
                            musicOption = 1;

                            // Tables load only while still null, so returning to this prompt does
                            // not reload them. Both choices load the same set and differ only in
                            // the music flags.
                            if (phaseAnchors == null) {
                                phaseAnchors = loadShortTable("t", phaseAnchors, 6);
                            }

                            if (trickAnchors == null) {
                                trickAnchors = loadShortTable("s", trickAnchors, 29);
                            }

                            if (animFrames2 == null) {
                                animFrames2 = loadShortTable("a", animFrames2, 29);
                            }

                            if (byteTable2 == null) {
                                byteTable2 = loadByteTable("i", byteTable2, 29);
                            }

                            if (trickFrameTable == null) {
                                trickFrameTable = loadByteTable("d", trickFrameTable, 29);
                            }

                            changeState((byte) 0);
                            fadePhase = 0;
                            fadeLevel = 0;
                            break;

                        case KEY_SOFTR:
                            if (phaseAnchors == null) {
                                phaseAnchors = loadShortTable("t", phaseAnchors, 6);
                            }

                            if (trickAnchors == null) {
                                trickAnchors = loadShortTable("s", trickAnchors, 29);
                            }

                            if (animFrames2 == null) {
                                animFrames2 = loadShortTable("a", animFrames2, 29);
                            }

                            if (byteTable2 == null) {
                                byteTable2 = loadByteTable("i", byteTable2, 29);
                            }

                            if (trickFrameTable == null) {
                                trickFrameTable = loadByteTable("d", trickFrameTable, 29);
                            }
                            hasMusic = false;
                            musicOption = 0;
                            changeState((byte) 0);
                            fadePhase = 0;
                            fadeLevel = 0;
                            break;

                        default:
                            break;
                    }
                }
                break;

            case 0:
                switch (keyCode) {
                    case -16:
                        SoundStop();
                        try {
                            if (player != null && player.getState() != Player.CLOSED) {
                                player.close();
                                player = null;
                            }
                        } catch (Exception ex) {
                        }
                        this.xs.exit();
                        break;
                    default:
                        changeState((byte) 2);
                        break;
                }
                break;

            case 1:
                changeState((byte)2);
                break;

            // main menu
            case 2:
                switch (keyCode) {
                    case -16:
                        // -16 toggles the quit dialog. Its images load on opening and are dropped
                        // on closing; slot 0 stays null.
                        if (!quitDialogOpen) {
                            quitDialogOpen = true;
                            quitYesSelected = false;
                            quitDialogImages = new Image[5];
                            quitDialogImages[0] = null;
                            quitDialogImages[1] = loadImage("/"+LANG_RES[langIndex]+"quit.png");
                            quitDialogImages[2] = loadImage("/"+LANG_RES[langIndex]+"img_yes_no_str_1.png");
                            quitDialogImages[3] = loadImage("/"+LANG_RES[langIndex]+"img_yes_no_str_0.png");
                            quitDialogImages[4] = loadImage("/img_cursor_0.png");
                        }else {
                            quitDialogOpen = false;
                            quitDialogImages = null;
                        }
                        break;

					case KEY_OK:
					case KEY_NUM5:
						if(!quitDialogOpen){
							switch(mainMenuRow) {
		                         case 0:
		                             changeState((byte) 3);
		                            break;

		                         case 1:
		                             gameMode = 0;
		                             changeState((byte) 4);
		                             break;
		                         case 2:
		                             gameMode = 2;
		                             changeState((byte) 4);
		                             break;
		                         case 3:
		                        	 // Entry 3 does nothing when gmgEnabled is "false"; any other
		                        	 // value opens state 19 with gmgPage reset.
		                        	 if (!gmgEnabled.equals("false")) {
		                        		 gmgPage =0;
		                        		 changeState((byte) 19);
		                        	 }
		                        	break;
		                         case 4:
		                             changeState((byte) 9);
		                            break;

		                         case 5:
		                             changeState((byte) 12);
		                            break;

		                         case 6:
		                             changeState((byte) 14);
		                            break;

		                         case 7:
		                             changeState((byte) 15);
		                            break;

		                         case 8:
		                             if (!quitDialogOpen) {
			                             quitDialogOpen = true;
			                             quitYesSelected = false;
			                             quitDialogImages = new Image[5];
			                             quitDialogImages[0] = null;
			                             quitDialogImages[1] = loadImage("/"+LANG_RES[langIndex]+"quit.png");
			                             quitDialogImages[2] = loadImage("/"+LANG_RES[langIndex]+"img_yes_no_str_1.png");
			                             quitDialogImages[3] = loadImage("/"+LANG_RES[langIndex]+"img_yes_no_str_0.png");
			                             quitDialogImages[4] = loadImage("/img_cursor_0.png");
		                             }else {
		                            	 if(quitYesSelected) {
			                            	this.SoundStop();
											try {
												if (this.player != null && this.player.getState() != Player.CLOSED) {
													this.player.close();
													this.player = null;
												}
											} catch (Exception e) {
											}
											this.xs.exit();
		                            	 }else {
		                            		 quitDialogOpen = false;
		                            		 quitDialogImages = null;
		                            	 }
		                             }
		                            break;
		                         default:
		                            break;
		                     }
						}else {
							// With the dialog open, Fire acts on the dialog only: quitYesSelected true
							// means yes and exits, false closes it.
							if(quitYesSelected) {
								this.SoundStop();
								try {
									if (this.player != null && this.player.getState() != Player.CLOSED) {
										this.player.close();
										this.player = null;
									}
								} catch (Exception e) {
								}
								this.xs.exit();
                       	 }else {
                       		 quitDialogOpen = false;
                       		 quitDialogImages = null;
                       	 }
						}
                        break;

                    case KEY_LEFT:
                    case KEY_RIGHT:
                    case KEY_NUM4:
                    case KEY_NUM6:
                    	// Left and right only flip the yes/no choice, and only while the quit
                    	// dialog is open.
                    	if(quitDialogOpen) {
                    		if(!quitYesSelected) {
                    			quitYesSelected = true;
                    		}else {
                    			quitYesSelected = false;
                    		}
                    	}
                        break;

                    case KEY_UP:
                    case KEY_NUM2:
                    	if(!quitDialogOpen) {
                    		// The highlight flag moves with mainMenuRow: the old entry is cleared
                    		// before the move and the new one set after the wrap.
                    		mainMenuHighlight[mainMenuRow] = false;
	                        mainMenuRow--;
	                        // Entry 3 is skipped when gmgEnabled is "false", so up from 4 lands on
	                        // 2 and down from 2 lands on 4. gmgEnabled must be non-null here.
	                        if (gmgEnabled.equals("false") && mainMenuRow == 3) {
	                            mainMenuRow--;
	                        }
	                        if (mainMenuRow < 0) {
	                            mainMenuRow = 8;
	                        }
	                        mainMenuHighlight[mainMenuRow] = true;
                    	}
                        break;

                    case KEY_DOWN:
                    case KEY_NUM8:{
                    	if(!quitDialogOpen) {
                    		mainMenuHighlight[mainMenuRow] = false;
	                        mainMenuRow++;
	                        if (gmgEnabled.equals("false") && mainMenuRow == 3) {
	                            mainMenuRow++;
	                        }
	                        if (mainMenuRow > 8) {
	                            mainMenuRow = 0;
	                        }
	                        mainMenuHighlight[mainMenuRow] = true;
                    	}
                        break;
                    }
                    default:
                        break;
                }
                break;

            case 3:
                switch (keyCode) {
                    case -16:
                    case KEY_SOFTR:
                        changeState((byte) 2);
                        break;

                    case KEY_OK:
                        switch (challengeRow) {
                            case 0:
                            		// promptOpen is a yes/no confirmation on this screen. While it is
                            		// set, up and down move its choice through selectMenuItem().
                            		// choiceHighlight[0] confirms, choiceHighlight[1] closes the prompt,
                            		// and neither returns to the main menu.
                            		if (promptOpen) {
                            			if (choiceHighlight[0]) {
                                            resetGame();
                                            gameMode = 1;
                                            changeState((byte) STATE_TUTORIAL);
                                            // The slot writes come before loadProgress() and
                                            // saveData(), so anything those calls read from
                                            // recordStore.data already sees the reset values:
                                            // slots 4 to 7 become -1, the others 0, and slot 3
                                            // becomes 1.
                                            recordStore.data[4] = -1;
                                            recordStore.data[5] = -1;
                                            recordStore.data[6] = -1;
                                            recordStore.data[7] = -1;
                                            recordStore.data[9] = 0;
                                            recordStore.data[12] = 0;
                                            recordStore.data[13] = 0;
                                            recordStore.data[14] = 0;
                                            recordStore.data[16] = 0;
                                            recordStore.data[3] = 1;
                                            loadProgress();
                                            saveData();
                                        } else if (choiceHighlight[1]) {
                                            promptOpen = false;
                                        }else changeState((byte) 2);
									}else {
        								// Option 0 resumes when careerSaved is set, using sub-state 4
        								// if winStreak is positive and 2 otherwise. Without
        								// careerSaved it asks for confirmation first.
        								if(careerSaved) {
        					                    if(winStreak > 0){
        					                    	playMidi("/0.mid", 1);
										            gameMode = 1;
										            changeState((byte) 4);
										            setTourScreen((byte) 4);
        					                    }else{
										            playMidi("/0.mid", 1);

										            gameMode = 1;
									                changeState((byte) 4);
									                setTourScreen((byte) 2);
        					                    }
        					            }else {
        					            	promptOpen = true;
        					            }
									}

                                break;

                            case 1:
                            		if (promptOpen) {
                            			if (choiceHighlight[0]) {
                                            resetGame();
                                            gameMode = 1;
                                            changeState((byte) STATE_TUTORIAL);
                                            recordStore.data[4] = -1;
                                            recordStore.data[5] = -1;
                                            recordStore.data[6] = -1;
                                            recordStore.data[7] = -1;
                                            recordStore.data[9] = 0;
                                            recordStore.data[12] = 0;
                                            recordStore.data[13] = 0;
                                            recordStore.data[14] = 0;
                                            recordStore.data[16] = 0;
                                            recordStore.data[3] = 1;
                                            loadProgress();
                                            saveData();
                                        } else if (choiceHighlight[1]) {
                                            promptOpen = false;
                                        }else changeState((byte) 2);
									}else {
        								// Option 1 asks for confirmation only when careerSaved is set;
        								// otherwise it resets at once.
        								if(careerSaved) {
        					                    promptOpen = true;
        					            }else {
        					                resetGame();
							                gameMode = 1;
							                changeState((byte) STATE_TUTORIAL);
							                recordStore.data[4] = -1;
							                recordStore.data[5] = -1;
							                recordStore.data[6] = -1;
							                recordStore.data[7] = -1;
							                recordStore.data[9] = 0;
							                recordStore.data[12] = 0;
							                recordStore.data[13] = 0;
							                recordStore.data[14] = 0;
							                recordStore.data[16] = 0;
							                recordStore.data[3] = 1;
							             	loadProgress();
							                saveData();
        					            }
									}

                                break;

                            case 2:
                                changeState((byte) 2);
                                break;

                            default:
                                break;
                        }
                        break;

                    case KEY_UP:
                    case KEY_NUM2:
                    	if (promptOpen) {
                    		selectMenuItem();
						}else {
							challengeHighlight[challengeRow] = false;
	                        challengeRow--;
	                        if (challengeRow < 0) {
	                            challengeRow = 2;
	                        }
	                        challengeHighlight[challengeRow] = true;
						}
                        break;

                    case KEY_DOWN:
                    case KEY_NUM8:
                    	if (promptOpen) {
                    		selectMenuItem();
						}else {
							challengeHighlight[challengeRow] = false;
	                        challengeRow++;
	                        if (challengeRow > 2) {
	                            challengeRow = 0;
	                        }
	                        challengeHighlight[challengeRow] = true;
						}
                        break;

                    default:
                        break;
                }
                break;

            case 4:
                // While hidenoty is set, this screen ignores all keys.
                if(!hidenoty){
                    switch (keyCode) {
                        case -16:
                        case KEY_SOFTR:
                            if (gameMode == 2) {
                                changeState((byte) 2);
                            } else if (gameMode == 0) {
                                changeState((byte) 2);
                            } else if (gameMode == 1 && tourScreen == 5) {
                                changeState((byte) 2);
                                if (hasMusic) {
                                    playMidi("/6.mid", Integer.MAX_VALUE);
                                }
                            }
                            break;

                        case KEY_OK:
                            switch (gameMode) {
                                case 0:
                                    if (!choiceFlag) {
                                        SoundStop();
                                        resetRound();
                                        // The value passed to setRoundState() is chosen before
                                        // changeState(5) enters the in-game state: 4 when any slot
                                        // is set, 0 otherwise.
                                        if (hasAnyItem()) {
                                            setRoundState((byte) 4);
                                        } else {
                                            setRoundState((byte) 0);
                                        }
                                        changeState((byte) 5);
                                    } else {
                                        changeState((byte) 2);
                                    }
                                    break;

                                case 1:
                                    switch (tourScreen) {
                                        case 0:
                                            setTourScreen((byte) 1);
                                            break;
                                        case 1:
                                            setTourScreen((byte) 2);
                                            break;
                                        case 2:
                                            setTourScreen((byte) 3);
                                            break;
                                        case 3:
                                            // Needs screenFrame to equal endFrame. The first Fire
                                            // only arms; a later Fire acts only once bracketGone is
                                            // set, and goes to state 17 when prevState is 17.
                                            if (screenFrame == endFrame) {
                                                if (!bracketSliding) {
                                                    bracketSliding = true;
                                                } else if (bracketGone) {
                                                    if (prevState == 17) {
                                                        changeState((byte) 17);
                                                    } else {
                                                        setTourScreen((byte) 5);
                                                    }
                                                }
                                            }
                                            break;
                                        case 4:
                                            setTourScreen((byte) 0);
                                            break;
                                        case 5:
                                            SoundStop();
                                            inTaskTime = true;
                                            resetRound();
                                            if (hasAnyItem()) {
                                                setRoundState((byte) 4);
                                            } else {
                                                setRoundState((byte) 0);
                                            }
                                            changeState((byte) 5);
                                            break;
                                        case 6:
                                            // stageClearPage steps down one value per Fire, from 100
                                            // to 99 and from 99 to 0; only other values move on to
                                            // sub-state 1. From 100 it takes three presses.
                                            switch (stageClearPage) {
                                                case 99:
                                                    stageClearPage = 0;
                                                    break;
                                                case 100:
                                                    stageClearPage = 99;
                                                    break;
                                                default:
                                                    setTourScreen((byte) 1);
                                                    break;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;

                                case 2:
                                    if (cellOpen[gridCell] == 1) {
                                        SoundStop();
                                        resetRound();
                                        targetTrick = gridCell;
                                        setRoundState((byte) 0);
                                        changeState((byte) 5);
                                    }
                                    break;

                                default:
                                    break;
                            }
                            break;

                        case KEY_RIGHT:
                        case KEY_NUM6:
                            // Direction keys move the cursor only when isSkillPractice() holds; up and
                            // down fall back to toggling the selection in mode 0.
                            if (isSkillPractice()) {
                                moveGridCursor(3);
                                loadSkillImages();
                            }
                            break;

                        case KEY_LEFT:
                        case KEY_NUM4:
                            if (isSkillPractice()) {
                                moveGridCursor(2);
                                loadSkillImages();
                            }
                            break;

                        case KEY_DOWN:
                        case KEY_NUM8:
                            if (isSkillPractice()) {
                                moveGridCursor(1);
                                loadSkillImages();
                            } else if (gameMode == 0) {
                            	toggleSelection();
                            }
                            break;

                        case KEY_UP:
                        case KEY_NUM2:
                            if (isSkillPractice()) {
                                moveGridCursor(0);
                                loadSkillImages();
                            } else if (gameMode == 0) {
                            	toggleSelection();
                            }
                            break;

                        case KEY_POUND:
                        	if (isSkillPractice()) {
                            }
                        	break;

                        default:
                            break;
                    }
                }
                break;

            // in-game, handled by sub state
            case 5:
                switch (roundState) {
                    case 1: {
                        // Subtracting '0' (48) maps the number keys to 0..9, e.g. key '7' (55)
                        // gives 7. Soft and navigation codes go negative and are rejected by the
                        // range check.
                        int digit = keyCode - 48;
                        // While phase is 7, only digit entry is handled; the break leaves this
                        // case, so every other key, back included, does nothing.
                        if (phase == 7) {
                            if (digit >= 0 && digit <= 9 && trickResult == 0) {
                                enterTrickDigit(digit);
                                checkTrickCode();
                            }
                            break;
                        }
                        switch (keyCode) {
                            case -16:
                            case KEY_SOFTR:
                                switch (gameMode) {
                                    case 0:
                                        // In modes 0 and 1, leaving is allowed only while elapsed
                                        // is at most 87; mode 2 can always leave.
                                        if (elapsed <= 87) {
                                            stopTimer();
                                            changeState((byte) 2);
                                        }
                                        break;
                                    case 1:
                                        if (elapsed <= 87) {
                                            stopTimer();
                                            changeState((byte) 2);
                                        }
                                        break;
                                    case 2:
                                        stopTimer();
                                        changeState((byte) 2);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            // The corner number keys feed handleJumpKey (7, 1, 9, 3 give 0, 1, 2,
                            // 3) and only while canJump is set. Keys 4 and 6 go to handleTurnKey
                            // only while canTurn is set.
                            case KEY_NUM1:
                                if (canJump) {
                                    handleJumpKey((byte) 1);
                                }
                                break;
                            case KEY_NUM3:
                                if (canJump) {
                                    handleJumpKey((byte) 3);
                                }
                                break;
                            case KEY_NUM4:
                                if (canTurn) {
                                    handleTurnKey((byte) 0);
                                }
                                break;
                            case KEY_NUM5:
                                // Key 5 adds speed only when the skater is not airborne and
                                // speedGauge is not 0.
                                if (!isAirborne() && speedGauge != 0) {
                                    changeSpeed(2);
                                }
                                break;
                            case KEY_NUM6:
                                if (canTurn) {
                                    handleTurnKey((byte) 1);
                                }
                                break;
                            case KEY_NUM7:
                                if (canJump) {
                                    handleJumpKey((byte) 0);
                                }
                                break;
                            case KEY_NUM9:
                                if (canJump) {
                                    handleJumpKey((byte) 2);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    }

                    case 4:
                        if (keyCode == KEY_OK) {
                            if (gameMode == 1) {
                                setRoundState((byte) 5);
                            } else {
                                setRoundState((byte) 0);
                            }
                        }
                        break;

                    case 5:
                        if (keyCode == KEY_OK) {
                            resetRound();
                            setRoundState((byte) 0);
                        }
                        break;

                    case 6:
                    	if (mode >= 2) {
                            if (keyCode == KEY_UP) {
                                if (eventListTop > 0) {
                                    --eventListTop;
                                    fillEventWindow();
                                }
                            } else if (keyCode == KEY_DOWN) {
                                // The list shows seven rows with eventListTop as the top one, so it
                                // scrolls only while a row remains below the window. With
                                // eventListSize 10, eventListTop stops at 3, showing rows 3 to 9.
                                if (eventListTop + 7 < eventListSize) {
                                    ++eventListTop;
                                    fillEventWindow();
                                }
                            } else if (keyCode == KEY_OK) {
                                if (inTaskTime) {
                                	 // askedTricks[0] == -1 means nothing was chosen, so Fire
                                	 // returns to sub-state 5 and clears inTaskTime instead of
                                	 // moving on to the queue view.
                                	 if(askedTricks[0] == -1){
                                		 inTaskTime = false;
                                         setRoundState(((byte) 5));
                                     }else {
                                    	 setRoundState(((byte) 7));
                                     }
                                } else {
                                    changeState((byte) 6);
                                }
                            }
                        }
                        break;

                    case 7:
                        if (keyCode == KEY_UP) {
                            if (taskListTop > 0) {
                                --taskListTop;
                                fillAskedTrickWindow();
                            }
                        } else if (keyCode == KEY_DOWN) {
                            // Same seven-row window as the list above, bounded by chosenEnd.
                            if (taskListTop + 7 < chosenEnd) {
                                ++taskListTop;
                                fillAskedTrickWindow();
                            }
                        } else if (keyCode == KEY_OK) {
                            inTaskTime = false;
                            setRoundState(((byte) 5));
                        }
                        break;

                    default:
                        break;
                }
                break;

            case 6:
				if(keyCode == KEY_OK) {
                	switch (gameMode) {
                    case 1:
                        // Two waits: the first needs resultFrame to reach 10, then resultFrame
                        // is reset to -1 so the second wait of 4 counts again from the start.
                        if (resultPage == 0) {
                            if (resultFrame >= 10) {
                                resultPage = 1;
                                resultFrame = -1;
                                levelIndex = currentLevel;
                            }
                        } else {
                            if (resultFrame >= 4) {
                            	if(!choiceFlag){
	                                // advanceLevel() runs before the snapshot, so the fields
	                                // written to slots 8 to 16 include whatever it changes.
	                                // DataSave(true) writes them before the next screen shows.
	                                advanceLevel();
	                                recordStore.data[8] = winCount;
	                                recordStore.data[9] = winStreak;
	                                recordStore.data[10] = playCount;
	                                recordStore.data[11] = recordSlot11;
	                                recordStore.data[12] = countCleared();
	                                recordStore.data[13] = currentLevel;
	                                recordStore.data[14] = totalScore;
	                                recordStore.data[16] = coins;
	                                recordStore.DataSave(true);
	                                changeState((byte) 11);
                            	}else{
                            		changeState((byte) 9);
                            	}
                            }
                        }
                        break;
                    case 0:
                        if (resultFrame >= 4) {
                        	if(!choiceFlag){
                        		changeState((byte) 8);
                        	}else{
                        		changeState((byte) 9);
                        	}
                        }
                        break;
                    default:
                        break;
                	}
				}else if(keyCode == KEY_DOWN||keyCode == KEY_UP||keyCode == KEY_NUM2||keyCode == KEY_NUM8) {
                	switch (gameMode) {
                    case 0:
                        if (resultFrame >= 4) {
                        	toggleSelection();
                        }
                        break;

                    case 1:
                        if (resultPage == 1 && resultFrame >= 4) {
                        	toggleSelection();
                        }
                        break;
                    default:
                        break;
                	}
				}
                break;

            case 7:
                if (keyCode == KEY_OK) {
                    changeState((byte) 10);
                } else if (keyCode == KEY_RIGHT||keyCode == KEY_NUM6) {
                    // screenFrame only counts up here; the state 4 handler compares it against
                    // endFrame.
                    screenFrame++;
                }
                break;

            case 8:
                if (keyCode == -16||keyCode == KEY_SOFTR) {
                    changeState((byte) 2);
                } else if (keyCode == KEY_OK) {
                    if (choiceHighlight[0]) {
                        resetRound();
                        if (hasAnyItem()) {
                            setRoundState(((byte)4));
                        } else {
                            setRoundState(((byte)0));
                        }

                        changeState((byte) 5);
                    } else if (choiceHighlight[1]) {
                        changeState((byte) 9);
                    } else {
                        changeState((byte) 2);
                    }
                } else if (keyCode == KEY_DOWN||keyCode == KEY_NUM8) {
                    selectMenuItem();
                } else if (keyCode == KEY_UP||keyCode == KEY_NUM2) {
                    selectMenuItem();
                }
                break;

            // shop
            case 9:
                // Highest option index per shop row for shopCategory 0..2; shopOption wraps within
                // 0..maxOption[shopCategory]. Row 3 is the leave row and never opens an option view, so
                // it needs no entry here.
                final byte[] maxOption = new byte[]{3, 3, 1};
                switch (keyCode) {
                    case KEY_NUM4:
                    case KEY_LEFT:
                        if(shopPage == 1 && shopMessage == 0) {
                        	shopOption--;
	                        if (shopOption < 0) {
	                        	shopOption = maxOption[shopCategory];
	                        }
                        }
                        break;
                    case KEY_NUM6:
                    case KEY_RIGHT:
                        if(shopPage == 1 && shopMessage == 0) {
                        	shopOption++;
	                        if (shopOption > maxOption[shopCategory]) {
	                            shopOption = 0;
	                        }
                        }
                        break;
                    case KEY_NUM2:
                    case KEY_UP:
                        if (shopPage == 0) {
                            shopHighlight[shopCategory] = false;
                            --shopCategory;
                            if (shopCategory < 0) {
                                shopCategory = 3;
                            }
                            shopHighlight[shopCategory] = true;
                        } else {
                        	toggleSelection();
                        }
                        break;

                    case KEY_NUM8:
                    case KEY_DOWN:
                        if (shopPage == 0) {
                            shopHighlight[shopCategory] = false;
                            ++shopCategory;
                            if (shopCategory > 3) {
                                shopCategory = 0;
                            }
                            shopHighlight[shopCategory] = true;
                        } else {
                        	toggleSelection();
                        }
                        break;

                    // Back from the category list returns to the screen named by prevState (8, 6,
                    // otherwise the main menu); back from an option view only closes that view.
                    case KEY_SOFTR:
                    case -16:
                        if (shopPage == 0) {
                            if (prevState == 8) {
                                changeState((byte) 8);
                            } else if (prevState == 6) {
                                changeState((byte) 6);
                            } else {
                                changeState((byte) 2);
                            }
                        } else {
                            shopPage = 0;
                        }
                        break;

                    case KEY_OK:
                    	if (shopPage == 0) {
							// Cursor row 3 is the leave row; the break leaves the key switch
							// without opening an option view.
							if(shopCategory == 3) {
								if (prevState == 8) {
	                                changeState((byte) 8);
	                            } else if (prevState == 6) {
	                                changeState((byte) 6);
	                            } else {
	                                changeState((byte) 2);
	                            }
								break;
							}
							shopPage = 1;
							shopOption = 0;
							choiceFlag = false;
							syncChoiceHighlight();
							shopMessage = 0;
						} else if (choiceFlag) {
							// A non-zero shopMessage is a result message on screen (1 too few coins,
							// 3 bought, 6 already held); the first Fire only clears it, and
							// left/right are ignored until it is cleared.
							if (shopMessage != 0) {
								shopMessage = 0;
								break;
							}
		                    // Prices indexed by [shopCategory][shopOption], one column per option, so each
		                    // row holds maxOption[shopCategory] + 1 entries. With 320 coins, buying row
		                    // 0 option 1 (300) leaves 20; 280 coins is too few and sets shopMessage
		                    // to 1.
		                    short[][] levelThresholds = {{150, 300, 500, 1000},{100, 250, 450, 1000},{200, 100}};
							if (levelThresholds[shopCategory][shopOption] <= coins) {
								if (shopCategory < 2) {
		                            // For rows 0 and 1, ownedItems holds the option already bought
		                            // (-1 when none), so paying twice for the same option is
		                            // refused with message 6.
		                            if (ownedItems[shopCategory] != -1 && ownedItems[shopCategory] == shopOption) {
                                        shopMessage = 6;
                                        break;
		                            }
									coins -= levelThresholds[shopCategory][shopOption];
				                    ownedItems[shopCategory] = shopOption;
				                    shopMessage = 3;
				                    recordStore.data[16] = coins;
				                    saveItems();
		                        }else {
		                            // Row 2 only charges for a different option: the same slot
		                            // with the same option is refused, and anything else clears
		                            // the current selection before paying.
		                            if(hasPadSet()) {
		                            	if(padSetSlot == shopCategory) {
		                            		if(ownedItems[padSetSlot] == shopOption) {
		                            			shopMessage = 6;
	                                            break;
		                            		}else {
		                            			dropPadSet();
		                            			coins -= levelThresholds[shopCategory][shopOption];
					                            savePadSetPurchase();
		                            		}
		                            	}else {
		                            		dropPadSet();
		                            		coins -= levelThresholds[shopCategory][shopOption];
				                            savePadSetPurchase();
		                            	}
		                            }else {
		                            	coins -= levelThresholds[shopCategory][shopOption];
	                                    savePadSetPurchase();
		                            }
		                        }
							}else {
								shopMessage = 1;
							}
						}else {
							// Fire with the "no" choice closes the option view without buying
							// anything.
							shopPage = 0;
						}
                        break;

                    default:
                        break;
                }
                break;

            case 10:
                changeState((byte) 2);
                break;

            case 11:
            	if(keyCode == KEY_OK){
                    if (careerGrade == 0) {
                        changeState((byte) 10);
                    } else {
                        // After a cleared stage, championshipWon picks state 7; otherwise state 4 resumes with
                        // sub-state 6. Without a cleared stage it resumes with sub-state 3.
                        if (stageCleared) {
                            if (championshipWon) {
                                changeState((byte) 7);
                            } else {
                                changeState((byte) 4);
                                // setTourScreen() follows changeState(4), so the sub-state is applied
                                // to the state just entered.
                                setTourScreen((byte) 6);
                            }
                        } else {
                            changeState((byte) 4);
                            setTourScreen((byte) 3);
                        }
                    }
            	}
                break;

            case 12:
            	// prevState holds the screen to return to, so this page goes back to whichever
            	// screen opened it.
            	if(keyCode == -16||keyCode == KEY_SOFTR||keyCode == KEY_OK){
            		changeState((byte)prevState);
            	}
                break;

            // options
            case 14:
                if (keyCode == -16||keyCode == KEY_SOFTR) {
                	// musicSetting is rebuilt from musicOption before saving, so the stored music
                	// flag matches what is playing.
                	if(musicOption == 0){
                		musicSetting = 0;
                	}else{
                		musicSetting = 1;
                	}
                	changeState((byte)prevState);
                    applyMusicSetting(false);
                    saveSettings();
                }else if (keyCode == KEY_OK) {
                	switch(optionRow) {
        			case 0:
                        if(musicOption == 0){
                        	musicSetting = 1;
                        	musicOption = 1;
                        }else{
                        	musicSetting = 0;
                        	musicOption = 0;
                        }
                        applyMusicSetting(false);
    					// While inPauseMenu is set, tune 9 plays once; otherwise tune 6 repeats.
    					if(inPauseMenu)
    						playMidi("/9.mid", 1);
    					else
    					    playMidi("/6.mid", Integer.MAX_VALUE);
        				break;
        			case 1:
                        if(vibrationOn){
                        	vibrationOn = false;
                        }else{
                        	vibrationOn = true;
                        	vibrate(400);
                        }
        				break;
        			case 2:
	                    // The reset asks first: the first Fire opens confirmDialog, and a second
	                    // Fire with choiceFlag set wipes the record store. It turns vibration and
	                    // music back on, saves, then reloads the settings.
	                    if (!confirmDialog) {
	                        confirmDialog = true;
	                    }else if(choiceFlag){
	                    	vibrationOn = true;
	                		if(!hasMusic){
	                			musicSetting = 1;
	                			hasMusic = true;
	                			musicOption = 1;
	                    		if(inPauseMenu)
	                    			playMidi("/9.mid", 1);
	                			else
	                				playMidi("/6.mid", Integer.MAX_VALUE);
	                		}
	                        recordStore.init();
	        				recordStore.DataSave(true);
	        				this.loadSettings();
	        				confirmDialog = false;
	                    }else {
	                    	confirmDialog = false;
	                    }
        				break;
        			case 3:
                    	if(musicOption == 0){
                    		musicSetting = 0;
                    	}else{
                    		musicSetting = 1;
                    	}
                    	changeState((byte)prevState);
                        applyMusicSetting(false);
                        saveSettings();
        				break;
        			default:
        				break;
        			}
                }else if(keyCode == KEY_DOWN||keyCode == KEY_NUM8){
                	// Up and down are locked while the reset confirmation is open.
                	if (!confirmDialog) {
	                    optionsHighlight[optionRow] = false;
	                    optionRow++;
	                    if (optionRow > 3) {
	                    	optionRow = 0;
	                    }
	                    // While inPauseMenu is set, item 2 is hidden and skipped in both directions,
	                    // e.g. down from 1 lands on 3.
	                    if(inPauseMenu && optionRow == 2){
	                    	optionRow++;
	                    }
	                    optionsHighlight[optionRow] = true;
                	}
                }else if(keyCode == KEY_UP||keyCode == KEY_NUM2){
                	if (!confirmDialog) {
	                	optionsHighlight[optionRow] = false;
	                    optionRow--;
	                    if (optionRow < 0) {
	                         optionRow = 3;
	                    }
	                    if(inPauseMenu && optionRow == 2){
	                         optionRow--;
	                    }
	                    optionsHighlight[optionRow] = true;
                	}
                }else if(keyCode == KEY_RIGHT||keyCode == KEY_NUM6||keyCode == KEY_LEFT||keyCode == KEY_NUM4){
                	switch(optionRow) {
        			case 0:
	                    if(musicOption == 0){
	                    	musicSetting = 1;
	                    	musicOption = 1;
	                    }else{
	                    	musicSetting = 0;
	                    	musicOption = 0;
	                    }
	                    applyMusicSetting(false);
	    				if(inPauseMenu)
	    					playMidi("/9.mid", 1);
	    				else
	    				    playMidi("/6.mid", Integer.MAX_VALUE);
                        break;
        			case 1:
                        if(vibrationOn){
	                    	vibrationOn = false;
	                    }else{
	                    	vibrationOn = true;
	                    	vibrate(400);
	                    }
            			break;

        			default:
        				// On items 2 and 3, left and right only flip the confirmation choice, and
        				// only while it is open.
        				if (confirmDialog) {
                            toggleSelection();
                        }
        				break;
                	}
                }
                break;

            // help
            case 15:
                if (keyCode == KEY_OK) {
                    // helpView 0 is the topic list and 1 a page view. Topic 4 leaves, dropping
                    // every help image so none is kept after the screen closes.
                    if (helpView == 0) {
                        if (helpTopic == 4) {
                            changeState(prevState);
                            helpPageImage = null;
                            skillTableImage = null;
                            skillInfoImage = null;
                            portraitImage = null;
                            skillDigitImages = null;
                        } else {
                            helpView = 1;
                            helpPage = 0;
                            switch (helpTopic) {
                                case 0:
                                    helpPageImage = loadImage("/"+LANG_RES[langIndex]+"helps/img_help_str_0.png");
                                    break;

                                case 1:
                                    helpPageImage = loadImage("/"+LANG_RES[langIndex]+"helps/img_help_str_1.png");
                                    break;

                                case 2:
                                    reloadSkillImages();
                                    break;

                                default:
                                    break;
                            }
                        }
                    } else {
                        // Fire in a page view returns to the topic list.
                        helpView = 0;
                    }
                } else if (keyCode == KEY_SOFTR||keyCode == -16) {
                    if (helpView != 0) {
                        helpView = 0;
                    } else {
                        changeState(prevState);
                    }
                } else if(keyCode == KEY_RIGHT||keyCode == KEY_NUM6){
                	if (helpView != 0) {
                        switch (helpTopic) {
                            case 1:
                                pressedArrow = 2;
                                // Topic 1 pages through four images; file numbers run from
                                // helpPage + 1, so the image opened with helpPage 0 is
                                // img_help_str_1.
                                helpPage = cycleIndex(helpPage, (byte)4, (byte)3);

                                helpPageImage = null;
                                helpPageImage = loadImage("/"+LANG_RES[langIndex]+"helps/img_help_str_" + (helpPage + 1) + ".png");
                                break;

                            case 2:
                                pressedArrow = 2;
                                helpPage = cycleIndex(helpPage, (byte)27, (byte)3);

                                reloadSkillImages();
                                break;

                            default:
                                break;
                        }
                    }
                }else if(keyCode == KEY_LEFT||keyCode == KEY_NUM4){
                    if (helpView != 0) {
                        switch (helpTopic) {
                            case 1:
	                            pressedArrow = 1;
	                            helpPage = cycleIndex(helpPage, (byte)4, (byte)2);

	                            helpPageImage = null;
	                            helpPageImage = loadImage("/"+LANG_RES[langIndex]+"helps/img_help_str_" + (helpPage + 1) + ".png");
                                break;

                            case 2:
                                pressedArrow = 1;
                                helpPage = cycleIndex(helpPage, (byte)27, (byte)2);

                                reloadSkillImages();
                                break;

                            default:
                                break;
                        }
                    }
                }else if(keyCode == KEY_DOWN||keyCode == KEY_NUM8){
                    if (helpView == 0) {
                        helpHighlight[helpTopic] = false;
                        helpTopic++;
                        if (helpTopic > 4) {
                            helpTopic = 0;
                        }
                        helpHighlight[helpTopic] = true;
                    }
                }else if(keyCode == KEY_UP||keyCode == KEY_NUM2){
                	if (helpView == 0) {
                        helpHighlight[helpTopic] = false;
                        helpTopic--;
                        if (helpTopic < 0) {
                            helpTopic = 4;
                        }
                        helpHighlight[helpTopic] = true;
                    }
                }
                break;

            // pause menu
            case 17:
            	switch(gameMode){
            	case 0:
                    if (keyCode == KEY_OK) {
                    	switch(pauseCursor){
                    	case 0:
                            changeState((byte) 12);
                			break;
                    	case 1:
                            changeState((byte)14);
                		    break;
                    	case 2:
                            changeState((byte)15);
                		    break;
                    	case 3:
                            changeState((byte) 2);
                            break;
                    	case 4:
                        	// Resuming restarts the round timer before returning to state 5, then
                        	// runs reloadSkillAnimation() once.
                        	startRoundTimer();
                    		changeState((byte) 5);
                    		reloadSkillAnimation();
                    		break;
                    	default:
                    		break;
                    	}
                    }else if(keyCode == KEY_DOWN||keyCode == KEY_NUM8){
                    	moveCursorDown();
                    }else if(keyCode == KEY_UP||keyCode == KEY_NUM2){
                    	moveCursorUp();
                    }else if(keyCode == -16||keyCode == KEY_SOFTR){
                    	startRoundTimer();
                		changeState((byte) 5);
                		reloadSkillAnimation();
                	}
                    break;
            	case 1:
                    // Pause keys in modes 1 and 2 are handled by their own methods.
                    handleCareerPauseKey(keyCode);
					break;
				case 2:
					handlePracticePauseKey(keyCode);
					break;
				default:
					break;
            	}
            	break;
            case 18:
                handleTutorialKey(keyCode);
                break;
            // partner games screen
            case 19:
            	switch(keyCode){
            	case -16:
            	case KEY_SOFTR:
            		 this.changeState((byte) 2);
            		 break;
            	case KEY_SOFT1:
            	case KEY_OK:
            	case KEY_NUM5:
           		 // gmgCursorY is the highlight y position: 300 is the open-link row and 330 the
           		 // back row, 30 pixels apart.
           		 if(gmgCursorY==330){
   		        	gmgPage = 0;
   		        	this.changeState((byte) 2);
   		         }else if(gmgCursorY==300){
   		        	// urlEnabled must be non-null. "true" opens url[gmgEntry] through the platform
   		        	// and then exits, and a ConnectionNotFoundException skips the exit. "false"
   		        	// sets gmgPage to 1, and any other value does nothing.
   		        	if(urlEnabled.equals("true")){
			        		try {
								SoundStop();
								this.xs.platformRequest(url[gmgEntry]);
								this.xs.exit();
							} catch (ConnectionNotFoundException e) {
								e.printStackTrace();
							}
   		        		}else if(urlEnabled.equals("false")){
   		        			gmgPage = 1;
   		        		}
   		        	}
            		break;
				case KEY_RIGHT:
				case KEY_NUM6:
					 // gmgEntry wraps within 0..imgCountInt-1.
					 if (gmgEntry >= imgCountInt - 1) {
                     	gmgEntry = 0;
					 }else gmgEntry++;
					break;
				case KEY_LEFT:
				case KEY_NUM4:
					 if (gmgEntry <= 0) {
						gmgEntry = imgCountInt - 1;
					 }else gmgEntry--;
					break;
				case KEY_DOWN:
				case KEY_NUM8:
					if(gmgCursorY >= 330){
						gmgCursorY = 300;
					}else gmgCursorY += 30;
					break;
				case KEY_UP:
				case KEY_NUM2:
					if(gmgCursorY <= 300){
						gmgCursorY = 330;
					}else gmgCursorY -= 30;
					break;
				default:
					break;
            	}
            	break;
            default:
                break;
        }
        handlingKey = false;
    }

	private void loadSkillImages() {
		skillTableImage = null;
		skillInfoImage = null;
		portraitImage = null;
		skillSideImage1 = null;
		skillSideImage0 = null;
		skillDigitImages = null;
		skillDigitImages = new Image[11];
		// The player and rival images are loaded before the language swap below, so language 10
		// still reads its own skillc folder for these two.
		skillSideImage1 = loadImage("/" + LANG_RES[langIndex] + "skillc/s1.png");
		skillSideImage0 = loadImage("/" + LANG_RES[langIndex] + "skillc/s0.png");
		// language 10 uses the skill images of language 8
		byte savedLang;
		if ((savedLang = langIndex) == 10)
			langIndex = 8;
		skillTableImage = loadImage("/" + LANG_RES[langIndex] + "skilla/ss.png");
		skillInfoImage = loadImage("/" + LANG_RES[langIndex] + "skillb/s" + nameIndexTable[gridCell] + ".png");
		// helpPage values 0 to 9 and 20 to 23 take portrait s1; every other value, negatives
		// included, takes s0.
		if (helpPage >= 0 && helpPage <= 9 || helpPage >= 20 && helpPage <= 23)
			portraitImage = loadImage("/" + LANG_RES[langIndex] + "skillc/s1.png");
		else
			portraitImage = loadImage("/" + LANG_RES[langIndex] + "skillc/s0.png");
		// The eleven arrow images /0.png to /10.png sit at the resource root and do not depend on
		// language.
		for (int j = 0; j < 11; j++)
			skillDigitImages[j] = loadImage("/" + j + ".png");

		// Restores the caller's language after the language 8 swap. Any early exit added between
		// the swap and this line would leave langIndex set to 8.
		langIndex = savedLang;
	}

	/**
	 * Reloads only the banner, back, portrait and arrow images. skillSideImage1 and skillSideImage0 keep
	 * whatever was last loaded.
	 */
	private void reloadSkillImages() {
		skillTableImage = null;
		skillInfoImage = null;
		portraitImage = null;
		skillDigitImages = null;
		skillDigitImages = new Image[11];
		// language 10 uses the skill images of language 8
		byte savedLang;
		if ((savedLang = langIndex) == 10)
			langIndex = 8;
		skillTableImage = loadImage("/" + LANG_RES[langIndex] + "skilla/ss.png");
		// Unlike loadSkillImages, the file number here is helpPage itself rather than
		// nameIndexTable[gridCell].
		skillInfoImage = loadImage("/" + LANG_RES[langIndex] + "skillb/s" + helpPage + ".png");
		if (helpPage >= 0 && helpPage <= 9 || helpPage >= 20 && helpPage <= 23)
			portraitImage = loadImage("/" + LANG_RES[langIndex] + "skillc/s1.png");
		else
			portraitImage = loadImage("/" + LANG_RES[langIndex] + "skillc/s0.png");
		for (int j = 0; j < 11; j++)
			skillDigitImages[j] = loadImage("/" + j + ".png");

		langIndex = savedLang;
	}

	/**
	 * pauseHighlight marks only the highlighted row. The cursor wraps from 0 to pauseLastRow, so
	 * pauseHighlight must hold at least pauseLastRow + 1 entries and pauseCursor must already be in range.
	 */
	private void moveCursorUp() {
		pauseHighlight[pauseCursor] = false;
		if (--pauseCursor < 0)
			pauseCursor = pauseLastRow;
		pauseHighlight[pauseCursor] = true;
	}

	private void moveCursorDown() {
		pauseHighlight[pauseCursor] = false;
		if (++pauseCursor > pauseLastRow)
			pauseCursor = 0;
		pauseHighlight[pauseCursor] = true;
	}

	/**
	 * 50 and 56 are the character codes of the 2 and 8 keypad keys, so they mirror the up and down
	 * codes.
	 */
	private void handleCareerPauseKey(int keyCode) {
		switch (keyCode) {
		case KEY_UP:
		case KEY_NUM2:
			moveCursorUp();
			return;

		case KEY_DOWN:
		case KEY_NUM8:
			moveCursorDown();
			return;

		case KEY_OK:
			switch (pauseCursor) {
			case 0:
				changeState((byte) 4);
				setTourScreen((byte) 3);
				return;

			case 1:
				changeState((byte) 12);
				return;

			case 2:
				changeState((byte) 14);
				return;

			case 3:
				changeState((byte) 15);
				return;

			case 4:
				changeState((byte) 2);
				return;

			case 5:
				startRoundTimer();
				// A positive tutorialStep routes to state 18 instead of 5.
				if (tutorialStep > 0) {
					SoundStop();
					changeState((byte) STATE_TUTORIAL);
				} else {
					changeState((byte) 5);
				}
				reloadSkillAnimation();
				return;
			}
			return;

		case KEY_SOFTR:
		case -16:
			startRoundTimer();
			if (tutorialStep > 0) {
				changeState((byte) STATE_TUTORIAL);
			} else {
				changeState((byte) 5);
			}

			reloadSkillAnimation();
			break;
		}
	}

	/**
	 * Same menu as handleCareerPauseKey, without the tutorialStep routing and without setTourScreen for the
	 * first item.
	 */
	private void handlePracticePauseKey(int keyCode) {
		switch (keyCode) {
		case KEY_UP:
		case KEY_NUM2:
			moveCursorUp();
			return;

		case KEY_DOWN:
		case KEY_NUM8:
			moveCursorDown();
			return;

		case KEY_OK:
			switch (pauseCursor) {
			case 0:
				changeState((byte) 4);
				return;

			case 1:
				changeState((byte) 12);
				return;

			case 2:
				changeState((byte) 14);
				return;

			case 3:
				changeState((byte) 15);
				return;

			case 4:
				changeState((byte) 2);
				return;

			case 5:
				startRoundTimer();
				changeState((byte) 5);
				reloadSkillAnimation();
				return;
			}
			return;

		case KEY_SOFTR:
		case -16:
			startRoundTimer();
			changeState((byte) 5);
			reloadSkillAnimation();
			break;
		}
	}

	private void handleTutorialKey(int keyCode) {
		// Keypad keys report character codes starting at 48 for 0, so 55 gives digit 7. Other keys
		// give values outside 0 to 9, and the check below drops them.
		int digit = keyCode - 48;
		// tutorial step 16 takes digit keys only
		if (tutorialStep == 16) {
			// A digit counts only while animFrozen is false and trickResult is zero.
			if (!animFrozen && digit >= 0 && digit <= 9 && trickResult == 0) {
				playMidi("/9.mid", 1);
				enterTrickDigit(digit);
				checkTrickCode();
			}
			return;
		}
		// tutorialStep is the tutorial step. A fire press advances most steps, loads that step's image
		// and plays /11.mid.
		switch (keyCode) {
		case KEY_UP:
		case KEY_NUM2:
			switch (tutorialStep) {
			case 0:
				selectMenuItem();
				break;
			}
			return;

		case KEY_DOWN:
		case KEY_NUM8:
			switch (tutorialStep) {
			case 0:
				selectMenuItem();
				break;
			}
			return;

		case KEY_RIGHT:
		case KEY_NUM6:
			switch (tutorialStep) {
			case 20:
				tuto2 = 0;
				tutorialStep = 25;
				handleTurnKey((byte) 1);

				playMidi("/10.mid", 1);
				break;
			}
			return;

		case KEY_LEFT:
		case KEY_NUM4:
			return;

		case KEY_OK:
			switch (tutorialStep) {
			case 0:
				if (choiceHighlight[0]) {
					tutorialStep = 1;
					loadTutorialData();
					loadTutorialImage(0);
					playMidi("/11.mid", 1);
				} else if (choiceHighlight[1]) {
					playMidi("/0.mid", 1);
					gameMode = 1;
					changeState((byte) 4);
					setTourScreen((byte) 0);
				} else if (choiceHighlight[2])
					changeState((byte) 2);
				return;

			case 1:
				SoundStop();
				tutorialStep = 2;
				loadGameImages();
				// bgLayers is dropped here, so drawRamp skips its layer loop until the layers
				// are set again.
				bgLayers = null;
				loadTutorialImage(1);
				speedGauge = 2;
				playMidi("/11.mid", 1);
				return;

			case 2:
				// Step 2 moves tuto2 from 1 to 2 and from 3 to 4, then leaves for step 3 on the
				// next press. No key here moves tuto2 from 2 to 3.
				if (1 == tuto2) {
					tuto2 = 2;
					playMidi("/11.mid", 1);
				} else if (3 == tuto2) {
					tuto2 = 4;
					playMidi("/11.mid", 1);
					loadTutorialImage(2);
					updateByState();
				} else if (4 == tuto2) {
					tutorialStep = 3;
					loadTutorialImage(3);
					tuto2 = 0;
					playMidi("/11.mid", 1);
				}
				return;

			case 3:
				targetTrick = 10;
				tutorialStep = 4;
				loadTutorialImage(4);
				blink_flag = 0;
				playMidi("/11.mid", 1);
				return;

			case 5:
				if (animFrozen) {
					tutorialStep = 6;
					animFrozen = false;
					playMidi("/11.mid", 1);
				}
				return;

			case 8:
				tutorialStep = 13;
				loadTutorialImage(5);
				playMidi("/11.mid", 1);
				return;

			case 13:
				if (animFrozen) {
					tutorialStep = 14;
					loadTutorialImage(6);
					animFrozen = false;
					playMidi("/11.mid", 1);
				}
				return;

			case 14:
				tutorialStep = 16;
				playMidi("/11.mid", 1);
				return;

			case 18:
				if (0 == tuto2) {
					tuto2 = 1;
					loadTutorialImage(14);
					playMidi("/11.mid", 1);
				} else if (1 == tuto2) {
					tutorialStep = 19;
					loadTutorialImage(8);
					playMidi("/11.mid", 1);
					tuto2 = 0;
				}
				return;

			case 19:
				tutorialStep = 20;
				loadTutorialImage(9);
				playMidi("/11.mid", 1);
				phase = 1;
				animIndex = 2;
				facingDir = 2;
				return;

			case 20:
				if (2 == tuto2) {
					playMidi("/11.mid", 1);
					loadTutorialImage(10);
					tuto2 = 3;
				}
				return;

			case 26:
				tutorialStep = 27;
				loadTutorialImage(12);
				playMidi("/11.mid", 1);
				return;

			case 27:
				tutorialStep = 28;
				loadTutorialImage(13);
				playMidi("/11.mid", 1);
				return;

			case 28:
				tutorialStep = 29;
				playMidi("/10.mid", 1);
				tuto_delay = 6;
				return;
			}
			return;

		case KEY_SOFTR:
		case -16:
			// The soft key leaves to state 2 from step 0 and to state 17 from any later step.
			if (tutorialStep == 0)
				changeState((byte) 2);
			else
				changeState((byte) 17);
			return;

		case KEY_NUM5:
			switch (tutorialStep) {
			case 2:
				if (tuto2 == 2) {
					changeSpeed(1);

					playMidi("/9.mid", 1);
				}
				if (animFrozen) {
					tutorialStep = 3;
					animFrozen = false;
					playMidi("/11.mid", 1);
				}
				return;

			case 17:
				if (animFrozen) {
					tutorialStep = 18;
					loadTutorialImage(7);
					animFrozen = false;
					playMidi("/11.mid", 1);
				}
				return;
			}
			return;

		case KEY_NUM9:
			switch (tutorialStep) {
			case 4:
				handleJumpKey((byte) 2);
				tutorialStep = 5;
				playMidi("/10.mid", 1);
				return;
			}
			return;
		}
	}

	private void clearScreenBlack() {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, screenWidth, screenHeight);
	}

	private void clearScreenWhite() {
		g.setColor(0xffffff);
		g.fillRect(0, 0, screenWidth, screenHeight);
	}

	private void drawImageAnchored(Image image, int x, int y, int anchor) {
		// A missing image is skipped silently, so a failed load leaves a gap and raises no error.
		if (image == null) {
			return;
		}
		g.drawImage(image, x, y, anchor);
	}

	private void drawImageTopLeft(Image image, int x, int y) {
		if (image == null) {
			return;
		}
		// 20 is Graphics.TOP | Graphics.LEFT.
		g.drawImage(image, x, y, 20);
	}

	private void drawRamp() {
		int layerSizes[][] = { { 52, 236 }, { 52, 193 }, { 67, 192 }, { 53, 356 },
				{ 62, 109 }, { 120, 91 }, { 126, 101 }, { 45, 323 },
				{ 45, 329 }, { 47, 294 }, { 36, 168 }, { 46, 163 },
				{ 66, 157 } };
		int groundSizes[][] = { { 34, 53 }, { 30, 152 }, { 30, 148 }, { 30, 65 },
				{ 30, 50 }, { 30, 43 }, { 30, 43 }, { 30, 50 }, { 30, 65 },
				{ 30, 148 }, { 30, 152 }, { 34, 53 } };
		g.setColor(255, 255, 255);
		// Only the top band of 304 rows is cleared. The ground strip and black fills below paint
		// the rest.
		g.fillRect(0, 0, sceneWidth, 304);
		int x = 0;
		int startX = 0;
		int layerY = 0;
		if (bgLayers != null) {
			for (int j = 0; j < 13; j++) {
				switch (j) {
				case 0:
					layerY = 228;
					break;

				case 1:
					layerY = 230;
					break;

				case 2:
					layerY = 231;
					break;

				case 3:
					layerY = 254;
					break;

				case 4:
					layerY = 503;
					break;

				case 5:
					layerY = 520;
					break;

				case 6:
					layerY = 510;
					break;

				case 7:
					layerY = 286;
					break;

				case 8:
					layerY = 266;
					break;

				case 9:
					layerY = 255;
					break;

				case 10:
					layerY = 255;
					break;

				case 11:
					layerY = 259;
					break;

				case 12:
					layerY = 367;
					break;
				}
				// Asks loadImageSet to fill bgLayers from /gbg0 when a layer entry is missing,
				// then draws that entry.
				if (bgLayers[j] == null) {
					loadImageSet("/gbg0", bgLayers);
				}
				// Layers scroll with an extra -layerOffsetX shift that the ground strip does not
				// get.
				drawImageTopLeft(bgLayers[j], -layerOffsetX + camOffX + x, camOffY
						+ layerY);
				x += layerSizes[j][0];
			}
		}
		x = 0;
		// The fifteen parts sum to 707 pixels wide. The widths run 34, 54, five 30s, 231, five
		// 30s, 54 and 34, which puts part 13 at 619 and the end at 707.
		for (int part = 0; part < 15; part++)
			switch (part) {
			case 0:
				drawImageTopLeft(bgImages[0], camOffX + x, camOffY + 385);
				x += groundSizes[0][0];
				break;

			case 1:
				g.setColor(0xffffff);
				g.fillRect(camOffX + x, camOffY + 422, 54, 16);
				x += 54;
				break;

			case 2:
				drawImageTopLeft(bgImages[1], camOffX + x, camOffY + 422);
				x += groundSizes[1][0];
				break;

			case 3:
				drawImageTopLeft(bgImages[2], camOffX + x, camOffY + 461);
				x += groundSizes[2][0];
				break;

			case 4:
				drawImageTopLeft(bgImages[3], camOffX + x, camOffY + 563);
				x += groundSizes[3][0];
				break;

			case 5:
				drawImageTopLeft(bgImages[4], camOffX + x, camOffY + 590);
				x += groundSizes[4][0];
				break;

			case 6:
				drawImageTopLeft(bgImages[5], camOffX + x, camOffY + 604);
				x += groundSizes[5][0];
				break;

			case 7:
				g.setColor(0xffffff);
				g.fillRect(camOffX + x, camOffY + 610, 231, 37);
				x += 231;
				break;

			case 8:
				drawImageTopLeft(bgImages[6], camOffX + x, camOffY + 604);
				x += groundSizes[6][0];
				break;

			case 9:
				drawImageTopLeft(bgImages[7], camOffX + x, camOffY + 590);
				x += groundSizes[7][0];
				break;

			case 10:
				drawImageTopLeft(bgImages[8], camOffX + x, camOffY + 563);
				x += groundSizes[8][0];
				break;

			case 11:
				drawImageTopLeft(bgImages[9], camOffX + x, camOffY + 461);
				x += groundSizes[9][0];
				break;

			case 12:
				drawImageTopLeft(bgImages[10], camOffX + x, camOffY + 422);
				x += groundSizes[10][0];
				break;

			case 13:
				g.setColor(0xffffff);
				g.fillRect(camOffX + x, camOffY + 422, 54, 16);
				x += 54;
				break;

			case 14:
				drawImageTopLeft(bgImages[11], camOffX + x, camOffY + 385);
				x += groundSizes[11][0];
				break;
			}

		// Drawn after the ground so these fills cover everything under each ground piece. Every
		// fill ends at camOffY + 700, for example 438 + 262 and 574 + 126.
		g.setColor(0x000000);
		g.fillRect(camOffX, camOffY + 438, 88, 262);
		g.fillRect(camOffX + 88, camOffY + 574, 30, 126);
		g.fillRect(camOffX + 118, camOffY + 609, 30, 91);
		g.fillRect(camOffX + 148, camOffY + 628, 30, 72);
		g.fillRect(camOffX + 178, camOffY + 640, 30, 60);
		g.fillRect(camOffX + 208, camOffY + 647, 291, 53);
		g.fillRect(camOffX + 499, camOffY + 640, 30, 60);
		g.fillRect(camOffX + 529, camOffY + 628, 30, 72);
		g.fillRect(camOffX + 559, camOffY + 609, 30, 91);
		g.fillRect(camOffX + 589, camOffY + 574, 30, 126);
		g.fillRect(camOffX + 619, camOffY + 438, 88, 262);

		// The three one-pixel lines edge the white gaps of parts 1, 7 and 13, which start at x 34,
		// 238 and 619.
		g.fillRect(camOffX + 34, camOffY + 422, 54, 1);

		g.fillRect(camOffX + 238, camOffY + 610, 231, 1);

		g.fillRect(camOffX + 619, camOffY + 422, 54, 1);
	}

	/**
	 * Draws the current frame of the active animation; transform 2 draws it mirrored.
	 */
	private void drawKeypadAndSkater() {
		// Anchor 0 is treated as TOP|LEFT, so the bar's right edge sits one pixel inside a 240
		// pixel wide screen.
		g.drawImage(keyImages[0], 240
				- keyImages[0].getWidth() - 1,
				((400 - keyImages[0].getHeight()) >> 2) + 25 + 10 + 10, 0);
		Image img = null;
		switch (phase) {
		case -1:
			img = getSkaterFrame(byteTable[0][0]);
			// Transform 2 is Sprite.TRANS_MIRROR and anchor 20 is TOP|LEFT, so the mirrored frame
			// keeps the same top-left corner as the unmirrored one.
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, skaterScreenX, skaterScreenY,
						20);
			} else {
				drawImageTopLeft(img, skaterScreenX, skaterScreenY);
			}
			break;
		case 0:
			img = getSkaterFrame(byteTable[animVariant][animIndex]);
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, skaterScreenX, skaterScreenY,
						20);
			} else {
				drawImageTopLeft(img, skaterScreenX, skaterScreenY);
			}
			break;
		case 1:
			// animData holds 9 frames per base index; for example facingDir 2 and animIndex 3 read
			// entry 21.
			img = getSkaterFrame(animData[animIndex
					+ facingDir * 9]);
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, skaterScreenX, skaterScreenY,
						20);
			} else {
				drawImageTopLeft(img, skaterScreenX, skaterScreenY);
			}
			break;
		case 2:
			img = getSkaterFrame(0);
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, skaterScreenX, skaterScreenY,
						20);
			} else {
				drawImageTopLeft(img, skaterScreenX, skaterScreenY);
			}
			break;
		case 3:
			img = getSkaterFrame(animIndex);
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, skaterScreenX, skaterScreenY,
						20);
			} else {
				drawImageTopLeft(img, skaterScreenX, skaterScreenY);
			}
			break;
		case 4:
			img = getSkaterFrame(animIndex);
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, skaterScreenX, skaterScreenY,
						20);
			} else {
				drawImageTopLeft(img, skaterScreenX, skaterScreenY);
			}
			break;
		case 5:
			img = getSkaterFrame(animIds[animIndex]);
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, skaterScreenX, skaterScreenY,
						20);
			} else {
				drawImageTopLeft(img, skaterScreenX, skaterScreenY);
			}
			break;
		case 6:
			int tx = 0;
			int ty = 0;
			// This overlay is drawn before the layers below, so they paint over it wherever they
			// overlap. It only shows for frames 4 to 20 of action 22.
			if (trickId == 22
					&& animIndex >= 4 && animIndex <= 20) {
				if (isFacingRight())
					drawImageTopLeft(skill22Frames[18], -18 - viewX - 11, 266 - viewY - 2);
				else
					drawImageTopLeft(skill22Frames[18], 429 - viewX - 11, 266 - viewY - 2);
			}
			// all layers are drawn at the position of the first layer
			for (int i = 0; i < trickLayerCounts[trickId]; i++) {
				// Layers of one action are stored back to back, phaseFrameCounts[6][trickId] frames
				// each; with 5 frames per layer, layer 1 at animIndex 2 reads entry 7.
				img = getSkaterFrame(trickFrameTable[trickId][animIndex
								+ (phaseFrameCounts[6][trickId]) * i]);
				if (isFacingRight() && i != 0 && img != null) {
					img.getWidth();
				}
				// The position comes only from layer 0, and it is taken even when that layer's
				// frame is null.
				if (i == 0) {
					tx = skaterScreenX;
					ty = skaterScreenY;
				}
				// A null frame leaves that layer out without stopping the loop.
				if (img != null) {
					if (Mirror) {
						g.drawRegion(img, 0, 0, img
								.getWidth(), img
								.getHeight(), 2, tx, ty,
								20);
					} else {
						drawImageTopLeft(img, tx, ty);
					}
				}
			}
			break;
		case 7:
			g.setColor(255,255,255);
			img = getSkaterFrame(animIds[0]);
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, skaterScreenX, skaterScreenY,
						20);
			} else {
				drawImageTopLeft(img, skaterScreenX, skaterScreenY);
			}
			break;
		case 8:
			g.setColor(255,255,255);
			img = getSkaterFrame(animIds[0]);
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, skaterScreenX, skaterScreenY,
						20);
			} else {
				drawImageTopLeft(img, skaterScreenX, skaterScreenY);
			}
			break;

		// Any other phase draws nothing beyond the bottom bar.
		default:
			break;
		}
	}

	/**
	 * Draws an image centred inside a white 27x27 frame.
	 */
	private void paintFramedImage(Image img, int posX, int posY) {
		g.setColor(16777215);
		g.drawRect(22, posY - 1, 27, 27);
		drawImageTopLeft(img, 22
				+ distance(27, img.getWidth()) / 2, posY
				+ distance(27, img.getHeight()) / 2);
	}

	private void drawReturnRow(int scrollOffset) {
		drawImageAnchored(returnStrImages[0], 120,
				213 + scrollOffset, 17);
	}

	/**
	 * Draws an image with a black one-pixel border around it.
	 */
	private void paintOutlinedImage(Image img, int tx, int ty) {
		g.setColor(0);
		// Rectangle width w+1 covers w+2 pixels, so the border lies one pixel outside each edge; a
		// 10x10 image at (5,5) gets a border from (4,4) to (15,15).
		g.drawRect(tx - 1, ty - 1, img.getWidth() + 1,
				img.getHeight() + 1);
		drawImageTopLeft(img, tx, ty + 0);
	}

	private void paintMainMenu() {
		paintBackdrop();
		// gmgEnabled must be non-null. The highlight tests for "true" while the labels test for
		// "false", so only those two values keep both layouts in step.
		if (gmgEnabled.equals("true")) {
			switch (mainMenuRow) {
			case 0:
				drawMenuCursor(72);
				break;
			case 1:
				drawMenuCursor(103);
				break;
			case 2:
				drawMenuCursor(134);
				break;
			case 3:
				drawMenuCursor(163);
				break;
			case 4:
				drawMenuCursor(193);
				break;
			case 5:
				drawMenuCursor(223);
				break;
			case 6:
				drawMenuCursor(253);
				break;
			case 7:
				drawMenuCursor(283);
				break;
			case 8:
				drawMenuCursor(313);
				break;

			}
		} else {
			// without "more games" the entry at index 3 is skipped
			switch (mainMenuRow) {
			case 0:
				drawMenuCursor(72);
				break;
			case 1:
				drawMenuCursor(103);
				break;
			case 2:
				drawMenuCursor(134);
				break;
			case 4:
				drawMenuCursor(163);
				break;
			case 5:
				drawMenuCursor(193);
				break;
			case 6:
				drawMenuCursor(223);
				break;
			case 7:
				drawMenuCursor(253);
				break;
			case 8:
				drawMenuCursor(283);
				break;

			}
		}

		// The footer label is drawn before this image, so it shows only where the background is
		// transparent.
		drawImageTopLeft(topTitleImage, 0, 0);
		{
			g.setFont(smallBoldFont);
			g.setColor(0xF8F8FF);
			g.drawString(
					(langIndex == 0 ? "CHALLENGE"
							: langIndex == 1 ? "D\u00c9FI" : "DESAF\u00cdO"),
					screenWidth / 2, 74, 17);
			g
					.drawString(
							(langIndex == 0 ? "QUICK START"
									: langIndex == 1 ? "JEU RAPIDE" : "INICIO R\u00c1PIDO"),
							screenWidth / 2, 103, 17);
			g
					.drawString(
							(langIndex == 0 ? "SKILL PRACTICE"
									: langIndex == 1 ? "ENTRA\u00ceNEMENT TRICKS"
											: "PR\u00c1CT. DE HABILIDAD"),
							screenWidth / 2, 134, 17);
			if (gmgEnabled.equals("false")) {
				g
						.drawString(
								(langIndex == 0 ? "ITEM SHOP" : langIndex == 1 ? "BOUTIQUE"
										: "TIENDA"), screenWidth / 2, 164, 17);
				g.drawString(
						(langIndex == 0 ? "ARCHIVE" : langIndex == 1 ? "ARCHIVE"
								: "ARCHIVO"), screenWidth / 2, 194, 17);
				g.drawString(
						(langIndex == 0 ? "OPTIONS" : langIndex == 1 ? "OPTIONS"
								: "OPCI\u00d3N"), screenWidth / 2, 224, 17);
				g.drawString(
						(langIndex == 0 ? "HELP" : langIndex == 1 ? "AIDE"
								: "AYUDA"), screenWidth / 2, 254, 17);
				g.drawString(
						(langIndex == 0 ? "EXIT" : langIndex == 1 ? "QUITTER"
								: "SALIR"), screenWidth / 2, 284, 17);
			} else {
				g.drawString(
						(langIndex == 0 ? "MORE GAMES"
								: langIndex == 1 ? "PLUS DES JEUX" : "M\u00c1S JUEGOS"),
						screenWidth / 2, 164, 17);
				g
						.drawString(
								(langIndex == 0 ? "ITEM SHOP" : langIndex == 1 ? "BOUTIQUE"
										: "TIENDA"), screenWidth / 2, 194, 17);
				g.drawString(
						(langIndex == 0 ? "ARCHIVE" : langIndex == 1 ? "ARCHIVE"
								: "ARCHIVO"), screenWidth / 2, 224, 17);
				g.drawString(
						(langIndex == 0 ? "OPTIONS" : langIndex == 1 ? "OPTIONS"
								: "OPCI\u00d3N"), screenWidth / 2, 254, 17);
				g.drawString(
						(langIndex == 0 ? "HELP" : langIndex == 1 ? "AIDE"
								: "AYUDA"), screenWidth / 2, 284, 17);
				g.drawString(
						(langIndex == 0 ? "EXIT" : langIndex == 1 ? "QUITTER"
								: "SALIR "), screenWidth / 2, 314, 17);
			}

			if (quitDialogOpen) {
				g.setColor(0);
				g.fillRect(0, 63, screenWidth,80);
				g.setColor(255, 255, 255);
				g.fillRect(0, 63, screenWidth, 3);
				g.fillRect(0, 140, screenWidth, 3);
				g.drawImage(quitDialogImages[1], screenWidth / 2, 73, 17);
				// Each clip is a 33 pixel window onto quitDialogImages[4]. Drawing the image at the
				// window's x shows its first 33 columns. Drawing it at -80 or 0 shows columns 167
				// to 199.
				if (quitYesSelected) {
					g.setClip(54, 103, 33,
							quitDialogImages[4].getHeight());
					drawImageTopLeft(quitDialogImages[4], 54, 103);
					g
							.setClip(87, 103, 33, quitDialogImages[4].getHeight());
					drawImageTopLeft(quitDialogImages[4], -80,
							103);
				} else {
					g
							.setClip(134, 103, 33, quitDialogImages[4].getHeight());
					drawImageTopLeft(quitDialogImages[4],
							134, 103);
					g.setClip(167, 103, 33, quitDialogImages[4].getHeight());
					drawImageTopLeft(quitDialogImages[4], 0, 103);
				}
				// The clip is restored to 240x306, not the whole screen, so anything drawn later
				// in this frame below y 306 is cut off.
				g.setClip(0, 0, 240, 306);
				g.drawImage(quitDialogImages[2],
						66, 108, 0);
				g.drawImage(quitDialogImages[3],
						148, 108, 0);
			}
		}
	}

	/**
	 * Draws one 90 pixel high band of grey side bars with a black centre at the given y.
	 */
	private void paintSideBars(int scrollOffset, int y) {

		g.setColor(85, 85, 85);
		g.fillRect(0, y, 14, 90);

		g.fillRect(226, y, 14, 90);
		g.setColor(60, 60, 60);
		g.fillRect(14, y, 14, 90);

		g.fillRect(212, y, 14, 90);
		g.setColor(38, 38, 38);
		g.fillRect(28, y, 40, 90);
		g.fillRect(172, y, 40, 90);
		g.setColor(0);
		g.fillRect(68, y, 104, 90);

	}

	/**
	 * Moves the images right by 10 pixels, drawing them above and below the centre,
	 * and recycles the last one once it leaves the screen.
	 */
	private void scrollImages(Image image, int y) {
		// scrollPositions must not be empty. Index 0 holds the leftmost copy and the last index the
		// rightmost.
		int spx=scrollPositions.length - 1;
		for (int i = 0; i < scrollPositions.length; i++) {
			scrollPositions[i]+= 10;
			drawImageTopLeft(image, scrollPositions[i], y+66);
			drawImageTopLeft(image, scrollPositions[i], 313-y);
		}
		if (scrollPositions[spx] >= screenWidth) {
			// Once the rightmost copy is off screen, every copy moves up one slot and a new
			// leftmost one is placed one width plus 12 pixels further left, so the gap between
			// copies stays constant.
			for (int i = scrollPositions.length - 1; i > 0; i--) {
				scrollPositions[i] = scrollPositions[i - 1];
			}
			scrollPositions[0] = scrollPositions[0] - image.getWidth() - 12;
		}
	}

	private void paintFilmBars(int cX) {
		int shiftY = 0;
		switch (cX) {
		case 1:
			shiftY = 20;
			break;
		case 2:
			shiftY = 40;
			break;
		case 3:
			shiftY = 64;
			break;
		case 4:
			shiftY = -27;
			break;
		case 5:
			shiftY = -57;
			break;
		default:
			break;
		}
		paintSideBarRow(shiftY);
		scrollImages(backdropImages[0], shiftY);
	}

	
	private void paintTimeOutBars(int cX) {
		int shiftY = 0;
		switch (cX) {
		case 5:
			shiftY = 20;
			break;
		case 4:
			shiftY = 12;
			break;
		case 3:
			shiftY = 0;
			break;
		case 2:
			shiftY = -15;
			break;
		case 1:
			shiftY = -35;
			break;
		case 0:
			shiftY = -57;
		default:
			break;
		}
		paintSideBarRow(shiftY);
	}

	private void paintSideBarRow(int shiftY) {
		// The four bands mirror each other about the vertical centre: two grow down from shiftY
		// and two grow up from screenHeight - shiftY.
		paintSideBars(0, shiftY - 90);
		paintSideBars(0, shiftY + 0);
		paintSideBars(0, screenHeight - 90 - shiftY);
		paintSideBars(0, screenHeight - shiftY);
	}

	/**
	 * Draws the loading screen for the given load step.
	 */
	private void paintEnding(int frame) {
		clearScreenWhite();
		if (frame < 6) {
			// frame % 2 alternates between the first two result images on successive steps.
			drawImageTopLeft(result0Images[frame % 2], 0, 90);
			drawImageTopLeft(result0Images[2], 100, 238);
			paintFilmBars(0);
		} else if (frame < 9){
			drawImageTopLeft(result0Images[frame % 2], 0, 90);
			// On steps 6 to 8 this button moves right by 50 pixels per step, to x 150, 200 and
			// 250.
			drawImageTopLeft(result0Images[2], 100+50*(frame-5), 238);
			paintFilmBars(0);
		} else if (frame < 15) {
			drawImageTopLeft(result0Images[frame % 2], 0, 90);
			drawImageTopLeft(result0Images[2], 100, 238);
			paintFilmBars((frame==9)?1 : (frame==10)?2 : ((frame==11)||(frame==12)||(frame==13)||(frame==14))?3 :0);
		} else {
			clearScreenBlack();
			switch (frame) {
			case 79:
				drawImageAnchored(endingImages[1],
						screenWidth / 2, 69, 17);
				break;
			case 80:
			case 81:
			case 82:
			case 83:
				drawImageAnchored(endingImages[1],
						screenWidth / 2, 69, 17);
				drawImageAnchored(endingImages[0],
						screenWidth / 2, 179, 17);
				break;
			default:
				drawImageAnchored(endingImages[1],
						screenWidth / 2, 69, 17);
				drawImageAnchored(endingImages[0],
						screenWidth / 2, 179, 17);
				break;
			}
			drawImageAnchored(endingMatchImages[0], 120,
					200, 17);
		}
	}

	/**
	 * Draws a small downward pointing triangle in the given colour.
	 */
	private void paintTriangleMark(int red, int green, int blue) {
		g.setColor(red, green, blue);
		// Each row is two pixels narrower than the one above and centred on x 188, giving widths
		// 11, 9, 7, 5, 3 and 1.
		g.fillRect(183, 191, 11, 2);
		g.fillRect(184, 193, 9, 1);
		g.fillRect(185, 194, 7, 1);
		g.fillRect(186, 195, 5, 1);
		g.fillRect(187, 196, 3, 1);
		g.fillRect(188, 197, 1, 1);
	}

	private void paintGameHud() {
		// The remaining time never goes below zero; elapsed 95 shows 0.
		int timeOut = 90 - elapsed;
		int point = timeOut < 0 ? 0 : timeOut;
		if (phase == 7 || phase == 8) {
			paintSideBars(0, 0);
			paintSideBars(0, screenHeight - 90);
	        if (isMatchMode() || roundState == 3) {
	        	drawImageTopLeft(skillCommandImage,
	        			3, 14);
				loadSkillData();
				g.setFont(smallBoldFont);
				g.setColor(0xF8F8FF);
				g.drawString(trickNames[nameIndexTable[targetTrick]],
						59, 14, 0);
	        } else {
	            drawImageTopLeft(gameUiImages[0], 13,
	            		9);
	        }
	        if (isMatchMode() || roundState == 3) {
		        for (int i = 0; i < trickCodes[targetTrick].length;i++) {
		            // Entries equal to -6 leave that slot empty; drawn slots are 27 pixels apart.
		            if (trickCodes[targetTrick][i]!=-6){
		                drawImageTopLeft(gameUiImages[2],
		                        9 + i * 27, 32);
		                drawDigitRow(srmDigitImages,
		                        trickCodes[targetTrick][i],
		                        17 + i * 27, 37, 1, 2);
		            }
		        }
	        }
			for (int i = 0; i < enteredDigits.length; i++) {
	            // Slots holding -1 are skipped; drawn slots are 17 pixels apart.
	            if (enteredDigits[i]!=-1){
					drawImageTopLeft(gameUiImages[2],
							9 + i * 17, 342);
					drawDigitRow(srmDigitImages, enteredDigits[i],
							17 + i * 17, 347, 1, 2);
	            }
			}
			if (trickSucceeded) {
				drawImageTopLeft(gameUiImages[8],
						154, 328);
			} else {
				// tutorialStep values 13 to 15 always show 3 instead of inputCountdown.
				if (tutorialStep == 13
						|| tutorialStep == 14
						|| tutorialStep == 15) {
					drawDigitRow(bwnDigitImages , 3,
							154, 343 - 21, 1, 1);
				} else {
					drawDigitRow(bwnDigitImages , inputCountdown,
							154, 343 - 21, 1, 1);
				}
				drawImageTopLeft(numberImages[10],
						177,
						343 - 1);
				if (inputTick == 0) {
					drawDigitRow(numberImages , 0,
							202,
							343 - 1, 2, 0);
				} else if(inputCountdown == 0) {
						// The counter only runs while cursorX is between 3 and 10. Because cursorX
						// drops by one each frame and stops at 0, that lasts at most 8 frames.
						if (cursorX <= 10 && cursorX > 2) {
							// menuCursor steps 0, 5, ... 55 and then wraps to 0, so the number
							// shown, 59 - menuCursor, counts down from 59 to 4. While hidenoty is
							// set it stays where it is.
							if (menuCursor < 54) {
								if (!hidenoty) {
									menuCursor += 5;}
							} else {
								menuCursor = 0;
							}
							drawDigitRow(numberImages , 54
									- (menuCursor - 5), 202,
									343 - 1, 2, 0);
							cursorX--;
						if (cursorX < 0) cursorX = 0;
								} else {
									drawDigitRow(numberImages , 0,
											202, 343 - 1, 2, 0);
								}
				} else if(phase == 8){
					drawDigitRow(numberImages , 0,
							202, 343 - 1, 2, 0);
				} else {
					if ((roundState == 3) || (roundState == 2)) {
						drawDigitRow(numberImages , 0,
						202, 343 - 1, 2, 0);
					} else {
						// This uses the same 59 to 4 countdown as menuCursor, with its own
						// counter, so the two runs do not disturb each other.
						if (selectedIndex < 54) {
							if (!hidenoty) {
								selectedIndex += 5;}
						} else {
							selectedIndex = 0;
						}
						drawDigitRow(numberImages , 54
								- (selectedIndex - 5),
								202, 343 - 1, 2, 0);
					}
				}
			}
				scrollImages(gameUiImages[7], 0);
				if (phase == 8 && !trickSucceeded) {
					if (judgeIndex != 8)
						drawImageTopLeft(judgeImages[4], 42,
								60);
				}
				if (judgeIndex == 8){
					drawJudgeText();
				}

		} else {
			int width = gameUiImages[1].getWidth();
			// The extra tile covers a partial last column; a 50 pixel tile on a 240 pixel screen
			// gives 5 tiles. The tile width must not be zero.
			int tiles = screenWidth / width + 1;
			for (int i = 0; i < tiles; i++) {
				drawImageTopLeft(gameUiImages[1], width * i, screenHeight - gameUiImages[1].getHeight());
			}
			int[] up = { 280, 280, 280, 280, 280, 280, 280, 277, 275, 270 };
			int[] f = { 8, 8, 7, 6, 5, 4, 3, 2, 1, 0 };
			
			// Life is capped at 10 to match the ten entries of up and f. Icon i is drawn at x 142
			// + 9i, and its picture and height come from f[i] and up[i].
			byte defenceLife = speedGauge > 10 ? 10 : speedGauge;
			g.setColor(0);
			for (int i = 0; i < 10; i++) {
				if (defenceLife > i){
					drawImageTopLeft(gaugeImages[f[i]], 172 - 30 + i * 9
							, up[i] + 50);
				}
			}
			if (speedGauge <= 4) {
				// The arrow moves one pixel on alternate frames so it appears to shake while life
				// is 4 or less.
				if (blinkTick % 2 == 0) {
					drawImageTopLeft(arrowImage, 187,
							331);
				} else {
					drawImageTopLeft(arrowImage, 186,
							331);
				}
			}
			// gameMode 2 shows no timer and no counter.
			if (gameMode == 2) {
				return;
			}
			if (state != STATE_TUTORIAL) {
				if (roundState != 0) {
					// the remaining time is highlighted in the last ten seconds
					if (point <= 10&&point > 0) {
						g.setColor(0xFF0000);
						g.fillRect(0, 248, 245, 15);
						drawImageAnchored(timeoutImages[1], 120,
								251, 17);
					}
					drawDigitRow(bwnDigitImages, point,
							11, 314, 2, 1);
					drawImageTopLeft(numberImages[10], 65,
							331);
				} else {
					// With roundState 0 the timer always shows 90 instead of counting down.
					drawDigitRow(bwnDigitImages, 90,
							11, 314, 2, 1);
					drawImageTopLeft(numberImages[10], 65,
							331);
				}
			}

			if (roundState == 1) {
				if ((state != STATE_TUTORIAL) && gameMode != 2) {
					if (menuIndex < 54) {
						if (!hidenoty) {
							menuIndex += 5;
						}
					} else {
						menuIndex = 0;
					}
					// The shown value is 59 - menuIndex, so it counts down from 59 to 4 in steps
					// of 5.
					drawDigitRow(numberImages , 59 - menuIndex,
							85, 334, 2, 0);
				}
			} else {
				drawDigitRow(numberImages , 0,
						85, 334, 2, 0);
			}
		}
	}

    private void paintStatusPanel() {
        if (phase != 7 && phase != 8 && state != STATE_TUTORIAL) {
            if (gameMode == 1) {
                if (!inTaskTime && roundState != 3) {
                    if (roundState == 2 || roundState == 6) {
                        drawScorePanel(4, 3, score);
                    } else {
                        byte dif = roundState;
                        drawScorePanel(4, 3, score);
                    }
                } else {
                    drawScorePanel(4, 3, score);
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
                drawDigitRow(snDigitImages, halfTargetScores[countCleared()][levelIndex] << 1, 100, 3, 3, 3);
            } else if (gameMode == 2) {
                drawImageTopLeft(uiPracticeImages[0], 4, 3);
            } else {
                drawScorePanel(154, 3, score);
                int n = 0;
                // While blinking, the speed digits move 40 px left.
                if (isExtendedLang()) {
                    n = -40;
                }
                if (gameMode == 0) {
                    drawImageTopLeft(uiScoreImages[1], 4, 3);
                    drawDigitRow(snDigitImages, highScore, 94 + n, 3, 4, 3);
                }
            }
        }
    }

    /**
     * n sets the panel's x, and y is always 3. The four digits start 47 px right of the frame
     * image.
     */
    private void drawScorePanel(int n, int n2, int n3) {
        drawImageTopLeft(uiScoreImages[0], n, 3);
        drawDigitRow(snDigitImages, n3, n + 47, 3, 4, 3);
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
        int width = menuTileImages[0].getWidth();
        int height = menuTileImages[0].getHeight();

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
                drawImageTopLeft(menuTileImages[0], col * width, row * height);
            }
        }
    }

    /**
     * n shifts the whole frame horizontally. Black is set once here and stays current, so all
     * three filled rectangles, including the fixed one drawn last, are black.
     */
    private void paintPanelFrame(int n, int n2) {
        g.setColor(0);
        g.fillRect(5 + n + menuBorderImages[0].getWidth() - 20, 25 + menuBorderImages[1].getHeight(), 5 + menuBorderImages[1].getWidth(), 55 + menuBorderImages[2].getHeight());
        g.fillRect(5 + n + menuBorderImages[0].getWidth() - 65, 25 + menuBorderImages[1].getHeight() + 50, 55 + menuBorderImages[1].getWidth(), 45 + menuBorderImages[2].getHeight());
        drawImageTopLeft(menuBorderImages[0], 5 + n - 9, -78 + screenHeight - menuBorderImages[0].getHeight());
        drawImageTopLeft(menuBorderImages[1], 5 + n + menuBorderImages[0].getWidth() - 10, 27);
        drawImageTopLeft(menuBorderImages[2], n + screenWidth - menuBorderImages[2].getWidth(), 25 + menuBorderImages[1].getHeight());
        drawImageTopLeft(menuBorderImages[2], n + screenWidth - menuBorderImages[2].getWidth(), 195 + menuBorderImages[1].getHeight());
        drawImageTopLeft(menuBorderImages[3], 5 + n + menuBorderImages[0].getWidth() - 9, -78 + screenHeight - menuBorderImages[3].getHeight());
        drawImageTopLeft(menuBorderImages[3], 5 + n + menuBorderImages[0].getWidth() + 9, -25 + screenHeight - menuBorderImages[3].getHeight());
        drawImageTopLeft(menuBorderImages[3], 5 + n + menuBorderImages[0].getWidth() + 9, 20 + screenHeight - menuBorderImages[3].getHeight());
        g.fillRect(98, 343, 90, 20);
    }

    private void paintBottomLeft() {
        drawImageTopLeft(menuBottomImages[0], 0, screenHeight - menuBottomImages[0].getHeight());
    }

    private void paintBottomRight() {
        // Placed directly right of the bottom-left image, and both sit on the bottom edge.
        drawImageTopLeft(menuBottomImages[1], menuBottomImages[0].getWidth(), screenHeight - menuBottomImages[1].getHeight());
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

    private void drawBracketLine1(int n, int n2, int n3) {
        // bracketSlot 0..7 selects one of eight rows. Any other value draws nothing here and in the
        // other row helpers.
        switch (bracketSlot) {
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

    private void drawBracketTag1(int value, int x, boolean pass, int scrollOff) {
        switch (bracketSlot) {
            case 0:
                drawPlayerTag(x + 149, 98, value, screenFrame);
                if (pass) {
                    drawWinTag(x + 149, 98, value, screenFrame);
                }
                break;
            case 1:
                drawPlayerTag(x + 149, 127, value, screenFrame);
                if (pass) {
                    drawWinTag(x + 149, 127, value, screenFrame);
                }
                break;
            case 2:
                drawPlayerTag(x + 149, 148, value, screenFrame);
                if (pass) {
                    drawWinTag(x + 149, 148, value, screenFrame);
                }
                break;
            case 3:
                drawPlayerTag(x + 149, 177, value, screenFrame);
                if (pass) {
                    drawWinTag(x + 149, 177, value, screenFrame);
                }
                break;
            case 4:
                drawPlayerTag(x + 149, 198, value, screenFrame);
                if (pass) {
                    drawWinTag(x + 149, 198, value, screenFrame);
                }
                break;
            case 5:
                drawPlayerTag(x + 149, 227, value, screenFrame);
                if (pass) {
                    drawWinTag(x + 149, 227, value, screenFrame);
                }
                break;
            case 6:
                drawPlayerTag(x + 149, 248, value, screenFrame);
                if (pass) {
                    drawWinTag(x + 149, 248, value, screenFrame);
                }
                break;
            case 7:
                drawPlayerTag(x + 149, 277, value, screenFrame);
                if (pass) {
                    drawWinTag(x + 149, 277, value, screenFrame);
                }
        }
    }

    private void drawBracketDrop1(int n, int n2) {
        switch (bracketSlot) {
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
    private void drawBracketLine2(int n, int n2, int n3) {
        switch (bracketSlot) {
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

    private void drawBracketTag2(int value, int x, boolean pass, int scrollOff) {
        switch (bracketSlot) {
            case 0:
                drawPlayerTag(x + 174, 110, value, screenFrame);
                if (pass) {
                    drawWinTag(x + 174, 110, value, screenFrame);
                }
                break;
            case 1:
                drawPlayerTag(x + 174, 110, value, screenFrame);
                if (pass) {
                    drawWinTag(x + 174, 110, value, screenFrame);
                }
                break;
            case 2:
                drawPlayerTag(x + 174, 160, value, screenFrame);
                if (pass) {
                    drawWinTag(x + 174, 160, value, screenFrame);
                }
                break;
            case 3:
                drawPlayerTag(x + 174, 160, value, screenFrame);
                if (pass) {
                    drawWinTag(x + 174, 160, value, screenFrame);
                }
                break;
            case 4:
                drawPlayerTag(x + 174, 210, value, screenFrame);
                if (pass) {
                    drawWinTag(x + 174, 210, value, screenFrame);
                }
                break;
            case 5:
                drawPlayerTag(x + 174, 210, value, screenFrame);
                if (pass) {
                    drawWinTag(x + 174, 210, value, screenFrame);
                }
                break;
            case 6:
                drawPlayerTag(x + 174, 260, value, screenFrame);
                if (pass) {
                    drawWinTag(x + 174, 260, value, screenFrame);
                }
                break;
            case 7:
                drawPlayerTag(x + 174, 260, value, screenFrame);
                if (pass) {
                    drawWinTag(x + 174, 260, value, screenFrame);
                }
        }
    }

    private void drawBracketDrop2(int n, int off, int n2) {
        switch (bracketSlot) {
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
    private void drawBracketLine3(int n, int n2, int n3) {
        switch (bracketSlot) {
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

    private void drawBracketTag3(int value, int x, int scrollOff) {
        switch (bracketSlot) {
            case 0:
            case 1:
            case 2:
            case 3:
                drawPlayerTag(x + 195, 136, value, screenFrame);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                drawPlayerTag(x + 195, 239, value, screenFrame);
        }
    }

    private void drawBracketDrop3(int n, int n2) {
        switch (bracketSlot) {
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
    private void drawBracketTagFinal(int value, boolean pass, int scrollOff) {
        switch (bracketSlot) {
            case 0:
            case 1:
            case 2:
            case 3:
                drawPlayerTag(195, 187, value, screenFrame);
                if (pass) {
                    drawWinTag(195, 166, value, screenFrame);
                }
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                drawPlayerTag(195, 187, value, screenFrame);
                if (pass) {
                    drawWinTag(195, 166, value, screenFrame);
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
        g.setFont(smallBoldFont);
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
        // Nothing is drawn for a negative judgeTimer, while airborne or a low-speed judgement.
        if (judgeTimer < 0 || isAirborne() || judgeIndex == JUDGE_SLOW) {
            return;
        }
        drawJudgeText();
    }

    /**
     * At judgeTimer 4 the popup position is taken from the skater's screen position and frame size. Later ticks
     * reuse popupX and popupY, so the score change stays where it first appeared. For
     * example, skaterScreenY 100 and frameHeight 15 give popupY 107, because the halving is integer
     * division.
     */
    private void drawJudgeText() {
        if (judgeTimer == 4) {
            if (pendingPhase == 4 || phase == 4) {
                // In phase 4 or attack phase 4 the popup is shifted 20 px left.
                popupX = skaterScreenX + frameWidth - 20;
            } else {
                popupX = skaterScreenX + frameWidth;
            }
            popupY = skaterScreenY + frameHeight / 2;
        }
        if (judgeIndex != JUDGE_SLOW) {
            // The card alternates images 5 and 6 on even and odd ticks, so judgeTimer must not be
            // negative here.
            drawImageAnchored(judgeImages[(judgeTimer % 2) + 5], screenWidth / 2, 30, 17);
        }
        g.setFont(smallBoldFont);
        g.setColor(0, 0, 0);
        // langIndex 0 is English, 1 French, any other value Spanish. judgeIndex indexes the 16-entry
        // judge tables, so it must be 0..15.
        if (langIndex == 0) {
            if (judgeIndex == JUDGE_SLOW) {
                g.setFont(largeBoldFont);
                g.setColor(255, 0, 0);
                g.drawString(judgeEN[judgeIndex], screenWidth / 2, 85, 17);
            } else {
                g.setFont(smallBoldFont);
                g.setColor(0, 0, 0);
                g.drawString(judgeEN[judgeIndex], screenWidth / 2, 65, 17);
            }
        } else if (langIndex == 1) {
            if (judgeIndex == JUDGE_SLOW) {
                g.setFont(largeBoldFont);
                g.setColor(255, 0, 0);
                g.drawString(judgeFR[judgeIndex], screenWidth / 2, 85, 17);
            } else {
                g.setFont(smallBoldFont);
                g.setColor(0, 0, 0);
                g.drawString(judgeFR[judgeIndex], screenWidth / 2, 65, 17);
            }
        } else if (judgeIndex == JUDGE_SLOW) {
            g.setFont(largeBoldFont);
            g.setColor(255, 0, 0);
            g.drawString(judgeES[judgeIndex], screenWidth / 2, 85, 17);
        } else {
            g.setFont(smallBoldFont);
            g.setColor(0, 0, 0);
            g.drawString(judgeES[judgeIndex], screenWidth / 2, 65, 17);
        }

        // Sign image 0 marks a gain and image 1 a loss. The magnitude follows 17 px to the right
        // of the sign.
        if (judgeTimer > 2 && scoreChange != 0) {
            if (scoreChange > 0) {
                drawImageTopLeft(signImages[0], popupX, popupY - 12);
            } else {
                drawImageTopLeft(signImages[1], popupX, popupY - 12);
            }
            drawDigitRow(jnDigitImages, Math.abs(scoreChange), popupX + 17, popupY - 12, digitCount(Math.abs(scoreChange)), 2);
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
        drawImageAnchored(tutosImages[0], 176, 270, 33);
        drawImageAnchored(tutosImages[1], 176, 344, 17);
        drawImageAnchored(tutosImages[7], 213, 307, 6);
        drawImageAnchored(tutosImages[3], 139, 307, 10);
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
        g.setFont(smallBoldFont);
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
        g.setFont(smallBoldFont);
        g.setColor(16316671);
        g.drawString(langIndex == LANG_EN ? "GOOD!" : (langIndex == LANG_FR ? "BIEN!" : "BIEN!"), 120, 36, 17);
    }

	public void drawNextRow(int z) {
		short k = 120;
		drawMenuCursor(z - 1);

		loadNextImage();

		Image z2 = nextImages[0];
		// Anchor 17 is Graphics.TOP | Graphics.HCENTER, so the image is centered on x 120 with its
		// top at z-1.
		drawImageAnchored(z2, (k), z - 1, 17);
	}

	private void drawTutorialScreen() {
		// tutorialStep is the tutorial step and tuto2 the sub-step within it. Steps not listed draw
		// nothing for the frame.
		switch (tutorialStep) {

			case 0: // tuto start
				paintBackdrop();
				drawImageTopLeft(topTitleImage, 0, 0);
				int k = 16316671;

				this.g.setFont(this.smallBoldFont);
				Graphics graphics = this.g;

				graphics.setColor(k);
				this.g.drawString((langIndex == 0 ? "DO YOU WANT TO TRY A"
						: (langIndex == 1 ? "VOULEZ-VOUS ESSAYER UN" : "¿QUIERES PROBAR UN")), 120, 97, 17);
				this.g.drawString((langIndex == 0 ? "TUTORIAL GAME?" : (langIndex == 1 ? "JEU DIDACTICIEL?" : "TUTORIAL?")), 120, 117, 17);

				// The highlight row follows the selected option. When neither option is selected,
				// the bar moves to 246.
				if (this.choiceHighlight[0]) { // YES highlighted
					drawMenuCursor(172);
				} else if (this.choiceHighlight[1]) { // NO highlighted
					drawMenuCursor(209);
				} else {
					drawMenuCursor(246);
				}

				this.g.setFont(this.smallBoldFont);
				this.g.setColor(k);
				this.g.drawString((langIndex == 0 ? "YES TRY TUTORIAL"
						: (langIndex == 1 ? "ESSAYER DIDACTICIEL" : "SÍ, PROBAR TUTORIAL")), 120, 172, 17);
				this.g.drawString((langIndex == 0 ? "NO SKIP TUTORIAL"
						: (langIndex == 1 ? "PASSER DIDACTICIEL" : "NO, SALTAR TUTORIAL")), 120, 209, 17);

				drawReturnRow(33);
				break;

			case 1: // tuto_start
				paintBackdrop();
				drawImageTopLeft(topTitleImage, 0, 0);

				this.g.setColor(16777215);

				drawImageAnchored(tutorialTextImage, (129), 103, (17));

				this.g.setColor(0);
				this.g.fillRect(37, 247, 169, 25);
				int k2 = 16316671;

				this.g.setFont(this.smallBoldFont);
				this.g.setColor(k2);
				this.g.drawString((langIndex == 0 ? "PRESS OK BUTTON" : (langIndex == 1 ? "APPUYEZ SUR OK" : "PULSE EL BOTÓN OK")), (129),
						250, 17);
				break;

			case 2: // tuto left right operation
				if (0 == tuto2) {
					updateByState();
					tuto2 = 1;
				} else if (1 == tuto2) {
					drawScene();
					tutoMassageBox();

					this.g.setColor(0);
					drawImageAnchored(tutorialTextImage, 120, 11, 17);

					tutoOkButton();
				} else if (2 == tuto2) {
					updateByState();
					if (speedGauge >= 10) {
						tutoGoodPrt();
						// This advances only after speedGauge reaches 10 and the animation hits
						// frame 5 on base 2. Because tuto2 changes, the sound plays once.
						if (animIndex == 5 && facingDir == 2) {
							tuto2 = 3;
							targetTrick = 10;
							playMidi("/10.mid", 1);
						}
					}
				} else if (3 == tuto2) { // tuto left right operation finish
					drawScene();
					tutoGoodPrt();
					tutoOkButton();
				} else if (4 == tuto2) {
					drawScene();
					tutoMassageBox();

					this.g.setColor(0);
					drawImageAnchored(tutorialTextImage, 120, 11, 17);

					tutoOkButton();
				}
				break;

			case 3: // tuto keypad
			{
				drawScene();
				drawkeypad();
				tutoMassageBox();

				this.g.setColor(0);
				drawImageAnchored(tutorialTextImage, 120, 11, 17);

				// blink_flag cycles 0..5 and the arrows show while it is below 3, which gives 3
				// frames on and 3 off.
				if (5 < ++this.blink_flag) {
					this.blink_flag = 0;
				}
				if (3 > this.blink_flag) {
					drawImageTopLeft(jnDigitImages[1], 146, 273);
					drawImageTopLeft(jnDigitImages[3], 189, 273);

					drawImageTopLeft(jnDigitImages[7], 146, 316);
					drawImageTopLeft(jnDigitImages[9], 189, 316);
				}
				tutoOkButton();
			}
				break;

			case 4: { // tuto key press
				drawScene();
				drawkeypad();
				tutoMassageBox();
				this.g.setColor(0);
				drawImageAnchored(tutorialTextImage, 120, 11, 17);
				if (5 < ++this.blink_flag) {
					this.blink_flag = 0;
				}
				if (3 > this.blink_flag) {
					// The highlight is filled before the arrow images so the arrows are painted
					// over it.
					this.g.setColor(16711680);
					this.g.fillRect(147 + 54 - 15, 317, 24, 24);
				}

				drawImageTopLeft(jnDigitImages[1], 146, 273);
				drawImageTopLeft(jnDigitImages[3], 189, 273);

				drawImageTopLeft(jnDigitImages[7], 146, 316);
				drawImageTopLeft(jnDigitImages[9], 189, 316);

				this.g.setColor(0);
				this.g.fillRect(32, 87, 169, 25);
				this.g.setFont(this.smallBoldFont);
				int k5 = 16316671;
				this.g.setColor(k5);
				this.g.drawString((langIndex == 0 ? "PRESS THE 9 BUTTON" : (langIndex == 1 ? "APPUYEZ SUR 9" : "PULSE EL BOTÓN 9")),
						120, 93, 17);
				this.tutopush_flag = !this.tutopush_flag;
			}
				break;

			case 5: {
				// The tutorial waits for action 1 to reach animation frame 8 before showing the
				// "good" step.
				if (this.phase == 1 && animIndex == 8) {
					drawScene();
					this.tuto_delay = 10;
					tutorialStep = 6;
				} else {
					updateByState();
				}
			}
				break;

			case 6: { // drawing good
				drawScene();
				tutoGoodPrt();
				// With tuto_delay set to 10 in case 5, the pre-decrement lets "good" show for 11
				// frames before moving to step 13.
				if (0 > --this.tuto_delay) {
					this.tutorialStep = 13;
				}
			}
				break;

			case 13: {
				if (this.phase == 7) {
					this.animFrozen = true;
					drawScene();
					paintGameHud();
					tutoMassageBox();

					this.g.setColor(0);
					drawImageAnchored(tutorialTextImage, 120, 11, 17);

					tutoOkButton();
				} else {
					updateByState();
				}
			}
				break;

			case 14: {
				drawScene();
				paintGameHud();
				tutoMassageBox();

				drawImageAnchored(tutorialTextImage, 120, 11, 17);

				tutoOkButton();
			}
				break;

			case 16: {
				if (this.trickSucceeded) {
					if (this.phase == 8) {
						this.animFrozen = true;
						drawScene();
						paintGameHud();
					}
					// This break leaves the switch at once, so the outer break is only reached
					// when animFrozen is false.
					if (animFrozen) {
						tutorialStep = 17;
						this.animFrozen = false;
						break;
					}
				} else {
					// When trickSucceeded is clear, trickResult 1 or 3 forces and applies action 7 before the
					// frame update, and animFrozen records whether that happened.
					if ((this.trickResult == 1 || this.trickResult == 3)) {
						setPhase((byte) 7);
						applyJudgement(7);
						this.targetTrick = 10;
						this.animFrozen = true;
					} else {
						this.animFrozen = false;
					}

					updateByState();
					break;
				}
			}
				break;
			case 17: {
				if (1 == this.phase) {
					drawScene();
					tutorialStep = 18;
				} else {
					updateByState();
					tutoGoodPrt();
				}
			}
				break;
			case 18: {
				if (0 == tuto2) {
					drawScene();
					tutoMassageBox();

					this.g.setColor(0);
					drawImageAnchored(tutorialTextImage, 120, 11, 17);
					this.g.setColor(16777215);
					this.g.fillRect(0, 300, 120, 64);
					this.g.fillRect(120, 300, 13, 24);
					tutoOkButton();
				} else if (1 == tuto2) {
					drawScene();
					tutoMassageBox();

					this.g.setColor(0);
					drawImageAnchored(tutorialTextImage, 120, 11, 17);
					this.g.setColor(16777215);
					this.g.fillRect(0, 300, 120, 64);
					this.g.fillRect(120, 300, 13, 24);
					tutoOkButton();
				}
			}
				break;
			case 19: {
				{
					drawScene();
					tutoMassageBox();

					drawImageAnchored(tutorialTextImage, 120, 11, 17);
					this.g.setColor(16777215);
					this.g.fillRect(0, 300, 120, 64);
					this.g.fillRect(120, 300, 13, 24);
					tutoOkButton();
				}
			}
				break;
			case 20: { // tuto jump
				if (0 == tuto2) {
					updateByState();
					tuto2 = 1;
				} else if (1 == tuto2) {
					updateByState();
					if (animIndex == 6 && facingDir == 2) {
						tuto2 = 2;
					}
				} else if (2 == tuto2) {
					drawScene();
					tutoMassageBox();

					this.g.setColor(0);
					drawImageAnchored(tutorialTextImage, 120, 11, 17);

					tutoOkButton();
				} else if (3 == tuto2) {
					drawScene();
					tutoMassageBox();

					this.g.setColor(0);
					drawImageAnchored(tutorialTextImage, 120, 11, 17);

					this.g.setColor(0);
					this.g.fillRect(37, 87, 169, 25);
					this.g.setFont(this.smallBoldFont);
					int k5 = 16316671;
					this.g.setColor(k5);
					this.g.drawString(
							(langIndex == 0 ? "PRESS THE 6 BUTTON" : (langIndex == 1 ? "APPUYEZ SUR 6" : "PULSE EL BOTÓN 6")), 120, 93, 17);

					drawkeypad();
					if (5 < ++this.blink_flag) {
						this.blink_flag = 0;
					}
					if (3 > this.blink_flag) {
						this.g.setColor(16711680);
						this.g.fillRect(147 + 54 - 15, 295, 24, 24);
					}

					drawImageTopLeft(jnDigitImages[4], 145, 295);
					drawImageTopLeft(jnDigitImages[6], 190, 294);
					this.tutopush_flag = !this.tutopush_flag;
				}
			}
				break;

			case 25: {
				if ((1 == this.phase) && (0 == facingDir) && (1 == animIndex)) {
					if (0 == tuto2) {
						drawScene();
						tutoGoodPrt();
						tuto2 = 1;
						tuto_delay = 6;
					} else if (1 == tuto2) {
						drawScene();
						tutoGoodPrt();
						// tuto_delay is 6 on entering this sub-step, so the check passes on the
						// 7th frame. tuto2 is reset so step 26 starts from its first sub-step.
						if (--this.tuto_delay < 0) {
							tuto2 = 0;
							loadTutorialImage(11);
							this.tutorialStep = 26;
						}
					}
				} else {
					updateByState();
					tutoGoodPrt();
				}

			}
				break;

			case 26: {
				{
					paintBackdrop();
					drawImageTopLeft(topTitleImage, 0, 0);

					this.g.setColor(16777215);

					drawImageAnchored(tutorialTextImage, (129), 103, (17));

					this.g.setColor(0);
					this.g.fillRect(37, 247, 169, 25);
					// k2 is the local declared in case 1. It stays in scope for the whole switch
					// block but is unassigned when jumping straight here, so it must be set before
					// use.
					k2 = 16316671;

					this.g.setFont(this.smallBoldFont);
					this.g.setColor(k2);
					this.g.drawString(
							(langIndex == 0 ? "PRESS OK BUTTON" : (langIndex == 1 ? "APPUYEZ SUR OK" : "PULSE EL BOTÓN OK")),
							(129), 250, 17);
				}
			}
				break;
			case 27: {
				{
					paintBackdrop();
					drawImageTopLeft(topTitleImage, 0, 0);

					this.g.setColor(16777215);

					drawImageAnchored(tutorialTextImage, (129), 103, (17));

					this.g.setColor(0);
					this.g.fillRect(37, 247, 169, 25);
					k2 = 16316671;

					this.g.setFont(this.smallBoldFont);
					this.g.setColor(k2);
					this.g.drawString(
							(langIndex == 0 ? "PRESS OK BUTTON" : (langIndex == 1 ? "APPUYEZ SUR OK" : "PULSE EL BOTÓN OK")),
							(129), 250, 17);
				}
			}
				break;

			case 28: {
				{
					paintBackdrop();
					drawImageTopLeft(topTitleImage, 0, 0);

					this.g.setColor(16777215);

					drawImageAnchored(tutorialTextImage, (129), 103, (17));

					this.g.setColor(0);
					this.g.fillRect(37, 247, 169, 25);
					k2 = 16316671;

					this.g.setFont(this.smallBoldFont);
					this.g.setColor(k2);
					this.g.drawString(
							(langIndex == 0 ? "PRESS OK BUTTON" : (langIndex == 1 ? "APPUYEZ SUR OK" : "PULSE EL BOTÓN OK")),
							(129), 250, 17);
				}

			}
				break;

			case 29: {
				// This decrements first and tests for zero or below, so a tuto_delay already at or
				// under 1 on entry hands off on the first frame.
				if (0 >= --this.tuto_delay) {
					playMidi("/0.mid", 1);
					gameMode = 1;
					changeState((byte) 4);
					setTourScreen((byte) 0);
					// tutorialStep and tuto2 go back to 0 so the next tutorial run starts from the
					// opening prompt.
					tutorialStep = 0;
					tuto2 = 0;
				}
			}
				break;
		}
	}

	private void drawJumpPrompt() {
		// In game mode 2 the indicator is suppressed unless trickFitsFacing holds for facingDir and
		// targetTrick.
		if (!trickFitsFacing(facingDir, targetTrick) && gameMode == 2) {
			return;
		}
		// This shows only during action 1 on animation frames 3 to 8, with a negative judgeTimer and
		// state not 18.
		if (phase == 1 && state != STATE_TUTORIAL && judgeTimer < 0 && animIndex >= 3 && animIndex <= 8) {
			drawImageTopLeft(keyBgImages[0], 52, 57);
			drawImageTopLeft(jumpLabelImage, 89, 63);
			// Bases 0..3 pick mark images 7, 1, 9 and 3. Any other base still draws the panel and
			// board but no mark.
			switch (facingDir) {
			case 0:
				drawDigitRow(srmDigitImages, 7, 154, 62, 1, 2);
				break;
			case 1:
				drawDigitRow(srmDigitImages, 1, 154, 62, 1, 2);
				break;
			case 2:
				drawDigitRow(srmDigitImages, 9, 154, 62, 1, 2);
				break;
			case 3:
				drawDigitRow(srmDigitImages, 3, 154, 62, 1, 2);
				break;
			default:
				break;
			}
		}
	}

	// Small arrow whose point is on the left at (s, y)
	private void drawLeftArrow(int s, int y) {
		this.g.fillRect(s, y, 9, 2);
		this.g.fillRect(s + 2, y - 1, 7, 1);
		this.g.fillRect(s + 2 + 2, y - 1 - 1, 5, 1);
		this.g.fillRect(s + 2 + 2 + 2, y - 1 - 1 - 1, 3, 1);
		this.g.fillRect(s + 2 + 2 + 2 + 2, y - 1 - 1 - 1 - 1, 1, 1);

		// The shaft is 2 rows tall, so bumping y makes the lower half mirror the upper one. The
		// arrow spans y-4 to y+5, with its base column at s+8.
		y++;
		this.g.fillRect(s + 2, y + 1, 7, 1);
		this.g.fillRect(s + 2 + 2, y + 1 + 1, 5, 1);
		this.g.fillRect(s + 2 + 2 + 2, y + 1 + 1 + 1, 3, 1);
		this.g.fillRect(s + 2 + 2 + 2 + 2, y + 1 + 1 + 1 + 1, 1, 1);

	}

	// Small arrow whose point is on the right of (s, y)
	private void drawRightArrow(int s, int y) {
		this.g.fillRect(s, y, 9, 2);
		// Every row starts at s and gets shorter, so the tip ends up at the right, at s+8.
		this.g.fillRect(s, y - 1, 7, 1);
		this.g.fillRect(s, y - 1 - 1, 5, 1);
		this.g.fillRect(s, y - 1 - 1 - 1, 3, 1);
		this.g.fillRect(s, y - 1 - 1 - 1 - 1, 1, 1);

		y++;
		this.g.fillRect(s, y + 1, 7, 1);
		this.g.fillRect(s, y + 1 + 1, 5, 1);
		this.g.fillRect(s, y + 1 + 1 + 1, 3, 1);
		this.g.fillRect(s, y + 1 + 1 + 1 + 1, 1, 1);
	}

	// Draws both arrows; a pressed arrow is shown highlighted and shifted for one frame
	private void drawArrows(int s, int y, int x, int h) {
		// Mode 1 nudges the left arrow one pixel left and mode 2 nudges the right arrow one pixel
		// right. Resetting the mode afterwards ends the highlight, and any other mode draws
		// neither arrow.
		if (0 == this.pressedArrow) {
			{
				this.g.setColor(16777215);
				drawLeftArrow(s, y);
				drawRightArrow(x, h);
			}

		} else if (1 == this.pressedArrow) {
			{
				s -= 1;
				this.g.setColor(219, 182, 85);
				drawLeftArrow(s, y);
				this.g.setColor(16777215);
				drawRightArrow(x, h);

				this.pressedArrow = 0;
			}

		} else if (2 == this.pressedArrow) {
			{
				this.g.setColor(16777215);
				drawLeftArrow(s, y);

				x += 1;
				this.g.setColor(219, 182, 85);
				drawRightArrow(x, h);
				this.pressedArrow = 0;
			}
		}
	}

	private void drawTrickCode(Image images[], byte sn, int s, int y, boolean fg) {
		int b = 0;
		int c = this.trickCodes[sn].length;
		int range = 0;
		int i = 0;
		int _s = 0;
		byte numb;

		if (fg) {
			// Shifts the row right by 10 pixels for each entry short of six, e.g. 4 entries start
			// 20 pixels right. More than six entries gives a negative shift.
			range = (6 - c) * 10;
		} else {
			range = 0;
		}
		_s = s + range;
		for (i = 0; i < c; ++i) {
			numb = this.trickCodes[sn][i];

			// Entries of trickCodes[sn] index images directly, and images[10] is the separator, so
			// images needs at least 11 entries. Each image advances the pen by its width plus a
			// 1-pixel gap.
			drawImageTopLeft(images[this.trickCodes[sn][i]], _s, y);
			_s += images[numb].getWidth();
			_s++;

			// separator image between entries
			if (i < c - 1) {
				drawImageTopLeft(images[10], _s, y);
				_s += images[10].getWidth();
				_s++;
			}
		}
	}

	private void drawTwoDigitNumber(Image images[], int sn, int s, int y) {
		// s is the x of the ones digit and the tens digit goes to its left with a 1-pixel gap. For
		// example, 47 puts images[4] at s minus its width minus 1 and images[7] at s. Indices stay
		// 0..9 only for sn in 0..99.
		if ((sn) > 9) {
			int i = sn / 10;
			drawImageTopLeft(images[i], s - images[i].getWidth() - 1, y);

			int j = sn % 10;
			drawImageTopLeft(images[j], s, y);
		} else {
			drawImageTopLeft(images[sn], s, y);
		}
	}

	private void drawResumeMenu() {
		paintBackdrop();
		drawImageTopLeft(topTitleImage, 0, 0);

		if (!promptOpen) {
			// challengeRow picks the highlighted row. Values other than 0..2 draw no highlight.
			switch (challengeRow) {
			case 0:
				drawMenuCursor(111);
				break;
			case 1:
				drawMenuCursor(146);
				break;
			case 2:
				drawMenuCursor(212);
				break;
			default:
				break;
			}

			this.g.setFont(smallBoldFont);
			int k = 16316671;
			this.g.setColor(k);
			this.g.drawString((langIndex == 0 ? "RESUME GAME" : (langIndex == 1 ? "REPRENDRE" : "REANUDAR JUEGO")), 120, 113, 17);
			this.g.drawString((langIndex == 0 ? "NEW GAME" : (langIndex == 1 ? "NOUVEAU JEU" : "JUEGO NUEVO")), 120, 147, 17);
			drawReturnRow(0);
		} else if (challengeRow == 0) {
			this.g.setFont(this.smallBoldFont);
			int k5 = 16316671;
			this.g.setColor(k5);
			this.g.drawString(
					(langIndex == 0 ? "NO GAME TO RESUME," : (langIndex == 1 ? "AUCUN JEU EN COURS," : "NO JUEGO QUE REANUDAR,")),
					130, 100, 17);
			this.g.drawString((langIndex == 0 ? "START A NEW GAME." : (langIndex == 1 ? "DÉM. NOUVEAU JEU," : "INICIAR JUEGO NUEVO.")),
					130, 120, 17);

			if (this.choiceHighlight[0]) {
				drawMenuCursor(151);
			} else if (this.choiceHighlight[1]) {
				drawMenuCursor(181);
			} else if (this.choiceHighlight[2]) {
				drawMenuCursor(221);
			}

			Image l = yesNoImages[1];
			drawImageAnchored(l, (120), 152, (17));

			l = yesNoImages[0];
			drawImageAnchored(l, (120), 182, (17));

			drawReturnRow(9);
		} else if (challengeRow == 1) {
			this.g.setFont(this.smallBoldFont);
			int k5 = 16316671;
			this.g.setColor(k5);

			this.g.drawString((langIndex == 0 ? "DELETE OLD GAME?"
					: (langIndex == 1 ? "SUPPR. ANCIEN JEU?" : "¿BORRAR JUEGO ANTIGUO?")), 120, 100, 17);
			if (this.choiceHighlight[0]) {
				drawMenuCursor(151);
			} else if (this.choiceHighlight[1]) {
				drawMenuCursor(181);
			} else if (this.choiceHighlight[2]) {
				drawMenuCursor(221);
			}

			this.g.drawString((langIndex == 0 ? "YES" : (langIndex == 1 ? "OUI" : "SÍ")), 120, 152, 17);
			this.g.drawString((langIndex == 0 ? "NO" : (langIndex == 1 ? "NON" : "NO")), 120, 182, 17);

			drawReturnRow(9);
		}
	}

	private void drawYellowWedge(int s, int y) {
		this.g.setColor(253, 233, 112);
		// This draws a right-pointing wedge from x 74 to 79, 12 pixels tall at the left column and
		// narrowing by 2 per column to 2 at the tip.
		this.g.fillRect(74, y, 1, 12);
		this.g.fillRect(74, y, 1, 12);
		this.g.fillRect(74 + 1, y + 1, 1, 12 - 2);
		this.g.fillRect(74 + 2, y + 2, 1, 12 - 4);
		this.g.fillRect(74 + 3, y + 3, 1, 12 - 6);
		this.g.fillRect(74 + 4, y + 4, 1, 12 - 8);
		this.g.fillRect(74 + 5, y + 5, 1, 12 - 10);
	}

    /**
     * Draws one frame of the screen chosen by tourScreen into graphics, which must be set first.
     * The intro and end screens move screenFrame, tileColumnX and bracketX as they draw, so each
     * call advances their animation one step. Values other than 0 to 6 draw nothing.
     */
    private void paintTournament() {
            switch (tourScreen) {
            default:
                break;

            case 0: // scrolling intro
                screenFrame++;
                clearScreenBlack();

                for (int i = 0; i < rowCount; i++) {
                    for (int j = 0; j < columnCount; j++) {
                        drawImageTopLeft(menuTileImages[0],
                                             tileColumnX[j],
                                             i * tileHeight);

                        // Columns advance only while row 0 is drawn, so each moves 10 px per frame
                        // rather than 10 per row. Row 0 is drawn before the step, so it trails the
                        // rows below it by 10 px within a frame.
                        if (i == 0) {
                            tileColumnX[j] += 10;
                        }
                    }
                }

                // When the last column reaches the right edge, every x shifts one slot right and
                // the last value drops out. A new first column is then placed tileWidth to the
                // left of the old first one. With xs 0, 60, 120, 180, 240, screenWidth 240 and
                // tileWidth 60, the result is -60, 0, 60, 120, 180. The shift walks the whole
                // tileColumnX array, so it needs at least two entries and columnCount no larger than
                // its length.
                if (tileColumnX[columnCount - 1] >= screenWidth) {
                    for (int i = tileColumnX.length - 1; i > 0; i--) {
                        tileColumnX[i] = tileColumnX[i - 1];
                    }

                    tileColumnX[0] = (tileColumnX[1] - tileWidth);
                }

                int i;
                int j;
                int k;
                int l;
                int cog_side_px;
                int sh_top_px;
                int i1;
                int ph_bot_px;
                int j1;
                int k1;
                int l1;
                int i2;
                int j2;
                int x_position;
                int y_position;
                int k2;
                int y_matchphase;
                int matchphase;
                int x_ctphase;

                // Four layouts of ten frames each, picked by screenFrame. From the second layout
                // on, the multiplier is screenFrame minus the base minus 1, so the first frame of
                // a layout starts one step back. At screenFrame 10, j1 is -50 * -1 = 50, and at
                // 19 it is -400.
                if (screenFrame < 10) {
                    i = -50;
                    j = 250;
                    k = -10;
                    l = 200;
                    cog_side_px = 20;
                    sh_top_px = 180;
                    ph_bot_px = 200;
                    i1 = 150;
                    j1 = 50 * screenFrame;
                    k1 = -50 * screenFrame;
                    l1 = 50 * screenFrame;
                    i2 = -50 * screenFrame;
                    j2 = 0;
                    x_position = 109;
                    y_position = 50;
                    k2 = -100;
                    y_matchphase = 116;
                    matchphase = -93 * screenFrame;
                    x_ctphase = 50 * screenFrame;
                } else if (screenFrame < 20) {
                    i = 260;
                    j = -50;
                    k = 230;
                    l = -60;
                    cog_side_px = 200;
                    sh_top_px = 180;
                    ph_bot_px = 20;
                    i1 = 150;
                    j1 = -50 * (screenFrame - 10 - 1);
                    k1 = 50 * (screenFrame - 10 - 1);
                    l1 = -50 * (screenFrame - 10 - 1);
                    i2 = 50 * (screenFrame - 10 - 1);
                    j2 = 1;
                    x_position = 114;
                    y_position = 181;
                    k2 = -100;
                    y_matchphase = 0;
                    matchphase = -93 * (screenFrame - 10 - 1);
                    x_ctphase = 50 * (screenFrame - 10 - 1);
                } else if (screenFrame < 30) {
                    i = 240;
                    j = -40;
                    k = 20;
                    l = 200;
                    cog_side_px = 150;
                    sh_top_px = 200;
                    ph_bot_px = 10;
                    i1 = 20;
                    j1 = -50 * (screenFrame - 20 - 1);
                    k1 = 50 * (screenFrame - 20 - 1);
                    l1 = 50 * (screenFrame - 20 - 1);
                    i2 = -50 * (screenFrame - 20 - 1);
                    j2 = 2;
                    // In this layout the ct image starts at x 159 and slides left: 159 at
                    // screenFrame 21, 159 - 400 = -241 at 29.
                    k2 = 159;
                    y_matchphase = 145;
                    x_position = -130;
                    y_position = 45;
                    matchphase = 93 * (screenFrame - 20 - 1);
                    x_ctphase = -50 * (screenFrame - 20 - 1);
                } else {
                    i = -50;
                    j = 250;
                    k = 50;
                    l = 220;
                    cog_side_px = 20;
                    sh_top_px = 200;
                    ph_bot_px = 50;
                    i1 = 150;
                    j1 = 50 * (screenFrame - 30 - 1);
                    k1 = -50 * (screenFrame - 30 - 1);
                    l1 = 50 * (screenFrame - 30 - 1);
                    i2 = -50 * (screenFrame - 30 - 1);
                    j2 = 3;
                    x_position = 109;
                    y_position = 186;
                    k2 = -100;
                    y_matchphase = 13;
                    matchphase = -93 * (screenFrame - 30 - 1);
                    x_ctphase = 50 * (screenFrame - 30 - 1);
                }

                // j2 (0 to 3) picks both the banner and the ct image, so matchBannerImages and
                // ctImages each need four entries. The banner moves 93 px per frame, and the bars
                // and the ct image move 50.
                drawImageTopLeft(matchBannerImages[j2], x_position + 18 + matchphase, y_position + 24);
                g.setColor(0xff9200);
                g.fillRect(i + j1, cog_side_px, 200, 7);
                g.setColor(0x9f5155);
                g.fillRect(j + k1, sh_top_px, 200, 11);
                g.setColor(0);
                g.fillRect(k + l1, ph_bot_px, 214, 14);
                g.setColor(0);
                g.fillRect(l + i2, i1, 200, 7);
                drawImageTopLeft(ctImages[j2], k2 + x_ctphase, y_matchphase);

                // This check comes after drawing. Frame 40 is still drawn with the fourth layout
                // (multiplier 9) before the counter is clamped to 40 and sub-state 1 is requested.
                if (screenFrame > 39) {
                    screenFrame = 40;
                    setTourScreen((byte) 1);
                }

                break;
            case 1: // championship ladder
                paintBackdrop();
                drawImageTopLeft(tourTitleImage, 2, 0);

                g.setFont(smallBoldFont);
                g.setColor(0xf1fe02);
                g.drawString(langIndex==0?"CHAMPION": langIndex==1?"CHAMPION":"CAMPEÓN", 75, 260, g.TOP | g.HCENTER); // "CHAMPION", "CAMPEÓN"

                g.setColor(0xffffff);
                int mn_gp = 10;
                // rungOffsetY is set to each rung's offset in turn and is left at 155 after this screen.
                // The first two rungs add an extra 15, so the rung bars land at y 82, 128, 175 and
                // 222. That is one px above the black lines drawn below and in line with the badge
                // ys 80, 128, 175 and 221.
                rungOffsetY = 0;
                g.fillRect(70, 57 + rungOffsetY + 15 + mn_gp, 89, 4);
                g.fillRect(150, 55 + rungOffsetY + 15 + mn_gp, 8, 2);
                g.fillRect(150, 61 + rungOffsetY + 15 + mn_gp, 8, 2);
                g.fillRect(152, 54 + rungOffsetY + 15 + mn_gp, 4, 1);
                g.fillRect(152, 63 + rungOffsetY + 15 + mn_gp, 4, 1);
                g.fillRect(158, 57 + rungOffsetY + 15 + mn_gp, 1, 4);

                rungOffsetY = 46;
                g.fillRect(70, 57 + rungOffsetY + 15 + mn_gp, 89, 4);
                g.fillRect(150, 55 + rungOffsetY + 15 + mn_gp, 8, 2);
                g.fillRect(150, 61 + rungOffsetY + 15 + mn_gp, 8, 2);
                g.fillRect(152, 54 + rungOffsetY + 15 + mn_gp, 4, 1);
                g.fillRect(152, 63 + rungOffsetY + 15 + mn_gp, 4, 1);
                g.fillRect(158, 57 + rungOffsetY + 15 + mn_gp, 1, 4);

                rungOffsetY = 108;
                g.fillRect(70, 57 + rungOffsetY + mn_gp, 89, 4);
                g.fillRect(150, 55 + rungOffsetY + mn_gp, 8, 2);
                g.fillRect(150, 61 + rungOffsetY + mn_gp, 8, 2);
                g.fillRect(152, 54 + rungOffsetY + mn_gp, 4, 1);
                g.fillRect(152, 63 + rungOffsetY + mn_gp, 4, 1);
                g.fillRect(158, 57 + rungOffsetY + mn_gp, 1, 4);

                rungOffsetY = 155;
                g.fillRect(70, 57 + rungOffsetY + mn_gp, 89, 4);
                g.fillRect(150, 55 + rungOffsetY + mn_gp, 8, 2);
                g.fillRect(150, 61 + rungOffsetY + mn_gp, 8, 2);
                g.fillRect(152, 54 + rungOffsetY + mn_gp, 4, 1);
                g.fillRect(152, 63 + rungOffsetY + mn_gp, 4, 1);
                g.fillRect(158, 57 + rungOffsetY + mn_gp, 1, 4);

                // Vertical stem from y 82 to 252. The rows below it narrow from 14 px to 2 px down
                // to y 262 to form its point.
                g.fillRect(66, 82, 4, 170);
                g.fillRect(62, 252, 12, 1);
                g.fillRect(61, 253, 14, 2);
                g.fillRect(62, 255, 12, 2);
                g.fillRect(63, 257, 10, 1);
                g.fillRect(64, 258, 8, 1);
                g.fillRect(65, 259, 6, 2);
                g.fillRect(66, 261, 4, 1);
                g.fillRect(67, 262, 2, 1);

                g.setColor(0);
                g.fillRect(69, 83, 86, 1);
                g.fillRect(69, 129, 86, 1);
                g.fillRect(69, 176, 86, 1);
                g.fillRect(69, 223, 86, 1);
                g.fillRect(68, 83, 1, 169);

                // countCleared() picks the ladder row for the PLAYER marker, and row n also shows
                // n badges on the rungs above it. Values outside 0 to 3 fall to default, which
                // draws all four badges but no marker and no rung labels.
                int levelRow = countCleared();

                switch (levelRow) {
                case 0:
                    // Player marker at Street Superstar
                    g.setFont(smallBoldFont);
                    g.setColor(0xff0000);
                    g.drawString(langIndex==0?"PLAYER"      :langIndex==1?"JOUEUR":"JUGADOR",      37, 98,  g.TOP | g.HCENTER); // "PLAYER", "JOUEUR", "JUGADOR"
                    drawYellowWedge(74, 103);

                    g.setFont(smallPlainFont);
                    g.setColor(0xf8f8ff);
                    g.drawString(langIndex==0?"STREET"      :langIndex==1?"RUE":"CALLE",      146, 90,  g.TOP | g.HCENTER); // "STREET", "RUE", "CALLE"
                    g.drawString(langIndex==0?"SUPERSTAR"   :langIndex==1?"SUPERSTAR":"SÚPER ESTRELLA",   146, 105, g.TOP | g.HCENTER); // "SUPERSTAR", "SUPERSTAR", "SÚPER ESTRELLA"
                    g.drawString(langIndex==0?"PROFESSIONAL":langIndex==1?"PROFESSIONEL":"PROFESSIONAL", 146, 137, g.TOP | g.HCENTER); // "PROFESSIONAL", "PROFESSIONEL", "PROFESSIONAL"
                    g.drawString(langIndex==0?"BOARDERS"    :langIndex==1?"BOARDERS":"LÍMITES",    146, 152, g.TOP | g.HCENTER); // "BOARDERS", "BOARDERS", "LÍMITES"
                    g.drawString(langIndex==0?"NATIONAL"    :langIndex==1?"NATIONAL":"NACIONAL",    146, 183, g.TOP | g.HCENTER); // "NATIONAL", "NATIONAL", "NACIONAL"
                    g.drawString(langIndex==0?"CHAMPIONSHIP":langIndex==1?"CHAMPIONNAT":"CAMPEONATO", 146, 198, g.TOP | g.HCENTER); // "CHAMPIONSHIP", "CHAMPIONNAT", "CAMPEONATO"
                    g.drawString(langIndex==0?"LG ACTIONSPORTS":langIndex==1?"LG ACTIONSPORTS":"LG ACTIONSPORTS", 146, 230, g.TOP | g.HCENTER); // "LG ACTIONSPORTS", "LG ACTIONSPORTS", "LG ACTIONSPORTS"
                    g.drawString(langIndex==0?"CHAMPIONSHIP":langIndex==1?"CHAMPIONNAT":"CAMPEONATO", 146, 245, g.TOP | g.HCENTER); // "CHAMPIONSHIP", "CHAMPIONNAT", "CAMPEONATO"
                    break;
                case 1:
                    // Player marker at Professional Boarders
                    g.setFont(smallBoldFont);
                    g.setColor(0xff0000);
                    g.drawString(langIndex==0?"PLAYER"      :langIndex==1?"JOUEUR":"JUGADOR",      37, 135,  g.TOP | g.HCENTER); // "PLAYER", "JOUEUR", "JUGADOR"
                    drawYellowWedge(74, 141);

                    g.setFont(smallPlainFont);
                    g.setColor(0xf8f8ff);
                    g.drawString(langIndex==0?"STREET"      :langIndex==1?"RUE":"CALLE",      146, 90,  g.TOP | g.HCENTER); // "STREET", "RUE", "CALLE"
                    g.drawString(langIndex==0?"SUPERSTAR"   :langIndex==1?"SUPERSTAR":"SÚPER ESTRELLA",   146, 105, g.TOP | g.HCENTER); // "SUPERSTAR", "SUPERSTAR", "SÚPER ESTRELLA"
                    g.drawString(langIndex==0?"PROFESSIONAL":langIndex==1?"PROFESSIONEL":"PROFESSIONAL", 146, 137, g.TOP | g.HCENTER); // "PROFESSIONAL", "PROFESSIONEL", "PROFESSIONAL"
                    g.drawString(langIndex==0?"BOARDERS"    :langIndex==1?"BOARDERS":"LÍMITES",    146, 152, g.TOP | g.HCENTER); // "BOARDERS", "BOARDERS", "LÍMITES"
                    g.drawString(langIndex==0?"NATIONAL"    :langIndex==1?"NATIONAL":"NACIONAL",    146, 183, g.TOP | g.HCENTER); // "NATIONAL", "NATIONAL", "NACIONAL"
                    g.drawString(langIndex==0?"CHAMPIONSHIP":langIndex==1?"CHAMPIONNAT":"CAMPEONATO", 146, 198, g.TOP | g.HCENTER); // "CHAMPIONSHIP", "CHAMPIONNAT", "CAMPEONATO"
                    g.drawString(langIndex==0?"LG ACTIONSPORTS":langIndex==1?"LG ACTIONSPORTS":"LG ACTIONSPORTS", 146, 230, g.TOP | g.HCENTER); // "LG ACTIONSPORTS", "LG ACTIONSPORTS", "LG ACTIONSPORTS"
                    g.drawString(langIndex==0?"CHAMPIONSHIP":langIndex==1?"CHAMPIONNAT":"CAMPEONATO", 146, 245, g.TOP | g.HCENTER); // "CHAMPIONSHIP", "CHAMPIONNAT", "CAMPEONATO"
                    drawImageTopLeft(clearMarkImages[0], 101, 80);
                    break;
                case 2:
                    // Player marker at National Championship
                    g.setFont(smallBoldFont);
                    g.setColor(0xff0000);
                    g.drawString(langIndex==0?"PLAYER"      :langIndex==1?"JOUEUR":"JUGADOR",      37, 180,  g.TOP | g.HCENTER); // "PLAYER", "JOUEUR", "JUGADOR"
                    drawYellowWedge(74, 188);

                    g.setFont(smallPlainFont);
                    g.setColor(0xf8f8ff);
                    g.drawString(langIndex==0?"STREET"      :langIndex==1?"RUE":"CALLE",      146, 90,  g.TOP | g.HCENTER); // "STREET", "RUE", "CALLE"
                    g.drawString(langIndex==0?"SUPERSTAR"   :langIndex==1?"SUPERSTAR":"SÚPER ESTRELLA",   146, 105, g.TOP | g.HCENTER); // "SUPERSTAR", "SUPERSTAR", "SÚPER ESTRELLA"
                    g.drawString(langIndex==0?"PROFESSIONAL":langIndex==1?"PROFESSIONEL":"PROFESSIONAL", 146, 137, g.TOP | g.HCENTER); // "PROFESSIONAL", "PROFESSIONEL", "PROFESSIONAL"
                    g.drawString(langIndex==0?"BOARDERS"    :langIndex==1?"BOARDERS":"LÍMITES",    146, 152, g.TOP | g.HCENTER); // "BOARDERS", "BOARDERS", "LÍMITES"
                    g.drawString(langIndex==0?"NATIONAL"    :langIndex==1?"NATIONAL":"NACIONAL",    146, 183, g.TOP | g.HCENTER); // "NATIONAL", "NATIONAL", "NACIONAL"
                    g.drawString(langIndex==0?"CHAMPIONSHIP":langIndex==1?"CHAMPIONNAT":"CAMPEONATO", 146, 198, g.TOP | g.HCENTER); // "CHAMPIONSHIP", "CHAMPIONNAT", "CAMPEONATO"
                    g.drawString(langIndex==0?"LG ACTIONSPORTS":langIndex==1?"LG ACTIONSPORTS":"LG ACTIONSPORTS", 146, 230, g.TOP | g.HCENTER); // "LG ACTIONSPORTS", "LG ACTIONSPORTS", "LG ACTIONSPORTS"
                    g.drawString(langIndex==0?"CHAMPIONSHIP":langIndex==1?"CHAMPIONNAT":"CAMPEONATO", 146, 245, g.TOP | g.HCENTER); // "CHAMPIONSHIP", "CHAMPIONNAT", "CAMPEONATO"

                    drawImageTopLeft(clearMarkImages[0], 101, 80);
                    drawImageTopLeft(clearMarkImages[0], 101, 128);
                    break;
                case 3:
                    // Player marker at the last championship
                    g.setFont(smallBoldFont);
                    g.setColor(0xff0000);
                    g.drawString(langIndex==0?"PLAYER"      :langIndex==1?"JOUEUR":"JUGADOR",      37, 225,  g.TOP | g.HCENTER); // "PLAYER", "JOUEUR", "JUGADOR"
                    drawYellowWedge(74, 235);

                    g.setFont(smallPlainFont);
                    g.setColor(0xf8f8ff);
                    g.drawString(langIndex==0?"STREET"      :langIndex==1?"RUE":"CALLE",      146, 90,  g.TOP | g.HCENTER); // "STREET", "RUE", "CALLE"
                    // In this case the second line of each label is drawn 5 px higher (100, 147,
                    // 193, 240) than in the other cases.
                    g.drawString(langIndex==0?"SUPERSTAR"   :langIndex==1?"SUPERSTAR":"SÚPER ESTRELLA",   146, 100, g.TOP | g.HCENTER); // "SUPERSTAR", "SUPERSTAR", "SÚPER ESTRELLA"
                    g.drawString(langIndex==0?"PROFESSIONAL":langIndex==1?"PROFESSIONEL":"PROFESSIONAL", 146, 137, g.TOP | g.HCENTER); // "PROFESSIONAL", "PROFESSIONEL", "PROFESSIONAL"
                    g.drawString(langIndex==0?"BOARDERS"    :langIndex==1?"BOARDERS":"LÍMITES",    146, 147, g.TOP | g.HCENTER); // "BOARDERS", "BOARDERS", "LÍMITES"
                    g.drawString(langIndex==0?"NATIONAL"    :langIndex==1?"NATIONAL":"NACIONAL",    146, 183, g.TOP | g.HCENTER); // "NATIONAL", "NATIONAL", "NACIONAL"
                    g.drawString(langIndex==0?"CHAMPIONSHIP":langIndex==1?"CHAMPIONNAT":"CAMPEONATO", 146, 193, g.TOP | g.HCENTER); // "CHAMPIONSHIP", "CHAMPIONNAT", "CAMPEONATO"
                    g.drawString(langIndex==0?"LG ACTIONSPORTS":langIndex==1?"LG ACTIONSPORTS":"LG ACTIONSPORTS", 146, 230, g.TOP | g.HCENTER); // "LG ACTIONSPORTS", "LG ACTIONSPORTS", "LG ACTIONSPORTS"
                    g.drawString(langIndex==0?"CHAMPIONSHIP":langIndex==1?"CHAMPIONNAT":"CAMPEONATO", 146, 240, g.TOP | g.HCENTER); // "CHAMPIONSHIP", "CHAMPIONNAT", "CAMPEONATO"

                    drawImageTopLeft(clearMarkImages[0], 101, 80);
                    drawImageTopLeft(clearMarkImages[0], 101, 128);
                    drawImageTopLeft(clearMarkImages[0], 101, 175);
                    break;
                default:
                    drawImageTopLeft(clearMarkImages[0], 101, 80);
                    drawImageTopLeft(clearMarkImages[0], 101, 128);
                    drawImageTopLeft(clearMarkImages[0], 101, 175);
                    drawImageTopLeft(clearMarkImages[0], 101, 221);
                    break;
                }

                drawMenuCursor(304);

                loadNextImage();
                drawImageAnchored(nextImages[0], 120, 305, g.TOP | g.HCENTER);
                break;

            case 2: // CT Image Display
                clearScreenWhite();
                // countCleared() is evaluated three times. ctImagePos[row] supplies x in [0] and y in
                // [1], so ctImagePos needs a row of at least two entries for every value it can
                // return.
                drawImageTopLeft(ctImages[countCleared()], ctImagePos[countCleared()][0], ctImagePos[countCleared()][1]);
                break;
            case 3: // End - Results
                paintBackdrop();
                drawImageTopLeft(tourTitleImage, 2, 0);
                screenFrame++;

                if (screenFrame > endFrame) {
                    screenFrame = endFrame;
                }

                // Once screenFrame sits at endFrame, the sign waits for bracketSliding. It then slides
                // left 20 px per frame until bracketX is -145 or lower, and the frame after that
                // sets bracketGone. From -50 this takes five steps (-70, -90, -110, -130, -150),
                // and bracketGone is set on the sixth frame.
                if (screenFrame == endFrame) {
                    if (bracketSliding) {
                        if (bracketX > -145) {
                            bracketX -= 20;
                        } else {
                            bracketGone = true;
                        }
                    }
                } else {
                    // Before endFrame the sign steps left 10 px on frames 6, 7, 11, 12 and 17, 50
                    // px in all. These steps sit in the else branch, so a step whose frame equals
                    // endFrame is never taken.
                    switch (screenFrame) {
                    case 6:
                    case 7:
                    case 11:
                    case 12:
                    case 17:
                        bracketX -= 10;
                        break;
                    }
                }

                // Read once so every piece of the bracket below uses the same offset for this
                // frame.
                int x_ArcaseSign = bracketX;

                g.setColor(0xffffff);
                int yExt = 20; // y extension

                for (int i6 = 0; i6 < 4; i6++) {
                    // The -yExt and +yExt cancel, so yExt has no effect. Slot rows are at 97 + 50
                    // * i6, and the second slot of each pair is 29 px lower.
                    g.fillRect(x_ArcaseSign + 20 + 84, 20 + 62 + i6 * 29 + i6 * 21 - yExt + 15 + yExt, 46, 5);
                    g.fillRect(x_ArcaseSign + 20 + 84, 20 + 91 + i6 * 21 + i6 * 29 - yExt + 15 + yExt, 46, 5);
                    g.drawArc(x_ArcaseSign + 20 + 71, 20 + 60 + i6 * 29 + i6 * 21 - yExt + 15 + yExt, 8, 8, 0, 360);
                    g.fillRect(x_ArcaseSign + 20 + 72, 20 + 61 + i6 * 29 + i6 * 21 - yExt + 15 + yExt, 7, 7);
                    g.drawArc(x_ArcaseSign + 20 + 71, 20 + 89 + i6 * 21 + i6 * 29 - yExt + 15 + yExt, 8, 8, 0, 360);
                    g.fillRect(x_ArcaseSign + 20 + 72, 20 + 90 + i6 * 29 + i6 * 21 - yExt + 15 + yExt, 7, 7);
                    g.fillRect(x_ArcaseSign + 20 + 125, 20 + 63 + i6 * 50 - yExt + 15 + yExt, 5, 32);
                    g.fillRect(x_ArcaseSign + 20 + 129, 20 + 74 + i6 * 50 - yExt + 15 + yExt, 29, 5);
                }

                g.fillRect(x_ArcaseSign + 20 + 153, 20 + 90, 5, 53);
                g.fillRect(x_ArcaseSign + 20 + 153, 20 + 190, 5, 53);
                g.fillRect(x_ArcaseSign + 20 + 157, 20 + 115, 22, 5);
                g.fillRect(x_ArcaseSign + 20 + 157, 20 + 218, 22, 5);
                g.fillRect(x_ArcaseSign + 20 + 174, 20 + 116, 5, 106);
                g.fillRect(x_ArcaseSign + 20 + 178, 20 + 165, 36, 5);
                g.fillRect(x_ArcaseSign + 20 + 213, 20 + 169, 6, 53);
                g.fillRect(x_ArcaseSign + 20 + 214, 20 + 165, 36, 5);
                g.fillRect(x_ArcaseSign + 20 + 249, 20 + 115, 5, 108);
                g.fillRect(x_ArcaseSign + 20 + 253, 20 + 115, 18, 5);
                g.fillRect(x_ArcaseSign + 20 + 253, 20 + 218, 18, 5);
                g.fillRect(x_ArcaseSign + 20 + 270, 20 + 90, 5, 55);
                g.fillRect(x_ArcaseSign + 20 + 270, 20 + 190, 5, 55);

                for (int i7 = 0; i7 < 4; i7++) {
                    g.drawArc(x_ArcaseSign + 20 + 351, 20 + 60 + i7 * 29 + i7 * 21 - yExt + 15 + yExt, 8, 8, 0, 360);
                    g.fillRect(x_ArcaseSign + 20 + 352, 20 + 61 + i7 * 29 + i7 * 21 - yExt + 15 + yExt, 7, 7);
                    g.drawArc(x_ArcaseSign + 20 + 351, 20 + 89 + i7 * 21 + i7 * 29 - yExt + 15 + yExt, 8, 8, 0, 360);
                    g.fillRect(x_ArcaseSign + 20 + 352, 20 + 90 + i7 * 29 + i7 * 21 - yExt + 15 + yExt, 7, 7);
                    g.fillRect(x_ArcaseSign + 20 + 302, 20 + 62 + i7 * 29 + i7 * 21 - yExt + 15 + yExt, 45, 5);
                    g.fillRect(x_ArcaseSign + 20 + 302, 20 + 91 + i7 * 21 + i7 * 29 - yExt + 15 + yExt, 45, 5);
                    g.fillRect(x_ArcaseSign + 20 + 299, 20 + 62 + i7 * 50 - yExt + 15 + yExt, 5, 34);
                    g.fillRect(x_ArcaseSign + 20 + 274, 20 + 75 + i7 * 50 - yExt + 15 + yExt, 25, 5);
                }

                // red path, drawn further on each frame
                g.setColor(0xff0000);

                // Each frame adds to the red path. A new stripe gets -10 on its first frame and 0
                // afterwards. The boolean flag turns true on the frame after its stripe first
                // appears. Frame 0 and frames above 20 have no case and draw no red path.
                switch (screenFrame) {
                case 1:
                    drawBracketLine1(x_ArcaseSign, -10, 15);
                    drawBracketTag1(x_ArcaseSign, -10, false, 15);
                    break;
                case 2:
                    drawBracketLine1(x_ArcaseSign, 0, 15);
                    drawBracketTag1(x_ArcaseSign, 0, false, 15);
                    break;
                case 3:
                    drawBracketLine1(x_ArcaseSign, 0, 15);
                    drawBracketDrop1(x_ArcaseSign, 15);
                    drawBracketTag1(x_ArcaseSign, 0, false, 15);
                    break;
                case 4:
                case 5:
                    drawBracketLine1(x_ArcaseSign, 0, 15);
                    drawBracketDrop1(x_ArcaseSign, 15);
                    drawBracketTag1(x_ArcaseSign, 0, true, 15);
                    break;
                case 6:
                    drawBracketLine1(x_ArcaseSign, 0, 15);
                    drawBracketDrop1(x_ArcaseSign, 15);
                    drawBracketLine2(x_ArcaseSign, -10, 15);
                    drawBracketTag2(x_ArcaseSign, -10, false, 15);
                    break;
                case 7:
                    drawBracketLine1(x_ArcaseSign, 0, 15);
                    drawBracketDrop1(x_ArcaseSign, 15);
                    drawBracketLine2(x_ArcaseSign, 0, 15);
                    drawBracketDrop2(x_ArcaseSign, 0, 15);
                    drawBracketTag2(x_ArcaseSign, 0, false, 15);
                    break;
                case 8:
                    drawBracketLine1(x_ArcaseSign, 0, 15);
                    drawBracketDrop1(x_ArcaseSign, 15);
                    drawBracketLine2(x_ArcaseSign, 0, 15);
                    drawBracketDrop2(x_ArcaseSign, 1, 15);
                    drawBracketTag2(x_ArcaseSign, 0, false, 15);
                    break;
                case 9:
                case 10:
                    drawBracketLine1(x_ArcaseSign, 0, 15);
                    drawBracketDrop1(x_ArcaseSign, 15);
                    drawBracketLine2(x_ArcaseSign, 0, 15);
                    drawBracketDrop2(x_ArcaseSign, 1, 15);
                    drawBracketTag2(x_ArcaseSign, 0, true, 15);
                    break;
                case 11:
                    drawBracketLine1(x_ArcaseSign, 0, 15);
                    drawBracketDrop1(x_ArcaseSign, 15);
                    drawBracketLine2(x_ArcaseSign, 0, 15);
                    drawBracketDrop2(x_ArcaseSign, 1, 15);
                    drawBracketLine3(x_ArcaseSign, -10, 15);
                    drawBracketTag3(x_ArcaseSign, -10, 15);
                    break;
                case 12:
                    drawBracketLine1(x_ArcaseSign, 0, 15);
                    drawBracketDrop1(x_ArcaseSign, 15);
                    drawBracketLine2(x_ArcaseSign, 0, 15);
                    drawBracketDrop2(x_ArcaseSign, 1, 15);
                    drawBracketLine3(x_ArcaseSign, 0, 15);
                    drawBracketTag3(x_ArcaseSign, 0, 15);
                    break;
                case 13:
                    drawBracketLine1(x_ArcaseSign, 0, 15);
                    drawBracketDrop1(x_ArcaseSign, 15);
                    drawBracketLine2(x_ArcaseSign, 0, 15);
                    drawBracketDrop2(x_ArcaseSign, 1, 15);
                    drawBracketLine3(x_ArcaseSign, 0, 15);
                    drawBracketDrop3(x_ArcaseSign, 15);
                    drawBracketTagFinal(x_ArcaseSign, false, 15);
                    break;
                case 14:
                case 15:
                    drawBracketLine1(x_ArcaseSign, 0, 15);
                    drawBracketDrop1(x_ArcaseSign, 15);
                    drawBracketLine2(x_ArcaseSign, 0, 15);
                    drawBracketDrop2(x_ArcaseSign, 1, 15);
                    drawBracketLine3(x_ArcaseSign, 0, 15);
                    drawBracketDrop3(x_ArcaseSign, 15);
                    drawBracketTagFinal(x_ArcaseSign, true, 15);
                    break;
                case 16:
                    drawBracketLine1(x_ArcaseSign, 0, 15);
                    drawBracketDrop1(x_ArcaseSign, 15);
                    drawBracketLine2(x_ArcaseSign, 0, 15);
                    drawBracketDrop2(x_ArcaseSign, 1, 15);
                    drawBracketLine3(x_ArcaseSign, 0, 15);
                    drawBracketDrop3(x_ArcaseSign, 15);
                    g.fillRect(x_ArcaseSign + 20 + 178, 20 + 166, 26, 3);
                    drawPlayerTag(224, 186, x_ArcaseSign, screenFrame);
                    break;
                case 17:
                case 18:
                    drawBracketLine1(x_ArcaseSign, 0, 15);
                    drawBracketDrop1(x_ArcaseSign, 15);
                    drawBracketLine2(x_ArcaseSign, 0, 15);
                    drawBracketDrop2(x_ArcaseSign, 1, 15);
                    drawBracketLine3(x_ArcaseSign, 0, 15);
                    drawBracketDrop3(x_ArcaseSign, 15);
                    g.fillRect(x_ArcaseSign + 20 + 178, 20 + 166, 36, 3);
                    g.fillRect(x_ArcaseSign + 20 + 214, 20 + 166, 4, 3);
                    drawPlayerTag(234, 186, x_ArcaseSign, screenFrame);
                    break;
                case 19:
                    drawBracketLine1(x_ArcaseSign, 0, 15);
                    drawBracketDrop1(x_ArcaseSign, 15);
                    drawBracketLine2(x_ArcaseSign, 0, 15);
                    drawBracketDrop2(x_ArcaseSign, 1, 15);
                    drawBracketLine3(x_ArcaseSign, 0, 15);
                    drawBracketDrop3(x_ArcaseSign, 15);
                    g.fillRect(x_ArcaseSign + 20 + 178, 20 + 166, 36, 3);
                    // The drop at x_ArcaseSign + 234 grows from 3 px (frames 17 and 18) to 23 here
                    // and to 56 on frame 20.
                    g.fillRect(x_ArcaseSign + 20 + 214, 20 + 166, 4, 23);
                    break;
                case 20:
                    drawBracketLine1(x_ArcaseSign, 0, 15);
                    drawBracketDrop1(x_ArcaseSign, 15);
                    drawBracketLine2(x_ArcaseSign, 0, 15);
                    drawBracketDrop2(x_ArcaseSign, 1, 15);
                    drawBracketLine3(x_ArcaseSign, 0, 15);
                    drawBracketDrop3(x_ArcaseSign, 15);
                    g.fillRect(x_ArcaseSign + 20 + 178, 20 + 166, 36, 3);
                    g.fillRect(x_ArcaseSign + 20 + 214, 20 + 166, 4, 56);
                    break;
                }

                int i8 = 0;

                // bracketSlot picks one of the eight left-hand slots. Offsets alternate +29 and
                // +21, matching the 29 px gap inside a pair and the 50 px step between pairs. Any
                // other value keeps offset 0, the top slot.
                switch (bracketSlot) {
                case 0:
                    i8 = 0;
                    break;
                case 1:
                    i8 = 29;
                    break;
                case 2:
                    i8 = 50;
                    break;
                case 3:
                    i8 = 79;
                    break;
                case 4:
                    i8 = 100;
                    break;
                case 5:
                    i8 = 129;
                    break;
                case 6:
                    i8 = 150;
                    break;
                case 7:
                    i8 = 179;
                    break;
                }

                // End screen - player data
                g.setFont(smallBoldFont);
                g.setColor(0xfe020b);
                // Label y is i8 + 89, so bracketSlot 3 gives 79 + 89 = 168. x follows the sign.
                g.drawString(langIndex==0?"PLAYER":langIndex==1?"JOUEUR":"JUGADOR", x_ArcaseSign + 36 + 20, i8 + 74 - 20 + 15 + 20, g.TOP | g.HCENTER); // "PLAYER", "JOUEUR", "JUGADOR"
                int k8 = -3;

                // Only langIndex 6 keeps the 3 px shift to the left; every other value uses 0.
                // langIndex 6 gets the third-branch strings on this screen.
                if (langIndex != 6) {
                    k8 = 0;
                }

                g.setColor(0xf1fe02);
                // x is bracketX + 237 + k8, so the text slides with the bracket.
                g.drawString(langIndex==0?"WINNER!":langIndex==1?"GAGNANT!":"¡GANADOR!", x_ArcaseSign + 194 - 12 + 55 + k8, 247, g.TOP | g.HCENTER); // "WINNER!", "GAGNANT!", "¡GANADOR!"
                drawNextRow(300);
                break;

            case 4: // title card
                paintBackdrop();
                drawImageTopLeft(cardImage, 2, 0);
                drawImageAnchored(welcomeChampionImage, 120, 89, g.TOP | g.HCENTER);
                drawImageAnchored(titleImages[0], 120, 170, g.TOP | g.HCENTER);
                drawDigitRow(ynDigitImages, winStreak, 99, 209, 3, 0);
                drawMenuCursor(247);

                // "PLAY NOW", "JOUER MAINTENANT", "JUGAR AHORA"
                g.setFont(smallBoldFont);
                g.setColor(0xf8f8ff);
                g.drawString(langIndex==0?"PLAY NOW":langIndex==1?"JOUER MAINTENANT":"JUGAR AHORA", 120, 248, g.TOP | g.HCENTER);
                break;

            case 5: // level card with number
                paintBackdrop();
                drawImageTopLeft(cardImage, 2, 0);

                switch (countCleared()) {
                case 0:
                    drawImageTopLeft(ctImages[0], 56, 62);
                    break;
                case 1:
                    drawImageTopLeft(ctImages[1], 58, 62);
                    break;
                case 2:
                    drawImageTopLeft(ctImages[2], 55, 65);
                    break;
                case 3:
                    drawImageTopLeft(ctImages[3], 39, 98);
                    break;
                }

                drawImageTopLeft(goalScoreStrImages[0], 30, 221);
                // The table value is doubled by the shift, so 7 becomes 14. halfTargetScores is indexed
                // by countCleared() even when that value is outside 0 to 3 and no ct image is
                // drawn.
                drawDigitRow(numberImages, (halfTargetScores[countCleared()][levelIndex] << 1), 169, 221, 3, 0);
                // Graphics treats anchor 0 as TOP | LEFT, so the badge's right edge sits 5 px left
                // of x 240.
                drawImageAnchored(returnStrImages[0], 240 - returnStrImages[0].getWidth() - 5, 345, 0);
                drawMenuCursor(247);

                // "PLAY NOW", "JOUER MAINTENANT", "JUGAR AHORA"
                g.setFont(smallBoldFont);
                g.setColor(0xf8f8ff);
                g.drawString(langIndex==0?"PLAY NOW":langIndex==1?"JOUER MAINTENANT":"JUGAR AHORA", 120, 248, g.TOP | g.HCENTER);
                break;

            case 6:
                paintBackdrop();

                drawImageTopLeft(cardImage, 2, 0);

                // Only stageClearPage 0, 99 and 100 draw content; other values leave just the backdrop
                // and card.
                switch (stageClearPage) {
                case 0:
                    // Row 0 has no case here, so no ct image is drawn for it.
                    switch (countCleared()) {
                    case 1:
                        drawImageTopLeft(ctImages[1], 58, 92);
                        break;

                    case 2:
                        drawImageTopLeft(ctImages[2], 55, 95);
                        break;

                    case 3:
                        drawImageTopLeft(ctImages[3], 39, 115);
                        break;
                    }

                    drawImageAnchored(nextTournamentImage, 120, 82, g.TOP | g.HCENTER);
                    drawMenuCursor(246);
                    loadNextImage();
                    drawImageAnchored(nextImages[0], 120, 247, g.TOP | g.HCENTER);
                    break;

                case 100:
                    // Shows the image of the level before the current one: row n draws ctImages[n
                    // - 1].
                    switch (countCleared()) {
                    case 1:
                        drawImageAnchored(ctImages[0], 120, 80, g.TOP | g.HCENTER);
                        break;
                    case 2:
                        drawImageAnchored(ctImages[1], 120, 77, g.TOP | g.HCENTER);
                        break;
                    case 3:
                        drawImageAnchored(ctImages[2], 120, 49, g.TOP | g.HCENTER);
                        break;
                    }

                    drawMenuCursor(246);
                    loadNextImage();
                    drawImageAnchored(nextImages[0], 120, 247, g.TOP | g.HCENTER);

                    drawImageAnchored(stageClearImages[0], 120, 129, g.TOP | g.HCENTER);
                    drawMenuCursor(246);
                    drawImageAnchored(nextImages[0], 120, 247, g.TOP | g.HCENTER);
                    break;

                case 99: // "use skills in skill practice"
                    g.setFont(smallPlainFont);
                    g.setColor(0xffd700);

                    g.drawString(langIndex==0?"YOU CAN ":langIndex==1?"UTILISEZ LES":"USA HABILIDADES", 120, 71, g.TOP | g.HCENTER);
                    g.drawString(langIndex==0?"USE SKILLS BELOW":langIndex==1?"TRICKS CI-DESSOUS":"DEBAJO DE PRÁCT.", 120, 86, g.TOP | g.HCENTER);
                    g.drawString(langIndex==0?"IN SKILL PRACTICE.":langIndex==1?"EN ENTR. TRICKS":"DE HABILIDADES.", 120, 101, g.TOP | g.HCENTER);

                    g.setFont(smallBoldFont);
                    g.setColor(0xf8f8ff);

                    switch (countCleared()) {
                    case 1:
                        // skillLine is the loop counter, so it is left at 6, 7 or 8 afterwards.
                        // loadSkillData() runs once per line with skillLine already set.
                        for (skillLine = 0; skillLine < 6; skillLine++) {
                            loadSkillData();
                            // Rows 1, 2 and 3 read nameIndexTable entries 7-12, 13-19 and 20-27,
                            // so the table needs at least 28 entries. Line y is 120 + 17 * skillLine,
                            // which gives 239 for the eighth line.
                            g.drawString(trickNames[nameIndexTable[(skillLine + 7)]], 120, 117 + (skillLine * 17) + 3, Graphics.TOP | Graphics.HCENTER);
                        }

                        break;

                    case 2:
                        for (skillLine = 0; skillLine < 7; skillLine++) {
                            loadSkillData();
                            g.drawString(trickNames[nameIndexTable[(skillLine + 13)]], 120, 117 + (skillLine * 17) + 3, Graphics.TOP | Graphics.HCENTER);
                        }

                        break;

                    case 3:
                        for (skillLine = 0; skillLine < 8; skillLine++) {
                            loadSkillData();
                            g.drawString(trickNames[nameIndexTable[(skillLine + 20)]], 120, 117 + (skillLine * 17) + 3, Graphics.TOP | Graphics.HCENTER);
                        }

                        break;
                    }

                    drawMenuCursor(266);
                    drawImageAnchored(nextImages[0], 120, 266, g.TOP | g.HCENTER);
                    break;
                }
                break;
            }
    }

    private void paintSkillGrid() {
        int i = 0;
        int i2 = 0;
        paintBackdrop();
        drawImageTopLeft(this.topTitleImage, 0, 0);
        // 7 x 4 grid of cells; set cells are filled white
        for (int i3 = 0; i3 < 4; i3++) {
            for (int i4 = 0; i4 < 7; i4++) {
                if (this.cellOpen[(i3 * 7) + i4] == 1) {
                    g.setColor(16777215);
                    // Cell (col, row) starts at x = 53 + 24 * col and y = 77 + 22 * row. For
                    // example, cell (2, 1) sits at (101, 99), with a 10 px gap between columns and
                    // an 8 px gap between rows.
                    g.fillRect(43 + (10 * (i4 + 1)) + (14 * i4), 69 + (8 * (i3 + 1)) + (14 * i3), 14, 14);
                } else {
                    drawImageTopLeft(this.skillIconImages[2], 43 + (10 * (i4 + 1)) + (14 * i4), 69 + (8 * (i3 + 1)) + (14 * i3));
                }
            }
        }
        // gridCell is the selected cell index 0..27, split here into column and row. It is drawn
        // after the grid so the red square covers that cell.
        int i5 = this.gridCell % 7;
        int i6 = this.gridCell / 7;
        g.setColor(255, 0, 0);
        g.fillRect(43 + (10 * (i5 + 1)) + (14 * i5), 69 + (8 * (i6 + 1)) + (14 * i6), 14, 14);
        loadSkillData();
        g.setFont(this.smallBoldFont);
        g.setColor(16316671);
        // nameIndexTable maps a cell index to the entry shared by trickNames and the four stat
        // arrays below. Every value it holds must be a valid index into all five arrays.
        g.drawString(this.trickNames[this.nameIndexTable[this.gridCell]], 133, 168, 17);
        g.setColor(0);
        g.fillRect(43, 302, 180, 5);
        g.setColor(16777215);
        // Only these fourteen cell indices show skillSideImage1, and every other cell shows
        // skillSideImage0.
        if (this.gridCell == 0 || this.gridCell == 3 || this.gridCell == 4 || this.gridCell == 5 || this.gridCell == 10 || this.gridCell == 12 || this.gridCell == 13 || this.gridCell == 14 || this.gridCell == 15 || this.gridCell == 19 || this.gridCell == 20 || this.gridCell == 23 || this.gridCell == 24 || this.gridCell == 27) {
            drawImageTopLeft(this.skillSideImage1, 45, 190);
        } else {
            drawImageTopLeft(this.skillSideImage0, 45, 190);
        }
        // The banner position depends on language. Index 9 moves it right to x 119, and 7, 8 and
        // 10 raise it by 12 px.
        if (this.langIndex == 9) {
            drawImageTopLeft(this.skillTableImage, 119, 190 + this.skillTableImage.getHeight());
        } else if (this.langIndex == 7 || this.langIndex == 8 || this.langIndex == 10) {
            drawImageTopLeft(this.skillTableImage, 45, (190 + this.skillTableImage.getHeight()) - 12);
        } else {
            drawImageTopLeft(this.skillTableImage, 45, 190 + this.skillTableImage.getHeight());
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
        if (this.skillDifficulty[this.nameIndexTable[this.gridCell]] > 9) {
            i10 += 3;
        }
        if (this.skillScore[this.nameIndexTable[this.gridCell]] > 9) {
            i13 += 3;
        }
        if (this.skillAirTime[this.nameIndexTable[this.gridCell]] > 9) {
            i7 += 3;
        }
        // Only language indices 0, 1 and 2 draw the four stat values, and every other index leaves
        // them out.
        if (this.langIndex == 0) {
            drawTwoDigitNumber(this.skillDigitImages, this.skillDifficulty[this.nameIndexTable[this.gridCell]], 50 + i10, 242 + i11);
        } else if (this.langIndex == 1) {
            drawTwoDigitNumber(this.skillDigitImages, this.skillDifficulty[this.nameIndexTable[this.gridCell]], 50 + i10 + 30, 242 + i11 + 4);
        } else if (this.langIndex == 2) {
            drawTwoDigitNumber(this.skillDigitImages, this.skillDifficulty[this.nameIndexTable[this.gridCell]], 50 + i10, 242 + i11 + 4);
        }
        if (this.langIndex == 0) {
            drawTwoDigitNumber(this.skillDigitImages, this.skillScore[this.nameIndexTable[this.gridCell]], (50 + i13) - 7, 242 + i12);
        } else if (this.langIndex == 1) {
            drawTwoDigitNumber(this.skillDigitImages, this.skillScore[this.nameIndexTable[this.gridCell]], ((50 + i13) - 7) + 30, 242 + i12 + 4);
        } else if (this.langIndex == 2) {
            drawTwoDigitNumber(this.skillDigitImages, this.skillScore[this.nameIndexTable[this.gridCell]], ((50 + i13) - 7) + 17, 242 + i12 + 4);
        }
        if (this.langIndex == 0) {
            drawTwoDigitNumber(this.skillDigitImages, this.skillAirTime[this.nameIndexTable[this.gridCell]], 50 + i7, 242 + i8);
        } else if (this.langIndex == 1) {
            drawTwoDigitNumber(this.skillDigitImages, this.skillAirTime[this.nameIndexTable[this.gridCell]], 50 + i7 + 15, 242 + i8 + 3);
        } else if (this.langIndex == 2) {
            drawTwoDigitNumber(this.skillDigitImages, this.skillAirTime[this.nameIndexTable[this.gridCell]], 50 + i7 + (-65), 242 + i8 + 3);
        }
        if (this.langIndex == 0) {
            drawTrickCode(this.skillDigitImages, this.comboIndexTable[this.nameIndexTable[this.gridCell]], 50 + i9 + (-5), 242 + i14, true);
        } else if (this.langIndex == 1) {
            drawTrickCode(this.skillDigitImages, this.comboIndexTable[this.nameIndexTable[this.gridCell]], 50 + i9 + 25, 242 + i14 + 4, true);
        } else if (this.langIndex == 2) {
            drawTrickCode(this.skillDigitImages, this.comboIndexTable[this.nameIndexTable[this.gridCell]], 50 + i9 + 25, 242 + i14 + 4, true);
        }
        // These white end blocks and 1 px lines frame the name text drawn at y 168. They rely on
        // the colour set before the portrait was drawn.
        g.fillRect(43, 164, 20, 21);
        g.fillRect(203, 164, 20, 21);
        g.fillRect(63, 164, 140, 1);
        g.fillRect(63, 184, 140, 1);
    }

    private void paintQuickStartResult() {
        paintBackdrop();
        drawImageTopLeft(this.upResultImage, 2, 0);
        drawImageTopLeft(this.lastScoreImage, 38, 82);
        drawImageTopLeft(this.highScoreStrImage, 38, 134);
        g.setColor(0);
        g.fillRect(0, 320, 240, 80);
        g.setColor(16777215);
        g.fillRect(35, 127, 191, 3);
        g.fillRect(35, 179, 191, 3);
        // The score row is drawn on every frame once resultFrame is not negative, after the
        // staged rows.
        if (this.resultFrame >= 0) {
            // Cases fall through. Values 0 and 1 draw no extra row, and 2 and 3 add the highScore
            // row. Values of 4 and above also draw highscoreImages[0] when newHighScore is set,
            // then fall into the highScore row. A negative resultFrame skips all digits.
            switch (this.resultFrame) {
                case 0:
                case 1:
                    break;
                default:
                    if (this.newHighScore) {
                        drawImageTopLeft(this.highscoreImages[0], 38, 193);
                    }
                case 2:
                case 3:
                    drawDigitRow(this.numberImages, this.highScore, 125, 143, 6, 0);
                    break;
            }
            drawDigitRow(this.numberImages, this.score, 172, 83, 3, 0);
        }
        // The cursor row follows the highlighted option: 235 is the first entry and 266 is NEXT.
        if (this.choiceFlag) {
            drawMenuCursor(235);
        } else {
            drawMenuCursor(266);
        }
        g.setFont(this.smallBoldFont);
        // Index 0 and index 1 have their own strings, and every other language index gets the
        // third string.
        g.drawString(this.langIndex == 0 ? "ITEM SHOP" : this.langIndex == 1 ? "BOUTIQUE" : "TIENDA", 120, 235, 17);
        g.drawString(this.langIndex == 0 ? "NEXT" : this.langIndex == 1 ? "SUIVANT" : "SIGUIENTE", 120, 266, 17);
        // resultFrame counts frames drawn on this screen, so the rows appear in stages. Resetting
        // it restarts the reveal.
        this.resultFrame++;
    }

    private void paintChallengeResult() {
        paintBackdrop();
        drawImageTopLeft(this.upResultImage, 2, 0);
        g.setColor(0);
        g.fillRect(0, 320, 240, 80);
        if (this.resultPage == 0) {
            drawImageTopLeft(this.sumScoreImage, 36, 191);
            g.setColor(0);
            g.fillRect(0, 310, 240, 90);
            g.setColor(16777215);
            g.fillRect(35, 169, 191, 3);
            // Only indices 1 to 3 set goalScoreOffsetX here, and the other indices leave the field
            // unchanged.
            switch (this.langIndex) {
                case 1:
                    this.goalScoreOffsetX = -1;
                    break;
                case 2:
                    this.goalScoreOffsetX = -3;
                    break;
                case 3:
                    this.goalScoreOffsetX = -1;
                    break;
                default:
                    break;
            }
            drawImageTopLeft(this.goalScoreImg, 37 + this.goalScoreOffsetX, 226);
            // The stored target is doubled before drawing, so a table entry of 25 shows as 50.
            drawDigitRow(this.numberImages, this.halfTargetScores[countCleared()][this.levelIndex] << 1, 177, 225, 3, 0);
            drawImageTopLeft(this.gradeImage, 43, 102);
            if (this.resultFrame >= 0) {
                // Frames 0 and 1 show no grade. Frames 2 to 5 show gradeImages[7] and the grade
                // gradeImages[grade], and from frame 6 the score digits join them.
                // grade must be a valid index into gradeImages.
                switch (this.resultFrame) {
                    case 0:
                    case 1:
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        drawImageTopLeft(this.gradeImages[7], 157, 95);
                        drawImageTopLeft(this.gradeImages[this.grade], 178, 97);
                        break;
                    default:
                        drawDigitRow(this.numberImages, this.score, 177, 189, 3, 0);
                        drawImageTopLeft(this.gradeImages[7], 157, 95);
                        drawImageTopLeft(this.gradeImages[this.grade], 178, 97);
                        break;
                }
            }
            drawMenuCursor(285);
            loadNextImage();
            drawImageAnchored(this.nextImages[0], 120, 286, 17);
        } else {
            g.setColor(0);
            g.fillRect(0, 310, 240, 90);
            drawImageTopLeft(this.totalScoreStrImage, 38, 145);
            drawImageTopLeft(this.coinImage, 49, 188);
            drawImageTopLeft(this.sumScoreImage, 36, 94);
            g.setColor(16777215);
            g.fillRect(35, 136, 191, 3);
            g.fillRect(35, 212, 191, 3);
            if (this.resultFrame >= 0) {
                // When careerGrade is 0, the final totalScore and coins totals appear from frame 2
                // without counting.
                if (this.careerGrade == 0) {
                    switch (this.resultFrame) {
                        case 0:
                        case 1:
                            break;
                        default:
                            drawDigitRow(this.numberImages, this.totalScore, 125, 148, 5, 0);
                            drawDigitRow(this.numberImages, this.coins, 125, 186, 5, 0);
                            break;
                    }
                    drawDigitRow(this.numberImages, this.score, 177, 92, 3, 0);
                } else {
                    switch (this.resultFrame) {
                        case 0:
                        case 1:
                            drawDigitRow(this.numberImages, this.score, 177, 92, 3, 0);
                            break;
                        case 2:
                        case 3:
                            drawDigitRow(this.numberImages, this.prevTotalScore, 125, 148, 5, 0);
                            drawDigitRow(this.numberImages, this.prevCoins, 125, 186, 5, 0);
                            drawDigitRow(this.numberImages, this.score, 177, 92, 3, 0);
                            break;
                        default:
                            // count the values over frame by frame until the final totals are reached
                            if (this.resultFrame - 3 < this.score) {
                                drawDigitRow(this.numberImages, (this.score - this.resultFrame) + 3, 177, 92, 3, 0);
                                drawDigitRow(this.numberImages, (this.prevCoins + this.resultFrame) - 3, 125, 186, 5, 0);
                                drawDigitRow(this.numberImages, (this.prevTotalScore + this.resultFrame) - 3, 125, 148, 5, 0);
                                break;
                            } else {
                                drawDigitRow(this.numberImages, 0, 177, 92, 3, 0);
                                drawDigitRow(this.numberImages, this.coins, 125, 186, 5, 0);
                                drawDigitRow(this.numberImages, this.totalScore, 125, 148, 5, 0);
                                break;
                            }
                    }
                }
            }
            if (this.choiceFlag) {
                drawMenuCursor(235);
            } else {
                drawMenuCursor(266);
            }
            g.setFont(this.smallBoldFont);
            g.drawString(this.langIndex == 0 ? "ITEM SHOP" : this.langIndex == 1 ? "BOUTIQUE" : "TIENDA", 120, 235, 17);
            g.drawString(this.langIndex == 0 ? "NEXT" : this.langIndex == 1 ? "SUIVANT" : "SIGUIENTE", 120, 266, 17);
        }
        this.resultFrame++;
    }

    private void paintReplayMenu() {
        paintBackdrop();
        drawImageTopLeft(this.modeTitleImage, 2, 0);
        g.setColor(203, 112, 207);
        g.fillRect(29, 131, 191, 3);
        drawImageAnchored(this.replayImages[0], 120, 105, 17);
        // The first true flag picks the highlighted row. When all three are false, no cursor is
        // drawn.
        if (this.choiceHighlight[0]) {
            drawMenuCursor(162);
        } else if (this.choiceHighlight[1]) {
            drawMenuCursor(191);
        } else if (this.choiceHighlight[2]) {
            drawMenuCursor(221);
        }
        drawImageAnchored(this.yesNoImages[1], 120, 163, 17);
        g.setFont(this.smallBoldFont);
        g.setColor(16777215);
        g.drawString(this.langIndex == 0 ? "ITEM SHOP" : this.langIndex == 1 ? "BOUTIQUE" : "TIENDA", 120, 192, 17);
        drawImageAnchored(this.returnStrImages[0], 120, 222, 17);
    }

    private void paintItemShop() {
        int i = 0;
        int digitCount = digitCount(this.coins);
        int i2 = 0;
        paintBackdrop();
        drawImageTopLeft(this.topTitleImage, 0, 0);
        // Half of i3 is moved left of centre so the number and the trailing icon stay centered.
        // With 3 digits, i3 = 14, so the digits start at x 97 and the icon sits at 123.
        int i3 = 7 * (digitCount - 1);
        drawDigitRow(this.wnDigitImages, this.coins, 104 - (i3 / 2), 80, digitCount, 4);
        drawImageTopLeft(this.coinStrImages[0], 116 + (i3 / 2), 80);
        // A shopPage of 0 means the category list is shown instead of an item page. Cursor 3 puts
        // the highlight on the row at 248, which this list does not label itself.
        if (this.shopPage == 0) {
            switch (this.shopCategory) {
                case 0:
                    drawMenuCursor(108);
                    break;
                case 1:
                    drawMenuCursor(142);
                    break;
                case 2:
                    drawMenuCursor(178);
                    break;
                case 3:
                    drawMenuCursor(248);
                    break;
                default:
                    break;
            }
            g.setFont(this.smallBoldFont);
            g.setColor(16316671);
            g.drawString(this.langIndex == 0 ? "HELMET" : this.langIndex == 1 ? "CASQUE" : "CASCO", 120, 109, 17);
            g.drawString(this.langIndex == 0 ? "BOARD" : this.langIndex == 1 ? "SKATE" : "JUNTA", 120, 144, 17);
            g.drawString(this.langIndex == 0 ? "PAD SET" : this.langIndex == 1 ? "PAD SET" : "MANDO ", 120, 179, 17);
            drawReturnRow(35);
            return;
        }
        int i4 = 0;
        int i5 = 0;
        g.setColor(16777215);
        switch (this.shopCategory) {
            case 0:
                // The highlight for slot n starts at 66 + 33n (for n = 2 that is 132). Category 2
                // starts 29 px further right, at 95.
                g.fillRect(66 + (5 * this.shopOption) + (28 * this.shopOption), 97, 29, 29);
                break;
            case 1:
                g.fillRect(66 + (5 * this.shopOption) + (28 * this.shopOption), 97, 29, 29);
                break;
            case 2:
                g.fillRect(95 + (5 * this.shopOption) + (28 * this.shopOption), 97, 29, 29);
                break;
            default:
                break;
        }
        switch (this.shopCategory) {
            case 0:
                for (int i6 = 0; i6 < this.helmetItemImages.length; i6++) {
                    g.setColor(16777215);
                    g.drawRect(66 + (i6 * 5) + (i6 * 28), 97, 28, 28);
                    // This centers the icon in the 26 px inside of the 28 px box. A 20 px wide
                    // image gets an offset of 3.
                    int width = (26 - this.helmetItemImages[i6].getWidth()) / 2;
                    int width2 = (26 - this.helmetItemImages[i6].getWidth()) / 2;
                    drawImageTopLeft(this.helmetItemImages[i6], 67 + (i6 * 33) + width, 98 + width2);
                }
                break;
            case 1:
                for (int i7 = 0; i7 < this.boardItemImages.length; i7++) {
                    g.setColor(16777215);
                    g.drawRect(66 + (i7 * 5) + (i7 * 28), 97, 28, 28);
                    int width3 = (26 - this.boardItemImages[i7].getWidth()) / 2;
                    int width4 = (26 - this.boardItemImages[i7].getWidth()) / 2;
                    drawImageTopLeft(this.boardItemImages[i7], 67 + (i7 * 33) + width3, 98 + width4);
                }
                break;
            case 2:
                for (int i8 = 0; i8 < this.padSetItemImages.length; i8++) {
                    g.setColor(16777215);
                    g.drawRect(95 + (i8 * 5) + (i8 * 28), 97, 28, 28);
                    int width5 = (26 - this.padSetItemImages[i8].getWidth()) / 2;
                    int width6 = (26 - this.padSetItemImages[i8].getWidth()) / 2;
                    drawImageTopLeft(this.padSetItemImages[i8], 96 + (i8 * 33) + width5, 98 + width6);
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
        switch (this.shopCategory) {
            case 0:
                // The item index is shopCategory * 4 + shopOption. Each category owns four consecutive
                // entries in itemNameImages, itemFuncImages and item_price[langIndex].
                drawImageAnchored(this.itemNameImages[this.shopOption], (this.screenWidth / 2) + 5, 132, 17);
                drawImageAnchored(this.itemFuncImages[this.shopOption], (this.screenWidth / 2) + 5, 160, 17);
                g.setColor(192, 192, 192);
                drawCenteredText(this.item_price[this.langIndex][this.shopOption], 129, 225, 200, 17);
                break;
            case 1:
                drawImageAnchored(this.itemNameImages[this.shopOption + 4], (this.screenWidth / 2) + 5, 132, 17);
                drawImageAnchored(this.itemFuncImages[this.shopOption + 4], (this.screenWidth / 2) + 5, 160, 17);
                g.setColor(192, 192, 192);
                drawCenteredText(this.item_price[this.langIndex][this.shopOption + 4], 129, 225, 200, 17);
                break;
            case 2:
                drawImageAnchored(this.itemNameImages[this.shopOption + 8], (this.screenWidth / 2) + 5, 132, 17);
                drawImageAnchored(this.itemFuncImages[this.shopOption + 8], (this.screenWidth / 2) + 5, 160, 17);
                g.setColor(192, 192, 192);
                drawCenteredText(this.item_price[this.langIndex][this.shopOption + 8], 129, 225, 200, 17);
                break;
            default:
                break;
        }
        if (this.shopMessage != 0) {
            // Every nonzero shopMessage returns early, so the BUY and BACK labels are hidden while a
            // message box shows. Values 1, 2 and 6 use the red box, and 3 and 5 use the gold one.
            // Any other nonzero value draws no box at all.
            switch (this.shopMessage) {
                case 1:
                    drawMessageBox(0);
                    g.setColor(0);
                    drawImageAnchored(this.itemShopMsgImages[0], 129, 211, 17);
                    return;
                case 2:
                case 6:
                    drawMessageBox(2);
                    g.setColor(0);
                    drawImageAnchored(this.itemShopMsgImages[2], 129, 211, 17);
                    break;
                case 3:
                case 5:
                    drawMessageBox(1);
                    g.setColor(0);
                    drawImageAnchored(this.itemShopMsgImages[1], 129, 211, 17);
                    return;
                default:
                    break;
            }
            return;
        }
        if (this.choiceFlag) {
            drawMenuCursor(240);
        } else {
            drawMenuCursor(270);
        }
        g.setFont(this.smallBoldFont);
        g.setColor(16316671);
        g.drawString(this.langIndex == 0 ? "BUY" : this.langIndex == 1 ? "ACHETER" : "COMPRA", 129, 240, 17);
        g.drawString(this.langIndex == 0 ? "BACK" : this.langIndex == 1 ? "RETOUR" : "ATR\u00c1S", 129, 270, 17);
    }

    // 1 draws the gold message box, any other value the red one
    private void drawMessageBox(int kind) {
        if (kind == 1) {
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
    private void drawMenuCursor(int y) {
        drawImageTopLeft(this.cursorImages[0], 22, y - 3);
    }

    /**
     * This returns null when the image cannot be created, so callers that draw the result must
     * tolerate a null.
     */
    private static Image loadImage(String path) {
        Image image = null;
        try {
            image = Image.createImage(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * The whole resource is read into a buffer sized by available(), and offset and length place
     * the image data in that buffer. Any failure, including a missing resource, returns null.
     */
    private Image loadImageRegion(String path, int offset, int length) {
        try {
            InputStream in = getClass().getResourceAsStream(path);
            byte[] fileBytes = new byte[in.available()];
            in.read(fileBytes);
            in.close();
            return Image.createImage(fileBytes, offset, length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An existing array is returned unchanged, so repeat calls keep images already loaded.
     */
    private static Image[] allocateImages(Image[] images, int count) {
        if (images == null) {
            images = new Image[count];
        }
        return images;
    }

    // loads "/<prefix><index>.png" into every slot, unless the first one is already loaded
    private static Image[] loadImageSequence(Image[] images, String prefix) {
        int i = 0;
        // Only slot 0 is checked. If a load stops partway, the remaining slots stay null and are
        // not retried on later calls. images must be non-null with at least one slot.
        if (images[0] == null) {
            try {
                while (i < images.length) {
                    // Files are numbered from 0. The first failure stops the loop and leaves every
                    // later slot null.
                    images[i] = Image.createImage("/" + prefix + i + ".png");
                    i++;
                }
            } catch (Exception e) {
            }
        }
        return images;
    }

    /**
     * Computes the tile grid from the current screen size. Tiles are 49 by 30 pixels.
     */
    private void initTileColumns() {
        updateScreenSize();
        tileWidth = 49;
        tileHeight = 30;
        // Round up, so that a partial tile at the right or bottom edge still gets a column or row.
        if (screenWidth % 49 != 0) {
            columnCount = screenWidth / 49 + 1;
        } else {
            columnCount = screenWidth / 49;
        }
        if (screenHeight % 30 != 0) {
            rowCount = screenHeight / 30 + 1;
        } else {
            rowCount = screenHeight / 30;
        }
        // Two spare columns beyond the rounded-up count leave room for the left shift below. With
        // screenWidth 240: 240 % 49 = 44, so 4 + 1 = 5 columns, plus 2 = 7, at x 0..294. The loop
        // compares with the fixed 240, not screenWidth: 294 >= 289 shifts once to -49..245, then
        // 245 < 289 stops.
        columnCount += 2;
        tileColumnX = new int[columnCount];
        for (int i = 0; i < tileColumnX.length; i++) {
            tileColumnX[i] = tileWidth * i;
        }
        // 向左平移各列，直到最后一列不超出屏幕右侧一格
        while (tileColumnX[columnCount - 1] >= 240 + tileWidth) {
            for (int i = 0; i < tileColumnX.length; i++) {
                tileColumnX[i] -= tileWidth;
            }
        }
    }

    /**
     * The width comes from the canvas; the height is the fixed 400 of the layout.
     */
    private void updateScreenSize() {
        screenWidth = getWidth();
        screenHeight = 400;
    }

    /**
     * Loads every image the play screen uses. Failures are swallowed per block, so one missing
     * file only leaves its own block's later slots unset.
     */
    private void loadGameImages() {
        bgImages = allocateImages(bgImages, 12);
        try {
            // The first failing file ends the loop. Later background slots keep whatever
            // allocateImages left there.
            for (int i = 0; i < 12; i++) {
                bgImages[i] = Image.createImage("/img_bg_" + i + ".png");
            }
        } catch (Exception e) {}
        // The gbg0 backgrounds are skipped only when state is 18.
        if (state != STATE_TUTORIAL) {
            loadGameBackgroundImages();
        }
        loadGaugeImages();
        gameUiImages = allocateImages(gameUiImages, 9);
        bwnDigitImages = allocateImages(bwnDigitImages, 10);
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
            gameUiImages[0] = loadImage("/" + LANG_RES[langIndex] + "img_game_ui_0.png");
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
            gameUiImages[8] = loadImage("/" + LANG_RES[langIndex] + "img_game_ui_8.png");
        } catch (Exception e) {}
        loadCharacterImages();
        loadSkillJumpEffectImages();
        loadImageSet("bwn", bwnDigitImages);
        loadItemImages();
        timeoutImages = allocateImages(timeoutImages, 2);
        try {
            // If timeout_0.png fails, timeover_10sec.png is not attempted.
            timeoutImages[0] = Image.createImage("/" + LANG_RES[langIndex] + "timeout_0.png");
            timeoutImages[1] = Image.createImage("/" + LANG_RES[langIndex] + "timeover_10sec.png");
        } catch (Exception e) {}
        // This lookup is outside any try. A langIndex that does not index LANG_RES throws out of
        // this method here, whereas the same lookups inside the try blocks above only skip their
        // images.
        jumpPushImage = loadImage("/" + LANG_RES[langIndex] + "img_jump_push.png");
        loadJudgeImages();
        keyBgImages = allocateImages(keyBgImages, 1);
        loadImageSequence(keyBgImages, "img_play_key_bg_");
        uiScoreImages = allocateImages(uiScoreImages, 2);
        loadImageSequence(uiScoreImages, LANG_RES[langIndex] + "img_ui_score_");
        uiPracticeImages = allocateImages(uiPracticeImages, 1);
        loadImageSequence(uiPracticeImages, LANG_RES[langIndex] + "img_ui_practice_");
        snDigitImages = allocateImages(snDigitImages, 10);
        try {
            InputStream resourceAsStream;
            byte[] bs = new byte[(resourceAsStream = this.getClass().getResourceAsStream("/sn.dat"))
                    .available()];
            resourceAsStream.read(bs);
            resourceAsStream.close();
            // Each digit's offset is the previous offset plus its length, e.g. 0 + 138 = 138.
            // Index i is the image for digit i.
            snDigitImages[0] = Image.createImage(bs, 0, 138);
            snDigitImages[1] = Image.createImage(bs, 138, 141);
            snDigitImages[2] = Image.createImage(bs, 279, 150);
            snDigitImages[3] = Image.createImage(bs, 429, 146);
            snDigitImages[4] = Image.createImage(bs, 575, 151);
            snDigitImages[5] = Image.createImage(bs, 726, 139);
            snDigitImages[6] = Image.createImage(bs, 865, 147);
            snDigitImages[7] = Image.createImage(bs, 1012, 145);
            snDigitImages[8] = Image.createImage(bs, 1157, 148);
            snDigitImages[9] = Image.createImage(bs, 1305, 133);
        } catch (Exception e) {}
        jnDigitImages = allocateImages(jnDigitImages, 10);
        try {
            InputStream resourceAsStream;
            byte[] bs = new byte[(resourceAsStream = this.getClass().getResourceAsStream("/jn.dat"))
                    .available()];
            resourceAsStream.read(bs);
            resourceAsStream.close();
            // Same layout as sn.dat, with offset i + 1 = offset i + length i, e.g. 264 + 262 =
            // 526.
            jnDigitImages[0] = Image.createImage(bs, 0, 264);
            jnDigitImages[1] = Image.createImage(bs, 264, 262);
            jnDigitImages[2] = Image.createImage(bs, 526, 272);
            jnDigitImages[3] = Image.createImage(bs, 798, 273);
            jnDigitImages[4] = Image.createImage(bs, 1071, 269);
            jnDigitImages[5] = Image.createImage(bs, 1340, 268);
            jnDigitImages[6] = Image.createImage(bs, 1608, 275);
            jnDigitImages[7] = Image.createImage(bs, 1883, 263);
            jnDigitImages[8] = Image.createImage(bs, 2146, 269);
            jnDigitImages[9] = Image.createImage(bs, 2415, 274);
        } catch (Exception e) {}
        signImages = allocateImages(signImages, 2);
        loadImageSequence(signImages, "sign_");
        jumpStrImages = allocateImages(jumpStrImages, 1);
        loadImageSequence(jumpStrImages, LANG_RES[langIndex] + "img_jump_str_");
        arrowImage = loadImage("/img_push5.png");
        jumpLabelImage = loadImage("/" + LANG_RES[langIndex] + "img_jump_str_0.png");
        skillCommandImage = loadImage("/" + LANG_RES[langIndex] + "skill_command.png");
    }

    private void loadClearImages() {
        clearMarkImages = allocateImages(clearMarkImages, 1);
        loadImageSequence(clearMarkImages, LANG_RES[langIndex] + "clear_");
    }

    private void loadResultImages() {
        // A careerGrade of 0 fills result1Images, and any other value fills result0Images. Both
        // sets are sliced from the same result.dat. result0Images uses bytes 0..6935 (3467 + 3469 =
        // 6936), and result1Images starts at 9117.
        if (careerGrade == 0) {
            result1Images = allocateImages(result1Images, 6);
            result1Images[0] = loadImageRegion("/result.dat", 9117, 3760);
            result1Images[1] = loadImageRegion("/result.dat", 12877, 3663);
            result1Images[2] = loadImageRegion("/result.dat", 16540, 3953);
            result1Images[3] = loadImageRegion("/result.dat", 20493, 3659);
            result1Images[4] = loadImageRegion("/result.dat", 24152, 3636);
            result1Images[5] = loadImage("/" + LANG_RES[langIndex] + "result_1_5.png");
        } else {
            result0Images = allocateImages(result0Images, 3);
            result0Images[0] = loadImageRegion("/result.dat", 0, 3467);
            result0Images[1] = loadImageRegion("/result.dat", 3467, 3469);
            result0Images[2] = loadImage("/" + LANG_RES[langIndex] + "result_0_2.png");
        }
        backdropImages = allocateImages(backdropImages, 1);
        if (backdropImages[0] == null) {
            // This is the same gui.dat region as gameUiImages[7] in loadGameImages.
            backdropImages[0] = loadImageRegion("/gui.dat", 2999, 211);
        }
    }

    private void loadIntroImages() {
        introImages = allocateImages(introImages, 9);
        loadImageSet("/pb/intro/intro", introImages);
    }

    private void loadTourImages() {
        tourImages = allocateImages(tourImages, 6);
        tourTitleImage = loadImage("/" + LANG_RES[langIndex] + "img_top_title_str_8.png");
        loadImageSet(LANG_RES[langIndex] + "tour/tour", tourImages);
    }

    private void loadItemImages() {
        helmetItemImages = allocateImages(helmetItemImages, 4);
        boardItemImages = allocateImages(boardItemImages, 4);
        padSetItemImages = allocateImages(padSetItemImages, 2);
        try {
            InputStream resourceAsStream;
            byte[] bs = new byte[(resourceAsStream = this.getClass().getResourceAsStream("/item.dat"))
                    .available()];
            resourceAsStream.read(bs);
            resourceAsStream.close();
            // item.dat holds the helmet, board and pad set pictures back to back: 637 + 233 = 870
            // starts the boards, and 1542 + 237 = 1779 starts the pad sets.
            helmetItemImages[0] = Image.createImage(bs, 0, 210);
            helmetItemImages[1] = Image.createImage(bs, 210, 211);
            helmetItemImages[2] = Image.createImage(bs, 421, 216);
            helmetItemImages[3] = Image.createImage(bs, 637, 233);
            boardItemImages[0] = Image.createImage(bs, 870, 222);
            boardItemImages[1] = Image.createImage(bs, 1092, 219);
            boardItemImages[2] = Image.createImage(bs, 1311, 231);
            boardItemImages[3] = Image.createImage(bs, 1542, 237);
            padSetItemImages[0] = Image.createImage(bs, 1779, 325);
            padSetItemImages[1] = Image.createImage(bs, 2104, 343);
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadJudgeImages() {
        judgeSourceImages = allocateImages(judgeSourceImages, 7);
        loadImageSet(LANG_RES[langIndex] + "judge/judge", judgeSourceImages);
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
    private void loadBackdropImages(int i) {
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
        menuBottomImages = null;
        menuTileImages = null;
        menuBottomImages = allocateImages(menuBottomImages, 2);
        menuTileImages = allocateImages(menuTileImages, 1);
        switch (i) {
            case 0:
                if (menuBottomImages[0] == null) {
                    // Regions in muibg.dat run back to back across the three layouts: 0 + 1608 =
                    // 1608, and 1608 + 992 = 2600, where layout 1 starts. muib.dat chains the same
                    // way: 0 + 618 = 618, and 618 + 729 = 1347.
                    menuBottomImages[0] = loadImageRegion("/muibg.dat", 0, 1608);
                    menuBottomImages[1] = loadImageRegion("/muibg.dat", 1608, 992);
                    menuTileImages[0] = loadImageRegion("/muib.dat", 0, 618);
                    return;
                }
                break;
            case 1:
                if (menuBottomImages[0] == null) {
                    menuBottomImages[0] = loadImageRegion("/muibg.dat", 2600, 1666);
                    menuBottomImages[1] = loadImageRegion("/muibg.dat", 4266, 973);
                    menuTileImages[0] = loadImageRegion("/muib.dat", 618, 729);
                    return;
                }
                break;
            case 2:
                if (menuBottomImages[0] == null) {
                    menuBottomImages[0] = loadImageRegion("/muibg.dat", 5239, 1675);
                    menuBottomImages[1] = loadImageRegion("/muibg.dat", 6914, 1088);
                    menuTileImages[0] = loadImageRegion("/muib.dat", 1347, 637);
                }
                break;
            default:
                break;
        }
    }

    private void loadCtImages() {
        ctImages = allocateImages(ctImages, 4);
        loadImageSet(LANG_RES[langIndex] + "ct/ct", ctImages);
    }

    private void loadGameBackgroundImages() {
        bgLayers = allocateImages(bgLayers, 13);
        loadImageSet("/gbg0", bgLayers);
    }

    private void loadSkillJumpEffectImages() {
        // Unlike the other skill loaders, this one keeps an existing array and only loads empty
        // slots. A repeated call skips frames already loaded, and after a failure it retries from
        // the first missing one.
        if (effectFrames == null) {
            effectFrames = allocateImages(effectFrames, 4);
        }
        try {
            for (int i = 0; i < 4; i++) {
                if (effectFrames[i] == null) {
                    effectFrames[i] = Image.createImage("/pb/csjle/img_char_skill_jump_l_effect_" + i + ".png");
                }
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkillJumpImages() {
        skillJumpFrames = allocateImages(skillJumpFrames, 4);
        try {
            for (int i = 0; i < 4; i++) {
                skillJumpFrames[i] = Image.createImage("/pb/csjl/img_char_skill_jump_l_" + i + ".png");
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
        skill0Frames = allocateImages(skill0Frames, 7);
        try {
            for (int i = 0; i < 7; i++) {
                skill0Frames[i] = Image.createImage("/pb/skill0l/img_char_skill_0_l_" + i + ".png");
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill1Images() {
        skill1Frames = allocateImages(skill1Frames, 7);
        try {
            for (int i = 0; i < 7; i++) {
                skill1Frames[i] = Image.createImage("/pb/skill1l/img_char_skill_1_l_" + i + ".png");
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill2Images() {
        skill2Frames = allocateImages(skill2Frames, 9);
        try {
            for (int i = 0; i < 9; i++) {
                skill2Frames[i] = Image.createImage("/pb/skill2l/img_char_skill_2_l_" + i + ".png");
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill3Images() {
        skill3Frames = allocateImages(skill3Frames, 9);
        try {
            for (int i = 0; i < 9; i++) {
                skill3Frames[i] = Image.createImage("/pb/skill3l/img_char_skill_3_l_" + i + ".png");
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill4Images() {
        skill4Frames = allocateImages(skill4Frames, 8);
        try {
            for (int i = 0; i < 8; i++) {
                skill4Frames[i] = Image.createImage("/pb/skill4l/img_char_skill_4_l_" + i + ".png");
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill5Images() {
        skill5Frames = allocateImages(skill5Frames, 9);
        try {
            for (int i = 0; i < 9; i++) {
                skill5Frames[i] = Image.createImage("/pb/skill5l/img_char_skill_5_l_" + i + ".png");
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill6Images() {
        skill6Frames = allocateImages(skill6Frames, 7);
        try {
            for (int i = 0; i < 7; i++) {
                skill6Frames[i] = Image.createImage("/pb/skill6l/img_char_skill_6_l_" + i + ".png");
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill9Images() {
        skill9Frames = allocateImages(skill9Frames, 9);
        try {
            for (int i = 0; i < 9; i++) {
                skill9Frames[i] = Image.createImage("/pb/skill9l/img_char_skill_9_l_" + i + ".png");
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill10Images() {
        skill10Frames = allocateImages(skill10Frames, 9);
        try {
            for (int i = 0; i < 9; i++) {
                skill10Frames[i] = Image.createImage("/pb/skill10l/img_char_skill_10_l_" + i + ".png");
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill11Images() {
        skill11Frames = allocateImages(skill11Frames, 11);
        try {
            for (int i = 0; i < 11; i++) {
                skill11Frames[i] = Image.createImage("/pb/skill11l/img_char_skill_11_l_" + i + ".png");
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    private void loadSkill23Images() {
        // Only slots 10–15 come from files here; case 23 of loadSkillAnimation fills the rest. A missing
        // file ends the loop silently, and the later slots keep what they held.
        skill23Frames = allocateImages(skill23Frames, 22);
        try {
            for (int i = 0; i < 6; i++) {
                skill23Frames[i + 10] = Image.createImage("/pb/skill23l/img_char_skill_23_l_" + i + ".png");
            }
        } catch (Exception e) {
        }
    }

    private void loadSkill27Images() {
        // Slots 10–17 come from files; case 27 of loadSkillAnimation fills the lower slots.
        skill27Frames = allocateImages(skill27Frames, 18);
        try {
            for (int i = 0; i < 8; i++) {
                skill27Frames[i + 10] = Image.createImage("/pb/skill27l/img_char_skill_27_l_" + i + ".png");
            }
        } catch (Exception e) {
        }
    }

    private void loadSkill28Images() {
        // Six slots are allocated, but the loop fills only 0–4.
        skill28Frames = allocateImages(skill28Frames, 6);
        try {
            for (int i = 0; i < 5; i++) {
                skill28Frames[i] = Image.createImage("/pb/skill28l/img_char_skill_28_l_" + i + ".png");
            }
        } catch (Exception e) {
        }
    }

    private void loadSkillAnimation(int type) {
        // Read before any image loading; only case 10 uses it.
        boolean facingRight = isFacingRight();
        // The composite-trick branch is checked first, so only it refreshes jumpEffect with a new
        // 2-slot array. Actions 20–27 load the jump images but keep the existing jumpEffect. The
        // composite cases below copy whatever jumpEffect holds at that point into their last two
        // slots.
        if (isCompositeTrick()) {
            loadSkillJumpImages();
            loadSkillJumpEffectImages();
            jumpEffect = allocateImages(jumpEffect, 2);
            loadImageSequence(jumpEffect, "img_char_skill_jump_effect_");
        } else if ((trickId >= 20) && (trickId <= 27)) {
            loadSkillJumpImages();
            loadSkillJumpEffectImages();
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
                // Layout used by cases 7, 8 and 12–19: slots 0–3 hold skillJumpFrames, the skill
                // frames start at 4, and jumpEffect fills the last two slots. So the length is 4 +
                // skill frames + 2; here 4 + 7 + 2 = 13, with jumpEffect at 11. If a skill's frame
                // count changes, both the jumpEffect offset and the allocated length must move.
                skill7Frames = allocateImages(skill7Frames, 13);
                skill7Frames = fillImages(0, skill7Frames, skillJumpFrames);
                skill7Frames = fillImages(4, skill7Frames, skill1Frames);
                skill7Frames = fillImages(11, skill7Frames, jumpEffect);
                break;
            case 8:
                loadSkill2Images();
                // Same layout: 4 + 9 + 2 = 15, with jumpEffect at 13.
                skill8Frames = allocateImages(skill8Frames, 15);
                skill8Frames = fillImages(0, skill8Frames, skillJumpFrames);
                skill8Frames = fillImages(4, skill8Frames, skill2Frames);
                skill8Frames = fillImages(13, skill8Frames, jumpEffect);
                break;
            case 9:
                loadSkill9Images();
                break;
            case 10:
                // facing right in state 18 skips loading
                if (facingRight) {
                    if (state != STATE_TUTORIAL) {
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
                skill12Frames = allocateImages(skill12Frames, 13);
                skill12Frames = fillImages(0, skill12Frames, skillJumpFrames);
                skill12Frames = fillImages(4, skill12Frames, skill0Frames);
                skill12Frames = fillImages(11, skill12Frames, jumpEffect);
                break;
            case 13:
                loadSkill3Images();
                skill13Frames = allocateImages(skill13Frames, 15);
                skill13Frames = fillImages(0, skill13Frames, skillJumpFrames);
                skill13Frames = fillImages(4, skill13Frames, skill3Frames);
                skill13Frames = fillImages(13, skill13Frames, jumpEffect);
                break;
            case 14:
                loadSkill4Images();
                // Same layout with eight arrow frames: 4 + 8 + 2 = 14.
                skill14Frames = allocateImages(skill14Frames, 14);
                skill14Frames = fillImages(0, skill14Frames, skillJumpFrames);
                skill14Frames = fillImages(4, skill14Frames, skill4Frames);
                skill14Frames = fillImages(12, skill14Frames, jumpEffect);
                break;
            case 15:
                loadSkill5Images();
                skill15Frames = allocateImages(skill15Frames, 15);
                skill15Frames = fillImages(0, skill15Frames, skillJumpFrames);
                skill15Frames = fillImages(4, skill15Frames, skill5Frames);
                skill15Frames = fillImages(13, skill15Frames, jumpEffect);
                break;
            case 16:
                loadSkill9Images();
                skill16Frames = allocateImages(skill16Frames, 15);
                skill16Frames = fillImages(0, skill16Frames, skillJumpFrames);
                skill16Frames = fillImages(4, skill16Frames, skill9Frames);
                skill16Frames = fillImages(13, skill16Frames, jumpEffect);
                break;
            case 17:
                loadSkill6Images();
                skill17Frames = allocateImages(skill17Frames, 13);
                skill17Frames = fillImages(0, skill17Frames, skillJumpFrames);
                skill17Frames = fillImages(4, skill17Frames, skill6Frames);
                skill17Frames = fillImages(11, skill17Frames, jumpEffect);
                break;
            case 18:
                loadSkill11Images();
                // Same layout with eleven frames: 4 + 11 + 2 = 17.
                skill18Frames = allocateImages(skill18Frames, 17);
                skill18Frames = fillImages(0, skill18Frames, skillJumpFrames);
                skill18Frames = fillImages(4, skill18Frames, skill11Frames);
                skill18Frames = fillImages(15, skill18Frames, jumpEffect);
                break;
            case 19:
                loadSkill10Images();
                skill19Frames = allocateImages(skill19Frames, 15);
                skill19Frames = fillImages(0, skill19Frames, skillJumpFrames);
                skill19Frames = fillImages(4, skill19Frames, skill10Frames);
                skill19Frames = fillImages(13, skill19Frames, jumpEffect);
                break;
            case 20:
                skill20DatFrames = allocateImages(skill20DatFrames, 4);
                byte[] skill20Bytes = null;
                try {
                    // If the resource is missing the stream is null and the exception is
                    // swallowed. skill20DatFrames then keeps what allocateImages returned, and it is
                    // still copied into skill20Frames below.
                    InputStream in = getClass().getResourceAsStream("/skill20.dat");
                    skill20Bytes = new byte[in.available()];
                    in.read(skill20Bytes);
                    in.close();
                    // Offsets are cumulative: each start is the previous start plus its length (0
                    // + 1163 = 1163, 1163 + 1434 = 2597, 2597 + 3118 = 5715). Repacking one image
                    // in skill20.dat shifts every later offset.
                    skill20DatFrames[0] = Image.createImage(skill20Bytes, 0, 1163);
                    skill20DatFrames[1] = Image.createImage(skill20Bytes, 1163, 1434);
                    skill20DatFrames[2] = Image.createImage(skill20Bytes, 2597, 3118);
                    skill20DatFrames[3] = Image.createImage(skill20Bytes, 5715, 2760);
                } catch (Exception e) {
                }
                // 8 slots: skillJumpFrames at 0–3 and the four fence frames at 4–7.
                skill20Frames = allocateImages(skill20Frames, 8);
                skill20Frames = fillImages(0, skill20Frames, skillJumpFrames);
                skill20Frames = fillImages(4, skill20Frames, skill20DatFrames);
                break;
            case 21:
                loadSkill2Images();
                // 9 slots match the nine skill2Frames frames that case 8 places at 4–12.
                skill21Frames = allocateImages(skill21Frames, 9);
                skill21Frames = fillImages(0, skill21Frames, skill2Frames);
                break;
            case 22:
                loadSkill2Images();
                // The ten skill22Frames go into 9–18 first, and skill2Frames then fills 0–8, so the
                // two ranges never overlap.
                skill22Frames = allocateImages(skill22Frames, 19);
                try {
                    for (int j = 0; j < 10; j++) {
                        skill22Frames[(j + 9)] = Image.createImage("/pb/skill22l/img_char_skill_22_l_" + j + ".png");
                    }
                } catch (Exception e) {
                }
                skill22Frames = fillImages(0, skill22Frames, skill2Frames);
                break;
            case 23:
                skill23DatFrames = allocateImages(skill23DatFrames, 5);
                byte[] skill23Bytes = null;
                try {
                    InputStream in = getClass().getResourceAsStream("/skill23.dat");
                    skill23Bytes = new byte[in.available()];
                    in.read(skill23Bytes);
                    in.close();
                    // Same cumulative rule for skill23.dat: 0 + 478 = 478, 478 + 480 = 958, up to
                    // 1424 + 470 = 1894.
                    skill23DatFrames[0] = Image.createImage(skill23Bytes, 0, 478);
                    skill23DatFrames[1] = Image.createImage(skill23Bytes, 478, 480);
                    skill23DatFrames[2] = Image.createImage(skill23Bytes, 958, 466);
                    skill23DatFrames[3] = Image.createImage(skill23Bytes, 1424, 470);
                    skill23DatFrames[4] = Image.createImage(skill23Bytes, 1894, 331);
                } catch (Exception e) {
                }
                // loadSkill23Images allocates the 22-slot array and fills 10–15, so it must run
                // before the fills below write into it. The five skill23DatFrames land at 16–20, leaving
                // 21 for fall1Frames.
                loadSkill23Images();
                skill23Frames = fillImagesRange(0, skill23Frames, charLfFrames, 1, 6);
                skill23Frames = fillImagesRange(1, skill23Frames, charLbFrames, 1, 6);
                skill23Frames = fillImages(2, skill23Frames, skillJumpFrames);
                skill23Frames = fillImages(6, skill23Frames, effectFrames);
                skill23Frames = fillImages(16, skill23Frames, skill23DatFrames);
                skill23Frames = fillImagesRange(21, skill23Frames, fall1Frames, 1, 0);
                break;
            case 24:
                skill24Frames = allocateImages(skill24Frames, 14);
                loadSkill11Images();
                skill24Frames = fillImagesRange(0, skill24Frames, charLfFrames, 1, 6);
                skill24Frames = fillImagesRange(1, skill24Frames, charLbFrames, 1, 6);
                skill24Frames = fillImages(2, skill24Frames, skillJumpFrames);
                skill24Frames = fillImages(6, skill24Frames, effectFrames);
                skill24Frames = fillImagesRange(10, skill24Frames, skill11Frames, 4, 3);
                break;
            case 25:
                // 7 slots match the skill1Frames run at 4–10 in case 7.
                skill25Frames = allocateImages(skill25Frames, 7);
                loadSkill1Images();
                skill25Frames = fillImages(0, skill25Frames, skill1Frames);
                break;
            case 26:
                // skill9Frames and skill10Frames each take nine slots (4–12 in cases 16 and 19), so 9
                // + 9 = 18, with the second set starting at 9.
                skill26Frames = allocateImages(skill26Frames, 18);
                loadSkill9Images();
                loadSkill10Images();
                skill26Frames = fillImages(0, skill26Frames, skill9Frames);
                skill26Frames = fillImages(9, skill26Frames, skill10Frames);
                break;
            case 27:
                // loadSkill27Images allocates the array and fills 10–17; it runs first because the
                // fills below write the lower slots into that array.
                loadSkill27Images();
                skill27Frames = fillImagesRange(0, skill27Frames, charLfFrames, 1, 6);
                skill27Frames = fillImagesRange(1, skill27Frames, charLbFrames, 1, 6);
                skill27Frames = fillImages(2, skill27Frames, skillJumpFrames);
                skill27Frames = fillImages(6, skill27Frames, effectFrames);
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
                if (charLfFrames[i] == null) {
                    charLfFrames[i] = Image.createImage("/pb/clf/img_char_lf_" + i + ".png");
                }
            }
            for (int i = 0; i < 7; i++) {
                if (charLbFrames[i] == null) {
                    charLbFrames[i] = Image.createImage("/pb/clb/img_char_lb_" + i + ".png");
                }
            }
            turnLfFrames[0] = Image.createImage("/pb/img_char_turn_lf_0.png");
            turnLfFrames[1] = Image.createImage("/pb/img_char_turn_lf_1.png");
            turnLbFrames[0] = Image.createImage("/pb/img_char_turn_lb_0.png");
            turnLbFrames[1] = Image.createImage("/pb/img_char_turn_lb_1.png");
        } catch (Exception e) {
        }
    }

    /**
     * Allocates every character array up front so that loadTurnFrames can later fill any gaps. All
     * loads share one try block, so the first failing image stops every load after it, and the
     * order decides which frames survive.
     */
    private void loadCharacterImages() {
        charLfFrames = allocateImages(charLfFrames, 7);
        charLbFrames = allocateImages(charLbFrames, 7);
        turnFrames = allocateImages(turnFrames, 2);
        turnLfFrames = allocateImages(turnLfFrames, 2);
        turnLbFrames = allocateImages(turnLbFrames, 2);
        readyFrames = allocateImages(readyFrames, 2);
        fall0Frames = allocateImages(fall0Frames, 7);
        fall1Frames = allocateImages(fall1Frames, 2);
        try {
            for (int i = 0; i < 7; i++) {
                charLfFrames[i] = Image.createImage("/pb/clf/img_char_lf_" + i + ".png");
            }
            for (int i = 0; i < 7; i++) {
                charLbFrames[i] = Image.createImage("/pb/clb/img_char_lb_" + i + ".png");
            }
            turnFrames[1] = Image.createImage("/pb/img_char_turn_1.png");
            turnFrames[0] = Image.createImage("/pb/img_char_turn_0.png");
            turnLfFrames[0] = Image.createImage("/pb/img_char_turn_lf_0.png");
            turnLfFrames[1] = Image.createImage("/pb/img_char_turn_lf_1.png");
            turnLbFrames[0] = Image.createImage("/pb/img_char_turn_lb_0.png");
            turnLbFrames[1] = Image.createImage("/pb/img_char_turn_lb_1.png");
            loadImageSequence(readyFrames, "img_char_ready_r_");
            for (int i = 0; i < 7; i++) {
                fall0Frames[i] = Image.createImage("/pb/cf0l/img_char_fall_0_l_" + i + ".png");
            }
            fall1Frames[0] = Image.createImage("/pb/img_char_fall_1_l_0.png");
            fall1Frames[1] = Image.createImage("/pb/img_char_fall_1_l_1.png");
        } catch (Exception e) {
        }
    }

    private void loadGaugeImages() {
        gaugeImages = allocateImages(gaugeImages, 9);
        byte[] fileBytes = null;
        try {
            // the .dat file holds several images back to back; each is cut out by offset and length
            InputStream in = getClass().getResourceAsStream("/gauge.dat");
            fileBytes = new byte[in.available()];
            in.read(fileBytes);
            in.close();
            // Offsets chain the same way: 0 + 345 = 345, 345 + 313 = 658, up to 2115 + 288 = 2403.
            gaugeImages[0] = Image.createImage(fileBytes, 0, 345);
            gaugeImages[1] = Image.createImage(fileBytes, 345, 313);
            gaugeImages[2] = Image.createImage(fileBytes, 658, 304);
            gaugeImages[3] = Image.createImage(fileBytes, 962, 289);
            gaugeImages[4] = Image.createImage(fileBytes, 1251, 289);
            gaugeImages[5] = Image.createImage(fileBytes, 1540, 288);
            gaugeImages[6] = Image.createImage(fileBytes, 1828, 287);
            gaugeImages[7] = Image.createImage(fileBytes, 2115, 288);
            gaugeImages[8] = Image.createImage(fileBytes, 2403, 287);
        } catch (Exception e) {
        }
    }

    private void loadSwmImages() {
        numberImages = allocateImages(numberImages, 11);
        loadImageSet("swm", numberImages);
    }

    private void loadSrmImages() {
        srmDigitImages = allocateImages(srmDigitImages, 10);
        loadImageSet("srm", srmDigitImages);
    }

    private void loadSkillData() {
        // langIndex 0 picks trickNamesEN, 1 picks trickNamesFR, and any other value picks trickNamesES.
        trickNames = langIndex == 0 ? trickNamesEN : langIndex == 1 ? trickNamesFR : trickNamesES;
        if (skillImages == null) {
            skillImages = allocateImages(skillImages, 28);
        }
        // Images load only while slot 0 is empty. After the first load, a change of langIndex
        // switches trickNames but keeps the skill images of the earlier language.
        if (skillImages[0] == null) {
            loadImageSet(LANG_RES[langIndex] + "skills/skills", skillImages);
        }
    }

    private void loadBnImages() {
        bnImages = allocateImages(bnImages, 10);
        byte[] fileBytes = null;
        try {
            InputStream in = getClass().getResourceAsStream("/bn.dat");
            fileBytes = new byte[in.available()];
            in.read(fileBytes);
            in.close();
            // bn.dat offsets are cumulative: 0 + 210 = 210, 210 + 182 = 392, up to 1774 + 218 =
            // 1992.
            bnImages[0] = Image.createImage(fileBytes, 0, 210);
            bnImages[1] = Image.createImage(fileBytes, 210, 182);
            bnImages[2] = Image.createImage(fileBytes, 392, 227);
            bnImages[3] = Image.createImage(fileBytes, 619, 242);
            bnImages[4] = Image.createImage(fileBytes, 861, 225);
            bnImages[5] = Image.createImage(fileBytes, 1086, 222);
            bnImages[6] = Image.createImage(fileBytes, 1308, 234);
            bnImages[7] = Image.createImage(fileBytes, 1542, 232);
            bnImages[8] = Image.createImage(fileBytes, 1774, 218);
            bnImages[9] = Image.createImage(fileBytes, 1992, 227);
        } catch (Exception e) {
        }
    }

    private void loadHighscoreImage() {
        try {
            // An out-of-range langIndex throws inside the try and leaves img_highscore as it was.
            img_highscore = Image.createImage("/" + LANG_RES[langIndex] + "img_highscore_0.png");
        } catch (Exception e) {
        }
    }

    private void loadTutorialData() {
        // A tutorialStep of zero or less loads the three "ts" images into tsImages; any positive
        // value loads the eight "tutos" images into tutosImages. Each call loads only one of the
        // two sets.
        if (tutorialStep <= 0) {
            tsImages = allocateImages(tsImages, 3);
            loadImageSet(LANG_RES[langIndex] + "ts/ts", tsImages);
        } else {
            tutosImages = allocateImages(tutosImages, 8);
            loadImageSet(LANG_RES[langIndex] + "tutos/tutos", tutosImages);
        }
    }

    private void loadRnImages() {
        rn2DigitImages = allocateImages(rn2DigitImages, 10);
        rn3DigitImages = allocateImages(rn3DigitImages, 10);
        rn4DigitImages = allocateImages(rn4DigitImages, 10);
        byte[] fileBytes = null;
        try {
            InputStream in = getClass().getResourceAsStream("/rn2.dat");
            fileBytes = new byte[in.available()];
            in.read(fileBytes);
            in.close();
            // rn2.dat, rn3.dat and rn4.dat are cut with the same offset table (0 + 110 = 110, 110
            // + 109 = 219, …), so all three files must keep the same image sizes in the same
            // order.
            rn2DigitImages[0] = Image.createImage(fileBytes, 0, 110);
            rn2DigitImages[1] = Image.createImage(fileBytes, 110, 109);
            rn2DigitImages[2] = Image.createImage(fileBytes, 219, 118);
            rn2DigitImages[3] = Image.createImage(fileBytes, 337, 116);
            rn2DigitImages[4] = Image.createImage(fileBytes, 453, 114);
            rn2DigitImages[5] = Image.createImage(fileBytes, 567, 116);
            rn2DigitImages[6] = Image.createImage(fileBytes, 683, 117);
            rn2DigitImages[7] = Image.createImage(fileBytes, 800, 112);
            rn2DigitImages[8] = Image.createImage(fileBytes, 912, 110);
            rn2DigitImages[9] = Image.createImage(fileBytes, 1022, 116);
        } catch (Exception e) {
        }
        // Each file has its own try block, so a failure in one file does not stop the other two
        // sets from loading.
        try {
            InputStream in = getClass().getResourceAsStream("/rn3.dat");
            fileBytes = new byte[in.available()];
            in.read(fileBytes);
            in.close();
            rn3DigitImages[0] = Image.createImage(fileBytes, 0, 110);
            rn3DigitImages[1] = Image.createImage(fileBytes, 110, 109);
            rn3DigitImages[2] = Image.createImage(fileBytes, 219, 118);
            rn3DigitImages[3] = Image.createImage(fileBytes, 337, 116);
            rn3DigitImages[4] = Image.createImage(fileBytes, 453, 114);
            rn3DigitImages[5] = Image.createImage(fileBytes, 567, 116);
            rn3DigitImages[6] = Image.createImage(fileBytes, 683, 117);
            rn3DigitImages[7] = Image.createImage(fileBytes, 800, 112);
            rn3DigitImages[8] = Image.createImage(fileBytes, 912, 110);
            rn3DigitImages[9] = Image.createImage(fileBytes, 1022, 116);
        } catch (Exception e) {
        }
        try {
            InputStream in = getClass().getResourceAsStream("/rn4.dat");
            fileBytes = new byte[in.available()];
            in.read(fileBytes);
            in.close();
            rn4DigitImages[0] = Image.createImage(fileBytes, 0, 110);
            rn4DigitImages[1] = Image.createImage(fileBytes, 110, 109);
            rn4DigitImages[2] = Image.createImage(fileBytes, 219, 118);
            rn4DigitImages[3] = Image.createImage(fileBytes, 337, 116);
            rn4DigitImages[4] = Image.createImage(fileBytes, 453, 114);
            rn4DigitImages[5] = Image.createImage(fileBytes, 567, 116);
            rn4DigitImages[6] = Image.createImage(fileBytes, 683, 117);
            rn4DigitImages[7] = Image.createImage(fileBytes, 800, 112);
            rn4DigitImages[8] = Image.createImage(fileBytes, 912, 110);
            rn4DigitImages[9] = Image.createImage(fileBytes, 1022, 116);
        } catch (Exception e) {
        }
    }

    private void loadWnImages() {
        wnDigitImages = allocateImages(wnDigitImages, 10);
        byte[] fileBytes = null;
        try {
            InputStream in = getClass().getResourceAsStream("/wn.dat");
            fileBytes = new byte[in.available()];
            in.read(fileBytes);
            in.close();
            // wn.dat offsets chain: 0 + 155 = 155, 155 + 138 = 293, up to 1358 + 171 = 1529.
            wnDigitImages[0] = Image.createImage(fileBytes, 0, 155);
            wnDigitImages[1] = Image.createImage(fileBytes, 155, 138);
            wnDigitImages[2] = Image.createImage(fileBytes, 293, 185);
            wnDigitImages[3] = Image.createImage(fileBytes, 478, 179);
            wnDigitImages[4] = Image.createImage(fileBytes, 657, 169);
            wnDigitImages[5] = Image.createImage(fileBytes, 826, 180);
            wnDigitImages[6] = Image.createImage(fileBytes, 1006, 179);
            wnDigitImages[7] = Image.createImage(fileBytes, 1185, 173);
            wnDigitImages[8] = Image.createImage(fileBytes, 1358, 171);
            wnDigitImages[9] = Image.createImage(fileBytes, 1529, 170);
        } catch (Exception e) {
        }
    }

    private void loadYnImages() {
        ynDigitImages = allocateImages(ynDigitImages, 10);
        byte[] fileBytes = null;
        try {
            InputStream in = getClass().getResourceAsStream("/yn.dat");
            fileBytes = new byte[in.available()];
            in.read(fileBytes);
            in.close();
            // yn.dat offsets chain: 0 + 286 = 286, 286 + 252 = 538, up to 2353 + 300 = 2653.
            ynDigitImages[0] = Image.createImage(fileBytes, 0, 286);
            ynDigitImages[1] = Image.createImage(fileBytes, 286, 252);
            ynDigitImages[2] = Image.createImage(fileBytes, 538, 298);
            ynDigitImages[3] = Image.createImage(fileBytes, 836, 309);
            ynDigitImages[4] = Image.createImage(fileBytes, 1145, 308);
            ynDigitImages[5] = Image.createImage(fileBytes, 1453, 285);
            ynDigitImages[6] = Image.createImage(fileBytes, 1738, 301);
            ynDigitImages[7] = Image.createImage(fileBytes, 2039, 314);
            ynDigitImages[8] = Image.createImage(fileBytes, 2353, 300);
            ynDigitImages[9] = Image.createImage(fileBytes, 2653, 297);
        } catch (Exception e) {
        }
    }

    private void loadPnImages()
    {
        pnDigitImages = allocateImages(pnDigitImages,10);
        InputStream inputStream = null;
        try
        {
            inputStream = getClass().getResourceAsStream("/pn.dat");
            byte buffer[] = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // Ten images sit back to back in pn.dat, and each offset is the previous offset plus
            // its length, e.g. 0 + 242 = 242, then 242 + 209 = 451. Changing one image size means
            // shifting every later offset.
            pnDigitImages[0] = Image.createImage(buffer, 0, 242);
            pnDigitImages[1] = Image.createImage(buffer, 242, 209);
            pnDigitImages[2] = Image.createImage(buffer, 451, 250);
            pnDigitImages[3] = Image.createImage(buffer, 701, 262);
            pnDigitImages[4] = Image.createImage(buffer, 963, 257);
            pnDigitImages[5] = Image.createImage(buffer, 1220, 243);
            pnDigitImages[6] = Image.createImage(buffer, 1463, 265);
            pnDigitImages[7] = Image.createImage(buffer, 1728, 259);
            pnDigitImages[8] = Image.createImage(buffer, 1987, 244);
            pnDigitImages[9] = Image.createImage(buffer, 2231, 258);
        }
        catch(Exception exception1) { }
    }

    private void loadTitleImages()
    {
        titleStrImages = allocateImages(titleStrImages,8);
        // Language-specific resources are read from the folder prefix LANG_RES[langIndex].
        loadImageSequence(titleStrImages, LANG_RES[langIndex] + "img_title_str");
    }

    private void loadCoinImages()
    {
        coinStrImages = allocateImages(coinStrImages,1);
        loadImageSequence(coinStrImages, LANG_RES[langIndex] + "img_coin_str_");
    }

    private void loadCursorImages()
    {
        cursorImages = allocateImages(cursorImages,1);
        loadImageSequence(cursorImages, "img_cursor_");
    }

    private void loadReplayImage()
    {
        replayImages = allocateImages(replayImages,1);
        try
        {
            replayImages[0] = Image.createImage("/" + LANG_RES[langIndex] + "img_replay.png");
        }
        catch(Exception exception) { }
    }

    private void loadTopTitleImage(int index)
    {
        try
        {
            // On failure topTitleImage keeps whatever image it held before.
            topTitleImage = Image.createImage("/" + LANG_RES[langIndex] + "img_top_title_str_" + index + ".png");
        }
        catch(Exception exception) { }
    }

    private void loadGoalScoreImage()
    {
        goalScoreStrImages = allocateImages(goalScoreStrImages,1);
        try
        {
            goalScoreStrImages[0] = Image.createImage("/" + LANG_RES[langIndex] + "img_goal_score_str_0.png");
        }
        catch(Exception exception) { }
    }

    private void loadReturnImages()
    {
        returnStrImages = allocateImages(returnStrImages,1);
        loadImageSequence(returnStrImages, LANG_RES[langIndex] + "img_return_str_");
    }

    private void loadMoreGamesImages()
    {
        loadGradeImages();
        // The menu background is not loaded when prevState is 17.
        if(prevState != 17)
        {
            loadBackdropImages(0);
        }
        loadReturnImages();
        loadPlayImages();
        loadWinsImages();
        try
        {
            gmgArrowLeft = Image.createImage("/gmg/arrow_l.png");
            gmgArrowRight = Image.createImage("/gmg/arrow_r.png");
            gmgTitleImage = Image.createImage("/" + LANG_RES[langIndex] + "img_top_title_str_10.png");
            // Slot i loads gmgimg(i + 1), so gmgImages needs at least imgCountInt entries. If an
            // arrow or title image fails first, the outer catch skips this whole loop.
            for(int i = 0; i < imgCountInt; i++)
            {
                // Each image has its own try, so one missing image does not stop the rest.
                try
                {
                    gmgImages[i] = Image.createImage("/gmg/gmgimg" + (i + 1) + "." + gmgImgFormat);
                }
                catch(Exception exception1) { }
            }

        }
        catch(Exception exception) { }
    }

    private void loadPlayImages()
    {
        playImages = allocateImages(playImages,1);
        loadImageSequence(playImages, LANG_RES[langIndex] + "img_play_str_");
    }

    private void loadWinsImages()
    {
        winsStrImages = allocateImages(winsStrImages,1);
        loadImageSequence(winsStrImages, LANG_RES[langIndex] + "img_wins_str_");
    }

    private void loadYesNoImages()
    {
        yesNoImages = allocateImages(yesNoImages,2);
        loadImageSequence(yesNoImages, LANG_RES[langIndex] + "img_yes_no_str_");
    }

    private void loadItemTextImages()
    {
        int p = 0;
        int p0 = 0;
        itemNameImages = allocateImages(itemNameImages,10);
        itemFuncImages = allocateImages(itemFuncImages,10);
        try
        {
            // Ten images load in groups of 4, 4 and 2 from sets 0, 1 and 2. The running counters
            // put set 1 image j in slot 4 + j and set 2 image k in slot 8 + k.
            for(int i = 0; i < 4; i++)
            {
                itemNameImages[p0++] = Image.createImage("/" + LANG_RES[langIndex] + "itemn/item_name_0_" + i + ".png");
                itemFuncImages[p++] = Image.createImage("/" + LANG_RES[langIndex] + "itemf/item_fuc_0_" + i + ".png");
            }

            for(int j = 0; j < 4; j++)
            {
                itemNameImages[p0++] = Image.createImage("/" + LANG_RES[langIndex] + "itemn/item_name_1_" + j + ".png");
                itemFuncImages[p++] = Image.createImage("/" + LANG_RES[langIndex] + "itemf/item_fuc_1_" + j + ".png");
            }

            for(int k = 0; k < 2; k++)
            {
                itemNameImages[p0++] = Image.createImage("/" + LANG_RES[langIndex] + "itemn/item_name_2_" + k + ".png");
                itemFuncImages[p++] = Image.createImage("/" + LANG_RES[langIndex] + "itemf/item_fuc_2_" + k + ".png");
            }

        }
        catch(IOException ioexception)
        {
            // Loading stops at the first missing file; slots filled before it keep their images.
            return;
        }
    }

    private void reloadSkillAnimation()
    {
        // The stored action is applied only while phase is 6.
        if(phase == 6)
        {
            loadSkillAnimation(trickId);
        }
    }

    /**
     * Nulls each slot but keeps the array itself, so it can be refilled in place. A null array is
     * ignored.
     */
    private static void clearImages(Image images[])
    {
        if(images != null)
        {
            for(int i = 0; i < images.length; i++)
            {
                if(images[i] != null)
                {
                    images[i] = null;
                }
            }

        }
    }

    private void releaseSpriteImages()
    {
        clearImages(skillJumpFrames);
        clearImages(jumpEffect);
        clearImages(effectFrames);
        clearImages(skill0Frames);
        clearImages(skill1Frames);
        clearImages(skill2Frames);
        clearImages(skill3Frames);
        clearImages(skill4Frames);
        clearImages(skill5Frames);
        clearImages(skill6Frames);
        clearImages(skill7Frames);
        clearImages(skill8Frames);
        clearImages(skill9Frames);
        clearImages(skill10Frames);
        clearImages(skill11Frames);
        clearImages(skill12Frames);
        clearImages(skill13Frames);
        clearImages(skill14Frames);
        clearImages(skill15Frames);
        clearImages(skill16Frames);
        clearImages(skill17Frames);
        clearImages(skill18Frames);
        clearImages(skill19Frames);
        clearImages(skill20DatFrames);
        clearImages(skill20Frames);
        clearImages(skill21Frames);
        clearImages(skill22Frames);
        clearImages(skill23DatFrames);
        clearImages(skill23Frames);
        clearImages(skill24Frames);
        clearImages(skill25Frames);
        clearImages(skill26Frames);
        clearImages(skill27Frames);
        clearImages(skill28Frames);
    }

    private void releaseGameImages()
    {
        clearImages(bgImages);
        clearImages(bgLayers);
        clearImages(charLfFrames);
        clearImages(charLbFrames);
        clearImages(turnFrames);
        clearImages(turnLfFrames);
        clearImages(turnLbFrames);
        clearImages(readyFrames);
        clearImages(fall0LfFrames);
        clearImages(fall0LbFrames);
        clearImages(fall0Frames);
        clearImages(fall1LfFrames);
        clearImages(fall1LbFrames);
        clearImages(fall1Frames);
        clearImages(gameUiImages);
        clearImages(gaugeImages);
        clearImages(numberImages);
        clearImages(bwnDigitImages);
        releaseItemIconImages();
        clearImages(timeoutImages);
        clearImages(judgeImages);
        clearImages(gameOverImages);
        clearImages(keyBgImages);
        clearImages(uiScoreImages);
        clearImages(uiPracticeImages);
        clearImages(snDigitImages);
        clearImages(jnDigitImages);
        clearImages(signImages);
        clearImages(jumpStrImages);
        clearImages(jumpStrImages);
        releaseSpriteImages();
        clearImages(nextImages);
        clearImages(timeoutImages);
    }

    private void releaseResultImages()
    {
        // careerGrade 0 releases result1Images; any other mode releases result0Images.
        if(careerGrade == 0)
        {
            clearImages(result1Images);
        }
        else
        {
            clearImages(result0Images);
        }
        clearImages(backdropImages);
        clearImages(nextImages);
    }

    private void releaseItemIconImages()
    {
        clearImages(helmetItemImages);
        clearImages(boardItemImages);
        clearImages(padSetItemImages);
    }

    private void releaseBackdropImages()
    {
        clearImages(menuBorderImages);
        clearImages(menuBottomImages);
        clearImages(menuTileImages);
    }

    private void releaseItemImages()
    {
        clearImages(itemNameImages);
        clearImages(itemFuncImages);
    }

    private void vibrate(int duration)
    {
        if(vibrationOn)
        {
            try
            {
                // The duration is in milliseconds. Vibration happens only while vibrationOn is true,
                // and device errors are ignored.
                Display.getDisplay(xs).vibrate(duration);
            }
            catch(Exception exception) { }
        }
    }

    private void playMidi(String path, int loopCount)
    {
        // Stops the previous track, and closes its player before a new one replaces the field.
        SoundStop();
        if(hasMusic)
        {
            InputStream inputStream = null;
            try
            {
                inputStream = getClass().getResourceAsStream(path);
                if(player != null)
                {
                    player.close();
                }
                player = Manager.createPlayer(inputStream, "audio/midi");
                // The loop count is passed straight to the player. In MMAPI, -1 loops forever and
                // 0 is rejected; that exception is swallowed, so nothing plays.
                player.setLoopCount(loopCount);
                player.start();
                inputStream.close();
            }
            catch(Exception exception) { }
        }
    }

    public void SoundStop()
    {
        if(player == null)
        {
            return;
        }
        try
        {
            // Only a started player is stopped; the instance stays in the field.
            if(player != null && player.getState() == Player.STARTED)
            {
                player.stop();
            }
        }
        catch(Exception exception) { }
    }

    private int randomInt(int bound)
    {
        // nextInt() % bound lies strictly between -bound and bound, so after negation the result
        // is 0..bound-1. bound must be positive; zero throws ArithmeticException.
        int value = random.nextInt() % bound;
        if(value < 0)
        {
            value = -value;
        }
        return value;
    }

    // The .dat pack holds, per image, a 4-byte big-endian length followed by the image bytes.
    private void loadImageSet(String name, Image images[])
    {
        int i = 0;
        byte pack[] = ReadFile(name + ".dat");
        int pos = 0;
        for(int k = images.length; i < k; i++)
        {
            // Each entry's length is read before the image is decoded, and pos still moves past it
            // when decoding fails, so one bad image does not shift the later ones. With lengths
            // 100 then 50, the first image spans bytes 4..103, the next length sits at 104, and
            // that image starts at 108.
            int length = Byte2Int(pack, pos);
            pos += 4;
            try
            {
                images[i] = Image.createImage(pack, pos, length);
                System.gc();
            }
            catch(Exception exception) { }
            pos += length;
        }

        System.gc();
    }

    private Image loadImageAt(String name, int index)
    {
        byte pack[] = ReadFile(name + ".dat");
        int length = 0;
        int pos = 0;
        int entry = 0;
        // Walks the length headers, skipping the bodies of entries before index. When the loop
        // ends, pos points just past that entry's header and length holds its length. For index 1
        // with a first length of 100, pos ends at 108.
        do
        {
            if(entry >= index + 1)
            {
                break;
            }
            int entryLength = Byte2Int(pack, pos);
            pos += 4;
            if(entry != index)
            {
                pos += entryLength;
            }
            else
            {
                length = entryLength;
            }
            entry++;
        }
        while(true);
        Image image = null;
        try
        {
            image = Image.createImage(pack, pos, length);
            System.gc();
        }
        catch(Exception exception) { }
        System.gc();
        return image;
    }

    /**
     * Inverse of Byte2Int: most significant byte first, the same layout the .dat packs use.
     */
    public byte[] Int2Byte(int value)
    {
        byte bytes[] = new byte[4];
        bytes[0] = (byte)(value >> 24);
        bytes[1] = (byte)(value >> 16 & 0xff);
        bytes[2] = (byte)(value >> 8 & 0xff);
        bytes[3] = (byte)(value & 0xff);
        return bytes;
    }

    public int Byte2Int(byte bytes[], int offset)
    {
        int value = 0;
        for(int k = 0; k < 4; k++)
        {
            // The 0xff mask stops negative bytes from sign-extending, so the four bytes read as
            // big-endian: 00 00 01 02 gives 258.
            value += (bytes[k + offset] & 0xff) << 24 - k * 8;
        }

        return value;
    }

    public byte[] ReadFile(String path)
    {
        byte fileBytes[] = null;
        InputStream inputStream;
        try
        {
            inputStream = getClass().getResourceAsStream(path);
            // The whole resource is sized from available() and taken in one read, so the stream
            // must report its full length.
            fileBytes = new byte[inputStream.available()];
            inputStream.read(fileBytes, 0, fileBytes.length);
            if(inputStream != null)
            {
                inputStream.close();
            }

        }
        catch(IOException ioexception)
        {
            return fileBytes;
        }
        return fileBytes;
    }

    private void startTimer(int i, int period)
    {
        // Cancels any running timer so only one CTimer fires at a time.
        if(tickTimer != null)
        {
            stopTimer();
        }
        tickTimer = new Timer();
        clock = new CTimer(this);
        // The first tick fires at once, then every period milliseconds.
        tickTimer.schedule(clock, 0L, period);
    }

    private void stopTimer()
    {
        if(tickTimer != null)
        {
            tickTimer.cancel();
            // Nulling both fields lets startTimer and later calls see that no timer is running.
            tickTimer = null;
            clock = null;
        }
    }

    public void count()
    {
        elapsed++;
    }

    private void advanceLevel()
    {
        // In mode 0 the level is not advanced, only copied into levelIndex.
        if(careerGrade != 0)
        {
            currentLevel++;
        }
        levelIndex = currentLevel;
        // When the level counter reaches 4 it wraps to 0, and the first stage not yet done is
        // marked. Marking index 3 means all four are done: the flags are reset and the win
        // counters advance.
        if(currentLevel == 4)
        {
            currentLevel = 0;
            levelIndex = currentLevel;
            int i = 0;
            do
            {
                if(i >= 4)
                {
                    break;
                }
                if(!clearedStages[i])
                {
                    clearedStages[i] = true;
                    stageCleared = true;
                    if(i == 3)
                    {
                        resetClearedStages();
                        championshipWon = true;
                        winCount++;
                        winStreak++;
                        // Picks a value from 0..7.
                        bracketSlot = (byte)randomInt(8);
                    }
                    break;
                }
                i++;
            }
            while(true);
            // Set on every wrap, whether or not a stage was marked.
            stageClearPage = 100;
        }
    }

    private void loadSkillIcons()
    {
        skillIconImages = allocateImages(skillIconImages,3);
        loadImageSet("/pb/skillicon/skillicon", skillIconImages);
    }

    private void loadNextImage()
    {
        if(nextImages == null)
        {
            nextImages = allocateImages(nextImages,1);
        }
        try
        {
            // Loaded once and then reused until nextImages is cleared.
            if(nextImages[0] == null)
            {
                nextImages[0] = Image.createImage("/" + LANG_RES[langIndex] + "Next.png");
            }
        }
        catch(Exception exception) { }
    }

    private void loadTutorialImage(int page)
    {
        // Cleared first, so a failed load leaves null rather than the previous tutorial page.
        tutorialTextImage = null;
        try
        {
            tutorialTextImage = Image.createImage("/" + LANG_RES[langIndex] + "tutostr/t" + page + ".png");
        }
        catch(Exception exception) { }
    }

    // '#' forces a line break; lines also wrap once their width exceeds k.
    private void drawWrappedText(String s, int i, int j, int k, int l)
    {
        if(langIndex == 999)
        {
            int i1 = s.length();
            int j1 = i1;
            int k1 = j;
            int l1 = 0;
            int j2;
            for(j2 = i1 - 1; j2 >= 0; j2--)
            {
                char c1 = s.charAt(j2);
                l1 += font.charWidth(c1);
                if('#' == c1)
                {
                    if(j1 != j2)
                    {
                        g.drawString(s.substring(j2 + 1, j1), i, k1, l);
                    }
                    l1 = 0;
                    k1 += lineHeight;
                    j1 = j2;
                }
                else if(l1 > k)
                {
                    if(j1 != j2)
                    {
                        g.drawString(s.substring(j2 + 1, j1), i, k1, l);
                    }
                    l1 = 0;
                    k1 += lineHeight;
                    j1 = j2 + 1;
                }
            }

            // Draws the text left over after the last break or wrap.
            if(j2 == -1)
            {
                g.drawString(s.substring(0, j1), i, k1, l);
            }
        }
        else
        {
            int k2 = 0;
            int l2 = s.length();
            int i3 = j;
            int j3 = 0;
            int k3 = 0;
            for(k3 = 0; k3 < l2; k3++)
            {
                char c = s.charAt(k3);
                j3 += font.charWidth(c);
                if('#' == c)
                {
                    if(k2 != k3)
                    {
                        g.drawString(s.substring(k2, k3), i, i3, l);
                    }
                    j3 = 0;
                    i3 += lineHeight;
                    k2 = k3 + 1;
                }
                else if(j3 > k)
                {
                    // When the width is exceeded, the line stops short, and the next one restarts
                    // at k3 - 1, carrying the last characters over.
                    if(k2 != k3)
                    {
                        g.drawString(s.substring(k2, k3 - 1), i, i3, l);
                    }
                    j3 = 0;
                    i3 += lineHeight;
                    k2 = k3 - 1;
                }
            }
            // The loop always ends with k3 == l2, so the text after the last break or wrap is
            // always drawn.
            if(k3 == l2)
            {
                g.drawString(s.substring(k2, l2), i, i3, l);
            }
        }
    }

    // Measures the wrapped height first, then draws the text vertically centred around y = 225.
    private void drawCenteredText(String s, int i, int j, int k, int l)
    {
        if(langIndex == 999)
        {
            int i1 = s.length();
            int k1 = 225;
            int l1 = 0;
            int i2;
            for(i2 = i1 - 1; i2 >= 0; i2--)
            {
                char c1 = s.charAt(i2);
                l1 += font.charWidth(c1);
                if('#' == c1)
                {
                    l1 = 0;
                    k1 += lineHeight;
                }
                else if(l1 > 200)
                {
                    l1 = 0;
                    k1 += lineHeight;
                }
            }

            if(i2 == -1)
            {
                k1 += lineHeight;
            }
            // Anchor 17 is Graphics.HCENTER | TOP, so x = 129 is the centre of a 200-pixel-wide
            // block.
            drawWrappedText(s, 129, 225 - (k1 - 225) / 2 - 3, 200, 17);
        }
        else
        {
            int k2 = s.length();
            int l2 = 225;
            int i3 = 0;
            int j3 = 0;
            for(j3 = 0; j3 < k2; j3++)
            {
                char c = s.charAt(j3);
                i3 += font.charWidth(c);
                if('#' == c)
                {
                    i3 = 0;
                    l2 += lineHeight;
                }
                else if(i3 > 200)
                {
                    i3 = 0;
                    l2 += lineHeight;
                }
            }
            // Adds the last line's height. With lineHeight 20 and one wrap, l2 = 265, so drawing
            // starts at 225 - 40 / 2 - 3 = 202.
            if(j3 == k2)
            {
                l2 += lineHeight;
            }
            drawWrappedText(s, 129, 225 - (l2 - 225) / 2 - 3, 200, 17);
        }
    }

    private void initItemPrices()
    {
        item_price = new String[11][10];
        String as[] = {
            "150", "300", "500", "1000", "100", "250", "450", "1000", "200", "100"
        };
        String as1[] = {
            "Coins ", " Pi\350ces ", "Monedas "
        };
        for(byte byte1 = 0; byte1 < 10; byte1++)
        {
            // Only the row for the current langIndex is filled. The label table has three entries,
            // so langIndex must be 0..2. The label already ends in a space, so item 0 in language
            // 0 reads "Coins  150".
            item_price[langIndex][byte1] = as1[langIndex] + " " + as[byte1];
        }

    }
}
