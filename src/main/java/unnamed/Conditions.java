/*
 * Throws a message-less IllegalArgumentException when the argument check is false.
 */
package unnamed;

public final class Conditions {
    public static void checkArgument(boolean valid) {
        if (!valid) {
            throw new IllegalArgumentException();
        }
    }
}
