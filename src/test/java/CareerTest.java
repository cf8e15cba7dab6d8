import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.stream.IntStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * CHALLENGE played as a player: a new career through the tournament screens to a round, the saved
 * record, RESUME, and the rules the career rests on. The tests run in order on one emulator.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CareerTest {

	@Test
	public void aNewCareerRoundIsSavedAndResumed() throws Exception {
		Emulator.toMainMenu();
		Emulator.pressUntil(-5, () -> num("state") == 3);
		// RESUME without a career
		Emulator.pressUntil(-5, () -> bool("promptOpen"));
		assertEquals(0, num("challengeRow"));
		assertTrue("NO GAME TO RESUME", Emulator.count(0xf8f8ff, 0, 95, 240, 40) > 50);
		Emulator.pressUntil(-5, () -> !bool("promptOpen"));
		// NEW GAME starts a career at once and offers the tutorial
		Emulator.pressUntil(-2, () -> num("challengeRow") == 1);
		Emulator.pressUntil(-5, () -> num("state") == 18);
		Emulator.waitFor("the career saved", () -> new XSportsRms().data[3] == 1, 10);
		Emulator.pressUntil(-5, () -> num("state") == 4); // NO SKIP TUTORIAL
		assertEquals(1, num("gameMode"));
		toLevelCard();
		assertTrue("the target score's digits", Emulator.count(0x40a040, 169, 221, 45, 16) > 50);

		round(30);
		XSportsRms saved = new XSportsRms();
		assertEquals("next level", 1, saved.data[13]);
		assertEquals(30, saved.data[14]);
		assertEquals(30, saved.data[16]);
		Emulator.pressUntil(-5, () -> num("state") == 4);
		Emulator.waitFor("the bracket", () -> num("tourScreen") == 3, 10);
		toLevelCard();
		Emulator.pressUntil(-7, () -> num("state") == 2);

		// the program restarted: the canvas reads a new record store
		Emulator.set("recordStore", new XSportsRms());
		Emulator.set("currentLevel", (byte) 0);
		Emulator.set("levelIndex", (byte) 0);
		Emulator.call("loadSettings");
		Emulator.pressUntil(-5, () -> num("state") == 3);
		Emulator.pressUntil(-5, () -> num("state") == 4); // RESUME GAME
		Emulator.waitFor("the stage picture", () -> num("tourScreen") == 2, 10);
		assertEquals(1, num("currentLevel"));
		toLevelCard();
		assertEquals("the bracket of level 2", 8, num("endFrame"));

		// a lost round ends the career run on the game over image
		round(10);
		assertEquals(0, num("careerGrade"));
		Emulator.waitFor("the round result", () -> num("screenFrame") <= 3, 10);
		Emulator.waitFor("the failed round's animation", () -> num("screenFrame") > 3, 10);
		Emulator.pressUntil(-5, () -> num("state") == 10);
		Emulator.pressUntil(-5, () -> num("state") == 2);
		assertEquals("the level is kept", 1, new XSportsRms().data[13]);
	}

	@Test
	public void bTargetScoreByStageAndLevel() throws Exception {
		// stage 1, level 2: twice 20
		setCleared(0);
		Emulator.set("levelIndex", (byte) 1);
		assertEquals(0, rate(39));
		assertEquals(4, rate(40));
		assertEquals(5, rate(55));
		assertEquals(6, rate(56));
		// stage 3, level 4: twice 100
		setCleared(2);
		Emulator.set("levelIndex", (byte) 3);
		assertEquals(0, rate(199));
		assertEquals(4, rate(200));
		setCleared(0);
	}

	@Test
	public void cLevelsStagesAndTheChampionship() throws Exception {
		// the last level of stage 1 won: the stage is won and shows the new skills
		toCareer(0, 3);
		round(300);
		assertEquals(1, new XSportsRms().data[12]);
		assertEquals(0, new XSportsRms().data[13]);
		Emulator.pressUntil(-5, () -> num("state") == 4);
		Emulator.waitFor("the new skills", () -> num("tourScreen") == 6, 10);
		Emulator.pressUntil(-5, () -> num("tourScreen") == 1); // 100 -> 99 -> 0 -> ladder

		// the last level of stage 4 won: champion
		int wins = new XSportsRms().data[8];
		toCareer(3, 3);
		round(300);
		Emulator.pressUntil(-5, () -> num("state") == 7);
		Emulator.pressUntil(-5, () -> num("state") == 10);
		Emulator.pressUntil(-5, () -> num("state") == 2);
		XSportsRms saved = new XSportsRms();
		assertEquals(wins + 1, saved.data[8]);
		assertEquals(1, saved.data[9]);
		assertEquals(0, saved.data[12]);
		assertEquals(0, saved.data[13]);
		// RESUME opens the next tournament on its title card
		Emulator.pressUntil(-5, () -> num("state") == 3);
		Emulator.pressUntil(-5, () -> num("state") == 4);
		Emulator.waitFor("the title card", () -> num("tourScreen") == 4, 10);
		// its first level won is a level again, neither the ending nor a stage
		toLevelCard();
		round(300);
		Emulator.pressUntil(-5, () -> num("state") == 4);
		Emulator.waitFor("the bracket", () -> num("tourScreen") == 3, 10);
	}

	@Test
	public void dDeleteOldCareerAsksFirst() throws Exception {
		toLevelCard();
		Emulator.pressUntil(-7, () -> num("state") == 2);
		Emulator.pressUntil(-5, () -> num("state") == 3);
		Emulator.pressUntil(-2, () -> num("challengeRow") == 1);
		Emulator.pressUntil(-5, () -> bool("promptOpen"));
		assertTrue("DELETE OLD GAME?", Emulator.count(0xf8f8ff, 0, 95, 240, 25) > 50);
		Emulator.pressUntil(-5, () -> !bool("promptOpen")); // NO keeps it
		assertEquals(1, new XSportsRms().data[9]);
		assertTrue(new XSportsRms().data[14] > 0);
		Emulator.pressUntil(-5, () -> bool("promptOpen"));
		Emulator.pressUntil(-1, () -> ((boolean[]) Emulator.get(Emulator.canvas, "choiceHighlight"))[0]);
		Emulator.pressUntil(-5, () -> num("state") == 18);
		Emulator.waitFor("the record reset", () -> new XSportsRms().data[9] == 0, 10);
		XSportsRms saved = new XSportsRms();
		assertEquals(1, saved.data[3]);
		assertEquals(0, saved.data[12]);
		assertEquals(0, saved.data[13]);
		assertEquals("the total score", 0, saved.data[14]);
		assertEquals(0, num("winStreak"));
	}

	@Test
	public void eTheTutorialEndsOnTheTournament() throws Exception {
		// d left the new career on the tutorial prompt
		if (!((boolean[]) Emulator.get(Emulator.canvas, "choiceHighlight"))[0]) {
			Emulator.pressUntil(-1, () -> ((boolean[]) Emulator.get(Emulator.canvas, "choiceHighlight"))[0]);
		}
		Emulator.pressUntil(-5, () -> num("tutorialStep") == 1); // YES TRY TUTORIAL
		Emulator.pressUntil(-5, () -> num("tutorialStep") == 2);
		Emulator.waitFor("the pump step", () -> num("tuto2") == 1, 10);
		Emulator.pressUntil(-5, () -> num("tuto2") == 2);
		for (int i = 0; i < 40 && num("tuto2") == 2; i++) Emulator.press(53); // pump
		Emulator.pressUntil(-5, () -> num("tuto2") == 4);
		Emulator.pressUntil(-5, () -> num("tutorialStep") == 3);
		Emulator.pressUntil(-5, () -> num("tutorialStep") == 4);
		Emulator.pressUntil(57, () -> num("tutorialStep") >= 5); // jump
		Emulator.waitFor("the landing", () -> num("tutorialStep") == 13 && bool("animFrozen"), 30);
		Emulator.pressUntil(-5, () -> num("tutorialStep") == 14);
		Emulator.pressUntil(-5, () -> num("tutorialStep") == 16);
		for (byte d : ((byte[][]) Emulator.get(Emulator.canvas, "trickCodes"))[num("targetTrick")]) {
			int entered = num("trickId"); // a digit the game loop drops is pressed again
			Emulator.pressUntil(48 + d, () -> num("trickId") != entered || num("trickResult") != 0);
		}
		Emulator.waitFor("the trick", () -> num("tutorialStep") == 18, 30);
		Emulator.pressUntil(-5, () -> num("tuto2") == 1);
		Emulator.pressUntil(-5, () -> num("tutorialStep") == 19);
		Emulator.pressUntil(-5, () -> num("tutorialStep") == 20);
		Emulator.waitFor("the turn step", () -> num("tuto2") == 2, 30);
		Emulator.pressUntil(-5, () -> num("tuto2") == 3);
		Emulator.pressUntil(54, () -> num("tutorialStep") >= 25); // turn
		Emulator.waitFor("the turn", () -> num("tutorialStep") == 26, 30);
		Emulator.pressUntil(-5, () -> num("tutorialStep") == 27);
		Emulator.pressUntil(-5, () -> num("tutorialStep") == 28);
		Emulator.pressUntil(-5, () -> num("tutorialStep") != 28);
		Emulator.waitFor("the tournament", () -> num("state") == 4 && num("tutorialStep") == 0, 10);
		assertEquals(1, num("gameMode"));
		assertEquals(0, num("tourScreen"));
	}

	/** From the tournament's current screen to the level card with PLAY NOW. */
	private static void toLevelCard() throws Exception {
		for (int i = 0; i < 12 && num("tourScreen") != 5; i++) {
			if (num("tourScreen") == 0) Emulator.waitFor("the ladder", () -> num("tourScreen") == 1, 30);
			if (num("tourScreen") == 3) {
				Emulator.pressUntil(-5, () -> bool("bracketSliding"));
				Emulator.waitFor("the sign slides", () -> bool("bracketGone"), 30);
				Emulator.pressUntil(-5, () -> num("tourScreen") == 5);
			} else {
				int q = num("tourScreen");
				Emulator.pressUntil(-5, () -> num("tourScreen") != q);
			}
		}
		assertEquals(5, num("tourScreen"));
	}

	/**
	 * From the level card: PLAY NOW, the target-trick time (the tricks it asks checked against the
	 * level) and the free time, each cut short at its end, with the final score set; then the
	 * result pages to the round result (state 11).
	 */
	private static void round(int score) throws Exception {
		Emulator.pressUntil(-5, () -> num("state") == 5);
		assertEquals("a level starts from zero", 0, num("score"));
		Emulator.waitFor("play", () -> num("roundState") == 1, 30);
		int[] fit = (int[]) Emulator.get(Emulator.canvas, "candidates");
		for (int i = 0; i < 20; i++) {
			Emulator.call("prepareTrick"); // as a jump asks the task trick
			int asked = num("targetTrick");
			assertTrue("trick " + asked + " fits the level", IntStream.of(fit).anyMatch(c -> c == asked));
		}
		timeUp();
		Emulator.pressUntil(-5, () -> num("roundState") == 5);
		Emulator.set("score", 7);
		Emulator.pressUntil(-5, () -> num("roundState") != 5);
		assertEquals("the free round goes on from the task round's score", 7, num("score"));
		Emulator.set("score", score);
		timeUp();
		Emulator.pressUntil(-5, () -> num("state") == 6);
		Emulator.pressUntil(-5, () -> num("resultPage") == 1);
		Emulator.pressUntil(-5, () -> num("state") == 11);
	}

	/** Lets a part of the round run out: its clock is set near its end once play has begun. */
	private static void timeUp() throws Exception {
		Emulator.waitFor("play", () -> num("roundState") == 1, 30);
		Emulator.waitFor("the trick list", () -> {
			if (num("elapsed") < 80) Emulator.set("elapsed", 88);
			return num("roundState") == 6;
		}, 30);
	}

	/** Sets the stage and level, saved as the game saves them, and goes to that level card. */
	private static void toCareer(int cleared, int level) throws Exception {
		if (num("state") != 4) {
			Emulator.pressUntil(-5, () -> num("state") == 4);
			Emulator.waitFor("the tournament", () -> num("tourScreen") == 2 || num("tourScreen") == 4, 10);
		}
		setCleared(cleared);
		Emulator.set("currentLevel", (byte) level);
		Emulator.set("levelIndex", (byte) level);
		toLevelCard();
	}

	private static void setCleared(int n) throws Exception {
		boolean[] cleared = (boolean[]) Emulator.get(Emulator.canvas, "clearedStages");
		for (int i = 0; i < cleared.length; i++) cleared[i] = i < n;
	}

	private static int rate(int score) throws Exception {
		return ((Number) Emulator.call("gradeScore", score)).intValue();
	}

	private static int num(String field) throws Exception {
		return Emulator.num(field);
	}

	private static boolean bool(String field) throws Exception {
		return (Boolean) Emulator.get(Emulator.canvas, field);
	}
}
