/*
 * Plays QUICK START through the running canvas, reading and setting its fields by reflection
 * through Emulator, and the tests depend on order because each one leaves a round running on the
 * ramp for the next. jump freezes the skater's animation at a chosen frame, with full speed and
 * facing 2, and repeats a corner key until a jump is pending. trick then types the trick's digits
 * in the air and waits for the judgement. playAgain goes from a finished round's result list
 * through the YES prompt to a fresh round.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * QUICK START played as a player: the round (a) runs first and leaves a second round playing for
 * the scoring rules (b to e). Jumps are timed by holding the skater with the game's own animFrozen.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {
	/**
	 * MIDP key codes are the digits' character codes: 57 is '9', 55 is '7', 56 is '8' and 48 is
	 * '0'.
	 */
	static final int KEY_9 = 57, KEY_7 = 55, KEY_8 = 56, KEY_0 = 48;

	@Test
	public void aRoundScoresATrickAndTimeUpSavesTheHighScore() throws Exception {
		Emulator.toMainMenu();
		Emulator.pressUntil(-2, () -> num("mainMenuRow") == 1);
		Emulator.pressUntil(-5, () -> num("state") == 4);
		((int[]) Emulator.get(Emulator.canvas, "ownedItems"))[0] = 1; // a helmet owned
		Emulator.pressUntil(-5, () -> num("state") == 5);
		assertEquals("the equipment card first", 4, num("roundState"));
		Emulator.pressUntil(-5, () -> num("roundState") != 4);
		Emulator.waitFor("the ready screen ends", () -> num("roundState") == 1);

		jump(7, KEY_9);
		assertEquals("PERFECT", 0, num("judgeIndex"));
		int before = num("score");
		trick(KEY_8, KEY_8);
		assertEquals("the first trick's points", 2, num("trickPoints"));
		int score = num("score");
		assertEquals(before + num("scoreChange"), score);
		assertTrue(num("scoreChange") > 2);

		// This puts the round clock near its end, so the time-out comes within the wait below.
		Emulator.set("elapsed", 88);
		Emulator.waitFor("the time-out", () -> num("roundState") == 2);
		Emulator.waitFor("the result list", () -> num("roundState") == 6, 30);
		// The high score is read straight from the canvas's record store, in slot 15.
		assertEquals(score, ((XSportsRms) Emulator.get(Emulator.canvas, "recordStore")).data[15]);
		assertEquals(score, num("highScore"));
		assertTrue((Boolean) Emulator.get(Emulator.canvas, "newHighScore"));
		playAgain();
	}

	@Test
	public void bJumpTimingGrades() throws Exception {
		// The gain is 3 minus the grade. Frame 5 gives GOOD (2), so one point, and frame 7 gives
		// PERFECT (0), so three points.
		int[] grade = { 2, 1, 0 }; // GOOD, GREAT, PERFECT at frames 5, 6, 7
		for (int frame = 5; frame <= 7; frame++) {
			int before = num("score");
			jump(frame, KEY_9);
			assertEquals(grade[frame - 5], num("judgeIndex"));
			assertEquals(before + 3 - grade[frame - 5], num("score"));
			// Key 0 ends each jump's input, so the skater lands and the loop can reach the ramp
			// again.
			trick(KEY_0);
		}
	}

	@Test
	public void cRepeatedTrickScoresLess() throws Exception {
		jump(7, KEY_9);
		trick(KEY_8, KEY_8);
		int points = num("trickPoints");
		jump(7, KEY_9);
		trick(KEY_8, KEY_8);
		assertEquals(2, num("divisor"));
		// The repeat adds only one to trickPoints, and divisor is then 2.
		assertEquals(points + 1, num("trickPoints"));
	}

	@Test
	public void dWrongKeyAndLowSpeedAreJudgedBad() throws Exception {
		int before = num("score");
		jump(7, KEY_7); // facing 2 wants 9
		assertEquals("BAD", 3, num("judgeIndex"));
		// BAD costs one point, floored at zero, so a score of 0 stays 0.
		assertEquals(Math.max(0, before - 1), num("score"));
		trick(KEY_0);

		jump(7, KEY_9);
		Emulator.waitFor("in the air", () -> num("phase") == 7);
		// The gauge is lowered only once the skater is airborne, so the jump itself still starts
		// at full speed.
		Emulator.set("speedGauge", (byte) 1); // speed below the trick's need of 2
		before = num("score");
		int points = num("trickPoints");
		trick(KEY_8, KEY_8);
		assertEquals("LOW SPEED", 8, num("judgeIndex"));
		assertEquals(points, num("trickPoints"));
		assertEquals(Math.max(0, before - 1), num("score"));
	}

	@Test
	public void eTimeUpInTheAirLandsFirst() throws Exception {
		jump(7, KEY_9);
		Emulator.waitFor("in the air", () -> num("phase") == 7);
		// At 90 the clock runs out while the skater is in the air. The round first goes to state
		// 3, and only after landing to the time-out, state 2.
		Emulator.set("elapsed", 90);
		Emulator.waitFor("time up in the air", () -> num("roundState") == 3);
		Emulator.waitFor("landed, then the time-out", () -> num("roundState") == 2, 30);
		assertTrue(num("phase") != 7 && num("phase") != 8);
	}

	@Test
	public void fAFullEventListStillEndsTheRound() throws Exception {
		Emulator.waitFor("the result list", () -> num("roundState") == 6, 30);
		playAgain();
		int[][] rows = (int[][]) Emulator.get(Emulator.canvas, "eventList");
		// This fills eventList up to its last row, which is kept as the -1 end marker. One more
		// trick then overflows the list.
		while (num("eventCount") < rows.length - 1) {
			jump(7, KEY_9);
			trick(KEY_8, KEY_8);
		}
		jump(7, KEY_9);
		trick(KEY_8, KEY_8);
		int score = num("score");
		Emulator.set("elapsed", 88);
		Emulator.waitFor("the result list", () -> num("roundState") == 6, 30);
		assertEquals("the last row stays the end marker", -1, rows[rows.length - 1][0]);
		assertEquals(rows.length - 1, num("eventListSize"));
		for (int i = 0; i < rows.length; i++) Emulator.press(-2);
		// Pressing down more times than there are rows stops the top row at length minus 8. For 20
		// rows that is 12.
		assertEquals("scrolled to the end", rows.length - 8, num("eventListTop"));
		assertEquals(score, ((XSportsRms) Emulator.get(Emulator.canvas, "recordStore")).data[15]);
	}

	/** From the result list through state 6 and state 8, where YES plays again, to the next round. */
	private static void playAgain() throws Exception {
		Emulator.pressUntil(-5, () -> num("state") == 6);
		Emulator.pressUntil(-5, () -> num("state") == 8);
		Emulator.pressUntil(-1, () -> ((boolean[]) Emulator.get(Emulator.canvas, "choiceHighlight"))[0]);
		Emulator.pressUntil(-5, () -> num("state") == 5);
		Emulator.pressUntil(-5, () -> num("roundState") != 4);
		Emulator.waitFor("the next round", () -> num("roundState") == 1, 30);
	}

	/** Holds the skater on the ramp at frame `frame`, facing 2, and presses a corner key. */
	private static void jump(int frame, int key) throws Exception {
		// Waits for the skater on the ramp with no phase pending and animIndex under 5, the
		// earliest frame these tests jump at.
		Emulator.waitFor("on the ramp", () -> num("phase") == 1 && num("pendingPhase") == 0 && num("animIndex") < 5, 30);
		Emulator.set("elapsed", 0);
		Emulator.set("animFrozen", true);
		// Lets the game loop see the freeze before the frame is set, so the frame is not advanced
		// past the one chosen.
		Emulator.frames(2);
		Emulator.set("speedGauge", (byte) 10);
		Emulator.set("facingDir", (byte) 2);
		Emulator.set("animIndex", frame);
		Emulator.pressUntil(key, () -> num("pendingPhase") != 0);
		Emulator.set("animFrozen", false);
	}

	/** Types digits in the air and waits for the judgement at the end of the input phase. */
	private static void trick(int... keys) throws Exception {
		Emulator.waitFor("in the air", () -> num("phase") == 7, 20);
		for (int k : keys) {
			int entered = num("trickId");
			// Repeats a digit until trickId changes, or until trickResult shows the input was
			// already judged.
			Emulator.pressUntil(k, () -> num("trickId") != entered || num("trickResult") != 0);
		}
		Emulator.waitFor("the judgement", () -> num("phase") != 7, 30);
	}

	private static int num(String field) throws Exception {
		return Emulator.num(field);
	}
}
