/*
 * Pluggable test for whether two type constructors count as matching.
 */
package unnamed;

public interface ConstructorEquality {
    boolean matches(TypeConstructor first, TypeConstructor second);
}
