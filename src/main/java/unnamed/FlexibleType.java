package unnamed;

import java.util.Objects;

/** A type known only to lie between two simple bounds, such as a platform type (A..A?). */
public class FlexibleType extends UnwrappedType {
    public final SimpleType lowerBound;
    public final SimpleType upperBound;

    public FlexibleType(SimpleType lowerBound, SimpleType upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FlexibleType && ((FlexibleType) o).lowerBound.equals(lowerBound)
                && ((FlexibleType) o).upperBound.equals(upperBound);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lowerBound, upperBound);
    }

    @Override
    public String toString() {
        return "(" + lowerBound + ".." + upperBound + ")";
    }
}
