/*
 * Starts the MIDlet, checks the main menu's title and entries against menu.txt in the JAR, and
 * checks that its highlight wraps both ways.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

/** Build issue: the MIDlet opens in MicroEmulator, splash screen then main menu */
public class StartIT
{
	@Test
	public void continuesFromSplashToMainMenuWhoseHighlightWraps() throws Exception
	{
		Displayable menu = Emulator.startAtMainMenu();

		assertEquals("Pocket Travel Guide", Emulator.get(menu, "title"));
		// menu.txt is trimmed so that no empty entry comes from the final newline.
		String[] lines = Emulator.resource("menu.txt").trim().split("\n");
		assertEquals(Arrays.asList(lines), Arrays.asList((String[]) Emulator.get(menu, "names")));

		Emulator.press(Emulator.UP);
		// UP from index 0 wraps to the last entry, and DOWN from there wraps back to 0.
		Emulator.await("wrap to the last entry", () -> Emulator.getInt(menu, "selectedIndex") == lines.length - 1);
		Emulator.press(Emulator.DOWN);
		Emulator.await("wrap to the first entry", () -> Emulator.getInt(menu, "selectedIndex") == 0);
		// waitFor paints the menu again, so a fault in painting after the wrap fails the test.
		Emulator.waitFor("MainMenu");
	}
}
