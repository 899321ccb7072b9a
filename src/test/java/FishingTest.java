/*
 * Plays the fishing screen of RR with the phone's keys: opening a pond, casting, a bite, reeling
 * in and the ways a fight ends, the keys for help, float and bait, and the fish inspector. The
 * helpers build a known kit with equip and open a pond through the pond menu. They fix the
 * canvas's dice with dice before casting, so the fish and the fight come out the same each run,
 * and they hold FIRE until the catch shows. Each test goes back to the main menu with the 0 key.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class FishingTest extends Phone
{
	// dice for which every roll of 1..100 gives 1 and of 0..100 gives 50
	static final int ONE_AND_FIFTY = 4950;

	@BeforeClass
	public static void startPhone() throws Exception
	{
		start();
	}

	// rod lord (3 kg), reel Daiwa, line of 2 kg and 100 m, 10 hooks viper, 20 worms and 20 pieces of bread: all equipped
	static void equip()
	{
		// Five counts, one per kind of gear, with two bait kinds. Each slot holds id 1 of its
		// kind.
		rr.countLimits = new int[] {1, 1, 1, 1, 2};
		rr.slotValues = new int[] {1, 1, 1, 1, 1};
		rr.ownedRods[0] = 1;
		rr.ownedReels[0] = 1;
		rr.ownedLines[0] = new int[] {1, 100};
		rr.ownedHooks[0] = new int[] {1, 10};
		rr.ownedBaits[0] = new int[] {1, 20};
		rr.ownedBaits[1] = new int[] {2, 20};
		rr.hour = 12;
		rr.isDaytime = true;
	}

	static FishingCanvas pond(int index) throws Exception
	{
		open(1);
		((WaterMenuCanvas) screen()).selectedIndex = index;
		press(Canvas.FIRE);
		return (FishingCanvas) screen();
	}

	// casts with the dice always at n, and waits for the bite
	static FishingCanvas bite(int n) throws Exception
	{
		FishingCanvas fishing = pond(0);
		dice(fishing, n);
		press(Canvas.FIRE);
		// The bite comes on its own; the wait allows 5 s after the cast.
		waitFor(() -> fishing.fishBit, 5000);
		return fishing;
	}

	// reels the bitten fish in, holding FIRE; the text of the last frame
	static String land(FishingCanvas fishing) throws Exception
	{
		hold(Canvas.FIRE, true);
		String text = "";
		// Frames are drawn while FIRE is held, at most 500 of them, and showCatch ends the loop
		// early.
		for (int frame = 0; frame < 500 && !fishing.showCatch; frame++) text = shows();
		hold(Canvas.FIRE, false);
		return text;
	}

	@Test
	public void pondMenuOpensTheChosenPond() throws Exception
	{
		rr.hour = 12;
		rr.isDaytime = true;
		open(1);
		// These moves end on pond 1, which FIRE opens.
		press(Canvas.RIGHT, Canvas.RIGHT, Canvas.RIGHT, Canvas.LEFT, Canvas.FIRE);
		assertEquals(1, rr.selectedIndex);
		FishingCanvas fishing = (FishingCanvas) screen();
		assertTrue(fishing.gameThread.isAlive());
		shows();
		// By day pond 1 draws waterImages[1].
		assertTrue(drawn.contains(rr.waterImages[1]));
		key(KEY_0);
	}

	@Test
	public void reelingTheBiteLandsTheFishInBasketAndRecords() throws Exception
	{
		equip();
		rr.catchCount = 0;
		rr.recordWeights[0] = 0;
		// Dice at 0 make the fish a 100 g карась, species 0.
		FishingCanvas fishing = bite(0);
		assertShows("карась\n100 гр", land(fishing));
		assertEquals(1, rr.catchCount);
		assertEquals(0, rr.catchSpecies[0]);
		// The basket keeps weights as text.
		assertEquals("100", rr.catchWeights[0]);
		assertEquals(100, rr.recordWeights[0]);
		assertEquals(19, rr.ownedBaits[0][1]);
		// GAME_C closes the catch and leaves the rod uncast.
		press(Canvas.GAME_C);
		assertFalse(fishing.isCasting);

		// the last piece of bread, the last kind held, is used up: the bait choice opens on a kind still held
		press(Canvas.GAME_D, Canvas.RIGHT, Canvas.FIRE);
		// Bread is now chosen and is set to one piece, so the next catch uses it up.
		rr.ownedBaits[1][1] = 1;
		land(bite(0));
		assertEquals(1, rr.countLimits[4]);
		press(Canvas.GAME_C);
		// The kind count drops to 1 and the bait choice opens on the worms still held.
		assertShows("червь 19 шт", press(Canvas.GAME_D));
		press(Canvas.FIRE);
		key(KEY_0);
	}

	@Test
	public void fightEndsWithBrokenLineRodOrReelOrSlippedFish() throws Exception
	{
		equip();
		FishingCanvas fishing = bite(0);
		// 2500 g is over the line's 2 kg, so the line breaks as soon as FIRE is held. The break
		// costs 10 m of line, a hook and a bait.
		fishing.fishWeight = 2500;
		hold(Canvas.FIRE, true);
		assertShows("леска\nпорвалась", shows());
		hold(Canvas.FIRE, false);
		assertEquals(90, rr.ownedLines[0][1]);
		assertEquals(9, rr.ownedHooks[0][1]);
		assertEquals(19, rr.ownedBaits[0][1]);
		press(Canvas.GAME_C);

		bite(0);
		hold(Canvas.FIRE, true);
		// A tension of 126 with the dice at 0 breaks the rod, emptying both its slot and its
		// count.
		onUi(() -> { fishing.tension = 126; frame(); });
		hold(Canvas.FIRE, false);
		assertShows("спиннинг\nсломался", shows());
		assertEquals(0, rr.slotValues[0]);
		assertEquals(0, rr.countLimits[0]);
		press(Canvas.GAME_C);

		equip();
		// With these dice the same tension breaks the reel instead.
		bite(ONE_AND_FIFTY);
		hold(Canvas.FIRE, true);
		onUi(() -> { fishing.tension = 126; frame(); });
		hold(Canvas.FIRE, false);
		assertShows("катушка\nсломалась", shows());
		// The second word is drawn 20 px below the first.
		assertEquals(heights.get("катушка") + 20, (int) heights.get("сломалась"));
		assertEquals(0, rr.slotValues[1]);
		press(Canvas.GAME_C);

		equip();
		bite(ONE_AND_FIFTY);
		// Progress past escapeLimit lets the fish slip off.
		onUi(() -> { fishing.fightProgress = fishing.escapeLimit + 1; frame(); });
		assertShows("Эх, сорвалась =(", shows());
		press(Canvas.GAME_C);
		key(KEY_0);
	}

	@Test
	public void keysGiveHelpMoveFloatChangeBaitAndGearMustBeComplete() throws Exception
	{
		equip();
		FishingCanvas fishing = pond(0);
		assertShows("УПРАВЛЕНИЕ:", press(Canvas.GAME_A));
		press(Canvas.RIGHT);
		assertEquals(92, fishing.floatX);
		assertShows("хлеб 20 шт", press(Canvas.GAME_D, Canvas.RIGHT));
		press(Canvas.FIRE);
		assertEquals(2, rr.slotValues[4]);
		assertFalse(fishing.isCasting);

		rr.slotValues[4] = 0;
		assertShows("Снасть\nне собрана", press(Canvas.FIRE));
		press(Canvas.FIRE);
		assertFalse(fishing.isCasting);
		key(KEY_0);
		assertEquals(menu, screen());
	}

	@Test
	public void inspectorFinesAmurAndSomWithoutLicence() throws Exception
	{
		// The catch is an amur of 5 kg, a карась of 500 g and a сом of 9 kg.
		catchOf(13, 5000, 0, 500, 17, 9000);
		rr.hasLicence = false;
		rr.money = 500;
		FishingCanvas fishing = pond(0);
		// A low count brings the inspector soon; the wait allows 5 s.
		fishing.inspectTimer = 5;
		waitFor(() -> fishing.inspected, 5000);
		assertShows("РЫБИНСПЕКТОР\n        штраф: 200", shows());
		assertEquals(heights.get("      РЫБИНСПЕКТОР") + 20, (int) heights.get("        штраф: 200"));
		// 500 minus the fine of 200 leaves 300.
		assertEquals(300, rr.money);
		press(Canvas.GAME_C);
		// Closing the notice with GAME_C clears inspected for the next visit.
		assertFalse(fishing.inspected);

		// the count passes 0 while the screen draws no frame: the inspector still comes
		onUi(() -> {
			fishing.inspectTimer = 2;
			try { Thread.sleep(300); } catch (InterruptedException e) { }
		});
		waitFor(() -> fishing.inspected, 5000);
		// A second fine of 200 takes 300 down to 100.
		assertEquals(100, rr.money);
		press(Canvas.GAME_C);
		key(KEY_0);
	}

	@Test
	public void inspectorSparesLicenceHolderAndTakesNoMoreThanMoney() throws Exception
	{
		catchOf(13, 5000, 17, 9000);
		rr.hasLicence = true;
		rr.money = 150;
		FishingCanvas fishing = pond(0);
		fishing.inspectTimer = 5;
		// A count above 5 means the timer passed 0 and started again, and the licence holder was
		// not fined.
		waitFor(() -> fishing.inspectTimer > 5, 5000);
		assertFalse(fishing.inspected);
		assertEquals(150, rr.money);

		rr.hasLicence = false;
		fishing.inspectTimer = 5;
		waitFor(() -> fishing.inspected, 5000);
		// The fine is cut to the 150 held, leaving 0.
		assertEquals(150, fishing.fineAmount);
		assertEquals(0, rr.money);
		press(Canvas.GAME_C);
		key(KEY_0);
	}
}
