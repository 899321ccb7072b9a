/*
 * Full-screen canvas that shows the catch one fish at a time, with its picture, species name and
 * weight, the total catch weight, and a row of buttons to page through fish, turn a small fish
 * into live bait, or go back to the main menu. paint runs first: it recomputes the total weight
 * and sets liveFish and maxButton from the selected fish's weight. keyPressed then clamps
 * selectedButton against that last maxButton and reads FIRE by the same layout, so the two must
 * agree. Catch and bait arrays belong to the shared model, and every draw call is shifted by
 * model.level and model.timer.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class BasketCanvas extends Canvas {
	private RR model;
	/**
	 * Button index: 0 next fish, 1 previous fish, then live bait at 2 and exit at 3 when liveFish
	 * holds, otherwise exit at 2.
	 */
	public int selectedButton = 0;
	/**
	 * Highest button index allowed; set in paint, read by keyPressed.
	 */
	public int maxButton = 0;
	/**
	 * True while the live-bait confirmation overlay is shown; the next FIRE only clears it.
	 */
	public boolean showResult = false;
	public boolean liveFish = false;
	public String strWeight = "";
	/**
	 * Index into the parallel catchWeights and catchSpecies arrays.
	 */
	public int selectedItem = 0;
	
	public BasketCanvas(RR midlet)
	{
		model = midlet;
		setFullScreenMode(true);
	}

	public final void paint(Graphics g)
	{
		updateTotalWeight();
		if (model.catchCount != 0)
	    {
	        // Weights are stored as gram strings and parsed on each paint; for example "85"
	        // enables the extra button, giving maxButton 3.
	        if(Integer.parseInt(model.catchWeights[selectedItem]) < 100)
	        {
	        	liveFish = true;
	            maxButton = 3;
	        }
	        else
	        {
	        	liveFish = false;
	            maxButton = 2;
	        }
	    }
	    else
	    {
	        liveFish = false; 
	        maxButton = 2;
	    }
		g.setFont(Font.getFont(0,0,Font.SIZE_SMALL));
		g.setColor(0,0,0);
		g.fillRect(0,0,g.getClipWidth(),g.getClipHeight());
		g.setFont(Font.getFont(0,0,Font.SIZE_SMALL));
		g.setColor(132,150,84);
		// Background square of 172 by 172 pixels; model.level and model.timer act as the x and y
		// offsets of the whole layout.
		g.fillRect(0 + model.level, 0 + model.timer, 172, 172);
		g.setColor(255,255,255);
		g.fillRoundRect(2 + model.level, 2 + model.timer, 168, 106, 5, 5);
		g.fillRoundRect(2 + model.level, 112 + model.timer, 168, 31, 5, 5);
		g.drawImage(model.buttonImages[0], 2 + model.level, 148 + model.timer, 0);
		g.drawImage(model.buttonImages[3], 26 + model.level, 148 + model.timer, 0);
		g.setColor(0,205,0);
		g.drawString("выход", 127 + model.level, 147 + model.timer, Graphics.TOP | Graphics.LEFT);
		if (liveFish)
		{
			g.drawString("сделать", 80 + model.level, 141 + model.timer, Graphics.TOP | Graphics.HCENTER);
			g.drawString("живца", 80 + model.level, 154 + model.timer, Graphics.TOP | Graphics.HCENTER);
			switch (selectedButton)
	            {
	            case 0:
	            	g.drawImage(model.buttonImages[2], 6 + model.level, 151 + model.timer, 0);
	                break;
	            case 1:
	            	g.drawImage(model.buttonImages[1], 30 + model.level, 152 + model.timer, 0);
	                break;
	            case 2:
	    			g.setColor(0,0,250);
	    			g.drawString("сделать", 80 + model.level, 141 + model.timer, Graphics.TOP | Graphics.HCENTER);
	    			g.drawString("живца", 80 + model.level, 154 + model.timer, Graphics.TOP | Graphics.HCENTER);
	                break;
	            case 3:
	       			g.setColor(0,0,250);
	       			g.drawString("выход", 127 + model.level, 147 + model.timer, Graphics.TOP | Graphics.LEFT);
	                break;
	            }
		}
		else
		{
			switch (selectedButton)
	            {
	            case 0:
	            	g.drawImage(model.buttonImages[2], 6 + model.level, 151 + model.timer, 0);
	                break;
	            case 1:
	            	g.drawImage(model.buttonImages[1], 30 + model.level, 152 + model.timer, 0);
	                break;
	            case 2:
	    			g.setColor(0,0,250);
	    			g.drawString("выход", 127 + model.level, 147 + model.timer, Graphics.TOP | Graphics.LEFT);
	                break;
	            }
		}
		g.setColor(0,0,0);
		// The inner catchCount check is what keeps selectedItem from indexing the empty catch
		// arrays.
		if (!(model.catchCount == 0 & (selectedItem >= model.catchCount) & showResult))
		{
		    if (model.catchCount != 0)
		    {
		    	// The species number indexes both fishImages and fishNames, so those arrays share
		    	// one order.
		    	g.drawImage(model.fishImages[model.catchSpecies[selectedItem]], 36 + model.level, 30 + model.timer, 0);
				g.drawString(""+model.fishNames[model.catchSpecies[selectedItem]]+" "+model.gr_to_kg(Integer.parseInt(model.catchWeights[selectedItem])),13 + model.level,120 + model.timer,Graphics.TOP | Graphics.LEFT);

		    }
		}
		// strWeight is only drawn when there is a catch, since updateTotalWeight leaves it
		// untouched on an empty basket.
		if (model.catchCount != 0)
		{
			g.drawString("Общий вес: "+strWeight,64 + model.level,10 + model.timer,Graphics.TOP | Graphics.HCENTER);
		}
		
		if (showResult)
		{
			g.setColor(255,255,255);
			g.fillRect(8 + model.level, 8 + model.timer, 155, 94);
			g.fillRect(8 + model.level, 114 + model.timer, 155, 26);
			g.setColor(129,150,85);
			g.drawRect(8 + model.level, 8 + model.timer, 155, 94);
			g.setColor(0,0,0);
			g.drawString("живец",86 + model.level,47 + model.timer,Graphics.TOP | Graphics.HCENTER);
			g.drawString("сделан",86 + model.level,73 + model.timer,Graphics.TOP | Graphics.HCENTER);
		}
	}
	/**
	 * Sums every catch weight in grams; below 1000 it reads in grams, otherwise in whole kilograms
	 * by integer division, so 2750 becomes "2 кг".
	 */
	private void updateTotalWeight()
	{
	    int all = 0;
	    if (model.catchCount != 0)
	    {
	    	for (int i = 0; i < model.catchCount; i++)
	    	{
	    		all += Integer.parseInt(model.catchWeights[i]);
	    	}
	    	if (all < 1000)
	    	{
		    	strWeight = Integer.toString(all)+" гр"; 
			}
			else
			{
		    	strWeight = Integer.toString(all/1000)+" кг"; 
			}
	    }

	}


	// A fish under 100 g is turned into live bait (item 14) and removed from the basket
	private void makeLiveBait()
	{
		int index = 0;
		int slot = 0;
		if (Integer.parseInt(model.catchWeights[selectedItem]) < 100)
		{
				showResult = true;
                if (model.countLimits[4] != 0)
                {
                    // ownedBaits rows are pairs of bait type and count, and countLimits[4] is the
                    // number of rows in use; slot ends at -1 when no row holds type 14.
                    for (index = 0; index < model.countLimits[4]; index++)
                    {
                        if (model.ownedBaits[index][0] == 14)
                        {
                            slot = index;
                            break;
                        }
                        else slot = -1;
                    }
                    if (slot < 0)
                    {
                        // No live-bait row exists yet, so a new row with count 1 is appended and
                        // the row count grows.
                        model.ownedBaits[model.countLimits[4]][0] = 14;
                        model.ownedBaits[model.countLimits[4]][1] = 1;
                        model.countLimits[4]++;
                    }
                    else model.ownedBaits[slot][1]++;
                }
                else
                {
                    model.ownedBaits[model.countLimits[4]][0] = 14;
                    model.ownedBaits[model.countLimits[4]][1] = 1;
                    model.countLimits[4]++;
                }
			// Shifts every later fish one place left over the selected one, keeping the two catch
			// arrays aligned.
			for (index = selectedItem; index < model.catchCount; index++)
			{
				model.catchWeights[index] = model.catchWeights[index + 1];
				model.catchSpecies[index] = model.catchSpecies[index + 1];
			}
			model.catchCount--;
			// Steps the selection back so it still names a fish when the last one was removed.
			if (selectedItem > 0) selectedItem--;
		}
	}

	
    public final void keyPressed(int key)
    {
        switch(getGameAction(key))
        {
        case Canvas.LEFT:
        	if (selectedButton > 0) selectedButton--;
            break;

        case Canvas.RIGHT:
        	// maxButton comes from the previous paint, which matches what is on screen.
        	if (selectedButton < maxButton) selectedButton++;
            break;

        case Canvas.FIRE:
        	if (!showResult)
        	{
        		if (liveFish)
				{
					switch (selectedButton)
			        {
			        case 0:
			        	// Clamped to catchCount - 1; with an empty catch the condition fails and
			        	// nothing moves.
			        	if (selectedItem < model.catchCount-1) selectedItem++;
			            break;
			        case 1:
			        	if (selectedItem > 0) selectedItem--;
			        	break;
			        case 2:
					    // makeLiveBait checks the weight itself again and does nothing for fish of
					    // 100 g or more.
					    if (model.catchCount != 0) makeLiveBait();
					    break;
			        case 3:
			        	// Resetting first makes the next visit start at the first fish and first
			        	// button.
			        	selectedButton = 0;
						selectedItem = 0;
						model.MainMenuShow();
					
					   break;
			        }
				}
				else
				{
					switch (selectedButton)
			        {
			        case 0:
			        	if (selectedItem < model.catchCount-1) selectedItem++;
			            break;
			        case 1:
			        	if (selectedItem > 0) selectedItem--;
			        	break;
			        case 2:
			        	selectedButton = 0;
						    selectedItem = 0;
						    model.MainMenuShow();
						    break;
			        }
				}
			}
        	else showResult = false;
        	break;

        default:
            break;
        }
        // Repainting also recomputes liveFish and maxButton for the fish now selected.
        repaint();
    }
}
