package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public enum ClassReflection {
    INSTANCE;

    public KClass<?> kotlinClass(Class<?> type) {
        return JvmClassMappingKt.getKotlinClass(type);
    }
}
