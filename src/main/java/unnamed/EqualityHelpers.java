/*
 * Null-tolerant equality: two nulls match, and identical references skip equals().
 */
package unnamed;

public final class EqualityHelpers {
    private EqualityHelpers() {}

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
