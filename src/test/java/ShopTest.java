/*
 * Drives the ITEM SHOP through the emulator and checks each purchase against both the canvas
 * fields and the stored record. openShop writes a fresh record and sets the coins before each
 * test, buy walks the category list, the option row and the BUY choice, and record reads the
 * stored data back. The asserted numbers show that an item in category c is stored at record index
 * 4 + c, the coins at index 16, and -1 for an item not owned.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShopTest {
	/** From wherever the game is, to the ITEM SHOP's list from the main menu, with a fresh record and the given coins. */
	private static void openShop(int coins) throws Exception {
		Emulator.boot();
		// Backs out of any shop page an earlier test left open, pressing until the list page is
		// reached or the state changes, and repeats while still in the shop.
		while (Emulator.num("state") == 9)
			Emulator.pressUntil(-7, () -> Emulator.num("shopPage") == 0 || Emulator.num("state") != 9);
		Emulator.toMainMenu();
		XSportsRms rms = (XSportsRms) Emulator.get(Emulator.canvas, "recordStore");
		// init then DataSave(true) stores a fresh record, so every test starts with no items
		// owned; loadProgress pulls it into the canvas before the coins are overridden.
		rms.init();
		rms.DataSave(true);
		Emulator.call("loadProgress");
		Emulator.set("coins", coins);
		while (Emulator.num("mainMenuRow") != 4) {
			int from = Emulator.num("mainMenuRow");
			// Each press waits for the row to change, because a press that lands mid-frame can be
			// lost.
			Emulator.pressUntil(-2, () -> Emulator.num("mainMenuRow") != from);
		}
		Emulator.pressUntil(-5, () -> Emulator.num("state") == 9);
	}

	/** Opens a category of the list, picks an option with Right, puts the cursor on BUY and presses OK. */
	private static void buy(int category, int option) throws Exception {
		while (Emulator.num("shopCategory") != category) {
			int from = Emulator.num("shopCategory");
			Emulator.pressUntil(-2, () -> Emulator.num("shopCategory") != from);
		}
		Emulator.pressUntil(-5, () -> Emulator.num("shopPage") == 1);
		while (Emulator.num("shopOption") != option) {
			int from = Emulator.num("shopOption");
			Emulator.pressUntil(-4, () -> Emulator.num("shopOption") != from);
		}
		// Up moves the cursor onto BUY, which sets choiceFlag.
		Emulator.pressUntil(-1, () -> (Boolean) Emulator.get(Emulator.canvas, "choiceFlag"));
		Emulator.pressUntil(-5, () -> Emulator.num("shopMessage") != 0);
	}

	/**
	 * The tests treat a new instance's data as what the game saved.
	 */
	private static int[] record() {
		return new XSportsRms().data;
	}

	@Test
	public void buyingPaysStoresAndSavesTheItemAndShowsTheBoughtMessage() throws Exception {
		openShop(320);
		buy(0, 1);
		// 320 - 20 shows this option costs 300 coins.
		assertEquals(3, Emulator.num("shopMessage"));
		assertEquals(20, Emulator.num("coins"));
		assertEquals(1, ((int[]) Emulator.get(Emulator.canvas, "ownedItems"))[0]);
		assertEquals(1, record()[4]);
		assertEquals(20, record()[16]);
		// the gold message box
		Emulator.waitFor("the gold message box", () -> Emulator.count(0x827011, 28, 211, 202, 26) > 100);
		Emulator.pressUntil(-5, () -> Emulator.num("shopMessage") == 0);
		Emulator.pressUntil(-7, () -> Emulator.num("shopPage") == 0);
		Emulator.pressUntil(-7, () -> Emulator.num("state") == 2);
	}

	@Test
	public void refusesAnOwnedItemAndTooFewCoinsAndChangesNothing() throws Exception {
		openShop(450);
		buy(2, 0);
		// 450 - 250 shows this item costs 200.
		assertEquals(250, Emulator.num("coins"));
		Emulator.pressUntil(-5, () -> Emulator.num("shopMessage") == 0);
		// OK on the same item again is refused with message 6 and no charge.
		Emulator.pressUntil(-5, () -> Emulator.num("shopMessage") != 0);
		assertEquals(6, Emulator.num("shopMessage"));
		assertEquals(250, Emulator.num("coins"));
		Emulator.pressUntil(-5, () -> Emulator.num("shopMessage") == 0);
		Emulator.pressUntil(-7, () -> Emulator.num("shopPage") == 0);
		// Up steps the category back, from 2 to 1 to 0.
		Emulator.pressUntil(-1, () -> Emulator.num("shopCategory") == 1);
		Emulator.pressUntil(-1, () -> Emulator.num("shopCategory") == 0);
		// This costs 300 while 250 are held, so it ends in message 1 and nothing changes.
		buy(0, 1);
		assertEquals(1, Emulator.num("shopMessage"));
		assertEquals(250, Emulator.num("coins"));
		assertArrayEquals(new int[] { -1, -1, 0 }, (int[]) Emulator.get(Emulator.canvas, "ownedItems"));
		int[] saved = record();
		assertEquals(-1, saved[4]);
		assertEquals(0, saved[6]);
		assertEquals(250, saved[16]);
		Emulator.pressUntil(-5, () -> Emulator.num("shopMessage") == 0);
		Emulator.pressUntil(-7, () -> Emulator.num("shopPage") == 0);
		Emulator.pressUntil(-7, () -> Emulator.num("state") == 2);
	}

	@Test
	public void boughtItemsAndCoinsComeBackFromTheRecord() throws Exception {
		openShop(1000);
		// The two purchases together cost 1000 - 250 = 750 coins.
		buy(0, 2);
		Emulator.pressUntil(-5, () -> Emulator.num("shopMessage") == 0);
		Emulator.pressUntil(-7, () -> Emulator.num("shopPage") == 0);
		buy(1, 1);
		Emulator.pressUntil(-5, () -> Emulator.num("shopMessage") == 0);
		Emulator.pressUntil(-7, () -> Emulator.num("shopPage") == 0);
		Emulator.pressUntil(-7, () -> Emulator.num("state") == 2);
		// a restart: the record read anew, the canvas's own load
		Emulator.set("ownedItems", new int[] { -1, -1, -1 });
		Emulator.set("coins", 0);
		Emulator.set("recordStore", new XSportsRms());
		Emulator.call("loadProgress");
		int[] items = (int[]) Emulator.get(Emulator.canvas, "ownedItems");
		assertEquals(2, items[0]);
		assertEquals(1, items[1]);
		assertEquals(250, Emulator.num("coins"));
	}
}
