package unnamed;

/** original & Any: a type-parameter, intersection or captured type that can never hold null. */
public class DefinitelyNotNullTypeRef extends SimpleType {
    public final SimpleType original;

    public DefinitelyNotNullTypeRef(SimpleType original) {
        super(original.constructor, false, original.arguments);
        this.original = original;
    }

    @Override
    public String toString() {
        return original + " & Any";
    }
}
