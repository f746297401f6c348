/*
 * Marker type for type constructors, with no members; operations cast it to TypeConstructor.
 */
package unnamed;

public interface TypeConstructorRef {}
