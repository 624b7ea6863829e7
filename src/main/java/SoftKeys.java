/**
 * Mutable statics, so the key codes and the flag can be changed at run time.
 */
public final class SoftKeys
{
	/** The code for the left soft key */
	public static int leftSoftKey = -6;
	/** The code for the right soft key */
	public static int rightSoftKey = -7;
	/** Flag indicating whether soft keys are enabled */
	public static boolean softKeysEnabled = true;
}
