package app;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask
{
	private GameCanvas canvas;

	public RefreshTask(GameCanvas canvasReference)
	{
		canvas=canvasReference;
	}

	public final void run()
	{
		canvas.onTimer();
		// The game moves on by one tick every tickInterval timer periods.
		if(++canvas.frameIndex >= canvas.tickInterval)
		{
			canvas.frameIndex=0;
			canvas.tick();
		}
	}
}
