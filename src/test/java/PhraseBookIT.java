/*
 * Walks the phrase book from the main menu: the section list wraps, and FIRE opens a section. A
 * subsection opens its phrases on an InfoPage. Back steps out one level at a time. A
 * currentSection of -1 marks the section list.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

/** Phrase book: sections, subsections and a subsection's phrases from /pb/N.csv */
public class PhraseBookIT
{
	@Test
	public void opensSectionsAndPhrasePagesAndGoesBack()
	{
		Displayable menu = Emulator.startAtMainMenu();
		// The phrase book is the third main-menu entry, at index 2.
		Emulator.press(Emulator.DOWN);
		Emulator.press(Emulator.DOWN);
		Emulator.press(Emulator.FIRE);
		Displayable book = Emulator.waitFor("PhraseBook");
		assertEquals("Phrase Book", Emulator.get(book, "title"));

		// the section list wraps; FIRE opens a section, Back returns to the list
		Emulator.press(Emulator.UP);
		Emulator.press(Emulator.FIRE);
		Emulator.await("last section open", () -> Emulator.getInt(book, "currentSection") == 9);
		assertEquals("Emergency & Health", Emulator.get(book, "title"));
		Emulator.press(Emulator.RIGHT_SOFT);
		Emulator.await("section list", () -> Emulator.getInt(book, "currentSection") == -1);
		assertEquals("Phrase Book", Emulator.get(book, "title"));

		// DOWN from the last section wraps back to index 0.
		Emulator.press(Emulator.DOWN);
		Emulator.press(Emulator.FIRE);
		Emulator.await("first section open", () -> Emulator.getInt(book, "currentSection") == 0);
		Emulator.press(Emulator.DOWN);
		Displayable page = openPhrases();
		assertEquals("Greetings", Emulator.get(page, "title"));
		// Each phrase gives its text, a line starting with "- " holding the translation, and a
		// blank line. A translation too wide for one line continues on the next.
		assertEquals(Arrays.asList("Hello", "- Hola (OH-lah)", "",
			"Good morning, sir", "- Buenos dias, senor", "(BWEH-nos DEE-as, sen-YOR)", ""), Emulator.lines(page, "lines"));

		Emulator.press(Emulator.RIGHT_SOFT);
		assertEquals(book, Emulator.waitFor("PhraseBook"));
		// The first Back leaves the section for the list, and the second leaves the book.
		Emulator.press(Emulator.RIGHT_SOFT);
		Emulator.press(Emulator.RIGHT_SOFT);
		assertEquals(menu, Emulator.waitFor("MainMenu"));
	}

	/**
	 * Presses FIRE on the highlighted subsection and returns its phrase page. InfoPagePartsIT also
	 * uses it.
	 */
	static Displayable openPhrases()
	{
		Emulator.press(Emulator.FIRE);
		return Emulator.waitFor("InfoPage");
	}
}
