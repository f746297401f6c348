/*
 * Throws a bare IllegalStateException, with no message, when the condition is false.
 */
package unnamed;

public final class Checks {
    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
