package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionsExt {
    private CollectionsExt() {}

    public static Object single(List<?> list) {
        return CollectionsKt.single(list);
    }

    /**
     * Joins with kotlin's joinToString; a set bit of mask leaves its argument at the default
     * (bit 0 separator ", ", 1 prefix "", 2 postfix "", 5 transform none).
     */
    public static String joinToString(List<?> list, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(list, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }
}
