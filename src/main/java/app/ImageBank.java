/*
 * Loads every image the app draws from JAR resources once, in the constructor, and keeps each in a
 * package-visible field that other classes read directly. Most buttons come as a pair: a plain
 * image and a "_s" variant for the selected state, matching the two images TouchPicker takes per
 * item. If any load throws IOException, the stack trace is printed and every field after the
 * failing load stays null.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageBank {
	
	Image splashImage;
	
	
	Image logoImage;
	
	
	Image optionExitSelected;
	Image optionExit;
	
	Image optionFreeAppSelected;
	Image optionFreeApp;
	
	Image optionAboutSelected;
	Image optionAbout;
	
	Image optionRemoveAdsSelected;
	Image optionRemoveAds;
	
	Image optionSoundSelected;
	Image optionSound;

	Image optionSoundOffSelected;
	Image optionSoundOff;
	
	Image optionBackSelected;
	Image optionBack;
	
	Image smallDrumSelected;
	Image smallDrum;
	
	Image mediumDrumSelected;
	Image mediumDrum;
	
	Image largeDrumSelected;
	Image largeDrum;
	
	Image settingSelected;
	Image setting;
	
	Image playSoundSelected;
	Image playSound;
	
	Image goodWorkImage;
	Image wrongWorkImage;	

	/**
	 * Holds five digit images, where index i holds "/Numbers/(i+1).png".
	 */
	Image numberImages[];
	Image tapToContinueImage;
	Image transparentBgImage;
	
	public ImageBank() {

		try {
			
			// Allocated before any load, so the array exists even if a later load fails, though
			// its slots may then stay null.
			numberImages = new Image[5];
			logoImage=Image.createImage("/logo240X400.png");
			splashImage=Image.createImage("/splash.JPG");
			optionExitSelected=Image.createImage("/options/exit_s.png");
			optionFreeAppSelected=Image.createImage("/options/Free-app_s.png");
			optionAboutSelected=Image.createImage("/options/about_s.png");
			optionRemoveAdsSelected=Image.createImage("/options/remove-ads_s.png");
			optionExit=Image.createImage("/options/exit.png");
			optionFreeApp=Image.createImage("/options/Free-app.png");
			optionAbout=Image.createImage("/options/about.png");
			optionRemoveAds=Image.createImage("/options/remove-ads.png");
			optionBackSelected=Image.createImage("/options/back_s.png");
			optionBack=Image.createImage("/options/back.png");
			optionSoundSelected=Image.createImage("/options/Sound_s.png");
			optionSound=Image.createImage("/options/Sound.png");
			optionSoundOffSelected=Image.createImage("/options/sound-off_s.png");
			optionSoundOff=Image.createImage("/options/sound-off.png");
			smallDrumSelected=Image.createImage("/PlayScreen/Small-drum1_s.png");
			smallDrum=Image.createImage("/PlayScreen/Small-drum1.png");
			mediumDrumSelected=Image.createImage("/PlayScreen/medium-drum_s.png");
			mediumDrum=Image.createImage("/PlayScreen/medium-drum.png");
			largeDrumSelected=Image.createImage("/PlayScreen/large-drum_s.png");
			largeDrum=Image.createImage("/PlayScreen/large-drum.png");
			playSoundSelected=Image.createImage("/PlayScreen/sound_s.png");
			playSound=Image.createImage("/PlayScreen/sound.png");
			settingSelected=Image.createImage("/PlayScreen/setting_s.png");
			setting=Image.createImage("/PlayScreen/setting.png");
			goodWorkImage=Image.createImage("/PlayScreen/good-work.png");
			wrongWorkImage=Image.createImage("/PlayScreen/It's-Wroung.png");
			tapToContinueImage=Image.createImage("/tap-to-continue_240x400.png");
			transparentBgImage=Image.createImage("/transparent-bg.png");
			
			
			// Example: i=0 loads "/Numbers/1.png" and i=4 loads "/Numbers/5.png".
			for (int i = 0; i < numberImages.length; i++) {
				numberImages[i] = Image.createImage("/Numbers/"+(i+1)+".png");
			}

			
			
		} catch (IOException e) {
			// The exception is swallowed, so construction still completes and readers must
			// tolerate null images.
			e.printStackTrace();
		}
	}
}
