import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Exit shows the exit screen, which ends the MIDlet */
public class ExitIT
{
	@Test
	public void exitScreenEndsTheMidletAfterItsTimeout()
	{
		Emulator.startAtMainMenu();
		Emulator.press(Emulator.RIGHT_SOFT);
		Emulator.waitFor("IntroScreen");
		long shown = System.currentTimeMillis();
		// the MIDlet is gone and MicroEmulator shows its launcher
		Emulator.waitFor("javax.microedition.lcdui.List");
		assertTrue(System.currentTimeMillis() - shown > 4000);
	}
}
