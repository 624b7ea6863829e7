import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base for screens with a 16-pixel title bar, a 14-pixel soft-key bar at the bottom and an
 * optional popup menu; key releases go to the app's handleInput.
 */
public abstract class MenuScreen extends AppCanvas
{
	/**
	 * Sent to handleInput as the event code when a popup item is chosen; the chosen text is then
	 * read with getSelectedItem().
	 */
	public static int selectKey = -100;
	
	// parent application
	private TravelGuide app;
		
	// y-position of top of menu bar
	private int barY;
	
	private boolean leftPressed = false;
	private boolean rightPressed = false;
	
	// menu bar text
	private String leftLabel = "";
	private String rightLabel = "";
	private String title = "";

	// popup menu items
	private Vector popupItems = new Vector();
	private boolean popupEnabled = false;
	private boolean popupOpen = false;
	private int popupWidth = 0;
	private int popupIndex = 0;

	// if set, display scrolling up / down icons in menu bar
	private int scrollState = SCROLL_NONE;
	public static final int SCROLL_NONE = 0;
	public static final int SCROLL_UP = 1;
	public static final int SCROLL_DOWN = 2;
	public static final int SCROLL_UP_DOWN = 3;	

	/**
	 * Constructor
	 * Loads font and icons
	 */
	public MenuScreen()
	{
		try 
		{
			// Fonts and icons are static and shared, so they load once, for the first screen
			// built; titleFont and smallFont come from the same file.
			if (Resources.bodyFont == null)
			{
				Resources.titleFont = new BitmapFont("/menu/bwmini");
				Resources.smallFont = new BitmapFont("/menu/bwmini");
				Resources.bodyFont = new BitmapFont("/menu/bwmini2");
				Resources.selectedFont = new BitmapFont("/menu/bwmini2_selected");
				Resources.scrollUpImage = Image.createImage("/menu/scroll_up.png");
				Resources.scrollDownImage = Image.createImage("/menu/scroll_down.png");
				Resources.shadowImage = Image.createImage("/menu/shadow.png");
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		// render and sizeChanged recompute this, so the bar follows size changes.
		barY = getHeight() - 14;		
	}
	
	/**
	 * Paint screen content
	 * @param g
	 */
	public final void render(Graphics g, int width, int height)
	{
		barY = height - 14;

		// background
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);

		// call renderer
		paintContent(g, width, height);

		// revert to original clip
		g.setClip(0, 0, width, height);

		// display menu
		GradientPainter.fillGradient(g, 0, barY, width, 14, 0x22aa, 0x0c57);
		
		// set soft-key text
		String leftText = leftLabel;
		String rightText = rightLabel;
		
		// display popup menu
		if (popupOpen)
		{
			leftText = "Select";
			rightText = "Cancel";
		}

		if (leftText.length() > 0)
		{
			// left menu item
			int keyWidth = width / 5 << 1;

			if (leftPressed)
			{
				GradientPainter.fillGradient(g, 0, barY, keyWidth, 14, 0x334ebb, 0x333d79);				
				// A pressed key draws its text one pixel down and right, over the highlight.
				Resources.titleFont.drawString(g, leftText, 3 + 1, barY + 2 + 1);
			}
			else
			{
				// smallFont is drawn one pixel offset first and titleFont over it, giving a
				// shadow.
				if (Resources.smallFont != null) Resources.smallFont.drawString(g, leftText, 3 + 1, barY + 2 + 1);
				Resources.titleFont.drawString(g, leftText, 3, barY + 2);
			}
		}

		if (rightText.length() > 0)
		{
			// right menu item
			int keyWidth = width / 5 << 1;
			// Right text is right-aligned with a 3-pixel margin.
			int rightTextWidth = 3 + Resources.titleFont.stringWidth(rightText);
			
			if (rightPressed)
			{
				GradientPainter.fillGradient(g, width - keyWidth, barY, keyWidth, 14, 0x334ebb, 0x333d79);
				Resources.titleFont.drawString(g, rightText, width - rightTextWidth + 1, barY + 2 + 1);
			}
			else
			{
				if (Resources.smallFont != null) Resources.smallFont.drawString(g, rightText, width - rightTextWidth + 1, barY + 2 + 1);
				Resources.titleFont.drawString(g, rightText, width - rightTextWidth, barY + 2);
			}	
		}

		// render title bar 
		if (title.length() > 0)
		{
			GradientPainter.fillGradient(g, 0, 0, width, 16, 0x1ba9, 0x1062);

			int tx = (width - Resources.titleFont.stringWidth(title)) >> 1;
			int ty = 3;
			if (Resources.smallFont != null) Resources.smallFont.drawString(g, title, tx + 1, ty + 1);
			Resources.titleFont.drawString(g, title, tx, ty);
			
			// highlight
			if (Resources.shadowImage != null)
			{
				g.drawImage(Resources.shadowImage, 0, 16, Graphics.TOP | Graphics.LEFT);				
			}
		}

		// render scroll up icon if set
		if ((scrollState == SCROLL_UP) || (scrollState == SCROLL_UP_DOWN))
		{
			// Scroll icons are drawn only when both images loaded; the down icon is centred using
			// the up icon's width.
			if ((Resources.scrollUpImage != null) && (Resources.scrollDownImage != null))
			{
				g.drawImage(Resources.scrollUpImage, (width - Resources.scrollUpImage.getWidth()) >> 1, barY + 2, Graphics.TOP | Graphics.LEFT);
			}
		}

		// render scroll down icon if set
		if ((scrollState == SCROLL_DOWN) || (scrollState == SCROLL_UP_DOWN))
		{
			if ((Resources.scrollUpImage != null) && (Resources.scrollDownImage != null))
			{
				g.drawImage(Resources.scrollDownImage, (width - Resources.scrollUpImage.getWidth()) >> 1, barY + Resources.scrollDownImage.getHeight() + 3, Graphics.TOP | Graphics.LEFT);
			}
		}
		
		// render menu fold
		if (Resources.shadowImage != null)
		{
			g.drawImage(Resources.shadowImage, 0, barY, Graphics.TOP | Graphics.LEFT);
		}

		// render popup menu
		if (popupOpen)
		{
			// Each popup row is the line height plus 4; with 10-pixel lines and 3 items the box is
			// 42 pixels tall with its top at barY - 44, just above the bar.
			int rowHeight = Resources.titleFont.getLineHeight() + 4;
			
			// background
			g.setColor(0x1188);
			GradientPainter.fillGradient(g, 2, barY - (rowHeight * popupItems.size()) - 2, popupWidth + 24, rowHeight * popupItems.size(), 0x22aa, 0x0c57);
			
			// highlight
			GradientPainter.fillGradient(g, 2, barY - (rowHeight * popupItems.size()) - 2 + (popupIndex * rowHeight), popupWidth + 24, rowHeight, 0x334ebb, 0x333d79);				
			
			// outline
			g.setColor(0x0);
			g.drawRect(2, barY - (rowHeight * popupItems.size()) - 2, popupWidth + 24, rowHeight * popupItems.size());			
			
			// text
			int y = barY - (rowHeight * popupItems.size());
			for (int i = 0; i < popupItems.size(); i++)
			{
				String item = (String)popupItems.elementAt(i);
				Resources.titleFont.drawString(g, item, 8, y);
				y += rowHeight;
			}			
		}
	}
	
	/**
	 * Set scroll icon state
	 * @param id
	 */
	public final void setScrollState(int id)
	{
		scrollState = id;
	}
	
	/**
	 * Adjust dimensions
	 * @param w
	 * @param h
	 */
	public final void sizeChanged(int w, int h)
	{
		barY = h - 14;
	}	
	
	public final void onShow()
	{
		// Any popup left open is closed each time the screen is shown.
		popupOpen = false;
	}
	
	/**
	 * Set text for left-hand soft key
	 * @param s
	 */
	public final void setLeftLabel(String s)
	{
		// Labels are trimmed; an empty label hides the key and its release is ignored.
		leftLabel = s.trim();
	}

	/**
	 * Set text for right-hand soft key
	 * @param s
	 */
	public final void setRightLabel(String s)
	{
		rightLabel = s.trim();
	}

	/**
	 * Set text for title bar 
	 * @param s
	 */
	public final void setTitleText(String s)
	{
		title = s;
	}

	/**
	 * Add item to popup menu 
	 * @param s
	 */
	public final void addPopupItem(String s)
	{
		popupItems.addElement(s);
		
		// resize menu if needed
		if (Resources.titleFont.stringWidth(s) > popupWidth)
		{
			popupWidth = Resources.titleFont.stringWidth(s);
		}
	}
	
	/**
	 * Lets the left soft key open the popup menu, or with false gives that key back to the app
	 * @param b
	 */
	public final void enablePopup(boolean b)
	{
		popupEnabled = b;
	}
	
	/**
	 * Return height available for content
	 */
	public final int getContentHeight()
	{
		// Content lies between the title bar and the soft-key bar; with a title it is barY less
		// 16.
		return barY - getTitleHeight();
	}
	
	/**
	 * Return title height
	 */
	public final int getTitleHeight()
	{
		return title.length() > 0 ? 16 : 0;
	}
	
	public final void setApp(TravelGuide host)
	{
		app = host;
	}
	
	public final String getSelectedItem()
	{
		// Throws when the popup has no items; popupIndex is reset to 0 only when the popup opens.
		return (String)popupItems.elementAt(popupIndex);
	}	
	
	/**
	 * Handle key presses
	 * @param eventCode
	 */
	public final void keyPressed(int eventCode)
	{
		int gameAction = 0;
		
		try 
		{
			// map key code to game action
			gameAction = getGameAction(eventCode);
		} 
		catch (Exception e) {}

		if (popupOpen)
		{
			// While the popup is open, keys only move the highlight, wrapping at both ends;
			// handleKey is not called.
			if (eventCode == SoftKeys.leftSoftKey)
			{
				leftPressed = true;
			}
			else if (eventCode == SoftKeys.rightSoftKey)
			{
				rightPressed = true;
			}
			else if (gameAction == Canvas.DOWN || eventCode == KEY_NUM8 && popupOpen)
			{
				popupIndex++;
				if (popupIndex == popupItems.size())
				{
					popupIndex = 0;
				}
			}
			else if (gameAction == Canvas.UP || eventCode == KEY_NUM2)
			{
				popupIndex--;
				if (popupIndex < 0)
				{
					popupIndex = popupItems.size() - 1;
				}
			}			
		}
		else
		{
			if (eventCode == SoftKeys.leftSoftKey)
			{
				leftPressed = true;
			}
			else if (eventCode == SoftKeys.rightSoftKey)
			{
				rightPressed = true;
			}			
		}

		// handle keypress
		if (!popupOpen) 
		{
			handleKey(eventCode);
		}
		
		// without soft key support, handle the release right away
		if (eventCode == SoftKeys.rightSoftKey || eventCode == SoftKeys.leftSoftKey)
		{
			if (!SoftKeys.softKeysEnabled) this.keyReleased(eventCode);
		}
	}
	
	
	/**
	 * Handle key release
	 * @param eventCode
	 */
	public final void keyReleased(int eventCode)
	{
		int gameAction = 0;
		
		try 
		{
			// map key code to game action
			gameAction = getGameAction(eventCode);
		} 
		catch (Exception e) {}
		
		if (popupOpen)
		{
			if (eventCode == SoftKeys.leftSoftKey)
			{
				leftPressed = false;
			}
			else if (eventCode == SoftKeys.rightSoftKey)
			{
				// Right soft closes the popup without notifying the app.
				popupOpen = false;
				rightPressed = false;
			}				
			
			// Left soft, FIRE or 5 choose the highlighted item; the popup closes before
			// handleInput, with selectKey as code and -1 as action.
			if (eventCode == SoftKeys.leftSoftKey || gameAction == Canvas.FIRE || eventCode == KEY_NUM5)
			{
				popupOpen = false;
				app.handleInput(this, selectKey, -1);				
				return;
			}
		}
		else
		{
			if (eventCode == SoftKeys.leftSoftKey)
			{
				leftPressed = false;
				
				// Releasing the left soft key on a popup screen only opens the popup; with
				// popupOpen now set, the app does not get this key.
				if (popupEnabled && !popupOpen)				
				{
					popupOpen = true;
					popupIndex = 0;
				}
			}
			else if (eventCode == SoftKeys.rightSoftKey)
			{
				rightPressed = false;
			}				
		
			// handle keyrelease
			if (!popupOpen)
			{
				// don't continue if no text displayed for the soft key
				if ((eventCode == SoftKeys.leftSoftKey && leftLabel.length() == 0) || 
					(eventCode == SoftKeys.rightSoftKey && rightLabel.length() == 0))
				{
					return;
				}
				
				// handleInput runs before the subclass's handleKeyRelease, so the app sees the
				// selection before this key moves it.
				app.handleInput(this, eventCode, gameAction);
				handleKeyRelease(eventCode);
			}
		}
	}
	
	// paint menu body 
	public abstract void paintContent(Graphics g, int width, int height);
	
	// handle user input
	public abstract void handleKey(int eventCode);

	// handle user input
	public abstract void handleKeyRelease(int eventCode);
	
	// advance per-frame state
	public abstract void update();
	
	// load image, handle error
	public static final Image loadImage(String name)
	{
		Image image = null;
		
		try 
		{
			// Returns null when loading fails, so callers must allow a null image.
			image = Image.createImage(name);
		} 
		catch (Exception e) 
		{
			System.out.println("Unable to load image: " + name);
		}		
		
		return image;
	}	
}
