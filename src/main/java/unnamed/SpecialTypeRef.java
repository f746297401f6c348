package unnamed;

/** Marks types the type checker makes itself rather than reads from declarations. */
public interface SpecialTypeRef {}
