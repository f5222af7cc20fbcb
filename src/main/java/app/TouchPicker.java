package app;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Selects items based on separate lists of labels, images and X,Ys of the items to select from.<br><br>
 * 
 * Each item has two images: one drawn when the touch point selects the item and another drawn otherwise.<br><br>
 * 
 * All the lists (X,Y,labels and images) must all have the same length and the entry at each position must correspond to the
 * properties of one item.
 */
public final class TouchPicker {
    
    /**
     * The owning MIDlet.
     */
	private StartMidlet owner;
    
    
    /** The label list*/
    private  Vector labelList;
    /** The Image list*/
    private  Vector selectedImageList;
    private  Vector imageList;
    /** The X list*/
    private  Vector xList;
    /** The Y list*/
    private  Vector yList;
    
    /** The label array*/
    private  String[] labels;
    /** The Image array*/
    private  Image[] selectedImages,images;
    /** The X array*/
    private  int[] xs;
    /** The Y array*/
    private  int[] ys;

    private int touchX, touchY;
    
    /** The selected item label */
    public  String selectedLabel="N/A";
    private int threshold;
    private double distance;
    
    public TouchPicker(StartMidlet owner) {
        this.owner = owner;
        labelList = new Vector();
        selectedImageList = new Vector();
        imageList = new Vector();
        xList = new Vector();
        yList = new Vector();
    }
    
    /**
     * Adds another item to the list. The ordinal position added should be the similar for each list and should have the same properties
     * for that position i.e. 5th position of the label should have the corresponding image for that 5th position in Images
     */
    public final void addItem(String mLabel, Image selectedImg, Image img, int _x, int _y)
    {
    	// All five lists grow together so that index i describes one item in each; build relies on
    	// this.
    	labelList.addElement(mLabel);
    	selectedImageList.addElement(selectedImg);
    	imageList.addElement(img);
    	// Coordinates are stored as decimal strings because a Vector holds only objects; build
    	// parses them back.
    	xList.addElement(String.valueOf(_x));
    	yList.addElement(String.valueOf(_y));
    }
    
    /**
     * 	Clears all the lists to reset the TouchPicker
     */
    public final void clear()
    {
    	labelList.removeAllElements();
    	selectedImageList.removeAllElements();
    	imageList.removeAllElements();
    	xList.removeAllElements();
    	yList.removeAllElements();
    }
    
    /**
     * Based on the current internal vector list this method converts each vector element as an array entry.
     */
    public final void build()
    {    	
    	// && binds tighter than ||, so this runs when the label and both image lists are
    	// non-empty, or when both coordinate lists are.
    	if (labelList.size() != 0 && selectedImageList.size() != 0 && imageList.size() != 0
    			||xList.size() != 0 && yList.size() != 0)
    	{
    		labels = new String[labelList.size()];
    		selectedImages = new Image[selectedImageList.size()];
    		images = new Image[imageList.size()];
    		xs = new int[xList.size()];
    		ys = new int[yList.size()];
    		
    		// Loop length comes from labelList, so any shorter list makes this throw
    		// ArrayIndexOutOfBoundsException.
    		for (int i = 0; i < labelList.size(); i++)
    		{
    			labels[i] = (String) labelList.elementAt(i);
    			selectedImages[i] = (Image) selectedImageList.elementAt(i);
    			images[i] = (Image) imageList.elementAt(i);
    			xs[i] = Integer.parseInt(xList.elementAt(i).toString());
    			ys[i] = Integer.parseInt(yList.elementAt(i).toString());
    		}
    	}
        // Needs at least one built item because it reads selectedImages[0]. Since threshold is
        // 3*w*w, the test threshold > 3*d*d reduces to d < w; w=60 gives 10800, accepting touches
        // under 60 px away.
        threshold = 3 * selectedImages[0].getWidth() * selectedImages[0].getWidth();
    }

    /**
     * When several hit tests pass, the last item in index order becomes selectedLabel.
     */
    public final void draw(Graphics g)
    {	
    	for (int i = 0; i < labels.length; i++)
    	{
    		// On the second play screen, items from index 2 are hit-tested against the card images
    		if(owner.playScreen.currentScreen==owner.playScreen.screenNames[1] && i>=2){

        		// Maps items 2..6 to cardFrontImages 3,0,2,1,4, so cardFrontImages needs at least
        		// five entries.
        		int cardIndex = 0;
        		if(i==2)
        			cardIndex=3;
        		else if(i==3)
        			cardIndex=0;
        		else if(i==4)
        			cardIndex=2;
        		else if(i==5)
        			cardIndex=1;
        		else if(i==6)
        			cardIndex=4;
        		// Kept apart from the shared threshold, which the other items use.
        		int cardThreshold = 3 * owner.playScreen.cardFrontImages[cardIndex].getWidth() * owner.playScreen.cardFrontImages[cardIndex].getWidth();
        		if (touchX > xs[i] - owner.playScreen.cardFrontImages[cardIndex].getWidth() / 2 && touchX < xs[i] + owner.playScreen.cardFrontImages[cardIndex].getWidth() / 2
            			&& touchY > ys[i] - owner.playScreen.cardFrontImages[cardIndex].getHeight() / 2 && touchY < ys[i] + owner.playScreen.cardFrontImages[cardIndex].getHeight() / 2)
                {
                    // Distance is measured from the item's centre.
                    distance = Math.sqrt((touchX - xs[i]) * (touchX - xs[i]) + (touchY - ys[i]) * (touchY - ys[i]));
                    if ( cardThreshold > 3.0*distance*distance )
                    {
                        selectedLabel = labels[i];
                        g.drawImage(selectedImages[i], xs[i], ys[i], Graphics.HCENTER|Graphics.VCENTER);
                    }
                    else
                        g.drawImage(images[i], xs[i], ys[i], Graphics.HCENTER|Graphics.VCENTER);

                }
                else
                    g.drawImage(images[i], xs[i], ys[i], Graphics.HCENTER|Graphics.VCENTER);
    		
    		}
    		else
    		{
    			if (touchX > xs[i] - selectedImages[i].getWidth() / 2 && touchX < xs[i] + selectedImages[i].getWidth() / 2
        			&& touchY > ys[i] - selectedImages[i].getHeight() / 2 && touchY < ys[i] + selectedImages[i].getHeight() / 2)
            	{
    				// Example: a 60x40 image at (120,200) spans x 90..150 and y 180..220; distance
    				// is measured from its centre (120,200), so touch (148,218), 33.3 px away,
    				// selects it.
            		distance = Math.sqrt((touchX - xs[i]) * (touchX - xs[i]) + (touchY - ys[i]) * (touchY - ys[i]));
            		if ( threshold > 3.0*distance*distance )
            		{
            			selectedLabel = labels[i];
            			g.drawImage(selectedImages[i], xs[i], ys[i], Graphics.HCENTER|Graphics.VCENTER);
            		}
            		else
            			g.drawImage(images[i], xs[i], ys[i], Graphics.HCENTER|Graphics.VCENTER);
            	}
    			else
    				g.drawImage(images[i], xs[i], ys[i], Graphics.HCENTER|Graphics.VCENTER);
    		}
    	}
    }
    
    /**
     * Sets the touch point and clears the selected item.
     */
    public final void setTouch(int _x,int _y) 
    {
    	/*Reset the selection because it has to be automatically
    	 * cleared if the player does not select any item.
    	 */
    	selectedLabel = "N/A";
    	// The selection cleared above is only set again by the next draw.
    	touchX = _x;
    	touchY = _y;
    }
    
    /**
     * Clears the touch point and the selected item.
     */
    public final void reset()
    {
    	// -10,-10 is off screen, outside the box of any item drawn fully on screen, so nothing is
    	// selected until the next setTouch.
    	touchX = -10;
    	touchY = -10;
    	selectedLabel = "N/A";
    }
}
