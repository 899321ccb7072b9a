/*
 * A timer task that calls advanceClock on its MainMenuCanvas target on each run.
 */
import java.util.TimerTask;

public final class TickTask extends TimerTask 
{
public MainMenuCanvas target;
public TickTask(MainMenuCanvas target) {
this.target = target;
}
public final void run() {
this.target.advanceClock();
}
}
