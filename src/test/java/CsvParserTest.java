/*
 * Checks CsvParser's splitting of a single line into fields, and the escaping that keeps a quoted
 * multi-line field inside one record.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The CSV rules the phrase pages rest on */
public class CsvParserTest
{
	@Test
	public void parseLineSplitsPlainAndQuotedFields()
	{
		assertEquals(Arrays.asList("Hello", "Hola", "OH-lah", "0", "0"), CsvParser.parseLine("Hello,Hola,OH-lah,0,0"));
		// Commas inside quotes stay part of the field, and the quotes are dropped.
		assertEquals(Arrays.asList("a, b", "c", "d,e,f", "g"), CsvParser.parseLine("\"a, b\",c,\"d,e,f\",g"));
		assertEquals(Arrays.asList("x", "y, z"), CsvParser.parseLine("x,\"y, z\""));
		assertEquals(Arrays.asList("x", "y"), CsvParser.parseLine("x,\"y\""));
		// A doubled quote inside a quoted field becomes one literal quote.
		assertEquals(Arrays.asList("Say \"no\", \"yes, please\"", "x"), CsvParser.parseLine("\"Say \"\"no\"\", \"\"yes, please\"\"\",x"));
		// A field of four quotes yields a single quote.
		assertEquals(Arrays.asList("say \"hi\"", "\"", "q"), CsvParser.parseLine("\"say \"\"hi\"\"\",\"\"\"\",q"));
	}

	@Test
	public void quotedFieldSpanningLinesStaysOneRecord()
	{
		// Only the newline inside quotes becomes a backslash and n, so splitting at the real
		// newline still gives whole records.
		String escaped = CsvParser.escapeNewlines("a,\"one\ntwo\",b\nc,d");
		assertEquals("a,\"one\\ntwo\",b\nc,d", escaped);
		assertEquals(Arrays.asList("a", "one\ntwo", "b"), CsvParser.parseLine(escaped.substring(0, escaped.indexOf('\n'))));
	}
}
