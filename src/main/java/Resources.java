import javax.microedition.lcdui.Image;

/**
 * Shared fonts and images. All start null and must be assigned before any screen paints.
 */
public final class Resources
{
	/** The title font */
	public static BitmapFont titleFont;
	/** The small font */
	public static BitmapFont smallFont;
	/** The body font */
	public static BitmapFont bodyFont;
	/** The selected font */
	public static BitmapFont selectedFont;
	/** The scroll up icon */
	public static Image scrollUpImage;
	public static Image scrollDownImage;
	public static Image shadowImage;
}
