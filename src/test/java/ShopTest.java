/*
 * Checks buying in the shop of RR and equipping from the bag. It covers prices taken from money,
 * refusal when money is short, a licence giving its days, and the bag setting a slot to the item
 * shown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class ShopTest extends Phone
{
	@BeforeClass
	public static void startPhone() throws Exception
	{
		start();
	}

	/**
	 * Base item 0 opens the shop. The category, item 1 of it and the button are set directly, so
	 * FIRE acts at once.
	 */
	static ShopScreen shop(int category, int button) throws Exception
	{
		open(2);
		((FishSellScreen) screen()).selectedItem = 0;
		press(Canvas.FIRE);
		ShopScreen shop = (ShopScreen) screen();
		shop.category = category;
		shop.itemIndex = 1;
		shop.selectedButton = button;
		return shop;
	}

	@Test
	public void shopSellsItemsOfEachCategoryIntoTheBag() throws Exception
	{
		rr.money = 100;
		rr.countLimits[0] = 0;
		rr.countLimits[1] = 0;
		shop(0, 4);
		// Button 4 buys: rod lord costs 10$, so 100 becomes 90, and it is stored as the first rod
		// with id 1.
		assertShows("lord\nдо 3 кг\nцена: 10$\nкуплено", press(Canvas.FIRE));
		assertEquals(90, rr.money);
		assertEquals(1, rr.countLimits[0]);
		assertEquals(1, rr.ownedRods[0]);
		assertShows("КАТУШКИ", press(Canvas.LEFT, Canvas.FIRE));
		assertShows("Cardinal", press(Canvas.LEFT, Canvas.LEFT, Canvas.LEFT, Canvas.FIRE));
		// LEFT then FIRE shows the reels, and three LEFTs then FIRE show the reel Cardinal. Four
		// RIGHTs go back to buying, and the reel, id 2, costs 40$, so 90 becomes 50.
		assertShows("куплено", press(Canvas.RIGHT, Canvas.RIGHT, Canvas.RIGHT, Canvas.RIGHT, Canvas.FIRE));
		assertEquals(50, rr.money);
		assertEquals(2, rr.ownedReels[0]);
		// RIGHT then FIRE leaves the shop for the base.
		press(Canvas.RIGHT, Canvas.FIRE);
		assertTrue(screen() instanceof FishSellScreen);
	}

	@Test
	public void purchaseShortOfMoneyIsRefusedAndLicenceGivesFiveDays() throws Exception
	{
		int rods = rr.countLimits[0];
		rr.money = 9;
		shop(0, 4);
		// 9 is under the 10$ price, so nothing is taken and no rod is added.
		assertShows("не хватает $", press(Canvas.FIRE));
		assertEquals(9, rr.money);
		assertEquals(rods, rr.countLimits[0]);

		rr.money = 3000;
		rr.hasLicence = false;
		shop(5, 4);
		// Category 5 holds licences: 3000 $ for 5 days, leaving 0.
		assertShows("Лицензия-амур,сом\nцена: 3000 $\nдн : 5\nкуплено", press(Canvas.FIRE));
		assertEquals(0, rr.money);
		assertEquals(5, rr.licenceDays);
		assertTrue(rr.hasLicence);
	}

	@Test
	public void bagEquipsTheShownItemAndShowsLicenceDays() throws Exception
	{
		// Two rods are held, ids 1 and 2, and the rod slot is empty.
		rr.countLimits[0] = 2;
		rr.ownedRods[0] = 1;
		rr.ownedRods[1] = 2;
		rr.slotValues[0] = 0;
		rr.hasLicence = true;
		rr.licenceDays = 3;
		open(0);
		ProductSelectCanvas bag = (ProductSelectCanvas) screen();
		bag.categoryIndex = 0;
		bag.itemIndex = 0;
		bag.buttonIndex = 0;
		assertShows("lord", shows());
		// FIRE on button 0 shows the next rod held.
		assertShows("cottus 000", press(Canvas.FIRE));
		// Four RIGHTs reach the choose button, and the rod slot takes id 2.
		assertShows("выбрано", press(Canvas.RIGHT, Canvas.RIGHT, Canvas.RIGHT, Canvas.RIGHT, Canvas.FIRE));
		assertEquals(2, rr.slotValues[0]);
		press(Canvas.LEFT);
		// LEFT then five FIREs end on the licences category, which shows the days left.
		assertShows("ЛИЦЕНЗИИ", press(Canvas.FIRE, Canvas.FIRE, Canvas.FIRE, Canvas.FIRE, Canvas.FIRE));
		assertShows("Лицензия-амур,сом\n3 дн.", shows());

		// the second bait kind shown when the bag is shut, then used up: the bag opens on a kind still held
		rr.countLimits[4] = 2;
		rr.ownedBaits[0] = new int[] {1, 20};
		rr.ownedBaits[1] = new int[] {2, 1};
		bag.categoryIndex = 4;
		bag.itemIndex = 1;
		bag.buttonIndex = 5;
		press(Canvas.FIRE);
		// Button 5 on bread shuts the bag. The count then drops to 1 as if bread ran out, and
		// reopening the bag shows the worms.
		rr.countLimits[4] = 1;
		open(0);
		assertShows("червь", shows());
	}
}
