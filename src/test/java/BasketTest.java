/*
 * Drives the basket and base screens of RR with the phone's keys. It checks the catch they show,
 * live bait made from small fish, appraisal and sale of the catch, the record pages and the weight
 * text. Each helper opens its screen from the main menu and resets its cursor fields, so a test
 * starts from a known item whatever the last test left. The catch itself is set with catchOf.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class BasketTest extends Phone
{
	@BeforeClass
	public static void startPhone() throws Exception
	{
		start();
	}

	/**
	 * Main menu item 4 is the basket. Its item and button are put on 0 so the arrow counts in the
	 * tests start from the first fish and the first button.
	 */
	static BasketCanvas basket() throws Exception
	{
		open(4);
		BasketCanvas basket = (BasketCanvas) screen();
		basket.selectedItem = 0;
		basket.selectedButton = 0;
		return basket;
	}

	/**
	 * Item 2 of the main menu opens the base. The lock is cleared so FIRE acts on the item chosen
	 * here.
	 */
	static FishSellScreen base(int item) throws Exception
	{
		open(2);
		FishSellScreen base = (FishSellScreen) screen();
		base.selectedItem = item;
		base.selectionLocked = false;
		return base;
	}

	@Test
	public void basketShowsCatchAndMakesLiveBaitOfSmallFish() throws Exception
	{
		// A карась of 50 g and a лещ of 1500 g make 1550 g in all, which the total shows as 1 кг.
		catchOf(0, 50, 11, 1500);
		rr.countLimits[4] = 0;
		basket();
		String text = shows();
		assertShows("карась 50 гр", text);
		assertShows("Общий вес: 1 кг", text);
		// Two RIGHTs reach the live-bait button. Making bait takes the 50 g fish, adds bait kind
		// 14 with count 1 as the first kind held, and leaves the лещ shown next.
		assertShows("живец\nсделан", press(Canvas.RIGHT, Canvas.RIGHT, Canvas.FIRE));
		assertEquals(1, rr.countLimits[4]);
		assertEquals(14, rr.ownedBaits[0][0]);
		assertEquals(1, rr.ownedBaits[0][1]);
		assertEquals(1, rr.catchCount);
		assertShows("лещ 1,5 кг", press(Canvas.FIRE));
	}

	@Test
	public void liveBaitOnlyFromFishUnder100GramsAndAddsToLiveBaitHeld() throws Exception
	{
		catchOf(0, 100, 2, 60);
		rr.countLimits[4] = 2;
		rr.ownedBaits[0] = new int[] {1, 20};
		rr.ownedBaits[1] = new int[] {14, 1};
		BasketCanvas basket = basket();
		// 100 g is not under the mark, so the first fish gets no button to make live bait.
		assertFalse(shows().contains("сделать"));
		assertShows("пескарь 60 гр", press(Canvas.FIRE));
		// The 60 g fish joins the kind 14 already held in place 1: its count goes from 1 to 2 and
		// the number of kinds stays 2.
		press(Canvas.RIGHT, Canvas.RIGHT, Canvas.FIRE);
		assertEquals(2, rr.ownedBaits[1][1]);
		assertEquals(2, rr.countLimits[4]);
		press(Canvas.FIRE);
		// Once the fish is gone, the basket points at the first fish left.
		assertEquals(0, basket.selectedItem);
		press(Canvas.RIGHT, Canvas.FIRE);
		assertEquals(menu, screen());
		assertEquals(1, rr.catchCount);
	}

	@Test
	public void baseAppraisesFirstFishOverItsMarkAndSellsAllForOneDollarAKilo() throws Exception
	{
		// The 500 g fish is passed over. The 2000 g one is appraised for 200$ and taken out of the
		// basket.
		catchOf(0, 500, 0, 2000);
		rr.money = 0;
		base(1);
		assertShows("Ваш карась 2 кг\nоценен на 200$", press(Canvas.FIRE));
		assertEquals(200, rr.money);
		assertEquals(1, rr.catchCount);
		assertShows("Оценка завершена", press(Canvas.FIRE, Canvas.FIRE));

		catchOf(11, 1500, 10, 2600);
		// RIGHT moves to selling: 1500 g plus 2600 g is 4100 g, which sells for 4 $ at one dollar
		// a kilo.
		assertShows("Вы продали рыбу\nза 4 $", press(Canvas.RIGHT, Canvas.FIRE, Canvas.FIRE));
		assertEquals(204, rr.money);
		press(Canvas.FIRE);
		assertEquals(0, rr.catchCount);
	}

	@Test
	public void emptyBasketHasNothingToAppraiseOrSell() throws Exception
	{
		rr.catchCount = 0;
		rr.money = 7;
		base(1);
		// With no fish, appraisal ends at once and selling reports that there is no fish, so money
		// stays 7.
		assertShows("Оценка завершена", press(Canvas.FIRE));
		assertShows("Увас нет рыбы", press(Canvas.FIRE, Canvas.RIGHT, Canvas.FIRE));
		assertEquals(7, rr.money);
		press(Canvas.FIRE);
	}

	@Test
	public void recordsShowFourPagesOfBestWeightsThenBase() throws Exception
	{
		rr.recordWeights[0] = 2000;
		rr.recordWeights[17] = 15000;
		// Base item 3 opens the records. The page is put on 0 so the three FIREs below end on the
		// fourth page, where species 17 is listed.
		base(3);
		press(Canvas.FIRE);
		((ScoreScreen) screen()).page = 0;
		assertShows("карась: 2 кг", shows());
		assertShows("сом: 15 кг", press(Canvas.FIRE, Canvas.FIRE, Canvas.FIRE));
		press(Canvas.FIRE);
		assertTrue(screen() instanceof FishSellScreen);
	}

	@Test
	public void weightsShowInGramsOrKilograms() throws Exception
	{
		// Under 1000 g the weight stays in grams. From 1000 g up the kilograms take a comma and
		// only the digits needed: 1050 g gives 1,05 and 1005 g gives 1,005.
		assertEquals("999 гр", rr.gr_to_kg(999));
		assertEquals("1 кг", rr.gr_to_kg(1000));
		assertEquals("1,5 кг", rr.gr_to_kg(1500));
		assertEquals("1,05 кг", rr.gr_to_kg(1050));
		assertEquals("1,005 кг", rr.gr_to_kg(1005));
		assertEquals("12,34 кг", rr.gr_to_kg(12340));
	}
}
