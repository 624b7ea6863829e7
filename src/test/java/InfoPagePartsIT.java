import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** InfoPage reads the part of /pb/N.csv at the subsection's index, parts split by "---" */
public class InfoPagePartsIT
{
	/** The parts of a file: the first has a comment line, the last no "---" after it */
	@Test
	public void showsOnlyTheChosenPartWithoutComments()
	{
		Emulator.startAtMainMenu();
		Emulator.press(Emulator.DOWN);
		Emulator.press(Emulator.DOWN);
		Emulator.press(Emulator.FIRE);
		Emulator.waitFor("PhraseBook");
		Emulator.press(Emulator.FIRE);
		assertEquals(Arrays.asList("Yes", "- Si (see)", "", "No", "- No (noh)", ""), Emulator.lines(PhraseBookIT.openPhrases(), "lines"));

		Emulator.press(Emulator.RIGHT_SOFT);
		Emulator.waitFor("PhraseBook");
		Emulator.press(Emulator.UP);
		assertEquals(Arrays.asList("I like it", "- Me gusta (meh GOOS-ta)", "",
			"He says \"no\"", "- Dice \"no\" (DEE-theh \"no\")", ""), Emulator.lines(PhraseBookIT.openPhrases(), "lines"));
	}
}
