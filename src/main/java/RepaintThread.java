import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Drives AppCanvas screens: each frame calls update, repaints and waits for the paint, aiming at
 * one frame per 40 ms.
 */
public final class RepaintThread extends Thread
{
	// display instance
	private Display display;
	private Displayable current = null;
	
	// milliseconds between frame updates
	private int frameDelayMillis = 40;
	
	// set to end the update loop
	volatile boolean stopped = false;
	
	/**
	 * Constructor
	 * Create thread for screen updates
	 */
	public RepaintThread(Display d)
	{
		display = d;
	}

	/**
	 * Process content
	 */
	public final void run()
	{	
		long startTime = 0;
		int yieldCount = 0;
		long yieldToMillis = 5;
		int maxYields = 7;
		
		while (stopped == false)
		{
			// An exception ends only the current frame, so the loop runs until stopped is set.
			try 
			{
				// get start time
				startTime = System.currentTimeMillis();
				
				current = display.getCurrent();
				
				if (current != null && current instanceof AppCanvas)
				{
					if (((AppCanvas)current).visible == false)
					{
						((AppCanvas)current).showNotify();
					}

					// update screen
					((AppCanvas)current).update();
					
					// request repaint
					((AppCanvas)current).painted = false;
					
					((AppCanvas)current).repaint();
					((AppCanvas)current).serviceRepaints();
					
					// wait for lcdui repaint event before continuing
					yieldCount = 0;
					// Waits at most 7 × 5 = 35 ms for painted; after that the frame goes on
					// regardless.
					while (((AppCanvas)current).painted == false && yieldCount < maxYields)
					{
						Thread.sleep(yieldToMillis);
						yieldCount++;
					}
					
					((AppCanvas)current).painted = true;
						
					// elapsed time
					long elapsedTime = System.currentTimeMillis() - startTime;
	
					// update loop using time after display paint
					if (elapsedTime < frameDelayMillis)
					{
						// Sleeps only the remainder: 30 ms of work leaves 10 ms.
						try {Thread.sleep(frameDelayMillis - elapsedTime);}
						catch (Exception e) {}
					}				
				}
				else
				{
					// Other displayables are not updated; the loop only polls until an AppCanvas
					// is current.
					try {Thread.sleep(frameDelayMillis);}
					catch (Exception e) {}					
				}				
			} 
			catch (Exception e) 
			{

			}
		}
	}		
}
