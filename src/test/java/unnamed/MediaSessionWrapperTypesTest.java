/*
 * Plain JUnit tests for three type-system parts built by MediaSessionWrapper overloads: a
 * type-checker context, a name resolver over string and qualified-name tables, and a function
 * signature registry. The type-checker test builds simple, flexible, captured, definitely-not-null
 * and intersection types by hand. It then checks nullability handling, argument access,
 * constructor equality, supertype substitution and bound checks, each against exact results and
 * string forms.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.*;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class MediaSessionWrapperTypesTest {
    static SimpleType t(TypeConstructor c, boolean nullable, TypeArgumentRef... args) {
        // Builds a simple type from a constructor, a nullability flag and the given arguments.
        return new SimpleType(c, nullable, List.of(args));
    }

    static ArrayList l(Object... types) {
        // Returns a mutable list holding the given types.
        return new ArrayList<>(List.of(types));
    }

    static MediaSessionWrapper ctx(HashMap matches, boolean equal) {
        // The map lists constructors to treat as equal, and the predicate supplies a fixed answer
        // for any other pair.
        return new MediaSessionWrapper(matches, (x, y) -> equal);
    }

    @Test
    public void typeChecker() {
        var ctx = ctx(null, false);
        var a = t(new TypeConstructor("A", 0), false);
        var an = t(a.constructor, true);
        var b = t(new TypeConstructor("B", 0), false);
        var list = new TypeConstructor("List", 0, new TypeParameterRef("E", RawVariance.OUT_VARIANCE));
        var listA = t(list, false, new TypeArgumentRef(Variance.INV, a, false));
        var flex = ctx.createFlexibleType(a, an);
        // For the flexible type A..A?, the upper bound is A?, the bounds differ only in
        // nullability, and making it not-null gives A.
        assertEquals(an, ctx.upperBoundIfFlexible(flex));
        assertTrue(ctx.boundsDifferInNullability(flex) && !ctx.hasDistinctBoundConstructors(flex));
        assertEquals(a, ctx.makeNotNull(flex));
        assertEquals(a, ctx.argumentType(ctx.getArgument(ctx.argumentList(listA), 0)));
        // Indexes past either end return null instead of throwing.
        assertTrue(ctx.getArgumentOrNull(listA, 1) == null && ctx.getArgumentOrNull(listA, -1) == null);
        assertEquals(Variance.OUT, ctx.parameterVariance(ctx.getParameter(list, 0)));
        // An argument list of an unknown implementation is rejected.
        assertThrows(IllegalArgumentException.class, () -> ctx.argumentListSize(new TypeArgumentListRef() {}));
        var tp = t(new TypeParameterRef("T", RawVariance.INVARIANT), false);
        // Making a type parameter non-nullable produces a definitely-not-null type, and making
        // that nullable gives back a plain T?.
        var dnn = ctx.makeNonNullable(tp);
        assertTrue(ctx.isNullableType(tp) && ctx.isDefinitelyNotNull(dnn) && !ctx.isNullableType(dnn));
        assertEquals(t(tp.constructor, true), ctx.makeNullable(dnn));
        var cap = new CapturedTypeImpl(CaptureStatus.FOR_SUBTYPING, new CapturedConstructor(new TypeArgumentRef(Variance.IN, a, false)), false);
        assertTrue(ctx.hasCapturedType(cap) && ctx.isProjectionNotNull(cap) && ctx.lowerType(cap) == a);
        // Intersecting with a flexible type gives a flexible result whose lower and upper bounds
        // are the intersections of each bound.
        assertEquals("({A & B}..{A? & B})", ctx.intersectTypes(l(flex, b)).toString());
        var err = ErrorTypes.createErrorType(ErrorTypeKind.INTERSECTION_OF_ERROR_TYPES, new String[] {"x"});
        assertTrue(ServiceStarter.isError(ctx.intersectTypes(l(err, a))));
        // An error type among the members makes the result an error type, while an empty list
        // throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> ctx.intersectTypes(l()));
        var ab = ctx.intersectTypes(l(a, b));
        assertEquals(ab, ctx.intersectTypes(l(b, a)));
        // When the whole intersection is nullable, each member is shown nullable as well, giving
        // {A? & B? & C?}?.
        assertEquals("{A? & B? & C?}?", ctx.intersectTypes(l(ctx.makeNullable((SimpleType) ab), t(new TypeConstructor("C", 0), true))).toString());
        var tu = ctx.intersectTypes(l(tp, t(new TypeParameterRef("U", RawVariance.INVARIANT), false)));
        assertEquals("{T & U}", tu.toString());
        assertFalse(ctx.isNullableType(ctx.makeNonNullable((SimpleType) tu)));
        var ac = a.constructor;
        assertTrue(ctx.areEqualTypeConstructors(list, list) && !ctx.areEqualTypeConstructors(ac, b.constructor));
        // Constructors count as equal when the map links them (B to A) or when the predicate says
        // so.
        assertTrue(ctx(new HashMap<>(Map.of(b.constructor, ac)), false).areEqualTypeConstructors(ac, b.constructor)
                && ctx(null, true).areEqualTypeConstructors(ac, b.constructor));
        assertSame(ctx, ctx.createTypeCheckerState().context);
        var any = t(new TypeConstructor("kotlin.Any", 0), false);
        var box = new TypeConstructor("Box", 0, new TypeParameterRef("B", RawVariance.OUT_VARIANCE));
        var seqT = new TypeParameterRef("T", RawVariance.INVARIANT);
        var seq = new TypeConstructor("Seq", 0, seqT);
        box.supertypes.add(any);
        seq.supertypes.add(t(box, false, new TypeArgumentRef(Variance.OUT, t(seqT, false), false)));
        var string = t(new TypeConstructor("String", 1), false);
        // Walking the supertypes substitutes T with String at each level: Seq<String>, then
        // Box<out String>, then kotlin.Any.
        assertEquals("[Seq<String>, Box<out String>, kotlin.Any]",
                ctx.correspondingSupertypes(t(seq, false, new TypeArgumentRef(Variance.INV, string, false))).toString());
        // Each call builds a new but structurally equal Box<String!>, so matches must be made on
        // structure, not on identity.
        var platform = (java.util.function.Supplier<SimpleType>) () -> t(box, false,
                new TypeArgumentRef(Variance.INV, new FlexibleType(string, t(string.constructor, true)), false));
        assertTrue(ctx.areSameArguments(platform.get(), platform.get()));
        var wrap = new TypeConstructor("Wrap", 0, new TypeParameterRef("W", RawVariance.INVARIANT));
        wrap.supertypes.add(platform.get());
        assertTrue(ctx.correspondingSupertypes(t(wrap, false, new TypeArgumentRef(Variance.INV, string, false))).contains(platform.get()));
        var e = new TypeParameterRef("E", RawVariance.INVARIANT);
        var javaList = new TypeConstructor("JavaList", 0, e);
        javaList.supertypes.add(t(box, false, new TypeArgumentRef(Variance.INV, new FlexibleType(t(e, false), t(e, true)), false)));
        // The flexible E..E? in the supertype, with E replaced by String, yields the same platform
        // type.
        assertTrue(ctx.correspondingSupertypes(t(javaList, false, new TypeArgumentRef(Variance.INV, string, false))).contains(platform.get()));
        var anyBox = new TypeConstructor("AnyBox", 0, new TypeParameterRef("A", RawVariance.INVARIANT, any));
        ctx.verifyBounds(t(anyBox, false, platform.get().arguments.get(0)));
        // A platform String! satisfies the bound Any, while String? fails it with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> ctx.verifyBounds(t(anyBox, false, new TypeArgumentRef(Variance.INV, t(string.constructor, true), false))));
    }

    @Test
    public void nameResolver() {
        // Each qualified name holds a parent index (-1 for none), a string index and a kind. For
        // example, index 3 walks up through 2, 1 and 0, giving "kotlin/collections/Map.Entry".
        var r = new MediaSessionWrapper(new StringTable(List.of("kotlin", "collections", "Map", "Entry", "Run")),
                new QualifiedNameTable(List.of(new QualifiedName(-1, 0, NameKind.PACKAGE), new QualifiedName(0, 1, NameKind.PACKAGE),
                        new QualifiedName(1, 2, NameKind.CLASS), new QualifiedName(2, 3, NameKind.CLASS), new QualifiedName(-1, 4, NameKind.LOCAL))));
        assertEquals("kotlin/collections/Map.Entry", r.getQualifiedClassName(3));
        // A local class name has no parent, so only its own string is returned.
        assertEquals("Run", r.getQualifiedClassName(4));
        assertTrue(r.isLocalClassName(4) && !r.isLocalClassName(3));
    }

    @Test
    public void addFunction() {
        var registry = new FunctionRegistry();
        var w = new MediaSessionWrapper("java/util/List", 4, registry);
        var info = new TypeInfo(true, false);
        // The builder fills in the parameter and return types as JVM names, each with optional
        // type info.
        w.addFunction("set", "", (Function1<FunctionBuilder, Unit>) f -> {
            f.parameters.addAll(List.of(new Pair<>("I", null), new Pair<>("java/lang/Object", info)));
            f.returnType = new Pair<>("java/lang/Object", info);
            return Unit.INSTANCE;
        });
        w.addFunction("clear", "", f -> Unit.INSTANCE);
        // The signature key is the class, the name and the JVM descriptor, and parameterInfos
        // keeps one entry per parameter, with null where no info was given.
        assertEquals(Arrays.asList(null, info), registry.signatures.get("java/util/List.set(ILjava/lang/Object;)Ljava/lang/Object;").parameterInfos());
        // With no return type given, the descriptor ends in V.
        assertTrue(registry.signatures.containsKey("java/util/List.clear()V"));
    }
}
