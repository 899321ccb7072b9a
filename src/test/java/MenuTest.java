/*
 * Checks the main menu of RR: the arrow keys moving its cursor, FIRE opening each item's screen,
 * and the held key combination that wipes the stored game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest extends Phone
{
	@BeforeClass
	public static void startPhone() throws Exception
	{
		start();
	}

	@Test
	public void menuArrowsMoveAndFireOpens() throws Exception
	{
		toMenu().selectedItem = 1;
		press(Canvas.UP, Canvas.RIGHT);
		assertEquals(2, menu.selectedItem);
		press(Canvas.DOWN, Canvas.LEFT, Canvas.LEFT, Canvas.DOWN);
		assertEquals(3, menu.selectedItem);
		// UP from item 3 lands on item 0, which opens the bag. Items 1, 2 and 4 open the pond
		// menu, the base and the basket, and item 5 shows only the saving text.
		press(Canvas.UP, Canvas.FIRE);
		assertTrue(screen() instanceof ProductSelectCanvas);
		open(1);
		assertTrue(screen() instanceof WaterMenuCanvas);
		open(2);
		assertTrue(screen() instanceof FishSellScreen);
		open(4);
		assertTrue(screen() instanceof BasketCanvas);
		assertEquals("Сохранение...\n", open(5));
	}

	@Test
	public void holdingZeroThreeAndNineWipesStoredGame() throws Exception
	{
		rr.Save_all();
		assertNotNull(rr.Load(1));
		toMenu();
		// All three keys are down together when a frame is drawn, and 0 is released after that
		// frame. The store then has no record 1.
		onUi(() -> {
			call("keyPressed", int.class, KEY_0);
			call("keyPressed", int.class, menu.getKeyCode(Canvas.GAME_B));
			call("keyPressed", int.class, menu.getKeyCode(Canvas.GAME_D));
			frame();
			call("keyReleased", int.class, KEY_0);
		});
		assertNull(rr.Load(1));
	}
}
