/*
 * Marker for a type's argument list; no members, and SimpleTypeRef extends it.
 */
package unnamed;

public interface TypeArgumentListRef {}
