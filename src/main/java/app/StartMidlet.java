/*
 * MIDlet entry point that loads the shared images, builds the menu, play screen, touch picker and
 * engine, then configures the static GameEngine and shows the menu.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameEngine;

public class StartMidlet extends MIDlet {
	public Display display ;
	public MenuScreen menuScreen;
	public GameCanvas playScreen;
	/**
	 * Initialized before the constructor body runs, so images are loaded before the screens are
	 * built.
	 */
	public ImageBank images = new ImageBank();
	TouchPicker touchPicker;
	private GameEngine engine;
	
	public StartMidlet() {
		display = Display.getDisplay(this);
		menuScreen = new MenuScreen(this);
		playScreen =  new GameCanvas(this);
		touchPicker = new TouchPicker(this);
		// Built after playScreen because the engine receives it.
		engine = new GameEngine(this, playScreen);
		GameEngine.setViewport(240, 400, 2, 400);
		GameEngine.setCanvasSize(240, 400);
		
		GameEngine.setBackgroundColor(0x00FC98E0);
		GameEngine.setForegroundColor(0x00F929DA);
		GameEngine.setAccentColor(0x000716F0);
		// Touch devices show the menu through the engine; others go directly through Display.
		if(GameEngine.isTouchEnabled())
			GameEngine.setCurrentScreen(menuScreen);
		else
			display.setCurrent(menuScreen);
	}
	
    protected void pauseApp(){}
    protected void startApp(){
    	
    }
    
    public final void updateEngine()
    {
    	engine.update();
    }
	public static void stopEngine()
	{
		GameEngine.stop();
	}
	
	public static void startEngine()
	{
		GameEngine.start();
	}
    public void destroyApp( boolean unconditional ){
    	// Sound is released before the MIDlet reports itself destroyed.
    	SoundPlayer.release();
		notifyDestroyed();
    }
}
