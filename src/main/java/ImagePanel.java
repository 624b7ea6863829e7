import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImagePanel extends MenuScreen {

    // image to display
    Image background = null;

    public final void update() {
    }

    public final void handleKey(int key) {
    }

    // Paints the display
    public final void paintContent(Graphics g, int w, int h) {
        // Clear the screen with white
        g.setColor(0xffffff);
        g.fillRect(0, 0, w, h);

        // Draw the image vertically centered in the content area
        if (background != null) {
            // A 60-pixel image in 100 pixels of content starts 20 below the title; a taller image
            // starts above the content top.
            g.drawImage(background, 0, getTitleHeight() + (getContentHeight() - background.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void handleKeyRelease(int key) {
    }
}
