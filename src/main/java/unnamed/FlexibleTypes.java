/*
 * Builds flexible types and takes the upper bound back out of them.
 */
package unnamed;

public final class FlexibleTypes {
    private FlexibleTypes() {}

    /** Equal bounds give the bound itself. */
    public static UnwrappedType flexibleType(SimpleType lowerBound, SimpleType upperBound) {
        return lowerBound.equals(upperBound) ? lowerBound : new FlexibleType(lowerBound, upperBound);
    }

    public static SimpleType upperIfFlexible(UnwrappedType type) {
        // A type that isn't flexible must already be a SimpleType, or the cast throws
        // ClassCastException.
        return type instanceof FlexibleType flexible ? flexible.upperBound : (SimpleType) type;
    }
}
