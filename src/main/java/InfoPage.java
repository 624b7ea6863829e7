import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Reads venue CSV lines split into sections by lines starting "---". Shows the section at
 * sectionIndex as wrapped text.
 */
public final class InfoPage extends MenuScreen
{
	private int textX = 6;
	private int textY = 8;
	// The amount of the virtual canvas that is not displayed on screen (top)
	private int scrollOffset = 0;
	// The file to load
	String resourcePath = "";
	// The sections to display
	private Vector sections;
	// The visible section. Must cast elements to Venue
	private Vector currentSection;
	// The lines of text in the current section
	private String[] lines;
	// The total height of the content
	private int contentHeight = 0;
	// The scroll action. -1 for up, 1 for down, 0 for none
	private int scrollDirection = 0;
	int sectionIndex = 0;
	
	public final void loadContent()
	{
		// resourcePath and sectionIndex must be set before this runs.
		String file = resourcePath;
		// Parse the file into sections
		sections = new Vector();
		Vector section = new Vector();
		// Becomes true after the first line of any kind. A "---" on the very first line therefore
		// starts no empty section, but later ones always close one.
		boolean firstHeading = false;
		file = CsvParser.readResource(file);
		// Must run before splitting on newline, so quoted multi-line records stay one line.
		file = CsvParser.escapeNewlines(file);
		String line;
		while (file.length() > 0)
		{
			int nextNewline = file.indexOf('\n');
			if (nextNewline >= 0)
			{
				// Get the line
				line = file.substring(0, nextNewline);
				// Move the string on
				file = file.substring(nextNewline + 1, file.length());
				
				// Check if the line is a heading
				if (line.startsWith("---"))
				{
					if (firstHeading)
					{
						// Save the current section
						sections.addElement(section);
						section = new Vector();
					}
				}
				else if (!line.startsWith("#") && line.length() > 0)
				{
					// Not a comment
					// Parse the line
					section.addElement(new Venue(line));
				}
				firstHeading = true;
			}
			else
			{
				
				// The final line without a trailing newline gets the same handling. Empty lines
				// and lines starting with # are skipped.
				if (file.startsWith("---"))
				{
					if (firstHeading)
					{
						// Save the current section
						sections.addElement(section);
						section = new Vector();
					}
				}
				else if (!file.startsWith("#") && file.length() > 0)
				{
					// Not a comment
					// Parse the line
					section.addElement(new Venue(file));
				}
				break;
			}
		}
		// Add the final section to the sections vector
		sections.addElement(section);
		
		// sectionIndex must be below the section count, which is one more than the number of "---"
		// lines after the first line.
		currentSection = (Vector) sections.elementAt(sectionIndex);
		// Get the content from the venue objects and read into the lines array
		
		// Calculate the height of the content
		contentHeight = textY;
		
		String content = "";
		// Add each venue to the content
		for (int i = 0; i < currentSection.size(); ++i)
		{
			content += ((Venue) currentSection.elementAt(i)).toString();
			// A blank line separates venues.
			content += "\n\n";
		}
		// Wrap the content
		content = Resources.bodyFont.wrapText(content, getWidth() - (textX << 1));
		
		// Split the text into lines
		Vector vLines = CsvParser.splitOn("\n", content);
		// Move the text into the lines array
		lines = new String[vLines.size()];
		// Copies into an array. The loop empties vLines as it goes.
		int i = 0;
		while (!vLines.isEmpty())
		{
			lines[i++] = (String) vLines.firstElement();
			vLines.removeElementAt(0);
		}
		
		// Calculate the height of the text + border
		contentHeight += lines.length * (Resources.bodyFont.lineHeight + 2);
		
		// Set the scroll state
		if (contentHeight > getContentHeight())
		{
			// Set only when the content overflows. update switches states from there on.
			setScrollState(SCROLL_DOWN);
		}
	}
	// Clean up to help the garbage collector
	public final void unloadContent()
	{
		// lines is kept, so painting after unload still draws the last text.
		currentSection = null;
		sections = null;
		System.gc();
	}
	
	public final void paintContent(Graphics g, int width, int height)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0, getTitleHeight(), width, getContentHeight());
	
		// paint the text
		int ypos = textY + getTitleHeight() - scrollOffset;
		
		// Must match the per-line height used for contentHeight. For example, lineHeight 10 with
		// 20 lines gives 8 + 20 * 12 = 248.
		int leading = Resources.bodyFont.lineHeight + 2;
		g.setColor(0x333333);
		for (int linenum = 0; linenum < lines.length; linenum++)
		{
			if (ypos + leading >= getTitleHeight() && ypos < getTitleHeight() + getContentHeight())
			{
				// Draw the string
				Resources.bodyFont.drawText(g, lines[linenum], textX, ypos);	
			}	
			// Move down
			ypos += leading;
		}
		
	}

	public final void update()
	{
		// Same easing as the detail screen: 8, 6, 4 or 2 px per frame, smaller near either end.
		if (scrollDirection < 0)
		{
			// scrolling up (slower as we get closer to the end)
			if (scrollOffset > 18)
			{
				scrollOffset -= 8;
			}
			else if (scrollOffset > 8)
			{
				scrollOffset -= 6;
			}
			else if (scrollOffset > 4)
			{
				scrollOffset -= 4;
			}
			else
			{
				scrollOffset -= 2;
			}
			
			if (scrollOffset < 0)
			{
				scrollOffset = 0;
			}
			if (scrollOffset <= 0)
			{
				if (contentHeight > getContentHeight())
				{
					setScrollState(SCROLL_DOWN);
					return;
				}
				return;
			}
		}
		else if (scrollDirection > 0)
		{
			// scrolling down (slower as we get closer to the end)
			if (contentHeight - scrollOffset < getContentHeight())
			{	
				return;
			}
			
			int bottomGap = contentHeight - scrollOffset - getContentHeight();
			if (bottomGap > 18)
			{
				scrollOffset += 8;
			}
			else if (bottomGap > 8)
			{
				scrollOffset += 6;
			}
			else if (bottomGap > 4)
			{
				scrollOffset += 4;
			}
			else
			{
				scrollOffset += 2;
			}
			if (scrollOffset > contentHeight - getContentHeight())
			{
				scrollOffset = contentHeight - getContentHeight();
			}
			if (scrollOffset <= 0)
			{
				return;
			}
			
			if (contentHeight - scrollOffset <= getContentHeight())
			{	
				setScrollState(SCROLL_UP);
				return;
			}
		}
		else
		{
			return;
		}
		setScrollState(SCROLL_UP_DOWN);
	}
	
	/**
	 * Press sets the direction and release clears it. update moves the view on each frame in
	 * between.
	 */
	public final void handleKey(int keyCode)
	{
		
	
		int act = 0;
		try {act = getGameAction(keyCode);}
		catch (Exception ex) { }
		
		if (act == DOWN || keyCode == KEY_NUM8)
		{
			// scroll down
			scrollDirection = 1;
		}
		else if (act == UP || keyCode == KEY_NUM2)
		{
			// scroll up
			scrollDirection = -1;
		}
	}

	public final void handleKeyRelease(int keyCode)
	{
		scrollDirection = 0;
	}


}
