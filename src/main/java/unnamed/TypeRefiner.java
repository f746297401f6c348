/*
 * Single-constant enum that gives one stateless shared instance, like TypePreparator.
 */
package unnamed;

public enum TypeRefiner { INSTANCE }
