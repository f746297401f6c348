/*
 * Declares what inference adds on top of type checking and capturing: building flexible and
 * intersection types, removing nullability, reading dynamic and stub types, checking argument
 * counts and bounds, and registering a type's constructor.
 */
package unnamed;

import java.util.ArrayList;

/** What type inference adds: building, intersecting and checking types. */
public interface TypeSystemInferenceContext extends TypeCheckerContext, TypeCapturingContext {
    UnwrappedType createFlexibleType(SimpleTypeNode lowerBound, SimpleTypeNode upperBound);
    TypeRef makeNotNull(TypeRef type);
    UnwrappedType intersectTypes(ArrayList types);
    void checkFlexibility(TypeRef type);
    DynamicTypeRef asDynamicType(TypeRef type);
    boolean isStubType(SimpleTypeRef type);
    void verifyType(SimpleTypeRef type);
    void verifyBounds(SimpleTypeRef type);
    void registerTypeConstructor(SimpleTypeRef type, TypeConstructorRef constructor);
}
