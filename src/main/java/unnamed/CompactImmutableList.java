/*
 * Subclasses expose the backing array and slice bounds and copy the slice out; toArray is built on
 * that copy.
 */
package unnamed;

import java.util.AbstractList;

/** Read-only list over a slice of a backing array. */
public abstract class CompactImmutableList extends AbstractList<Object> {
    public abstract Object[] internalArray();

    public abstract int internalArrayStart();

    public abstract int internalArrayEnd();

    public abstract int copyIntoArray(Object[] objArr);

    @Override
    public Object[] toArray() {
        // The array is sized by size() and copyIntoArray fills it from the slice.
        Object[] out = new Object[size()];
        copyIntoArray(out);
        return out;
    }
}
