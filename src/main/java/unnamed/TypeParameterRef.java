package unnamed;

import java.util.List;

/** A type parameter is the constructor of the types that name it; its supertypes are its upper bounds. */
public class TypeParameterRef extends TypeConstructor {
    private final RawVariance variance;

    public TypeParameterRef(String name, RawVariance variance, TypeRef... upperBounds) {
        super(name, PARAMETER);
        this.variance = variance;
        supertypes.addAll(List.of(upperBounds));
    }

    public RawVariance getRawVariance() {
        return variance;
    }
}
