package unnamed;

public final class ServiceStarter {
    private ServiceStarter() {}

    /** A type is an error type when its constructor, or either flexible bound's, is an error constructor. */
    public static boolean isError(UnwrappedType type) {
        if (type instanceof FlexibleType flexible) {
            return isError(flexible.lowerBound) || isError(flexible.upperBound);
        }
        return ((SimpleType) type).constructor.kind == TypeConstructor.ERROR;
    }
}
