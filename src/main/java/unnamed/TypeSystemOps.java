/*
 * Static operations on the type model. Each takes the marker interfaces and casts them to
 * SimpleType, FlexibleType, TypeConstructor and the captured and definitely-not-null classes to
 * read their fields, so an object of another class fails with ClassCastException. Wrapped types
 * are opened through unwrapType. Argument and bound queries read a flexible type's lower bound,
 * while nullability follows its upper bound. Kind checks rely on the numeric order of
 * TypeConstructor's kind constants. correspondingSupertypes walks supertypes and puts the owner's
 * arguments into each one through substitute, and withNullability uses isNullableType to decide
 * when a not-null type parameter needs a definitely-not-null wrapper.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The operations of the small type model behind MediaSessionWrapper's type-checker role. */
public final class TypeSystemOps {
    private TypeSystemOps() {}

    /**
     * Opens one level of wrapping; anything that is not a TypeWrapper must already be an
     * UnwrappedType, or the cast throws.
     */
    public static UnwrappedType unwrapType(TypeRef type) {
        return type instanceof TypeWrapper wrapper ? wrapper.unwrap() : (UnwrappedType) type;
    }

    /**
     * Gives null rather than an exception when the unwrapped type is of another kind;
     * asFlexibleType and asDynamicType work the same way.
     */
    public static SimpleType asSimpleType(TypeRef type) {
        return unwrapType(type) instanceof SimpleType simple ? simple : null;
    }

    public static FlexibleType asFlexibleType(TypeRef type) {
        return unwrapType(type) instanceof FlexibleType flexible ? flexible : null;
    }

    public static DynamicTypeRef asDynamicType(TypeRef type) {
        return unwrapType(type) instanceof DynamicTypeRef dynamic ? dynamic : null;
    }

    public static DefinitelyNotNullTypeRef asDefinitelyNotNull(SimpleTypeRef type) {
        return type instanceof DefinitelyNotNullTypeRef notNull ? notNull : null;
    }

    /**
     * Both tests must pass: the object must be a CapturedTypeRef, and the context must also report
     * it as captured.
     */
    public static CapturedTypeRef asCapturedType(TypeSystemInferenceContext context, SimpleTypeNode type) {
        return type instanceof CapturedTypeRef captured && context.isCapturedType(captured) ? captured : null;
    }

    public static SimpleType lowerBound(FlexibleType type) {
        return type.lowerBound;
    }

    public static SimpleType upperBound(FlexibleType type) {
        return type.upperBound;
    }

    /**
     * Gives a flexible type's lower bound and the unwrapped type otherwise; argumentsCount,
     * getArgument, hasConstructorBound and verifyBounds all read types through it.
     */
    static SimpleType lower(TypeRef type) {
        UnwrappedType unwrapped = unwrapType(type);
        return unwrapped instanceof FlexibleType flexible ? flexible.lowerBound : (SimpleType) unwrapped;
    }

    /**
     * Strips one definitely-not-null wrapper and returns any other type unchanged.
     */
    public static SimpleType originalType(SimpleTypeRef type) {
        return type instanceof DefinitelyNotNullTypeRef notNull ? notNull.original : (SimpleType) type;
    }

    /**
     * Both bounds go through the context's asSimpleType before they are joined.
     */
    public static UnwrappedType createFlexibleType(TypeSystemInferenceContext context, SimpleTypeNode lowerBound, SimpleTypeNode upperBound) {
        return FlexibleTypes.flexibleType(context.asSimpleType(lowerBound), context.asSimpleType(upperBound));
    }

    public static TypeConstructor typeConstructor(SimpleTypeRef type) {
        return ((SimpleType) type).constructor;
    }

    /**
     * Uses TypeConstructor.equals, so two intersections with the same member set match, while any
     * other constructor matches only itself.
     */
    public static boolean sameConstructor(TypeConstructorRef first, TypeConstructorRef second) {
        return first.equals(second);
    }

    /**
     * The range tests below depend on the constant order CLASS, FINAL_CLASS, PARAMETER,
     * INTERSECTION, CAPTURED, ERROR, STUB.
     */
    private static int kind(TypeConstructorRef constructor) {
        return ((TypeConstructor) constructor).kind;
    }

    public static boolean isClassTypeConstructor(TypeConstructorRef constructor) {
        return kind(constructor) <= TypeConstructor.FINAL_CLASS;
    }

    public static boolean isCommonFinalClassConstructor(TypeConstructorRef constructor) {
        return kind(constructor) == TypeConstructor.FINAL_CLASS;
    }

    public static boolean isIntersectionConstructor(TypeConstructorRef constructor) {
        return kind(constructor) == TypeConstructor.INTERSECTION;
    }

    /**
     * Covers classes and type parameters; intersection, captured, error and stub constructors fail
     * this test.
     */
    public static boolean isDenotableConstructor(TypeConstructorRef constructor) {
        return kind(constructor) <= TypeConstructor.PARAMETER;
    }

    public static boolean isTypeParameterConstructor(TypeConstructorRef constructor) {
        return kind(constructor) == TypeConstructor.PARAMETER;
    }

    /**
     * Matches by fully qualified name and only for class kinds, so a type parameter named
     * kotlin.Any does not count.
     */
    public static boolean isAnyConstructor(TypeConstructorRef constructor) {
        return isClassTypeConstructor(constructor) && "kotlin.Any".equals(((TypeConstructor) constructor).name);
    }

    public static boolean isNothingConstructor(TypeConstructorRef constructor) {
        return isClassTypeConstructor(constructor) && "kotlin.Nothing".equals(((TypeConstructor) constructor).name);
    }

    public static boolean isStubType(SimpleTypeRef type) {
        return kind(typeConstructor(type)) == TypeConstructor.STUB;
    }

    /**
     * Returns the constructor's own mutable list, not a copy, so a caller's changes reach the
     * constructor.
     */
    public static Collection supertypes(TypeConstructorRef constructor) {
        return ((TypeConstructor) constructor).supertypes;
    }

    public static int parametersCount(TypeConstructorRef constructor) {
        return ((TypeConstructor) constructor).parameters.size();
    }

    public static TypeParameterRef getParameter(TypeConstructorRef constructor, int index) {
        return ((TypeConstructor) constructor).parameters.get(index);
    }

    /**
     * True if any upper bound, read at its lower bound when flexible, has exactly this
     * constructor; bounds of bounds are not followed.
     */
    public static boolean hasConstructorBound(TypeParameterRef parameter, TypeConstructorRef constructor) {
        return parameter.supertypes.stream().anyMatch(bound -> lower(bound).constructor.equals(constructor));
    }

    /** A type with arguments has them substituted into its supertypes. */
    public static SupertypesPolicy supertypesPolicy(TypeSystemInferenceContext context, SimpleTypeRef type) {
        return context.argumentsCount(type) == 0 ? SupertypesPolicy.LOWER_IF_FLEXIBLE : SupertypesPolicy.SUBSTITUTE_ARGUMENTS;
    }

    /** The type and all its supertypes, transitively, nullable when the type is marked nullable. */
    public static Set correspondingSupertypes(TypeSystemInferenceContext context, SimpleTypeRef type) {
        // The LinkedHashSet keeps discovery order with the start type first. A type already in the
        // set, as judged by SimpleType equality, is not expanded again, which ends the walk on
        // repeats.
        Set<SimpleType> result = new LinkedHashSet<>();
        // This is a FIFO queue: poll takes from the head and add appends, so supertypes come out
        // level by level.
        ArrayDeque<SimpleType> pending = new ArrayDeque<>(List.of((SimpleType) type));
        // Only the start type's mark is read, and it is pushed onto every supertype found.
        boolean nullable = isMarkedNullable(type);
        while (!pending.isEmpty()) {
            SimpleType next = pending.poll();
            if (result.add(next)) {
                for (Object supertype : context.supertypes(next.constructor)) {
                    // Each supertype is cut to its lower bound and takes next's arguments. For
                    // example, if constructor List<E> has supertype Collection<E>, starting from
                    // List<String> yields Collection<String>.
                    SimpleType bound = substitute(context.lowerBoundIfFlexible((TypeRef) supertype), next);
                    pending.add(nullable ? context.makeNullable(bound) : bound);
                }
            }
        }
        return result;
    }

    /** The type with each parameter of owner's constructor replaced by owner's argument for it. */
    static SimpleType substitute(SimpleType type, SimpleType owner) {
        // Nothing to replace when the owner has no arguments or the type has no arguments to
        // rewrite.
        if (owner.arguments.isEmpty() || type.arguments.isEmpty()) {
            return type;
        }
        List<TypeArgumentRef> arguments = new ArrayList<>();
        for (TypeArgumentRef argument : type.arguments) {
            SimpleType inner = argument.star() ? null : lower(argument.type());
            // A star argument leaves inner null and skips the lookup. indexOf uses equals, which
            // for a type parameter is identity, so only the owner's own parameter objects match.
            int index = inner == null ? -1 : owner.constructor.parameters.indexOf(inner.constructor);
            if (index < 0) {
                // The argument is not one of the owner's parameters, so its own arguments are
                // rewritten instead: Collection<List<E>> rewrites the E inside List<E>.
                SimpleType replaced = inner == null ? null : substitute(inner, owner);
                // This is a reference test: if the recursion returned the same object, the
                // original argument is kept; otherwise a flexible argument gets both bounds
                // rewritten.
                arguments.add(replaced == inner ? argument : new TypeArgumentRef(argument.variance(),
                        argument.type() instanceof FlexibleType flexible ? FlexibleTypes.flexibleType(replaced, substitute(flexible.upperBound, owner)) : replaced, false));
                continue;
            }
            TypeArgumentRef given = owner.arguments.get(index);
            // The given argument's projection wins unless it is invariant.
            Variance variance = given.variance() == Variance.INV ? argument.variance() : given.variance();
            // Conflicting projections give a star. Argument out E with given in String yields
            // variance IN, and OUT differs from IN, so the result is a star. Argument out E with
            // given String stays out String.
            boolean star = given.star() || argument.variance() != Variance.INV && argument.variance() != variance;
            // A flexible argument stays flexible: each bound takes the given type's like bound.
            UnwrappedType substituted = star ? null : argument.type() instanceof FlexibleType flexible
                    ? FlexibleTypes.flexibleType(replaceBound(flexible.lowerBound, lower(given.type())),
                            replaceBound(flexible.upperBound, FlexibleTypes.upperIfFlexible(given.type())))
                    : inner.nullable ? withNullability(lower(given.type()), true) : given.type();
            // substituted is null for a star. A nullable use E? takes the given type's lower bound
            // made nullable, so E? with String gives String?. A non-null use takes the given type
            // unchanged, flexible or not.
            arguments.add(new TypeArgumentRef(variance, substituted, star));
        }
        // Returns the same object when the rebuilt list equals the old one; a rebuilt type keeps
        // the original constructor and nullable mark.
        return arguments.equals(type.arguments) ? type : new SimpleType(type.constructor, type.nullable, arguments);
    }

    /**
     * A nullable bound such as E? makes the replacement nullable; a non-null bound takes it as
     * given.
     */
    private static SimpleType replaceBound(SimpleType bound, SimpleType given) {
        return bound.nullable ? withNullability(given, true) : given;
    }

    /**
     * A simple type serves as its own argument list.
     */
    public static TypeArgumentListRef argumentList(SimpleTypeRef type) {
        return type;
    }

    public static int argumentsCount(TypeRef type) {
        return lower(type).arguments.size();
    }

    /**
     * The index must be below argumentsCount, or List.get throws.
     */
    public static TypeArgumentRef getArgument(TypeRef type, int index) {
        return lower(type).arguments.get(index);
    }

    /**
     * Compares the two argument lists element by element with equals; the constructors are not
     * compared.
     */
    public static boolean areSameArguments(SimpleTypeRef first, SimpleTypeRef second) {
        return ((SimpleType) first).arguments.equals(((SimpleType) second).arguments);
    }

    public static Variance argumentVariance(TypeArgumentRef argument) {
        return argument.variance();
    }

    public static boolean isStarProjection(TypeArgumentRef argument) {
        return argument.star();
    }

    public static UnwrappedType argumentType(TypeSystemInferenceContext context, TypeArgumentRef argument) {
        return context.unwrapType(argument.type());
    }

    /**
     * Every captured-type accessor assumes the constructor is a CapturedConstructor.
     */
    private static CapturedConstructor captured(CapturedTypeRef type) {
        return (CapturedConstructor) ((SimpleType) type).constructor;
    }

    public static CapturedTypeConstructorRef capturedConstructor(CapturedTypeRef type) {
        return captured(type);
    }

    public static CaptureStatus captureStatus(CapturedTypeRef type) {
        // The status is read from the CapturedTypeImpl, not from its constructor.
        return ((CapturedTypeImpl) type).status;
    }

    public static TypeArgumentRef projection(CapturedConstructor constructor) {
        return constructor.projection;
    }

    /**
     * A star projection never counts as not-null; otherwise the projected type must fail
     * isNullableType.
     */
    public static boolean isProjectionNotNull(CapturedTypeRef type) {
        TypeArgumentRef projection = captured(type).projection;
        return !projection.star() && !isNullableType(projection.type());
    }

    /** An in-projection's type is the captured type's lower bound; other projections have none. */
    public static UnwrappedType lowerType(CapturedTypeRef type) {
        TypeArgumentRef projection = captured(type).projection;
        // Null for a star, an out projection or an invariant projection.
        return !projection.star() && projection.variance() == Variance.IN ? projection.type() : null;
    }

    /**
     * Marked nullable, a flexible type with a nullable upper bound, or a type parameter, intersection
     * or captured type whose bounds are all nullable (an unbounded parameter is Any?).
     */
    public static boolean isNullableType(TypeRef type) {
        UnwrappedType unwrapped = unwrapType(type);
        if (unwrapped instanceof FlexibleType flexible) {
            // A flexible type follows its upper bound, so a flexible type from String to String?
            // is nullable.
            return isNullableType(flexible.upperBound);
        }
        SimpleType simple = (SimpleType) unwrapped;
        // A marked type is nullable, and a definitely-not-null type answers by its own mark
        // without reading any bounds.
        if (simple instanceof DefinitelyNotNullTypeRef || simple.nullable) {
            return simple.nullable;
        }
        int kind = simple.constructor.kind;
        // Classes, errors and stubs without the mark are not nullable. The three kinds in this
        // range need every bound nullable, and allMatch is true on an empty list. So T : String?
        // is nullable, while T with bounds String? and Number is not.
        return kind >= TypeConstructor.PARAMETER && kind <= TypeConstructor.CAPTURED
                && simple.constructor.supertypes.stream().allMatch(TypeSystemOps::isNullableType);
    }

    public static boolean isMarkedNullable(SimpleTypeRef type) {
        return ((SimpleType) type).nullable;
    }

    /**
     * Making a type parameter, intersection or captured type that may hold null not-null gives T & Any;
     * making T & Any nullable gives T?.
     */
    public static SimpleType withNullability(SimpleTypeRef type, boolean nullable) {
        SimpleType simple = (SimpleType) type;
        if (simple instanceof DefinitelyNotNullTypeRef notNull) {
            // T & Any made nullable drops the wrapper and marks the original, giving T?; asked to
            // stay not-null, it is returned as is.
            return nullable ? withNullability(notNull.original, true) : notNull;
        }
        int kind = simple.constructor.kind;
        if (!nullable && kind >= TypeConstructor.PARAMETER && kind <= TypeConstructor.CAPTURED) {
            // Clears the mark first, rebuilding a captured type as CapturedTypeImpl so that its
            // capture status is kept.
            SimpleType plain = !simple.nullable ? simple : simple instanceof CapturedTypeImpl capturedType
                    ? new CapturedTypeImpl(capturedType.status, captured(capturedType), false)
                    : new SimpleType(simple.constructor, false, simple.arguments);
            // Wraps only when the bounds still allow null: T? with no bounds becomes T & Any,
            // while T? bounded by String becomes plain T.
            return isNullableType(plain) ? new DefinitelyNotNullTypeRef(plain) : plain;
        }
        // When the mark already matches, the same object is returned.
        if (simple.nullable == nullable) {
            return simple;
        }
        // A captured type is rebuilt with its status and constructor, so only the mark changes.
        if (simple instanceof CapturedTypeImpl capturedType) {
            return new CapturedTypeImpl(capturedType.status, captured(capturedType), nullable);
        }
        return new SimpleType(simple.constructor, nullable, simple.arguments);
    }

    public static TypeRef makeNotNull(TypeSystemInferenceContext context, TypeRef type) {
        FlexibleType flexible = asFlexibleType(type);
        if (flexible == null) {
            // A non-flexible type is unwrapped and handed to the context's makeNonNullable.
            return context.makeNonNullable(lower(type));
        }
        // Each bound is made non-null separately, then the two are rejoined through the context.
        return context.createFlexibleType(context.makeNonNullable(flexible.lowerBound), context.makeNonNullable(flexible.upperBound));
    }

    public static void verifyType(SimpleTypeRef type) {
        SimpleType simple = (SimpleType) type;
        // Error constructors skip this check; List, which has one parameter, written with no
        // arguments throws.
        if (simple.constructor.kind != TypeConstructor.ERROR && simple.arguments.size() != simple.constructor.parameters.size()) {
            throw new IllegalStateException("Wrong number of type arguments in " + simple);
        }
    }

    /** A nullable argument may not stand for a parameter whose bounds exclude null; a flexible one counts by its lower bound. */
    public static void verifyBounds(SimpleTypeRef type) {
        SimpleType simple = (SimpleType) type;
        // Walks only the positions present in both lists, so verifyType is the check that catches
        // a count mismatch.
        for (int i = 0; i < simple.arguments.size() && i < simple.constructor.parameters.size(); i++) {
            TypeArgumentRef argument = simple.arguments.get(i);
            TypeParameterRef parameter = simple.constructor.parameters.get(i);
            // Tests the parameter by asking whether a bare not-null type of it is nullable,
            // meaning its bounds admit null. T : Any with argument String? throws, while an
            // unbounded T accepts it; star arguments always pass.
            if (!argument.star() && isNullableType(lower(argument.type())) && !isNullableType(new SimpleType(parameter, false, List.of()))) {
                throw new IllegalStateException("Nullable argument " + argument + " for " + parameter + " in " + simple);
            }
        }
    }
}
