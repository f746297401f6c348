package unnamed;

/** Variance as declared on a type parameter. */
public enum RawVariance { INVARIANT, IN_VARIANCE, OUT_VARIANCE }
