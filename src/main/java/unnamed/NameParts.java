/*
 * Holds the package and class part lists as passed, not copied, plus a local flag. The lists stay
 * mutable.
 */
package unnamed;

import java.util.LinkedList;

public class NameParts {
    public final LinkedList<String> packageParts;
    public final LinkedList<String> classParts;
    public final boolean local;

    public NameParts(LinkedList<String> packageParts, LinkedList<String> classParts, boolean local) {
        this.packageParts = packageParts;
        this.classParts = classParts;
        this.local = local;
    }
}
