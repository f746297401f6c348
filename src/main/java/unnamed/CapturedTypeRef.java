/*
 * Marker for simple types produced by capturing a projection.
 */
package unnamed;

public interface CapturedTypeRef extends SimpleTypeRef {}
