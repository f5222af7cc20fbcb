package app;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game as the phone does, in MicroEmulator's headless mode, and drives its canvas. */
public abstract class PhoneTest
{
	/** The box that the memory round's sequence flashes in. */
	protected static final int RED=0xff0000;

	protected StartMidlet midlet;
	protected GameCanvas canvas;

	@Before
	public void startGame() throws Exception
	{
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "400", "app.StartMidlet" });
		midlet=(StartMidlet) MIDletBridge.getCurrentMIDlet();
		canvas=midlet.playScreen;
		waitForScreen(midlet.menuScreen);
	}

	@After
	public void destroyGame()
	{
		canvas.hideNotify();
		midlet.destroyApp(true);
	}

	/** Taps the menu, opening the play canvas, and stops its timer so that the test paces it. */
	protected void play() throws Exception
	{
		openPlayCanvas();
		canvas.hideNotify();
	}

	/** Taps the menu and waits for the play canvas, its own timer running. */
	protected void openPlayCanvas() throws Exception
	{
		midlet.menuScreen.pointerPressed(120, 200);
		waitForScreen(canvas);
	}

	protected void tap(int x, int y)
	{
		canvas.pointerPressed(x, y);
		canvas.serviceRepaints();
		canvas.pointerReleased(x, y);
		canvas.serviceRepaints();
	}

	protected void tapDrum(int i) throws Exception
	{
		tap(ints("cardX")[i], ints("cardY")[i]);
	}

	/** The drum that carries the value. */
	protected int drumOf(int value) throws Exception
	{
		int[] values=ints("cardValues");
		for(int i=0; i<5; i++)
			if(values[i]==value)
				return i;
		throw new AssertionError("no drum carries "+value);
	}

	protected void timerRuns(int runs)
	{
		RefreshTask task=new RefreshTask(canvas);
		for(int i=0; i<runs; i++)
			task.run();
	}

	/** The colour that the canvas paints at x, y. */
	protected int pixel(int x, int y)
	{
		Image image=Image.createImage(240, 400);
		canvas.paint(image.getGraphics());
		int[] rgb=new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	protected static int colourOf(Image image)
	{
		int[] rgb=new int[1];
		image.getRGB(rgb, 0, 1, image.getWidth()/2, image.getHeight()/2, 1, 1);
		return rgb[0] & 0xffffff;
	}

	/** A field of the game's own state, read where the game keeps it. */
	protected static Object get(Object owner, String name) throws Exception
	{
		Field field=owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	protected int[] ints(String name) throws Exception
	{
		return (int[]) get(canvas, name);
	}

	protected Displayable current()
	{
		return midlet.display.getCurrent();
	}

	protected void waitForScreen(Displayable screen) throws Exception
	{
		for(int i=0; i<200 && (current()!=screen || !screen.isShown()); i++)
			Thread.sleep(10);
		Thread.sleep(50);
	}
}
