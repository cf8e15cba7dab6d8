import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class PauseTest {
	private static void state(int code, int s) throws Exception {
		Emulator.pressUntil(code, () -> Emulator.num("state") == s);
	}

	/** Pixels of the play area that differ between two screens. */
	private static int changed(BufferedImage a, BufferedImage b) {
		int n = 0;
		for (int y = 110; y < 300; y++)
			for (int x = 0; x < 240; x++)
				if (a.getRGB(x, y) != b.getRGB(x, y)) n++;
		return n;
	}

	private static BufferedImage copy(BufferedImage s) {
		BufferedImage c = new BufferedImage(240, 400, BufferedImage.TYPE_INT_RGB);
		c.getGraphics().drawImage(s, 0, 0, null);
		return c;
	}

	@Test
	public void inGameMenuOpensFromTheTutorialEachRowGoesWhereItSaysAndResumeReturns() throws Exception {
		Emulator.toMainMenu();
		state(-5, 3); // CHALLENGE
		Emulator.pressUntil(-2, () -> Emulator.num("challengeRow") == 1);
		state(-5, 18); // NEW GAME, no career: the tutorial
		Emulator.pressUntil(-1, () -> ((boolean[]) Emulator.get(Emulator.canvas, "choiceHighlight"))[0]);
		Emulator.pressUntil(-5, () -> Emulator.num("tutorialStep") == 1); // YES
		Emulator.pressUntil(-5, () -> Emulator.num("tutorialStep") == 2); // first step: the skater on the ramp
		Emulator.frames(10);
		BufferedImage before = copy(Emulator.screen());
		Emulator.set("score", 1234); // the score
		int elapsed = Emulator.num("elapsed");

		state(-16, 17);
		// CHALLENGE: the schedule row, then ARCHIVE, OPTIONS, HELP in the menu's white, MAIN MENU, RESUME
		assertEquals(5, Emulator.num("pauseLastRow"));
		Emulator.waitFor("the menu's rows", () -> Emulator.count(0xf8f8ff, 60, 140, 120, 90) > 100);
		assertTrue(changed(before, Emulator.screen()) > 10000);
		int[] to = { 4, 12, 14, 15 };
		for (int row = 0; row < 4; row++) {
			for (int c = 1; c <= row; c++) { final int r = c; Emulator.pressUntil(-2, () -> Emulator.num("pauseCursor") == r); }
			state(-5, to[row]);
			if (row == 0) { // the bracket: once drawn, OK slides it away and a second OK goes back
				Emulator.waitFor("the bracket", () -> Emulator.num("tourScreen") == 3
						&& Emulator.num("screenFrame") == Emulator.num("endFrame"));
				Emulator.pressUntil(-5, () -> (Boolean) Emulator.get(Emulator.canvas, "bracketSliding"));
				Emulator.waitFor("the bracket gone", () -> (Boolean) Emulator.get(Emulator.canvas, "bracketGone"));
			}
			if (row == 3) Emulator.pressUntil(-1, () -> Emulator.num("helpTopic") == 4); // HELP's return row
			state(row == 0 || row == 3 ? -5 : -7, 17);
		}
		Emulator.pressUntil(-1, () -> Emulator.num("pauseCursor") == 5); // up from the first row wraps to RESUME
		state(-5, 18);
		assertEquals(2, Emulator.num("tutorialStep"));
		assertEquals(1234, Emulator.num("score"));
		assertTrue(Emulator.num("elapsed") >= elapsed);
		Emulator.waitFor("the tutorial's picture back", () -> changed(before, Emulator.screen()) < 200);

		state(-16, 17);
		state(-7, 18); // the right soft key resumes too
		state(-16, 17);
		Emulator.pressUntil(-1, () -> Emulator.num("pauseCursor") == 5);
		Emulator.pressUntil(-1, () -> Emulator.num("pauseCursor") == 4);
		state(-5, 2); // MAIN MENU
	}

	@Test
	public void anInterruptionKeepsTheRoundsTimeUntilOk() throws Exception {
		Emulator.toMainMenu();
		Emulator.pressUntil(-2, () -> Emulator.num("mainMenuRow") == 1);
		state(-5, 4); // QUICK START
		state(-5, 5); // PLAY NOW
		Emulator.waitFor("the round running", () -> Emulator.num("roundState") == 1);
		// a call takes the screen: the host hides the canvas, then shows it again
		Emulator.display().setCurrent(new Canvas() {
			protected void paint(Graphics g) {
			}
		});
		Emulator.waitFor("hidden", () -> Emulator.canvas.hidenoty);
		Emulator.set("score", 20); // the score
		String[] held = { "elapsed", "skaterX", "skaterY", "animIndex", "speedGauge", "score" }; // clock, skater, gauge, score
		int[] before = new int[held.length];
		for (int i = 0; i < held.length; i++) before[i] = Emulator.num(held[i]);
		Emulator.display().setCurrent(Emulator.canvas);
		Emulator.frames(25); // over two ticks of the round's clock
		for (int i = 0; i < held.length; i++) assertEquals(held[i], before[i], Emulator.num(held[i]));
		int elapsed = before[0];
		Emulator.press(-4); // other keys are held back
		assertTrue(Emulator.canvas.hidenoty);
		Emulator.press(-5);
		assertFalse(Emulator.canvas.hidenoty);
		Emulator.waitFor("the clock running", () -> Emulator.num("elapsed") > elapsed);
	}
}
