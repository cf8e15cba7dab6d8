import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Game canvas that loads, caches and releases images per language, plays MIDI tracks and runs a
 * repeating tick timer.
 */
public class XSportsCvs extends Canvas implements Runnable
{
    private Font font;
    public XSports xs;
    public Player player;
    private int mainState;
    public Graphics g;
    private Random random;
    public static String gmgImgFormat;
    public static int imgCountInt = 0;
    private Image background;
    private Image backgroundImage3;
    private Image backgroundImage2;
    private Image backgroundImage4;
    private Image gmgImages[];
    private byte byteTable[][];
    private byte animData[];
    private byte byteTable2[][];
    private byte animFrameIndices[][];
    private byte animCounts[];
    private byte animIds[];
    private short angles[];
    public final String LANG_RES[];
    private boolean doneFlags[];
    private byte langIndex;
    private byte cursorDir;
    private int phase;
    private int winCount;
    private int bonusTimer;
    private int itemCount;
    private int itemIndex;
    private int selCount;
    private int normalCount;
    private boolean dialogOpen;
    private int ballX1;
    private int ballY1;
    private int ballX2;
    private int ballY2;
    private int combo;
    private int pickCount;
    private int ballSpeedX;
    private byte stageIndex;
    private byte gameMode;
    private boolean isTouched;
    private boolean cameraFollow;
    private byte attackPhase;
    private byte lapCount;
    private byte trickType;
    private byte actionId;
    private byte baseIndex;
    private byte buttonFocus;
    private int coins;
    private boolean brakeHeld;
    private boolean hasMusic;
    private boolean fade;
    private boolean crashed;
    private byte currentLevel;
    private byte levelIndex;
    private byte randomPick;
    private int elapsed;
    private Image boardImages[];
    private Image buttonImagesA[];
    private Image buttonImagesB[];
    private Image backdropImages[];
    private Image bannerImagesA[];
    private Image bannerImagesB[];
    private Image bannerImagesC[];
    private Image bgImages[];
    private Image cardImages[];
    private Image sparkFrames[];
    private Image smokeFrames[];
    private Image dustFrames[];
    private Image buttonFrames[];
    private Image splashFrames[];
    private Image bgFrames[];
    private Image trailFrames[];
    private Image flashFrames[];
    private Image shadowFrames[];
    private Image starFrames[];
    private Image doorFrames[];
    private Image flagFrames[];
    private Image effectFrames[];
    private Image ballFrames[];
    private Image arrowFrames[];
    private Image fenceFrames[];
    private Image rampFrames[];
    private Image coneFrames[];
    private Image poleFrames[];
    private Image rockFrames[];
    private Image treeFrames[];
    private Image cloudFrames[];
    private Image crowdFrames[];
    private Image signFrames[];
    private Image bushFrames[];
    private Image hillFrames[];
    private Image wallFrames[];
    private Image pipeFrames[];
    private Image boxFrames[];
    private Image barrelFrames[];
    private Image tireFrames[];
    private Image logFrames[];
    private Image bridgeFrames[];
    private Image waterFrames[];
    private Image mudFrames[];
    private Image snowFrames[];
    private Image iceFrames[];
    private Image grassFrames[];
    private Image sandFrames[];
    private Image ropeFrames[];
    private Image netFrames[];
    private Image goalFrames[];
    private Image bannerFrames[];
    private Image lampFrames[];
    private Image postFrames[];
    private Image gateFrames[];
    private Image uiImages[];
    private Image buttonImages[];
    private Image numberImages[];
    private Image announcerFrames[];
    private Image item_image[];
    private Image item_max[];
    private Image item_mid[];
    private Image hitFrames[];
    private Image bgLayers[];
    private Image burstFrames[];
    private Image glitterFrames[];
    private Image countdownImages[];
    private Image confettiFrames[];
    private Image arrowImages[];
    private Image fireworkFrames[];
    private Image carFrames2[];
    private Image busFrames[];
    private Image bikeFrames[];
    private Image cursorImages[];
    private Image matchImages[];
    private int lineHeight;
    private Image pointImage;
    private Image alertImages[];
    private Image jumpStrImages[];
    private Image badgeImages2[];
    private Image playImages[];
    private Image glowFrames[];
    private Image menuImages[];
    private Image itemNameImages[];
    private Image frontFrames[];
    private Timer tickTimer;
    private CTimer clock;
    private int clockTicks;
    private Image skillIcons[];
    private Image footerImages[];
    private Image tutorialImage;
    public String item_price[][];

    private void loadPnImages()
    {
        carFrames2 = allocateImages(carFrames2,10);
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
            carFrames2[0] = Image.createImage(buffer, 0, 242);
            carFrames2[1] = Image.createImage(buffer, 242, 209);
            carFrames2[2] = Image.createImage(buffer, 451, 250);
            carFrames2[3] = Image.createImage(buffer, 701, 262);
            carFrames2[4] = Image.createImage(buffer, 963, 257);
            carFrames2[5] = Image.createImage(buffer, 1220, 243);
            carFrames2[6] = Image.createImage(buffer, 1463, 265);
            carFrames2[7] = Image.createImage(buffer, 1728, 259);
            carFrames2[8] = Image.createImage(buffer, 1987, 244);
            carFrames2[9] = Image.createImage(buffer, 2231, 258);
        }
        catch(Exception exception1) { }
    }

    private void loadTitleImages()
    {
        busFrames = allocateImages(busFrames,8);
        // Language-specific resources are read from the folder prefix LANG_RES[langIndex].
        loadImageSequence(busFrames, (new StringBuffer()).append(LANG_RES[langIndex]).append("img_title_str").toString());
    }

    private void loadCoinImages()
    {
        bikeFrames = allocateImages(bikeFrames,1);
        loadImageSequence(bikeFrames, (new StringBuffer()).append(LANG_RES[langIndex]).append("img_coin_str_").toString());
    }

    private void loadCursorImages()
    {
        cursorImages = allocateImages(cursorImages,1);
        loadImageSequence(cursorImages, "img_cursor_");
    }

    private void loadReplayImage()
    {
        matchImages = allocateImages(matchImages,1);
        try
        {
            matchImages[0] = Image.createImage((new StringBuffer()).append("/").append(LANG_RES[langIndex]).append("img_replay.png").toString());
        }
        catch(Exception exception) { }
    }

    private void loadTopTitleImage(int i)
    {
        try
        {
            // On failure pointImage keeps whatever image it held before.
            pointImage = Image.createImage((new StringBuffer()).append("/").append(LANG_RES[langIndex]).append("img_top_title_str_").append(i).append(".png").toString());
        }
        catch(Exception exception) { }
    }

    private void loadGoalScoreImage()
    {
        alertImages = allocateImages(alertImages,1);
        try
        {
            alertImages[0] = Image.createImage((new StringBuffer()).append("/").append(LANG_RES[langIndex]).append("img_goal_score_str_0.png").toString());
        }
        catch(Exception exception) { }
    }

    private void loadReturnImages()
    {
        badgeImages2 = allocateImages(badgeImages2,1);
        loadImageSequence(badgeImages2, (new StringBuffer()).append(LANG_RES[langIndex]).append("img_return_str_").toString());
    }

    private void loadMenuImages()
    {
        loadGradeImages();
        // The menu background is not loaded when cursorDir is 17.
        if(cursorDir != 17)
        {
            loadMenuBackground(0);
        }
        loadReturnImages();
        loadPlayImages();
        loadWinsImages();
        try
        {
            backgroundImage2 = Image.createImage("/gmg/arrow_l.png");
            backgroundImage3 = Image.createImage("/gmg/arrow_r.png");
            backgroundImage4 = Image.createImage((new StringBuffer()).append("/").append(LANG_RES[langIndex]).append("img_top_title_str_10.png").toString());
            // Slot i loads gmgimg(i + 1), so gmgImages needs at least imgCountInt entries. If an
            // arrow or title image fails first, the outer catch skips this whole loop.
            for(int i = 0; i < imgCountInt; i++)
            {
                // Each image has its own try, so one missing image does not stop the rest.
                try
                {
                    gmgImages[i] = Image.createImage((new StringBuffer()).append("/gmg/gmgimg").append(i + 1).append(".").append(gmgImgFormat).toString());
                }
                catch(Exception exception1) { }
            }

        }
        catch(Exception exception) { }
    }

    private void loadPlayImages()
    {
        playImages = allocateImages(playImages,1);
        loadImageSequence(playImages, (new StringBuffer()).append(LANG_RES[langIndex]).append("img_play_str_").toString());
    }

    private void loadWinsImages()
    {
        glowFrames = allocateImages(glowFrames,1);
        loadImageSequence(glowFrames, (new StringBuffer()).append(LANG_RES[langIndex]).append("img_wins_str_").toString());
    }

    private void loadYesNoImages()
    {
        menuImages = allocateImages(menuImages,2);
        loadImageSequence(menuImages, (new StringBuffer()).append(LANG_RES[langIndex]).append("img_yes_no_str_").toString());
    }

    private void loadItemImages2()
    {
        int p = 0;
        int p0 = 0;
        itemNameImages = allocateImages(itemNameImages,10);
        frontFrames = allocateImages(frontFrames,10);
        try
        {
            // Ten images load in groups of 4, 4 and 2 from sets 0, 1 and 2. The running counters
            // put set 1 image j in slot 4 + j and set 2 image k in slot 8 + k.
            for(int i = 0; i < 4; i++)
            {
                itemNameImages[p0++] = Image.createImage((new StringBuffer()).append("/").append(LANG_RES[langIndex]).append("itemn/item_name_0_").append(i).append(".png").toString());
                frontFrames[p++] = Image.createImage((new StringBuffer()).append("/").append(LANG_RES[langIndex]).append("itemf/item_fuc_0_").append(i).append(".png").toString());
            }

            for(int j = 0; j < 4; j++)
            {
                itemNameImages[p0++] = Image.createImage((new StringBuffer()).append("/").append(LANG_RES[langIndex]).append("itemn/item_name_1_").append(j).append(".png").toString());
                frontFrames[p++] = Image.createImage((new StringBuffer()).append("/").append(LANG_RES[langIndex]).append("itemf/item_fuc_1_").append(j).append(".png").toString());
            }

            for(int k = 0; k < 2; k++)
            {
                itemNameImages[p0++] = Image.createImage((new StringBuffer()).append("/").append(LANG_RES[langIndex]).append("itemn/item_name_2_").append(k).append(".png").toString());
                frontFrames[p++] = Image.createImage((new StringBuffer()).append("/").append(LANG_RES[langIndex]).append("itemf/item_fuc_2_").append(k).append(".png").toString());
            }

        }
        catch(IOException ioexception)
        {
            // Loading stops at the first missing file; slots filled before it keep their images.
            return;
        }
    }

    private void tickPendingAction()
    {
        // The stored action is applied only while attackPhase is 6.
        if(attackPhase == 6)
        {
            setAction(actionId);
        }
    }

    /**
     * Nulls each slot but keeps the array itself, so it can be refilled in place. A null array is
     * ignored.
     */
    private static void clearImages(Image aimage[])
    {
        if(aimage != null)
        {
            for(int i = 0; i < aimage.length; i++)
            {
                if(aimage[i] != null)
                {
                    aimage[i] = null;
                }
            }

        }
    }

    private void releaseSpriteImages()
    {
        clearImages(arrowFrames);
        clearImages(effectFrames);
        clearImages(ballFrames);
        clearImages(fenceFrames);
        clearImages(rampFrames);
        clearImages(coneFrames);
        clearImages(poleFrames);
        clearImages(rockFrames);
        clearImages(treeFrames);
        clearImages(cloudFrames);
        clearImages(crowdFrames);
        clearImages(signFrames);
        clearImages(bushFrames);
        clearImages(hillFrames);
        clearImages(wallFrames);
        clearImages(pipeFrames);
        clearImages(boxFrames);
        clearImages(barrelFrames);
        clearImages(tireFrames);
        clearImages(logFrames);
        clearImages(bridgeFrames);
        clearImages(waterFrames);
        clearImages(mudFrames);
        clearImages(snowFrames);
        clearImages(iceFrames);
        clearImages(grassFrames);
        clearImages(sandFrames);
        clearImages(ropeFrames);
        clearImages(netFrames);
        clearImages(goalFrames);
        clearImages(bannerFrames);
        clearImages(lampFrames);
        clearImages(postFrames);
        clearImages(gateFrames);
    }

    private void releaseAllImages()
    {
        clearImages(bgImages);
        clearImages(bgLayers);
        clearImages(sparkFrames);
        clearImages(smokeFrames);
        clearImages(shadowFrames);
        clearImages(starFrames);
        clearImages(doorFrames);
        clearImages(flagFrames);
        clearImages(dustFrames);
        clearImages(buttonFrames);
        clearImages(splashFrames);
        clearImages(bgFrames);
        clearImages(trailFrames);
        clearImages(flashFrames);
        clearImages(uiImages);
        clearImages(buttonImages);
        clearImages(numberImages);
        clearImages(announcerFrames);
        releaseEffectImages();
        clearImages(hitFrames);
        clearImages(cardImages);
        clearImages(confettiFrames);
        clearImages(boardImages);
        clearImages(burstFrames);
        clearImages(glitterFrames);
        clearImages(countdownImages);
        clearImages(arrowImages);
        clearImages(fireworkFrames);
        clearImages(jumpStrImages);
        clearImages(jumpStrImages);
        releaseSpriteImages();
        clearImages(footerImages);
        clearImages(hitFrames);
    }

    private void releaseHudImages()
    {
        // Mode 0 releases buttonImagesB; any other mode releases buttonImagesA.
        if(gameMode == 0)
        {
            clearImages(buttonImagesB);
        }
        else
        {
            clearImages(buttonImagesA);
        }
        clearImages(backdropImages);
        clearImages(footerImages);
    }

    private void releaseEffectImages()
    {
        clearImages(item_image);
        clearImages(item_max);
        clearImages(item_mid);
    }

    private void releaseBannerImages()
    {
        clearImages(bannerImagesA);
        clearImages(bannerImagesC);
        clearImages(bannerImagesB);
    }

    private void releaseItemImages()
    {
        clearImages(itemNameImages);
        clearImages(frontFrames);
    }

    private void vibrate2(int i)
    {
        if(brakeHeld)
        {
            try
            {
                // The duration is in milliseconds. Vibration happens only while brakeHeld is true,
                // and device errors are ignored.
                Display.getDisplay(xs).vibrate(i);
            }
            catch(Exception exception) { }
        }
    }

    private void playMidi(String s, int i)
    {
        // Stops the previous track before a new player replaces the field.
        SoundStop();
        if(hasMusic)
        {
            InputStream inputStream = null;
            try
            {
                inputStream = getClass().getResourceAsStream(s);
                player = Manager.createPlayer(inputStream, "audio/midi");
                // The loop count is passed straight to the player. In MMAPI, -1 loops forever and
                // 0 is rejected; that exception is swallowed, so nothing plays.
                player.setLoopCount(i);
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
            // 400 is Player.STARTED. Only a started player is stopped; the instance stays in the
            // field.
            if(player != null && player.getState() == 400)
            {
                player.stop();
            }
        }
        catch(Exception exception) { }
    }

    private int randomInt(int i)
    {
        int j = 0;
        // nextInt() % i lies strictly between -i and i, so after negation the result is 0..i-1. i
        // must be positive; zero throws ArithmeticException.
        j = random.nextInt() % i;
        if(j < 0)
        {
            j = -j;
        }
        return j;
    }

    // The .dat pack holds, per image, a 4-byte big-endian length followed by the image bytes.
    private void loadImageSet(String s, Image aimage[])
    {
        int i = 0;
        byte abyte0[] = ReadFile((new StringBuffer()).append(s).append(".dat").toString());
        int j = 0;
        for(int k = aimage.length; i < k; i++)
        {
            // Each entry's length is read before the image is decoded, and j still moves past it
            // when decoding fails, so one bad image does not shift the later ones. With lengths
            // 100 then 50, the first image spans bytes 4..103, the next length sits at 104, and
            // that image starts at 108.
            int l = Byte2Int(abyte0, j);
            j += 4;
            try
            {
                aimage[i] = Image.createImage(abyte0, j, l);
                System.gc();
            }
            catch(Exception exception) { }
            j += l;
        }

        System.gc();
    }

    private Image loadImageAt(String s, int i)
    {
        byte abyte0[] = ReadFile((new StringBuffer()).append(s).append(".dat").toString());
        int k = 0;
        int l = 0;
        int i1 = 0;
        // Walks the length headers, skipping the bodies of entries before index i. When the loop
        // ends, l points just past entry i's header and k holds its length. For i = 1 with a first
        // length of 100, l ends at 108.
        do
        {
            if(i1 >= i + 1)
            {
                break;
            }
            int j1 = Byte2Int(abyte0, l);
            l += 4;
            if(i1 != i)
            {
                l += j1;
            }
            else
            {
                k = j1;
            }
            i1++;
        }
        while(true);
        Image image = null;
        try
        {
            image = Image.createImage(abyte0, l, k);
            System.gc();
        }
        catch(Exception exception) { }
        System.gc();
        return image;
    }

    /**
     * Inverse of Byte2Int: most significant byte first, the same layout the .dat packs use.
     */
    public byte[] Int2Byte(int i)
    {
        byte abyte0[] = new byte[4];
        abyte0[0] = (byte)(i >> 24);
        abyte0[1] = (byte)(i >> 16 & 0xff);
        abyte0[2] = (byte)(i >> 8 & 0xff);
        abyte0[3] = (byte)(i & 0xff);
        return abyte0;
    }

    public int Byte2Int(byte abyte0[], int i)
    {
        int j = 0;
        for(int k = 0; k < 4; k++)
        {
            // The 0xff mask stops negative bytes from sign-extending, so the four bytes read as
            // big-endian: 00 00 01 02 gives 258.
            j += (abyte0[k + i] & 0xff) << 24 - k * 8;
        }

        return j;
    }

    public byte[] ReadFile(String s)
    {
        byte abyte0[] = null;
        InputStream inputStream;
        try
        {
            inputStream = getClass().getResourceAsStream(s);
            // The whole resource is sized from available() and taken in one read, so the stream
            // must report its full length.
            abyte0 = new byte[inputStream.available()];
            inputStream.read(abyte0, 0, abyte0.length);
            if(inputStream != null)
            {
                inputStream.close();
            }

        }
        catch(IOException ioexception)
        {
            return abyte0;
        }
        return abyte0;
    }

    private void startTimer(int i, int j)
    {
        // Cancels any running timer so only one CTimer fires at a time.
        if(tickTimer != null)
        {
            stopTimer();
        }
        tickTimer = new Timer();
        clock = new CTimer(this);
        // The first tick fires at once, then every j milliseconds.
        tickTimer.schedule(clock, 0L, j);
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

    private void advanceTurn()
    {
        // In mode 0 the level is not advanced, only copied into levelIndex.
        if(gameMode != 0)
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
                if(!doneFlags[i])
                {
                    doneFlags[i] = true;
                    crashed = true;
                    if(i == 3)
                    {
                        clearFlags();
                        fade = true;
                        winCount++;
                        bonusTimer++;
                        // Picks a value from 0..7.
                        randomPick = (byte)randomInt(8);
                    }
                    break;
                }
                i++;
            }
            while(true);
            // Set on every wrap, whether or not a stage was marked.
            clockTicks = 100;
        }
    }

    private void loadSkillIcons()
    {
        skillIcons = allocateImages(skillIcons,3);
        loadImageSet("/pb/skillicon/skillicon", skillIcons);
    }

    private void loadNextImage()
    {
        if(footerImages == null)
        {
            footerImages = allocateImages(footerImages,1);
        }
        try
        {
            // Loaded once and then reused until footerImages is cleared.
            if(footerImages[0] == null)
            {
                footerImages[0] = Image.createImage((new StringBuffer()).append("/").append(LANG_RES[langIndex]).append("Next.png").toString());
            }
        }
        catch(Exception exception) { }
    }

    private void loadTutorialImage(int i)
    {
        // Cleared first, so a failed load leaves null rather than the previous tutorial page.
        tutorialImage = null;
        try
        {
            tutorialImage = Image.createImage((new StringBuffer()).append("/").append(LANG_RES[langIndex]).append("tutostr/t").append(i).append(".png").toString());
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
            item_price[langIndex][byte1] = (new StringBuffer()).append(as1[langIndex]).append(" ").append(as[byte1]).toString();
        }

    }
}
