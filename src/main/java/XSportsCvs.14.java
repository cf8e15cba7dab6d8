import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class XSportsCvs extends Canvas implements Runnable {
	private Font defaultFont;

	private int statusValue;

	private int menuIndex = 0;
	private int menuCursor = 0;
	public Graphics g;

	private Image screenImage;
	private Image panelImage;
	private Image iconImage;

	private Font menuFont;

	private byte[] byteData;

	private byte[][] digitTable;

	private short[][][] shapeTable;

	private byte[][] byteTable;

	private short[] shortData;

	private boolean menuSelected[];

	private int intData[];

	private boolean flagData[];

	private byte langIndex;

	private int screenWidth;

	private int bgMode;

	private boolean canNext;

	private int bestTime;

	private int angle;

	private byte state;

	private byte gameOverState;

	private byte gameMode;

	private int animTick;
	private int animIndex;

	private byte cursorIndex;
	private byte playerAction;

	private byte baseIndex;

	private byte pageIndex;

	private int combo;

	private boolean stageFlag;

	private boolean noSavedGame;

	private boolean isOver;

	private int combo2;

	private Image panelImages[];

	private Image markImages[];

	private Image arrowImages[];

	private Image boardImage;
	public int tuto2;
	public int blink_flag;
	public int tuto_delay;

	public boolean tutopush_flag;

	private byte animMode;

	private Image backgroundImage2;

	private Image menuImages[];

	private Image footerImages[];

	private Image pointImage;

	public void drawNextPage(int z) {
		short k = 120;
		drawFooterLabel(z - 1);

		loadNextImage();

		Image z2 = footerImages[0];
		// Anchor 17 is Graphics.TOP | Graphics.HCENTER, so the image is centered on x 120 with its
		// top at z-1.
		drawImageAnchored(z2, (k), z - 1, 17);
	}

	private void drawTutorialScreen() {
		// combo2 is the tutorial step and tuto2 the sub-step within it. Steps not listed draw
		// nothing for the frame.
		switch (combo2) {

			case 0: // tuto start
				drawBackground();
				drawImageTopLeft(backgroundImage2, 0, 0);
				int k = 16316671;

				this.g.setFont(this.menuFont);
				Graphics graphics = this.g;

				graphics.setColor(k);
				this.g.drawString((langIndex == 0 ? "DO YOU WANT TO TRY A"
						: (langIndex == 1 ? "VOULEZ-VOUS ESSAYER UN" : "¿QUIERES PROBAR UN")), 120, 97, 17);
				this.g.drawString((langIndex == 0 ? "TUTORIAL GAME?" : (langIndex == 1 ? "JEU DIDACTICIEL?" : "TUTORIAL?")), 120, 117, 17);

				// The highlight row follows the selected option. When neither option is selected,
				// the bar moves to 246.
				if (this.menuSelected[0]) { // YES highlighted
					drawFooterLabel(172);
				} else if (this.menuSelected[1]) { // NO highlighted
					drawFooterLabel(209);
				} else {
					drawFooterLabel(246);
				}

				this.g.setFont(this.menuFont);
				this.g.setColor(k);
				this.g.drawString((langIndex == 0 ? "YES TRY TUTORIAL"
						: (langIndex == 1 ? "ESSAYER DIDACTICIEL" : "SÍ, PROBAR TUTORIAL")), 120, 172, 17);
				this.g.drawString((langIndex == 0 ? "NO SKIP TUTORIAL"
						: (langIndex == 1 ? "PASSER DIDACTICIEL" : "NO, SALTAR TUTORIAL")), 120, 209, 17);

				paintTickerBottom(33);
				break;

			case 1: // tuto_start
				drawBackground();
				drawImageTopLeft(backgroundImage2, 0, 0);

				this.g.setColor(16777215);

				drawImageAnchored(pointImage, (129), 103, (17));

				this.g.setColor(0);
				this.g.fillRect(37, 247, 169, 25);
				int k2 = 16316671;

				this.g.setFont(this.menuFont);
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
					drawImageAnchored(pointImage, 120, 11, 17);

					tutoOkButton();
				} else if (2 == tuto2) {
					updateByState();
					if (cursorIndex >= 10) {
						tutoGoodPrt();
						// This advances only after cursorIndex reaches 10 and the animation hits
						// frame 5 on base 2. Because tuto2 changes, the sound plays once.
						if (animIndex == 5 && baseIndex == 2) {
							tuto2 = 3;
							angle = 10;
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
					drawImageAnchored(pointImage, 120, 11, 17);

					tutoOkButton();
				}
				break;

			case 3: // tuto keypad
			{
				drawScene();
				drawkeypad();
				tutoMassageBox();

				this.g.setColor(0);
				drawImageAnchored(pointImage, 120, 11, 17);

				// blink_flag cycles 0..5 and the arrows show while it is below 3, which gives 3
				// frames on and 3 off.
				if (5 < ++this.blink_flag) {
					this.blink_flag = 0;
				}
				if (3 > this.blink_flag) {
					drawImageTopLeft(arrowImages[1], 146, 273);
					drawImageTopLeft(arrowImages[3], 189, 273);

					drawImageTopLeft(arrowImages[7], 146, 316);
					drawImageTopLeft(arrowImages[9], 189, 316);
				}
				tutoOkButton();
			}
				break;

			case 4: { // tuto key press
				drawScene();
				drawkeypad();
				tutoMassageBox();
				this.g.setColor(0);
				drawImageAnchored(pointImage, 120, 11, 17);
				if (5 < ++this.blink_flag) {
					this.blink_flag = 0;
				}
				if (3 > this.blink_flag) {
					// The highlight is filled before the arrow images so the arrows are painted
					// over it.
					this.g.setColor(16711680);
					this.g.fillRect(147 + 54 - 15, 317, 24, 24);
				}

				drawImageTopLeft(arrowImages[1], 146, 273);
				drawImageTopLeft(arrowImages[3], 189, 273);

				drawImageTopLeft(arrowImages[7], 146, 316);
				drawImageTopLeft(arrowImages[9], 189, 316);

				this.g.setColor(0);
				this.g.fillRect(32, 87, 169, 25);
				this.g.setFont(this.menuFont);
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
				if (this.playerAction == 1 && animIndex == 8) {
					drawScene();
					this.tuto_delay = 10;
					combo2 = 6;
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
					this.combo2 = 13;
				}
			}
				break;

			case 13: {
				if (this.playerAction == 7) {
					this.isOver = true;
					drawScene();
					paintGameHud();
					tutoMassageBox();

					this.g.setColor(0);
					drawImageAnchored(pointImage, 120, 11, 17);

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

				drawImageAnchored(pointImage, 120, 11, 17);

				tutoOkButton();
			}
				break;

			case 16: {
				if (this.stageFlag) {
					if (this.playerAction == 8) {
						this.isOver = true;
						drawScene();
						paintGameHud();
					}
					// This break leaves the switch at once, so the outer break is only reached
					// when isOver is false.
					if (isOver) {
						combo2 = 17;
						this.isOver = false;
						break;
					}
				} else {
					// When stageFlag is clear, combo 1 or 3 forces and applies action 7 before the
					// frame update, and isOver records whether that happened.
					if ((this.combo == 1 || this.combo == 3)) {
						setPlayerAction((byte) 7);
						applyAction();
						this.angle = 10;
						this.isOver = true;
					} else {
						this.isOver = false;
					}

					updateByState();
					break;
				}
			}
				break;
			case 17: {
				if (1 == this.playerAction) {
					drawScene();
					combo2 = 18;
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
					drawImageAnchored(pointImage, 120, 11, 17);
					this.g.setColor(16777215);
					this.g.fillRect(0, 300, 120, 64);
					this.g.fillRect(120, 300, 13, 24);
					tutoOkButton();
				} else if (1 == tuto2) {
					drawScene();
					tutoMassageBox();

					this.g.setColor(0);
					drawImageAnchored(pointImage, 120, 11, 17);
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

					drawImageAnchored(pointImage, 120, 11, 17);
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
					if (animIndex == 6 && baseIndex == 2) {
						tuto2 = 2;
					}
				} else if (2 == tuto2) {
					drawScene();
					tutoMassageBox();

					this.g.setColor(0);
					drawImageAnchored(pointImage, 120, 11, 17);

					tutoOkButton();
				} else if (3 == tuto2) {
					drawScene();
					tutoMassageBox();

					this.g.setColor(0);
					drawImageAnchored(pointImage, 120, 11, 17);

					this.g.setColor(0);
					this.g.fillRect(37, 87, 169, 25);
					this.g.setFont(this.menuFont);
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

					drawImageTopLeft(arrowImages[4], 145, 295);
					drawImageTopLeft(arrowImages[6], 190, 294);
					this.tutopush_flag = !this.tutopush_flag;
				}
			}
				break;

			case 25: {
				if ((1 == this.playerAction) && (0 == baseIndex) && (1 == animIndex)) {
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
							this.combo2 = 26;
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
					drawBackground();
					drawImageTopLeft(backgroundImage2, 0, 0);

					this.g.setColor(16777215);

					drawImageAnchored(pointImage, (129), 103, (17));

					this.g.setColor(0);
					this.g.fillRect(37, 247, 169, 25);
					// k2 is the local declared in case 1. It stays in scope for the whole switch
					// block but is unassigned when jumping straight here, so it must be set before
					// use.
					k2 = 16316671;

					this.g.setFont(this.menuFont);
					this.g.setColor(k2);
					this.g.drawString(
							(langIndex == 0 ? "PRESS OK BUTTON" : (langIndex == 1 ? "APPUYEZ SUR OK" : "PULSE EL BOTÓN OK")),
							(129), 250, 17);
				}
			}
				break;
			case 27: {
				{
					drawBackground();
					drawImageTopLeft(backgroundImage2, 0, 0);

					this.g.setColor(16777215);

					drawImageAnchored(pointImage, (129), 103, (17));

					this.g.setColor(0);
					this.g.fillRect(37, 247, 169, 25);
					k2 = 16316671;

					this.g.setFont(this.menuFont);
					this.g.setColor(k2);
					this.g.drawString(
							(langIndex == 0 ? "PRESS OK BUTTON" : (langIndex == 1 ? "APPUYEZ SUR OK" : "PULSE EL BOTÓN OK")),
							(129), 250, 17);
				}
			}
				break;

			case 28: {
				{
					drawBackground();
					drawImageTopLeft(backgroundImage2, 0, 0);

					this.g.setColor(16777215);

					drawImageAnchored(pointImage, (129), 103, (17));

					this.g.setColor(0);
					this.g.fillRect(37, 247, 169, 25);
					k2 = 16316671;

					this.g.setFont(this.menuFont);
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
					setState((byte) 4);
					setSubState((byte) 0);
					// combo2 and tuto2 go back to 0 so the next tutorial run starts from the
					// opening prompt.
					combo2 = 0;
					tuto2 = 0;
				}
			}
				break;
		}
	}

	private void drawActionIndicator() {
		// In game mode 2 the indicator is suppressed unless isStateActive holds for baseIndex and
		// angle.
		if (!isStateActive(baseIndex, angle) && gameMode == 2) {
			return;
		}
		// This shows only during action 1 on animation frames 3 to 8, with a negative animTick and
		// state not 18.
		if (playerAction == 1 && state != 18 && animTick < 0 && animIndex >= 3 && animIndex <= 8) {
			drawImageTopLeft(panelImages[0], 52, 57);
			drawImageTopLeft(boardImage, 89, 63);
			// Bases 0..3 pick mark images 7, 1, 9 and 3. Any other base still draws the panel and
			// board but no mark.
			switch (baseIndex) {
			case 0:
				drawImageFromSet(markImages, 7, 154, 62, 1, 2);
				break;
			case 1:
				drawImageFromSet(markImages, 1, 154, 62, 1, 2);
				break;
			case 2:
				drawImageFromSet(markImages, 9, 154, 62, 1, 2);
				break;
			case 3:
				drawImageFromSet(markImages, 3, 154, 62, 1, 2);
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
		if (0 == this.animMode) {
			{
				this.g.setColor(16777215);
				drawLeftArrow(s, y);
				drawRightArrow(x, h);
			}

		} else if (1 == this.animMode) {
			{
				s -= 1;
				this.g.setColor(219, 182, 85);
				drawLeftArrow(s, y);
				this.g.setColor(16777215);
				drawRightArrow(x, h);

				this.animMode = 0;
			}

		} else if (2 == this.animMode) {
			{
				this.g.setColor(16777215);
				drawLeftArrow(s, y);

				x += 1;
				this.g.setColor(219, 182, 85);
				drawRightArrow(x, h);
				this.animMode = 0;
			}
		}
	}

	private void drawDigitSequence(Image images[], byte sn, int s, int y, boolean fg) {
		int b = 0;
		int c = this.digitTable[sn].length;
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
			numb = this.digitTable[sn][i];

			// Entries of digitTable[sn] index images directly, and images[10] is the separator, so
			// images needs at least 11 entries. Each image advances the pen by its width plus a
			// 1-pixel gap.
			drawImageTopLeft(images[this.digitTable[sn][i]], _s, y);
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
		drawBackground();
		drawImageTopLeft(backgroundImage2, 0, 0);

		if (!noSavedGame) {
			// gameOverState picks the highlighted row. Values other than 0..2 draw no highlight.
			switch (gameOverState) {
			case 0:
				drawFooterLabel(111);
				break;
			case 1:
				drawFooterLabel(146);
				break;
			case 2:
				drawFooterLabel(212);
				break;
			default:
				break;
			}

			this.g.setFont(menuFont);
			int k = 16316671;
			this.g.setColor(k);
			this.g.drawString((langIndex == 0 ? "RESUME GAME" : (langIndex == 1 ? "REPRENDRE" : "REANUDAR JUEGO")), 120, 113, 17);
			this.g.drawString((langIndex == 0 ? "NEW GAME" : (langIndex == 1 ? "NOUVEAU JEU" : "JUEGO NUEVO")), 120, 147, 17);
			paintTickerBottom(0);
		} else if (gameOverState == 0) {
			this.g.setFont(this.menuFont);
			int k5 = 16316671;
			this.g.setColor(k5);
			this.g.drawString(
					(langIndex == 0 ? "NO GAME TO RESUME," : (langIndex == 1 ? "AUCUN JEU EN COURS," : "NO JUEGO QUE REANUDAR,")),
					130, 100, 17);
			this.g.drawString((langIndex == 0 ? "START A NEW GAME." : (langIndex == 1 ? "DÉM. NOUVEAU JEU," : "INICIAR JUEGO NUEVO.")),
					130, 120, 17);

			if (this.menuSelected[0]) {
				drawFooterLabel(151);
			} else if (this.menuSelected[1]) {
				drawFooterLabel(181);
			} else if (this.menuSelected[2]) {
				drawFooterLabel(221);
			}

			Image l = menuImages[1];
			drawImageAnchored(l, (120), 152, (17));

			l = menuImages[0];
			drawImageAnchored(l, (120), 182, (17));

			paintTickerBottom(9);
		} else if (gameOverState == 1) {
			this.g.setFont(this.menuFont);
			int k5 = 16316671;
			this.g.setColor(k5);

			this.g.drawString((langIndex == 0 ? "DELETE OLD GAME?"
					: (langIndex == 1 ? "SUPPR. ANCIEN JEU?" : "¿BORRAR JUEGO ANTIGUO?")), 120, 100, 17);
			if (this.menuSelected[0]) {
				drawFooterLabel(151);
			} else if (this.menuSelected[1]) {
				drawFooterLabel(181);
			} else if (this.menuSelected[2]) {
				drawFooterLabel(221);
			}

			this.g.drawString((langIndex == 0 ? "YES" : (langIndex == 1 ? "OUI" : "SÍ")), 120, 152, 17);
			this.g.drawString((langIndex == 0 ? "NO" : (langIndex == 1 ? "NON" : "NO")), 120, 182, 17);

			paintTickerBottom(9);
		}
	}

	private void drawYellowBar(int s, int y) {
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
}
