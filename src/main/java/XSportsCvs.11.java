import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class XSportsCvs extends Canvas implements Runnable {
	private Font font;

	private int mode;

	private int coins = 0;

	public Graphics g;

	private XSportsRms recordStore;

	private Image background;

	private Font smallFont;

	private Font boldFont;

	private boolean loaded;

	private byte[] buffer;

	private short[] shortData;

	public final String LANG_RES[];

	private byte[][] sequences;

	private boolean[] activeFlags;

	private boolean[] crashFlags;

	private boolean[] boostFlags;

	private byte[][] levelData;

	private byte[] byteData;

	private int[][] points;

	private int[][] segments;

	private int angles[];

	private int values[];

	private boolean active;

	private int camX;

	private byte lang2;

	private int screenHeight;

	private int screenWidth;

	private int bestTime;

	private int angle;

	private byte gameMode;

	private byte difficulty;

	private int camOffX;

	private int camOffY;

	private int animIndex;

	private byte cursorIndex;

	private int counter2;

	private int timer;

	private byte phase;

	private byte baseIndex;

	private int combo;

	private byte maxIndex;

	private byte cursor2;

	private boolean isOver;

	private int combo2;

	private byte helpPage;

	private Image bgImages[];

	private Image bgLayers[];

	private int canvasWidth;

	private int flashAlpha;

	public int tuto2;

	public int blink_flag;

	public int tuto_delay;

	private final byte nameIndexTable[];

	private Image bannerImage3;

	private Image backImage2;

	private Image portraitImage;

	private Image playerImage;

	private Image rivalImage;

	private Image helpArrows[];

	private void loadSkillImages() {
		bannerImage3 = null;
		backImage2 = null;
		portraitImage = null;
		playerImage = null;
		rivalImage = null;
		helpArrows = null;
		helpArrows = new Image[11];
		// The player and rival images are loaded before the language swap below, so language 10
		// still reads its own skillc folder for these two.
		playerImage = loadImage((new StringBuffer()).append("/")
				.append(LANG_RES[lang2]).append("skillc/s1.png").toString());
		rivalImage = loadImage((new StringBuffer()).append("/")
				.append(LANG_RES[lang2]).append("skillc/s0.png").toString());
		// language 10 uses the skill images of language 8
		byte savedLang;
		if ((savedLang = lang2) == 10)
			lang2 = 8;
		bannerImage3 = loadImage((new StringBuffer()).append("/")
				.append(LANG_RES[lang2]).append("skilla/ss.png").toString());
		backImage2 = loadImage((new StringBuffer()).append("/")
				.append(LANG_RES[lang2]).append("skillb/s")
				.append(nameIndexTable[bestTime]).append(".png").toString());
		// helpPage values 0 to 9 and 20 to 23 take portrait s1; every other value, negatives
		// included, takes s0.
		if (helpPage >= 0 && helpPage <= 9 || helpPage >= 20 && helpPage <= 23)
			portraitImage = loadImage((new StringBuffer()).append("/")
					.append(LANG_RES[lang2]).append("skillc/s1.png")
					.toString());
		else
			portraitImage = loadImage((new StringBuffer()).append("/")
					.append(LANG_RES[lang2]).append("skillc/s0.png")
					.toString());
		// The eleven arrow images /0.png to /10.png sit at the resource root and do not depend on
		// language.
		for (int j = 0; j < 11; j++)
			helpArrows[j] = loadImage((new StringBuffer()).append("/")
					.append(j).append(".png").toString());

		// Restores the caller's language after the language 8 swap. Any early exit added between
		// the swap and this line would leave lang2 set to 8.
		lang2 = savedLang;
	}

	/**
	 * Reloads only the banner, back, portrait and arrow images. playerImage and rivalImage keep
	 * whatever was last loaded.
	 */
	private void reloadSkillImages() {
		bannerImage3 = null;
		backImage2 = null;
		portraitImage = null;
		helpArrows = null;
		helpArrows = new Image[11];
		// language 10 uses the skill images of language 8
		byte savedLang;
		if ((savedLang = lang2) == 10)
			lang2 = 8;
		bannerImage3 = loadImage((new StringBuffer()).append("/")
				.append(LANG_RES[lang2]).append("skilla/ss.png").toString());
		// Unlike loadSkillImages, the file number here is helpPage itself rather than
		// nameIndexTable[bestTime].
		backImage2 = loadImage((new StringBuffer()).append("/")
				.append(LANG_RES[lang2]).append("skillb/s").append(helpPage)
				.append(".png").toString());
		if (helpPage >= 0 && helpPage <= 9 || helpPage >= 20 && helpPage <= 23)
			portraitImage = loadImage((new StringBuffer()).append("/")
					.append(LANG_RES[lang2]).append("skillc/s1.png")
					.toString());
		else
			portraitImage = loadImage((new StringBuffer()).append("/")
					.append(LANG_RES[lang2]).append("skillc/s0.png")
					.toString());
		for (int j = 0; j < 11; j++)
			helpArrows[j] = loadImage((new StringBuffer()).append("/")
					.append(j).append(".png").toString());

		lang2 = savedLang;
	}

	/**
	 * crashFlags marks only the highlighted row. The cursor wraps from 0 to maxIndex, so
	 * crashFlags must hold at least maxIndex + 1 entries and cursor2 must already be in range.
	 */
	private void moveCursorUp() {
		crashFlags[cursor2] = false;
		if (--cursor2 < 0)
			cursor2 = maxIndex;
		crashFlags[cursor2] = true;
	}

	private void moveCursorDown() {
		crashFlags[cursor2] = false;
		if (++cursor2 > maxIndex)
			cursor2 = 0;
		crashFlags[cursor2] = true;
	}

	/**
	 * 50 and 56 are the character codes of the 2 and 8 keypad keys, so they mirror the up and down
	 * codes.
	 */
	private void handleKeyAction(int keyCode) {
		switch (keyCode) {
		case -1:
		case 50:
			moveCursorUp();
			return;

		case -2:
		case 56:
			moveCursorDown();
			return;

		case -5:
			switch (cursor2) {
			case 0:
				setState2((byte) 4);
				setSubState((byte) 3);
				return;

			case 1:
				setState2((byte) 12);
				return;

			case 2:
				setState2((byte) 14);
				return;

			case 3:
				setState2((byte) 15);
				return;

			case 4:
				setState2((byte) 2);
				return;

			case 5:
				drawStatusBar();
				// A positive combo2 routes to state 18 instead of 5.
				if (combo2 > 0) {
					SoundStop();
					setState2((byte) 18);
				} else {
					setState2((byte) 5);
				}
				tickPendingAction();
				return;
			}
			return;

		case -7:
		case -16:
			drawStatusBar();
			if (combo2 > 0) {
				setState2((byte) 18);
			} else {
				setState2((byte) 5);
			}

			tickPendingAction();
			break;
		}
	}

	/**
	 * Same menu as handleKeyAction, without the combo2 routing and without setSubState for the
	 * first item.
	 */
	private void handleKeyActionSimple(int keyCode) {
		switch (keyCode) {
		case -1:
		case 50:
			moveCursorUp();
			return;

		case -2:
		case 56:
			moveCursorDown();
			return;

		case -5:
			switch (cursor2) {
			case 0:
				setState2((byte) 4);
				return;

			case 1:
				setState2((byte) 12);
				return;

			case 2:
				setState2((byte) 14);
				return;

			case 3:
				setState2((byte) 15);
				return;

			case 4:
				setState2((byte) 2);
				return;

			case 5:
				drawStatusBar();
				setState2((byte) 5);
				tickPendingAction();
				return;
			}
			return;

		case -7:
		case -16:
			drawStatusBar();
			setState2((byte) 5);
			tickPendingAction();
			break;
		}
	}

	private void handleGameKey(int keyCode) {
		// Keypad keys report character codes starting at 48 for 0, so 55 gives digit 7. Other keys
		// give values outside 0 to 9, and the check below drops them.
		int digit = keyCode - 48;
		// tutorial step 16 takes digit keys only
		if (combo2 == 16) {
			// A digit counts only while isOver is false and combo is zero.
			if (!isOver && digit >= 0 && digit <= 9 && combo == 0) {
				playMidi("/9.mid", 1);
				recordValue(digit);
				checkPatterns();
			}
			return;
		}
		// combo2 is the tutorial step. A fire press advances most steps, loads that step's image
		// and plays /11.mid.
		switch (keyCode) {
		case -1:
		case 50:
			switch (combo2) {
			case 0:
				selectMenuItem();
				break;
			}
			return;

		case -2:
		case 56:
			switch (combo2) {
			case 0:
				selectMenuItem();
				break;
			}
			return;

		case -4:
		case 54:
			switch (combo2) {
			case 20:
				tuto2 = 0;
				combo2 = 25;
				handleMenuKey((byte) 1);

				playMidi("/10.mid", 1);
				break;
			}
			return;

		case -3:
		case 52:
			return;

		case -5:
			switch (combo2) {
			case 0:
				if (activeFlags[0]) {
					combo2 = 1;
					loadTutorialData();
					loadTutorialImage(0);
					playMidi("/11.mid", 1);
				} else if (activeFlags[1]) {
					playMidi("/0.mid", 1);
					gameMode = 1;
					setState2((byte) 4);
					setSubState((byte) 0);
				} else if (activeFlags[2])
					setState2((byte) 2);
				return;

			case 1:
				SoundStop();
				combo2 = 2;
				loadImages();
				// bgLayers is dropped here, so drawWorldMap skips its layer loop until the layers
				// are set again.
				bgLayers = null;
				loadTutorialImage(1);
				cursorIndex = 2;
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
					combo2 = 3;
					loadTutorialImage(3);
					tuto2 = 0;
					playMidi("/11.mid", 1);
				}
				return;

			case 3:
				angle = 10;
				combo2 = 4;
				loadTutorialImage(4);
				blink_flag = 0;
				playMidi("/11.mid", 1);
				return;

			case 5:
				if (isOver) {
					combo2 = 6;
					isOver = false;
					playMidi("/11.mid", 1);
				}
				return;

			case 8:
				combo2 = 13;
				loadTutorialImage(5);
				playMidi("/11.mid", 1);
				return;

			case 13:
				if (isOver) {
					combo2 = 14;
					loadTutorialImage(6);
					isOver = false;
					playMidi("/11.mid", 1);
				}
				return;

			case 14:
				combo2 = 16;
				playMidi("/11.mid", 1);
				return;

			case 18:
				if (0 == tuto2) {
					tuto2 = 1;
					loadTutorialImage(14);
					playMidi("/11.mid", 1);
				} else if (1 == tuto2) {
					combo2 = 19;
					loadTutorialImage(8);
					playMidi("/11.mid", 1);
					tuto2 = 0;
				}
				return;

			case 19:
				combo2 = 20;
				loadTutorialImage(9);
				playMidi("/11.mid", 1);
				phase = 1;
				animIndex = 2;
				baseIndex = 2;
				return;

			case 20:
				if (2 == tuto2) {
					playMidi("/11.mid", 1);
					loadTutorialImage(10);
					tuto2 = 3;
				}
				return;

			case 26:
				combo2 = 27;
				loadTutorialImage(12);
				playMidi("/11.mid", 1);
				return;

			case 27:
				combo2 = 28;
				loadTutorialImage(13);
				playMidi("/11.mid", 1);
				return;

			case 28:
				combo2 = 29;
				playMidi("/10.mid", 1);
				tuto_delay = 6;
				return;
			}
			return;

		case -7:
		case -16:
			// The soft key leaves to state 2 from step 0 and to state 17 from any later step.
			if (combo2 == 0)
				setState2((byte) 2);
			else
				setState2((byte) 17);
			return;

		case 53:
			switch (combo2) {
			case 2:
				if (tuto2 == 2) {
					addHealth(1);

					playMidi("/9.mid", 1);
				}
				if (isOver) {
					combo2 = 3;
					isOver = false;
					playMidi("/11.mid", 1);
				}
				return;

			case 17:
				if (isOver) {
					combo2 = 18;
					loadTutorialImage(7);
					isOver = false;
					playMidi("/11.mid", 1);
				}
				return;
			}
			return;

		case 57:
			switch (combo2) {
			case 4:
				handleFireKey((byte) 2);
				combo2 = 5;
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

	private void drawWorldMap() {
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
		g.fillRect(0, 0, canvasWidth, 304);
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
				// Layers scroll with an extra -flashAlpha shift that the ground strip does not
				// get.
				drawImageTopLeft(bgLayers[j], -flashAlpha + camOffX + x, camOffY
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

}
