import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Animated loading screen cut from one image holding every frame in a grid.
 */
public final class LoadingScreen extends MenuScreen
{
	// animation graphics
	private Image image = null;
	
	private int bgColor = 0xffffff;

	private int frame = 0;
	private int frameWidth = 0;
	private int frameHeight = 0;
	private int framesPerRow = 0;
	private int frameCount = 0;

	String caption = "";
	
	public LoadingScreen()
	{}
	
	/**
	 * Constructor
	 * Create animation from a PNG image holding all frames
	 */
	public LoadingScreen(String imagePath, int frameWidth, int frameCount, int bgColor, int rows)
	{	
		this.frameWidth = frameWidth;
		this.frameCount = frameCount;
		// 12 frames in 3 rows give 4 frames per row, so frame 5 is at column 1, row 1.
		this.framesPerRow = frameCount / rows;
		
		try 
		{
			image = Image.createImage(imagePath);
		} 
		catch (IOException e) 
		{			
			System.out.println("Cannot load PNG: " + imagePath);
		}
		
		if (image != null)
		{
			// Frame height is the image height divided by the number of rows.
			frameHeight = image.getHeight() / rows;
		}
		
		this.bgColor = bgColor;
	}
	
	// advance animation frame
	public final void update() 
	{
		// Wraps after the last frame; called once per repaint-thread frame.
		if (frame >= frameCount - 1)
		{
			frame = 0;
		}
		else
		{
			frame++;
		}
	}

	/**
	 * Paint screen content
	 * @param g
	 */
	public final void paintContent(Graphics g, int width, int height)
	{
		g.setColor(bgColor);
		g.fillRect(0, 0, width, height);

		// Without the image only the background is drawn.
		if (image == null) return;
		
		// overlay
		if (frameCount > 1)
		{
			// frame cycles the images 
			int tx = (width - frameWidth) >> 1;
			int ty = (height - frameHeight) >> 1;
			int x = tx - ((frame % framesPerRow) * frameWidth);
			int y = ty - ((frame / framesPerRow) * frameHeight);
			
			// The clip shows only the current frame; the image is shifted so that frame lands at
			// the centre.
			g.setClip(tx, ty, frameWidth, frameHeight);
			
			// blit frame
			g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
			
			// draw loading caption
			if (caption.length() > 0)
			{
				Resources.bodyFont.drawString(g, caption, (width - Resources.bodyFont.stringWidth(caption)) >> 1, ty + frameHeight + 20);
			}
		}
		else
		{
			// single image, centred
			int x = (width - image.getWidth()) >> 1;
			int y = (height - image.getHeight()) >> 1;
			
			// blit frame
			g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
			
			// draw loading caption
			if (caption.length() > 0)
			{
				Resources.bodyFont.drawString(g, caption, (width - Resources.bodyFont.stringWidth(caption)) >> 1, y + frameHeight + 20);
			}
		}
	}
	
	/**
	 * Handle user response
	 */
	public final void handleKey(int eventCode) {}
	
	/**
	 * Handle user response
	 */
	public final void handleKeyRelease(int eventCode) {}

	/**
	 * Ignore pointer events
	 */
	protected final void pointerPressed(int x, int y)
	{	
	}
	
}
