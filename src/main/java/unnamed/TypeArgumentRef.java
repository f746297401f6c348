package unnamed;

/** A type argument: a projection of type with variance, or a star projection. */
public record TypeArgumentRef(Variance variance, UnwrappedType type, boolean star) {
    @Override
    public String toString() {
        return star ? "*" : variance == Variance.INV ? String.valueOf(type) : variance.name().toLowerCase() + " " + type;
    }
}
