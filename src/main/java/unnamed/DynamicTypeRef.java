/*
 * Marker for dynamic types within the type reference hierarchy.
 */
package unnamed;

public interface DynamicTypeRef extends TypeRef {}
