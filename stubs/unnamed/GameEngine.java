/*
 * Stand-in for the phone ad service the game was linked with. It serves no ads: it draws plain
 * banners, shows plain pages for the full-screen ad, the banner ads, About, Free Apps, Remove Ads
 * and the exit question, and goes back from each, so that the game's own code runs. Remove Ads is
 * a purchase: this stand-in answers unpaid and the ads stay on.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class GameEngine
{
	private static final int AD_WIDTH=200;
	private static final int AD_HEIGHT=50;

	private static MIDlet midlet;
	private static Display screen;
	private static Canvas gameCanvas;
	private static Displayable currentScreen;
	private static boolean adPageOpen=false;

	private static int areaWidth, areaHeight, areaTop, areaBottom;
	private static int canvasWidth, canvasHeight;
	private static int topAdWidth, topAdHeight, bottomAdWidth, bottomAdHeight;
	private static int backgroundColor, foregroundColor, accentColor;

	public GameEngine(MIDlet midletReference, Canvas canvas)
	{
		midlet=midletReference;
		screen=Display.getDisplay(midletReference);
		gameCanvas=canvas;
	}

	public static void setViewport(int width, int height, int top, int bottom)
	{
		setScreenArea(width, height, top, bottom);
	}

	public static void setScreenArea(int width, int height, int top, int bottom)
	{
		areaWidth=width;
		areaHeight=height;
		areaTop=top;
		areaBottom=bottom;
	}

	public static void setCanvasSize(int width, int height)
	{
		canvasWidth=width;
		canvasHeight=height;
	}

	public static void setBackgroundColor(int color) { backgroundColor=color; }
	public static void setForegroundColor(int color) { foregroundColor=color; }
	public static void setAccentColor(int color) { accentColor=color; }

	public static boolean isTouchEnabled()
	{
		return gameCanvas.hasPointerEvents();
	}

	/** Shows d and keeps it as the screen that the service's own pages go back to. */
	public static void setCurrentScreen(Displayable d)
	{
		currentScreen=d;
		screen.setCurrent(d);
	}

	public static void display(Displayable d)
	{
		screen.setCurrent(d);
	}

	public static boolean isAdsEnabled() { return true; }
	public static boolean hasTopAd() { return true; }
	public static boolean hasBottomAd() { return true; }
	public static int getTopAdWidth() { return AD_WIDTH; }
	public static int getTopAdHeight() { return AD_HEIGHT; }
	public static int getBottomAdWidth() { return AD_WIDTH; }
	public static int getBottomAdHeight() { return AD_HEIGHT; }

	/** Timer runs between two banner refreshes. */
	public static int getRefreshInterval() { return 300; }

	public static void setTopAdSize(int width, int height)
	{
		topAdWidth=width;
		topAdHeight=height;
	}

	public static void setBottomAdSize(int width, int height)
	{
		bottomAdWidth=width;
		bottomAdHeight=height;
	}

	public static void drawTopAd(Graphics g)
	{
		drawBanner(g, areaTop, topAdWidth, topAdHeight);
	}

	public static void drawBottomAd(Graphics g)
	{
		drawBanner(g, areaBottom-bottomAdHeight, bottomAdWidth, bottomAdHeight);
	}

	private static void drawBanner(Graphics g, int y, int width, int height)
	{
		int x=(areaWidth-width)/2;
		g.setColor(backgroundColor);
		g.fillRect(x, y, width, height);
		g.setColor(accentColor);
		g.drawRect(x, y, width-1, height-1);
		g.setColor(foregroundColor);
		g.drawString("Ad", areaWidth/2, y+height/2, Graphics.HCENTER | Graphics.BASELINE);
	}

	/** A new banner: here the same banner with its colours swapped. */
	public static void refreshAds(boolean force)
	{
		int color=backgroundColor;
		backgroundColor=foregroundColor;
		foregroundColor=color;
	}

	public static boolean isAdPageOpen() { return adPageOpen; }

	public static void showFullScreenAd(Canvas back)
	{
		screen.setCurrent(new Page(new String[] { "Full-screen ad", "Tap to go back" }, back, false));
	}

	public static void openTopAd() { openAdPage("Top banner ad"); }
	public static void openBottomAd() { openAdPage("Bottom banner ad"); }

	private static void openAdPage(String title)
	{
		Page page=new Page(new String[] { title, "Tap to go back" }, screen.getCurrent(), false);
		adPageOpen=true;
		screen.setCurrent(page);
	}

	/** About. */
	public void update()
	{
		screen.setCurrent(new Page(new String[] { "About", midlet.getAppProperty("MIDlet-Name"),
				"Version " + midlet.getAppProperty("MIDlet-Version"), midlet.getAppProperty("MIDlet-Vendor") }, currentScreen, false));
	}

	/** Free Apps. */
	public static void start()
	{
		screen.setCurrent(new Page(new String[] { "Free Apps", "No apps to show" }, currentScreen, false));
	}

	/** Remove Ads: the purchase is never paid here, so the ads stay. */
	public static void stop()
	{
		screen.setCurrent(new Page(new String[] { "Remove Ads", "Not paid: the ads stay" }, currentScreen, false));
	}

	public static Displayable getExitScreen()
	{
		return new Page(new String[] { "Exit?", "Tap to exit" }, currentScreen, true);
	}

	/** A plain page: its Back command goes back; a tap goes back too, or on the exit page exits. */
	public static final class Page extends Canvas implements CommandListener
	{
		private final String[] lines;
		private final Displayable back;
		private final boolean exit;

		Page(String[] lines, Displayable back, boolean exit)
		{
			this.lines=lines;
			this.back=back;
			this.exit=exit;
			addCommand(new Command("Back", Command.BACK, 1));
			setCommandListener(this);
		}

		protected void paint(Graphics g)
		{
			g.setColor(0xffffff);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(0);
			for(int i=0; i<lines.length; i++)
				g.drawString(String.valueOf(lines[i]), getWidth()/2, 40+30*i, Graphics.HCENTER | Graphics.TOP);
		}

		public void pointerPressed(int x, int y)
		{
			if(exit)
				midlet.notifyDestroyed();
			else
				goBack();
		}

		public void commandAction(Command c, Displayable d)
		{
			goBack();
		}

		private void goBack()
		{
			adPageOpen=false;
			screen.setCurrent(back);
		}
	}
}
