/*
 * Checks that RR stores its game and loads it when the host starts it again. The cases are a save
 * from the main menu, a save on pause, a store whose records stop part way, and a record store
 * that cannot be opened at all. Each test changes the game fields, saves, clears some fields, then
 * calls startApp through the host so that loading fills them back.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.util.FileRecordStoreManager;

public class SaveTest extends Phone
{
	@BeforeClass
	public static void startPhone() throws Exception
	{
		start();
	}

	// the host starts RR again: startApp builds the screens anew and loads the stored game
	static void restart() throws Exception
	{
		MIDletBridge.getMIDletAccess(rr).startApp();
	}

	@Test
	public void menuSaveStoresTheGameThatTheNextStartLoads() throws Exception
	{
		int minutes = rr.minute;
		waitFor(() -> rr.minute != minutes, 6000);	// the clock ticks again in 5 s
		rr.money = 1234;
		// These values differ from the defaults, so each one checked after the restart must come
		// from the store.
		rr.countLimits = new int[] {1, 1, 1, 1, 1};
		rr.slotValues = new int[] {1, 0, 1, 0, 1};
		rr.ownedRods[0] = 5;
		rr.ownedReels[0] = 2;
		rr.ownedLines[0] = new int[] {3, 80};
		rr.ownedHooks[0] = new int[] {4, 7};
		rr.ownedBaits[0] = new int[] {14, 2};
		catchOf(17, 12345);
		rr.recordWeights[17] = 12345;
		rr.hour = 23;
		rr.minute = 20;
		rr.licenceDays = 4;
		MainMenuCanvas saving = toMenu();
		assertShows("Сохранение...", open(5));
		// Saving finishes after its text is shown. displaySaved marks the end and is awaited for
		// up to 2 s.
		waitFor(() -> saving.displaySaved, 2000);
		assertShows("Сохранено", shows());

		// These fields are cleared so the checks below show that loading restored them.
		rr.money = 0;
		rr.countLimits = new int[5];
		rr.slotValues = new int[5];
		rr.ownedLines[0] = new int[2];
		rr.catchCount = 0;
		rr.catchWeights[0] = null;
		rr.recordWeights[17] = 0;
		rr.licenceDays = 0;
		rr.hasLicence = false;
		restart();
		assertEquals(1234, rr.money);
		assertArrayEquals(new int[] {1, 1, 1, 1, 1}, rr.countLimits);
		assertArrayEquals(new int[] {1, 0, 1, 0, 1}, rr.slotValues);
		assertEquals(5, rr.ownedRods[0]);
		assertEquals(2, rr.ownedReels[0]);
		assertArrayEquals(new int[] {3, 80}, rr.ownedLines[0]);
		assertArrayEquals(new int[] {4, 7}, rr.ownedHooks[0]);
		assertArrayEquals(new int[] {14, 2}, rr.ownedBaits[0]);
		assertEquals(1, rr.catchCount);
		assertEquals(17, rr.catchSpecies[0]);
		assertEquals("12345", rr.catchWeights[0]);
		assertEquals(12345, rr.recordWeights[17]);
		assertEquals(23, rr.hour);
		assertTrue(rr.minute == 20 || rr.minute == 25);	// the new clock may have ticked once already
		assertEquals(4, rr.licenceDays);
		// The licence is back on even though it was cleared before the restart.
		assertTrue(rr.hasLicence);
	}

	@Test
	public void pauseSavesTheGame() throws Exception
	{
		rr.money = 777;
		// Pause alone writes the game: 777 comes back after the restart.
		MIDletBridge.getMIDletAccess(rr).pauseApp();
		rr.money = 0;
		restart();
		assertEquals(777, rr.money);
	}

	@Test
	public void saveCutShortStartsAFreshGame() throws Exception
	{
		rr.money = 1234;
		// A full save of known values, which the deletion below then cuts short.
		rr.countLimits = new int[] {0, 0, 0, 0, 2};
		rr.ownedBaits[0] = new int[] {1, 20};
		rr.ownedBaits[1] = new int[] {2, 20};
		rr.Save_all();
		RecordStore store = RecordStore.openRecordStore(rr.recordStoreName, false);
		for (int id = 13 + rr.recordWeights.length; id < store.getNextRecordID(); id++) store.deleteRecord(id);	// the save stopped after the records' counts
		store.closeRecordStore();
		restart();
		// The load drops the partial game and starts fresh, with 50 money and no gear.
		assertEquals(50, rr.money);
		assertArrayEquals(new int[5], rr.countLimits);
	}

	@Test
	public void gameStartsAndSavesWhenTheStoreCannotBeOpened() throws Exception
	{
		File notAFolder = File.createTempFile("rr_data", ".rs");	// the host's file store: its folder can't be made where a file stands
		Common host = (Common) MIDletBridge.getMicroEmulator();
		RecordStoreManager memory = host.getRecordStoreManager();
		// This file manager's suite folder is a plain file, so it cannot open a record store.
		FileRecordStoreManager unavailable = new FileRecordStoreManager()
		{
			protected File getSuiteFolder()
			{
				return notAFolder;
			}
		};
		unavailable.init(host);
		host.setRecordStoreManager(unavailable);
		try
		{
			// Starting still reaches the main menu, and pause, which saves, throws nothing.
			restart();
			onUi(() -> { });
			assertTrue(screen() instanceof MainMenuCanvas);
			MIDletBridge.getMIDletAccess(rr).pauseApp();
		}
		finally
		{
			// The host's former manager is put back and the temp file removed, whatever the
			// outcome.
			host.setRecordStoreManager(memory);
			notAFolder.delete();
		}
	}
}
