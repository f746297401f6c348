/*
 * Nine queries lead from a simple type to a captured type, from that to its constructor, status,
 * lower type and projection nullability, and from a captured constructor to its projection.
 */
package unnamed;

/** Queries about types captured from projections. */
public interface TypeCapturingContext {
    CapturedTypeRef asCapturedType(SimpleType type);
    CapturedTypeRef asCapturedTypeOf(SimpleTypeRef type);
    boolean hasCapturedType(SimpleTypeRef type);
    boolean isCapturedType(CapturedTypeRef type);
    CapturedTypeConstructorRef capturedConstructor(CapturedTypeRef type);
    CaptureStatus captureStatus(CapturedTypeRef type);
    boolean isProjectionNotNull(CapturedTypeRef type);
    UnwrappedType lowerType(CapturedTypeRef type);
    TypeArgumentRef projection(CapturedConstructor constructor);
}
