/*
 * Marker for type constructors that belong to captured types.
 */
package unnamed;

public interface CapturedTypeConstructorRef extends TypeConstructorRef {}
