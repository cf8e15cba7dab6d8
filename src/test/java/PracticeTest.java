import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * SKILL PRACTICE: the grid of the 28 tricks (state 4, game mode 2) and a practice round.
 * Name order: the game never clears an opened cell in a session, so the unlocking test runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PracticeTest {
	/** From wherever the game is, back to the main menu, the record set to that many cleared stages, into the grid. */
	private static void openGrid(int cleared) throws Exception {
		Emulator.boot();
		for (int i = 0; i < 40 && Emulator.num("state") != 2; i++)
			Emulator.press(Emulator.num("state") == 4 || Emulator.num("state") == 5 ? -7 : -5);
		((XSportsRms) Emulator.get(Emulator.canvas, "recordStore")).data[12] = cleared;
		Emulator.call("loadConfig");
		for (int i = 0; i < 10 && Emulator.num("carSelect") != 2; i++)
			Emulator.press(-2);
		Emulator.press(-5);
		Emulator.waitFor("the grid", () -> Emulator.num("state") == 4 && Emulator.num("gameMode") == 2
				&& Emulator.num("keyCode") == 300 && openCells() > 0);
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
		Emulator.press(key);
		Emulator.waitFor("cell " + cell, () -> Emulator.num("bestTime") == cell && Emulator.num("keyCode") == 300);
	}

	@Test
	public void cellsOpenSevenPerClearedStageAndALockedCellRefusesOk() throws Exception {
		for (int cleared = 0; cleared <= 3; cleared++) {
			openGrid(cleared);
			assertEquals(7 + 7 * cleared, Emulator.num("cellCount"));
			assertEquals(7 + 7 * cleared, openCells());
			if (cleared == 0) {
				// the arrows never reach a locked cell; put the cursor there
				Emulator.set("bestTime", 7);
				Emulator.press(-5);
				Emulator.frames(3);
				assertEquals(4, Emulator.num("state"));
			}
		}
	}

	@Test
	public void cursorWrapsOverTheFourRowsAndColumns() throws Exception {
		openGrid(3);
		// the grid opens on the cell last chosen
		while (Emulator.num("bestTime") != 0)
			move(-3, Emulator.num("bestTime") - 1);
		move(-3, 27);
		move(-4, 0);
		move(-4, 1);
		for (int row = 1; row <= 3; row++)
			move(-2, 1 + 7 * row);
		Emulator.waitFor("the cursor on row 3", () -> Emulator.count(0xff0000, 53 + 24, 77 + 66, 14, 14) == 196);
		// down from the last row reads the cells below it and wraps to the top
		move(-2, 1);
		move(-1, 22);
	}
}
