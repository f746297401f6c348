package unnamed;

import static org.junit.Assert.*;

import java.util.*;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class MediaSessionWrapperTypesTest {
    static SimpleType t(TypeConstructor c, boolean nullable, TypeArgumentRef... args) {
        return new SimpleType(c, nullable, List.of(args));
    }

    static MediaSessionWrapper ctx(HashMap matches, boolean equal) {
        return new MediaSessionWrapper(matches, (x, y) -> equal);
    }

    @Test
    public void typeChecker() {
        MediaSessionWrapper ctx = ctx(null, false);
        SimpleType a = t(new TypeConstructor("A", 0), false), an = t(a.constructor, true), b = t(new TypeConstructor("B", 0), false);
        TypeConstructor list = new TypeConstructor("List", 0, new TypeParameterRef("E", RawVariance.OUT_VARIANCE));
        SimpleType listA = t(list, false, new TypeArgumentRef(Variance.INV, a, false));
        UnwrappedType flex = ctx.createFlexibleType(a, an);
        assertSame(a, ctx.createFlexibleType(a, a));
        assertEquals(an, ctx.upperBoundIfFlexible(flex));
        assertTrue(ctx.boundsDifferInNullability(flex) && !ctx.hasDistinctBoundConstructors(flex));
        assertEquals(a, ctx.makeNotNull(flex));
        assertEquals(a, ctx.argumentType(ctx.getArgument(ctx.argumentList(listA), 0)));
        assertNull(ctx.getArgumentOrNull(listA, 1));
        assertNull(ctx.getArgumentOrNull(listA, -1));
        assertEquals(Variance.OUT, ctx.parameterVariance(ctx.getParameter(list, 0)));
        assertThrows(IllegalArgumentException.class, () -> ctx.argumentListSize(new TypeArgumentListRef() {}));
        SimpleType tp = t(new TypeParameterRef("T", RawVariance.INVARIANT), false);
        SimpleType dnn = ctx.makeNonNullable(tp);
        assertTrue(ctx.isNullableType(tp) && ctx.isDefinitelyNotNull(dnn) && !ctx.isNullableType(dnn));
        assertEquals(t(tp.constructor, true), ctx.makeNullable(dnn));
        CapturedTypeImpl cap = new CapturedTypeImpl(CaptureStatus.FOR_SUBTYPING, new CapturedConstructor(new TypeArgumentRef(Variance.IN, a, false)), false);
        assertTrue(ctx.hasCapturedType(cap) && ctx.isProjectionNotNull(cap) && ctx.lowerType(cap) == a);
        assertNull(ctx.asCapturedTypeOf(a));
        assertEquals("({A & B}..{A? & B})", ctx.intersectTypes(new ArrayList<>(List.of(flex, b))).toString());
        assertSame(b, ctx.intersectTypes(new ArrayList<>(List.of(b))));
        SimpleType err = ErrorTypes.createErrorType(ErrorTypeKind.INTERSECTION_OF_ERROR_TYPES, new String[] {"x"});
        assertTrue(ServiceStarter.isError(ctx.intersectTypes(new ArrayList<>(List.of(err, a)))));
        assertThrows(IllegalStateException.class, () -> ctx.intersectTypes(new ArrayList<>()));
        assertTrue(ctx.areEqualTypeConstructors(list, list));
        assertFalse(ctx.areEqualTypeConstructors(a.constructor, b.constructor));
        assertTrue(ctx(new HashMap<>(Map.of(b.constructor, a.constructor)), false).areEqualTypeConstructors(a.constructor, b.constructor));
        assertTrue(ctx(null, true).areEqualTypeConstructors(a.constructor, b.constructor));
        assertSame(ctx, ctx.createTypeCheckerState().context);
    }

    @Test
    public void nameResolver() {
        MediaSessionWrapper r = new MediaSessionWrapper(new StringTable(List.of("kotlin", "collections", "Map", "Entry", "Run")),
                new QualifiedNameTable(List.of(new QualifiedName(-1, 0, NameKind.PACKAGE), new QualifiedName(0, 1, NameKind.PACKAGE),
                        new QualifiedName(1, 2, NameKind.CLASS), new QualifiedName(2, 3, NameKind.CLASS), new QualifiedName(-1, 4, NameKind.LOCAL))));
        assertEquals("kotlin/collections/Map.Entry", r.getQualifiedClassName(3));
        assertEquals("Run", r.getQualifiedClassName(4));
        assertTrue(r.isLocalClassName(4) && !r.isLocalClassName(3));
    }

    @Test
    public void addFunction() {
        FunctionRegistry registry = new FunctionRegistry();
        MediaSessionWrapper w = new MediaSessionWrapper("java/util/List", 4, registry);
        TypeInfo info = new TypeInfo(true, false);
        Function1<FunctionBuilder, Unit> set = f -> {
            f.parameters.add(new Pair<>("I", null));
            f.parameters.add(new Pair<>("java/lang/Object", info));
            f.returnType = new Pair<>("java/lang/Object", info);
            return Unit.INSTANCE;
        };
        w.addFunction("set", "", set);
        w.addFunction("clear", "", f -> Unit.INSTANCE);
        assertEquals(Arrays.asList(null, info), registry.signatures.get("java/util/List.set(ILjava/lang/Object;)Ljava/lang/Object;").parameterInfos());
        assertTrue(registry.signatures.containsKey("java/util/List.clear()V"));
    }
}
