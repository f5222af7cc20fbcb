package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends Canvas
{
	// Taken once from the full-screen canvas; GameCanvas lays itself out on these.
	public static int screenWidth=0;
	public static int screenHeight=0;
	public Font font;
	private StartMidlet midletRef;

	public MenuScreen(StartMidlet startMidletReference)
	{
		midletRef=startMidletReference;
		setFullScreenMode(true);
		screenWidth=getWidth();
		screenHeight=getHeight();
		font=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	}

	protected final void paint(final Graphics g)
	{
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(midletRef.images.logoImage, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
	}

	// Any tap opens the play canvas, or the settings screen once pendingAction asks for it.
	protected final void pointerPressed(int x, int y)
	{
		midletRef.playScreen.layout();
	}
}
