/*
 * Drives the main menu's Options popup: its highlight wraps, Right soft closes it without a
 * choice, and its second entry opens a scrolling text screen. Field checks poll with await until
 * the key press has taken effect.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

/** The Options popup and the About screen */
public class AboutIT
{
	@Test
	public void popupWrapsCancelsAndOpensAbout()
	{
		Displayable menu = Emulator.startAtMainMenu();
		Emulator.press(Emulator.LEFT_SOFT);
		Emulator.press(Emulator.UP);
		// From the first entry, UP wraps to index 2, the last of three.
		Emulator.await("wrap to Exit", () -> Emulator.getInt(menu, "popupIndex") == 2);
		Emulator.press(Emulator.DOWN);
		Emulator.press(Emulator.RIGHT_SOFT);
		Emulator.await("popup closed", () -> !(Boolean) Emulator.get(menu, "popupOpen"));
		assertEquals(menu, Emulator.waitFor("MainMenu"));

		Emulator.press(Emulator.LEFT_SOFT);
		Emulator.press(Emulator.DOWN);
		// The earlier DOWN wrapped back to 0, so this DOWN makes entry 1 the choice.
		Emulator.press(Emulator.LEFT_SOFT);
		Displayable about = Emulator.waitFor("TextScroller");
		// words() collapses all whitespace, so only the word order is checked and not where the
		// lines broke.
		String text = String.join(" ", Emulator.lines(about, "lines"));
		assertEquals("This application is brought to you by Example Studio Ltd. "
			+ "For more information visit www.studio.example or contact us on mobile@studio.example", Emulator.words(text));
		// A line may hold at most the width left after both margins, divided by 6.
		int maxChars = (about.getWidth() - 2 * Emulator.getInt(about, "margin")) / 6;
		for (String line : Emulator.lines(about, "lines"))
		{
			assertFalse(line, line.length() > maxChars);
		}
		Emulator.press(Emulator.DOWN);
		// One DOWN press moves the view by 10.
		Emulator.await("scrolled", () -> Emulator.getInt(about, "scrollOffset") == 10);
		Emulator.press(Emulator.UP);
		Emulator.await("back at the top", () -> Emulator.getInt(about, "scrollOffset") == 0);

		Emulator.press(Emulator.RIGHT_SOFT);
		assertEquals(menu, Emulator.waitFor("MainMenu"));
	}
}
