/*
 * Shows a black screen with two images stacked and centred, then asks the host app to quit on any
 * key press or once the timeout has run out. onShow stamps the start time, and update, called
 * every frame, checks the elapsed time against it. The timedOut flag stops update from calling
 * quit more than once.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IntroScreen extends AppCanvas
{
	Image topImage;
	Image bottomImage;
	
	private TravelGuide app = null;
	
	private long timeoutMillis = -1;
	private long startTime = 0;
	
	private boolean timedOut = false;

	/**
	 * Constructor 
	 */
	public IntroScreen(TravelGuide host, int timeout)
	{
		setFullScreenMode(true);
		app = host;
		timeoutMillis = timeout;
		timedOut = false;
	}

	/**
	 * Paint screen content
	 * @param g
	 */
	public final void render(Graphics g, int width, int height)
	{
		// background
		g.setColor(0x000000);
		g.fillRect(0, 0, width, height);
		
		if (topImage == null || bottomImage == null) return;
		
		// calculate combined height
		int combinedHeight = topImage.getHeight() + bottomImage.getHeight() + 20;
		
		// For a 200-pixel-high screen and images 60 and 40 high, the combined height is 120, so y
		// is 40 and the second image starts at 40 + 60 + 20 = 120.
		int y = (height - combinedHeight) / 2;
		
		// draw top image
		g.drawImage(topImage, (width - topImage.getWidth()) / 2, y, Graphics.LEFT | Graphics.TOP);
	
		// draw message image below it
		g.drawImage(bottomImage, (width - bottomImage.getWidth()) / 2, y + topImage.getHeight() + 20, Graphics.LEFT | Graphics.TOP);	}

	public final void onShow()
	{
		startTime = System.currentTimeMillis();
		timedOut = false;
	}
	
	/**
	 * Process keys
	 * @param eventCode
	 */
	public final void keyPressed(int eventCode)
	{
		if (app != null) app.quit();
		timedOut = true;
	}
	
	public final void update() 
	{
		// A timeout of zero or less turns off the automatic quit, so only a key press ends the
		// screen.
		if (timeoutMillis > 0 && timedOut == false)
		{
			if (System.currentTimeMillis() - startTime > timeoutMillis)
			{
				if (app != null)
				{
					app.quit();
				}
				
				timedOut = true;
			}			
		}
	}
}
