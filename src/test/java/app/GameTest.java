/*
 * Drives the game on PhoneTest's headless phone. Each test taps the menu or the play canvas, then
 * checks state in one of two ways: it paints into a 240 by 400 image and compares one pixel with
 * the centre colour of the expected image, or it reads canvas fields through reflection. Most
 * tests call play(), which stops the canvas timer, so the flash and banner timing move only when
 * timerRuns drives a RefreshTask by hand. About, Free Apps, Remove Ads, ad and exit screens are
 * GameEngine pages, and backFromPage taps them away.
 */
package app;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Timer;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.GameEngine;

/** What the player does, through the game as the phone starts it. */
public class GameTest extends PhoneTest
{
	/**
	 * 33 is 400/12, the top banner height that bannersAreCappedOpenAPageAndRefresh expects, so the
	 * setting icon is probed 20 pixels below the top banner and the music icon 20 pixels above a
	 * bottom band of the same height.
	 */
	private static final int SETTING_X=20, SETTING_Y=33+20, MUSIC_Y=400-33-20;

	/**
	 * A tap on any GameEngine page goes back to the screen it keeps, or exits on the exit page;
	 * the assertion fails first if no page is showing.
	 */
	private void backFromPage() throws Exception
	{
		assertTrue(current() instanceof GameEngine.Page);
		((GameEngine.Page) current()).pointerPressed(0, 0);
	}

	@Test
	public void startShowsTheMenuWithTheLogo()
	{
		assertSame(midlet.menuScreen, current());
		Image image=Image.createImage(240, 400);
		midlet.menuScreen.paint(image.getGraphics());
		// The logo is drawn centred, so the centre of the painted screen matches the logo's own
		// centre pixel.
		assertEquals(colourOf(midlet.images.logoImage), colourOf(image));
	}

	@Test
	public void aTapOnTheMenuOpensThePlayScreen() throws Exception
	{
		play();
		assertSame(canvas.screenNames[0], canvas.currentScreen);
		assertEquals(colourOf(midlet.images.smallDrum), pixel(ints("cardX")[0], ints("cardY")[0]+20));
		assertEquals(colourOf(midlet.images.setting), pixel(SETTING_X, SETTING_Y));
		assertEquals(colourOf(midlet.images.playSoundSelected), pixel(SETTING_X, MUSIC_Y));
		// Neither point is black, since they fall in the top and bottom banners that GameEngine
		// draws.
		assertNotEquals(0, pixel(120, 10));
		assertNotEquals(0, pixel(120, 390));
	}

	@Test
	public void freePlayPlaysTheTappedDrum() throws Exception
	{
		play();
		int drum=drumOf(3);
		int x=ints("cardX")[drum], y=ints("cardY")[drum];
		canvas.pointerPressed(x, y);
		assertNotNull(SoundPlayer.current);
		// Value 3 plays player 2, as sounds 0 to 4 belong to drum values 1 to 5.
		assertSame(SoundPlayer.players[2], SoundPlayer.current);
		// While pressed, the drum shows its front image; y+25 stays inside the 30-pixel reach that
		// RulesTest checks.
		assertEquals(colourOf(canvas.cardFrontImages[drum]), pixel(x, y+25));
		canvas.pointerReleased(x, y);
		assertFalse(((boolean[]) get(canvas, "cardFlipped"))[drum]);
	}

	@Test
	public void memoryRoundFlashesTwiceThenTakesTheTapsInOrder() throws Exception
	{
		// Music off selects the memory round, the same switch musicSwitchesTheModeWithAnAd makes
		// by tapping.
		canvas.musicOn=false;
		play();
		int[] solution=ints("solution");
		int shown=colourOf(midlet.images.numberImages[solution[2]-1]);
		StringBuffer flashes=new StringBuffer();
		// Samples are five timer runs apart, so with a ten-run tick each state spans two samples:
		// S is the number image of solution[2], H the red box.
		for(int i=0; i<9; i++, timerRuns(5))
		{
			int centre=pixel(120, 200);
			flashes.append(centre==shown ? 'S' : centre==RED ? 'H' : '?');
		}
		assertEquals("SSHHSSHHH", flashes.toString());

		for(int k=0; k<5; k++)
		{
			int drum=drumOf(solution[k]);
			tapDrum(drum);
			// The first four taps play the drum's own sound, the fifth a completion sound: with
			// solution[0]=3 that is players[7].
			assertSame(SoundPlayer.players[k<4 ? solution[k]-1 : 5+solution[0]-1], SoundPlayer.current);
			// Drums stay flipped during the sequence, but the drum of the fifth tap is not left
			// flipped.
			assertEquals(k<4, ((boolean[]) get(canvas, "cardFlipped"))[drum]);
		}
		assertEquals("Level Complete", canvas.status);
		assertEquals(colourOf(midlet.images.goodWorkImage), pixel(120, 200));
		// This tap dismisses the result picture; pixel is called only so that one paint runs
		// before the state is read.
		tap(10, 200);
		pixel(120, 200);
		assertEquals("Null", canvas.status);
		assertEquals(-1, get(canvas, "tapIndex"));
	}

	@Test
	public void aWrongTapShowsAnAdThenTapToContinue() throws Exception
	{
		canvas.musicOn=false;
		play();
		// Tapping the second value of the sequence first is a wrong tap.
		tapDrum(drumOf(ints("solution")[1]));
		assertEquals("Level Failed", canvas.status);
		assertEquals(colourOf(midlet.images.wrongWorkImage), pixel(120, 200));
		// This tap opens an ad page; going back from it lands on screenNames[2], and one more tap
		// returns to screenNames[0].
		tap(10, 200);
		backFromPage();
		waitForScreen(canvas);
		assertSame(canvas.screenNames[2], canvas.currentScreen);
		tap(10, 200);
		pixel(120, 200);
		assertSame(canvas.screenNames[0], canvas.currentScreen);
		assertEquals("Null", canvas.status);
	}

	@Test
	public void settingOpensTheSevenSettings() throws Exception
	{
		play();
		tap(SETTING_X, SETTING_Y);
		assertSame(canvas.screenNames[1], canvas.currentScreen);
		assertEquals(Arrays.asList(new String[] { "Main Menu", "Music", "Sound", "About", "Exit", "Free Apps", "Remove Ads" }),
				Arrays.asList((String[]) get(midlet.touchPicker, "labels")));
		// A touch anywhere inside an item selects it, near its far corner too.
		int x=ints("cardX")[3], y=ints("cardY")[3];
		// 50 pixels right of and below Sound's centre still selects it, turning the sound off.
		tap(x+50, y+50);
		assertEquals(colourOf(midlet.images.optionSoundOff), pixel(x, y));
		// 17 pixels off its centre still hits the setting icon, which returns to the play screen.
		tap(SETTING_X+17, SETTING_Y+17);
		assertSame(canvas.screenNames[0], canvas.currentScreen);
	}

	@Test
	public void soundMutesAndUnmutes() throws Exception
	{
		play();
		tap(SETTING_X, SETTING_Y);
		int x=ints("cardX")[3], y=ints("cardY")[3];
		tap(x, y);
		assertEquals(colourOf(midlet.images.optionSoundOff), pixel(x, y));
		tap(SETTING_X, SETTING_Y);
		// Back in play, a drum tap while muted starts no player.
		tapDrum(0);
		assertNull(SoundPlayer.current);
		tap(SETTING_X, SETTING_Y);
		tap(x, y);
		assertEquals(colourOf(midlet.images.optionSound), pixel(x, y));
		tap(SETTING_X, SETTING_Y);
		tapDrum(0);
		assertNotNull(SoundPlayer.current);
	}

	@Test
	public void musicSwitchesTheModeWithAnAd() throws Exception
	{
		play();
		// Switching music off passes through a full-screen ad page before the canvas shows the
		// memory round's red box.
		tap(SETTING_X, MUSIC_Y);
		assertFalse(canvas.musicOn);
		backFromPage();
		waitForScreen(canvas);
		tap(10, 200);
		assertEquals(RED, pixel(120, 188));
		tap(SETTING_X, MUSIC_Y);
		assertTrue(canvas.musicOn);
		assertNotEquals(RED, pixel(120, 188));
	}

	@Test
	public void mainMenuStartsANewRound() throws Exception
	{
		canvas.musicOn=false;
		play();
		tapDrum(drumOf(ints("solution")[0]));
		// The first tap opens settings; the second, on the same spot, returns to play with a new
		// round, so tapIndex and flashTimer are back at -1.
		tap(SETTING_X, SETTING_Y);
		tap(SETTING_X, SETTING_Y);
		assertSame(canvas.screenNames[0], canvas.currentScreen);
		assertEquals(-1, get(canvas, "tapIndex"));
		assertEquals(-1, canvas.flashTimer);
	}

	@Test
	public void aboutFreeAppsAndRemoveAdsGoBackToTheMenuThenSettings() throws Exception
	{
		play();
		tap(SETTING_X, SETTING_Y);
		// On the settings screen these drums are About, Free Apps and Remove Ads; other tests use
		// drum 2 as Exit and drum 3 as Sound.
		int[] drums={ 0, 1, 4 };
		for(int i=0; i<drums.length; i++)
		{
			tapDrum(drums[i]);
			backFromPage();
			// These pages go back to the menu screen, and reopening the canvas lands on the
			// settings screen again.
			waitForScreen(midlet.menuScreen);
			openPlayCanvas();
			assertSame(canvas.screenNames[1], canvas.currentScreen);
		}
		// Remove Ads is never paid for here, so ads stay enabled.
		assertTrue(GameEngine.isAdsEnabled());
	}

	@Test
	public void exitEndsTheGameAndDestroyReleasesTheSounds() throws Exception
	{
		play();
		tapDrum(0);
		tap(SETTING_X, SETTING_Y);
		tapDrum(2);
		backFromPage();
		// The exit page's tap notifies destruction, so the bridge no longer reports this MIDlet.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		midlet.destroyApp(true);
		assertEquals(Arrays.asList(new Object[10]), Arrays.asList(SoundPlayer.players));
	}

	@Test
	public void bannersAreCappedOpenAPageAndRefresh() throws Exception
	{
		openPlayCanvas();
		// Banner height is capped at 400/12 = 33, below the 50 that GameEngine reports.
		assertEquals(new Integer(400/12), get(canvas, "topAdsHeight"));
		Timer timer=(Timer) get(canvas, "timer");
		// The point 120,15 lies in the top banner, so the tap opens its ad page.
		tap(120, 15);
		assertTrue(GameEngine.isAdPageOpen());
		Thread.sleep(100);
		// After 100 ms with the page showing, the canvas still holds the same timer object.
		assertSame(timer, get(canvas, "timer"));
		backFromPage();
		waitForScreen(canvas);
		canvas.hideNotify();
		int banner=pixel(120, 390);
		// After one refresh interval of 300 runs, GameEngine swaps the banner colours, so the
		// sampled banner pixel changes.
		timerRuns(GameEngine.getRefreshInterval());
		assertNotEquals(banner, pixel(120, 390));
	}

	@Test
	public void hidingStopsTheTimerAndShowingStartsANewOne() throws Exception
	{
		openPlayCanvas();
		Object timer=get(canvas, "timer");
		assertNotNull(timer);
		midlet.display.setCurrent(midlet.menuScreen);
		waitForScreen(midlet.menuScreen);
		// Hiding the canvas drops its timer; showing it again makes a new one.
		assertNull(get(canvas, "timer"));
		midlet.display.setCurrent(canvas);
		waitForScreen(canvas);
		assertNotNull(get(canvas, "timer"));
		assertNotSame(timer, get(canvas, "timer"));
	}

	@Test
	public void screenChecks() throws Exception
	{
		play();
		canvas.pointerPressed(SETTING_X, SETTING_Y);
		canvas.serviceRepaints();
		// A press on the setting icon, then a drag and release 5 pixels away, leaves the play
		// screen in place.
		canvas.pointerDragged(SETTING_X+5, SETTING_Y+5);
		canvas.pointerReleased(SETTING_X+5, SETTING_Y+5);
		assertSame(canvas.screenNames[0], canvas.currentScreen);

		// A canvas laid out on a 400 by 240 landscape screen paints white in the message band; one
		// laid out on 240 by 300 paints none.
		assertTrue(whitePixels(400, 240)>0);
		assertEquals(0, whitePixels(240, 300));

		assertFalse(GameCanvas.isS60Platform());
		// A platform string carrying S60 makes the check true; the property is removed afterwards
		// so later tests see none.
		System.setProperty("microedition.platform", "Nokia6120c/3.83; sw_platform=S60");
		assertTrue(GameCanvas.isS60Platform());
		System.getProperties().remove("microedition.platform");
	}

	/** White pixels where the landscape message stands, on a canvas made while the full screen was width x height. */
	private int whitePixels(int width, int height)
	{
		// GameCanvas lays itself out on these statics when built, so they are set just before the
		// constructor and put back to the device's 240 by 400 right after.
		MenuScreen.screenWidth=width;
		MenuScreen.screenHeight=height;
		GameCanvas turned=new GameCanvas(midlet);
		MenuScreen.screenWidth=240;
		MenuScreen.screenHeight=400;
		Image image=Image.createImage(240, 400);
		turned.paint(image.getGraphics());
		int[] rgb=new int[240*100];
		// The band read is rows 150 to 249 across the full width, 24000 pixels.
		image.getRGB(rgb, 0, 240, 0, 150, 240, 100);
		int white=0;
		for(int i=0; i<rgb.length; i++)
			if((rgb[i] & 0xffffff)==0xffffff)
				white++;
		return white;
	}
}
