package unnamed;

public final class SingletonLists {
    private SingletonLists() {}

    public static SimpleType upperIfFlexible(UnwrappedType type) {
        return type instanceof FlexibleType flexible ? flexible.upperBound : (SimpleType) type;
    }
}
