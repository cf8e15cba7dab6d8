import java.util.Random;
import java.util.Timer;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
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
	public byte time_out_film_flag = 0;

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
	public final String ADA;
	/**
	 * Static, so one value is shared by every instance and is not reset when a new canvas is
	 * built.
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
	public static int gmgIndex = 0;

	/**
	 * The only two values here are 0 and 1, and they must stay distinct.
	 */
	public static final int CASEYES = 0;
	public static final int CASENO = 1;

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
	 * Class loading sets these starting values once; as statics they keep later changes across
	 * canvas instances.
	 */
	public static int gmgSelect = 300;
	public static int gmgimg1 = 0;
	public static int imgCountInt = 0; // 图像计数

	// 背景和图像资源
	private Image background;
	private Image logoImage2;
	private Image logoImage3;
	private Image backgroundImage3;
	private Image[] images;

	// 字体定义
	private Font smallFont;
	private Font largeFont;
	private Font boldFont;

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
	private boolean paused;
	private byte[] buffer;
	private short[][] shortTable;
	private byte[] byteBuffer;
	private byte[][] digitSequences;
	private short[][][] animFrames;
	private short[][] coords;
	private short[][][] altPoints;
	private short[][][] animFrames2;
	private byte[][] byteTable2;
	private byte[] animCounts;
	private byte[][] animFrameIndices;
	private byte[][] byteTable;
	private byte[] animData;
	private byte[] animIds;
	private short[] angles;
	private byte[][] carData;
	private String[] labels;
	private String[] helpTexts;
	private String[] hintTexts;
	private String[] nameTexts;
	/**
	 * LANG_RES and ADA are final with no initializer, so every constructor must assign each
	 * exactly once or the class will not compile. Final fixes only the reference; the elements of
	 * LANG_RES can still be written.
	 */
	public final String[] LANG_RES;
	private byte[] actions;
	private byte divisor;
	private int[] currentValues;
	private int[] originPos;
	private byte[] baseCosts;
	private int[][] courseTable;
	private byte[] valueBytes;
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
	private boolean[] visibleFlags;
	private boolean[] enabledFlags;
	private boolean[] checkFlags;
	private byte[][] blobs;
	private byte[] blobSizes;
	private int[][] actionQueue;
	private int[][] effects;
	private int[] chosenIds;
	private int[] effectTimers;
	private boolean busy;
	private int camX;
	private byte langIndex;
	private int screenHeight;
	private int screenWidth;
	private int frameTick;
	private int pendingState;
	private int cursor;
	private int coinCount;
	private int bgMode;
	private int animTick2;
	private boolean canPrev;
	private boolean canNext;
	private int colCount;
	private int bestTime;
	private byte intent;
	private byte savedByte;
	private byte aniStep;
	private byte checkFrame;
	private byte eventId;
	private byte targetIndex;
	private byte aniIndex;
	private byte confirmIndex;
	private int selectedItem;
	private boolean confirmDialog;
	private int cursorX;
	private int cameraX;
	private int cameraX2;
	private int bonusLevel;
	private int carY;
	private int animFrame;
	private int ballX;
	private int ballY;
	private int animTick;
	private int action;
	private int phase;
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
	private boolean animDone;
	private byte cursorIndex;
	private boolean hasShield;
	private int counter2;
	private byte speed;
	private boolean grounded;
	private int winCount;
	private int bonusTimer;
	private int ballX2;
	private int ballY2;
	private int ballSpeedX;
	private int ballSpeedY;
	private boolean cameraFollow;
	private int configE;
	private int cursorX3;
	private int eventTimer;
	private int bonusCount;
	private int eventCounter;
	private int counter;
	private int itemCount;
	private byte attackPhase;
	private byte gameMode2;
	private boolean dialogOpen;
	private boolean demoMode;
	private byte phase2;
	private byte buttonFocus;
	private byte baseIndex;
	private byte actionId;
	private byte costC;
	private byte costD;
	private int combo;
	private boolean done;
	private int frameTime;
	private int frameSlack;
	private int optionOffset;
	private byte bonus;
	private boolean keyLocked;
	private boolean bgmPlaying;
	private int cursorSlot;
	private boolean hasCompleteSlot;
	private boolean blocked;
	private boolean fireHeld;
	private boolean soundOn;
	private byte savedByte0;
	private boolean brakeHeld;
	private boolean hasMusic;
	private int nitroTimer;
	private boolean fade;
	private boolean crashed;
	private byte terminate;
	/**
	 * Byte fields such as currentLevel, maxIndex and the byte counters hold -128 to 127 and wrap
	 * silently, so 127 + 1 becomes -128.
	 */
	private byte currentLevel;
	private int ammoCount;
	private byte maxIndex;
	private byte cursor2;
	private boolean hasSave;
	private byte endFrame;
	private boolean armed;
	private boolean goalScored;
	private int explosionX;
	private int explosionY;
	private int explosionFrame;
	private int columnCount;
	private int rowCount;
	private int phaseFlag;
	private int pendingDelay;
	private boolean isOver;
	private int combo2;
	private byte flagIndex;
	private byte flagValue;
	private byte helpPage;
	private byte randomPick;
	private byte actionCount;
	private byte chosenCount;
	private byte counterB;
	private byte debrisCount;
	private byte counterC;
	private byte freeQueue;
	private int elapsed;
	private int iconOffset;

	private Image arrowImage;
	private Image[] boardImages;
	private Image[] backgroundImages;
	private Image[] driverFrames;
	private Image[] crowdFrames;
	private Image[] introImages;
	private Image[] logoImages;
	private Image[] buttonImagesA;
	private Image[] buttonImagesB;
	private Image[] backdropImages;
	private Image bannerImage;
	private Image[] ballSprites;
	private Image[] bannerImagesA;
	private Image[] bannerImagesB;
	private Image[] bannerImagesC;
	private Image[] bgImages;
	private Image[] cardImages;
	private Image[] sparkFrames;
	private Image[] smokeFrames;
	private Image[] dustFrames;
	private Image[] buttonFrames;
	private Image[] flashFrames;
	private Image[] bgFrames;
	private Image[] splashFrames;
	private Image[] trailFrames;
	private Image[] glintFrames;
	private Image[] skidFrames;
	private Image[] doorFrames;
	private Image[] shadowFrames;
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
	private Image[] uiImages;
	private Image[] buttonImages;
	private Image[] bnImages;
	private Image[] numberImages;
	private Image[] announcerFrames;
	private Image[] audienceFrames;
	private Image[] buttonImages2;
	private Image[] itemSlotImages;
	private Image[] itemIconImages;
	private Image[] itemBigImages;
	private Image[] challengeImages;
	private Image[] ballFrames;
	private Image[] gradeImages;
	private Image[] highscoreImages;
	private Image[] titleImages;
	private Image[] ctImages;
	private Image[] bgLayers;
	private Image[] bannerImages;
	private Image[] burstFrames;
	private Image[] ringFrames;
	private Image[] countdownImages;
	private Image[] flagFrames;
	private Image[] scoreImages;
	private Image[] arrowImages;
	private Image[] starFrames;
	private Image[] hudImages;
	private Image[] crowdImages;
	private Image[] iconImages;
	private Image[] cardImages2;
	private Image[] badgeImages;
	private Image[] barImages;
	private Image[] carFrames2;
	private Image[] introImages2;
	private Image[] busFrames;
	private Image[] bikeFrames;
	private Image[] cursorImages;
	private Image[] matchImages;
	private Image iconA;
	private Image goalScoreImg;
	private Image iconC;
	private Image coinIcon;
	private Image fuelIcon;
	private Image gradeImage;
	private Image nitroIcon;
	private Image coinImage;
	private Image bannerImage2;
	private Image cursorImage;
	private Image buttonImage;
	private Image frameImage;
	private Image backgroundImage;
	private Image cardImage;
	private Image badgeImage;
	private Image[] badgeFrames;
	private Image boardImage;
	private Image headerImage;
	private Image arrowImage2;
	private Image logoImage;
	private Image[] hintFrames;
	private int lineHeight;
	private Image[] bottomBars;
	/**
	 * Static and public, so one language choice and one pointer position are shared by all
	 * instances and visible to any class.
	 */
	public static int langSelect = 0;
	public static int MOUSE_X = 0;
	public static int MOUSE_Y = 0;
	private boolean busy2;
	private int fadeTimer;
	private boolean fadeIn;
	private boolean overlayFlip;
	private Image[] overlayImages;
	private int fadeAlpha;
	private int fadePhase;
	private int transitionTimer;
	private int frameCounter;
	private int cellCount;
	private int canvasWidth;
	private int baseHeight;
	private int flashAlpha;
	private byte animMode;
	private byte[] animData2;
	private byte[] frameTimesA;
	private byte[] flipLevels;
	private byte[] frameTimesC;
	/**
	 * Final with no initializer, so every constructor must assign this table exactly once; its
	 * entries stay writable.
	 */
	private final byte nameIndexTable[]; // 名称索引表
	private Image[] menuBgFrames;
	private Image[] prizeImages;
	private Image[] numberFramesB;
	private Image[] hintImages;
	private Image backgroundImage2;
	private Image[] alertImages;
	private Image[] jumpStrImages;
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
	private Image[] itemNameImages;
	private Image[] frontFrames;
	private Image backImage;
	private Timer tickTimer;
	private CTimer clock;
	private int clockTicks;
	private Image[] countdownFrames;
	private Image[] decorImages;
	private Image[] footerImages;
	private Image pointImage;
	private Image bannerImage3;
	private Image backImage2;
	private Image portraitImage;
	private Image playerImage;
	private Image rivalImage;
	private Image[] helpArrows;
	public int tuto2;
	public int blink_flag;
	public int tuto_delay;
	public boolean tutopush_flag;
	public boolean hidenoty;
	public Image img_highscore;
	public int fdy;
	public Image swapimg;
	public String[][] item_price;
}
