/*
 * Boots the game and checks its first screen, a 240-pixel-wide language picker, then that Down
 * moves the cursor 30 pixels and OK picks the second language and goes on to the splash state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
	@Test
	public void bootsOnTheLanguagePickerAndGoesOnToTheSplash() throws Exception {
		Emulator.boot();
		assertEquals(240, Emulator.canvas.getWidth());
		assertEquals(-3, Emulator.num("state"));
		Emulator.frames(2);
		// the three white labels sit in the rows right of x 84
		assertTrue(Emulator.count(0xffffff, 84, 140, 120, 80) > 50);
		int first = Emulator.num("langCursorY");
		Emulator.press(-2);
		assertEquals(first + 30, Emulator.num("langCursorY"));
		Emulator.press(-5);
		assertEquals(1, Emulator.num("langIndex"));
		assertEquals(-2, Emulator.num("state"));
	}
}
