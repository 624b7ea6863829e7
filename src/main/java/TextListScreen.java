/*
 * Plain scrolling text page: callers fill content with strings, and paintContent draws each
 * trimmed line one body-font line apart below the title, skipping lines wholly outside the content
 * area. Each key release of down or up moves the view by leadingY pixels.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TextListScreen extends MenuScreen
{
	private int textY = 6;
	private int textX = 6;
	private int leadingY = 10;
	private int scrollY = 0;
	// the lines to show
	Vector content = new Vector();
	
	public final void handleKey(int keyCode) { }

	public final void update() { }

	public final void paintContent(Graphics g, int width, int height)
	{
		g.setColor(0xFFFFFF);
		
		g.fillRect(0, getTitleHeight(), width, getContentHeight());
		int ypos = textY + getTitleHeight() - scrollY;
		for (int linenum = 0; linenum < content.size(); linenum++)
		{
			// Draw the line
			if (ypos + Resources.bodyFont.lineHeight >= getTitleHeight() && ypos < getTitleHeight() + getContentHeight())
			{
				String s = (String) content.elementAt(linenum);
				s = s.trim();
				
				// Draw the string
				Resources.bodyFont.drawText(g, s, textX, ypos);	
			}	
			// Move down for the next line
			ypos += Resources.bodyFont.lineHeight;
		}
	}

	public final void handleKeyRelease(int keyCode)
	{
		int act = 0;
		try
		{
			act = getGameAction(keyCode);
		}
		catch (Exception ex) { }
		
		if (act == DOWN || keyCode == KEY_NUM8)
		{
			// Scroll down
			scrollY += leadingY;
		}
		else if (act == UP || keyCode == KEY_NUM2)
		{
			// Scroll up
			scrollY -= leadingY;
			// Only the upward move is clamped, so the first line can return to textY below the
			// title but no further; downward moves have no limit here.
			if (scrollY < 0)
			{
				scrollY = 0;
			}
		}	
	}
	
}
