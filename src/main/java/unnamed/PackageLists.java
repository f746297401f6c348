/*
 * Pairs raw, untyped lists of modules and view managers, stored without copying.
 */
package unnamed;

import java.util.ArrayList;

public class PackageLists {
    public final ArrayList modules;
    public final ArrayList viewManagers;

    public PackageLists(ArrayList modules, ArrayList viewManagers) {
        this.modules = modules;
        this.viewManagers = viewManagers;
    }
}
