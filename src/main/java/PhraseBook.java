/*
 * Two-level phrase book menu. With currentSection at -1 it lists the ten section names, each
 * beside its icon; after openSection with a section index it lists that section's subsection
 * titles from phrases. handleKeyRelease moves either selected or selectedPhrase with wrap-around,
 * depending on the level, and the getters report the chosen section, the subsection index and its
 * title. loadContent loads the icons and unloadContent drops them, and drawing also works without
 * them.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PhraseBook extends MenuScreen {
    private static int bgClr = 0xE0E0E0;
    private static int selectedBgClr = 0xA3A3A3;
    private static int lineHeight = 18;
    private static int textX = 1;
    private static int margin = 3;
    /**
     * num is static; it sizes iconImages when each instance is created and is the row count of the
     * section list, so it must match the lengths of names and phrases.
     */
    private static int num = 10;
    private Image[] iconImages = new Image[num];
    //Section titles
    private String[] names = {
        "Useful Phrases", "Seasons & Time",
        "Accommodation", "Travelling", "Business",
        "Food & Drink", "Shopping", "Sport",
        "Culture", "Emergency & Health"};
    //Subsection titles for each section
    private static String[][] phrases = {
        {"Yes/No/OK", "Greetings", "Help", "Please/Thank You", "Questions", "About Yourself", "Likes/Dislikes"}, //Useful Phrases
        {"Days", "Months", "Numbers", "Time"}, //Time
        {"Hotel - Booking", "Hotel - After Booking", "Camping & Caravaning", "Villas and Apartments"}, //Accom
        {"Driving", "Garage/Parking", "Finding Places", "Directions", "Taxis", "Train", "Plane", "Bus"}, //Travel
        {"Communications", "Meetings"}, //Business
        {"Restaurant", "Menu", "Food", "Drink", "Bars"}, //food
        {"Clothes", "Holiday", "Food"}, //Shopping
        {"Sport", "Skiing"}, //Sport
        {"Sightseeing", "Nightlife"}, //Culture
        {"Emergencies", "Health"} //emergency
    };
    private int selected = 0;
    /**
     * -1 means the section list is shown; any other value means a section is open.
     */
    public int currentSection = -1;
    /**
     * Index into phrases[selected]; openSection resets it to 0.
     */
    private int selectedPhrase = 0;

    public PhraseBook() {
        super();
        setScrollState(SCROLL_UP_DOWN);
    }

    public final void loadContent() {
        // Loads one icon per section from a path built from the index, for example /pb/pb3.png for
        // Travelling.
        for (int n = 0; n < iconImages.length; n++) {
            iconImages[n] = MenuScreen.loadImage(
                    "/pb/pb" + n + ".png");
        }
    }

    public final void unloadContent() {
        for (int i = 0; i < iconImages.length; i++) {
            iconImages[i] = null;
        }
        System.gc();
    }

    public final void paintContent(Graphics g, int width,
            int height) {

        g.setColor(0xFFFFFF);

        g.fillRect(0, getTitleHeight(), width,
                getContentHeight());
        int ypos = getTitleHeight() + margin;

        //If currentSection=-1 then display sections
        if (currentSection == -1) {
            //Sort out scolling if not all the categories will fit
            int contentHeight = num * lineHeight;
            int scroll = 0;
            // Scroll in whole rows until the selected row's y falls below half the content height
            // or the rest of the list fits. Example with a 120-pixel view, ypos 23 and selected 5:
            // the row's y is 113, 95, 77 and then 59 as scroll goes 0, 18, 36 and 54, so scrolling
            // stops at 54.
            if (contentHeight > getContentHeight()) {
                if (ypos - scroll + selected *
                        lineHeight >=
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

            // The highlight band starts one pixel above the selected row and is one row high.
            GradientPainter.fillGradient(g, 0,
                    ypos + (selected *
                    lineHeight) - 1, width, lineHeight,
                    bgClr,
                    selectedBgClr);

            for (int i = 0; i < num; i++) {
                // Without an icon both offsets stay 0, so the text starts 5 pixels right of textX
                // and is raised by half a font line.
                int imgoffsetX = 0;
                int imgoffsetY = 0;
                if (iconImages[i] != null) {
                    imgoffsetX = iconImages[i].getWidth();
                    imgoffsetY = iconImages[i].getHeight();
                    g.drawImage(iconImages[i], textX,
                            ypos, Graphics.TOP | Graphics.LEFT);

                }
                if (i == selected) {
                    // The text is centred on the icon: for a 16-pixel icon and a 12-pixel font
                    // line, y = ypos + 8 - 6 = ypos + 2.
                    Resources.selectedFont.drawText(g,
                            names[i],
                            textX + imgoffsetX + 5,
                            ypos +
                            (imgoffsetY >> 1) -
                            (Resources.selectedFont.
                            lineHeight >> 1));
                } else {
                    Resources.bodyFont.drawText(g,
                            names[i],
                            textX + imgoffsetX + 5,
                            ypos +
                            (imgoffsetY >> 1) -
                            (Resources.bodyFont.lineHeight >>
                            1));
                }
                ypos += lineHeight;
            }
            //If currentSection is a section then display subsections
        } else {
            //Sort out scolling if not all the categories will fit
            int contentHeight = phrases[selected].length *
                    lineHeight;
            int scroll = 0;
            // This branch indexes by selected, which does not change while a section is open
            // because key handling then moves only selectedPhrase. The loop is the same row-by-row
            // scroll as in the section list, without the separate pre-check.
            if (contentHeight > getContentHeight()) {
                while ((contentHeight - scroll >
                        getContentHeight()) &&
                        (ypos - scroll +
                        selectedPhrase * lineHeight >=
                        getContentHeight() / 2)) {
                    scroll += lineHeight;
                }
            }
            ypos -= scroll;

            GradientPainter.fillGradient(g, 0,
                    ypos +
                    (selectedPhrase * lineHeight) - 1,
                    width, lineHeight, bgClr,
                    selectedBgClr);


            int imgoffsetX = 0;
            int imgoffsetY = 0;
            for (int i = 0; i <
                    phrases[selected].length; i++) {
                // Every subsection row shows the icon of its section.
                if (iconImages[selected] != null) {
                    imgoffsetX = iconImages[selected].
                            getWidth();
                    imgoffsetY = iconImages[selected].
                            getHeight();
                    g.drawImage(iconImages[selected],
                            textX, ypos, Graphics.TOP | Graphics.LEFT);

                }
                if (i == selectedPhrase) {
                    Resources.selectedFont.drawText(g,
                            phrases[selected][i],
                            textX + imgoffsetX + 5,
                            ypos +
                            (imgoffsetY >> 1) -
                            (Resources.selectedFont.
                            lineHeight >> 1));
                } else {
                    Resources.bodyFont.drawText(g,
                            phrases[selected][i],
                            textX + imgoffsetX + 5,
                            ypos +
                            (imgoffsetY >> 1) -
                            (Resources.bodyFont.lineHeight >>
                            1));
                }
                ypos += lineHeight;
            }
        }
    }

    public final void openSection(int i) {
        currentSection = i;
        // -1 returns to the section list under the fixed title; any other value must be a valid
        // index into names.
        if (i == -1) {
            setTitleText("Phrase Book");
        } else {
            setTitleText(names[i]);
        }
        // Resetting here keeps selectedPhrase within the newly opened section's subsection list.
        selectedPhrase = 0;
    }

    public final void handleKey(int keyCode) {
    }

    public final void handleKeyRelease(int keyCode) {
        // Selection moves on key release, and handleKey does nothing. If getGameAction throws, act
        // stays 0 and only keys 8 and 2 work.
        int act = 0;
        try {
            act = getGameAction(keyCode);
        } catch (Exception ex) {
        }

        if (currentSection == -1) {
            // scroll section list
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

        } else {
            //scroll subsection list
            if (act == DOWN || keyCode == KEY_NUM8) {
                // Wraps within the open section: down on the last subsection goes to the first,
                // and up on the first goes to the last.
                if (selectedPhrase ==
                        phrases[selected].length - 1) {
                    selectedPhrase = 0;
                } else {
                    ++selectedPhrase;
                }
            } else if (act == UP || keyCode == KEY_NUM2) {
                if (selectedPhrase == 0) {
                    selectedPhrase = phrases[selected].
                            length - 1;
                } else {
                    --selectedPhrase;
                }
            }
        }
    }

    public final int getSelectedSection() {
        return selected;
    }

    public final int getSelectedPhrase() {
        return selectedPhrase;
    }

    public final String getSelectedText() {
        // Returns the highlighted subsection's entry from phrases, for example Greetings for
        // section 0, subsection 1.
        return phrases[selected][selectedPhrase];
    }

    public final void update() {
    }
}
