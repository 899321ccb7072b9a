/*
 * Checks the game clock of RR: its background tick of five minutes every five seconds, the time
 * drawn on the base as digit pictures, night at 22:00 and a licence day taken off at each
 * midnight.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ClockTest extends Phone
{
	@BeforeClass
	public static void startPhone() throws Exception
	{
		start();
	}

	// waits for the clock's next tick; the next one is 5 s away
	static void awaitTick() throws Exception
	{
		int minutes = rr.minute;
		waitFor(() -> rr.minute != minutes, 6000);
	}

	// the clock at hour:55 ticks once
	static void tickFrom(int hour)
	{
		rr.hour = hour;
		rr.minute = 55;
		menu.advanceClock();
	}

	@Test
	public void clockAddsFiveMinutesEveryFiveSecondsAndShowsOnBase() throws Exception
	{
		// The first wait lines the test up on a tick, so the second wait sees exactly one step,
		// where 55 wraps to 0 of the next hour.
		awaitTick();
		int hour = rr.hour;
		int minutes = rr.minute;
		awaitTick();
		assertEquals(minutes == 55 ? 0 : minutes + 5, rr.minute);
		assertEquals(minutes == 55 ? hour + 1 : hour, rr.hour);
		open(2);
		assertTrue(((FishSellScreen) screen()).repaintThread.isAlive());
		rr.hour = 13;
		rr.minute = 45;
		shows();
		// Each digit d is drawn as waterImages[d + 7], with waterImages[6] between hours and
		// minutes: 13:45 gives 1, 3, the separator, 4, 5.
		int hourTens = drawn.indexOf(rr.waterImages[1 + 7]);
		assertTrue(hourTens >= 0);
		assertEquals(drawn.subList(hourTens, hourTens + 5), java.util.Arrays.asList(rr.waterImages[1 + 7],
				rr.waterImages[3 + 7], rr.waterImages[6], rr.waterImages[4 + 7], rr.waterImages[5 + 7]));
	}

	@Test
	public void nightAndMidnightCountDownTheLicence() throws Exception
	{
		// Lined up on a tick, the background clock stays 5 s away while the manual ticks below
		// run.
		awaitTick();
		tickFrom(21);
		assertEquals(22, rr.hour);
		assertEquals(0, rr.minute);
		assertFalse(rr.isDaytime);
		rr.selectedIndex = 1;
		onUi(() -> rr.water_show());
		shows();
		// At night pond 1 is drawn with the picture three places on from its day picture.
		assertTrue(drawn.contains(rr.waterImages[1 + 3]));
		assertFalse(drawn.contains(rr.waterImages[1]));

		rr.hasLicence = true;
		rr.licenceDays = 2;
		// Each step from 23:55 to 0:00 takes one licence day. At 0 days the licence is gone.
		tickFrom(23);
		assertEquals(0, rr.hour);
		assertEquals(1, rr.licenceDays);
		assertTrue(rr.hasLicence);
		tickFrom(23);
		assertEquals(0, rr.licenceDays);
		assertFalse(rr.hasLicence);

		tickFrom(5);
		assertTrue(rr.isDaytime);
	}
}
