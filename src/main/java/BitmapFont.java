import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Fixed-width font drawn from a glyph sheet, path + ".png": printable ASCII (32 to 126) in
 * 16 columns and 6 rows of equal cells.
 */
public final class BitmapFont
{
	private static final int COLUMNS = 16;
	private static final int ROWS = 6;

	private Image glyphs;
	private int charWidth;
	int lineHeight;

	public BitmapFont(String path) throws IOException
	{
		glyphs = Image.createImage(path + ".png");
		charWidth = glyphs.getWidth() / COLUMNS;
		lineHeight = glyphs.getHeight() / ROWS;
	}

	/**
	 * Draws one line with its top-left at (x, y); characters outside the sheet leave a gap
	 */
	public final void drawString(Graphics g, String s, int x, int y)
	{
		for (int i = 0; i < s.length(); i++)
		{
			int c = s.charAt(i) - 32;
			if (c >= 0 && c < COLUMNS * ROWS - 1)
			{
				g.drawRegion(glyphs, (c % COLUMNS) * charWidth, (c / COLUMNS) * lineHeight, charWidth, lineHeight,
					Sprite.TRANS_NONE, x + i * charWidth, y, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	public final void drawText(Graphics g, String s, int x, int y)
	{
		drawString(g, s, x, y);
	}

	public final int stringWidth(String s)
	{
		return s.length() * charWidth;
	}

	public final int getLineHeight()
	{
		return lineHeight;
	}

	/**
	 * Returns text with a newline wherever a line would be wider than width, breaking at spaces;
	 * the text's own newlines stay.
	 */
	public final String wrapText(String text, int width)
	{
		StringBuffer buf = new StringBuffer();
		int lineWidth = 0;
		int start = 0;
		while (start < text.length())
		{
			int end = start;
			while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n')
			{
				end++;
			}
			String word = text.substring(start, end);
			if (lineWidth > 0 && lineWidth + stringWidth(" " + word) > width)
			{
				buf.append('\n');
				lineWidth = 0;
			}
			else if (lineWidth > 0)
			{
				word = " " + word;
			}
			buf.append(word);
			lineWidth += stringWidth(word);
			
			if (end < text.length() && text.charAt(end) == '\n')
			{
				buf.append('\n');
				lineWidth = 0;
			}
			start = end + 1;
		}
		return buf.toString();
	}
}
