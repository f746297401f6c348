/*
 * Single-constant enum that gives one shared instance with no state.
 */
package unnamed;

public enum TypePreparator { INSTANCE }
