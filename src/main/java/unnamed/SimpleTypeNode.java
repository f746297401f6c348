/*
 * Marker subtype of SimpleTypeRef that SimpleType implements; it declares no members.
 */
package unnamed;

public interface SimpleTypeNode extends SimpleTypeRef {}
