/*
 * Marker that is both a TypeRef and a TypeArgumentListRef; no members.
 */
package unnamed;

public interface SimpleTypeRef extends TypeRef, TypeArgumentListRef {}
