/*
 * Wraps a list of strings in a public final field.
 */
package unnamed;

import java.util.List;

public class StringTable {
    public final List<String> strings;

    public StringTable(List<String> strings) {
        this.strings = strings;
    }
}
