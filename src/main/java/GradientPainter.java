import javax.microedition.lcdui.Graphics;

/** Fills a rectangle with a vertical linear gradient */
public final class GradientPainter
{
	public static void fillGradient(Graphics g, int x, int y, int w, int height, int from, int to)
	{
		int startR = ((from >> 16) & 0xFF);
		int startG = ((from >> 8) & 0xFF);
		int startB = (from & 0xFF);

		int endR = ((to >> 16) & 0xFF);
		int endG = ((to >> 8) & 0xFF);
		int endB = (to & 0xFF);

		// Steps are kept in hundredths of a colour unit per line to stay in integers. height must
		// be non-zero. Example: 0xE0 to 0xA3 over 18 lines gives a step of -338, so the last line is
		// 224 - 57 = 167.
		int stepR = ((endR - startR) * 100) / height;
		int stepG = ((endG - startG) * 100) / height;
		int stepB = ((endB - startB) * 100) / height;

		int step = 0;
		for (int lineY = y; lineY < y + height; ++lineY)
		{
			// Set the calculated colour
			g.setColor(startR + ((step * stepR) / 100),
				startG + ((step * stepG) / 100),
				startB + ((step * stepB) / 100));
			
			// Paint the next line of the gradient
			g.drawLine(x, lineY, x + w, lineY);
			++step;
		}
	}
}
