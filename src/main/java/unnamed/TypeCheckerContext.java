/*
 * Groups the checker's queries by what they take: type constructors (supertypes, kind tests,
 * parameters), simple and flexible types (bounds, unwrapping, nullability) and argument lists
 * (size, index access, variance, star). Inputs are marker interfaces such as TypeRef and
 * SimpleTypeRef, while most results are the concrete SimpleType or UnwrappedType.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

/** Queries the type checker asks about types, bounds, constructors, arguments and nullability. */
public interface TypeCheckerContext {
    /**
     * Returns a raw Collection, so its elements come back to callers as Object.
     */
    Collection supertypes(TypeConstructorRef constructor);
    Set correspondingSupertypes(SimpleTypeRef type);
    SupertypesPolicy supertypesPolicy(SimpleTypeRef type);
    SimpleType asSimpleType(TypeRef type);
    SimpleType asSimpleTypeOf(TypeWrapper type);
    FlexibleType asFlexibleType(TypeRef type);
    UnwrappedType unwrapType(TypeRef type);
    SimpleType originalType(SimpleTypeRef type);
    SimpleType lowerBound(FlexibleType type);
    SimpleType upperBound(FlexibleType type);
    SimpleType lowerBoundOfFlexible(FlexibleType type);
    SimpleType upperBoundOfFlexible(FlexibleType type);
    /**
     * Accepts any TypeRef, whereas lowerBound and lowerBoundOfFlexible accept only a FlexibleType.
     */
    SimpleType lowerBoundIfFlexible(TypeRef type);
    SimpleType upperBoundIfFlexible(TypeRef type);
    boolean hasDistinctBoundConstructors(TypeRef type);
    boolean boundsDifferInNullability(UnwrappedType type);
    TypeConstructor typeConstructor(SimpleTypeRef type);
    TypeConstructor typeConstructorOf(TypeRef type);
    boolean areEqualTypeConstructors(TypeConstructorRef first, TypeConstructorRef second);
    boolean isClassTypeConstructor(TypeConstructorRef constructor);
    boolean isCommonFinalClassConstructor(TypeConstructorRef constructor);
    boolean isIntersectionConstructor(TypeConstructorRef constructor);
    boolean isDenotableConstructor(TypeConstructorRef constructor);
    boolean isTypeParameterConstructor(TypeConstructorRef constructor);
    boolean isAnyConstructor(TypeConstructorRef constructor);
    boolean isNothingConstructor(TypeConstructorRef constructor);
    /**
     * Paired with getParameter, which reads one parameter by int index.
     */
    int parametersCount(TypeConstructorRef constructor);
    TypeParameterRef getParameter(TypeConstructorRef constructor, int index);
    Variance parameterVariance(TypeParameterRef parameter);
    boolean hasConstructorBound(TypeParameterRef parameter, TypeConstructorRef constructor);
    /**
     * Argument access has two routes: argumentList gives a list ref that argumentListSize and
     * getArgument read by index, while argumentsCount and getTypeArgument read straight from a
     * TypeRef.
     */
    TypeArgumentListRef argumentList(SimpleTypeRef type);
    int argumentListSize(TypeArgumentListRef arguments);
    TypeArgumentRef getArgument(TypeArgumentListRef arguments, int index);
    int argumentsCount(TypeRef type);
    TypeArgumentRef getTypeArgument(TypeRef type, int index);
    TypeArgumentRef getArgumentOrNull(SimpleTypeRef type, int index);
    boolean areSameArguments(SimpleTypeRef first, SimpleTypeRef second);
    /**
     * Variance is read twice: parameterVariance for a type parameter, argumentVariance for a type
     * argument.
     */
    Variance argumentVariance(TypeArgumentRef argument);
    UnwrappedType argumentType(TypeArgumentRef argument);
    boolean isStarProjection(TypeArgumentRef argument);
    boolean isNullableType(TypeRef type);
    boolean isDefinitelyNotNull(TypeRef type);
    boolean isDefinitelyNotNullType(SimpleTypeRef type);
    boolean isNonNullClassType(SimpleTypeRef type);
    /**
     * Both nullability changes take a SimpleTypeRef and return a concrete SimpleType.
     */
    SimpleType makeNullable(SimpleTypeRef type);
    SimpleType makeNonNullable(SimpleTypeRef type);
    boolean isAnyType(SimpleTypeRef type);
    boolean isNothing(SimpleTypeRef type);
    boolean isSpecialType(TypeRef type);
}
