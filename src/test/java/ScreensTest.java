import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ScreensTest {
	/** Everything the game and MicroEmulator print, kept to look for stack traces. */
	private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

	private static PrintStream tee(OutputStream to) {
		return new PrintStream(new OutputStream() {
			public void write(int b) {
				synchronized (log) { log.write(b); }
				try { to.write(b); } catch (Exception e) { }
			}
		}, true);
	}

	/** Image arrays of the canvas, and how many slots of each are filled. */
	private static Map<Image[], Integer> filled() throws Exception {
		Map<Image[], Integer> m = new IdentityHashMap<>();
		for (Field f : XSportsCvs.class.getDeclaredFields()) {
			if (f.getType() != Image[].class) continue;
			f.setAccessible(true);
			Image[] a = (Image[]) f.get(Emulator.canvas);
			if (a == null) continue;
			int n = 0;
			for (Image i : a) if (i != null) n++;
			m.put(a, n);
		}
		return m;
	}

	/**
	 * Presses a key until the screen changes (a key that lands mid-frame can be lost), then checks
	 * that every image array the new screen filled got all its slots: a file the code could not
	 * find or decode leaves its slot empty.
	 */
	private static void go(int code, int toState) throws Exception {
		Map<Image[], Integer> before = filled();
		for (int t = 0; t < 5 && Emulator.num("state") != toState; t++) {
			Emulator.press(code);
			for (int i = 0; i < 100 && Emulator.num("state") != toState; i++) Thread.sleep(20);
		}
		assertEquals("state after key " + code, toState, Emulator.num("state"));
		// the state is set first; the key's handling (and the screen's loading) ends with keyCode 300
		Emulator.waitFor("screen loaded", () -> Emulator.num("keyCode") == 300);
		List<String> holes = new ArrayList<>();
		// a screen may go on loading in the paint thread: give it a few frames to fill its slots
		for (int wait = 0; wait < 30 && (wait < 4 || !holes.isEmpty()); wait++) {
			Emulator.frames(1);
			holes.clear();
			for (Field f : XSportsCvs.class.getDeclaredFields()) {
				if (f.getType() != Image[].class) continue;
				f.setAccessible(true);
				Image[] a = (Image[]) f.get(Emulator.canvas);
				Integer was = a == null ? null : before.get(a);
				if (a == null || was != null && filled().get(a) <= was) continue;
				for (int i = 0; i < a.length; i++)
					if (a[i] == null) holes.add(f.getName() + "[" + i + "]");
			}
		}
		assertEquals("empty slots in state " + toState, "[]", holes.toString());
	}

	@Test
	public void everyMainMenuEntryOpensAndComesBackWithoutExceptionOrMissingFile() throws Exception {
		System.setOut(tee(System.out));
		System.setErr(tee(System.err));
		Emulator.boot();
		Emulator.waitFor("language picker", () -> Emulator.num("state") == -3);
		go(-5, -2); // ENGLISH, splash
		Emulator.waitFor("ENABLE SOUND ?", () -> Emulator.num("fadePhase") == 4);
		go(-5, 0); // sound on, title
		go(-5, 2); // any key, main menu
		// CHALLENGE, QUICK START, SKILL PRACTICE, MORE GAMES, ITEM SHOP, ARCHIVE, OPTIONS, HELP
		int[] screens = { 3, 4, 4, 19, 9, 12, 14, 15 };
		for (int entry = 0; entry < screens.length; entry++) {
			while (Emulator.num("mainMenuRow") != entry) Emulator.press(-2);
			go(-5, screens[entry]);
			go(-7, 2);
		}
		String out;
		synchronized (log) { out = log.toString(); }
		// A host without a sound line cannot open MIDI; MicroEmulator prints that and plays nothing.
		out = out.replaceAll("(?m)^javax\\.sound\\.midi\\.MidiUnavailableException.*\\n(?:(?:\\s+at |\\s+\\.\\.\\. |Caused by: ).*\\n)*", "");
		assertFalse(out, out.contains("Exception") || out.contains("Error") || out.contains("could not be found"));
	}
}
