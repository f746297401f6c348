package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class Branches {
    private Branches() {}

    /** A value outside every known case. */
    public static void noMatch() {
        throw new NoWhenBranchMatchedException();
    }
}
