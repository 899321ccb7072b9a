import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

// Test helper: RR started by MicroEmulator's headless host (one MIDlet a JVM; Surefire forks a JVM per test class),
// played with the phone's keys on the host's event thread.
public class Phone
{
	public static final int KEY_0 = '0';
	public static RR rr;
	public static MainMenuCanvas menu;
	public static List<Image> drawn = new ArrayList<Image>();
	public static Map<String, Integer> heights = new HashMap<String, Integer>();

	public static void start() throws Exception
	{
		// One MIDlet per JVM. Later calls reuse the one already started.
		if (rr != null) return;
		// The host runs on a thread of its own so this thread can wait for it.
		new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "RR"})).start();
		// Waits up to 20 s until RR is current and has finished startApp.
		waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof RR && ((RR) MIDletBridge.getCurrentMIDlet()).started, 20000);
		rr = (RR) MIDletBridge.getCurrentMIDlet();
		onUi(() -> { });	// the menu that startApp shows is set by an event of its own
		menu = (MainMenuCanvas) screen();
	}

	public static Canvas screen()
	{
		return (Canvas) rr.getDisplay().getCurrent();
	}

	public static void waitFor(BooleanSupplier condition, long millis) throws Exception
	{
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean())
		{
			// Throws AssertionError so a timeout fails the test.
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(10);
		}
	}

	// runs the job on the host's event thread, where it delivers keys and paints, and waits for it
	public static void onUi(Runnable job) throws Exception
	{
		Throwable[] failure = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		rr.getDisplay().callSerially(() -> {
			// Whatever the job throws is kept and rethrown on the test thread, so assertions
			// inside the job fail the test.
			try { job.run(); } catch (Throwable t) { failure[0] = t; } finally { done.countDown(); }
		});
		done.await();
		if (failure[0] instanceof Exception) throw (Exception) failure[0];
		if (failure[0] != null) throw (Error) failure[0];
	}

	static void call(String method, Class<?> type, Object arg)
	{
		Canvas shown = screen();
		try
		{
			shown.getClass().getMethod(method, type).invoke(shown, arg);
		}
		catch (NoSuchMethodException e)
		{
			// the screen leaves this event to Canvas, which ignores it
		}
		catch (java.lang.reflect.InvocationTargetException e)
		{
			// Unwraps the exception so the test sees the one the screen threw.
			throw new RuntimeException(e.getCause());
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}

	// presses and releases a key of the phone (a key code); returns the text of the next frame of that screen
	public static String key(int code) throws Exception
	{
		String[] text = new String[1];
		onUi(() -> {
			call("keyPressed", int.class, code);
			call("keyReleased", int.class, code);
			text[0] = frame();
		});
		onUi(() -> { });	// a screen the key shows is set by an event of its own
		return text[0];
	}

	// presses the keys of game actions (Canvas.FIRE, LEFT, ...) in turn; the text of the last screen
	public static String press(int... actions) throws Exception
	{
		String text = "";
		// Each key code comes from the screen shown at that moment, since the previous key may
		// have changed it.
		for (int action : actions) text = key(screen().getKeyCode(action));
		return text;
	}

	public static void hold(int action, boolean down) throws Exception
	{
		int code = screen().getKeyCode(action);
		onUi(() -> call(down ? "keyPressed" : "keyReleased", int.class, code));
	}

	// one frame of the shown screen on a 176x220 picture: its text; the pictures drawn go to drawn, the height of each text to heights
	public static String frame()
	{
		StringBuilder text = new StringBuilder();
		// A fresh picture each frame, clipped to the whole screen.
		J2SEMutableImage image = new J2SEMutableImage(176, 220);
		Graphics2D g = (Graphics2D) image.getImage().getGraphics();
		g.setClip(0, 0, 176, 220);
		// drawn and heights hold only this frame. A text drawn twice keeps its last height.
		drawn.clear();
		heights.clear();
		call("paint", Graphics.class, new J2SEDisplayGraphics(g, image) {
			public void drawString(String s, int x, int y, int anchor)
			{
				text.append(s).append('\n');
				heights.put(s, y);
				super.drawString(s, x, y, anchor);
			}

			public void drawImage(Image img, int x, int y, int anchor)
			{
				drawn.add(img);
				super.drawImage(img, x, y, anchor);
			}
		});
		return text.toString();
	}

	public static String shows() throws Exception
	{
		String[] text = new String[1];
		onUi(() -> text[0] = frame());
		return text[0];
	}

	public static void assertShows(String part, String text)
	{
		if (!text.contains(part)) throw new AssertionError("\"" + part + "\" is not in:\n" + text);
	}

	// the basket: species and weight in grams of each fish
	public static void catchOf(int... fish)
	{
		// Pairs of species and grams. An odd last value is dropped.
		rr.catchCount = fish.length / 2;
		for (int i = 0; i < rr.catchCount; i++)
		{
			rr.catchSpecies[i] = fish[2 * i];
			rr.catchWeights[i] = Integer.toString(fish[2 * i + 1]);
		}
	}

	// the fishing screen's dice always roll the same number n: randomBetween(min, max) gives n % (max - min) + min
	public static void dice(FishingCanvas fishing, int n)
	{
		// Only nextInt() is replaced. With n = 4950, randomBetween(1, 100) gives 4950 % 99 + 1 =
		// 1.
		fishing.random = new Random()
		{
			public int nextInt()
			{
				return n;
			}
		};
	}

	// shows the main menu, past the splash
	public static MainMenuCanvas toMenu() throws Exception
	{
		// The empty event lets the menu set by MainMenuShow become current. While the splash is
		// up, FIRE gets past it.
		onUi(() -> rr.MainMenuShow());
		onUi(() -> { });
		if (rr.running) press(Canvas.FIRE);
		return (MainMenuCanvas) screen();
	}

	// opens an item of the main menu with FIRE
	public static String open(int item) throws Exception
	{
		toMenu().selectedItem = item;
		return press(Canvas.FIRE);
	}
}
