/*
 * Scrollable detail page: a caller fills lines and optionally headerImage and headerTitle, then
 * loadContent sizes the content from the line count and header. paintContent draws the lines
 * shifted up by scrollOffset and paints the header over them. handleKey sets a scroll direction on
 * key press and handleKeyRelease clears it, while each update call moves scrollOffset one step in
 * that direction, with smaller steps near either end.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DetailScreen extends MenuScreen {
    int textX = 3; //Padding
    private int topMargin = 5;
    private int scrollOffset = 0;
    String heading = "";
    String footer = "";
    Image headerImage = null;
    Vector lines = null;
    private int contentHeight = 0;
    private int scrollDirection = 0;
    String headerTitle = "";
    // the files the text and header came from; kept as a hint only
    String textPath = null;
    String imagePath = null;

    public DetailScreen() {
        super();
        heading = "";
    }

    public final void setLoadHint(String textPath, String imagePath) {
        this.textPath = textPath;
        this.imagePath = imagePath;
    }

    /**
     * lines must be set before this call, since its size is read here and in paintContent.
     */
    public final void loadContent() {
        // Calculate the height of the content
        contentHeight = topMargin +
                (Resources.bodyFont.lineHeight * lines.
                size());
        if (headerImage != null) {
            // With a header image the title text is cleared and the image height is added, because
            // the image is drawn at the top of the screen with headerTitle over it.
            setTitleText("");
            contentHeight += headerImage.getHeight();
        }
        // Set the scroll state
        if (contentHeight > getContentHeight()) {
            // Scroll states as used in update: SCROLL_DOWN when the view is at the top, SCROLL_UP
            // at the bottom, SCROLL_UP_DOWN in between. None is set when the content fits.
            setScrollState(SCROLL_DOWN);
        }
    }

    public final void unloadContent() {
        headerImage = null;
        lines = null;
        System.gc();
    }

    public final void paintContent(Graphics g, int width,
            int height) {

        // paint the background
        g.setColor(0xFFFFFF);
        g.fillRect(0, getTitleHeight(), width,
                getContentHeight());

        // paint the text
        int ypos = topMargin + getTitleHeight() -
                scrollOffset;
        if (headerImage != null) {
            ypos += headerImage.getHeight();
        }

        for (int linenum = 0; linenum < lines.size();
                linenum++) {
            // Only lines that overlap the content area are drawn; the header painted afterwards
            // hides any that scroll under it.
            if (ypos + Resources.bodyFont.lineHeight >=
                    getTitleHeight() &&
                    ypos < getTitleHeight() +
                    getContentHeight()) {
                String s = (String) lines.elementAt(
                        linenum);
                s = s.trim();
                Resources.bodyFont.drawText(g, s, textX,
                        ypos);
            }
            ypos += Resources.bodyFont.lineHeight;
        }

        if (headerImage != null) {
            g.drawImage(headerImage, 0, 0, Graphics.TOP |
                    Graphics.LEFT);
            // The title is drawn twice, the first copy one pixel right and down, so it sits behind
            // the second.
            Resources.titleFont.drawText(g, headerTitle, textX +
                    1,
                    headerImage.getHeight() -
                    Resources.titleFont.lineHeight);
            Resources.titleFont.drawText(g, headerTitle, textX,
                    headerImage.getHeight() -
                    Resources.titleFont.lineHeight - 1);
            if (Resources.shadowImage != null) {
                g.drawImage(Resources.shadowImage, 0,
                        headerImage.getHeight(),
                        Graphics.TOP | Graphics.LEFT);
            }

        }



    }

    public final void update() {
        if (scrollDirection < 0) {
            // scrolling up (slower as we get closer to the end)
            if (scrollOffset > 18) {
                scrollOffset -= 8;
            } else if (scrollOffset > 8) {
                scrollOffset -= 6;
            } else if (scrollOffset > 4) {
                scrollOffset -= 4;
            } else {
                scrollOffset -= 2;
            }
            if (scrollOffset < 0) {
                scrollOffset = 0;
            }
            if (scrollOffset <= 0) {
                if (contentHeight > getContentHeight()) {
                    setScrollState(SCROLL_DOWN);
                    return;
                }
                return;
            }
        } else if (scrollDirection > 0) {
            // scrolling down (slower as we get closer to the end)
            if (contentHeight - scrollOffset <
                    getContentHeight()) {
                return;
            }

            // bottomGap is how far the last line still lies below the view. Example: content 200,
            // view 150 and offset 44 give a gap of 6 and a step of 4 to 48, then a gap of 2 and a
            // step of 2 to 50, where the offset equals 200 - 150 and the state becomes SCROLL_UP.
            int bottomGap = contentHeight - scrollOffset -
                    getContentHeight();
            if (bottomGap > 18) {
                scrollOffset += 8;
            } else if (bottomGap > 8) {
                scrollOffset += 6;
            } else if (bottomGap > 4) {
                scrollOffset += 4;
            } else {
                scrollOffset += 2;
            }
            // Clamped so the last line never moves above its resting place.
            if (scrollOffset > contentHeight - getContentHeight()) {
                scrollOffset = contentHeight - getContentHeight();
            }
            // An offset clamped to zero or below means the content is no taller than the view, so
            // no state is set.
            if (scrollOffset <= 0) {
                return;
            }

            if (contentHeight - scrollOffset <=
                    getContentHeight()) {
                setScrollState(SCROLL_UP);
                return;
            }
        } else {
            return;
        }
        // Reached only when the view is strictly between the top and the bottom.
        setScrollState(SCROLL_UP_DOWN);
    }

    public final void handleKey(int keyCode) {
        int act = 0;
        try {
            act = getGameAction(keyCode);
        } catch (Exception ex) {
        }

        // Scrolling continues on every update until the key is released.
        if (act == DOWN || keyCode == KEY_NUM8) {
            // scroll down
            scrollDirection = 1;
        } else if (act == UP || keyCode == KEY_NUM2) {
            // scroll up
            scrollDirection = -1;
        }
    }

    public final void handleKeyRelease(int keyCode) {
        scrollDirection = 0;
    }
}
