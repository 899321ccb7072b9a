/*
 * Shows a three-choice selector: paint draws shopImages[0] as the background and shopImages[1] as
 * a marker at the position stored for selectedIndex. keyPressed moves that index with left and
 * right, clamped to 0 to 2, and on fire copies it into the midlet's selectedIndex and calls
 * water_show.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class WaterMenuCanvas extends Canvas
{
    /**
     * All drawing is shifted by the midlet's level on x and timer on y.
     */
    private RR midlet;    
    /**
     * Starts at 0 by default and indexes iconX and iconY, so it has to stay within 0 to 2.
     */
    public int selectedIndex;
    /**
     * Parallel marker coordinates per choice; selectedIndex 1 puts the marker at (45,96) before
     * the offsets.
     */
    public int[] iconX = {24,45,111};
    public int[] iconY = {41,96,64};

    public WaterMenuCanvas(RR midlet)
    {
        this.midlet = midlet;
        this.setFullScreenMode(true);
    }
    
    public final void paint(Graphics graphics)
    {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
        graphics.drawImage(midlet.shopImages[0], 0 + midlet.level, 0 + midlet.timer, 0);
        graphics.drawImage(midlet.shopImages[1],iconX[selectedIndex] + midlet.level,iconY[selectedIndex] + midlet.timer,0);
    }

    public final void keyPressed(int i)
    {
        // 2 and 5 are MIDP's LEFT and RIGHT game actions and 8 is FIRE.
        switch(this.getGameAction(i))
        {
            case 2: 
            {
                if(this.selectedIndex > 0)
                {
                    --this.selectedIndex;
                }
                break;
            }
            case 5: 
            {
                if (this.selectedIndex < 2)
                {
                    this.selectedIndex++;
                }
                break;
            }
            case 8: 
            {                
                // The three cases are identical: the choice is stored on the midlet before
                // water_show is called, so that call can read it.
                switch (this.selectedIndex)
                {
                    case 0: 
                    {
                        this.midlet.selectedIndex = selectedIndex;
                        this.midlet.water_show();
                        this.repaint();
                        return;
                    }
                    case 1: 
                    {
                        this.midlet.selectedIndex = selectedIndex;
                        this.midlet.water_show();
                        this.repaint();
                        return;
                    }
                    case 2: 
                    {
                        this.midlet.selectedIndex = selectedIndex;
                        this.midlet.water_show();
                        this.repaint();
                        return;
                    }
                }

                this.repaint();
                               
                return;
            }
            
        }
        this.repaint();
    }
}
