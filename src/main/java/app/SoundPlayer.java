package app;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundPlayer
{
	// Sounds 0-4 are the drums of values 1-5, sounds 5-9 the completion sounds.
	static Player[] players=new Player[10];
	static Player current;

	public static void play(int n)
	{
		stop();
		try
		{
			if(players[n]==null)
			{
				players[n]=Manager.createPlayer(SoundPlayer.class.getResourceAsStream("/sounds/"+n+".wav"), "audio/x-wav");
				players[n].prefetch();
			}
			current=players[n];
			current.setMediaTime(0);
			current.start();
		}
		catch(Exception e)
		{
			// With no audio line the game goes on without the sound.
			e.printStackTrace();
		}
	}

	public static void stop()
	{
		try
		{
			if(current!=null)
				current.stop();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void release()
	{
		for(int i=0; i<players.length; i++)
		{
			if(players[i]!=null)
				players[i].close();
			players[i]=null;
		}
		current=null;
	}
}
