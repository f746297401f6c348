/*
 * Wraps the list of qualified-name parts, which refer to parents by index.
 */
package unnamed;

import java.util.List;

public class QualifiedNameTable {
    public final List<QualifiedName> names;

    public QualifiedNameTable(List<QualifiedName> names) {
        this.names = names;
    }
}
