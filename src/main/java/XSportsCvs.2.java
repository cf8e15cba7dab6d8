import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class XSportsCvs extends Canvas implements Runnable {
    private Font font;
    public Thread runner;
    public XSports xs;

    private int mode;

    private int menuIndex = 0;

    public Graphics g;

    private XSportsRms recordStore;
    private Random random;
    public short keyCode;
    public boolean imgloadspeed;

    public final String ADA = "res/.dat";


    public static String gmgEnabled;                 //MG
    public static String imgCount;                   //MG
    public static String urlEnabled;
    public static String gmgImgFormat;               //MG
    public static String[] gmg_srtEN;                  //MG
    public static String[] gmg_srtFR;                  //MG
    public static String[] gmg_srtES;                   //MG
    public static String[] url;                        //MG url
    public static int imgCountInt=0;                 //MG
    private Image background;
    private Image[] images;                                 //MG img


    /**
     * 64 is FACE_PROPORTIONAL, 1 is STYLE_BOLD and 16 is SIZE_LARGE, so this font is large even
     * though the field is named small.
     */
    private Font smallFont = Font.getFont(64, 1, 16);

    /**
     * 8 is SIZE_SMALL, so this bold font is the small one.
     */
    private Font largeFont = Font.getFont(64, 1, 8);

    /**
     * 0 is STYLE_PLAIN, so this font is plain, not bold.
     */
    private Font boldFont = Font.getFont(64, 0, 8);

       private byte [] buffer = {2,2,2,2,4,4,4,4,4,3,3,4,4,4,8,8,6,8,8,6,10,10,10,12,12,12,14,14};
       private short [][] shortTable = new short[][] {{10,20,40,50},{60,70,80,90},{100,100,100,100},{100,100,100,100}};

       private byte [] byteBuffer = {0,1,1,0,0,0,1,1,1,1,0,1,0,0,0,0,1,1,1,0,0,1,1,0,0,1,1,0} ;

     private byte [][] digitSequences = {{8,8},{2,2},{2,5},{8,5},{3,1,7,9},{7,8,9,6},{1,3,9,7},{6,5,2,2},{3,3,2,5},{1,2,5},{9,8,5},{3,2,1,4},{4,5,8,8},{7,7,8,5},{3,1,4,7,9},{4,7,8,9,6},{4,1,2,5},{1,3,6,9,7},{6,3,2,1,4},{6,9,8,5},{1,1,4,5,6,3},{9,9,6,5,2,1},{7,7,4,5,6,9},{4,4,5,2,3,6},{5,5,8,7,4,1},{6,8,5,2,3,1},{6,6,9,8,7,4},{3,3,6,9,8,7}};

    private short [][] coords = {{541,279,},{539,256},{537,204},
    {540,184},{535,151},{539,144},{537,122},{540,123},{535,131},
    {536,147},{101,279},{108,256},{101,204},{107,184},{107,151},
    {108,144},{101,122},{107,123},{107,131},{106,147}};

        private byte [] animCounts = {2,2,2,2,2,2,2,2,2,2,
            2,2,2,2,2,2,2,2,2,2, 2,2,1,4,2,2,1,2,1};

    private byte [][] byteTable = {{0,1},{0,0,0,0,0,1}};
    private byte [] animData = {0,1,2,3,3,3,5,6,6,0,1,2,3,3,3,5,6,6,0,1,2,3,3,3,
    5,6,6,0,1,2,3,3,3,5,6,6};
    private byte [] animIds = {6,6,6};

    /**
     * Consecutive entries differ by 32, from -28 to 232.
     */
    private short [] angles = {-28,8,40,72,104,136,168,200,232};

    private byte [][] sizePairs = {{54,76},{48,64},{57,62},{30,66}};


private byte [] animData2 = {10,19,0,12,5,15,3,13,4,14,9,16,
1,7,11,18,2,8,6,17,20,27,23,24,26,25,21,22};


        private byte [] frameTimesA = {3,6,2,4,4,8,2,4,4,8,3,6,2,4,4,8
        ,2,4,4,8
        ,10,14
        ,12,12
        ,14,12,10,10
        };

   private byte [] flipLevels = {2,6,2,3,3,6,2,3,3,6,2,5,2,3,3,6,2,3,3,6
        ,8,10
        ,9,9
        ,10,9,8,8
        };

    private byte [] frameTimesC = {4,5,3,4,4,6,3,4,4,6,4,5,3,4,4,6
    ,3,4,4,6
    ,7,9
    ,8,8
    ,9,8,7,7
    };

    /**
     * A permutation of 0 to 27: the first 20 entries are 0 to 19 and the last 8 are 20 to 27.
     * animData2 is also a permutation of 0 to 27.
     */
    private final byte [] animOrder = {2,12,16,6,8,4,18,13,17,10,0,14,3,7,9,5,11,19,15,1,
    20,26,27,22,23,25,24,21};

        // Trick names in English, French and Spanish
        private String[] labels = {"scissors kick","double cutter","mountain loop","oriental shake",
        "hand glider","carnival circus","circle jump",
        "twin galaxy","750 loop","milky way",
        "put the legs","fly high","5 pinup board","kiss me",
        "air windmill","jesus christ","head spin","formula one",
        "space twist","marco polo","max force",
        "dive to blue","angel wing","b - boying","footwalk on the sky",
        "tornado","triple trigger","iron road"
        };

        private String[] helpTexts = {"coup de ciseaux","double cutter","mountain loop","secousse oriental","main planante",
        "carnaval cirque","saut circulaire","galaxie jumelle","loop 750","voie lact\u00e9e",
        "mets les jambes","haute vol\u00e9e","planche 5 pinup","bisou","moulin a\u00e9rien",
        "j\u00e9sus christ","tour de t\u00eate","formule un","twist spatial","marco polo","force max",
        "plong\u00e9e le bleu","aile d'ange","beau gosse","dans le ciel","tornade","triple g\u00e2chette",
        "route de fer"
        };

        private String [] hintTexts = {"tijera","cutter doble","loop de monta\u00f1a","meneo oriental","ala-delta",
        "circo de carnaval","salto circular","galaxia gemela","loop 750","v\u00eda l\u00e1ctea",
        "con las piernas","highfly","tabla de 5 puntos","b\u00e9same","molino de viento","jesucristo",
        "headspin","f\u00f3rmula 1","twist espacial","marco polo","fuerza m\u00e1xima",
        "inmersi\u00f3n al fondo","ala de \u00e1ngel","breakdance","camino celestial","tornado",
        "gatillo triple","piso de hierro"
        };

    private String[] nameTexts = null;

        public final String LANG_RES[] = {"english/", "france/", "spanish/"};

       private byte [] courseIds;

       private int [] currentValues = {-28,8,40,72,104,136,168,200,232};

       private int [] originPos;

        private byte [] baseCosts = {3,2,1,1};

        private int [][] courseTable;
        private byte [] trickStates;

        private byte [][] sequences = {{2,6},{9},{1},{2},{10,5},{3},{6,6,6,6,15,8,11,
        19,18,9,9,9,18,18,27,20,21,23,21,21,9,9,21,17,9,12,21,21,6},{50},{5}};

        private int[] slotIds;
        private byte[] flags8;

        private int[] bestScores = new int[]{-1,-1,-1};

        private boolean[] doneFlags;
        private int[] candidates;

        private boolean[] activeFlags = new boolean[]{true,false,false};

        private boolean[] doneFlags2 = new boolean[]{true,false,false,false};

        private boolean [] crashFlags = new boolean[]{true, false, false, false, false, false };

        private boolean [] boostFlags = new boolean[]{true, false, false, false, false, false, false, false, false };

        private boolean [] visibleFlags = new boolean[]{true, false, false};

        private boolean [] enabledFlags = new boolean[]{true, false, false, false, false};

        private boolean [] checkFlags = new boolean[]{true, false, false, false};

        private byte[][] blobs;
        private byte[] blobSizes;
        private int[][] actionQueue;
        private int[][] effects;
        private int[] chosenIds;
        private int[] effectTimers;

        private int screenHeight;
        private int screenWidth;
        private int pendingState = -1;
        /**
         * Stays -99 until the constructor calls setState2.
         */
        private byte state = -99;
        private byte gameMode;
        private byte colorMode;
        private byte difficulty;

        private int animIndex = -1;
        private byte speed = 5;
        private int winCount;
        private byte phase;
        private int combo;
        private int frameTime;
        private int frameSlack;
        private boolean hasMusic;

        private byte endFrame = 19;
        private int combo2;

        private byte randomPick;
        private int lineHeight;
        private Image[] bottomBars;
        public static int langSelect=0;
        private boolean busy2;
        public boolean hidenoty = false;
    private int fadeTimer;
    private int transitionTimer = -1;
    private int frameCounter = 0;

    private int canvasWidth;
    private int baseHeight;
    private int flashAlpha;
    public int tuto2;
    public int blink_flag;
    public int tuto_delay;
    public boolean tutopush_flag;
    public int fdy;
    private int clockTicks;
    private Image auxImage;
public XSportsCvs(XSports xsports)
    {

        canvasWidth = 811;
        baseHeight = 707;
        // (811 - 707) / 2 gives 52.
        flashAlpha = (canvasWidth - baseHeight) / 2;
        tuto2 = 0;
        blink_flag = 0;
        tuto_delay = 0;
        tutopush_flag = true;
        fdy = 0;
        clockTicks = 100;
        xs = xsports;
        gmgEnabled = xs.getAppProperty("AddGmg");
        imgCount = xs.getAppProperty("No-of-images");
        // The JAD or manifest must give No-of-images as a decimal integer; a missing value throws
        // NumberFormatException here and a negative one makes the array allocations below throw,
        // so construction fails.
        imgCountInt = (Integer.parseInt(imgCount));
        urlEnabled = xs.getAppProperty("URL-Enabled");
        images = new Image[imgCountInt];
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
        font = Font.getFont(64, 0, 8);
        lineHeight = font.getHeight() - 7;

        initItemPrices();
        originPos = new int[2];
        courseTable = new int[4][2];
        trickStates = new byte[28];
        slotIds = new int[10];
        flags8 = new byte[28];
        candidates = new int[20];
        doneFlags = new boolean[4];
        courseIds = new byte[4];
        blobs = new byte[14][];
        blobSizes = new byte[14];
        actionQueue = new int [50][3];
        chosenIds = new int[50];
        effects = new int[7][3];
        effectTimers = new int[7];

        loadSettings();
        initTileGrid();
        randomPick = (byte)randomInt(8);
        // The thread is started only after this, so run() finds the tables allocated and the
        // settings loaded.
        setState2((byte)-3);

        //Now start the thread
        runner.start();
          try
        {
            bottomBars = new Image [2];
            for(int i=0; i<2; i++)
            {
                bottomBars[i]= Image.createImage("/key"+(i+1)+".png");
            }
           // Centres the first key image in the fixed 400-pixel height. If either image fails to
           // load, the exception is swallowed and langSelect keeps its old value.
           langSelect = ((400 - bottomBars[0].getHeight()) / 2);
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
                if(difficulty == 1 && state != 18)
                {
                        hidenoty = true;
                }

                // This check runs after the first one and overrides it, so hidenoty ends up true
                // only at difficulty 1 in state 5 or in states below 2. For example, state 3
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
      fadeTimer = 2;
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
            if(fadeTimer >= 0)
                if(--fadeTimer == 0)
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
                        if(!busy2)
                            playMidi("/6.mid",Integer.MAX_VALUE);
                        break;

                    case 18:
                        // State 18 restarts this tune only when combo2 is 0 and hasMusic is set.
                        if(combo2 == 0 && hasMusic){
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
        this.g = g;
        if(this.g == null)
        {
            this.g = g;
            g.setColor(0xffffff);
            g.fillRect(0, 0, screenWidth, 299);
            g.setColor(0x0);
            g.fillRect(0, 299, screenWidth, screenHeight - 299);
        }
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
}
