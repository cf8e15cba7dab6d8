import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * SKILL PRACTICE: the grid of the 28 tricks (state 4, game mode 2) and a practice round.
 * Name order: the game never closes an opened cell in a session, so the unlocking test runs first.
 * The grid opens on cell 0 (the main menu resets the cursor).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PracticeTest {
	/** From wherever the game is, back to the main menu, the record set to that many cleared stages, into the grid. */
	private static void openGrid(int cleared) throws Exception {
		Emulator.toMainMenu();
		((XSportsRms) Emulator.get(Emulator.canvas, "recordStore")).data[12] = cleared;
		Emulator.call("loadProgress");
		Emulator.pressUntil(-2, () -> Emulator.num("mainMenuRow") == 1);
		Emulator.pressUntil(-2, () -> Emulator.num("mainMenuRow") == 2);
		Emulator.pressUntil(-5, () -> Emulator.num("state") == 4);
		Emulator.waitFor("the grid", () -> Emulator.num("gameMode") == 2 && Emulator.num("keyCode") == 300 && openCells() > 0, 30);
	}

	/** Cells of the grid drawn open (white) or under the cursor (red). */
	private static int openCells() {
		int n = 0;
		for (int c = 0; c < 28; c++) {
			int x = 53 + 24 * (c % 7), y = 77 + 22 * (c / 7);
			if (Emulator.count(0xffffff, x, y, 14, 14) == 196 || Emulator.count(0xff0000, x, y, 14, 14) == 196) n++;
		}
		return n;
	}

	/** Presses a key and waits for the cursor to land on that cell. */
	private static void move(int key, int cell) throws Exception {
		Emulator.pressUntil(key, () -> Emulator.num("gridCell") == cell && Emulator.num("keyCode") == 300);
	}

	@Test
	public void cellsOpenSevenPerClearedStageAndALockedCellRefusesOk() throws Exception {
		for (int cleared = 0; cleared <= 3; cleared++) {
			openGrid(cleared);
			assertEquals(7 + 7 * cleared, Emulator.num("cellCount"));
			assertEquals(7 + 7 * cleared, openCells());
			if (cleared == 0) {
				// the arrows never reach a locked cell; put the cursor there
				Emulator.set("gridCell", 7);
				Emulator.press(-5);
				Emulator.frames(3);
				assertEquals(4, Emulator.num("state"));
			}
		}
	}

	@Test
	public void cursorWrapsOverTheFourRowsAndColumns() throws Exception {
		openGrid(3);
		move(-3, 27);
		move(-4, 0);
		move(-4, 1);
		for (int row = 1; row <= 3; row++)
			move(-2, 1 + 7 * row);
		Emulator.waitFor("the cursor on row 3", () -> Emulator.count(0xff0000, 53 + 24, 77 + 66, 14, 14) == 196, 30);
		// down from the last row reads the cells below it and wraps to the top
		move(-2, 1);
		move(-1, 22);
	}

	@Test
	public void practisesTheChosenTrickOnlyWithoutTimeUpAndLeavesToTheMenu() throws Exception {
		openGrid(0);
		move(-4, 1);
		move(-3, 0);
		Emulator.pressUntil(-5, () -> Emulator.num("state") == 5);
		assertEquals("only the chosen trick counts", 0, Emulator.num("targetTrick"));
		Emulator.waitFor("the ready screen ends", () -> Emulator.num("roundState") == 1, 30);
		byte[][] codes = (byte[][]) Emulator.get(Emulator.canvas, "trickCodes");

		int before = jump(2, 57);
		trick(codes[0]);
		assertEquals(2, Emulator.num("trickResult"));
		assertTrue(Emulator.num("score") > before);

		before = jump(2, 57);
		trick(codes[3]);
		assertEquals("another trick's code fails", 1, Emulator.num("trickResult"));
		assertTrue(Emulator.num("score") <= before);

		// no time-up in practice: the player leaves with the right soft key
		Emulator.set("elapsed", 95);
		Emulator.frames(5);
		assertEquals(1, Emulator.num("roundState"));
		Emulator.pressUntil(-7, () -> Emulator.num("state") == 2);
		// the next practice judges its first jump by its own trick: trick 1 is on the other side
		openGrid(0);
		move(-4, 1);
		Emulator.pressUntil(-5, () -> Emulator.num("state") == 5);
		Emulator.waitFor("the ready screen ends", () -> Emulator.num("roundState") == 1, 30);
		jump(3, 51);
	}

	/** Holds the skater on the ramp facing the chosen trick's side and jumps with that corner key; returns the score before the trick. */
	private static int jump(int facing, int key) throws Exception {
		Emulator.waitFor("on the ramp", () -> Emulator.num("phase") == 1 && Emulator.num("pendingPhase") == 0 && Emulator.num("animIndex") < 5, 30);
		Emulator.set("animFrozen", true);
		Emulator.frames(2);
		Emulator.set("speedGauge", (byte) 10);
		Emulator.set("facingDir", (byte) facing);
		Emulator.set("animIndex", 7);
		Emulator.pressUntil(key, () -> Emulator.num("pendingPhase") != 0);
		Emulator.set("animFrozen", false);
		Emulator.waitFor("in the air", () -> Emulator.num("phase") == 7, 30);
		return Emulator.num("score");
	}

	/** Types a code in the air and waits for the judgement. */
	private static void trick(byte[] code) throws Exception {
		for (byte d : code) {
			int entered = Emulator.num("trickId");
			Emulator.pressUntil(48 + d, () -> Emulator.num("trickId") != entered || Emulator.num("trickResult") != 0);
		}
		Emulator.waitFor("the judgement", () -> Emulator.num("phase") != 7, 30);
	}
}
