package unnamed;

/** Nullability and mutability qualifiers of one type in a function signature. */
public record TypeInfo(boolean notNull, boolean readOnly) {}
