/*
 * Runs a five-card memory game on a full-screen touch canvas, together with a settings screen and
 * a full-screen-ad screen. layout() places the cards, deals the card numbers and a five-step
 * solution, and opens the screen picked by pendingAction. showScreen() rebuilds the touch picker's
 * buttons for that screen. When musicOn is false, pointerPressed() checks each tap against the
 * solution through tapIndex and sets status. paint() then shows the result and starts the next
 * round once a tap has cleared resultPending, and pointerReleased() acts on the picker label that
 * was chosen. showNotify() starts a Timer running a RefreshTask and hideNotify() cancels it, while
 * onTimer() refreshes ads on a count and forces a repaint.
 */
package app;

import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameEngine;

public final class GameCanvas extends Canvas
{

	private Random random;
	/**
	 * Index into screenNames that layout() opens. The About, Free Apps, Exit and Remove Ads
	 * buttons set it to 1, so the next layout() returns to the settings screen.
	 */
	private int pendingAction=0;
    /**
     * Counts onTimer() calls since the last ad refresh.
     */
    private int adRefreshCounter=0;
	private StartMidlet midletRef;
	private int screenWidth=0;
	private int screenHeight=0;
	private Timer timer;


	/**
	 * Copies the screen size and font from the menu screen and allocates the per-card arrays.
	 * Field initializers run before this body, so cardCount is already 5 here and each card array
	 * gets five slots. The button arrays get ten slots, which covers the seven that showScreen()
	 * fills at most.
	 */
	public GameCanvas(StartMidlet startMidletReference)
	{    	
		midletRef=startMidletReference;
		
			setFullScreenMode(true);
			screenWidth=MenuScreen.screenWidth;
			screenHeight=MenuScreen.screenHeight;
			font=midletRef.menuScreen.font;

		    this.cardX = new int[this.cardCount];
		    this.cardY = new int[this.cardCount];
		    this.cardSize = new int[this.cardCount];
		    this.cardHitSq = new int[this.cardCount];
		    this.cardDistance = new double[this.cardCount];
		    this.cardFlipped = new boolean[this.cardCount];
		    this.cardFrontImages = new Image[this.cardCount];
		    this.cardBackImages = new Image[this.cardCount];
		    random = new Random();

		    history = new Vector();
		    solution= new int[this.cardCount];
		    cardValues = new int[this.cardCount];

		    buttonLabels=new String[10];
			buttonX=new int[10];
			buttonY=new int[10];
			buttonFrontImages = new Image[10];
		    buttonBackImages  = new Image[10];
		

	}

	/**
	 * Set when this canvas asks for a full-screen ad, so that showNotify() opens the
	 * tap-to-continue screen on return. A tap on a banner ad clears it.
	 */
	private boolean fullScreenAdShown=false;
	boolean showInterstitial=true;
	protected boolean paused=false;

	private int[] cardX;

	private int[] cardY;
	private int[] cardSize;
	/**
	 * Three times each card's squared hit radius; pointerPressed() compares it with three times
	 * the squared tap distance.
	 */
	private int[] cardHitSq;
	private double[] cardDistance;
	private boolean[] cardFlipped;
	protected Image[] cardFrontImages;
	private Image[] cardBackImages;
	private int cardCount=5;

	protected boolean musicOn =true;
	private boolean soundMuted=false;
	/**
	 * Completed rounds since tickInterval was last lowered; it goes back to 0 on every fifth.
	 */
	private int roundsWon=0;

	
	//navigation data
	protected String currentScreen;
	/**
	 * currentScreen is only ever assigned an element of this array, so the == tests on it compare
	 * the same references.
	 */
	protected String[] screenNames= { "play_Screen", "setting_Screen", "fullAd_Screen" };

	//GUI data
	private String[] buttonLabels;
	/**
	 * Number of leading entries of the button arrays that showScreen() adds to the touch picker.
	 */
	private int itemCount;
	private int[] buttonX;
	private int[] buttonY;
	private Image[] buttonBackImages;
	private Image[] buttonFrontImages;

	/**
	 * layout() caps the ad heights at a twelfth of the screen, and they push the top and bottom
	 * rows of cards and buttons inward.
	 */
	private boolean hasTopAds=false;
	private boolean hasBottomAds=false;
	private int bottomAdsHeight=0;
	private int topAdsHeight=0;
	private Font font;


	//game data
	private Vector history;

    /**
     * The five solution digits joined into one string; for example {3,1,5,2,4} gives "31524".
     */
    private String solutionKey;
    /**
     * Order in which the cards must be tapped, a permutation of 1..5. cardValues holds the number
     * drawn on each card, also a permutation of 1..5.
     */
    private int[] solution;
    private int[] cardValues;
    /**
     * Flipped on every tick(). paint() shows the solution only while it is true, and a result sets
     * it false.
     */
    private boolean tickFlag = true;
    /**
     * Milliseconds between timer runs, as scheduled in showNotify().
     */
    private int timerPeriod =100;
    /**
     * Lowered by one on every fifth completed round, never below 4.
     */
    protected int tickInterval = 10;
    /**
     * Set to solution[0]-1 on each scored tap while sound is on; the completion sound index is 5
     * plus this.
     */
    private int variation=-1;
    private int tapIndex=-1;
    /**
     * Holds only the literals "Null", "Level Complete" and "Level Failed", so the == and != tests
     * compare interned constants.
     */
    protected String status="Null";
    /**
     * 0 while a result image is showing. A tap sets it to -1, and the next paint() then starts a
     * new round.
     */
    protected int resultPending=-1;
    /**
     * Raised on every second tick(); the solution digits show only while it is 0 or less.
     */
    protected int flashTimer=-1;
    int frameIndex=0;

    /**
     * Only repaints. paint() compares the new size with the stored one and decides whether to show
     * the rotate message.
     */
    protected void sizeChanged(int w, int h)
    {
        repaint();
    }

	
	/**
	 * Fills the first five slots with distinct values from 1 to cardCount: each slot is drawn,
	 * then redrawn until it differs from every earlier slot. With cardCount at 5 the result is a
	 * permutation such as {3,1,5,2,4}. A cardCount below 5 would leave the last loop with no free
	 * value to find, and the array needs at least five elements.
	 */
	private void shuffle(int[] thisArray)
	{
		thisArray[0]=random.nextInt(cardCount)+1;
		thisArray[1]=random.nextInt(cardCount)+1;
		thisArray[2]=random.nextInt(cardCount)+1;
		thisArray[3]=random.nextInt(cardCount)+1;
		thisArray[4]=random.nextInt(cardCount)+1;
		

		//Make sure one number is not generated twice
		while(thisArray[0]== thisArray[1])
		{
				thisArray[1]=random.nextInt(cardCount)+1;		
		}

		//Make sure one number is not generated twice
		while(thisArray[0]== thisArray[2] || thisArray[1]== thisArray[2])
		{
				thisArray[2]=random.nextInt(cardCount)+1;		
		}
		//Make sure one number is not generated twice
		while(thisArray[0]== thisArray[3] || thisArray[1]== thisArray[3] ||thisArray[2]== thisArray[3])
		{
				thisArray[3]=random.nextInt(cardCount)+1;		
		}
		//Make sure one number is not generated twice
		while(thisArray[0]== thisArray[4] || thisArray[1]== thisArray[4] ||thisArray[2]== thisArray[4]||thisArray[3]== thisArray[4])
		{
				thisArray[4]=random.nextInt(cardCount)+1;		
		}


	}



	private String[] historyKeys;
	/**
	 * Deals a new solution and resets the round: flashTimer -1 restarts the digit display,
	 * tapIndex goes back to -1 and all cards lie face down.
	 */
	private final void startGame()
	{
			shuffle(solution);
			solutionKey            =   new StringBuffer().append(solution[0]).append(solution[1]).append(solution[2]).append(solution[3]).append(solution[4]).toString();
			// Walks the stored keys in order. While a stored key passes the test, it reshuffles
			// and rebuilds the key before checking the next one; the test compares String
			// references, not contents.
			if(history.size()>0)
			{
				historyKeys=new String[history.size()];
				for(int i=0;i<history.size();i++)
				{
					historyKeys[i]=history.elementAt(i).toString();
					if(historyKeys[i]!=solutionKey) //stop at the first stored key that differs from the new one
					{
						break;
					}
					shuffle(solution);
					solutionKey =   new StringBuffer().append(solution[0]).append(solution[1]).append(solution[2]).append(solution[3]).append(solution[4]).toString();
				}
			}

		// tapIndex must be back at -1 so the next correct tap matches solution[0] again.
		flashTimer=-1;
		tapIndex=-1;
		cardFlipped[0]=cardFlipped[1]=cardFlipped[2]=cardFlipped[3]=cardFlipped[4]=false;


	}
	

	/**
	 * Fills the card positions, sizes and images that paint() and pointerPressed() read. It ends
	 * by dealing cardValues, starting a round, building the screen named by pendingAction and
	 * making playScreen current.
	 */
	public final void layout()
	{

			if (GameEngine.isAdsEnabled())
			{
				// Each ad band is capped at a twelfth of the screen. On a 320-pixel screen the cap
				// is 26, so a 50-pixel ad gets 26 while a 20-pixel ad keeps 20.
				if(GameEngine.getTopAdHeight()> screenHeight/12)
					topAdsHeight=screenHeight/12;
				else
					topAdsHeight = GameEngine.getTopAdHeight();
				if(GameEngine.getBottomAdHeight()> screenHeight/12)
					bottomAdsHeight=screenHeight/12;
				else
					bottomAdsHeight = GameEngine.getBottomAdHeight();
			}
			else
			{
				topAdsHeight=0;
				bottomAdsHeight = 0;
			}
			
			// Top-ad presence follows hasTopAd() even when ads are disabled, while bottom-ad
			// presence needs ads enabled; these flags decide how many settings buttons
			// showScreen() builds.
			if(GameEngine.isAdsEnabled())
			{
					if(GameEngine.hasBottomAd())
						hasBottomAds=true;
					else
						hasBottomAds=false;
					if(GameEngine.hasTopAd())
						hasTopAds=true;
					else
						hasTopAds=false;
			}
			else
			{
					if(GameEngine.hasTopAd())
						hasTopAds=true;
					else
						hasTopAds=false;
					hasBottomAds=false;
			}

			// X coordinates
			cardX[0]=cardX[1]=cardX[2]=screenWidth-midletRef.images.smallDrumSelected.getWidth()/2;
			cardX[3]=
							cardX[4]=midletRef.images.settingSelected.getHeight() +midletRef.images.largeDrumSelected.getWidth() / 2;

			//Y coordinates
			cardY[0]=topAdsHeight+midletRef.images.smallDrumSelected.getHeight() /2;
			
			// Card 0 sits just below the top band, card 2 just above the bottom band and card 1
			// midway. For example, a 320 screen with 26-pixel bands and 40-pixel drums gives 46,
			// 274 and 160, and puts cards 3 and 4 at 240 and 80.
			cardY[2] = screenHeight - midletRef.images.smallDrumSelected.getHeight() /2-bottomAdsHeight;
			cardY[1]=(cardY[0] + cardY[2]) / 2;
			
			cardY[3] = 3*screenHeight / 4;
			cardY[4] = screenHeight / 4;

			//Card sizes
			cardSize[0]=30;
			cardSize[3]=55;
			cardSize[4]=60;
			
			//Approximate size of card in hitbox using filled circle
			cardHitSq[0]=cardHitSq[1]=cardHitSq[2] = 3 * cardSize[0] * cardSize[0];
			cardHitSq[3] = 3 * cardSize[3] * cardSize[3];
			cardHitSq[4] = 3 * cardSize[4] * cardSize[4];

			//Card images
			cardFrontImages[0]=cardFrontImages[1]=cardFrontImages[2]=midletRef.images.smallDrumSelected;
			cardFrontImages[3] = midletRef.images.mediumDrumSelected;
			cardFrontImages[4] = midletRef.images.largeDrumSelected;

			cardBackImages[0]=cardBackImages[1]=cardBackImages[2]=midletRef.images.smallDrum;
			cardBackImages[3] = midletRef.images.mediumDrum;
			cardBackImages[4] = midletRef.images.largeDrum;

			//generate solution and reset game variables
			shuffle(cardValues);
			startGame();
			showScreen(pendingAction);
			midletRef.display.setCurrent(midletRef.playScreen);


	}
	

	/**
	 * Rebuilds the touch picker for screenNames[screen], where screen must be 0, 1 or 2: it clears
	 * the picker, fills the first itemCount button entries, adds them and builds. For screen 2
	 * neither setup block runs, so itemCount and the arrays keep the previous screen's entries,
	 * and those are added again.
	 */
	private void showScreen(int screen)
	{
			midletRef.touchPicker.clear(); //clear existing touch items
			currentScreen =screenNames[screen];


			//setup itemCount
			if(currentScreen.equals(screenNames[0]))
			{
				itemCount = 2;//setting, music
			}
			else if(currentScreen.equals(screenNames[1]))
			{
				// Seven buttons need both ad flags and six need only top ads; bottom ads without
				// top ads give five.
				if (hasTopAds && hasBottomAds)
				{
					itemCount = 7;//main menu, music, sound, about, exit, free apps, remove ads
				}
				else if (hasTopAds && !hasBottomAds)
				{
					itemCount = 6;//main menu, music, sound, about, exit, free apps
				}
				else
				{
					itemCount =5;//main menu, music, sound, about, exit
				}
			}

			//initialize bitmaps
			if(currentScreen==screenNames[0])
			{

				buttonFrontImages[0] = midletRef.images.settingSelected;
				buttonBackImages[0] = midletRef.images.setting;


					// The Music button's front and back images trade places when musicOn changes,
					// so the button's look shows the setting.
					if (musicOn)
					{
						buttonBackImages[1]  = midletRef.images.playSoundSelected;
						buttonFrontImages[1] = midletRef.images.playSound;
					}
					else
					{
						 buttonFrontImages[1] = midletRef.images.playSoundSelected;
						  buttonBackImages[1] = midletRef.images.playSound;
					}

					buttonLabels[0] = "Setting";
					buttonLabels[1] = "Music";

					// The play-screen buttons share the left column at half the settings image
					// width: Setting just below the top band, Music just above the bottom band.
					buttonX[0] = buttonX[1] =  buttonFrontImages[0].getWidth()/2;
					buttonY[0] = topAdsHeight + buttonFrontImages[0].getHeight()/2;
					buttonY[1] = screenHeight - (buttonFrontImages[0].getHeight()/2+ bottomAdsHeight);
			}
			else if(currentScreen==screenNames[1])
			{
				if(hasTopAds && hasBottomAds)
				{
					if(musicOn)
					{
						buttonBackImages[1]  = midletRef.images.playSoundSelected;

						buttonFrontImages[1] = midletRef.images.playSound;
					}
					else
					{
						 buttonFrontImages[1] = midletRef.images.playSoundSelected;

						  buttonBackImages[1] = midletRef.images.playSound;
					}
					// The Sound button takes the muted or unmuted icon pair according to
					// soundMuted.
					if(soundMuted)
					{
						buttonFrontImages[2] = midletRef.images.optionSoundOffSelected;

						buttonBackImages[2] = midletRef.images.optionSoundOff;
					}
					else
					{
						buttonFrontImages[2] = midletRef.images.optionSoundSelected;

						buttonBackImages[2] = midletRef.images.optionSound;
					}


					buttonFrontImages[0] = midletRef.images.optionBackSelected;
					buttonFrontImages[3] = midletRef.images.optionAboutSelected;
					buttonFrontImages[4] = midletRef.images.optionExitSelected;
					buttonFrontImages[5] = midletRef.images.optionFreeAppSelected;
					 buttonFrontImages[6] = midletRef.images.optionRemoveAdsSelected;
					 buttonBackImages[0] = midletRef.images.optionBack;
					 buttonBackImages[3] = midletRef.images.optionAbout;
					 buttonBackImages[4] = midletRef.images.optionExit;
					 buttonBackImages[5] = midletRef.images.optionFreeApp;
					buttonBackImages[6] = midletRef.images.optionRemoveAds;
					 buttonLabels[0] = "Main Menu";
					 buttonLabels[1] = "Music";
					 buttonLabels[2] = "Sound";
					 buttonLabels[3] = "About";
					 buttonLabels[4] = "Exit";
					 buttonLabels[5] = "Free Apps";
					 buttonLabels[6] = "Remove Ads";
					// Main Menu and Music keep the play screen's left-column spots. The other
					// buttons take card positions: Sound at card 3, About at 0, Exit at 2, Free
					// Apps at 1, Remove Ads at 4.
					buttonX[0] = buttonX[1] =  buttonFrontImages[0].getWidth()/2;
					buttonX[2] = cardX[3]; //sound
					buttonX[3] = cardX[0]; //about
					buttonX[4] = cardX[2]; //exit
					buttonX[5] = cardX[1]; //apps
					buttonX[6] = cardX[4]; //adremove
					buttonY[0] = topAdsHeight + buttonFrontImages[0].getHeight()/2;
	
					buttonY[1] = screenHeight - (buttonFrontImages[0].getHeight()/2+bottomAdsHeight);
					buttonY[2] = cardY[3];
					buttonY[3] = cardY[0];
					buttonY[4] = cardY[2];
					buttonY[5] = cardY[1];
					buttonY[6] = cardY[4];


				}
				else if(hasTopAds && !hasBottomAds)
				{
					if(musicOn)
					{
											buttonBackImages[1]  = midletRef.images.playSoundSelected;

						 buttonFrontImages[1] = midletRef.images.playSound;
					}
					else
					{
						 buttonFrontImages[1] = midletRef.images.playSoundSelected;

						  buttonBackImages[1] = midletRef.images.playSound;
					}
					if(soundMuted)
					{
						buttonFrontImages[2] = midletRef.images.optionSoundOffSelected;

						buttonBackImages[2] = midletRef.images.optionSoundOff;
					}
					else
					{
						buttonFrontImages[2] = midletRef.images.optionSoundSelected;

						buttonBackImages[2] = midletRef.images.optionSound;
					}


					buttonFrontImages[0] = midletRef.images.optionBackSelected;
					buttonFrontImages[3] = midletRef.images.optionAboutSelected;
					buttonFrontImages[4] = midletRef.images.optionExitSelected;
					buttonFrontImages[5] = midletRef.images.optionFreeAppSelected;
					 buttonBackImages[0] = midletRef.images.optionBack;
					 buttonBackImages[3] = midletRef.images.optionAbout;
					 buttonBackImages[4] = midletRef.images.optionExit;
					 buttonBackImages[5] = midletRef.images.optionFreeApp;
					 buttonLabels[0] = "Main Menu";
					 buttonLabels[1] = "Music";
					 buttonLabels[2] = "Sound";
					 buttonLabels[3] = "About";
					 buttonLabels[4] = "Exit";
					 buttonLabels[5] = "Free Apps";
					buttonX[0] = buttonX[1] =  buttonFrontImages[0].getWidth() / 2;

					// Same spots as the seven-button layout, without Remove Ads.
					buttonX[2] = cardX[3]; //sound
					buttonX[3] = cardX[0]; //about
					buttonX[4] = cardX[2]; //exit
					buttonX[5] = cardX[1]; //apps
					buttonY[0] = topAdsHeight + buttonFrontImages[0].getHeight()/2;
					buttonY[1] = screenHeight - (buttonFrontImages[0].getHeight()/2+ bottomAdsHeight);
					buttonY[2] = cardY[3];


					buttonY[3] = cardY[0];
					buttonY[4] = cardY[2];
					buttonY[5] = cardY[1];
				}
				else
				{
					if(musicOn)
					{
						buttonFrontImages[1] = midletRef.images.playSound;
						buttonBackImages[1]= midletRef.images.playSoundSelected;
					}
					else
					{
						 buttonFrontImages[1] = midletRef.images.playSoundSelected;
						  buttonBackImages[1] = midletRef.images.playSound;
					}
					if(soundMuted)
					{
						buttonFrontImages[2] = midletRef.images.optionSoundOffSelected;
						buttonBackImages[2] = midletRef.images.optionSoundOff;
					}
					else
					{
						buttonFrontImages[2] = midletRef.images.optionSoundSelected;
						buttonBackImages[2] = midletRef.images.optionSound;
					}
					buttonFrontImages[0] = midletRef.images.optionBackSelected;
					buttonFrontImages[3] = midletRef.images.optionAboutSelected;
					buttonFrontImages[4] = midletRef.images.optionExitSelected;
					 buttonBackImages[0] = midletRef.images.optionBack;
					 buttonBackImages[3] = midletRef.images.optionAbout;
					 buttonBackImages[4] = midletRef.images.optionExit;
					 buttonLabels[0] = "Main Menu";
					 buttonLabels[1] = "Music";
					 buttonLabels[2] = "Sound";
					 buttonLabels[3] = "About";
					 buttonLabels[4] = "Exit";
					
					buttonX[0] = buttonX[1] =  buttonFrontImages[0].getWidth()/2;
					// Only Sound, About and Exit take card spots here: cards 3, 0 and 2.
					buttonX[2] = cardX[3]; //sound
					buttonX[3] = cardX[0]; //about
					buttonX[4] = cardX[2]; //exit
					buttonY[0] = topAdsHeight + buttonFrontImages[0].getHeight()/2;
					buttonY[1] = screenHeight - (buttonFrontImages[0].getHeight()/2 + bottomAdsHeight);
					buttonY[2] = cardY[3];
					buttonY[3] = cardY[0];
					buttonY[4] = cardY[2];
				}
			}
			//add all items
			for (int i = 0; i <  itemCount; i++)
			{
				// Items are added in array order, so each label keeps the images and position with
				// the same index.
				midletRef.touchPicker.addItem(buttonLabels[i], buttonFrontImages[i], buttonBackImages[i], buttonX[i], buttonY[i]);
			}

			//repaint the screen
			midletRef.touchPicker.build();
	}
	
	

	/**
	 * Draws the screen named by currentScreen, then the picker and the ad banners. On the play
	 * screen it also ends a finished round once resultPending is below 0.
	 */
	protected final void paint(final Graphics g)
	{

			// The rotate message appears only when both width and height differ from the stored
			// size; for example, a stored 240x320 against a reported 320x240.
			if(getWidth() != screenWidth && getHeight() != screenHeight)
			{
					g.setColor(0xffffff);
					g.setFont(font);
					g.setColor(0x0);
					g.fillRect(0,0,getWidth(),getHeight());
					//UI
					g.setColor(255,255,255);
					g.drawString("This application does not",getWidth()/2,getHeight()/2-font.getHeight(), Graphics.HCENTER | Graphics.BASELINE );
					g.drawString(" support Landscape mode.",getWidth()/2,getHeight()/2, Graphics.HCENTER | Graphics.BASELINE );
					g.drawString("Please shift your device",getWidth()/2,getHeight()/2+font.getHeight(), Graphics.HCENTER | Graphics.BASELINE );
					g.drawString(" to Portrait mode.",getWidth()/2,getHeight()/2+2*font.getHeight(), Graphics.HCENTER | Graphics.BASELINE );
					return;
			}
			
			
			//black background
			g.setColor(0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setFont(font);
			
			if(currentScreen==screenNames[0])
			{

				// Each card draws its front or back image, with its number image centred on top;
				// cardValues runs 1..5, so the image index runs 0..4.
				for (int i = 0; i < cardCount; i++)
				{
					if (cardFlipped[i])
					{
						g.drawImage(cardFrontImages[i], cardX[i], cardY[i],
									Graphics.HCENTER | Graphics.VCENTER);
					}
					else
					{
						g.drawImage(cardBackImages[i], cardX[i], cardY[i],
									Graphics.HCENTER | Graphics.VCENTER);
					}
					g.drawImage(midletRef.images.numberImages[cardValues[i] -1], cardX[i],
										cardY[i], Graphics.HCENTER | Graphics.VCENTER);
				}

							// From a reset (flashTimer -1, tickFlag true) the digits show until
							// the first tick(), hide, show again after the second tick() raises
							// flashTimer to 0, and stay hidden from the fourth tick() on.
							if(musicOn==false)
							{
								g.setColor(255, 0, 0);
								g.fillRect(screenWidth/2-50,screenHeight/2-13,100,26);
								g.setColor(0);
								if(tickFlag  && flashTimer<=0)
								{
									int s=0;

									// i runs -2..2 while s runs 0..4, and x = centre - i*(h+5), so
									// solution[0] lands rightmost. With 20-pixel-high digits they
									// sit at centre+50, +25, 0, -25 and -50.
									for(int i = -2 ; i < 3; i++)
									{
											g.drawImage(midletRef.images.numberImages[solution[s]-1],screenWidth/2 - i*(midletRef.images.numberImages[0].getHeight() + 5),screenHeight/2,Graphics.HCENTER| Graphics.VCENTER);
											s++;
									}
								}
							}

							if (status != "Null")
							{
								if(status=="Level Complete")
								{
									// paint also moves the game on: once a tap has set
									// resultPending to -1, the next repaint leaves the result image
									// and starts a new round.
									if (resultPending >= 0)
									{
										g.drawImage(midletRef.images.goodWorkImage,
												screenWidth / 2,
												screenHeight / 2,
												Graphics.HCENTER | Graphics.VCENTER);
									}
									else
									{
										if (!soundMuted)
										{
											// Any sound still playing stops before the next round,
											// unless sound is muted.
											SoundPlayer.stop();
										}
									
										variation = -1;
										// Every fifth completed round lowers tickInterval by one,
										// stopping at 4. From 10 it reaches 4 after 30 completed
										// rounds.
										if (++roundsWon >= 5)
										{
											roundsWon = 0;
											if (--tickInterval <= 4)
											{
												tickInterval = 4;
											}
										}
										startGame();
										status = "Null";
									}
								}
								else if(status=="Level Failed")
								{
										if (resultPending >= 0)
										{
											g.drawImage(midletRef.images.wrongWorkImage,
												screenWidth / 2,
												screenHeight / 2,
												Graphics.HCENTER | Graphics.VCENTER);
									}
									else
									{
										
										// A failed round restarts with tickInterval and roundsWon
										// unchanged.
										startGame();
										status = "Null";
									}
								}
							}
			}
			
			else if(currentScreen==screenNames[1])
      {

				 // The settings screen draws every card face down under the buttons that take
				 // their positions.
				 for (int i = 0; i < cardCount; i++)
				{
					g.drawImage(cardBackImages[i], cardX[i], cardY[i],
							Graphics.HCENTER | Graphics.VCENTER);
				}
      }  else if(currentScreen==screenNames[2])
      {

		      g.setColor(255,255,255);
                // The splash and overlay are drawn centred; the tap-to-continue image is added
                // only while showInterstitial is set.
                g.drawImage(midletRef.images.splashImage,screenWidth/2,screenHeight/2,Graphics.HCENTER|Graphics.VCENTER);
        g.drawImage(midletRef.images.transparentBgImage,screenWidth/2,screenHeight/2,Graphics.HCENTER|Graphics.VCENTER);

	          if(showInterstitial)
                g.drawImage(midletRef.images.tapToContinueImage,screenWidth/2,screenHeight/2,Graphics.HCENTER|Graphics.VCENTER);

	     }

			//Draw the Touch Picker UI

			if(currentScreen!=screenNames[2])
				midletRef.touchPicker.draw(g);

			

			// The banners are drawn last so they sit above the game, using the capped heights from
			// layout().
			if (GameEngine.isAdsEnabled())
			{
				GameEngine.setScreenArea(screenWidth,screenHeight,2,screenHeight);

				GameEngine.setTopAdSize( GameEngine.getTopAdWidth(), topAdsHeight);
				GameEngine.drawTopAd(g);

				GameEngine.setBottomAdSize( GameEngine.getBottomAdWidth(), bottomAdsHeight);
				GameEngine.drawBottomAd(g);
			}
	}
	

	/**
	 * A call that finds tickFlag true only clears it; the next call raises flashTimer and sets it
	 * again. Starting from flashTimer -1, four calls bring it to 1.
	 */
	public final void tick()
	{
		if(tickFlag)  //only every second tick advances the delay counter
		{
			tickFlag=false;
			return;
		}
	
		// With tickFlag starting true, each pair of tick calls raises flashTimer once.
		flashTimer++;
		
		tickFlag=true;
		

	}

	  /**
	   * Refreshes the ads and resets the count once it reaches GameEngine.getRefreshInterval().
	   * serviceRepaints() after repaint() makes the paint finish before this returns.
	   */
	  public final void onTimer()
	    {
       	adRefreshCounter++;
        if (GameEngine.isAdsEnabled()&& adRefreshCounter >= GameEngine.getRefreshInterval())
        {
            GameEngine.refreshAds(false);
            adRefreshCounter = 0;
        }
        repaint();
        serviceRepaints();

	    }
	 protected final void showNotify()   
	    {   

	        if(GameEngine.isAdsEnabled() && fullScreenAdShown)//back from a full screen ad: show the tap-to-continue screen
	        {
	            showScreen(2);
	            showInterstitial=true;
	            fullScreenAdShown = false;
	        }
					// A timer is created only when none exists, so repeated shows don't stack
					// timers. It first runs after 100 ms and then every timerPeriod ms.
					if(timer==null)
					{
							timer = new Timer();
							timer.schedule(new RefreshTask(this),100, timerPeriod   );                  
								
					}
	    }
	  

	/**
	 * Reports S60 when the platform property names it at an index above 0, or when a
	 * Symbian-specific class loads. A missing property becomes empty so that indexOf can run.
	 */
	public static boolean isS60Platform()
	    {


	        String platform = System.getProperty("microedition.platform");
	        platform = platform != null ? platform : "";

	        if(platform.indexOf("sw_platform=S60") > 0 || platform.indexOf("/S60_") > 0)
	            return true;
	        try
	        {
	            Class.forName("com.symbian.gcf.NativeInputStream");
	        }
	        catch(ClassNotFoundException e)
	        {
	            return false;
	        }

	        return true;
	    }


	  protected final void hideNotify()
	    {

			    // The timer is kept while an ad page is open. Otherwise it is cancelled and set to
			    // null, because a cancelled java.util.Timer cannot schedule again and showNotify()
			    // makes a new one only when it finds null.
			    if( !GameEngine.isAdPageOpen()&& timer!=null)
					{
                                    timer.cancel();
                                    timer=null;
					}

	    }


	//user interaction control

	public final void pointerPressed(int x, int y)
	{
			// On the play screen a tap first clears any pending result. It then tests the cards in
			// index order and stops at the first hit; while status is not "Null", a hit card is
			// neither flipped nor scored.
			if (currentScreen == screenNames[0])
			{
					if (status != "Null")
					{
							// The first tap after a result clears resultPending, so the following
							// paint starts the next round.
							resultPending = -1; 
							tickFlag = true; 


							// With ads on, a failed round asks for a full-screen ad and flags it,
							// so showNotify() opens the tap-to-continue screen afterwards.
							if (GameEngine.isAdsEnabled() && status == "Level Failed")
							{
								fullScreenAdShown = true;
								GameEngine.showFullScreenAd(this);
							}
							frameIndex = 0;
							flashTimer = -1;
							tickFlag = true;
						}



					for(int i = 0; i < cardCount; i++)
					{
						cardDistance[i] = Math.sqrt((x-cardX[i])*(x-cardX[i])+(y-cardY[i])*(y-cardY[i]));
						if (cardHitSq[i] > 3.0 * cardDistance[i] * cardDistance[i])
						{
							if (status == "Null")
							{
								// musicOn false is the scored mode. With it true, a hit card only
								// plays its own sound and shows its front until release.
								if (musicOn == false)
								{
								
									if (cardFlipped[i] == false)//if the card isnt flipped flip it
									{
										// tapIndex starts at -1 after startGame, so the first
										// correct tap checks solution[0]. Once it reaches 4 the
										// status changes, so it never indexes past the end of
										// solution.
										tapIndex++;
										if (soundMuted == false)
										{
											// The sound played is the one for the expected step,
											// solution[tapIndex], not the tapped card.
											SoundPlayer.play(solution[tapIndex] - 1);
											variation = solution[0] - 1;
									}
									// For example, with solution {3,1,5,2,4} the first tap must
									// hit the card showing 3. A fifth correct tap sets Level
									// Complete, and any wrong tap sets Level Failed at once.
									if(cardValues[i]==solution[tapIndex])
									{
										if(tapIndex==4)
										{
											resultPending = 0;
											tickFlag = false;
											status = "Level Complete";
											if (soundMuted == false)
											{
												SoundPlayer.play(5 + variation);
											}
										}
									}
									else //wrong card in the sequence
									{

										tickFlag = false;
										resultPending = 0;
										status = "Level Failed";
									}
								}
							}
							else
							{
							
								if (soundMuted == false)
								{
									SoundPlayer.play(cardValues[i] - 1);
								}
							}
							// Set for every hit while status is "Null", in both modes;
							// pointerReleased() turns it back unless the game is in scored mode.
							cardFlipped[i] = true;

						}
						break;


					}
				}
			}


			else if (currentScreen == screenNames[2])
			{
					// After showScreen(0), currentScreen is the play screen, so the picker check
					// below also gets this tap when status is "Null".
					showScreen(0);
					frameIndex = 0;
					flashTimer = -1;
					tickFlag = true;
			}



			if (currentScreen != screenNames[2] && status == "Null")
			{
				midletRef.touchPicker.setTouch(x, y);
			}

			// Banner taps use strict bounds around a centred band. With a 240-wide screen and a
			// 200-wide bottom ad, x must be 21..219 and y inside the bottom band; the top band
			// starts 2 pixels down.
			if (GameEngine.isAdsEnabled())
			{
					//check if bottom ads area touch
					if ((x > ((screenWidth / 2) -  GameEngine.getBottomAdWidth() / 2)) &&
					(x < ((screenWidth / 2) +GameEngine.getBottomAdWidth() / 2)) &&
					(y > (screenHeight - bottomAdsHeight)) && (y < screenHeight))
					{
					System.out.println("in bottom ads of menu canvas");
					fullScreenAdShown = false;
					GameEngine.openBottomAd();
					}

					//check if top ads area touch
					if ((x > ((screenWidth / 2) - GameEngine.getTopAdWidth() / 2)) &&
					(x < ((screenWidth / 2) + GameEngine.getTopAdWidth() / 2)) &&
					(y > 2 ) && (y < (2 + topAdsHeight)))
					{
					System.out.println("in top ads of menu canvas");
					fullScreenAdShown = false;
					GameEngine.openTopAd();
					}
		}
		repaint();
	}

	public final void pointerDragged(int x, int y)
	{
			// A drag clears the selection and the touch point, so the repaint selects nothing again
			// and releasing after a drag matches no label and triggers nothing.
			midletRef.touchPicker.reset();
			repaint();


	}
	
	public final void pointerReleased(int x, int y)
	{


				if (currentScreen == screenNames[0])
					{


							// Cards go back face down in free play or after a result. In scored
							// mode with no result, flipped cards stay up.
							if(musicOn ||status!="Null")
							{
								cardFlipped[0] = cardFlipped[1] = cardFlipped[2] =
								cardFlipped[3] = cardFlipped[4] = false;
							}
				}

        // Labels are compared with ==, which matches only when selectedLabel holds the same
        // literal object that showScreen() passed to addItem.
        String selectedTouchItemLabel = midletRef.touchPicker.selectedLabel;

	

			// Each button that leaves this canvas sets pendingAction to 1, so the next layout()
			// reopens the settings screen.
			if (selectedTouchItemLabel == "About")
			{
					pendingAction = 1;
					
					midletRef.updateEngine();
			}
			else if (selectedTouchItemLabel == "Free Apps")
			{
							pendingAction = 1;
							StartMidlet.startEngine();
			}
			else if (selectedTouchItemLabel == "Exit")
			{
				pendingAction = 1;
					if (GameEngine.isAdsEnabled())
					{
							GameEngine.display(GameEngine.getExitScreen());
					}
					else
					{
							midletRef.display.setCurrent(GameEngine.getExitScreen());
					}
			}
			else if (selectedTouchItemLabel == "Remove Ads")
			{
					pendingAction = 1;
					StartMidlet.stopEngine();
			}
			else if (selectedTouchItemLabel == "Sound")
			{
					// Muting stops playback, calling stop once per card, and rebuilds the settings
					// screen so the Sound icon changes; unmuting only rebuilds.
					if(soundMuted==false)
					{
						soundMuted=true;
						for(int i=0; i<cardCount; i++)
						{
							SoundPlayer.stop();
						}
					}
					else
					{
						soundMuted=false;
					}
					showScreen(1);
			}
			else if (selectedTouchItemLabel == "Main Menu")
			{
					// Deals a fresh solution and returns to the play screen with the digit display
					// reset.
					startGame();
					showScreen(0);
					frameIndex = 0;
					flashTimer = -1;
					tickFlag = true;
			}
			else if (selectedTouchItemLabel == "Setting")
			{
					// Cards are turned face down before the settings screen, which draws only
					// backs.
					cardFlipped[0] = cardFlipped[1] = cardFlipped[2] =
						cardFlipped[3] = cardFlipped[4] = false;
					showScreen(1);
			}
			else if (selectedTouchItemLabel == "Music")

			{
					// When musicOn becomes true a new round is dealt; when it becomes false the
					// cards are turned down. On the play screen an ad may follow, and showScreen()
					// rebuilds the buttons so the Music icon matches.
					if (musicOn != false)
						musicOn = false;
					else
						musicOn = true;


					if(currentScreen==screenNames[0])
					{
						if (musicOn != false)
						{
							 startGame();
						}
						else
						{
								cardFlipped[0] = cardFlipped[1] = cardFlipped[2] =
								cardFlipped[3] = cardFlipped[4] = false;

						}
					
						if (GameEngine.isAdsEnabled())
						{
								GameEngine.showFullScreenAd(this);
								fullScreenAdShown = true;
						}

							showScreen(0);
							frameIndex = 0;
							flashTimer = -1;
							tickFlag = true;

					}
					else
					{



								showScreen(1);
					}


			}
			else if (selectedTouchItemLabel == "Tap To Continue")
			{
					// Same reset as a tap that leaves the full-ad screen.
					showScreen(0);
					frameIndex = 0;
					flashTimer = -1;
				tickFlag=true;
			}


			//reset selected touchpicker item
			midletRef.touchPicker.reset();
			
			//repaint the canvas
			repaint();
	}

}
