import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/** ARCHIVE, OPTIONS, HELP, MORE GAMES and EXIT, walked from the main menu with the keys. */
public class MenuScreensTest {
	static final String JAD = "src/main/resources/XSports.jad";
	/** What the host showed, e.g. MORE GAMES' platformRequest. */
	static final List<String> messages = new CopyOnWriteArrayList<>();
	static String booted;

	static {
		Message.addListener((level, title, text, t) -> messages.add(text));
	}

	@Test
	public void archiveShowsTheRecordAfterRoundsAndGoesBack() throws Exception {
		menu();
		// the saves that end a QUICK START round (high score) and a CHALLENGE round (play, total)
		Emulator.set("gameMode", (byte) 0);
		Emulator.set("score", 777);
		Emulator.call("saveProgress");
		Emulator.set("gameMode", (byte) 1);
		Emulator.set("score", 300);
		Emulator.call("saveProgress");
		Emulator.set("gameMode", (byte) 0);
		open(5, 12);
		int[] data = new XSportsRms().data;
		assertArrayEquals(new int[] { data[8], data[10], data[14], data[15] }, new int[] {
				Emulator.num("winCount"), Emulator.num("playCount"), Emulator.num("totalScore"), Emulator.num("highScore") });
		assertEquals(777, data[15]);
		assertEquals(300, data[14]);
		assertTrue(data[10] > 0);
		assertTrue(Emulator.count(0xF8F8FF, 45, 82, 80, 135) > 50); // WINS, PLAY, TOTAL SCORE, HIGH SCORE
		key(-5);
		Emulator.waitFor("menu", () -> Emulator.num("state") == 2);
		open(5, 12);
		key(-7);
		Emulator.waitFor("menu", () -> Emulator.num("state") == 2);
	}

	@Test
	public void optionsToggleAndAreSavedOnLeaving() throws Exception {
		boot(JAD, -7); // NO at ENABLE SOUND?
		open(6, 14);
		Object player = Emulator.get(Emulator.canvas, "player");
		key(-5); // SOUND on: the menu music starts
		assertTrue((Boolean) Emulator.get(Emulator.canvas, "hasMusic"));
		assertNotSame(player, Emulator.get(Emulator.canvas, "player"));
		Player first = (Player) Emulator.get(Emulator.canvas, "player");
		key(-5);
		key(-5); // off and on again: the next track closes the first one's player
		assertEquals(Player.CLOSED, first.getState());
		key(-2);
		key(-4); // VIBRATION off
		assertFalse((Boolean) Emulator.get(Emulator.canvas, "vibrationOn"));
		key(-7);
		Emulator.waitFor("menu", () -> Emulator.num("state") == 2);
		assertArrayEquals(new int[] { 1, 0 }, Arrays.copyOf(new XSportsRms().data, 2));
		open(6, 14);
		key(-4); // SOUND off
		assertFalse((Boolean) Emulator.get(Emulator.canvas, "hasMusic"));
		key(-2);
		key(-5); // VIBRATION on
		assertTrue((Boolean) Emulator.get(Emulator.canvas, "vibrationOn"));
		key(-2);
		key(-2);
		key(-5); // the return row
		Emulator.waitFor("menu", () -> Emulator.num("state") == 2);
		assertArrayEquals(new int[] { 0, 1 }, Arrays.copyOf(new XSportsRms().data, 2));
		// a restart loads them from the record
		Emulator.set("recordStore", new XSportsRms());
		Emulator.call("loadSettings");
		assertEquals(0, Emulator.num("musicSetting"));
		assertTrue((Boolean) Emulator.get(Emulator.canvas, "vibrationOn"));
	}

	@Test
	public void resetDataAsksAndYesWipesTheRecord() throws Exception {
		menu();
		Emulator.set("gameMode", (byte) 1);
		Emulator.set("score", 300);
		Emulator.call("saveProgress");
		Emulator.set("gameMode", (byte) 0);
		open(6, 14);
		key(-5); // SOUND off
		key(-2);
		key(-5); // VIBRATION off
		key(-2);
		key(-5);
		assertTrue((Boolean) Emulator.get(Emulator.canvas, "confirmDialog"));
		key(-5); // NO: nothing is wiped
		assertFalse((Boolean) Emulator.get(Emulator.canvas, "confirmDialog"));
		assertEquals(300, new XSportsRms().data[14]);
		key(-5);
		key(-3); // YES
		key(-5);
		assertFalse((Boolean) Emulator.get(Emulator.canvas, "confirmDialog"));
		assertArrayEquals(new int[] { 1, 1, 0, 0, -1, -1, -1, -1, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, new XSportsRms().data);
		assertEquals(0, Emulator.num("totalScore"));
		assertTrue((Boolean) Emulator.get(Emulator.canvas, "hasMusic"));
		assertTrue((Boolean) Emulator.get(Emulator.canvas, "vibrationOn"));
		key(-7);
		Emulator.waitFor("menu", () -> Emulator.num("state") == 2);
	}

	@Test
	public void helpPagesTurn() throws Exception {
		menu();
		open(7, 15);
		key(-5); // GAME PLAY: one page
		assertEquals(1, Emulator.num("helpView"));
		key(-4);
		assertEquals(0, Emulator.num("helpPage"));
		key(-5);
		key(-2);
		key(-5); // CONTROLS: five pages
		for (int page = 1; page <= 5; page++) {
			key(-4);
			assertEquals(page % 5, Emulator.num("helpPage"));
			assertNotNull(Emulator.get(Emulator.canvas, "helpPageImage"));
		}
		key(-3);
		assertEquals(4, Emulator.num("helpPage"));
		key(-7);
		key(-2);
		key(-5); // SKILL MANUAL: 28 tricks
		for (int page = 1; page <= 28; page++) {
			key(-4);
			assertEquals(page % 28, Emulator.num("helpPage"));
			assertNotNull(Emulator.get(Emulator.canvas, "skillInfoImage"));
		}
		key(-3);
		assertEquals(27, Emulator.num("helpPage"));
		Emulator.frames(2);
		assertTrue(Emulator.count(0xF8F8FF, 40, 75, 180, 14) > 20); // the trick's name
		key(-7);
		key(-2);
		key(-5); // ABOUT
		Emulator.frames(2);
		assertTrue(Emulator.count(0xF8F8FF, 0, 70, 240, 190) > 200);
		key(-5);
		key(-2);
		key(-5); // the return row
		Emulator.waitFor("menu", () -> Emulator.num("state") == 2);
	}

	@Test
	public void moreGamesBuyRequestsTheUrlAndExits() throws Exception {
		menu();
		open(3, 19);
		if (XSportsCvs.gmgCursorY != 300) key(-1); // the row is kept from the last visit
		int first = XSportsCvs.gmgEntry;
		key(-4);
		assertEquals(1 - first, XSportsCvs.gmgEntry);
		key(-3);
		key(-3);
		assertEquals(1 - first, XSportsCvs.gmgEntry);
		key(-5); // BUY
		Emulator.waitFor("exit", () -> !(MIDletBridge.getCurrentMIDlet() instanceof XSports));
		Emulator.waitFor("request", () -> messages.toString().contains("http://localhost/games/" + (2 - first)));
	}

	@Test
	public void moreGamesWithoutUrlShowsTheTextPageAndWithoutAddGmgIsSkipped() throws Exception {
		boot(jad("URL-Enabled: true", "URL-Enabled: false"), -5);
		open(3, 19);
		key(-5); // BUY
		assertEquals(1, XSportsCvs.gmgPage);
		Emulator.frames(2);
		assertTrue(Emulator.count(0xFFFFFF, 0, 120, 240, 55) > 100); // "Go to ... to get more ... games"
		key(-2);
		key(-5); // BACK
		Emulator.waitFor("menu", () -> Emulator.num("state") == 2);
		boot(jad("AddGmg: true", "AddGmg: false"), -5);
		key(-2);
		key(-2);
		key(-2);
		assertEquals(4, Emulator.num("mainMenuRow"));
		key(-1);
		assertEquals(2, Emulator.num("mainMenuRow"));
	}

	@Test
	public void exitAsksStartingOnNoAndYesEndsTheMidlet() throws Exception {
		menu();
		key(-1);
		key(-5); // EXIT
		Emulator.frames(2);
		assertEquals(240 * 3, Emulator.count(0xFFFFFF, 0, 63, 240, 3)); // the dialog's top edge
		assertFalse((Boolean) Emulator.get(Emulator.canvas, "quitYesSelected"));
		key(-4);
		assertTrue((Boolean) Emulator.get(Emulator.canvas, "quitYesSelected"));
		key(-3);
		key(-5); // NO
		assertFalse((Boolean) Emulator.get(Emulator.canvas, "quitDialogOpen"));
		assertEquals(2, Emulator.num("state"));
		key(-5);
		key(-3);
		key(-5); // YES
		Emulator.waitFor("exit", () -> !(MIDletBridge.getCurrentMIDlet() instanceof XSports));
	}

	/** The main menu of a running game, booted with the shipped JAD if the game has ended. */
	private static void menu() throws Exception {
		if (!(MIDletBridge.getCurrentMIDlet() instanceof XSports) || !(JAD + -5).equals(booted)) boot(JAD, -5);
		assertEquals(2, Emulator.num("state"));
	}

	/** Boots the game headless with this JAD, then picks English, answers the sound prompt, leaves the title. */
	private static void boot(String jad, int sound) throws Exception {
		System.setProperty("java.awt.headless", "true");
		Object old = MIDletBridge.getCurrentMIDlet();
		booted = jad + sound;
		Headless.main(new String[] { "--resizableDevice", "240", "400", "--rms", "memory",
				"--appclassloader", "system", "--propertiesjad", jad, "XSports" });
		Emulator.waitFor("midlet", () -> MIDletBridge.getCurrentMIDlet() instanceof XSports && MIDletBridge.getCurrentMIDlet() != old);
		Emulator.canvas = (XSportsCvs) Emulator.get(MIDletBridge.getCurrentMIDlet(), "canvas");
		Emulator.waitFor("first paint", () -> Emulator.canvas.g != null);
		key(-5);
		Emulator.waitFor("sound prompt", () -> Emulator.num("fadePhase") == 4);
		key(sound);
		Emulator.waitFor("title", () -> Emulator.num("state") == 0);
		key(-5);
		Emulator.waitFor("menu", () -> Emulator.num("state") == 2);
	}

	private static String jad(String from, String to) throws Exception {
		File f = File.createTempFile("xsports", ".jad");
		f.deleteOnExit();
		Files.write(f.toPath(), new String(Files.readAllBytes(Paths.get(JAD)), "UTF-8").replace(from, to).getBytes("UTF-8"));
		return f.getPath();
	}

	/** Moves the menu cursor down from the top to this entry and opens it. */
	private static void open(int entry, int state) throws Exception {
		assertEquals(2, Emulator.num("state"));
		for (int i = 0; i < 9 && Emulator.num("mainMenuRow") != entry; i++) key(-2);
		assertEquals(entry, Emulator.num("mainMenuRow"));
		key(-5);
		Emulator.waitFor("state " + state, () -> Emulator.num("state") == state);
	}

	/**
	 * A key, once the game has handled the one before (a key that comes during a slow screen change
	 * is lost); waits until the host has handed it on and the game loop has taken it.
	 */
	private static void key(int code) throws Exception {
		Emulator.waitFor("idle", () -> Emulator.canvas.keyCode == 300);
		Emulator.display().keyPressed(code);
		Emulator.display().keyReleased(code);
		for (int i = 0; i < 1000 && Emulator.canvas.keyCode == 300; i++) Thread.sleep(1);
		Emulator.waitFor("key " + code, () -> Emulator.canvas.keyCode == 300);
		Emulator.frames(1);
	}
}
