import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Boots the real MIDlet in MicroEmulator's headless host, in this JVM, and drives it as a player:
 * keys through the host's display, the screen read back from the host's display image.
 */
final class Emulator {
	static XSportsCvs canvas;

	static synchronized void boot() throws Exception {
		if (canvas != null) return;
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] { "--resizableDevice", "240", "400", "--rms", "memory",
				"--appclassloader", "system", "--propertiesjad", "src/main/resources/XSports.jad", "XSports" });
		for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == null; i++) Thread.sleep(50);
		canvas = (XSportsCvs) get(MIDletBridge.getCurrentMIDlet(), "canvas");
		waitFor("first paint", () -> canvas.g != null);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/**
	 * From wherever the game is to the main menu: English and no sound at the start, past the
	 * title; from another screen the right soft key.
	 */
	static void toMainMenu() throws Exception {
		boot();
		if (num("state") == -3) pressUntil(-5, () -> num("state") == -2);
		if (num("state") == -2) {
			waitFor("the sound prompt", () -> num("fadePhase") == 4, 30);
			pressUntil(-7, () -> num("state") == 0);
		}
		if (num("state") != 2) pressUntil(num("state") == 0 ? -5 : -7, () -> num("state") == 2);
	}

	/** Presses and releases a key, then lets the game loop handle it. */
	static void press(int key) throws Exception {
		display().keyPressed(key);
		display().keyReleased(key);
		waitFor("key " + key + " handled", () -> canvas.keyCode == 300);
		frames(2);
	}

	static void tap(int x, int y) throws Exception {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		frames(3);
	}

	static void frames(int n) throws Exception {
		Thread.sleep(n * 90L);
	}

	static BufferedImage screen() {
		return (BufferedImage) ((J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getImage();
	}

	/** Counts the pixels of one colour in a rectangle of the screen. */
	static int count(int rgb, int x, int y, int w, int h) {
		BufferedImage s = screen();
		int n = 0;
		for (int j = y; j < y + h; j++)
			for (int i = x; i < x + w; i++)
				if ((s.getRGB(i, j) & 0xffffff) == rgb) n++;
		return n;
	}

	interface Check { boolean ok() throws Exception; }

	static void waitFor(String what, Check c) throws Exception {
		waitFor(what, c, 6);
	}

	static void waitFor(String what, Check c, int seconds) throws Exception {
		for (int i = 0; i < seconds * 50; i++) {
			if (c.ok()) return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/**
	 * Presses a key until the game shows its effect (a key that comes while a screen still loads is
	 * dropped by the game loop), then waits until the game has done handling it.
	 */
	static void pressUntil(int key, Check done) throws Exception {
		for (int i = 0; i < 5 && !done.ok(); i++) {
			press(key);
			for (int j = 0; j < 25 && !done.ok(); j++) Thread.sleep(40);
		}
		if (!done.ok()) throw new AssertionError("key " + key + " had no effect");
		waitFor("key handled", () -> canvas.keyCode == 300 && !(Boolean) get(canvas, "handlingKey"));
	}

	static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static int num(String name) throws Exception {
		return ((Number) get(canvas, name)).intValue();
	}

	static void set(String name, Object v) throws Exception {
		Field f = canvas.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(canvas, v);
	}

	static Object call(String name, Object... args) throws Exception {
		for (Method m : XSportsCvs.class.getDeclaredMethods())
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(canvas, args);
			}
		throw new NoSuchMethodException(name);
	}
}
