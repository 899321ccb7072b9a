/*
 * Timer task whose each run calls the menu canvas's onTick.
 */
import java.util.TimerTask;

public final class FrameTask extends TimerTask {
	public MainMenuCanvas screen;
	
	public FrameTask(MainMenuCanvas midlet)
	{
		screen = midlet;		
	}

	public final void run()
	{
		screen.onTick();
	}
}
