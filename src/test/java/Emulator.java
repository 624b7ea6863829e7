import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.jar.JarFile;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the built MIDlet JAR in MicroEmulator, headless, in the test's JVM, and presses its keys
 * as the emulator does. The app's classes come from the emulator's MIDlet class loader, so their
 * fields are read by reflection.
 */
final class Emulator
{
	// key codes of the emulator's default device
	static final int LEFT_SOFT = -6;
	static final int RIGHT_SOFT = -7;
	static final int UP = -1;
	static final int DOWN = -2;
	static final int FIRE = -5;

	private static final String JAR = System.getProperty("midlet.jar", "target/travelguide.jar");

	/** Starts the MIDlet and goes on from its splash screen to the main menu */
	static Displayable startAtMainMenu()
	{
		Headless.main(new String[] { JAR });
		waitFor("ImagePanel");
		press(LEFT_SOFT);
		return waitFor("MainMenu");
	}

	static Displayable current()
	{
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	static void press(int key)
	{
		hold(key, 50);
	}

	static void hold(int key, long millis)
	{
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.keyPressed(key);
		sleep(millis);
		display.keyReleased(key);
		sleep(100);
	}

	/** Waits until a screen of that class is shown, then paints it so that a paint fault fails */
	static Displayable waitFor(final String screen)
	{
		await(screen + " shown", () -> current() != null && current().getClass().getName().equals(screen));
		Displayable shown = current();
		if (!(shown instanceof Canvas))
		{
			return shown;
		}
		try
		{
			Image image = Image.createImage(shown.getWidth(), shown.getHeight());
			shown.getClass().getMethod("paint", Graphics.class).invoke(shown, image.getGraphics());
		}
		catch (Exception e)
		{
			throw new AssertionError("painting " + screen, e);
		}
		return shown;
	}

	static void await(String what, BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out waiting for " + what);
			}
			sleep(20);
		}
	}

	/** A field of the object, declared in its class or a superclass */
	static Object get(Object object, String name)
	{
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			}
			catch (NoSuchFieldException e)
			{
				// look in the superclass
			}
			catch (IllegalAccessException e)
			{
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	static int getInt(Object object, String name)
	{
		return ((Integer) get(object, name)).intValue();
	}

	/** The lines of a Vector or String[] field */
	static List<String> lines(Object object, String name)
	{
		Object value = get(object, name);
		List<String> lines = new ArrayList<String>();
		if (value instanceof Vector)
		{
			for (Object line : (Vector<?>) value)
			{
				lines.add((String) line);
			}
		}
		else
		{
			for (String line : (String[]) value)
			{
				lines.add(line);
			}
		}
		return lines;
	}

	/** A text file of the JAR */
	static String resource(String path) throws Exception
	{
		try (JarFile jar = new JarFile(JAR);
			BufferedReader in = new BufferedReader(new InputStreamReader(jar.getInputStream(jar.getEntry(path)), "ISO-8859-1")))
		{
			StringBuilder text = new StringBuilder();
			for (String line = in.readLine(); line != null; line = in.readLine())
			{
				text.append(line).append('\n');
			}
			return text.toString();
		}
	}

	/** Words of the text, for comparing text with its wrapped lines */
	static String words(String text)
	{
		return text.trim().replaceAll("\\s+", " ");
	}

	static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			throw new AssertionError(e);
		}
	}
}
