/*
 * Opens Food & Entertainment from the main menu, walks its wrapping category list, opens one
 * category's page, and returns back through each screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

/** Food & Entertainment: the category list and a category's page */
public class FoodIT
{
	@Test
	public void opensCategoryPageAndGoesBack() throws Exception
	{
		Displayable menu = Emulator.startAtMainMenu();
		// UP from the first main-menu entry wraps to the last one.
		Emulator.press(Emulator.UP);
		Emulator.press(Emulator.FIRE);
		Displayable categories = Emulator.waitFor("CategoryMenu");
		assertNotNull(Emulator.get(categories, "iconImage"));

		Emulator.press(Emulator.UP);
		// From 0, UP wraps to 2, the last of three categories.
		Emulator.await("wrap to Bars", () -> Emulator.getInt(categories, "selected") == 2);
		Emulator.press(Emulator.DOWN);
		// Two DOWN presses from 2 wrap to 0 and then move to 1.
		Emulator.press(Emulator.DOWN);
		Emulator.await("Clubs", () -> Emulator.getInt(categories, "selected") == 1);
		Emulator.press(Emulator.FIRE);
		Displayable page = Emulator.waitFor("DetailScreen");

		assertEquals("Clubs", Emulator.get(page, "headerTitle"));
		// The page header shows the same image as the category list.
		assertEquals(Emulator.get(categories, "iconImage"), Emulator.get(page, "headerImage"));
		assertEquals(Emulator.words(Emulator.resource("clubs.txt")), Emulator.words(String.join(" ", Emulator.lines(page, "lines"))));

		// Back returns to the same list and menu instances, not to new ones.
		Emulator.press(Emulator.RIGHT_SOFT);
		assertEquals(categories, Emulator.waitFor("CategoryMenu"));
		Emulator.press(Emulator.RIGHT_SOFT);
		assertEquals(menu, Emulator.waitFor("MainMenu"));
	}
}
