/*
 * Menu of three venue categories. loadContent loads the header icon and reads each category's text
 * resource into contents at the same index as its name, and unloadContent clears them again.
 * paintContent draws the rows with a gradient band behind the selected one and scrolls the list so
 * the selection stays in view. handleKeyRelease moves the selection with wrap-around, and the
 * getters return the label and text at the current index.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CategoryMenu extends MenuScreen {
    private static int bgClr = 0xE0E0E0;
    private static int selectedBgClr = 0xA3A3A3;
    private static int lineHeight = 18;
    private static int textX = 2;
    private static int margin = 3;
    /**
     * num is static and is reset to names.length by loadContent; drawing and key wrap-around both
     * use it as the row count.
     */
    private static int num = 9;
    public Image iconImage = null;
    private String[] names = {
        "Restaurants", "Clubs", "Bars"};
    /**
     * Each entry's file contents after loadContent. It is "" before that and after
     * unloadContent.
     */
    private String[] contents = {
        "", "", ""};
    private int selected = 0;

    public CategoryMenu() {
        super();
        setScrollState(SCROLL_UP_DOWN);
    }

    public final void loadContent() {

        num = names.length;
        iconImage = MenuScreen.loadImage("/rest.png");
        contents[0] =
                CsvParser.readResource("/restaurants.txt");
        contents[1] =
                CsvParser.readResource("/clubs.txt");
        contents[2] =
                CsvParser.readResource("/bars.txt");
    }

    public final void unloadContent() {
        iconImage = null;
        contents[0] = "";
        contents[1] = "";
        contents[2] = "";
        System.gc();
    }

    public final void paintContent(Graphics g, int width,
            int height) {
        int scroll = 0;

        g.setColor(0xFFFFFF);

        g.fillRect(0, getTitleHeight(), width,
                getContentHeight());
        // Rows start below the title and margin, and also below the header icon when one is
        // loaded, because the icon is drawn from the top-left corner of the screen.
        int ypos = getTitleHeight() + margin;
        if (iconImage != null) {
            ypos += iconImage.getHeight();
        }
        //Sort out scolling if not all the categories will fit
        int contentHeight = num * lineHeight;
        if (contentHeight > getContentHeight()) {
            // Scroll in whole rows until the selected row's y drops below half the content height
            // or the remaining rows fit. Example with a 40-pixel content area, ypos 30 and
            // selected 2: 30 + 36 >= 20 and 54 > 40 give scroll 18, then 54 - 18 = 36 no longer
            // exceeds 40, so scrolling stops.
            if (ypos - scroll + selected * lineHeight >=
                    getContentHeight() / 2) {
                //Check not already fully scrolled
                while ((contentHeight - scroll >
                        getContentHeight()) &&
                        (ypos - scroll +
                        selected * lineHeight >=
                        getContentHeight() / 2)) {
                    scroll += lineHeight;
                }
            }
        }
        ypos -= scroll;

        // The band is one row high and starts 2 pixels above the selected row's ypos.
        GradientPainter.fillGradient(g, 0,
                ypos + (selected * lineHeight) - 2, width, lineHeight,
                bgClr, selectedBgClr);

        for (int linenum = 0; linenum < num; linenum++) {
            if (linenum == selected) {
                Resources.selectedFont.drawText(g,
                        names[linenum], textX,
                        ypos + (Resources.selectedFont.
                        lineHeight >> 1));
            } else {
                Resources.bodyFont.drawText(g,
                        names[linenum], textX,
                        ypos + (Resources.bodyFont.
                        lineHeight >> 1));
            }
            ypos += lineHeight;
        }

        //Draw Categories header image 
        if (iconImage != null) {
            // The header is drawn after the rows, so rows scrolled up under it are covered; the
            // caption is drawn twice, the first copy one pixel right and down, behind the second.
            g.drawImage(iconImage, 0, 0, Graphics.TOP |
                    Graphics.LEFT);
            Resources.titleFont.drawText(g, "Food & Entertainment", textX + 1,
                      iconImage.getHeight() - Resources.titleFont.lineHeight);
            Resources.titleFont.drawText(g, "Food & Entertainment", textX,
                      iconImage.getHeight() - Resources.titleFont.lineHeight-1);
            g.drawImage(Resources.shadowImage, 0,
                    iconImage.getHeight(), Graphics.TOP |
                    Graphics.LEFT);
        }
    }

    public final void handleKey(int keyCode) {
    }

    public final void handleKeyRelease(int keyCode) {
        int act = 0;
        try {
            // getGameAction can throw for some key codes; act then stays 0 and only the number
            // keys 8 and 2 still move the selection.
            act = getGameAction(keyCode);
        } catch (Exception ex) {
        }

        if (act == DOWN || keyCode == KEY_NUM8) {
            if (selected == num - 1) {
                selected = 0;
            } else {
                ++selected;
            }
        } else if (act == UP || keyCode == KEY_NUM2) {
            if (selected == 0) {
                selected = num - 1;
            } else {
                --selected;
            }
        }
    }

    public final String getSelectedLabel() {
        return names[selected];
    }

    public final String getSelectedContent() {
        return contents[selected];
    }

    public final void update() {
    }
}
