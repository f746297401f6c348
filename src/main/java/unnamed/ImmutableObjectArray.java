/*
 * List view over the first length slots of a backing array. Slots past length are never read. The
 * internal-array accessors report the range [0, length), which lets callers copy that range
 * directly. EMPTY wraps a zero-length array.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectArray extends CompactImmutableList {
    public static final ImmutableObjectArray EMPTY = new ImmutableObjectArray(0, new Object[0]);

    public final transient Object[] elements;
    public final transient int length;

    /**
     * The array is stored as given, not copied. It may be longer than length, and slots past
     * length are ignored.
     */
    public ImmutableObjectArray(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final Object get(int i) {
        // The index is checked against length, not the array's size. A null slot makes
        // requireNonNull throw NullPointerException rather than return null.
        IndexChecks.checkElementIndex(i, this.length);
        Object obj = this.elements[i];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final int copyIntoArray(Object[] target) {
        // target must hold at least length slots from index 0. The return value is the count
        // copied.
        System.arraycopy(this.elements, 0, target, 0, this.length);
        return this.length;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
