package unnamed;

/** Constructor of a type captured from a projection; an out or invariant projection's type is its supertype. */
public class CapturedConstructor extends TypeConstructor implements CapturedTypeConstructorRef {
    public final TypeArgumentRef projection;

    public CapturedConstructor(TypeArgumentRef projection) {
        super("Captured(" + projection + ")", CAPTURED);
        this.projection = projection;
        if (!projection.star() && projection.variance() != Variance.IN) {
            supertypes.add(projection.type());
        }
    }
}
