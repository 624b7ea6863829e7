/*
 * Opens a sight from the main menu through the Options popup. It checks the page header and that
 * the text is wrapped within the margins. It then holds the scroll keys to test the clamped ends,
 * and checks that Back restores the menu's highlight.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

/** A main-menu sight opens its page: header, wrapped text, scrolling, Back */
public class SightIT
{
	@Test
	public void sightPageShowsWrappedTextScrollsAndGoesBack() throws Exception
	{
		Displayable menu = Emulator.startAtMainMenu();
		// DOWN selects entry 1, and the two Left soft presses open Options and then choose Select.
		Emulator.press(Emulator.DOWN);
		// Options, then Select
		Emulator.press(Emulator.LEFT_SOFT);
		Emulator.press(Emulator.LEFT_SOFT);
		Displayable page = Emulator.waitFor("DetailScreen");

		assertEquals("Old Town", Emulator.get(page, "headerTitle"));
		assertNotNull(Emulator.get(page, "headerImage"));
		List<String> lines = Emulator.lines(page, "lines");
		assertEquals(Emulator.words(Emulator.resource("sight1.txt")), Emulator.words(String.join(" ", lines)));
		// textX is taken as the margin on both sides: for example, with a width of 120 and a textX
		// of 6, a line can hold 18 characters.
		int maxChars = (page.getWidth() - 2 * Emulator.getInt(page, "textX")) / 6;
		for (String line : lines)
		{
			assertTrue(line, line.length() <= maxChars);
		}

		// held down, it scrolls to the end and stops there
		int viewHeight = (Integer) page.getClass().getMethod("getContentHeight").invoke(page);
		int contentHeight = Emulator.getInt(page, "contentHeight");
		// Without more content than view there would be nothing to scroll.
		assertTrue(contentHeight > viewHeight);
		Emulator.hold(Emulator.DOWN, 3000);
		int end = Emulator.getInt(page, "scrollOffset");
		// The furthest the view can scroll is the content height minus the view height.
		assertEquals(contentHeight - viewHeight, end);
		Emulator.hold(Emulator.DOWN, 500);
		// Holding DOWN again at the end leaves the offset unchanged.
		assertEquals(end, Emulator.getInt(page, "scrollOffset"));

		Emulator.hold(Emulator.UP, 3000);
		assertEquals(0, Emulator.getInt(page, "scrollOffset"));

		Emulator.press(Emulator.RIGHT_SOFT);
		assertEquals(menu, Emulator.waitFor("MainMenu"));
		// The menu keeps entry 1 highlighted after Back.
		assertEquals(1, Emulator.getInt(menu, "selectedIndex"));
	}
}
