/*
 * Abstract base for types that need no unwrapping; it adds no members.
 */
package unnamed;

public abstract class UnwrappedType implements TypeRef {}
