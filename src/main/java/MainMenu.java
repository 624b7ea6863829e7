import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu read from menu.txt, one entry per line, with a wrapping highlight and a list that scrolls
 * to keep the selection in view.
 */
public final class MainMenu extends MenuScreen
{
	private static int bgColor = 0xe0e0e0;
	private static int highlightColor = 0xa3a3a3;
	private static int itemHeight = 18;
	private static int itemX = 1;
	private static int padding = 3;
	/**
	 * Static and starts at 9, which sizes icons; loadMenu then sets it to the line count, so
	 * menu.txt may hold at most 9 lines.
	 */
	private static int itemCount = 9;

	// menu icons	
	private Image[] icons = new Image[itemCount];
	
	private String[] names = null;
	
	private int selectedIndex = 0;
	
	public MainMenu()
	{
		setScrollState(SCROLL_UP_DOWN);
	}

	/**
	 * Load menu items 
	 */
	public final void loadMenu()
	{
		String s = CsvParser.readResource("/menu.txt").trim();
		
		Vector items = CsvParser.splitOn("\n", s);		
		String[] result = new String[items.size()];
		
		for (int index = 0; items.isEmpty() == false; index++)
		{
			result[index] = (String)items.firstElement();
			items.removeElementAt(0);
		}

		names = result;
		itemCount = names.length;
		
		for (int i = 0; i < itemCount; i++)
		{
			// Icon i matches menu line i; a missing icon stays null and its text starts at the
			// left edge plus 6.
			icons[i] = loadImage("/sight" + i + ".png");
		}
 	}
	
	/**
	 * Paint screen content
	 * @param g
	 */
	public final void paintContent(Graphics g, int width, int height)
	{
		g.setColor(0xffffff);
		g.fillRect(0, getTitleHeight(), width, getContentHeight());
		
		// start of item list
		int y = getTitleHeight() + padding;
		
		// menu taller than content area?
		if (padding + (itemCount * itemHeight) > getContentHeight())
		{
			// find top of menu
			int offset = 0;
			
			// page forwards until selected item is in first half of content
			while ((y - offset) + (selectedIndex * itemHeight) >= (getContentHeight() / 2) && 
				(padding + (itemCount * itemHeight) - offset) > getContentHeight())
			{
				// Scrolls in whole rows until the selection is above the middle or the rest fits:
				// content height 150 and 9 rows of 165 pixels, with row 6 selected, give offset 18
				// and a start at y 1.
				offset += itemHeight;
			}			
			
			y -= offset;
		}

		// draw highlight
		GradientPainter.fillGradient(g, 0, y + (selectedIndex * itemHeight) - 1, width, itemHeight, bgColor, highlightColor);

		// menu items
		for (int i = 0; i < itemCount; i++)
		{
			Image icon = icons[i];
			
			// top y
			int iconWidth = 0;
			int iconHeight = 0;
			
			if (icon != null)
			{
				iconWidth = icon.getWidth();
				iconHeight = icon.getHeight();
				
				// draw icon
				g.drawImage(icon, itemX, y, Graphics.TOP | Graphics.LEFT);
			}
			
			// center text
			if (i == selectedIndex)
			{
				// Text is centred on the icon's height.
				Resources.selectedFont.drawString(g, names[i], itemX + iconWidth + 5, y + (iconHeight >> 1) - (Resources.selectedFont.getLineHeight() >> 1));			
			}
			else
			{
				Resources.bodyFont.drawString(g, names[i], itemX + iconWidth + 5, y + (iconHeight >> 1) - (Resources.bodyFont.getLineHeight() >> 1));			
			}
			
			y += itemHeight;
		}
	}

	public final void handleKey(int eventCode) {}

	/**
	 * Move the selection on key release
	 * @param eventCode
	 */
	public final void handleKeyRelease(int eventCode)
	{
		int gameAction = 0;
		
		try 
		{
			// map key code to game action
			gameAction = getGameAction(eventCode);
		} 
		catch (Exception e) {}
		
		if (gameAction == DOWN || eventCode == KEY_NUM8)
		{
			// wrap to first item
			if (selectedIndex == itemCount - 1)
			{
				selectedIndex = 0;
				return;
			}
			
			selectedIndex++;
		}
		else if (gameAction == UP || eventCode == KEY_NUM2)
		{
			// wrap to last item
			if (selectedIndex == 0)
			{
				selectedIndex = itemCount - 1;
				return;
			}
			
			selectedIndex--;
		}
	}

	public final int getSelectedIndex()
	{
		return selectedIndex;
	}
	
	public final String getSelectedName()
	{
		return names[selectedIndex];
	}
	
	public final void update() {}
}
