import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TextScroller extends MenuScreen {

    // Scrolling variables
    int margin = 6;
    private int topPadding = 6;
    private int scrollStep = 10;
    private int scrollOffset = 0;

    // Lines of text
    Vector lines;

    public final void update() {
    }

    public final void handleKey(int key) {
    }

    public final void paintContent(Graphics g, int w, int h) {
     // Clear the screen with white
        g.setColor(0xffffff);
        g.fillRect(0, getTitleHeight(), w, getContentHeight());

        // Top line sits topPadding below the title, raised by scrollOffset: title 20, padding 6,
        // offset 10 gives y = 16.
        int y = topPadding + getTitleHeight() - scrollOffset;

        // Paint all of the lines
        for (int i = 0; i < lines.size(); ++i) {
            // Make sure the line is visible
            if (y + Resources.bodyFont.lineHeight >= getTitleHeight()
                    && y < getTitleHeight() + getContentHeight()) {
                String line = ((String) lines.elementAt(i)).trim();

                // Draw text
                Resources.bodyFont.drawString(g, line, margin, y);
            }
            // Advanced for hidden lines too, so each line keeps its position.
            y += Resources.bodyFont.lineHeight;
        }
    }

    public final void handleKeyRelease(int key) {
        int action = 0;

        // Try to get a game action
        try {
            // On failure action stays 0, leaving only the 8 and 2 keys to scroll.
            action = getGameAction(key);
        } catch (Exception e) {
            // Can't really do much.
        }


        if (action == Canvas.DOWN || key == Canvas.KEY_NUM8) {
            scrollOffset += scrollStep;
        } else if (action == Canvas.UP || key == Canvas.KEY_NUM2) {
            scrollOffset -= scrollStep;

            // Never scroll above the first line.
            if (scrollOffset < 0) {
                scrollOffset = 0;
            }
        }
    }
}
