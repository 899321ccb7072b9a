/*
 * Main menu canvas: a splash and loading screen while model.running is set, then a two-by-three
 * grid of entries moved with a highlight image. The constructor starts two timers: a TickTask
 * every 5000 ms and a FrameTask every 100 ms that calls onTick. Choosing the save entry only sets
 * saving; on the second frame tick onTick calls save, which rewrites the whole game state as
 * numbered records and shows a saved notice. advanceClock moves the in-game time in five-minute
 * steps and counts down licence days at midnight.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MainMenuCanvas extends Canvas {
	private RR model;
	public Timer clockTimer;
	public Timer frameTimer;
	/**
	 * Saved notice stays up until the next key press.
	 */
	public boolean displaySaved = false;
	public boolean showMessage = false;
	public boolean saving = false;
	/**
	 * These three flags track held keys; keyPressed sets them, keyReleased clears them, and paint
	 * erases stored data when all three are held together.
	 */
	public boolean KEY_CODE = false;
    public boolean KEY_BACK = false;
    public boolean KEY_IMAGE = false;
	/**
	 * Pixel positions of the highlight for each entry: indexes 0 to 2 are the top row, 3 to 5 the
	 * bottom row.
	 */
	public int[] menuX = {5, 63, 119, 5, 63, 119};
	public int[] menuY = {73, 73, 73, 122, 122, 122};
	public int selectedItem = 1;
	/**
	 * Counts frame ticks while saving is pending.
	 */
	public int tick = 0;
	
	public MainMenuCanvas(RR midlet)
	{
		model = midlet;
		clockTimer = new Timer();
		clockTimer.schedule(new TickTask(this), 0, 5000);
        frameTimer = new Timer();
        frameTimer.schedule(new FrameTask(this), 0, 100);
		setFullScreenMode(true);
	}

	public final void onTick()
	{
		if (saving)
		{
			tick++;
			// Saving waits for the second tick so the first repaint can show the saving overlay
			// before the blocking writes start.
			if (tick == (2))
			{
				save();
				tick = 0;
			}
		}
		repaint();
	}

	/**
	 * Minutes step 0, 5 through 55; at 55 they wrap to 0 and the hour rises, and at 23:55 the hour
	 * wraps to 0, which counts as one day passing for the licence.
	 */
	public final void advanceClock()
	{
		if (model.minute < 55) model.minute += 5;
		else
		{
			model.minute = 0;
			if (model.hour < 23) model.hour += 1;
			else
			{
				model.hour = 0;
				if (model.hasLicence & model.licenceDays > 0) model.licenceDays--;
				// Reaching zero days, including a licence that started at zero, clears hasLicence.
				if (model.licenceDays == 0) model.hasLicence = false;
			}
		}
		// Daytime covers 6:00 up to 21:55.
		if (model.hour < 22 && model.hour >= 6) model.isDaytime = true;
		else model.isDaytime = false;
		repaint();
	}
	
	
	public final void paint(Graphics g)
	{
		g.setFont(Font.getFont(0,0,Font.SIZE_SMALL));
		g.setColor(0,0,0);
		g.fillRect(0,0,g.getClipWidth(),g.getClipHeight());
		// Centres the 172-pixel layout: a 240 by 320 clip gives level 34 and timer 74.
		model.level = (g.getClipWidth() / 2) - 86;
		model.timer = (g.getClipHeight() / 2) - 86;
		if (!model.running)
		{
			g.drawImage(model.menuImages[1], 0 + model.level, 0 + model.timer, 0);
			
		    g.drawImage(model.menuImages[0], menuX[selectedItem] + model.level, menuY[selectedItem] + model.timer, 0);
		    
		    if (displaySaved)
			{
				g.setColor(255,255,255);
				g.fillRect(0 + model.level, 67 + model.timer, 172, 104);
				g.setColor(0,0,0);
				g.drawString("Сохранено",86 + model.level,100 + model.timer,Graphics.TOP | Graphics.HCENTER);
			}
			
			if (saving)
			{
				g.setColor(255,255,255);
				g.fillRect(0 + model.level, 67 + model.timer, 172, 104);
				g.setColor(0,0,0);
				g.drawString("Сохранение...",86 + model.level,100 + model.timer,Graphics.TOP | Graphics.HCENTER);
			}
		}
		else
		{
			g.setColor(0,0,0);
			g.fillRect(0,0,g.getClipWidth(),g.getClipHeight());
			g.drawImage(model.menuImages[2], 0 + model.level, 0 + model.timer, 0);
			if (model.started)
			{
				g.drawString("Нажмите любую",86 + model.level,114 + model.timer,Graphics.TOP | Graphics.HCENTER);
				g.drawString("кнопку",86 + model.level,127 + model.timer,Graphics.TOP | Graphics.HCENTER);
				g.drawString("v "+model.version,170 + model.level,1 + model.timer,Graphics.TOP | Graphics.RIGHT);
			}
			else
			{
		      g.setColor(255,255,255);
		      g.fillRect(36 + model.level, 130 + model.timer, 102, 10);
		      g.setColor(255,0,0);
		      // The red bar's width in pixels is loadProgress.
		      g.fillRect(37 + model.level, 131 + model.timer, model.loadProgress, 8);
			}
		}
		// holding the three keys together wipes the stored data
		if (KEY_CODE & KEY_BACK & KEY_IMAGE) model.deleteAll();
	}

	/**
	 * Records are written after deleteAll, with fixed keys: 1 money, countLimits from 2,
	 * slotValues from 7, catchCount at 12, recordWeights from 13. Variable sections follow with
	 * offset moved past each: rods, reels, both columns of lines, both columns of hooks, both
	 * columns of baits, then catch species and weights. Hour, minute and licence days come last.
	 * For example, with 4 record weights and 2 rods, rods use keys 17 and 18 and reels start at
	 * 19. Changing any section's order or length shifts every later key.
	 */
	private void save()
	{
		model.deleteAll();
		int offset = 0;
		model.Save(1, Integer.toString(model.money));
		for (int i = 0; i < model.countLimits.length; i++)
		{
			model.Save(i + 2, Integer.toString(model.countLimits[i]));
		}
		for (int i = 0; i < model.slotValues.length; i++)
		{
			model.Save(i + 7, Integer.toString(model.slotValues[i]));
		}
		model.Save(12, Integer.toString(model.catchCount));
		for (int i = 0; i < model.recordWeights.length; i++)
		{
			model.Save(i + 13, Integer.toString(model.recordWeights[i]));
		}
		offset = 13 + model.recordWeights.length;
		for (int i = 0; i < model.countLimits[0]; i++)
		{
			model.Save(offset + i, Integer.toString(model.ownedRods[i]));
		}
		offset += model.countLimits[0];
		for (int i = 0; i < model.countLimits[1]; i++)
		{
			model.Save(offset + i, Integer.toString(model.ownedReels[i]));
		}
		offset += model.countLimits[1];
		for (int i = 0; i < model.countLimits[2]; i++)
		{
			model.Save(offset + i, Integer.toString(model.ownedLines[i][0]));
		}
		offset += model.countLimits[2];
		for (int i = 0; i < model.countLimits[2]; i++)
		{
			model.Save(offset + i, Integer.toString(model.ownedLines[i][1]));
		}
		offset += model.countLimits[2];
		for (int i = 0; i < model.countLimits[3]; i++)
		{
			model.Save(offset + i, Integer.toString(model.ownedHooks[i][0]));
		}
		offset += model.countLimits[3];
		for (int i = 0; i < model.countLimits[3]; i++)
		{
			model.Save(offset + i, Integer.toString(model.ownedHooks[i][1]));
		}
		offset += model.countLimits[3];
		for (int i = 0; i < model.countLimits[4]; i++)
		{
			model.Save(offset + i, Integer.toString(model.ownedBaits[i][0]));
		}
		offset += model.countLimits[4];
		for (int i = 0; i < model.countLimits[4]; i++)
		{
			model.Save(offset + i, Integer.toString(model.ownedBaits[i][1]));
		}
		offset += model.countLimits[4];
	    // With an empty catch nothing is written here, and hour goes to the key right after the
	    // bait counts.
	    if (model.catchCount != 0)
		{
			for (int i = 0; i < model.catchCount; i++)
			{
				model.Save(offset + i, Integer.toString(model.catchSpecies[i]));
			}
			offset += model.catchCount;
			for (int i = 0; i < model.catchCount; i++)
			{
				model.Save(offset + i, model.catchWeights[i]);
			}
			offset += model.catchCount;
		}

		int key_index = offset;
		model.Save(key_index, Integer.toString(model.hour));
		key_index++;

		model.Save(key_index, Integer.toString(model.minute));
		key_index++;

		model.Save(key_index, Integer.toString(model.licenceDays));
		
		saving = false;
		displaySaved = true;
		repaint();
	}

	public final void keyPressed(int key)
	{
		// While the splash is up, any key only clears model.running and leaves the splash.
		if (!model.running)
		{
			if (displaySaved) displaySaved = false;
		    switch (getGameAction(key))
		    {
		    case 0: // key without a game action
		    	KEY_CODE = true;
		    	break;
		    case Canvas.UP:
				// UP and DOWN move by three only between rows; LEFT and RIGHT step through 0 to 5
				// in order, so RIGHT from 2 goes to 3.
				if (selectedItem > 2) selectedItem -= 3;
				break;
		    case Canvas.LEFT:
		    	if (selectedItem > 0) selectedItem -= 1;
		    	break;
		    case Canvas.DOWN:
		    	if (selectedItem < 3) selectedItem += 3;
		    	break;
		    case Canvas.RIGHT:
		    	if (selectedItem < 5) selectedItem += 1;
		    	break;
		    case Canvas.FIRE:
		    	// After the save entry sets showMessage, the next FIRE only clears it instead of
		    	// opening an entry.
		    	if (!showMessage)
		    	{
		    		switch (selectedItem)
			        {
			            case 0:
			            	model.bag_show();
			                break;
			            case 1:
			            	model.game_show();
			            	break;
			            case 2:
			            	model.base_show();
			            	break;
			            case 3: 
			            	// The clock timer is cancelled before leaving.
			            	clockTimer.cancel();
			            	model.exitMIDlet();
			            	break;
			            case 4:
			            	model.fish_show();
			            	break;
			            case 5:
			            	showMessage = true;
			                saving = true;
			                break;
			        }
		        }
				else showMessage = false;
			break;
		    case Canvas.GAME_B:
		    	KEY_IMAGE = true;
		    	break;
		    case Canvas.GAME_D:
		    	KEY_BACK = true;
		    	break;
		    }
		}
		else  model.running = false;
		repaint();
	}

	/**
	 * Clearing each flag on release means the wipe in paint only fires while all three keys are
	 * held at once.
	 */
	public final void keyReleased(int key)
	{
		switch (getGameAction(key))
	    {
	    case 0: // key without a game action
	    	KEY_CODE = false;
	    	break;
	    case Canvas.GAME_D:
	    	KEY_BACK = false;
	    	break;
	    case Canvas.GAME_B:
	    	KEY_IMAGE = false;
	    	break;
	    }
		repaint();
	}
}
