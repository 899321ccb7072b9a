/*
 * Checks the start of RR: 18 fish pictures loaded, the splash text drawn over the main menu, and
 * any key, here '#', ending the splash so the next frame draws no text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends Phone
{
	@Test
	public void startShowsSplashThenAnyKeyOpensMenu() throws Exception
	{
		start();
		assertEquals(18, rr.fishImages.length);
		assertTrue(rr.running);
		assertEquals("Нажмите любую\nкнопку\nv 2.1.0\n", shows());
		assertEquals(menu, screen());
		assertEquals("", key('#'));
		assertFalse(rr.running);
	}
}
