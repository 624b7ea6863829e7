/*
 * Holds one venue parsed from a CSV line and formats it as two display lines, for example the
 * name, then - Category (Address).
 */
import java.util.Vector;

public final class Venue {
    private String name = "", category = "", address = "";

    public Venue() {
        name = "";
        category = "";
        address = "";
    }

    public Venue(String csvString) {
        Vector parts =
                CsvParser.parseLine(csvString);

        // Fields are read in order as name, category, address and two integer coordinates; a
        // missing field or a non-integer coordinate ends parsing in the catch, and fields not yet
        // reached stay empty.
        try {
            name = ((String) parts.
                    elementAt(0)).trim();
            category = ((String) parts.
                    elementAt(1)).trim();
            address = ((String) parts.
                    elementAt(2)).trim();

            int latitude = Integer.parseInt(
                    ((String) parts.elementAt(3)).
                    trim());
            int longitude = Integer.parseInt(
                    ((String) parts.elementAt(4)).
                    trim());
        } catch (Exception e) {
            System.out.println(
                    "Error: Unable to correctly parse " +
                    csvString + ":");
        }
        System.gc();
    }

    public final String toString() {
        return name + "\n- " + category + " (" + address + ")";
    }
}
