/*
 * Base for full-screen canvases: it tracks visibility, calls onShow only when the canvas goes from
 * hidden to shown, and hands each paint to the subclass's render with a cached screen size, then
 * sets painted.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class AppCanvas extends Canvas {
    public boolean painted = false;
    private static int cwidth = 0;
    private static int cheight = 0;

    public AppCanvas() {
        setFullScreenMode(true);
        cwidth = getWidth();
        cheight = getHeight();
    }
    /** Boolean indicating whether this canvas is visible */
    public boolean visible = false;

    public final void showNotify() {
        if (!visible) {
            onShow();
        }
        visible = true;
    }
    /* Called when the canvas becomes visible */

    public void onShow() {
    }
    /* Called when screen is hidden */

    public final void hideNotify() {
        visible = false;
    }

    public final void paint(Graphics g) {
        // The cached size is static and shared by all instances, and is refreshed only when the
        // height grows, so render receives the tallest size seen so far.
        if (getHeight() > cheight) {
            cwidth = getWidth();
            cheight = getHeight();
        }
        render(g, cwidth, cheight);
        painted = true;
    }

    public abstract void render(Graphics g, int screenWidth, int screenHeight);

    public abstract void update();
}
