import java.io.InputStream;
import java.util.Vector;

public final class CsvParser
{
	/** Parses a line of CSV text and returns it as strings. Contains partial
	  * support for quoting.
	  * 
	  */
	public static final Vector parseLine(String line)
	{
		// Splits on commas. A quoted field that contains commas is rebuilt in s across pieces
		// while needEnd is set.
		Vector fields = new Vector();
		boolean needEnd = false;
		String s = "";
		while (line.length() > 0)
		{
			int comma = line.indexOf(',');
			if (comma != -1)
			{
				// Get the string up to the comma
				String field = line.substring(0, comma);
				line = line.substring(comma + 1); // line after comma
				// Add the content of the field
				boolean begin = false;
				// Inside a quoted field, a piece starting with "" is an escaped quote, not a new
				// opening.
				if (field.startsWith("\"") && (!needEnd || !field.startsWith("\"\"")))
				{
					begin = true;
				}
				boolean end = false;
				// An odd run of quotes at the end closes the field and an even run is escaped quotes,
				// not counting the opening quote; so a lone " opens a field instead of closing it.
				int run = 0;
				while (run < field.length() - (begin ? 1 : 0) && field.charAt(field.length() - 1 - run) == '\"')
				{
					run++;
				}
				if (run % 2 == 1)
				{
					end = true;
				}
				// Check begin/ending conditions
				if (begin && !end)
				{
					// This must be the beginning of a field
					s = field.substring(1) + ",";
					// Example: a,"b,c",d gives s = "b," here, then the piece c" completes the
					// field "b,c".
					needEnd = true;
				}
				else if (end && !begin)
				{
					// This must be the end of a field
					s += field;
					// Remove " at end
					s = s.substring(0, s.length() - 1);
					field = unquote(s);
					
					fields.addElement(field);
					s = "";
					needEnd = false;
				}
				else if (end && begin)
				{
					// Only single quotes
					field = field.substring(1, field.length() - 1);
					field = unquote(field);
					fields.addElement(field);
					needEnd = false;
				}
				else if (needEnd)
				{
					// Middle of field
					s += field + ",";
				}
				else
				{
					// Singular field
					field = unquote(field);
					fields.addElement(field);
				}
			}
			else
			{
				// With needEnd set, the last piece is taken to end in a closing quote, and that
				// character is dropped.
				if (needEnd)
				{
					// This is the end of the line
					line = s + line.substring(0, line.length() - 1);
					line = unquote(line);
					fields.addElement(line);
				}
				else
				{
					// Simple CSV line with no begin/ending field; a quoted last field loses its quotes
					if (line.startsWith("\"") && line.endsWith("\"") && line.length() > 1)
					{
						line = line.substring(1, line.length() - 1);
					}
					line = unquote(line);
					fields.addElement(line);
				}
				// A line ending in a comma gives no empty last field, because the loop stops on an
				// empty remainder.
				break;
			}
		}
		return fields;
	}
	
	/**	Convert any newline characters within strings from \n to \\n.
	 *
	 */
	public static final String escapeNewlines(String s)
	{
		StringBuffer buf = new StringBuffer("");
		int quotes = 0;
		for (int i = 0; i < s.length(); i++)
		{
			if (s.charAt(i) == '\"')
			{
				++quotes;
			}
			// Newlines inside an open quote become the two characters \n. Splitting on newline
			// then keeps the record whole, and unquote turns them back.
			if (s.charAt(i) == '\n' && (quotes % 2) != 0)
			{
				buf.append("\\n");
			}
			else
			{
				buf.append(s.charAt(i));
			}
		}
		return buf.toString();
	}
	
	
	/** Replaces doubled quotes and escaped newlines in a CSV field.
	 */
	static final String unquote(String csvString)
	{
		// Replace ""
		// "" is replaced before \n.
		csvString = replaceSequence("\"\"","\"", csvString);
		// Replace \n
		csvString = replaceSequence("\\n", "\n", csvString);

		return csvString;
	}
	
	private static String replaceSequence(String oldS, String newS, String input)
	{
		StringBuffer buf = new StringBuffer("");
		// oldS must be non-empty. indexOf("") is 0, so input would never shrink.
		while (input.length() > 0)
		{
			int nextIndex = input.indexOf(oldS);
			if (nextIndex != -1)
			{
				buf.append(input.substring(0, nextIndex));
				buf.append(newS);
				input = input.substring(nextIndex + oldS.length());
			}
			else
			{
				buf.append(input);
				break;
			}
		}
		return buf.toString();
	}

	public static final String readResource(String path)
	{
		StringBuffer s = new StringBuffer();
		try
		{
			InputStream inFile = path.getClass().getResourceAsStream(path);
			// A missing resource or a read error gives "", or whatever was read before the error.
			if (inFile != null)
			{
				char c;
				int j;
				// Read all the characters in the file
				while ((j = inFile.read()) != -1)
				{
					// Each byte becomes one char, so only single-byte text comes through
					// unchanged. \r is dropped so CRLF files split on \n.
					c = (char) j;
					if (c != '\r')
					{
						// Append the character to the buffer
						s.append(c);
					}
				}

				inFile.close();
			}
		}
		catch (Exception ex)
		{
			System.out.println(ex.toString());
		}
		
		return s.toString();
	}
	
	/** Splits a string on the given separator */
	public static final Vector splitOn(String splitString, String input)
	{
		Vector lines = new Vector();
		int splitLen = splitString.length(), nextSplit;
		int len = input.trim().length();
		while (len != 0) {
			nextSplit = input.indexOf(splitString);
			if (nextSplit >= 0) {
				lines.addElement(input.substring(0, nextSplit));
				input = input.substring(nextSplit + splitLen, input.length());
				len = input.length();
			} else {// Append the remainder
				// An empty remainder adds nothing, so a trailing separator gives no empty last
				// element.
				if (input.length() > 0) {
					lines.addElement(input);
				}
				break;
			}
		}
		return lines;
	}
}
