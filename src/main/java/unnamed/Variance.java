/*
 * Projection variance of a type argument: invariant, in or out.
 */
package unnamed;

public enum Variance { INV, IN, OUT }
