package unnamed;

/** What one subtyping check runs with: error/stub leniency, the type context, and how types are prepared and refined. */
public class TypeCheckerState {
    public final boolean errorTypeEqualsToAnything;
    public final boolean stubTypeEqualsToAnything;
    public final TypeCheckerContext context;
    public final TypePreparator preparator;
    public final TypeRefiner refiner;

    public TypeCheckerState(boolean errorTypeEqualsToAnything, boolean stubTypeEqualsToAnything, TypeCheckerContext context, TypePreparator preparator, TypeRefiner refiner) {
        this.errorTypeEqualsToAnything = errorTypeEqualsToAnything;
        this.stubTypeEqualsToAnything = stubTypeEqualsToAnything;
        this.context = context;
        this.preparator = preparator;
        this.refiner = refiner;
    }
}
