import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class XSportsCvs extends Canvas implements Runnable{

	private Font font;
	private int mode;
	private int menuIndex=0;
	private int menuCursor=0;
	private int selectedIndex=0;

	public Graphics g;

	public static boolean Mirror = false;
	public static String gmgEnabled;

	private Image logoImage3;
	private Image backgroundImage3;

	private Font largeFont;
	private short[][] shortTable;
	private byte[] byteBuffer;
	private byte[][] digitSequences;
	private short[][][] animFrames;
	private short[][] coords;
	private short[][][] altPoints;
	private byte[][] byteTable2;
	private byte[] animCounts;
	private byte[][] animFrameIndices;
	private byte[][] byteTable;
	private byte[] animData;
	private byte[] animIds;
	private String[] hintTexts;
	private String[] nameTexts;
	private int[] currentValues;
	private byte[][] sequences;
	private int[] slotIds;
	private int[] effectTimers;

	private boolean busy;
	private byte langIndex;
	private int screenHeight;
	private int screenWidth;
	private int frameTick;
	private int bgMode;
	private boolean canPrev;
	private int angle;
	private byte state;
	private byte carSelect =0;
	private byte gameMode;
	private byte difficulty;
	private int cursorX;
	private int cameraX;
	private int bonusLevel;
	private int carY;
	private int animFrame;
	private int action;
	private int cursorX2;
	private int cursorY;
	private int animIndex;
	private int animIndex2;
	private boolean animDone;
	private byte cursorIndex;
	private byte phase;
	private byte baseIndex;
	private byte actionId;
	private boolean blocked;
	private int combo2;
	private int elapsed;

	private Image arrowImage;
	private Image[] driverFrames;
	private Image[] crowdFrames;
	private Image[] buttonImagesA;
	private Image[] backdropImages;
	private Image[] cardImages;
	private Image[] attackSet22;
	private Image[] uiImages;
	private Image[] buttonImages;
	private Image[] numberImages;
	private Image[] announcerFrames;
	private Image[] audienceFrames;
	private Image[] ballFrames;

	private Image headerImage;
	private Image[] bottomBars;
	/** Stops the scrolling number counters when set. */
	public boolean hidenoty;

	private boolean fadeIn;
	private boolean overlayFlip;
	private Image[] overlayImages;
	private final byte[] nameIndexTable;
	private Image backgroundImage2;
	private Image[] badgeImages2;

	/**
	 * Draws the current frame of the active animation; transform 2 draws it mirrored.
	 */
	private void paintScreenObjects() {
		// Anchor 0 is treated as TOP|LEFT, so the bar's right edge sits one pixel inside a 240
		// pixel wide screen.
		g.drawImage(bottomBars[0], 240
				- bottomBars[0].getWidth() - 1,
				((400 - bottomBars[0].getHeight()) >> 2) + 25 + 10 + 10, 0);
		Image img = null;
		switch (phase) {
		case -1:
			img = getFrame(byteTable[0][0]);
			// Transform 2 is Sprite.TRANS_MIRROR and anchor 20 is TOP|LEFT, so the mirrored frame
			// keeps the same top-left corner as the unmirrored one.
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, cursorX2, cursorY,
						20);
			} else {
				drawImageTopLeft(img, cursorX2, cursorY);
			}
			break;
		case 0:
			img = getFrame(byteTable[animIndex2][animIndex]);
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, cursorX2, cursorY,
						20);
			} else {
				drawImageTopLeft(img, cursorX2, cursorY);
			}
			break;
		case 1:
			// animData holds 9 frames per base index; for example baseIndex 2 and animIndex 3 read
			// entry 21.
			img = getFrame(animData[animIndex
					+ baseIndex * 9]);
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, cursorX2, cursorY,
						20);
			} else {
				drawImageTopLeft(img, cursorX2, cursorY);
			}
			break;
		case 2:
			img = getFrame(0);
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, cursorX2, cursorY,
						20);
			} else {
				drawImageTopLeft(img, cursorX2, cursorY);
			}
			break;
		case 3:
			img = getFrame(animIndex);
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, cursorX2, cursorY,
						20);
			} else {
				drawImageTopLeft(img, cursorX2, cursorY);
			}
			break;
		case 4:
			img = getFrame(animIndex);
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, cursorX2, cursorY,
						20);
			} else {
				drawImageTopLeft(img, cursorX2, cursorY);
			}
			break;
		case 5:
			img = getFrame(animIds[animIndex]);
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, cursorX2, cursorY,
						20);
			} else {
				drawImageTopLeft(img, cursorX2, cursorY);
			}
			break;
		case 6:
			int tx = 0;
			int ty = 0;
			// This overlay is drawn before the layers below, so they paint over it wherever they
			// overlap. It only shows for frames 4 to 20 of action 22.
			if (actionId == 22
					&& animIndex >= 4 && animIndex <= 20) {
				if (isFacingRight())
					drawImageTopLeft(attackSet22[18], -18 - carY - 11, 266 - animFrame - 2);
				else
					drawImageTopLeft(attackSet22[18], 429 - carY - 11, 266 - animFrame - 2);
			}
			// all layers are drawn at the position of the first layer
			for (int i = 0; i < animCounts[actionId]; i++) {
				// Layers of one action are stored back to back, sequences[6][actionId] frames
				// each; with 5 frames per layer, layer 1 at animIndex 2 reads entry 7.
				img = getFrame(animFrameIndices[actionId][animIndex
								+ (sequences[6][actionId]) * i]);
				if (isFacingRight() && i != 0 && img != null) {
					img.getWidth();
				}
				// The position comes only from layer 0, and it is taken even when that layer's
				// frame is null.
				if (i == 0) {
					tx = cursorX2;
					ty = cursorY;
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
			img = getFrame(animIds[0]);
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, cursorX2, cursorY,
						20);
			} else {
				drawImageTopLeft(img, cursorX2, cursorY);
			}
			break;
		case 8:
			g.setColor(255,255,255);
			img = getFrame(animIds[0]);
			if (Mirror) {
				g.drawRegion(img, 0, 0, img.getWidth(),
						img.getHeight(), 2, cursorX2, cursorY,
						20);
			} else {
				drawImageTopLeft(img, cursorX2, cursorY);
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
				+ sizeDifference(27, img.getWidth()) / 2, posY
				+ sizeDifference(27, img.getHeight()) / 2);
	}

	private void paintTickerTop(int scrollOffset) {
		drawImageAnchored(badgeImages2[0], 120,
				213 + scrollOffset, 17);
	}

	private void paintTickerBottom(int scrollOffset) {
		drawImageAnchored(badgeImages2[0], 120,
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
		prepareMenuScreen();
		// gmgEnabled must be non-null. The highlight tests for "true" while the labels test for
		// "false", so only those two values keep both layouts in step.
		if (gmgEnabled.equals("true")) {
			switch (carSelect) {
			case 0:
				drawFooterLabel(72);
				break;
			case 1:
				drawFooterLabel(103);
				break;
			case 2:
				drawFooterLabel(134);
				break;
			case 3:
				drawFooterLabel(163);
				break;
			case 4:
				drawFooterLabel(193);
				break;
			case 5:
				drawFooterLabel(223);
				break;
			case 6:
				drawFooterLabel(253);
				break;
			case 7:
				drawFooterLabel(283);
				break;
			case 8:
				drawFooterLabel(313);
				break;

			}
		} else {
			// without "more games" the entry at index 3 is skipped
			switch (carSelect) {
			case 0:
				drawFooterLabel(72);
				break;
			case 1:
				drawFooterLabel(103);
				break;
			case 2:
				drawFooterLabel(134);
				break;
			case 4:
				drawFooterLabel(163);
				break;
			case 5:
				drawFooterLabel(193);
				break;
			case 6:
				drawFooterLabel(223);
				break;
			case 7:
				drawFooterLabel(253);
				break;
			case 8:
				drawFooterLabel(283);
				break;

			}
		}

		// The footer label is drawn before this image, so it shows only where the background is
		// transparent.
		drawImageTopLeft(backgroundImage2, 0, 0);
		{
			g.setFont(largeFont);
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

			if (fadeIn) {
				g.setColor(0);
				g.fillRect(0, 63, screenWidth,80);
				g.setColor(255, 255, 255);
				g.fillRect(0, 63, screenWidth, 3);
				g.fillRect(0, 140, screenWidth, 3);
				g.drawImage(overlayImages[1], screenWidth / 2, 73, 17);
				// Each clip is a 33 pixel window onto overlayImages[4]. Drawing the image at the
				// window's x shows its first 33 columns. Drawing it at -80 or 0 shows columns 167
				// to 199.
				if (overlayFlip) {
					g.setClip(54, 103, 33,
							overlayImages[4].getHeight());
					drawImageTopLeft(overlayImages[4], 54, 103);
					g
							.setClip(87, 103, 33, overlayImages[4].getHeight());
					drawImageTopLeft(overlayImages[4], -80,
							103);
				} else {
					g
							.setClip(134, 103, 33, overlayImages[4].getHeight());
					drawImageTopLeft(overlayImages[4],
							134, 103);
					g.setClip(167, 103, 33, overlayImages[4].getHeight());
					drawImageTopLeft(overlayImages[4], 0, 103);
				}
				// The clip is restored to 240x306, not the whole screen, so anything drawn later
				// in this frame below y 306 is cut off.
				g.setClip(0, 0, 240, 306);
				g.drawImage(overlayImages[2],
						66, 108, 0);
				g.drawImage(overlayImages[3],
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
		// currentValues must not be empty. Index 0 holds the leftmost copy and the last index the
		// rightmost.
		int spx=currentValues.length - 1;
		for (int i = 0; i < currentValues.length; i++) {
			currentValues[i]+= 10;
			drawImageTopLeft(image, currentValues[i], y+66);
			drawImageTopLeft(image, currentValues[i], 313-y);
		}
		if (currentValues[spx] >= screenWidth) {
			// Once the rightmost copy is off screen, every copy moves up one slot and a new
			// leftmost one is placed one width plus 12 pixels further left, so the gap between
			// copies stays constant.
			for (int i = currentValues.length - 1; i > 0; i--) {
				currentValues[i] = currentValues[i - 1];
			}
			currentValues[0] = currentValues[0] - image.getWidth() - 12;
		}
	}

	private void paintWheel(int cX) {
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
	
	private void selectWheelOffset(int cX) {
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
	private void paintScene(int cursorX) {
		clearScreenWhite();
		if (cursorX < 6) {
			// cursorX % 2 alternates between the first two button images on successive steps.
			drawImageTopLeft(buttonImagesA[cursorX % 2], 0, 90);
			drawImageTopLeft(buttonImagesA[2], 100, 238);
			paintWheel(0);
		} else if (cursorX < 9){
			drawImageTopLeft(buttonImagesA[cursorX % 2], 0, 90);
			// On steps 6 to 8 this button moves right by 50 pixels per step, to x 150, 200 and
			// 250.
			drawImageTopLeft(buttonImagesA[2], 100+50*(cursorX-5), 238);
			paintWheel(0);
		} else if (cursorX < 15) {
			drawImageTopLeft(buttonImagesA[cursorX % 2], 0, 90);
			drawImageTopLeft(buttonImagesA[2], 100, 238);
			paintWheel((cursorX==9)?1 : (cursorX==10)?2 : ((cursorX==11)||(cursorX==12)||(cursorX==13)||(cursorX==14))?3 :0);
		} else {
			clearScreenBlack();
			switch (cursorX) {
			case 79:
				drawImageAnchored(crowdFrames[1],
						screenWidth / 2, 69, 17);
				break;
			case 80:
			case 81:
			case 82:
			case 83:
				drawImageAnchored(crowdFrames[1],
						screenWidth / 2, 69, 17);
				drawImageAnchored(crowdFrames[0],
						screenWidth / 2, 179, 17);
				break;
			default:
				drawImageAnchored(crowdFrames[1],
						screenWidth / 2, 69, 17);
				drawImageAnchored(crowdFrames[0],
						screenWidth / 2, 179, 17);
				break;
			}
			drawImageAnchored(driverFrames[0], 120,
					200, 17);
		}
	}

	/**
	 * Draws a small downward pointing triangle in the given colour.
	 */
	private void paintMeter(int red, int green, int blue) {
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
		int point = 0;
		int timeOut;
		// The remaining time never goes below zero; elapsed 95 shows 0.
		point = (timeOut = 90 - elapsed) < 0 ? 0 : timeOut;
		if (phase == 7 || phase == 8) {
			paintSideBars(0, 0);
			paintSideBars(0, screenHeight - 90);
	        if (isMatchMode() || difficulty == 3) {
	        	drawImageTopLeft(headerImage,
	        			3, 14);
				loadSkillData();
				g.setFont(largeFont);
				g.setColor(0xF8F8FF);
				g.drawString(nameTexts[nameIndexTable[angle]],
						59, 14, 0);
	        } else {
	            drawImageTopLeft(uiImages[0], 13,
	            		9);
	        }
	        if (isMatchMode() || difficulty == 3) {
		        for (int i = 0; i < digitSequences[angle].length;i++) {
		            // Entries equal to -6 leave that slot empty; drawn slots are 27 pixels apart.
		            if (digitSequences[angle][i]!=-6){
		                drawImageTopLeft(uiImages[2],
		                        9 + i * 27, 32);
		                drawDigitRow(audienceFrames,
		                        digitSequences[angle][i],
		                        17 + i * 27, 37, 1, 2);
		            }
		        }
	        }
			for (int i = 0; i < slotIds.length; i++) {
	            // Slots holding -1 are skipped; drawn slots are 17 pixels apart.
	            if (slotIds[i]!=-1){
					drawImageTopLeft(uiImages[2],
							9 + i * 17, 342);
					drawDigitRow(audienceFrames, slotIds[i],
							17 + i * 17, 347, 1, 2);
	            }
			}
			if (blocked) {
				drawImageTopLeft(uiImages[8],
						154, 328);
			} else {
				// Combo values 13 to 15 always show 3 instead of cameraX.
				if (combo2 == 13
						|| combo2 == 14
						|| combo2 == 15) {
					drawDigitRow(announcerFrames , 3,
							154, 343 - 21, 1, 1);
				} else {
					drawDigitRow(announcerFrames , cameraX,
							154, 343 - 21, 1, 1);
				}
				drawImageTopLeft(numberImages[10],
						177,
						343 - 1);
				if (bonusLevel == 0) {
					drawDigitRow(numberImages , 0,
							202,
							343 - 1, 2, 0);
				} else if(cameraX == 0) {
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
					if ((difficulty == 3) || (difficulty == 2)) {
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
				scrollImages(uiImages[7], 0);
				if (phase == 8 && !blocked) {
					if (action != 8)
						drawImageTopLeft(cardImages[4], 42,
								60);
				}
				if (action == 8){
					drawCombo();
				}

		} else {
			int width = uiImages[1].getWidth();
			// The extra tile covers a partial last column; a 50 pixel tile on a 240 pixel screen
			// gives 5 tiles. The tile width must not be zero.
			int tiles = screenWidth / width + 1;
			for (int i = 0; i < tiles; i++) {
				drawImageTopLeft(uiImages[1], width * i, screenHeight - uiImages[1].getHeight());
			}
			int[] up = { 280, 280, 280, 280, 280, 280, 280, 277, 275, 270 };
			int[] f = { 8, 8, 7, 6, 5, 4, 3, 2, 1, 0 };
			
			// Life is capped at 10 to match the ten entries of up and f. Icon i is drawn at x 142
			// + 9i, and its picture and height come from f[i] and up[i].
			byte defenceLife = cursorIndex > 10 ? 10 : cursorIndex;
			g.setColor(0);
			for (int i = 0; i < 10; i++) {
				if (defenceLife > i){
					drawImageTopLeft(buttonImages[f[i]], 172 - 30 + i * 9
							, up[i] + 50);
				}
			}
			if (cursorIndex <= 4) {
				// The arrow moves one pixel on alternate frames so it appears to shake while life
				// is 4 or less.
				if (frameTick % 2 == 0) {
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
			if (state != 18) {
				if (difficulty != 0) {
					// the remaining time is highlighted in the last ten seconds
					if (point <= 10&&point > 0) {
						g.setColor(0xFF0000);
						g.fillRect(0, 248, 245, 15);
						drawImageAnchored(ballFrames[1], 120,
								251, 17);
					}
					drawDigitRow(announcerFrames, point,
							11, 314, 2, 1);
					drawImageTopLeft(numberImages[10], 65,
							331);
				} else {
					// With difficulty 0 the timer always shows 90 instead of counting down.
					drawDigitRow(announcerFrames, 90,
							11, 314, 2, 1);
					drawImageTopLeft(numberImages[10], 65,
							331);
				}
			}

			if (difficulty == 1) {
				if ((state != 18) && gameMode != 2) {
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
}
