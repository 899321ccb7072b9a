/*
 * Checks that choosing exit on the main menu ends the MIDlet and that the clock stops ticking
 * after it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import org.microemu.MIDletBridge;

public class ExitTest extends Phone
{
	@Test
	public void exitStopsClockAndEndsMidlet() throws Exception
	{
		start();
		toMenu().selectedItem = 3;
		int fire = menu.getKeyCode(Canvas.FIRE);
		onUi(() -> call("keyPressed", int.class, fire));
		assertNull(MIDletBridge.getMIDletContext(rr));
		int minutes = rr.minute;
		// This wait is longer than the 5 s between ticks, so a running clock would have moved the
		// minute.
		Thread.sleep(5500);
		assertEquals(minutes, rr.minute);
	}
}
