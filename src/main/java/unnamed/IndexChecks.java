/*
 * Returns an index in 0..size-1 unchanged; anything else, such as 3 for size 3, throws.
 */
package unnamed;

public final class IndexChecks {
    private IndexChecks() {}

    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " out of range for size " + size);
        }
        return index;
    }
}
